package com.hihonor.android.thememanager.themeWidget.view

import android.content.Context

import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper

/**
 * Click reports of the daily-selection desktop widget.
 */
object WidgetReportHelper {
    private const val WIDGET_CARD_CLICK = "widget_card_click"

    /**
     * A tap on one zone of the widget card ([clickModule]: "Title", "A", "B", "C"...) that opens
     * [targetLink], sent as a click (THEME_PC_111) of the card's slot.
     */
    fun reportClickWidgetCardEvent(context: Context, clickModule: String, targetLink: String?, slotId: String?) {
        val helper = ClickReportHelper.getInstance()
        val report = helper.getClickData(WIDGET_CARD_CLICK)
        report.setAction(ClickReportHelper.THEME_PC_111)
        report.setModuleId(clickModule)
        report.setJumpUrl(targetLink)
        report.setSlotId(slotId)
        helper.reportData(WIDGET_CARD_CLICK, report, false)
    }
}
