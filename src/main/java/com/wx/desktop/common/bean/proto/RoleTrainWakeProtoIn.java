/*
 * Serializable message with one public role id under tag 1. There are no accessors, so the field
 * is set directly.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class RoleTrainWakeProtoIn implements Serializable {

    @Tag(1)
    public int roleID;
}
