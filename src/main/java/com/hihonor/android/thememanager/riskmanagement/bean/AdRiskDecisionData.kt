/*
 * Carries one optional decision string, null when not supplied.
 */
package com.hihonor.android.thememanager.riskmanagement.bean

import androidx.annotation.Keep

@Keep
data class AdRiskDecisionData(
    val decision: String? = null
)
