/*
 * Role id and unlock flag under tags 1 and 2. The fields are package-private, there are no
 * accessors, and the class is not Serializable.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

@Keep
public class RoleUnlockProtoOut {

    @Tag(1)
    int roleID;

    /**
     * 视频角色已解锁
     */
    @Tag(2)
    boolean isUnlock;
}
