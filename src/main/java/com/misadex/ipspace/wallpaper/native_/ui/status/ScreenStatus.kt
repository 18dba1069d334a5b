package com.misadex.ipspace.wallpaper.native_.ui.status

/**
 * 屏幕状态
 */
internal enum class ScreenStatus {
    SCREEN_ON,      // 屏幕点亮
    SCREEN_OFF      // 屏幕关闭
}
