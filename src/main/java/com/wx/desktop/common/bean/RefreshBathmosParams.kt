/*
 * Request parameters identifying a role, its source, and an optional message and flag.
 */
package com.wx.desktop.common.bean

data class RefreshBathmosParams(
    val roleId: Int,
    val from: String,
    val msg: String = "",
    val now: Boolean = false
)
