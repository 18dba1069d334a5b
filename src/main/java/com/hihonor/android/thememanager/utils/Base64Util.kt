/*
 * Converts strings to and from standard Base64 over UTF-8 bytes. Decoding logs malformed input and
 * returns null instead of throwing, while encoding has no failure path.
 */
package com.hihonor.android.thememanager.utils

import unnamed.ErrorLogger4
import java.util.Base64

object Base64Util {

    const val TAG = "Base64Util"

    fun base64Decode(encodedData: String): String? {
        var decodedData: String? = null
        try {
            val decodedBytes = Base64.getDecoder().decode(encodedData)
            decodedData = String(decodedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            ErrorLogger4.logPrefixed("decode failed: ", e.message, TAG)
        }
        return decodedData
    }

    fun base64Encode(data: String): String {
        return Base64.getEncoder().encodeToString(data.toByteArray(Charsets.UTF_8))
    }
}
