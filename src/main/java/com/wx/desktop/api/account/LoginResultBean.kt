/*
 * Pairs a login success flag with an error message, empty by default.
 */
package com.wx.desktop.api.account

data class LoginResultBean(
    val success: Boolean,
    val errorMsg: String = ""
)
