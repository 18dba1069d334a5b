/*
 * Holds one operation's type, its result and an optional reason for reporting.
 */
package com.hihonor.android.thememanager.analytics.bean

data class AmsReportBean(
    val operationType: String,
    val operationResult: String,
    val resultReason: String?,
)
