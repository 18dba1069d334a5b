/*
 * Holds one config entry as a key and a value, both nullable and defaulting to null.
 */
package com.hihonor.android.thememanager.hitop.entity

data class OnlineConfig(
    val configKey: String? = null,
    val configValue: String? = null
)
