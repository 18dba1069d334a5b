/*
 * Pairs a call outcome code with an optional typed payload, which defaults to null.
 */
package com.hihonor.android.thememanager.support.server

data class CallResult<out T>(val callCode: CallCode, val data: T? = null)
