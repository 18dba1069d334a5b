/*
 * Holds mutable guide configuration and state; by default the config list is empty, both times are
 * zero, guideTimesAndTime is null and all flags are false.
 */
package com.wx.desktop.common.bean

import androidx.annotation.Keep
import com.wx.desktop.core.httpapi.model.IniUrgeGuide

@Keep
data class ForceGuideDataBean(
    var guideConfigList: List<IniUrgeGuide> = mutableListOf(),
    var userActionTime: Long = 0,
    var urgeGuideSwitch: Boolean = false,
    var guideState: Boolean = false,
    var guideTimesAndTime: String? = null,
    var inGuideStateTimeMil: Long = 0,
    var gotoUnGuideState: Boolean = false
)
