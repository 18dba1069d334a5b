package com.hihonor.android.thememanager.stats

/**
 * 跳转弹窗埋点事件入口
 */
object ClickStats {
}
