/*
 * Maps widget rank list type codes to the page name and page id used in exposure reports.
 */
package com.hihonor.android.thememanager.themeWidget.utils

object WidgetExposureReportHelper {

    /**
     * 根据列表类型转换成小组件排行页名称和页面id
     */
    @JvmStatic
    fun getWidgetRankPageInfo(rankListType: String): Pair<String, Int> {
        // Types "1" and "4" share a page name but carry different ids; any type not listed,
        // including an empty string, gives "" and -1.
        return when (rankListType) {
            "1" -> {
                "rank_widget_latest_page" to 3100
            }

            "2" -> {
                "rank_widget_payed_page" to 3103
            }

            "3" -> {
                "rank_widget_free_page" to 3102
            }

            "4" -> {
                "rank_widget_latest_page" to 3101
            }

            "7" -> {
                "rank_widget_vip_page" to 3104
            }
            "8" -> {
                "rank_widget_collect_page" to 3207
            }
            "9" -> {
                "rank_widget_apply_page" to 3217
            }
            else -> {
                "" to -1
            }
        }
    }
}
