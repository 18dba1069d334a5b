/*
 * Wraps AesGcmKS encryption and decryption with an in-memory cache, so a string already encrypted
 * or decrypted is not sent to AesGcmKS again. Every call that reaches AesGcmKS writes both of its
 * cache entries before returning or calling back. The async variants run AesGcmKS on the IO
 * dispatcher and deliver the result on Main. releaseCache empties the shared map for all aliases.
 */
package com.hihonor.android.arch.drm

import com.hihonor.secure.android.common.encrypt.keystore.aes.AesGcmKS
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Keeps one map for both directions. A ciphertext is stored under its plaintext joined with the
 * alias, and a plaintext under its ciphertext, so either string looks up the other.
 */
internal object AesGcmKeyStore {
    /**
     * 原文与密文的双向缓存
     */
    private val aesGcmKeyStoreCache = ConcurrentHashMap<String, String>()

    private fun insertOriginalOrKeyStoreCache(key: String, value: String) {
        aesGcmKeyStoreCache[key] = value
    }

    private fun queryOriginalOrKeyStoreCache(key: String) : String? {
        return aesGcmKeyStoreCache[key]
    }

    fun decrypt(alias: String, keyStore: String): String {
        val cached = queryOriginalOrKeyStoreCache(keyStore)
        // A null or empty cached value counts as a miss, so an empty plaintext is decrypted again
        // on every call.
        if (cached.isNullOrEmpty()) {
            return AesGcmKS.decrypt(alias, keyStore).apply {
                insertOriginalOrKeyStoreCache(keyStore, this)
                // This reverse entry lets a later encrypt of the same plaintext under the same
                // alias return this ciphertext without calling AesGcmKS.
                insertOriginalOrKeyStoreCache(encryptCacheKey(alias, this), keyStore)
            }
        }
        return cached
    }

    fun decryptAsync(alias: String, keyStore: String, result: (String?) -> Unit) {
        val cached = queryOriginalOrKeyStoreCache(keyStore)
        if (cached.isNullOrEmpty()) {
            // Both branches post the callback to Main, so result is never invoked on the caller's
            // thread, even on a cache hit.
            GlobalScope.launch(Dispatchers.IO) {
                AesGcmKS.decrypt(alias, keyStore).apply {
                    insertOriginalOrKeyStoreCache(keyStore, this)
                    insertOriginalOrKeyStoreCache(encryptCacheKey(alias, this), keyStore)
                    GlobalScope.launch(Dispatchers.Main) {
                        result.invoke(this@apply)
                    }
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                result.invoke(cached.toString())
            }
        }
    }

    private fun encryptCacheKey(alias: String, original: String): String = "$alias\u0000$original"

    fun encrypt(alias: String, original: String): String? {
        // Because the key includes the alias, the same plaintext under two aliases is cached as
        // two separate ciphertexts.
        val cached = queryOriginalOrKeyStoreCache(encryptCacheKey(alias, original))
        if (cached.isNullOrEmpty()) {
            return AesGcmKS.encrypt(alias, original).apply {
                insertOriginalOrKeyStoreCache(this, original)
                insertOriginalOrKeyStoreCache(encryptCacheKey(alias, original), this)
            }
        }
        return cached
    }

    fun encryptAsync(alias: String, original: String, result: (String?) -> Unit) {
        val cached = queryOriginalOrKeyStoreCache(encryptCacheKey(alias, original))
        if (cached.isNullOrEmpty()) {
            GlobalScope.launch(Dispatchers.IO) {
                AesGcmKS.encrypt(alias, original).apply {
                    insertOriginalOrKeyStoreCache(this, original)
                    insertOriginalOrKeyStoreCache(encryptCacheKey(alias, original), this)

                    GlobalScope.launch(Dispatchers.Main) {
                        result.invoke(this@apply)
                    }
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                result.invoke(cached.toString())
            }
        }
    }

    /**
     * 释放所有缓存
     */
    fun releaseCache() {
        // After this, every call goes back to AesGcmKS until the cache is filled again.
        aesGcmKeyStoreCache.clear()
    }
}
