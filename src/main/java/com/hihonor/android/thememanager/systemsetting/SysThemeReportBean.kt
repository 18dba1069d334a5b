/*
 * Holds the values reported for a system theme page, with defaults for the optional fields.
 */
package com.hihonor.android.thememanager.systemsetting

data class SysThemeReportBean(
    val appPage: Int,
    val description: String = "",
    val isButtonsExposure: Boolean = false,
    val isMyDownloadExposure: Boolean = false
)
