package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * loop is an Int flag, not a Boolean, and effectID holds a name string, not a number.
 */
@Keep
/**
 * 场景效果项数据类，用于存储场景中的特效信息。
 *
 * @param ID 特效ID
 * @param loop 是否循环播放
 * @param effectID 特效名称
 * @param effectPos 特效位置
 * @param firstTime 特效延迟时间
 * @param displayInterval 特效间隔
 * @param probability 特效百分比
 * @param playTime 特效持续时间
 */
data class SceneEffectItemData(
    var ID: Int, // 特效ID
    @SerializedName("Loop") var loop: Int, // 是否循环播放
    @SerializedName("EffectID") var effectID: String, // 特效名称
    @SerializedName("EffectPos") var effectPos: String, // 特效位置
    @SerializedName("FirstTime") var firstTime: Int, // 特效延迟时间
    @SerializedName("DisplayInterval") var displayInterval: Int, // 特效间隔
    @SerializedName("Probability") var probability: Int, // 特效百分比
    @SerializedName("PlayTime") var playTime: Int // 特效持续时间
)
