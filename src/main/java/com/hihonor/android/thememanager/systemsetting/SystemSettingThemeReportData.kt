/*
 * A serializable value holding one page-exposure report; buttonsExposure defaults to false.
 */
package com.hihonor.android.thememanager.systemsetting

import java.io.Serializable

data class SystemSettingThemeReportData(
    val appPage: String,
    val description: String,
    val buttonsExposure: Boolean = false
) : Serializable
