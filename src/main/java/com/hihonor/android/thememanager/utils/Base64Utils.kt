/*
 * Converts strings to and from Base64 through UTF-8 bytes, using Android's default flags; null
 * input gives an empty string both ways.
 */
package com.hihonor.android.thememanager.utils

import android.util.Base64

import kotlin.text.Charsets

class Base64Utils {
    fun getDecryptFromBASE64(value: String?): String {
        if (value == null) {
            return ""
        }
        // Malformed Base64 text makes this throw IllegalArgumentException instead of returning an
        // empty string.
        val decodeStr = Base64.decode(value, 0)
        return String(decodeStr, charset = Charsets.UTF_8)
    }

    fun getEncryptionBASE64(value: String?): String? {
        if (value == null) {
            return ""
        }
        var bt = value.toByteArray(charset = Charsets.UTF_8)
        return Base64.encodeToString(bt, 0)
    }
}
