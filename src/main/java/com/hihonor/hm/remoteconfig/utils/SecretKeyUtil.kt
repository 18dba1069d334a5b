/*
 * Builds request signatures. calculateSignature joins "POST" and the request parts with "&" into
 * one message, then calculateHmacSha256 signs it with HMAC-SHA256 under a Base64-decoded secret
 * and returns Base64 text. Any failure yields an empty string. generateRandomString makes a
 * 32-character lowercase-alphanumeric string.
 */
package com.hihonor.hm.remoteconfig.utils

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

/**
 * 签名util
 * */
object SecretKeyUtil {

    /**
     * 计算签名
     * */
    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
    fun calculateHmacSha256(message: String, signatureSecret: String): String {
        val sha256HMAC = Mac.getInstance("HmacSHA256")
        // The secret must be Base64 text; a malformed value makes Base64.decode throw, and
        // calculateSignature's catch turns that into an empty string.
        val keyBytes = Base64.decode(signatureSecret.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
        val secretKey = SecretKeySpec(keyBytes, "HmacSHA256")
        sha256HMAC.init(secretKey)

        val rawHmac = sha256HMAC.doFinal(message.toByteArray(StandardCharsets.UTF_8))
        // NO_WRAP keeps the 44-character encoding of the 32-byte digest on one line.
        return Base64.encodeToString(rawHmac, Base64.NO_WRAP)
    }

    /**
     * 计算签名串
     * */
    fun calculateSignature(
        path: String,
        getBody: String,
        postBody: String,
        appId: String,
        secretKey: String,
        headerTimeStamp: String,
    ): String {
        // Example: path "/a", getBody "x", postBody "", appId "id" and timestamp "1" give
        // "POST&/a&x&&id&1".
        val message = StringBuilder()
            .append("POST")
            .append("&").append(path)
            .append("&").append(getBody)
            .append("&").append(postBody)
            .append("&").append(appId)
            .append("&").append(headerTimeStamp)
            .toString()

        return try {
            calculateHmacSha256(message, secretKey)
        } catch (e: Exception) {
            RemoteLogUtil.e("RemoteConfigManager", "SecretKeyUtil: $e")
            ""
        }
    }

    fun generateRandomString(): String {
        val allowedChars = ('a'..'z') + ('0'..'9')
        // Each of the 32 characters is picked uniformly from 36 choices: 26 letters plus 10
        // digits.
        return (1..32)
            .map { Random.nextInt(0, allowedChars.size) }
            .map(allowedChars::get)
            .joinToString("")
    }
}
