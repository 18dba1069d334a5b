/*
 * Carries the fields of one overseas CP ad tracking report. Every field is nullable and defaults
 * to null, so callers fill only what applies. resultType is the only var and can be set after
 * construction.
 */
package com.hihonor.android.thememanager.ads.oversea.entity

/**
 * 海外CP广告埋点上报实体类
 */
data class OverseaCpAdReportBean(
    val taskId: String? = null,
    /**
     * 广告类型，取值范围：
     * - SPLASHAD（开屏广告）
     * - BANNERAD（banner广告）
     * - NATIVEAD（信息流广告）
     * - INTERSTITIALAD（插页式广告）
     */
    val overseaCpAdType: String? = null,
    val loadStatus: String? = null,
    val adFrom: String? = null,
    var resultType: String? = null,
    /**
     * - LOAD_SUCCESS（加载广告成功）
     * - LOAD_FAIL（加载广告失败）
     */
    val resultCode: String? = null,
    val resultMsg: String? = null,
    /**
     * 错误码
     */
    val errorCode: String? = null,
) {
    /**
     * All codes are strings to match the String? fields. The ad types go in overseaCpAdType, and
     * per the field docs LOAD_SUCCESS and LOAD_FAIL go in resultCode.
     */
    companion object {
        /**
         * 广告类型：开屏广告
         */
        const val SPLASHAD = "0"

        /**
         * 广告类型：banner广告
         */
        const val BANNERAD = "1"

        /**
         * 广告类型：信息流广告
         */
        const val NATIVEAD = "2"

        /**
         * 广告类型：插页式广告
         */
        const val INTERSTITIALAD = "3"

        //广告状态
        /**
         * 加载状态：展示
         */
        const val EXPOSURE = "201"

        //广告动作返回码
        /**
         * 加载状态：返回码 - 加载失败
         */
        const val LOAD_FAIL = "500"

        /**
         * 加载状态：返回码 - 加载成功
         */
        const val LOAD_SUCCESS = "200"
    }
}
