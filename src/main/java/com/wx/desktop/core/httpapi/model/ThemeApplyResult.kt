/*
 * Gson-mapped code and message from applying a theme; code is 5 when absent.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ThemeApplyResult(@SerializedName("code") val code: Int = 5, @SerializedName("msg") val msg: String? = null)
