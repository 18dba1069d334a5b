/*
 * Handles a click on a recommendation ad: it reports the click and, when turn is set, opens the
 * ad's target. The ad's slot type is mapped through SlotList.onSlotType, and only two mapped
 * values go on. The ad source then builds a slot list from the ad, and that list's first slot is
 * the one reported and opened.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.WelfareCenterUrlHelper
import com.hihonor.android.thememanager.hitop.mate.SlotList
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.getFirstSlot

/**
 * ADClickTask
 * @USED &WHERE onADClickTask
 * @param ad AD
 * @param model RecommendModel
 * @param turn Boolean
 * @param target Int
 * @param isDialog Boolean
 */
internal class ADClickTask(
    private val ad: AD,
    private val model: RecommendModel,
    private val turn: Boolean,
    private val target: Int,
    private val isDialog: Boolean
) {
    suspend fun run() {
        /**
         * 广告位类型
         */
        val map = SlotList.onSlotType(ad.slotType)
        if (map != 101 && map != 102) {
            // 只处理 101 和 102 两种类型
            return
        }
        val list = model.adSource.countADToSlotList(ad)
        val pos = list.getFirstSlot()
        if (!turn) {
            // 所有没有跳转的广告都走 点击上报
            LogUtil2.info("RecommendModel", "onADClickTask  $target $isDialog Other Case")
            // Without turn, the click is only reported, with "2" as the last argument. No
            // navigation happens.
            ClickReportHelper.getInstance()
                .slotClick(pos, SlotList.onSlotType(list.slotType), "2")
        } else {
            // With turn, the welfare center helper is told of the click first. Then the slot opens
            // its targetUrl by deep link, or its resource by id, and both paths report with "1".
            ErrorLogger.log("onADClickTask Turn Start ", target, " ", "RecommendModel", isDialog)
            WelfareCenterUrlHelper.onSlotClick(SlotList.onSlotType(list.slotType))
            // The order differs between the paths: the deep link starts before the report, while
            // the resource click runs after it.
            if (!Box.isNull(pos.targetUrl)) {
                // 跳转到指定的 targetUrl
                model.startDeepLink(pos)
                ClickReportHelper.getInstance()
                    .slotClick(pos, SlotList.onSlotType(list.slotType), "1")
            } else {
                // 点击上报后 使用是资源ID作为链接
                ClickReportHelper.getInstance()
                    .slotClick(pos, SlotList.onSlotType(list.slotType), "1")
                model.onClickResourceById(pos)
            }
            ErrorLogger.log("onADClickTask Turn End ", target, " ", "RecommendModel", isDialog)
        }
    }
}
