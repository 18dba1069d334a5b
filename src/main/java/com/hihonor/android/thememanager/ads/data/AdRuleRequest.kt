/*
 * Request body for fetching ad rules, with each field sent under the JSON key in its
 * SerializedName annotation. Only adType and sign must be passed. userType, runFlag and
 * hotStartFlag default to 0, and the other optional fields default to null.
 */
package com.hihonor.android.thememanager.ads.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.MobileInfo

/**
 * When no udId is passed, MobileInfo.getUdId() runs for each new instance. country, payType and
 * runFlag are var, so they can be changed after construction.
 */
data class AdRuleRequest(
    /**
     * 广告类型（必填）
     */
    @SerializedName("adType") val adType: Int,
    /**
     * 签名（必填）
     */
    @SerializedName("sign") val sign: String,
    /**
     * UDID
     */
    @SerializedName("udId") val udId: String = MobileInfo.getUdId(),
    /**
     * 用户类型：0-默认
     */
    @SerializedName("userType") val userType: Int = 0,
    /**
     * 菜单ID
     */
    @SerializedName("menuId") val menuId: Int? = null,

    @SerializedName("hitopId") val hitopId: String? = null,
    /**
     * 资源类型
     */
    @SerializedName("resType") val resType: Int? = null,
    /**
     * 地区类型
     */
    @SerializedName("country") var country: String? = null,
    /**
     * 付费类型
     */
    @SerializedName("payType") var payType: Int? = null,

    @SerializedName("runFlag") var runFlag: Int? = 0,

    @SerializedName("carrierMarket") val carrierMarket: String? = null,

    @SerializedName("shieldScene") val shieldScene: String? = null,
    /**
     * 机型品牌
     */
    @SerializedName("productModel") val productModel: String? = null,
    /**
     * 热启动标记
     */
    @SerializedName("hotStartFlag") val hotStartFlag: Int? = 0,
    /**
     * 拉起来源包名
     */
    @SerializedName("other") val other: String? = null,
) : Serializable
