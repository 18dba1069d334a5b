package com.hihonor.android.thememanager.analytics.callback

/**
 * 右移方向
 */
const val DIRECTION_RIGHT = 0

/**
 * 左移方向
 */
const val DIRECTION_LEFT = 1

/**
 * 其他方向
 */
const val DIRECTION_OTHER = 2

/**
 * ViewPager移动方向回调接口
 */
interface ViewPagerDirection {
    /**
     * 移动的方向，左移还是右移
     *
     * @param direction direction 0右移，1左移
     */
    fun moveDirection(direction: Int)
}
