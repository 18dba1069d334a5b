/*
 * Exposes byte arrays from the native library magic_data, which is loaded when the class
 * initialises. Two getters decode the Base64 native output into UTF-8 strings, and the MMKV key
 * getter also caches its result.
 */
package com.misadex.magic;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Keep;

import java.nio.charset.StandardCharsets;

@Keep
public class MagicData {

    static {
        System.loadLibrary("magic_data");
    }

    public static native byte[] getStrBase64(Context context);

    public static native byte[] getStrReleaseBase64(Context context);

    public static String getApiSignCode() {
        byte[] strBase64 = getApiSignCodeBase64();
        // Null or empty native output returns an empty string and skips decoding.
        if (strBase64 == null || strBase64.length == 0) {
            return "";
        }
        return new String(Base64.decode(strBase64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static native byte[] getApiSignCodeBase64();

    // MMKV 加密密钥（Base64 编码）
    public static native byte[] getMmkvCryptKeyBase64();

    /**
     * Set only after a non-empty decode, so an empty result is fetched again on each call.
     * volatile makes a stored key visible to all threads, though racing first calls may each
     * decode.
     */
    private static volatile String cachedMmkvCryptKey = null;

    public static String getMmkvCryptKey() {
        if (cachedMmkvCryptKey != null) {
            return cachedMmkvCryptKey;
        }
        byte[] keyBase64 = getMmkvCryptKeyBase64();
        if (keyBase64 == null || keyBase64.length == 0) {
            return "";
        }
        cachedMmkvCryptKey = new String(Base64.decode(keyBase64, Base64.DEFAULT), StandardCharsets.UTF_8);
        return cachedMmkvCryptKey;
    }
}
