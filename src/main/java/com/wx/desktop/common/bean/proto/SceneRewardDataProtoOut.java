/*
 * Serializable wrapper around a list of SceneRewardProtoOut entries. The list is public and also
 * reachable through accessors that store and return it by reference.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器主动下发
 */
@Keep
public class SceneRewardDataProtoOut implements Serializable {
    @Tag(1)
    public List<SceneRewardProtoOut> list;

    public List<SceneRewardProtoOut> getList() {
        return list;
    }

    public void setList(List<SceneRewardProtoOut> list) {
        this.list = list;
    }

}
