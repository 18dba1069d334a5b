/*
 * Pads every RecyclerView item evenly on all sides with half-dimension offsets, so adjacent items
 * are separated by roughly one full dimension.
 */
package com.hihonor.android.thememanager.magazine.display.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.dataupdate.R

internal class InitRecyclerViewSpacingDecoration : RecyclerView.ItemDecoration() {
    /**
     * Fixed at construction: toInt() drops the fraction first, then integer division halves it,
     * e.g. 25.8 becomes 12.
     */
    val verticalSpacing = Box.dimens(ThemeManagerApp.app,
        R.dimen.magic_dimens_element_vertical_large)
        .toInt() / 2 // 垂直间距
    val horizontalSpacing = Box.dimens(ThemeManagerApp.app,
        R.dimen.magic_dimens_element_horizontal_middle)
        .toInt() / 2 // 水平间距

    /**
     * Ignores position and state, so the first and last items also get outer margins.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing)
    }
}
