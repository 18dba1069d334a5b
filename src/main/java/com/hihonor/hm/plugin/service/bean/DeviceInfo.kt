/*
 * Holds a device's model, firmware and hardware version strings, each optional and mutable.
 */
package com.hihonor.hm.plugin.service.bean

data class DeviceInfo(
    var deviceModel: String? = null,
    var firmwareVersion: String? = null,
    var hardwareVersion: String? = null
)
