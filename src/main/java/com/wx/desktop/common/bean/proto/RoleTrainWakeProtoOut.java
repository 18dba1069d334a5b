/*
 * Serializable message holding one public int under tag 1; toString prints it as
 * RoleTrainWakeProtoOut{value=N}.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class RoleTrainWakeProtoOut implements Serializable {
    @Tag(1)
    public int value;//自己可以赋值

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RoleTrainWakeProtoOut{");
        sb.append("value=").append(value);
        sb.append('}');
        return sb.toString();
    }
}
