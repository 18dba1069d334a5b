/*
 * Holds one task entry as a protostuff message; each @Tag number fixes that field's number in the
 * encoded form, so renumbering or reusing a tag breaks decoding of data from the other side.
 * Accessors store and return values with no checks. Identity for equals and hashCode rests on
 * taskID alone, so entries act as keys by task ID in hash-based collections.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.util.Objects;

@Keep
public class TaskDetail {
    @Tag(1)
    private int taskID;
    @Tag(2)
    private int value;
    @Tag(3)
    private int state; //0无 1进行中 2可领取 3领取
    @Tag(4)
    private int finishCount;
    @Tag(5)
    private int type;
    @Tag(6)
    private TaskRewardDetail rewards;
    @Tag(7)
    private String bubbleBottomText;

    public String getBubbleBottomText() {
        return bubbleBottomText;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public TaskRewardDetail getRewards() {
        return rewards;
    }

    public int getState() {
        return state;
    }

    public int getTaskID() {
        return taskID;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public void setBubbleBottomText(String bubbleBottomText) {
        this.bubbleBottomText = bubbleBottomText;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setRewards(TaskRewardDetail rewards) {
        this.rewards = rewards;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "TaskDetail{" +
                "value='" + value + '\'' +
                ", state=" + state +
                ", finishCount=" + finishCount +
                ", type=" + type +
                ", taskID='" + taskID + '\'' +
                ", rewards='" + rewards + '\'' +
                ", bubbleBottomText='" + bubbleBottomText + '\'' +
                '}';
    }

    /**
     * Two details with the same taskID are equal even if value, state or rewards differ; e.g. two
     * entries with ID 7 and states 1 and 3 compare equal, so a HashSet keeps only the first one
     * added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaskDetail)) return false;
        TaskDetail that = (TaskDetail) o;
        return taskID == that.taskID;
    }

    /**
     * Hashes only taskID to stay consistent with equals; adding a field to one method but not the
     * other breaks hash lookups.
     */
    @Override
    public int hashCode() {
        return Objects.hash(taskID);
    }
}
