/*
 * Pairs each of four push platforms with its string value.
 */
package com.wx.desktop.api.push.bean

enum class PushPlatformType(val value:String) {
    MI("xiaomi"),
    HUAWEI("huawei"),
    VIVO("vivo"),
    HONOR("honor")
}
