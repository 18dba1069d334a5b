/*
 * Adds top spacing above each block of RecommendFM's top list. The gap is chosen from the block's
 * position and slot type using the fragment's isLantern, isAd and isRectTop checks. Only the top
 * offset is ever set.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.ForbiddenCoordinatorLayout
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ItemDecorationHelper
import com.hihonor.dataupdate.R

import unnamed.ScreenUtils2

class RecommendItemDecoration(
    layout: ForbiddenCoordinatorLayout,
    private val fm: RecommendFM,
) : RecyclerView.ItemDecoration() {

    /**
     * Default top gap for ordinary blocks.
     */
    val margin = Box.dimen(layout, R.dimen.magic_dimens_element_vertical_middle_2)

    /**
     * 灯笼楼层的上方间距
     */
    val marginLantern = Box.dimen(layout, R.dimen.magic_dimens_element_vertical_middle)

    /**
     * 广告位楼层的上方间距
     */
    val marginAdLarge = Box.dimen(layout, R.dimen.magic_dimens_element_horizontal_large)

    val marginAdMiddle = Box.dimen(layout, R.dimen.magic_dimens_element_horizontal_middle_2)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Type 27 blocks keep their spacing even when they come right after a lantern.
        val isEntry = SlotList.onSlotType((fm.topAdapter.getItem(position) as SlotList?)?.slotType) == 27
        // The first match wins. A block after a lantern gets no gap. Ads get marginAdLarge, except
        // at position 1 on pad landscape or an expanded screen. There, as for any block at
        // position 1, the gap is getRectTop for rect-top types and 0 otherwise. Position 0, and
        // position 1 off pad landscape, get none. Lanterns get marginLantern, blocks with hidden
        // title and price get none, and everything else gets margin.
        return when {
            fm.isLantern(position - 1) && !isEntry -> outRect.set(0, 0, 0, 0)
            fm.isAd(position) -> {
                if (position == 1 && (DeviceBox.deviceType == DeviceType.PadLand || ScreenUtils2.isExpandState())) {
                    outRect.set(0, if (fm.isRectTop(position) == true) fm.getRectTop() else 0, 0, 0)
                } else {
                    outRect.set(0, marginAdLarge, 0, 0)
                }
            }
            position == 1 && (DeviceBox.deviceType == DeviceType.PadLand || ScreenUtils2.isExpandState()) -> {
                outRect.set(0, if (fm.isRectTop(position) == true) fm.getRectTop() else 0, 0, 0)
            }
            position == 0 || (position == 1 && DeviceBox.deviceType != DeviceType.PadLand) -> outRect.setEmpty()
            fm.isLantern(position) -> outRect.set(0, marginLantern, 0, 0)
            ItemDecorationHelper.isHideTitlePrice(fm.topAdapter.getItem(position) as SlotList?) -> outRect.setEmpty()
            else -> outRect.set(0, margin, 0, 0)
        }
    }
}
