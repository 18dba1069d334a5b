package com.hihonor.android.thememanager.support.server

import androidx.annotation.Keep

/**
 * environment status information
 */
@Keep
data class ThemeEnvResponse(
    val hasNet: Boolean,
    val isSign: Boolean,
    val isAuth: Boolean,
)
