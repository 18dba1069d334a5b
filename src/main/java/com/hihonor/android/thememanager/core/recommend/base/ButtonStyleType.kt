package com.hihonor.android.thememanager.core.recommend.base

/**
 * 底部按钮样式类型
 */
enum class ButtonStyleType {
    /** 经典样式 */
    CLASSIC,

    /** 单按钮圆角样式 */
    SINGLE
}
