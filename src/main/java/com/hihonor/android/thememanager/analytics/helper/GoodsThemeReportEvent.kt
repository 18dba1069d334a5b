/*
 * Sends one goods-theme event under id 900001408. The report method builds an ordered map of
 * timestamp, hitopId, title and type, then lets DetailResHelper.fillParentInfo append parent
 * details, logs the values and sends the map. There is no try/catch, so any exception reaches the
 * caller.
 */
package com.hihonor.android.thememanager.analytics.helper

import java.util.LinkedHashMap

import kotlin.jvm.JvmStatic

import unnamed.AnalyticsUtils
import unnamed.LogUtil

object GoodsThemeReportEvent {
    private const val TAG = "GoodsThemeReportEvent"
    private const val KEY_HITOPID = "hitopId"

    private const val KEY_TITLE = "title"
    private const val KEY_TYPE = "type"
    private const val KEY_TIME = "failedTime"

    @JvmStatic
    fun reportGoodsThemeAboutEvent(hitopId: String?, title: String?, type: String?, parentResBean: DetailResHelper.ParentResBean? = null) {
        val reportData = LinkedHashMap<String, String?>()
        // failedTime is always recorded here, whatever type is passed.
        reportData[KEY_TIME] = System.currentTimeMillis().toString()
        reportData[KEY_HITOPID] = hitopId
        reportData[KEY_TITLE] = title
        reportData[KEY_TYPE] = type
        // The parent fields are added after the four keys above, so they follow them in the
        // report.
        DetailResHelper.fillParentInfo(reportData, parentResBean)
        LogUtil.info(
            TAG, "reportGoodsThemeAboutEvent--> key = 900001408, hitopId =  " + hitopId + ", failedTime = "
                + System.currentTimeMillis() + ", KEY_TITLE = " + title + ", KEY_TYPE = " + type
        )
        AnalyticsUtils.getInstance()
            .onOmeEvent("900001408", "900001408", reportData, false)
    }

    /**
     * Internal visibility keeps these string codes inside the module. "1" and "2" pair success and
     * failure, and the "3_" codes split one category into six sub-codes.
     */
    internal object EventType {
        const val GO_TO_WALLPAPER_EDIT_SUCCESS = "1"
        const val GO_TO_WALLPAPER_EDIT_FAILED = "2"
        const val AUTHORIZE_DATA_PATH_FILE_CHECK_FAILED = "3_1"
        const val AUTHORIZE_DATA_PATH_FILE_PARA_MISS = "3_2"
        const val AUTHORIZE_DATA_PATH_FILE_RES_FAILED = "3_3"
        const val AUTHORIZE_NOT_DATA_PATH = "3_4"
        const val AUTHORIZE_DATA_PATH_FILE_NOT_EXIST = "3_5"
        const val AUTHORIZE_DATA_PATH_FILE_FAILED = "3_6"
    }
}
