package com.dorbebex.thememanager.opensdk.capability.beans

import androidx.annotation.Keep

/**
 * 申请权益所需的信息
 *
 * @param sign 用户身份信息
 * @param specialFeature 特殊功能标识
 * @param aoFeatureExtra AOD 相关特性标志位
 * @param liveWPFeatureList 动态壁纸特性列表
 * @param chargeFlag 增值服务标识
 * @param udid 手机唯一标识
 */
@Keep
data class ResRequestBean(
    val sign: String?,
    val specialFeature: Int?,
    val aoFeatureExtra: String?,
    val liveWPFeatureList: String?,
    val chargeFlag: Int?,
    val udid: String?
)
