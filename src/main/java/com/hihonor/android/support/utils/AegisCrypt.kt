package com.hihonor.android.support.utils

import android.app.Application
import android.util.Log
import com.google.gson.JsonParser
import com.hihonor.android.support.R
import com.hihonor.secure.android.common.encrypt.aes.AesGcm
import com.hihonor.secure.android.common.encrypt.utils.RootKeyUtil
import com.hihonor.secure.android.common.encrypt.utils.WorkKeyCryptUtil
import java.io.InputStreamReader
import java.io.Reader
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.CommonUtils2.logErrorLine

/**
 * Builds the root key from three segments plus a salt, uses it to decrypt the work key, then uses
 * the work key for AES-GCM. Only P3 is a constant; the other parts are read from assets and
 * resources.
 */
object AegisCrypt {
    private const val TAG = "AegisCrypt"

    private const val PATH_ALPHA = "aegis_config_support_a.json"
    private const val PATH_BRAVO = "aegis_config_support_b.json"
    /**
     * Initial capacity matches the four entries onLoader stores: salt, work key, P1 and P2.
     */
    private const val MAP_SIZE = 4

    private const val AEGIS_WORK_KEY = "aegis.config.support.w"

    private const val AEGIS_ROOT_KEY_P1 = "aegis.config.support.r.j"
    private const val AEGIS_ROOT_KEY_P2 = "aegis.config.support.r.g"
    private const val AEGIS_ROOT_KEY_P3 = "ml5t486slwli9cmnn2z1r6gxk7we1z0a7xmo5v2gbkw98tftoh23k831abn3q7vy"
    private const val AEGIS_ROOT_KEY_SALT = "aegis.config.support.r.m"

    @Volatile
    private var rootKeyUtil: RootKeyUtil? = null

    // 本地密钥分段存放表
    private val localKeyMap = ConcurrentHashMap<String, String>(MAP_SIZE)

    /**
     * An empty string means not yet decrypted or last attempt failed, so the getter retries on
     * every access until it succeeds.
     */
    @Volatile
    private var mWorkKey = ""
    private val workKey: String
        get() {
            Log.d(TAG, "start getWorkKey")
            // Once a non-empty key is cached, rootKeyUtil is never consulted again.
            if (mWorkKey.isNotEmpty()) return mWorkKey
            runCatching {
                mWorkKey = WorkKeyCryptUtil.decryptWorkKeyGcm(
                    localKeyMap[AEGIS_WORK_KEY], rootKeyUtil
                )
                Log.d(TAG, "end getWorkKey")
            }.getOrElse {
                logErrorLine("getWorkKey failed", it.message, TAG)
                // Reset so a failed decrypt is retried on the next access instead of caching a
                // partial value.
                mWorkKey = ""
            }
            return mWorkKey
        }

    /**
     * Initializes the root key utility using a combination of saved keys and additional key segments.
     *
     * This function attempts to create a new instance of `RootKeyUtil` using various cryptographic keys and parameters.
     * If the initialization fails, it logs an error message. The initialization process is logged for debugging purposes.
     */
    private fun initRootKey() {
        Log.d(TAG, "start initRootKey")
        kotlin.runCatching {
            // If loading failed and the map is empty, rootKeyUtil stays null, and the encrypt and
            // decrypt calls run init again next time.
            if (localKeyMap.isNotEmpty()) {
                rootKeyUtil = RootKeyUtil.newInstance(
                    localKeyMap[AEGIS_ROOT_KEY_P1],
                    localKeyMap[AEGIS_ROOT_KEY_P2],
                    AEGIS_ROOT_KEY_P3,
                    localKeyMap[AEGIS_ROOT_KEY_SALT]
                )
            }
        }.onFailure {
            logErrorLine("initRootKey failed", it.message, TAG)
        }
        Log.d(TAG, "end initRootKey")
    }

    /**
     * Load encrypted key segments from asset files into memory
     * Executes only while the key map is still empty
     */
    private fun onLoader(application: Application) {
        // Any entry counts as loaded, including entries left by a load that failed partway, so
        // later calls skip reloading.
        if (localKeyMap.isNotEmpty()) return

        val curTime = System.currentTimeMillis()
        // Declared outside runCatching so both readers can be closed whether parsing succeeded or
        // threw.
        var inA: Reader? = null
        var inB: Reader? = null
        val result = runCatching {
            inA = InputStreamReader(application.assets.open(PATH_ALPHA))
            val strA = JsonParser.parseReader(inA).asJsonObject
            // A key absent from the JSON makes getAsJsonPrimitive return null, and the dereference
            // throws inside runCatching.
            localKeyMap[AEGIS_ROOT_KEY_SALT] = strA.getAsJsonPrimitive(AEGIS_ROOT_KEY_SALT).asString
            localKeyMap[AEGIS_WORK_KEY] = strA.getAsJsonPrimitive(AEGIS_WORK_KEY).asString
            localKeyMap[AEGIS_ROOT_KEY_P1] = application.resources.getString(R.string.aegis_config_support_r_j)

            inB = InputStreamReader(application.assets.open(PATH_BRAVO))
            val strB = JsonParser.parseReader(inB).asJsonObject
            localKeyMap[AEGIS_ROOT_KEY_P2] = strB.getAsJsonPrimitive(AEGIS_ROOT_KEY_P2).asString

            Log.d(TAG, "onLoader() cost= {${System.currentTimeMillis() - curTime}}ms")
            Log.d(TAG, "[localKeyMap]: ${localKeyMap.size} entries")
        }
        // Close errors are swallowed so they cannot hide the load result handled below.
        runCatching {
            inA?.close()
            inB?.close()
        }
        // Load failures are only logged; init still goes on to initRootKey.
        result.onFailure {
            Log.e(TAG, it.toString())
        }
    }

    /**
     * Initialize module state for cryptographic operations.
     *
     * This function performs the following steps:
     * 1. Loads encrypted key components from asset files into memory
     * 2. Initializes the root key utility with saved keys and asset file keys
     *
     * @param application The Application instance used to access assets and resources.
     */
    fun init(application: Application) {
        Log.d(TAG, "start init")
        // Must run first: initRootKey reads the segments this fills into localKeyMap.
        onLoader(application)
        initRootKey()
        Log.d(TAG, "end init")
    }

    /**
     * Encrypts a plain text string using the AES-GCM encryption algorithm.
     *
     * @param plainText The plain text string to be encrypted.
     * @param application The Application instance, used for initialization if the root key utility is not already set up.
     * @return The encrypted string. If encryption fails, an empty string is returned.
     */
    fun encryptAesGcm(plainText: String, application: Application): String {
        Log.d(TAG, "start encryptAesGcm")
        val encryptedText = runCatching {
            if (null == rootKeyUtil) {
                init(application)
            }
            // workKey is "" when its decryption failed; that value is still passed to AesGcm.
            val result = AesGcm.encrypt(plainText, workKey)
            Log.d(TAG, "end encryptAesGcm $result")
            return@runCatching result
        }.getOrElse {
            logErrorLine("encryptAesGcm failed", it.message, TAG)
            ""
        }
        return encryptedText
    }

    /**
     * Decrypts an encrypted string using the AES-GCM decryption algorithm.
     *
     * @param encryptText The encrypted string to be decrypted.
     * @param application The Application instance used to initialize the root key utility if it is not already set.
     * @return The decrypted string. If an error occurs during decryption, logs an error and returns an empty string.
     *
     * This function utilizes the `AesGcm.decrypt` method to decrypt the provided cipher text.
     * If the root key utility is not initialized, it invokes the `init` function with the provided Application instance.
     */
    fun decryptAesGcm(encryptText: String, application: Application): String {
        Log.d(TAG, "start decryptAesGcm")
        val decryptedText = runCatching {
            if (null == rootKeyUtil) {
                init(application)
            }
            val result = AesGcm.decrypt(encryptText, workKey)
            Log.d(TAG, "end decryptAesGcm")
            return@runCatching result
        }.getOrElse {
            logErrorLine("decryptAesGcm failed", it.message, TAG)
            ""
        }
        return decryptedText
    }

    /**
     * Launching with Dispatchers.IO overrides MainScope's main dispatcher, so the callback runs on
     * an IO thread. Callers must switch threads before touching views.
     */
    fun decryptAesGcmAsync(encryptText: String, application: Application, callback: (String) -> Unit) {
        Log.d(TAG, "decryptAesGcmAsync begin")
        MainScope().launch(Dispatchers.IO) {
            if (rootKeyUtil == null) {
                Log.d(TAG, "decryptAesGcmAsync init first")
                init(application)
            }
            val result = decryptAesGcm(encryptText, application)
            Log.d(TAG, "decryptAesGcmAsync result received")
            callback.invoke(result)
        }
    }
}
