package com.hihonor.android.arch.drm

const val ALIAS_ACCOUNT = "ALIAS_ACCOUNT"

/**
 * These delegate to AesGcmKeyStore. Results stay cached, keyed by content (and alias for
 * encryption), until releaseEncryptionCache.
 */
fun decrypt(alias: String, content: String): String? {
	return AesGcmKeyStore.decrypt(alias, content)
}

/**
 * The callback runs on the main thread.
 */
fun decryptAsync(alias: String, content: String, result: (String?) -> Unit) {
	AesGcmKeyStore.decryptAsync(alias, content, result)
}

fun encrypt(alias: String, content: String): String? {
	return AesGcmKeyStore.encrypt(alias, content)
}

fun encryptAsync(alias: String, content: String, result: (String?) -> Unit) {
	AesGcmKeyStore.encryptAsync(alias, content, result)
}

fun releaseEncryptionCache() = AesGcmKeyStore.releaseCache()
