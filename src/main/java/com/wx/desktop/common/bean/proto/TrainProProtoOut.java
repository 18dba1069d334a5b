/*
 * Reports a role ID and three numeric values, fullness, mood and health, under tags 1 to 4.
 * TrainProtoOut declares the same names under the same four tag numbers. Setters store any int,
 * with no clamping or checks.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class TrainProProtoOut implements Serializable {
    //角色id
    @Tag(1)
    private int roleID;
    //饱腹度
    @Tag(2)
    private int proHungry;
    //情绪值
    @Tag(3)
    private int proMood;
    //健康值
    @Tag(4)
    private int proHealth;

    public int getProHealth() {
        return proHealth;
    }

    public int getProHungry() {
        return proHungry;
    }

    public int getProMood() {
        return proMood;
    }

    public int getRoleID() {
        return roleID;
    }

    public void setProHealth(int proHealth) {
        this.proHealth = proHealth;
    }

    public void setProHungry(int proHungry) {
        this.proHungry = proHungry;
    }

    public void setProMood(int proMood) {
        this.proMood = proMood;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    @Override
    public String toString() {
        return "TrainProProtoOut{" +
                "roleID=" + roleID +
                ", proHungry=" + proHungry +
                ", proMood=" + proMood +
                ", proHealth=" + proHealth +
                '}';
    }
}
