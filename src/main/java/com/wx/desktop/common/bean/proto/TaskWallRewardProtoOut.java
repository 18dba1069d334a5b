/*
 * Pairs a task ID and a state number with a list of TaskDetail entries nested under tag 3. The
 * fields are package-private, so code in the same package can read them directly without the
 * accessors.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskWallRewardProtoOut implements Serializable {
    @Tag(1)
    int taskID;
    @Tag(2)
    int state; //0无 1进行中 2可领取 3领取
    @Tag(3)
    List<TaskDetail> task;

    public int getState() {
        return state;
    }

    /**
     * Returns the stored list itself, which is null until set, so callers should check before
     * iterating.
     */
    public List<TaskDetail> getTask() {
        return task;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTask(List<TaskDetail> task) {
        this.task = task;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    @Override
    @NonNull
    public String toString() {
        return "TaskWallRewardProtoOut{" +
                "taskID=" + taskID +
                "state=" + state +
                "task=" + task +
                '}';
    }
}
