/*
 * Obtains, caches and reads per-resource theme content keys, and separately derives a file
 * decryption key from a bundled asset. A license request runs on an RxJava io thread. It signs a
 * fresh ECDH public key with the device certificate key, calls the license endpoint and retries on
 * result codes other than "0". It then turns the response into a content key string.
 * saveResContentKey encrypts that string under the hitopId and writes it to a cache file named by
 * the hitopId, which the read and delete methods later use. getDecryptionKey reads an
 * environment-specific asset, obtains key material from AppKeyUtilV2 and HMACs the resource id
 * with it.
 */
package com.hihonor.android.thememanager.manager

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.hihonor.android.arch.drm.CryptTools
import com.hihonor.android.arch.drm.Ecdh
import com.hihonor.android.arch.drm.aes.decrypt
import com.hihonor.android.arch.drm.aes.encrypt
import com.hihonor.android.arch.drm.data.LicenseContent
import com.hihonor.android.arch.drm.data.LicenseReq
import com.hihonor.android.arch.drm.data.LicenseResp
import com.hihonor.android.thememanager.analytics.helper.ResourceDecryptEvent
import com.hihonor.android.thememanager.analytics.helper.ResourceEncryptionV2Event
import com.hihonor.android.thememanager.analytics.helper.ResourceHuksCheckEvent
import com.hihonor.android.thememanager.app.other.EnvConfigManager
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.secure.android.common.toolv2.AppKeyUtilV2
import com.hihonor.secure.android.common.toolv2.RkResult
import com.networkbench.com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.charset.StandardCharsets
import java.security.KeyPair
import java.security.PrivateKey
import java.util.Base64
import java.util.UUID
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.JvmStatic
import unnamed.JsonCacheUtils
import io.reactivex.Observable
import unnamed.CountLog
import unnamed.MobileInfo
import unnamed.HmacUtils
import unnamed.HuksKeyManager
import unnamed.JoinedLog
import unnamed.LogUtil
import io.reactivex.schedulers.Schedulers
import unnamed.TextLog
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ValueLog

object ThemesKeyStoreManager {

    private const val TAG = "ThemesKeyStoreManager"
    private const val HONOR_CLOUD_RES_TEST = "secret/HonorCloudTest.png"
    private const val HONOR_CLOUD_RES_ONLINE = "secret/HonorCloudOnline.png"
    /**
     * Used only in getDecryptionKey, both as a substring the returned rkInfo must contain and as
     * the middle part of the replacement key string built when it does not.
     */
    private var encryptedContent = "hemeMaster"
    private const val PKG_NAME = "com.hihonor.android.thememanager"

    /**
     * onSuccess is called on both success and failure: the first value is the server result code
     * or a local code such as "100500" or "100459", and the second tells whether a key was cached.
     */
    interface SaveContentKeyCallBack {
        fun onSuccess(saveResult: Pair<String?, Boolean>)
    }

    /**
     * Created once per process with a new random UUID string each time; request takes the device
     * certificates from it and uses it to sign each ECDH public key.
     */
    private val huksCertificate = HuksKeyManager(HuksKeyManager.DEFAULT_ALIAS, UUID.randomUUID().toString(), 12)

    @JvmStatic
    @SuppressLint("CheckResult")
    fun requestThemeLicenseOnly(hitopId: String?, resType: Int, trialFlag: Int, resId: String?, audit: Boolean) {
        JoinedLog.logWithNumber("requestThemeLicenseOnly hitopId = $hitopId resType = $resType trialFlag = ", TAG, trialFlag)
        // A null or empty hitopId or a resType of 0 or less makes this a no-op after the log line.
        // The content key that request returns is discarded here, so nothing is cached.
        hitopId?.takeIf { it.isNotEmpty() }?.takeIf { resType > 0 }?.let { validHitopId ->
            Observable.fromCallable {
                request(validHitopId, resType, trialFlag, resId, 3, audit)
            }.subscribeOn(Schedulers.io())
                .subscribe({
                    CountLog.logWithText("requestThemeLicenseOnly success hitopId = ", validHitopId, TAG)
                },
                    { throwable: Throwable ->
                        JoinedLog.logWithDetail("requestThemeLicenseOnly failed: ", LogUtil.printException(throwable), TAG)
                    })
        }
    }

    /**
     * 请求主题许可证并保存内容密钥
     * @param hitopId 资源唯一id
     * @param resType 资源类型
     * @param trialFlag 是否试用
     * @param saveContentKeyCallBack 结果回调
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun saveResContentKey(
        hitopId: String?,
        resType: Int,
        trialFlag: Int,
        resId: String?,
        saveContentKeyCallBack: SaveContentKeyCallBack?,
        audit: Boolean
    ) {
        JoinedLog.logWithNumber("saveResContentKey hitopId = $hitopId resType = $resType trialFlag = ", TAG, trialFlag)
        hitopId?.takeIf { it.isNotEmpty() }?.takeIf { resType > 0 }?.let { validHitopId ->
            Observable.fromCallable {
                LogUtil.info(TAG, "saveResContentKey request Start")
                return@fromCallable request(validHitopId, resType, trialFlag, resId, 3, audit)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Runs on the main thread; it.second is the decrypted content key and may be null,
                // in which case insertContentKey returns false while the server code is still
                // passed on.
                val isSaved = insertContentKey(validHitopId, it.second)
                saveContentKeyCallBack?.onSuccess(Pair(it.first, isSaved))
            }, { throwable ->
                ResourceHuksCheckEvent.reportV2RequestFailedEvent(
                    validHitopId,
                    "100456",
                    LogUtil.printException(throwable)
                )
                // Failures still go through onSuccess, so callers must check the Boolean rather
                // than expect a separate error path.
                saveContentKeyCallBack?.onSuccess(Pair("100500", false))
                JoinedLog.logWithDetail("saveResContentKey CauseThrowable = ", LogUtil.printException(throwable), TAG)
            })
        } ?: run {
            TextLog.logWithText("saveResContentKey warn : hitopId = ", hitopId, TAG)
            saveContentKeyCallBack?.onSuccess(Pair("100459", false))
        }
    }

    /**
     * Starting with retryCount 3, a non-"0" result recurses with 2, 1 and then 0, and the call at
     * 0 returns whatever came back. This gives at most four network calls, each with a newly
     * generated key pair.
     */
    private fun request(
        hitopId: String, resType: Int, trialFlag: Int, resId: String?, retryCount: Int, isAudit: Boolean
    ): Pair<String?, String?> {
        // Values set before a failure inside the try block are still sent with the request
        var keyPair: KeyPair? = null
        var publicKeyStr: String? = null
        var signDataCertificate: String? = null
        val signDataStr = try {
            keyPair = Ecdh.generateECDHKeyPair()
            val publicKey = Ecdh.getPublicKeyBytes(keyPair?.public)
            publicKeyStr = CryptTools.base64EncodeToString(publicKey)
            signDataCertificate = huksCertificate.deviceCertificates
            // The signature covers the raw public key bytes, not their Base64 form, and is
            // Base64-encoded for the request.
            CryptTools.base64EncodeToString(huksCertificate.doSignData(publicKey))
        } catch (throwable: Exception) {
            JoinedLog.logWithDetail("buildRequest CauseException : ", LogUtil.printException(throwable), TAG)
            ResourceHuksCheckEvent.reportV2RequestFailedEvent(
                hitopId,
                "100455",
                LogUtil.printException(throwable)
            )
            null
        }
        val requestSign = OnlineConfigData.requestSign()
        val udId = MobileInfo.getUdId()
        val licenseReq = LicenseReq(
            requestSign,
            udId,
            resType,
            hitopId,
            resId,
            trialFlag,
            publicKeyStr,
            signDataCertificate,
            signDataStr
        )
        // isAudit only selects which license endpoint is called; the request body is the same.
        val resp = if (isAudit) {
            NetHelper.getAuditApplyThemeLicenseV2(licenseReq, Const.Cache.NET)
        } else {
            NetHelper.getApplyThemeLicenseV2(licenseReq, Const.Cache.NET)
        }

        // A null resp gives a null resultCode, which is not "0", so it is retried until retryCount
        // reaches 0.
        return if ((resp?.resultCode == "0") || retryCount <= 0) {
            val contentKey = decryptContentKey(resp, keyPair?.private)
            resp?.resultCode to contentKey
        } else {
            CountLog.logWithCount(retryCount, "retryCount = ", TAG)
            ResourceEncryptionV2Event.reportThemeLicenseV2FailedEvent(hitopId, resp?.resultCode, resp?.resultInfo)
            request(hitopId, resType, trialFlag, resId, retryCount - 1, isAudit)
        }
    }

    @JvmStatic
    fun exitContentKey(key: String?): Boolean {
        // The trailing == true turns a null key into false, so the result is true only when the
        // cache file for a non-null key has non-empty content.
        return key?.let { !TextUtils.isEmpty(FileUtil2.getFileContent(JsonCacheUtils.getCacheFile(key))) } == true
    }

    @JvmStatic
    fun quiteContentKey(key: String?): ByteArray? {
        return key?.let { id ->
            FileUtil2.getFileContent(JsonCacheUtils.getCacheFile(id)).let {
                // The decrypted string is turned back into bytes with ISO_8859_1, the same charset
                // decryptContentKey used to build it, so each char maps back to exactly one byte.
                decrypt(id, it.toString())?.toByteArray(StandardCharsets.ISO_8859_1)
            }
        }
    }

    @JvmStatic
    fun quiteContentKeyStr(key: String?): String? {
        return if (key != null) {
            FileUtil2.getFileContent(JsonCacheUtils.getCacheFile(key)).let {
                decrypt(key, it.toString())
            }
        } else {
            null
        }
    }

    @JvmStatic
    private fun insertContentKey(hitopId: String, contentKey: String?): Boolean {
        // An empty but non-null key is reported here yet still goes on to encrypt, since the next
        // check rejects only null.
        if (contentKey.isNullOrEmpty()) {
            ResourceEncryptionV2Event.reportThemeLicenseV2FailedEvent(hitopId, "100457", "secretKeyNull")
        }
        return if (hitopId.isNotEmpty() && contentKey != null) {
            val encryptContent = encrypt(hitopId, contentKey)
            if (encryptContent.isNullOrEmpty()) {
                ResourceEncryptionV2Event.reportThemeLicenseV2FailedEvent(hitopId, "100458", "secretKeyError")
            }
            // The result is whatever cacheJsonData returns; a null encryption result gives false
            // without writing a file.
            encryptContent?.let {
                JsonCacheUtils.cacheJsonData(JsonCacheUtils.getCacheFile(hitopId), it)
            } ?: false
        } else {
            false
        }
    }

    @JvmStatic
    fun removeContentKey(key: String?) {
        FileUtil2.deleteFile(JsonCacheUtils.getCacheFile(key))
    }

    @JvmStatic
    fun getDecryptionKey(context: Context?, fileResId: String?): ByteArray? {
        if (context == null || fileResId.isNullOrEmpty()) {
            LogUtil.error(TAG, "getImageByte Invalid input: context or fileRes is null")
            return null
        }
        LogUtil.info(TAG, "getDecryptionKey fileResId = $fileResId")
        val fileHonorCloudPng = getImageByte(context)
        ValueLog.logWithValue("getDecryptionKey fileHonorCloudPng size = ", fileHonorCloudPng?.size, TAG)
        if (fileHonorCloudPng == null) {
            LogUtil.error(TAG, "fileHonorCloudPng is null")
            ResourceDecryptEvent.reportResourceDecryptFailedEvent(
                fileResId,
                "100404",
                "fileHonorCloudPng isEmpty"
            )
            return null
        }
        // AppKeyUtilV2 is initialised with the context on every call before rk2 is used.
        AppKeyUtilV2.init(context)
        val rkResult: RkResult? = AppKeyUtilV2.rk2(context, fileHonorCloudPng, PKG_NAME)
        val rkResultResultCode = rkResult?.resultCode?.resultCode
        var encryptInfo: String? = rkResult?.rkInfo
        LogUtil.warn(TAG, "getDecryptionKey rkResultResultCode is $rkResultResultCode")
        // A non-zero code or empty rkInfo is only reported here; execution continues to the
        // content check below.
        if (rkResultResultCode == null
            || rkResultResultCode != 0 || encryptInfo == null || encryptInfo.isEmpty()
        ) {
            LogUtil.error(TAG, "getDecryptionKey decrypt rkInfo failed")
            ResourceDecryptEvent.reportResourceDecryptFailedEvent(
                fileResId,
                "100404",
                "AppKeyUtilV2 decrypt rkInfo fail resultCode = " + rkResultResultCode +
                    " , fileHonorCloudPng size = " + fileHonorCloudPng.size
            )
        }
        // When rkInfo is null or lacks encryptedContent, it is replaced by a string chosen by
        // environment: "Online" takes the prdT prefix and every other value takes the t prefix.
        if (encryptInfo == null || !(encryptInfo.contains(encryptedContent))) {
            LogUtil.error(TAG, "rkResult rkInfo is error")
            ResourceDecryptEvent.reportResourceDecryptFailedEvent(
                fileResId,
                "100404",
                "AppKeyUtilV2 decrypt rkInfo fail"
            )
            encryptInfo = if (EnvConfigManager.getEnvironmentString() == "Online") {
                "prdT" + encryptedContent + "Key"
            } else {
                "t" + encryptedContent + "Key"
            }
        }
        return try {
            // The key bytes come from encryptInfo in Kotlin's default UTF-8, and the HMAC input is
            // the fileResId bytes, so the result depends only on these two strings. Any exception
            // gives null.
            val secretKey = SecretKeySpec(encryptInfo.toByteArray(), "AES")
            HmacUtils.hmacSha256(secretKey, fileResId.toByteArray())
        } catch (e: Exception) {
            JoinedLog.logWithDetail("getDecryptionKey Exception : ", LogUtil.printException(e), TAG)
            null
        }
    }

    /**
     * The asset is chosen with the same "Online" environment check as getDecryptionKey's
     * replacement key. A missing asset or read error gives null, which the caller reports as
     * "100404".
     */
    private fun getImageByte(context: Context): ByteArray? {
        return try {
            val fileRes = if (EnvConfigManager.getEnvironmentString() == "Online") {
                LogUtil.info(TAG, "onlineImage")
                HONOR_CLOUD_RES_ONLINE
            } else {
                LogUtil.info(TAG, "otherImage")
                HONOR_CLOUD_RES_TEST
            }
            val inputStream = context.resources.assets.open(fileRes)
            val outputStream = ByteArrayOutputStream()
            inputStream.use { input ->
                outputStream.use { output ->
                    val buffer = ByteArray(8192) // 8 KB buffer size
                    var bytesRead: Int
                    // read returns -1 at end of stream; the also block stores each count so that
                    // only the bytes actually read are written.
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                    }
                }
            }
            // Closing a ByteArrayOutputStream has no effect, so its bytes are still available
            // after the use block has closed it.
            outputStream.toByteArray()
        } catch (exception: Exception) {
            JoinedLog.logWithDetail("getImageByte Exception : ", LogUtil.printException(exception), TAG)
            null
        }
    }

    /**
     * 解密获得主题秘钥
     */
    private fun decryptContentKey(licenseResp: LicenseResp?, clientPrivKey: PrivateKey?): String? {
        // Agrees a shared key from the server public key and the client private key of the same
        // attempt, then Base64-decodes and decrypts encryptData. It parses the result as
        // LicenseContent JSON and decrypts encryptCEK with its userPrivateKey. A null response,
        // null key or malformed payload throws and is caught, giving null.
        return try {
            val encryptData: String? = licenseResp?.encryptData
            val serPubKey: String? = licenseResp?.serPubKey
            val clientKey = Ecdh.performKeyAgreement(serPubKey, clientPrivKey)
            val ecdhDecryptData: ByteArray = CryptTools.doECDHDecrypt(
                Base64.getDecoder().decode(encryptData?.toByteArray()), clientKey
            )
            val licenseContent = Gson().fromJson(
                String(ecdhDecryptData),
                LicenseContent::class.java
            )
            // ISO_8859_1 maps each byte to one char, so quiteContentKey can restore the exact
            // bytes after the string is cached.
            String(
                CryptTools.decryptCEK(
                    licenseContent.encryptCEK,
                    licenseContent.userPrivateKey
                ),
                StandardCharsets.ISO_8859_1
            )
        } catch (exception: Exception) {
            JoinedLog.logWithDetail("quietContentKeyCauseException : ", LogUtil.printException(exception), TAG)
            null
        }
    }
}
