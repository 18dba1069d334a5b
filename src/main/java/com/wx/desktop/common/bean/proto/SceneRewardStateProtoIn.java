/*
 * Serializable message with package-private scene id and role id fields under tags 1 and 2.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * 客户端主动请求
 */
@Keep
public class SceneRewardStateProtoIn implements Serializable {
    /**
     * A new instance starts with sceneID 1 and roleID 2. There are no setters, so other values
     * require access from the same package.
     */
    @Tag(1)
    int sceneID=1;

    @Tag(2)
    int roleID=2;

}
