/*
 * Returns the rank page's top padding: it is nonzero only in split-window mode while not expanded,
 * and zero otherwise.
 */
package com.hihonor.android.thememanager.logic.rank.util

import android.content.Context

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.R

import unnamed.ScreenUtils2

/**
 * 榜单页面顶部间距
 */
object RankTopPadding {
    /**
     * 获取顶部间距
     */
    fun getTopPadding(context: Context): Int {
        return if (ScreenUtils2.isSplitWindowMode(context) && !ScreenUtils2.isExpandState()) {
            // This sums the search view height and the override top padding, which is counted
            // twice.
            Box.dimen(context, R.dimen.hwsearchview_preferred_height) + Box.dimen(context, R.dimen.ma_universal_padding_top_size_override_sw_dimen) + Box.dimen(context, R.dimen.ma_universal_padding_top_size_override_sw_dimen)
        } else {
            0
        }
    }
}
