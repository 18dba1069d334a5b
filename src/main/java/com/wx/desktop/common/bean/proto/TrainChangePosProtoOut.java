/*
 * Carries two role IDs and two position numbers as four int fields under tags 1 to 4. The class
 * only stores these values, and toString prints them in tag order for logging.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

//行为推送
@Keep
public class TrainChangePosProtoOut implements Serializable {
    /**
     * Only the numeric suffix ties roleID1 to newPos1 and roleID2 to newPos2; nothing in the class
     * checks that pairing or that the two roles differ.
     */
    @Tag(1)
    private int roleID1;
    @Tag(2)
    private int roleID2;
    @Tag(3)
    private int newPos1;
    @Tag(4)
    private int newPos2;

    public int getNewPos1() {
        return newPos1;
    }

    public int getNewPos2() {
        return newPos2;
    }

    public int getRoleID1() {
        return roleID1;
    }

    public int getRoleID2() {
        return roleID2;
    }

    public void setNewPos1(int newPos1) {
        this.newPos1 = newPos1;
    }

    public void setNewPos2(int newPos2) {
        this.newPos2 = newPos2;
    }

    public void setRoleID1(int roleID1) {
        this.roleID1 = roleID1;
    }

    public void setRoleID2(int roleID2) {
        this.roleID2 = roleID2;
    }

    @Override
    public String toString() {
        return "TrainChangePosProtoOut{" +
                "roleID1=" + roleID1 +
                ",roleID2=" + roleID2 +
                ",newPos1=" + newPos1 +
                ",newPos2=" + newPos2 +
                '}';
    }
}
