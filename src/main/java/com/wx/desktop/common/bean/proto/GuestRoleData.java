/*
 * Holds two lists of string IDs and a current role ID under protostuff tags 1 to 3. The
 * constructor starts both lists empty, the getters hand back the lists themselves, and the setters
 * swap in whatever list they are given.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class GuestRoleData implements Serializable {

    @Tag(1)
    private List<String> spiritHitopIdList;

    @Tag(2)
    private List<String> pendantRoleIdList;

    /**
     * A primitive int, so an object that was never given a value reads 0.
     */
    @Tag(3)
    private int curRunningRoleID;

    /**
     * Starting with empty lists lets callers add to getSpiritHitopIdList() or
     * getPendantRoleIdList() without a null check, until a setter passes null.
     */
    public GuestRoleData() {
        this.spiritHitopIdList = new ArrayList<>();
        this.pendantRoleIdList = new ArrayList<>();
    }

    public int getCurRunningRoleID() {
        return this.curRunningRoleID;
    }

    public List<String> getPendantRoleIdList() {
        return this.pendantRoleIdList;
    }

    public List<String> getSpiritHitopIdList() {
        return this.spiritHitopIdList;
    }

    public void setCurRunningRoleID(int curRunningRoleID) {
        this.curRunningRoleID = curRunningRoleID;
    }

    public void setPendantRoleIdList(List<String> pendantRoleIdList) {
        this.pendantRoleIdList = pendantRoleIdList;
    }

    public void setSpiritHitopIdList(List<String> spiritHitopIdList) {
        this.spiritHitopIdList = spiritHitopIdList;
    }

    @Override
    public String toString() {
        return "GuestRoleData{" + "spiritHitopIdList=" + spiritHitopIdList
                + ", pendantRoleIdList=" + pendantRoleIdList + ", curRunningRoleID=" + curRunningRoleID + '}';
    }
}
