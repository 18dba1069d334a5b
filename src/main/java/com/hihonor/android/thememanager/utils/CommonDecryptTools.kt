/*
 * Returns a usable key from a Base64-encoded encrypted one: the asset common_enc_key.png is read
 * as raw bytes and passed, with the decoded data and the package name as bytes, to
 * AppKeyUtil.decryptAppKey, whose output is read as UTF-8. getDecKeyAsync blocks its caller while
 * getDecKey runs this on the IO dispatcher, and outside the Online environment the key comes back
 * unchanged. Any exception during decryption is logged and yields null.
 */
package com.hihonor.android.thememanager.utils

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.app.other.EnvConfigManager
import com.hihonor.secure.android.common.tool.AppKeyUtil
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import android.util.Base64
import unnamed.StreamUtils
import unnamed.LogHelper
import unnamed.ThrowableLog

object CommonDecryptTools {
    /**
     * 解密逻辑
     *
     * @param encryptData base64数据
     * @return 返回正常密钥
     */
    private fun decryptAppKey(encryptData: String): String? {
        LogHelper.info(TAG, "decrypt Key begin")
        var bytes: String?
        try {
            // key密钥，fileToByte()读取项目assets下的密钥图片
            val keyByte: ByteArray? = fileToByte()
            // 原密钥的加密字节
            val encryptDataBytes: ByteArray = Base64.decode(encryptData, Base64.DEFAULT)
            // 应用包名
            val appIdByte: ByteArray = "com.hihonor.android.thememanager".toByteArray(Charsets.UTF_8)
            val decryptAppKey: ByteArray = AppKeyUtil.decryptAppKey(keyByte, encryptDataBytes, appIdByte)
            bytes = String(decryptAppKey, Charsets.UTF_8)
            LogHelper.info(TAG, "decrypt Key end")
        } catch (e: Throwable) {
            ThrowableLog.printError("decrypt Key end failed:", TAG, e)
            bytes = null
        }
        return bytes
    }

    /**
     * 文件转字节数组
     *
     * @return 返回字节数组
     */
    private fun fileToByte(): ByteArray? {
        // open sits outside the try, so a missing asset throws up to decryptAppKey, where it is
        // logged and turns into null.
        val fs: InputStream = ThemeManagerApp.app.getAssets().open(FILE_NAME)
        val baos = ByteArrayOutputStream()
        var bytes: ByteArray? = null

        try {
            val buffer = ByteArray(1024)
            var len = 0

            // Copies in 1024-byte chunks until read returns -1, writing only the len bytes each
            // read actually filled.
            while ((fs.read(buffer).also { len = it }) != -1) {
                baos.write(buffer, 0, len)
            }

            bytes = baos.toByteArray()
        } catch (t: Throwable) {
            LogHelper.info(TAG, "fileToByte failed:$t")
        } finally {
            StreamUtils.closeQuietly(fs)
            StreamUtils.closeQuietly(baos)
        }
        return bytes
    }

    /**
     * Only the exact string Online selects decryption; every other environment value passes the
     * key through untouched.
     */
    private suspend fun getDecKey(key: String) = withContext(Dispatchers.IO) {
        if (EnvConfigManager.getEnvironmentString() != "Online") {
            return@withContext key
        } else {
            return@withContext decryptAppKey(key)
        }
    }

    /**
     * runBlocking makes this synchronous despite the name, so the calling thread waits for the
     * asset read and decryption.
     */
    fun getDecKeyAsync(key: String): String? {
        return runBlocking {
            return@runBlocking getDecKey(key)
        }
    }

    private const val FILE_NAME = "common_enc_key.png"

    private val TAG: String = "CommonDecryptTools"
}
