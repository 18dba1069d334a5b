package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

/**
 * Reward of a task: its type (1 or 2, the kind of reward) and amount.
 */
@Keep
public class TaskRewardDetail {
    @Tag(1)
    private int type;

    @Tag(2)
    private int value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
