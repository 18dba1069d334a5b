/*
 * Decodes a standard Base64 string to UTF-8 text; malformed input makes java.util.Base64 throw
 * IllegalArgumentException.
 */
package com.hihonor.hm.cem_sdk.util

import java.util.Base64

internal object EncryptionUtil {
    fun decodeBase64ToString(base64String: String): String {
        val decodedBytes = Base64.getDecoder().decode(base64String)
        return String(decodedBytes, Charsets.UTF_8)
    }
}
