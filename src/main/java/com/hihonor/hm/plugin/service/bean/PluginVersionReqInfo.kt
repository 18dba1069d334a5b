/*
 * Request for a plugin's version; @JvmOverloads lets Java callers omit trailing optional
 * arguments.
 */
package com.hihonor.hm.plugin.service.bean

import androidx.annotation.Keep

import kotlin.jvm.JvmOverloads

@Keep
class PluginVersionReqInfo @JvmOverloads constructor(
    var pluginNO: String,
    var currentPluginVersionNO: String? = null,
    var pluginVersionType: Int? = null,
    var deviceInfoList: List<DeviceInfo>? = null,
)
