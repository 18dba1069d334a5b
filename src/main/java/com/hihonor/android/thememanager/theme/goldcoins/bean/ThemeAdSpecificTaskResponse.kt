/*
 * Holds a response with an optional success flag and untyped data, judging success from the
 * inherited code and rendering the set fields as one log string.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import android.text.TextUtils

import androidx.annotation.Keep

@Keep
data class ThemeAdSpecificTaskResponse(
    var success: Boolean?,
    var data: Any?
) : BaseInfo() {

    override fun success(): Boolean {
        // Ignores the success field; a null code matches neither literal, so it returns false.
        return "0" == code || "200" == code
    }

    fun printLog(): String {
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(code)) {
            builder.append("code : ").append(code).append(", ")
        }
        data?.let {
            builder.append("data : ").append(data).append(", ")
        }
        builder.append("success : ").append(success).append(", ")
        errorInfo?.let {
            builder.append("errorInfo : ").append(errorInfo)
        }
        return builder.toString()
    }
}
