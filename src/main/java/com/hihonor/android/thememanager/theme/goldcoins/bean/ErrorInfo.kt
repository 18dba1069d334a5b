/*
 * Holds an optional error code and message, both null by default.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class ErrorInfo(
    var errCode: String? = null,
    var errMsg: String? = null
)
