/*
 * Combines a list of TrainRoleChoiceDetail entries with a position, an hour and a minute, an
 * on/off flag and a begin-time int, under tags 1 to 6.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

//行为推送
@Keep
public class TrainRoleTimeDataProtoOut implements Serializable {
    @Tag(1)
    private List<TrainRoleChoiceDetail> choices;
    @Tag(2)
    private int pos;
    /**
     * hour and min are separate ints with no range checks, so values of 25 and 70 are stored as
     * given; combining them into a time is left to callers.
     */
    @Tag(3)
    private int hour;
    @Tag(4)
    private int min;
    /**
     * Because the field is named isOpen, its accessors are isOpen() and setOpen(boolean) rather
     * than isIsOpen; the tag, not these names, decides the encoded field.
     */
    @Tag(5)
    private boolean isOpen;
    @Tag(6)
    private int roleBeginTime;

    public List<TrainRoleChoiceDetail> getChoices() {
        return choices;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getPos() {
        return pos;
    }

    public int getRoleBeginTime() {
        return roleBeginTime;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setChoices(List<TrainRoleChoiceDetail> choices) {
        this.choices = choices;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setRoleBeginTime(int roleBeginTime) {
        this.roleBeginTime = roleBeginTime;
    }

    @Override
    public String toString() {
        return "TrainRoleTimeDataProtoOut{" +
                "choices=" + choices +
                ", pos=" + pos +
                ", hour=" + hour +
                ", min=" + min +
                ", isOpen=" + isOpen +
                ", roleBeginTime=" + roleBeginTime +
                '}';
    }
}
