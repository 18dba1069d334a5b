/*
 * Carries a failed server call's URL, code and message, plus flags for showing a toast or network
 * error.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

data class ServerResponseError(
    val apiServiceUrl: String,
    val responseCode: String?,
    val message: String?,
    val toast: Boolean = true,
    val showNetworkError: Boolean = false,

    val errCode: String? = null,
    val errMsg: String? = null
)
