package com.hihonor.android.arch.drm.aes

import com.hihonor.secure.android.common.encrypt.keystore.aes.AesGcmKS
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A class for managing AES-GCM keystore, which provides functions for
 * encrypting, decrypting and caching plaintext and encrypted content.
 */
internal object AesGcmKeyStore {
    /**
     * An in-memory ConcurrentHashMap that caches encrypted and decrypted data
     * in both directions (original to ciphertext and ciphertext to original).
     */
    private val aesGcmKeyStoreCache: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    /**
     * Stores a key/value pair of original text and encrypted content in the keystore cache,
     * enabling duplicate prevention and quick retrieval for subsequent operations.
     *
     * @param original The string used as the cache key.
     * @param keyStore The string stored for that key.
     */
    internal fun insertOriginalOrKeyStoreCache(original: String, keyStore: String) {
        // One map holds both directions, so a key may be plaintext or ciphertext. A later put for
        // the same string replaces the earlier value.
        aesGcmKeyStoreCache[original] = keyStore
    }

    /**
     * Retrieves the cached ciphertext or original text, using the original
     * text or ciphertext as the key.
     *
     * @param original The original text or ciphertext to query from the cache.
     * @return The corresponding ciphertext or original text if available, null otherwise.
     */
    private fun queryOriginalOrKeyStoreCache(original: String): String? {
        return aesGcmKeyStoreCache[original]
    }

    private fun encryptCacheKey(alias: String, original: String): String =
        "\u0000enc\u0000$alias\u0000$original"

    /**
     * Encrypts the provided content using AesGcmKS and caches both the original
     * content and ciphertext for efficient retrieval.
     *
     * @param original The content to be encrypted.
     * @return The encrypted content.
     */
    fun encrypt(alias: String, original: String): String? {
        // The lookup is keyed by alias and plaintext, so a hit only returns ciphertext that this
        // alias produced for this string. An empty cached value counts as a miss and falls
        // through to AesGcmKS.
        val cacheEncryptedContent = queryOriginalOrKeyStoreCache(encryptCacheKey(alias, original))
        if (!cacheEncryptedContent.isNullOrEmpty()) {
            return cacheEncryptedContent
        }
        val encryptedContent: String = AesGcmKS.encrypt(alias, original)
        // Storing both directions lets a later decrypt of this ciphertext return the original
        // without calling AesGcmKS. For example, if encrypt(a, "x") gives c, then decrypt(a, c)
        // answers "x" from memory.
        insertOriginalOrKeyStoreCache(encryptedContent, original)
        insertOriginalOrKeyStoreCache(encryptCacheKey(alias, original), encryptedContent)
        return encryptedContent
    }

    /**
     * Encrypts the provided content using AesGcmKS asynchronously and caches both the
     * decrypted and encrypted content for efficient retrieval.
     *
     * @param original The content to be encrypted.
     * @param result   A lambda function that will be called on the main thread with the encrypted content.
     */
    fun encryptAsync(alias: String, original: String, result: (String) -> Unit) {
        val cacheEncryptedContent = queryOriginalOrKeyStoreCache(encryptCacheKey(alias, original))
        if (!cacheEncryptedContent.isNullOrEmpty()) {
            // Even a cache hit is posted to Main rather than called inline, so result always runs
            // on the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                result(cacheEncryptedContent.toString())
            }
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                val encryptedContent: String = AesGcmKS.encrypt(alias, original)
                // Both entries are written on the IO thread before the result is posted, so the
                // callback and anything it calls find them cached.
                insertOriginalOrKeyStoreCache(encryptedContent, original)
                insertOriginalOrKeyStoreCache(encryptCacheKey(alias, original), encryptedContent)
                GlobalScope.launch(Dispatchers.Main) {
                    result(encryptedContent)
                }
            }
        }
    }

    /**
     * Decrypts the provided content using AesGcmKS and caches both the original and
     * encrypted content for efficient retrieval.
     *
     * @param keyStore The encrypted content to be decrypted.
     * @return The decrypted content.
     */
    fun decrypt(alias: String, keyStore: String): String {
        // The same lookup rules as encrypt apply: the key is the string alone, and an empty value
        // is treated as a miss.
        val cacheDecryptedContent = queryOriginalOrKeyStoreCache(keyStore)
        if (!cacheDecryptedContent.isNullOrEmpty()) {
            return cacheDecryptedContent
        }
        val decryptedContent: String = AesGcmKS.decrypt(alias, keyStore)
        // Keying by ciphertext and by alias and plaintext means a later encrypt of the plaintext
        // under this alias returns this ciphertext instead of producing a new one.
        insertOriginalOrKeyStoreCache(keyStore, decryptedContent)
        insertOriginalOrKeyStoreCache(encryptCacheKey(alias, decryptedContent), keyStore)
        return decryptedContent
    }

    /**
     * Decrypts the provided content using AesGcmKS asynchronously and caches both the
     * decrypted and encrypted content for efficient retrieval.
     *
     * @param keyStore The content to be decrypted.
     * @param result   A lambda function that will be called on the main thread with the decrypted content.
     */
    fun decryptAsync(alias: String, keyStore: String, result: (String) -> Unit) {
        val cacheDecryptedContent = queryOriginalOrKeyStoreCache(keyStore)
        if (!cacheDecryptedContent.isNullOrEmpty()) {
            GlobalScope.launch(Dispatchers.Main) {
                result(cacheDecryptedContent.toString())
            }
        } else {
            // Decryption runs on IO, and only the callback moves to Main.
            GlobalScope.launch(Dispatchers.IO) {
                val decryptedContent: String = AesGcmKS.decrypt(alias, keyStore)
                insertOriginalOrKeyStoreCache(keyStore, decryptedContent)
                insertOriginalOrKeyStoreCache(encryptCacheKey(alias, decryptedContent), keyStore)
                GlobalScope.launch(Dispatchers.Main) {
                    result(decryptedContent)
                }
            }
        }
    }

    /**
     * Clears all entries from the keystore cache, effectively resetting the cache to an empty state.
     */
    fun releaseCache() {
        // After clearing, every call goes back to AesGcmKS until the cache fills again.
        aesGcmKeyStoreCache.clear()
    }
}
