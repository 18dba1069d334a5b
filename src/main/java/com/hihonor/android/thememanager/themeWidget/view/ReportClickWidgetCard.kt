/*
 * Sends one card click report through WidgetDataRequestHelper, passing fixed codes, the view's
 * widget id as text, a string resource label and the caller's module, link and slot id.
 */
package com.hihonor.android.thememanager.themeWidget.view

import android.content.Context

import com.hihonor.android.thememanager.themeWidget.utils.WidgetDataRequestHelper

/**
 * 上报小组件卡片点击事件。
 */
@JvmName("reportClickWidgetCard")
internal suspend fun reportClickWidgetCard(
    ctx: Context,
    view: HnDailySelectionWidgetView,
    clickModule: String,
    targetLink: String,
    slotId: String,
) {
    WidgetDataRequestHelper.reportClickWidgetCardEvent(
        ctx,
        "2500",
        "26",
        view.widgetId.toString(),
        ctx.getString(2132019849),
        clickModule,
        targetLink,
        slotId,
    )
}
