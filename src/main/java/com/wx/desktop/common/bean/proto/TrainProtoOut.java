/*
 * Collects a full snapshot of one role in a single protostuff message: its numeric values, state
 * type and ID, position, work rewards, diamond-drop timing, names and a list of
 * TrainProStateDetail entries. Every field is package-private and has a plain getter and setter
 * that neither validate nor derive anything, so a read returns exactly what was decoded or set.
 * Tag numbers are neither contiguous nor in declaration order, so each new field must take a
 * number that is not yet used.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class TrainProtoOut implements Serializable {
    //角色id
    @Tag(1)
    int roleID;
    //饱腹度
    @Tag(2)
    int proHungry;
    //情绪值
    @Tag(3)
    int proMood;
    //健康值
    @Tag(4)
    int proHealth;
    //角色状态类型 0:打包中 ，1可打工，2打工中
    @Tag(5)
    int roleStateType;
    //角色当前打工状态Id，对应打工的枚举
    @Tag(6)
    int roleStateID;
    //当前的坑位
    @Tag(7)
    int rolePos;
    //角色打工的奖励
    @Tag(8)
    List<WorkDrapDetail> workRewards;
    //打工时人物出现小人的原因
    @Tag(9)
    int freeReason;
    //猫绳 旅游的状态
    @Tag(10)
    int specialState = -1;
    //钻石小雨掉落的剩余时间
    @Tag(11)
    int diamondDropLeftTime;
    //钻石小雨掉落的比例(百分比 0~100)
    @Tag(12)
    int diamondRate;
    //钻石小雨掉落的总时间
    @Tag(13)
    int diamondDropTotalTime;
    //支持打工生产的服装/背景数组id号
    @Tag(14)
    int newGroupIds;
    //当前是否开启了小雨宝箱掉落
    @Tag(18)
    boolean diamondBoxState;
    //当前角色名称
    @Tag(20)
    String roleName;
    //当前角色的资源名
    @Tag(21)
    String roleResName;
    /**
     * This field is declared last but numbered 19, between diamondBoxState at 18 and roleName at
     * 20; tags 15 to 17 are not used in this class.
     */
    @Tag(19)
    List<TrainProStateDetail> proStates;

    /**
     * diamondDropLeftTime and diamondDropTotalTime are independent ints; nothing here keeps the
     * remaining time at or below the total.
     */
    public int getDiamondDropLeftTime() {
        return diamondDropLeftTime;
    }

    public int getDiamondDropTotalTime() {
        return diamondDropTotalTime;
    }

    /**
     * Returns the stored int as is. The field comment describes a 0 to 100 percentage, but neither
     * this getter nor setDiamondRate clamps it, so a value of 150 that is set is read back as 150.
     */
    public int getDiamondRate() {
        return diamondRate;
    }

    public int getFreeReason() {
        return freeReason;
    }

    public int getNewGroupIds() {
        return newGroupIds;
    }

    public int getProHealth() {
        return proHealth;
    }

    public int getProHungry() {
        return proHungry;
    }

    public int getProMood() {
        return proMood;
    }

    /**
     * Returns the stored list, which is null until set; each entry is a type-and-ID pair from
     * TrainProStateDetail.
     */
    public List<TrainProStateDetail> getProStates() {
        return proStates;
    }

    public int getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRolePos() {
        return rolePos;
    }

    public String getRoleResName() {
        return roleResName;
    }

    public int getRoleStateID() {
        return roleStateID;
    }

    public int getRoleStateType() {
        return roleStateType;
    }

    /**
     * Returns -1 for an object built with new and never set, because specialState is the only
     * instance field with an initializer; TrainStateProtoOut's comment reads 0 as still traveling,
     * and this default avoids that value.
     */
    public int getSpecialState() {
        return specialState;
    }

    /**
     * Returns the WorkDrapDetail list as stored, which is null until set.
     */
    public List<WorkDrapDetail> getWorkRewards() {
        return workRewards;
    }

    public boolean isDiamondBoxState() {
        return diamondBoxState;
    }

    public void setDiamondBoxState(boolean diamondBoxState) {
        this.diamondBoxState = diamondBoxState;
    }

    public void setDiamondDropLeftTime(int diamondDropLeftTime) {
        this.diamondDropLeftTime = diamondDropLeftTime;
    }

    public void setDiamondDropTotalTime(int diamondDropTotalTime) {
        this.diamondDropTotalTime = diamondDropTotalTime;
    }

    public void setDiamondRate(int diamondRate) {
        this.diamondRate = diamondRate;
    }

    public void setFreeReason(int freeReason) {
        this.freeReason = freeReason;
    }

    public void setNewGroupIds(int newGroupIds) {
        this.newGroupIds = newGroupIds;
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

    public void setProStates(List<TrainProStateDetail> proStates) {
        this.proStates = proStates;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePos(int rolePos) {
        this.rolePos = rolePos;
    }

    public void setRoleResName(String roleResName) {
        this.roleResName = roleResName;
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

    public void setWorkRewards(List<WorkDrapDetail> workRewards) {
        this.workRewards = workRewards;
    }

    /**
     * Lists every instance field, so a new field must also be added here to appear in logs.
     */
    @Override
    public String toString() {
        return "TrainProtoOut{" +
                "roleID=" + roleID +
                ", proHungry=" + proHungry +
                ", proMood=" + proMood +
                ", proHealth=" + proHealth +
                ", roleStateType=" + roleStateType +
                ", roleStateID=" + roleStateID +
                ", rolePos=" + rolePos +
                ", workRewards=" + workRewards +
                ", freeReason=" + freeReason +
                ", specialState=" + specialState +
                ", diamondDropLeftTime=" + diamondDropLeftTime +
                ", diamondRate=" + diamondRate +
                ", diamondDropTotalTime='" + diamondDropTotalTime + '\'' +
                ", newGroupIds='" + newGroupIds + '\'' +
                ", diamondBoxState='" + diamondBoxState + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleResName='" + roleResName + '\'' +
                ", proStates='" + proStates + '\'' +
                '}';
    }

    /**
     * These constants are static, so they are not instance state and are not part of the
     * Java-serialized form.
     */
    public static final int STATE_WAIT_NOTIFY = 0;
    public static final int STATE_NORMAL = 1;
}
