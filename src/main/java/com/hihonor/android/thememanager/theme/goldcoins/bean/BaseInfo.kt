/*
 * Common base for gold coin server responses, which report status either as resultCode/resultInfo
 * or as code/message. codeStr and messageStr pick whichever is set, and success accepts "0" in
 * either code field.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import unnamed.LogUtil

@Keep
@Parcelize
open class BaseInfo : Parcelable {
    var resultCode: String? = null
    var resultInfo: String? = null
    var code: String? = null
    var message: String? = null
    var errorInfo: ErrorInfo? = null


    /**
     * resultCode wins over code: resultCode "0" with code "500" yields "0", and both null yield an
     * empty string.
     */
    val codeStr: String get() {
        if (resultCode != null) {
            return resultCode!!
        }
        if (code != null) {
            return code!!
        }
        return ""
    }

    val messageStr: String get() {
        if (resultInfo != null) {
            return resultInfo!!
        }
        if (message != null) {
            return message!!
        }
        return ""
    }

    /**
     * Only non-empty fields are appended, each followed by ", ", so the logged line ends with a
     * trailing separator.
     */
    fun printLog(tag: String, title: String = "") {
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(title)) {
            builder.append("$title ---> ")
        }
        if (!TextUtils.isEmpty(code)) {
            builder.append("code : ").append(code).append(", ")
        }
        if (!TextUtils.isEmpty(message)) {
            builder.append("message : ").append(message).append(", ")
        }
        if (!TextUtils.isEmpty(resultCode)) {
            builder.append("resultCode : ").append(resultCode).append(", ")
        }
        if (!TextUtils.isEmpty(resultInfo)) {
            builder.append("resultInfo : ").append(resultInfo).append(", ")
        }
        LogUtil.info(tag, builder.toString())

    }

    /**
     * Compares the raw fields, so an empty resultCode with code "0" still counts as success.
     */
    open fun success(): Boolean {
        return "0".equals(resultCode) || "0".equals(code)
    }
}
