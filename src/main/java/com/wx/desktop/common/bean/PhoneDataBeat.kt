package com.wx.desktop.common.bean

import androidx.annotation.Keep

/**
 * One day of phone use kept by ScreenDataManager (stored as JSON under the day's date): when it
 * was recorded, unlock count, minutes used, longest session in minutes, and the step fields the
 * page also reads (footCount, footLength, footCalorie), as the page's getUsePhoneData names them.
 */
@Keep
data class PhoneDataBeat(
    var time: Long = 0L,
    var phoneCount: String = "0",
    var phoneTime: String = "0",
    var phoneMaxTime: String = "0",
    var footCount: String = "0",
    var footLength: String = "0",
    var footCalorie: String = "0"
)
