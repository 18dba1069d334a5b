/*
 * Builds analytics reports for the system-settings theme page. One path flattens a
 * SysThemeReportBean into an ordered string map and sends it as a fixed event through
 * AnalyticsUtils. The other packs its arguments into a SystemSettingThemeReportData for
 * ExposureReporter.
 */
package com.hihonor.android.thememanager.systemsetting

import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import unnamed.AnalyticsUtils
import unnamed.LogUtil

object SysThemeReportHelper {
    private const val TAG = "SysThemeReportHelper"
    private const val KEY_APP_PAGE = "appPage"
    private const val KEY_DESCRIPTION = "description"
    private const val KEY_IS_MY_DOWNLOAD_EXPOSURE = "isMyDownloadExposure"
    private const val KEY_IS_BUTTONS_EXPOSURE = "isButtonsExposure"

    /**
     * sys theme event
     *
     * @param sysThemeReportBean exposure data to report
     * ```
     *  * eventId : 900002001
     * ```
     * ```
     *  * eventName : 900002001
     * ```
     */
    fun reportSysThemeExposureEvent(sysThemeReportBean: SysThemeReportBean) {
        LogUtil.info(TAG, "reportSysThemeEvent")
        // Insertion order keeps appPage and description first, then any flags, in both the log and
        // the report.
        val reportData = LinkedHashMap<String, String>()
        reportData[KEY_APP_PAGE] = sysThemeReportBean.appPage.toString()
        reportData[KEY_DESCRIPTION] = sysThemeReportBean.description
        // Flags are added only when true, so a false flag omits its key. For example, with
        // isMyDownloadExposure false and isButtonsExposure true, the map holds three entries.
        if (sysThemeReportBean.isMyDownloadExposure) {
            reportData[KEY_IS_MY_DOWNLOAD_EXPOSURE] = sysThemeReportBean.isMyDownloadExposure.toString()
        }
        if (sysThemeReportBean.isButtonsExposure) {
            reportData[KEY_IS_BUTTONS_EXPOSURE] = sysThemeReportBean.isButtonsExposure.toString()
        }
        LogUtil.debug(TAG, "reportSysThemeEvent reportData:$reportData")
        // One number serves as both the event id and the event name.
        AnalyticsUtils.getInstance()
            .onOmeEvent("900002001", "900002001", reportData, false)
    }

    /**
     * sys theme page exposure
     *
     * @param appPage page id, reported as a string
     */
    fun systemSettingThemePageExposure(
        appPage: Int,
        description: String, isButtonsExposure: Boolean
    ) {
        LogUtil.info(TAG, "sysThemeExposureEvent")
        // Unlike the map path, this path always carries the buttons flag, even when it is false.
        val reportData = SystemSettingThemeReportData(
            appPage.toString(),
            description, isButtonsExposure
        )
        LogUtil.debug(TAG, "sysThemeExposureEvent reportData:$reportData")
        ExposureReporter.getInstance().systemSettingThemePageExposure(reportData)
    }
}
