package com.hihonor.android.arch.drm.aes

/**
 * Top-level functions that simplify AES-GCM encryption and decryption operations.
 * Provides encrypt, decrypt, encryptAsync and decryptAsync, each taking a keystore alias.
 * Leverages AesGcmKeyStore for underlying encryption and decryption functionality.
 */

internal const val ALIAS_ACCOUNT = "ALIAS_ACCOUNT"

/**
 * Encrypts the provided content with the given alias
 */
fun encrypt(alias: String, content: String): String? {
    // All these functions share one AesGcmKeyStore cache, so the output of one call can be served
    // to a later encrypt or decrypt of the same string.
    return AesGcmKeyStore.encrypt(alias, content)
}

/**
 * Decrypts the provided content with the given alias
 */
fun decrypt(alias: String, content: String): String? {
    return AesGcmKeyStore.decrypt(alias, content)
}

/**
 * Encrypts the provided content asynchronously, invoking the given callback with the encrypted content.
 */
fun encryptAsync(alias: String, content: String, result: (String) -> Unit) {
    AesGcmKeyStore.encryptAsync(alias, content, result)
}

/**
 * Decrypts the provided content asynchronously, invoking the given callback with the
 * decrypted content once the operation has completed.
 */
fun decryptAsync(alias: String, content: String, result: (String) -> Unit) {
    AesGcmKeyStore.decryptAsync(alias, content, result)
}

/**
 * Releases the cache
 */
fun releaseEncryptionCache() {
    // Clears cached entries in both directions for every alias at once.
    AesGcmKeyStore.releaseCache()
}
