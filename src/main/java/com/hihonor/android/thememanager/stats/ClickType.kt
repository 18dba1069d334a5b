package com.hihonor.android.thememanager.stats

/*
 * 点击类型
 */
object ClickType {
    /* 8 - 点击项目 */
    const val CLICK_ITEM: String = "8"

    /* 9 - 点击领取权益按钮 */
    const val CLICK_FREE_CLAIM: String = "9"
}
