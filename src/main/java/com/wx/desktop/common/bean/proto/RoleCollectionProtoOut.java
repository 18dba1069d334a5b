/*
 * Per-role collection progress: role id, step, total, collected value and a fixPos flag, with
 * plain accessors. Unlike most messages in this package it does not implement Serializable, so it
 * can only travel through the tag-based protostuff form, not Java serialization.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

@Keep
public class RoleCollectionProtoOut {
    /**
     * 角色id
     */
    @Tag(1)
    private int roleID;
    /**
     * 状态 意义1已解锁 2未解锁
     */
    @Tag(2)
    private int step;
    /**
     * 总共多少个 意义已收集数字
     */
    @Tag(3)
    private int total;
    /**
     * 已收集多少个
     */
    @Tag(4)
    private int value;
    /**
     * 有没有固定到图鉴
     */
    @Tag(5)
    private int fixPos;

    /**
     * fixPos is an int, not a boolean, and nothing here restricts its values.
     */
    public int getFixPos() {
        return fixPos;
    }

    public int getRoleID() {
        return roleID;
    }

    public int getStep() {
        return step;
    }

    public int getTotal() {
        return total;
    }

    public int getValue() {
        return value;
    }

    public void setFixPos(int fixPos) {
        this.fixPos = fixPos;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints every field in tag order, 1 through 5.
        final StringBuilder sb = new StringBuilder("RoleCollectionProtoOut{");
        sb.append("roleID=").append(roleID);
        sb.append(", step=").append(step);
        sb.append(", total=").append(total);
        sb.append(", value=").append(value);
        sb.append(", fixPos=").append(fixPos);
        sb.append('}');
        return sb.toString();
    }
}
