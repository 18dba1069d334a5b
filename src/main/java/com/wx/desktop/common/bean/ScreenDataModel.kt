/*
 * Mutable holder of screen-usage figures: Long timestamps for screen and user-present events and
 * Int daily counts and durations, every field defaulting to zero.
 */
package com.wx.desktop.common.bean

data class ScreenDataModel(
    var continueUseRecordTime: Long = 0,
    var reFlushDataTime: Long = 0,
    var recordDataTime: Long = 0,
    var screenOnTime: Long = 0,
    var screenOffTime: Long = 0,
    var userPresentTime: Long = 0,
    var todayScreenOnCount: Int = 0,
    var todayUserPresentCount: Int = 0,
    var todayUseDuration: Int = 0,
    var nowUseDuration: Int = 0,
    var sinceLastScreenOnDuration: Int = 0,
    var sinceLastUserPresentDuration: Int = 0,
)
