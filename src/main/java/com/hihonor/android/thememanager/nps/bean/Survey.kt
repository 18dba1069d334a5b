/*
 * A survey payload that holds only an optional url, null by default.
 */
package com.hihonor.android.thememanager.nps.bean

data class Survey(
    val url: String? = null
)
