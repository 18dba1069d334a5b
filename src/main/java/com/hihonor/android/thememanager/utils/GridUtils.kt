/*
 * Computes the landscape width and centering offset of a list spanning 8 of 12 grid columns, from
 * margin and gutter sizes read at initialization.
 */
package com.hihonor.android.thememanager.utils

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.app.ThemeManagerApp

object GridUtils{

    private const val TAG = "GridUtils"

    var marginLarge: Int = 0
        private set

    var gutterLarge: Int = 0
        private set

    fun computeHorizontalOffsetInLand(): Int {
        return (Box.getScreenWidth() - computeListWidthInLand()) / 2
    }

    /**
     * @return 横屏下，列表宽度
     */
    fun computeListWidthInLand(): Int {
        // With integer division, e.g. screen 1200, margin 24, gutter 12: (1200-48-132)/12 = 85 per
        // column, times 8 is 680, plus 9 gutters gives 788.
        return (Box.getScreenWidth() - 2 * marginLarge - ((TOTAL_COLUMN_LARGE - 1) * gutterLarge)) / TOTAL_COLUMN_LARGE * LIST_COLUMN_LARGE +
            ((LIST_COLUMN_LARGE + 1) * gutterLarge)
    }

    private const val TOTAL_COLUMN_LARGE = 12
    private const val LIST_COLUMN_LARGE = 8

    init {
        marginLarge = Box.dimen(ThemeManagerApp.app, 2131165816)
        gutterLarge = Box.dimen(ThemeManagerApp.app, 2131165816)
    }
}
