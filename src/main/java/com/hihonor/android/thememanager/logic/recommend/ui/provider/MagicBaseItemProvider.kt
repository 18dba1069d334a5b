/*
 * Base for item providers that lay slot items out in columns, keeping the latest sizing state in
 * public fields. A caller runs countAll to record an item count, and then onCount sizes the row
 * for the device type. calculateWidth picks one of two Box width helpers depending on whether the
 * items overflow the columns, and records that choice in needScroll. The two offset methods give
 * the first and last adapter positions edge-specific outer rects, mirrored for right-to-left
 * layout. Every other position gets the common rect.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.SlotList

import unnamed.ThemeConfigDao

abstract class MagicBaseItemProvider<T, V: BaseViewHolder>: BaseItemProvider<T, V>(), ProviderRefresh {

    var mateWidth: Int = 0
    var space: Int = 0
    var screen: Int = 0
    var marginWidth = 0
    var itemCount = 0


    /**
     * Counts the slot's list, where a null list gives 0. Unlike the Int overload, it leaves
     * marginWidth as it was.
     */
    private fun countPre(mate: SlotList){
        itemCount = mate.list?.size ?: 0
    }

    fun countAll(mate: SlotList, deviceType: DeviceType, holder: BaseViewHolder){
        countPre(mate)
        onCount(holder.itemView.context, deviceType)
    }

    fun countAll(itemCount: Int, deviceType: DeviceType, holder: BaseViewHolder){
        countPre(itemCount)
        onCount(holder.itemView.context, deviceType)
    }

    /**
     * specialColumn defaults to -1 and is passed unchanged to onCount.
     */
    fun countAll(itemCount: Int, deviceType: DeviceType, holder: BaseViewHolder, specialColumn: Int = -1){
        countPre(itemCount)
        onCount(holder.itemView.context, deviceType, specialColumn)
    }

    private fun countPre(count: Int) {
        itemCount = count
        marginWidth = 0
    }




    /**
     * When items scroll, the start and end padding are 0; otherwise both take Box.magicMargin. The
     * top and bottom padding reuse the view's own top and bottom positions.
     */
    private fun countAfter(recyclerView: RecyclerView, needScroll: Boolean) {
        val startPaddingValue= if (needScroll) 0 else Box.magicMargin(recyclerView.context)
        val topPaddingValue=recyclerView.top
        val endPaddingValue= if (needScroll) 0 else Box.magicMargin(recyclerView.context)
        val bottomPaddingValue=recyclerView.bottom
        recyclerView.setPaddingRelative(startPaddingValue, topPaddingValue, endPaddingValue, bottomPaddingValue)
    }

    fun calculateFixWidth(
        itemWidth: Int,
        itemCount: Int,
        columns: Int
    ): Int {
        return itemWidth
    }

    private var needScroll = false
    /**
     * Example: 5 items in 4 columns set needScroll to true and use magicItemRentWith, while 4
     * items in 4 columns set it to false and use magicItemWith. needScroll reflects only the
     * latest call.
     */
    fun calculateWidth(context: Context, screen: Int, itemCount: Int, columns: Int): Int {
        return if (itemCount > columns) {
            needScroll = true
            Box.magicItemRentWith(context, screen, columns)
        }else{
            needScroll = false
            Box.magicItemWith(context, screen, columns)
        }
    }

    fun calculateWidthForSetting(context: Context, screen: Int, columns: Int): Int {
        val margin = Box.magicMargin(context)
        val space = Box.magicSpace(context)
        val settingMargin = Box.magicSettingMargin(context)
        // Subtracts one margin for each of the columns-1 gaps, plus the space and the setting
        // margin on both edges, then divides with integer division. For example, screen 1080, 3
        // columns, margin 24, space 16 and setting margin 12 give (1080-48-32-24)/3 = 325.
        return (screen - (columns - 1) * margin - space * 2 - settingMargin * 2) / columns
    }

    fun getMagicItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State){
        val isRtl = ThemeConfigDao.isRtlLayout()
        val itemPosition = parent.getChildAdapterPosition(view)
        // Position 0 is tested before the last position, so a list with a single item gets only
        // the first-item rect.
        when(itemPosition){
            0 -> { // First Item
                if (isRtl)
                    Box.magicOutRectRight(parent.context, outRect)
                else Box.magicOutRectLeft(parent.context, outRect)
            }
            parent.adapter!!.itemCount - 1 -> {
                if (isRtl)
                    Box.magicOutRectLeft(parent.context, outRect)
                else Box.magicOutRectRight(parent.context, outRect)
            }
            else -> Box.magicOutRect(parent.context, outRect)
        }
    }

    /**
     * Same position rules as getMagicItemOffsets, but the edge rects come from the setting
     * variants while middle items keep the common magicOutRect.
     */
    fun getMagicItemOffsetsSetting(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State){
        val isRtl = ThemeConfigDao.isRtlLayout()
        val itemPosition = parent.getChildAdapterPosition(view)
        when(itemPosition){
            0 -> { // First Item
                if (isRtl)
                    Box.magicOutRectRightSetting(parent.context, outRect)
                else Box.magicOutRectLeftSetting(parent.context, outRect)
            }
            parent.adapter!!.itemCount - 1 -> {
                if (isRtl)
                    Box.magicOutRectLeftSetting(parent.context, outRect)
                else Box.magicOutRectRightSetting(parent.context, outRect)
            }
            else -> Box.magicOutRect(parent.context, outRect)
        }
    }
}
