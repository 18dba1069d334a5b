/*
 * Serializable message giving one scene's id, a reward state code and a rate as public fields,
 * with a toString for logging.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * 服务器主动下发、请求回复
 */
@Keep
public class SceneRewardProtoOut implements Serializable {
    /**
     * 场景id
     */
    @Tag(1)
    public int sceneID;

    /**
     * 1:未领取金额 2:已领取金额 3：未领取宝箱 4：已领取宝箱
     */
    @Tag(2)
    public int state;

    /**
     * 领取金额的时候 奖励金额的5
     */
    @Tag(3)
    public int rate;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SceneRewardProtoOut{");
        // Prints the raw numbers; state is not translated into the meanings listed in its field
        // note.
        sb.append("sceneID=").append(sceneID);
        sb.append(", state=").append(state);
        sb.append(", rate=").append(rate);
        sb.append('}');
        return sb.toString();
    }
}
