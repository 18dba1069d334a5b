/*
 * Plugin types, each with an integer code from 1 to 4.
 */
package com.hihonor.hm.plugin.service.enums

//插件类型
enum class PluginType(val value: Int) {
    APK(0x01),
    H5(0x02),
    PROTOCOL(0x03),
    RN(0x04);

    companion object {
        /**
         * Unmatched codes fall back to APK instead of failing, so fromValue(9) returns APK.
         */
        fun fromValue(value: Int): PluginType =
            values().firstOrNull { it.value == value } ?: APK
    }
}
