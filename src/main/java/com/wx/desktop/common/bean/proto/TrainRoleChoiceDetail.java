/*
 * Describes one role choice entry with five plain ints under tags 1 to 5: a role ID, a position,
 * two resource version numbers and a remaining-time value.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class TrainRoleChoiceDetail implements Serializable {
    @Tag(1)
    private int roleID;
    @Tag(2)
    private int pos;
    /**
     * res1Version and res2Version are separate numbers; the class never compares or orders them,
     * so any consistency between the two depends on whoever fills them.
     */
    @Tag(3)
    private int res1Version;
    @Tag(4)
    private int res2Version;
    /**
     * leftTime is stored as received and is not counted down here; this class does not define its
     * unit.
     */
    @Tag(5)
    private int leftTime;

    public int getLeftTime() {
        return leftTime;
    }

    public int getPos() {
        return pos;
    }

    public int getRes1Version() {
        return res1Version;
    }

    public int getRes2Version() {
        return res2Version;
    }

    public int getRoleID() {
        return roleID;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setRes1Version(int res1Version) {
        this.res1Version = res1Version;
    }

    public void setRes2Version(int res2Version) {
        this.res2Version = res2Version;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    @Override
    public String toString() {
        return "TrainRoleChoiceDetail{" +
                "roleID=" + roleID +
                ", pos=" + pos +
                ", res1Version=" + res1Version +
                ", res2Version=" + res2Version +
                ", leftTime=" + leftTime +
                '}';
    }
}
