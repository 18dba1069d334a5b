/*
 * Gives each landing-page list item a top gap based on what the activity reports about the item
 * before it, and about the item two places back: lantern, banner, ad, rect-top or plain card. The
 * three spacing values are read once in the constructor and reused for every item. Only the top
 * edge is ever set, so left, right and bottom stay zero.
 */
package com.hihonor.android.thememanager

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

import unnamed.MiscHelper
import unnamed.ScreenUtils2

class LandingPageItemDecoration(
    layout: ForbiddenCoordinatorLayout,
    private val activity: LandingPageActivity
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position: Int = MiscHelper.calcPositionFromPos(parent, "parent", state, "state", view)
        // The first item never gets a gap.
        if (position == 0) {
            outRect.setEmpty()
            return
        }
        // Checks use the indexes of earlier items: for the view at position 3, topPosition is 2
        // and position2 is 1.
        val topPosition: Int = position - 1
        val position2: Int = position - 2
        // An item two places after a lantern gets no gap, and this test wins over every later
        // branch.
        if (activity.isLantern(position2)) {
            outRect.set(0, 0, 0, 0)
        } else if (topPosition == 1 && activity.isBanner(topPosition)) {
            // Right after a banner at index 1, the item gets the normal card gap.
            outRect.set(0, margin, 0, 0)
        } else if (activity.isAd(topPosition)) {
            // On landscape pads or in the expanded state, an ad at index 1 is followed by the
            // activity's rect-top value, or by no gap when isRectTop is not true.
            if (topPosition == 1
                && (DeviceBox.getDeviceType() == DeviceType.PadLand
                        || ScreenUtils2.isExpandState())
            ) {
                val top: Int =
                    if (activity.isRectTop(topPosition) == true) activity.getRectTop() else 0
                outRect.set(0, top, 0, 0)
                // Returning here skips the large ad gap below.
                return
            }

            // Any other ad is followed by the large ad gap, including an ad at index 0.
            outRect.set(0, marginAdLarge, 0, 0)
        } else if (topPosition == 1
            && (DeviceBox.getDeviceType() == DeviceType.PadLand
                    || ScreenUtils2.isExpandState())
        ) {
            // Uses the same rect-top rule as the ad case, for a non-ad item at index 1.
            val top: Int =
                if (activity.isRectTop(topPosition) == true) activity.getRectTop() else 0
            outRect.set(0, top, 0, 0)
        } else if (topPosition != 0
            && (topPosition != 1 || DeviceBox.getDeviceType() == DeviceType.PadLand)
        ) {
            // This branch is reached only when topPosition is 2 or more.
            if (activity.isLantern(topPosition)) {
                outRect.set(0, marginLantern, 0, 0)
            } else if (ItemDecorationHelper.isHideTitlePrice(activity.topAdapter.getItem(topPosition) as SlotList?)) {
                // Gives no gap when ItemDecorationHelper.isHideTitlePrice is true for the previous
                // item's slot.
                outRect.setEmpty()
            } else {
                outRect.set(0, margin, 0, 0)
            }
        } else {
            // A non-ad item at index 0, and a plain item at index 1 on a normal screen, are
            // followed by no gap.
            outRect.setEmpty()
        }
    }

    /** 普通卡片距离 */
    val margin: Int
    /** 金刚位距离 */
    val marginLantern: Int
    /** 广告距离 */
    val marginAdLarge: Int

    /**
     * The values are resolved through the layout passed to the constructor, and getItemOffsets
     * only reads these fields.
     */
    init {
        margin =
            Box.dimen(layout, R.dimen.magic_dimens_element_vertical_middle_2)
        marginLantern =
            Box.dimen(layout, R.dimen.magic_dimens_element_vertical_middle)
        marginAdLarge =
            Box.dimen(layout, R.dimen.magic_dimens_element_horizontal_large)
    }
}
