/*
 * Pairs a result code with an optional message; detailCode defaults to an empty string.
 */
package com.hihonor.android.thememanager.support.server

data class CallCode(
    val code: Int,
    val message: String?,
    val detailCode: String? = "",
)
