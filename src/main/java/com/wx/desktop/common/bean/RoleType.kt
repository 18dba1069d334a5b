/*
 * Role kinds, each mapped to an integer value of 1 or 2.
 */
package com.wx.desktop.common.bean

enum class RoleType(val value: Int) {
    ORIGINAL(1),
    THEME(2),
}
