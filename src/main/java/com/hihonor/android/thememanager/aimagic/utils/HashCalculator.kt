/*
 * Computes an MD5 digest of a whole file and can Base64-encode it. getFileMd5Base64 builds on
 * getFileMd5, which builds on getDigest.
 */
package com.hihonor.android.thememanager.aimagic.utils

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Base64

object HashCalculator {

    const val ALGO_HASH = "MD5"

    /**
     * 获取默认的digest
     */
    private fun getDigest(algorithm: String = ALGO_HASH): MessageDigest {
        try {
            return MessageDigest.getInstance(algorithm)
        } catch (e: NoSuchAlgorithmException) {
            // This rethrows the error unchecked, so callers need no checked handling. Inside
            // getFileMd5 it is caught and turned into null.
            throw IllegalArgumentException(e)
        }
    }

    /**
     * 获取方案文件的MD5值
     */
    @Throws(IOException::class)
    fun getFileMd5(file: File): ByteArray? {
        // The read sits outside the try, so an IOException from reading reaches the caller instead
        // of becoming null.
        val fileContent = file.readBytes()
        return try {
            getDigest().digest(fileContent)
        } catch (e: Throwable) {
            MyLog.error("ImageValidateUtil_TAG", "unable to get file md5", e)
            null
        }
    }

    /**
     * 获取方案文件的MD5值的Base64编码
     */
    @Throws(IOException::class)
    fun getFileMd5Base64(file: File): String? {
        return getFileMd5(file)?.let { Base64.getEncoder().encodeToString(it) }
    }
}
