package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.util.List;

/**
 * Server message: the task wall's tasks and their states.
 */
@Keep
public class TaskDataProtoOut {
    @Tag(1)
    private List<TaskDetail> details;

    public List<TaskDetail> getDetails() {
        return details;
    }

    public void setDetails(List<TaskDetail> details) {
        this.details = details;
    }
}
