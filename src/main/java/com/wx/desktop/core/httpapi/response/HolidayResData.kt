/*
 * Holds a role's day and night image URLs and their validity time.
 */
package com.wx.desktop.core.httpapi.response

data class HolidayResData(
    val roleId: String,
    val dayImgUrl: String,
    val nightImgUrl: String,
    val validityTime: String)
