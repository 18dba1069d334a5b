/*
 * Groups optional result code, info and decision strings, each null unless given.
 */
package com.hihonor.android.thememanager.riskmanagement.bean

import androidx.annotation.Keep

@Keep
data class AdRiskInfo(
    val resultCode: String? = null,
    val info: String? = null,
    val decision: String? = null
)
