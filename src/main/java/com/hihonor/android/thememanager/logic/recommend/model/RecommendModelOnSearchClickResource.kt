/*
 * Handles a click on a recommended slot. It notifies WelfareCenterUrlHelper and records the click
 * with ClickReportHelper and ClickEventReporter. It then opens the slot's deeplink when targetUrl
 * is set, and otherwise falls back to onClickResourceById.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.magicui.box.isNull
import com.hihonor.android.thememanager.analytics.helper.WelfareCenterUrlHelper
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper

import unnamed.ClickEventReporter

suspend fun RecommendModel.`onSearchClickResource`(
    type: Int,
    slot: Slot
) {
    WelfareCenterUrlHelper.onSlotClick(type)
    // Both branches send the same two reports; only the navigation differs, and the deeplink
    // starts before reporting while the fallback reports first.
    if (!slot.targetUrl.isNull()) {
        AppDeeplinkHelper.startDeeplink(slot)
        ClickReportHelper.getInstance().slotClick(slot, type, null, 0)
        ClickEventReporter.reportClickResult(
            slot.localData as ItemInfo?,
            0,
            "recommend",
            type,
            slot.resType
        )
    } else {
        ClickReportHelper.getInstance().slotClick(slot, type, null, 0)
        ClickEventReporter.reportClickResult(
            slot.localData as ItemInfo?,
            0,
            "recommend",
            type,
            slot.resType
        )
        onClickResourceById(slot)
    }
}
