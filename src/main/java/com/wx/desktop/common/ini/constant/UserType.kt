package com.wx.desktop.common.ini.constant

/**
 * 用户类型
 * 0:重度
 * 1:中度
 * 2:轻度
 */
enum class UserType(val value: Int) {
    /**
     * The codes 0 to 2 follow declaration order, so each value equals its ordinal.
     */
    HEAVY(0), Middle(1), LOW(2)
}
