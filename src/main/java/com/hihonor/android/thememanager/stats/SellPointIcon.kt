package com.hihonor.android.thememanager.stats

/**
 * 卖点图标状态
 */
object SellPointIcon {
    /**
     * 白色
     */
    const val ICON_WHITE = 1

    /**
     * 橙色
     */
    const val ICON_ORANGE = 2
}
