/*
 * Reports a change in one role's state: the state type and ID, its list of TrainProStateDetail
 * entries, the role ID, a free-reason code and the special state. The field names match those in
 * TrainProtoOut, but the tag numbers differ; for example roleStateType is 1 here and 5 there. Data
 * encoded from one class therefore does not map field-for-field onto the other.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

//状态变动
@Keep
public class TrainStateProtoOut implements Serializable {
    @Tag(1)
    private int roleStateType;
    @Tag(2)
    private int roleStateID;
    @Tag(3)
    private List<TrainProStateDetail> roleProStates;
    @Tag(4)
    private int roleID;
    @Tag(5)
    private int freeReason;

    //去旅游的状态 为 0 还在旅游状态
    @Tag(6)
    private int specialState;

    public int getFreeReason() {
        return freeReason;
    }

    public int getRoleID() {
        return roleID;
    }

    /**
     * Returns the stored list, which is null until set.
     */
    public List<TrainProStateDetail> getRoleProStates() {
        return roleProStates;
    }

    public int getRoleStateID() {
        return roleStateID;
    }

    public int getRoleStateType() {
        return roleStateType;
    }

    /**
     * Unlike TrainProtoOut, specialState has no -1 initializer here, so a new instance returns 0,
     * which the field comment reads as still traveling.
     */
    public int getSpecialState() {
        return specialState;
    }

    public void setFreeReason(int freeReason) {
        this.freeReason = freeReason;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setRoleProStates(List<TrainProStateDetail> roleProStates) {
        this.roleProStates = roleProStates;
    }

    public void setRoleStateID(int roleStateID) {
        this.roleStateID = roleStateID;
    }

    public void setRoleStateType(int roleStateType) {
        this.roleStateType = roleStateType;
    }

    public void setSpecialState(int specialState) {
        this.specialState = specialState;
    }

    @Override
    public String toString() {
        return "TrainStateProtoOut{" +
                "roleStateType=" + roleStateType +
                ", roleStateID=" + roleStateID +
                ", roleProStates=" + roleProStates +
                ", roleID=" + roleID +
                ", freeReason=" + freeReason +
                ", specialState=" + specialState +
                '}';
    }
}
