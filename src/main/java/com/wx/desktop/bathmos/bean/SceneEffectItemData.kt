package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

/**
 * Loop is an Int flag, not a Boolean, and EffectID holds a name string, not a number.
 */
@Keep
/**
 * 场景效果项数据类，用于存储场景中的特效信息。
 *
 * @param ID 特效ID
 * @param Loop 是否循环播放
 * @param EffectID 特效名称
 * @param EffectPos 特效位置
 * @param FirstTime 特效延迟时间
 * @param DisplayInterval 特效间隔
 * @param Probability 特效百分比
 * @param PlayTime 特效持续时间
 */
data class SceneEffectItemData(
    var ID: Int, // 特效ID
    var Loop: Int, // 是否循环播放
    var EffectID: String, // 特效名称
    var EffectPos: String, // 特效位置
    var FirstTime: Int, // 特效延迟时间
    var DisplayInterval: Int, // 特效间隔
    var Probability: Int, // 特效百分比
    var PlayTime: Int // 特效持续时间
)
