/*
 * Turns Base64-encoded app keys stored as string resources into plain strings, and signs request
 * bodies with HMAC-SHA256. Each suspend getter reads a resource string on Dispatchers.IO and
 * Base64-decodes it. It then passes those bytes to AppKeyUtil.decryptAppKey, together with a
 * secret read from a bundled asset and the UTF-8 bytes of PACKAGE_NAME. The domestic key and sign
 * use the secret from fileToByte, while the oversea, Russia and Europe keys use overseafileToByte.
 * Which asset is read depends on whether EnvConfigManager reports "Online". Most failures are
 * logged and come back as null.
 */
package com.hihonor.android.thememanager.ads

import android.text.TextUtils
import android.util.Base64
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.app.other.EnvConfigManager
import com.hihonor.secure.android.common.tool.AppKeyUtil
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.IoUtils2
import unnamed.LogHelper
import unnamed.LogUtil

object AdDecryptTools {

    private const val FILE_NAME = "adsdk_secret.png"
    /**
     * Both the domestic and the oversea secret readers fall back to this asset whenever the
     * environment string is anything other than "Online".
     */
    private const val FILE_NAME_1 = "adsdk_secret_1.png"
    private const val OVERSEA_FILE_NAME = "overseaadsdk_secret.png"
    /**
     * Its UTF-8 bytes are the third argument to AppKeyUtil.decryptAppKey in both decrypt paths, so
     * changing it changes the input of every key decryption.
     */
    private const val PACKAGE_NAME = "com.hihonor.android.thememanger"
    private const val TAG = "AdDecryptTools"

    suspend fun getAdAppKey(): String? {
        return try {
            // The resource lookup, Base64 decoding and asset read all run on the IO dispatcher.
            // Malformed Base64 throws before the catch inside decryptAppKey, so it lands in the
            // catch below and yields null.
            withContext(Dispatchers.IO) { decryptAppKey(ThemeManagerApp.getApp().getString(R.string.mcs_ad_app_key_us)) }
        } catch (exception: Exception) {
            LogUtil.info(TAG, "getAdAppKey failed:$exception")
            null
        }
    }

    suspend fun getOverseaAdAppKey(): String? {
        return try {
            withContext(Dispatchers.IO) {
                decryptOverseaAppKey(ThemeManagerApp.getApp().getString(R.string.oversea_mcs_ad_app_key_us))
            }
        } catch (exception: Exception) {
            LogUtil.info(TAG, "getOverseaAdAppKey failed:$exception")
            null
        }
    }

    suspend fun getRussiaAdAppKey(): String? {
        return try {
            withContext(Dispatchers.IO) {
                // The Russia and Europe getters reuse the oversea decryption path and its secret.
                // They differ from it only in the resource string they read.
                decryptOverseaAppKey(ThemeManagerApp.getApp().getString(R.string.russia_mcs_ad_app_key))
            }
        } catch (exception: Exception) {
            LogUtil.info(TAG, "getRussiaAdAppKey failed:$exception")
            null
        }
    }

    suspend fun getEuropeAdAppKey(): String? {
        return try {
            withContext(Dispatchers.IO) {
                decryptOverseaAppKey(ThemeManagerApp.getApp().getString(R.string.gdpr_mcs_ad_app_key))
            }
        } catch (exception: Exception) {
            LogUtil.info(TAG, "getEuropeAdAppKey failed:$exception")
            null
        }
    }

    fun decryptOverseaAppKey(encryptData: String?): String? {
        // Malformed input throws IllegalArgumentException here, outside the catch in
        // decryptoverseaAppKey, so a direct caller of this public method must handle it.
        val encryptBytes: ByteArray = Base64.decode(encryptData, Base64.DEFAULT)
        return decryptoverseaAppKey(encryptBytes)
    }

    private fun decryptAppKey(encryptData: String?): String? {
        val encryptBytes: ByteArray = Base64.decode(encryptData, Base64.DEFAULT)
        return decryptAppKey(encryptBytes)
    }

    // 国外广告Appkey解密
    private fun decryptoverseaAppKey(encryptData: ByteArray?): String? {
        LogUtil.info(TAG, "decryptoverseaAppKey begin")
        return try {
            val appKey: ByteArray? = encryptData
            val secret: ByteArray? = overseafileToByte()
            val packageName = PACKAGE_NAME.toByteArray(StandardCharsets.UTF_8)
            val sign = AppKeyUtil.decryptAppKey(secret, appKey, packageName)
            // If AppKeyUtil returns null, the !! throws, and the Throwable catch below turns that
            // into a null result.
            val result = String(sign!!, StandardCharsets.UTF_8)
            LogUtil.info(TAG, "decryptoverseaAppKey end")
            result
        } catch (exception: Throwable) {
            LogHelper.logThrowable("decryptoverseaAppKey end failed:", TAG, exception)
            null
        }
    }

    private fun decryptAppKey(encryptData: ByteArray?): String? {
        LogUtil.info(TAG, "decryptAppKey begin")
        return try {
            // An IOException from opening the asset inside fileToByte is caught by the Throwable
            // branch below, so the key result becomes null.
            val systemSecret: ByteArray? = fileToByte()
            val packageName = PACKAGE_NAME.toByteArray(StandardCharsets.UTF_8)
            val sign = AppKeyUtil.decryptAppKey(systemSecret, encryptData, packageName)
            val result = String(sign!!, StandardCharsets.UTF_8)
            LogUtil.info(TAG, "decryptAppKey end")
            result
        } catch (exception: Throwable) {
            LogHelper.logThrowable("decryptAppKey end failed:", TAG, exception)
            null
        }
    }

    // 按运行环境读取广告服务Secrect
    @Throws(IOException::class)
    private fun fileToByte(): ByteArray? {
        // The asset is opened outside the try below, so a missing asset throws IOException to the
        // caller. Read failures after opening are only logged and yield null.
        val inputStream = ThemeManagerApp.getApp().assets.open(
            if (EnvConfigManager.getEnvironmentString() == "Online") {
                FILE_NAME
            } else {
                FILE_NAME_1
            }
        )

        var byteArrayOutputStream: ByteArrayOutputStream? = null
        var result: ByteArray? = null
        try {
            byteArrayOutputStream = ByteArrayOutputStream()

            val buffer = ByteArray(1024)
            var len: Int
            // Copies the asset in chunks of at most 1024 bytes until read returns -1. For example,
            // a 2500-byte asset is written as 1024, 1024 and 452 bytes.
            while (inputStream.read(buffer).also { len = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, len)
            }
            result = byteArrayOutputStream.toByteArray()
        } catch (exception: Throwable) {
            LogUtil.info(TAG, "fileToByte failed:$exception")
        } finally {
            IoUtils2.closeQuietly(inputStream)
            IoUtils2.closeQuietly(byteArrayOutputStream)
        }
        return result
    }

    // 国外广告服务读取Secrect
    @Throws(IOException::class)
    private fun overseafileToByte(): ByteArray? {
        // Uses the same reading logic as fileToByte. Only the asset name chosen for the "Online"
        // environment differs.
        val inputStream = ThemeManagerApp.getApp().assets.open(
            if (EnvConfigManager.getEnvironmentString() == "Online") {
                OVERSEA_FILE_NAME
            } else {
                FILE_NAME_1
            }
        )

        var byteArrayOutputStream: ByteArrayOutputStream? = null
        var result: ByteArray? = null
        try {
            byteArrayOutputStream = ByteArrayOutputStream()

            val buffer = ByteArray(1024)
            var len: Int
            while (inputStream.read(buffer).also { len = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, len)
            }
            result = byteArrayOutputStream.toByteArray()
        } catch (exception: Throwable) {
            LogUtil.info(TAG, "overseafileToByte failed:$exception")
        } finally {
            IoUtils2.closeQuietly(inputStream)
            IoUtils2.closeQuietly(byteArrayOutputStream)
        }
        return result
    }

    @Throws(IOException::class)
    fun sign(bodyString: String): String? {
        // The secret is read before the empty-body check and outside the try, so an IOException
        // from opening the asset propagates even when the body is empty.
        val secretBuffer = fileToByte()

        if (TextUtils.isEmpty(bodyString)) {
            LogUtil.info(TAG, "sign paramString isEmpty")
            return null
        }

        if (secretBuffer == null) {
            LogUtil.info(TAG, "sign buffer == null")
            return null
        }

        return try {
            // The whole asset content is the HMAC key. Empty content passes the null check, but
            // SecretKeySpec rejects it with IllegalArgumentException, which the Throwable branch
            // turns into null.
            val secretKeySpec = SecretKeySpec(secretBuffer, "HmacSHA256")
            // 生成一个指定 Mac 算法 的 Mac 对象
            val mac = Mac.getInstance(secretKeySpec.algorithm)
            // 用给定密钥初始化 Mac 对象
            mac.init(secretKeySpec)
            // 完成 Mac 操作
            val sign = mac.doFinal(bodyString.toByteArray(StandardCharsets.UTF_8))
            // HMAC-SHA256 yields 32 bytes, which encode to 44 Base64 characters. NO_WRAP keeps
            // line breaks out of the result.
            Base64.encodeToString(sign, Base64.NO_WRAP)
        } catch (exception: InvalidKeyException) {
            LogUtil.info(TAG, "sign InvalidKeyException $exception")
            null
        } catch (exception: NoSuchAlgorithmException) {
            LogUtil.info(TAG, "sign NoSuchAlgorithmException $exception")
            null
        } catch (exception: Throwable) {
            LogHelper.logThrowable("sign Throwable ", TAG, exception)
            null
        }
    }
}
