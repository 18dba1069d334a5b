package com.hihonor.android.thememanager.apply.resource

// 字体类型
enum class FontType {
    // 默认
    DEFAULT,
    ANDROID,
    // 在线字体
    ONLINE,
    THIRD
}
