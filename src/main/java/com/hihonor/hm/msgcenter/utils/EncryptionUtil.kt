/*
 * Decodes Base64 text to UTF-8 strings, and turns a string into Base64 AES ciphertext keyed by
 * that same string. encrypt derives a 16-character key from the input with padOrTruncateString,
 * encrypts the whole input with AES in ECB mode with PKCS7 padding, and Base64-encodes the result.
 * An empty input, or any exception along the way, yields an empty string; exceptions are also
 * logged.
 */
package com.hihonor.hm.msgcenter.utils

import android.annotation.SuppressLint
import com.hihonor.hm.msgcenter.ktx.printSecurely
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

internal object EncryptionUtil {

    fun decodeBase64ToString(base64String: String): String {
        val decodedBytes = Base64.getDecoder().decode(base64String)
        return String(decodedBytes, Charsets.UTF_8)
    }

    @SuppressLint("GetInstance")
    fun encrypt(input: String): String {
        if (input.isEmpty()) {
            return ""
        }
        // For example, "abc" becomes "abc" plus thirteen '=' characters, and a 20-character input
        // keeps only its first 16 characters.
        val encryptionKey = padOrTruncateString(input)
        try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            // The key bytes are the UTF-8 encoding of 16 characters, so non-ASCII input gives a
            // longer key. A length that AES rejects makes init throw, and encrypt then returns "".
            val secretKeySpec = SecretKeySpec(encryptionKey.toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
            val encryptedBytes = cipher.doFinal(input.toByteArray())
            return Base64.getEncoder().encodeToString(encryptedBytes)
        } catch (t: Exception) {
            t.printSecurely("EncryptionUtil")
        }
        return ""
    }

    // The AES key is taken from the input itself, brought to 16 characters.
    private fun padOrTruncateString(input: String): String {
        return if (input.length < 16) {
            input.padEnd(16, '=')
        } else {
            input.substring(0, 16)
        }
    }
}
