/*
 * Provides string helpers for masking, Base64, color parsing and MD5 hex digests, each a
 * standalone extension.
 */
@file:JvmName("StringExtsKt")

package com.hihonor.android.thememanager.utils

import android.graphics.Color
import java.security.MessageDigest
import kotlin.math.max
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

/**
 * The tail is at least 4 chars, so with the default 13812345678 becomes *******5678. Null, empty,
 * or strings no longer than the tail come back unchanged.
 */
@JvmOverloads
fun String?.desensitization(tailLen: Int = 4) :String?{
    val l = max(tailLen,4)
    if (this != null && this.isNotEmpty() && this.length > l) {
        return this.replaceRange(
            0,
            this.length - l,
            "*".repeat(this.length - l)
        )
    }
    return this
}

fun String.base64Encode(): String = Base64Util.base64Encode(this)

/**
 * Empty strings give null without parsing, and a value Color.parseColor rejects is logged and also
 * gives null.
 */
fun String.parseColor(): Int? = try {
    if (this.isNotEmpty()) {
        Color.parseColor(this)
    } else {
        null
    }
} catch (e: Throwable) {
    ErrorLogger.logWithPrefix("parseColor error ", this, "parseColor")
    null
}

/**
 * Gives 32 lowercase hex chars from the UTF-8 bytes. If MD5 fails, the decimal hashCode is
 * returned instead.
 */
fun String.toMd5(): String {
    return try {
        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        digest.update(this.toByteArray())

        val bytes: ByteArray = digest.digest()

        val sb: StringBuilder = StringBuilder()

        for (b: Byte in bytes) {
            sb.append(String.format("%02x", b))
        }

        sb.toString()
    } catch (e: Exception) {
        LogUtil2.error("toMd5", "md5 error. ${LogUtil2.printException(e)}")
        this.hashCode().toString()
    }
}
