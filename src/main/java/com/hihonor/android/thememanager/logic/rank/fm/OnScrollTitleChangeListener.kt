package com.hihonor.android.thememanager.logic.rank.fm

import com.hihonor.android.thememanager.hitop.mate.ItemSlot

/**
 * 上下滑时，标题改变的监听
 *
 */
interface OnScrollTitleChangeListener {
    /**
     * 上下滑动时，标题改变
     *
     * @param title 修改后的标题
     * @param alpha 修改后标题的透明度
     */
    fun onTitleScrollChanged(title: String?, alpha: Float)

    /**
     * 第一个榜单加载完毕
     *
     * @param firstItemSlot 是哪个榜单
     */
    fun onFirstItemLoaded(firstItemSlot: ItemSlot?)
}
