/*
 * Holds the response's holiday result list, which may be null.
 */
package com.wx.desktop.core.httpapi.response

data class HolidayResponse(
    val holidayResList: List<HolidayResData>?
)
