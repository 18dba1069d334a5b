/*
 * Gives each RecyclerView item the same offsets on all four sides. Each side gets half of a
 * dimension: the large vertical one above and below, the middle horizontal one left and right. Two
 * neighbouring items therefore end up about one full dimension apart.
 */
package com.hihonor.android.thememanager.magazine.display.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.dataupdate.R

internal class ConfigurationChangedSpacingDecoration : RecyclerView.ItemDecoration() {
    /**
     * Read once, when the decoration is built. The value is truncated to Int before the integer
     * halving, so a resolved 25.8 gives 25 / 2 = 12.
     */
    val verticalSpacing = Box.dimens(ThemeManagerApp.app,
        R.dimen.magic_dimens_element_vertical_large)
        .toInt() / 2 // 垂直间距
    val horizontalSpacing = Box.dimens(ThemeManagerApp.app,
        R.dimen.magic_dimens_element_horizontal_middle)
        .toInt() / 2 // 水平间距

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing)
    }
}
