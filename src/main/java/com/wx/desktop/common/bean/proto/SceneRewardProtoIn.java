/*
 * Serializable message with scene id, role id and rate as public fields under tags 1 to 3. rate
 * stays 0 unless it is set.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * 客户端主动请求
 */
@Keep
public class SceneRewardProtoIn implements Serializable {
    @Tag(1)
    public int sceneID;

    @Tag(2)
    public int roleID;

    /**
     * 仅在领取金额的时候使用
     */
    @Tag(3)
    public int rate;


}
