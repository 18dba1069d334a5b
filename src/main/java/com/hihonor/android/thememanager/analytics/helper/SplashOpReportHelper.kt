/*
 * Reports how splash-screen loading ended as OM events. Both public methods wrap the outcome in a
 * SplashReportBean with a fixed code and pass it to the private sender. The sender turns the bean
 * into a map, logs it and sends it through AnalyticsUtils.
 */
package com.hihonor.android.thememanager.analytics.helper

import com.hihonor.android.thememanager.analytics.bean.SplashReportBean

import unnamed.TrackUtils
import unnamed.AnalyticsUtils
import unnamed.LogUtil

object SplashOpReportHelper {
    private const val TAG = "SplashOpReportHelper"

    /**
     * 开机屏请求失败时的操作打点
     */
    fun reportOmFailSplashLoading(
        adtype: String, countryAreaGroupId: String?, resultCode: String,
        errorCode: String? = null, errorMsg: String? = null, requestUniqueId: String? = null
    ) {
        // The arguments are positional, so their order must match the SplashReportBean
        // constructor; the failure code "500" goes last.
        reportSplashOmeEvent(
            SplashReportBean(
                adtype, countryAreaGroupId, requestUniqueId, resultCode, errorCode, errorMsg, "500"
            )
        )
    }

    /**
     * 开机屏请求成功打点
     */
    fun reportOmSuccessSplashLoading(
        adtype: String,
        countryAreaGroupId: String?,
        requestUniqueId: String? = null
    ) {
        // The success path leaves the result and both error fields null and passes "201" where
        // failures pass "500".
        reportSplashOmeEvent(
            SplashReportBean(
                adtype, countryAreaGroupId, requestUniqueId, null, null, null, "201"
            )
        )
    }

    /**
     * No caller here passes eventId, so both reports go out under the default id, which is also
     * passed as the second argument.
     */
    private fun reportSplashOmeEvent(reportBean: SplashReportBean, eventId: String = "6000065") {
        val reportData = TrackUtils.transBean2Map(reportBean)
        LogUtil.debug(
            TAG,
            "reportSplashOmeEvent eventId: $eventId, reportData:$reportData"
        )
        AnalyticsUtils.getInstance().onOmeEvent(eventId, eventId, reportData, true)
    }
}
