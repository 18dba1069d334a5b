/*
 * Sets each item's top offset in the deprecated theme list. It picks among the margins read here
 * and the activity's rectTop by adapter position, by whether the item is an ad or a lantern, and
 * by whether the device is a landscape pad or in expanded screen state.
 */
package com.hihonor.android.thememanager

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.dataupdate.R
import unnamed.ScreenUtils2

class DeprecatedMarginDecoration(layout: LinkMaxHeightRVLayout, private val activity: SystemSettingThemeActivity_Deprecated) : RecyclerView.ItemDecoration() {
    /**
     * The margins are read once through Box.dimen when the decoration is created and stay fixed
     * afterwards.
     */
    val margin: Int = Box.dimen(layout, R.dimen.magic_dimens_element_vertical_middle_2)
    val marginAdLarge: Int = Box.dimen(layout, R.dimen.magic_dimens_element_horizontal_large)
    val marginAdMiddle: Int = Box.dimen(layout, R.dimen.magic_dimens_element_horizontal_middle_2)
    val marginLantern: Int = Box.dimen(layout, R.dimen.magic_dimens_element_vertical_middle)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        // For ads, position 1 on a landscape pad or expanded screen gets rectTop only when
        // isRectTop is true, otherwise 0; every other ad gets marginAdLarge.
        if (activity.isAd(adapterPosition)) {
            if (adapterPosition == 1 && (DeviceBox.deviceType == DeviceType.PadLand || ScreenUtils2.isExpandState())) {
                // Comparing with true counts a null isRectTop result as false, so the offset
                // becomes 0.
                outRect.set(0, if (activity.isRectTop(adapterPosition) == true) activity.rectTop else 0, 0, 0)
            } else {
                outRect.set(0, marginAdLarge, 0, 0)
            }
        } else if (adapterPosition == 1 && (DeviceBox.deviceType == DeviceType.PadLand || ScreenUtils2.isExpandState())) {
            outRect.set(0, if (activity.isRectTop(adapterPosition) == true) activity.rectTop else 0, 0, 0)
        } else if (adapterPosition == 0 || (adapterPosition == 1 && DeviceBox.deviceType != DeviceType.PadLand)) {
            outRect.setEmpty()
        } else if (activity.isLantern(adapterPosition)) {
            outRect.set(0, marginLantern, 0, 0)
        } else {
            outRect.set(0, margin, 0, 0)
        }
    }
}
