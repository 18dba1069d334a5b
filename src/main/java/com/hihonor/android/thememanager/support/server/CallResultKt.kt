/*
 * Builds the outcome codes for server calls and sorts them into three groups. The success, cancel
 * and error factories wrap an integer constant with a message. The extension checks look only at
 * the integer, so any code other than 0 or 1, including -1 for unknown, counts as an error.
 */
@file:JvmName("CallResultKt")

package com.hihonor.android.thememanager.support.server

fun cancelCode(): CallCode = CallCode(CODE_CANCEL, "canceled")

fun errorCodeUnknown() = errorCode(CODE_UNKNOWN, "unknown error")

fun errorCode(code: Int, message: String?, detailCode: String? = "") =
        CallCode(code, message, detailCode)

fun successCode(): CallCode = mSuccessCode

/**
 * This single instance is shared, so every successCode() call returns the same object.
 */
private val mSuccessCode = CallCode(CODE_SUCCESS, "success")

const val CODE_UNKNOWN = -1
const val CODE_SUCCESS = 0
const val CODE_CANCEL = 1
const val CODE_VERSION_ERROR = 2
const val CODE_PERMISSION_ERROR = 3
const val CODE_PARAMS_ERROR = 4
const val CODE_NETWORK_ERROR = 5
const val CODE_IO_ERROR = 6
const val CODE_APP_ERROR = 7
const val CODE_SERVICE_ERROR = 8
const val CODE_SIGN_ERROR = 9
const val CODE_AUTH_ERROR = 10
const val CODE_SYSTEM_VERSION_INVALID_ERROR = 11
const val CODE_COLLECTION_IS_EMPTY_ERROR = 12
const val CODE_BUSINESS_ERROR = 13

fun CallCode.isSuccess() = (code == CODE_SUCCESS)
fun CallCode.isCanceled() = (code == CODE_CANCEL)
fun CallCode.isError() = (!isSuccess() && !isCanceled())
