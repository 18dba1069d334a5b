package com.wx.desktop.core.bean

import androidx.annotation.Keep

/**
 * What a web page passes when it asks for the role trial dialog: the trial role and the seconds
 * the trial has left (0 or less once it has run out).
 */
@Keep
data class TrialDialogParam(
    var roleID: Int = 0,
    var leftTime: Int = 0
) {
    fun expired(): Boolean = leftTime <= 0
}
