package com.hihonor.android.thememanager.analytics.bean

/**
 * 开屏广告上报埋点实体
 *
 * @property adType String? 广告类型
 * @property countryAreaGroupId String? 语区国家组ID
 * @property requestId String? 请求id
 * @property resultCode String? 结果码
 * @property errorCode String? 错误码
 * @property resultMsg String? 结果信息
 * @property loadStatus String? 统计状态
 */
data class SplashReportBean(
    val adType: String? = null,
    val countryAreaGroupId: String? = null,
    val requestId: String? = null,
    val resultCode: String? = null,
    val errorCode: String? = null,
    val resultMsg: String? = null,
    val loadStatus: String? = null
) {
    /**
     * Status codes are kept as strings to match the nullable String fields of this bean.
     */
    companion object {

        const val LOAD_SUCCESS: String = "200"

        const val LOAD_FAIL: String = "500"

        /**
         * Exposure has its own code, separate from the load success and failure codes.
         */
        const val EXPOSURE: String = "201"
    }
}
