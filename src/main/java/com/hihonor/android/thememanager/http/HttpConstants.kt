/*
 * Defines the server error codes and HTTP statuses that signal authorization failures, plus the
 * channel header value for the theme app.
 */
package com.hihonor.android.thememanager.http

const val AUTH_ERROR_CODE = "E000013"
const val AUTH_ERROR_RESPONSE_CODE = 500
const val AUTH_ERROR_CODE_SECOND = "E000011"
const val AUTH_ERROR_RESPONSE_CODE_SECOND = 409
const val AUTH_ERROR_RESPONSE_CODE_THIRD = 400 //参数错误
const val LOSE_AUTH_CODE = "E000014"
const val HEAD_CHANNEL_THEME_APP = "CH0000000000"
