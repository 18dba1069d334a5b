/*
 * Models the rows of a trial-history list as one of two kinds: a Header holding a time-group
 * title, or a Content wrapping an ItemSlot with its group title, trial timestamp and availability.
 * getItemType returns TYPE_HEADER or TYPE_CONTENT so a multi-item adapter can choose a layout per
 * row. @Parcelize makes both kinds Parcelable, and Content's getters read straight through to the
 * wrapped ItemSlot.
 */
package com.hihonor.android.thememanager.logic.trialhistory.mate

import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.hitop.mate.ItemSlot

import kotlinx.parcelize.Parcelize

/**
 * @desc 试用记录Item基类
 */
sealed class TrialHistoryItem : MultiItemEntity, Parcelable {

    /**
     * 时间分组Header
     * @param timeGroup 时间分组标题，格式为 "MM/dd"、"yyyy/MM" 或 "yyyy"
     */
    @Parcelize
    data class Header(
        val timeGroup: String
    ) : TrialHistoryItem() {
        override fun getItemType(): Int = TYPE_HEADER
    }

    /**
     * 试用记录Content
     * @param itemSlot 完整的ItemSlot对象，包含ItemInfo
     * @param slotTitle 所属时间分组标题
     * @param trialTime 试用时间戳
     * @param browseTime 预览时间戳
     * @param isAvailable 可用状态，默认为1
     */
    @Parcelize
    data class Content(
        val itemSlot: ItemSlot,
        val slotTitle: String = "",
        val trialTime: Long = 0,
        val browseTime: Long = 0,
        val isAvailable: Int = 1,
    ) : TrialHistoryItem() {
        /**
         * groupByTime never sets browseTime, so rows it builds keep the default 0.
         */
        override fun getItemType(): Int = TYPE_CONTENT

        /**
         * 获取ItemInfo数据
         */
        fun getItemInfo(): ItemInfo {
            return itemSlot.info
        }

        /**
         * 获取资源类型
         */
        fun getResType(): Int {
            return itemSlot.resType
        }
    }

    /**
     * The two values must stay distinct because each row kind is told apart by them alone.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CONTENT = 1
    }
}
