/*
 * Serializable message pairing a role id with a numeric reason id, with accessors and a toString
 * for logging.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class RoleTrainStopProtoOut implements Serializable {

    /**
     * roleID
     */
    @Tag(1)
    private int roleId;
    /**
     * 错误原因id
     */
    @Tag(2)
    private int reasonId;


    public int getReasonId() {
        return reasonId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RoleTrainStopProtoOut{");
        // Both ints are printed inside single quotes, for example roleId='12', reasonId='3'.
        sb.append("roleId='").append(roleId).append('\'');
        sb.append(", reasonId='").append(reasonId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
