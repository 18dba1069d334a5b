/*
 * Memoizes AesGcmKS encryption and decryption in one static map that stores each result in both
 * directions, plain text to cipher text and back. A later encrypt of the same plain text, or
 * decrypt of the same cipher text, returns the cached counterpart without calling the keystore
 * again. Entries live until releaseCache clears the map.
 */
package quaviZa;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.secure.android.common.encrypt.keystore.aes.AesGcmKS;

import java.util.concurrent.ConcurrentHashMap;

public class CipherCache {
    // Maps plain text to cipher text and cipher text back to plain text
    public static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    /**
     * Lookups key on the text alone, not the alias, so a hit returns the stored counterpart
     * whatever alias is passed; an empty cached value counts as a miss.
     */
    public static String encrypt(String alias, String plainText) {
        String existingKs = queryOriginalOrKeyStoreCache(plainText);
        if (!TextUtils.isEmpty(existingKs)) {
            return existingKs;
        }
        String rawKs = AesGcmKS.encrypt(alias, plainText);
        // ConcurrentHashMap rejects null keys and values, so a null input or keystore result makes
        // put throw NullPointerException.
        insertOriginalOrKeyStoreCache(rawKs, plainText);
        insertOriginalOrKeyStoreCache(plainText, rawKs);
        return rawKs;
    }

    public static String decrypt(String alias, String cipherText) {
        String existingRaw = queryOriginalOrKeyStoreCache(cipherText);
        if (!TextUtils.isEmpty(existingRaw)) {
            return existingRaw;
        }
        String rawKs = AesGcmKS.decrypt(alias, cipherText);
        insertOriginalOrKeyStoreCache(cipherText, rawKs);
        insertOriginalOrKeyStoreCache(rawKs, cipherText);
        return rawKs;
    }

    private static void insertOriginalOrKeyStoreCache(String key, String value) {
        cache.put(key, value);
    }

    @Nullable
    private static String queryOriginalOrKeyStoreCache(String key) {
        return cache.get(key);
    }

    public static void releaseCache() {
        cache.clear();
    }
}
