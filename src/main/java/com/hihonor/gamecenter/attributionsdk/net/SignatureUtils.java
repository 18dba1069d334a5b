/*
 * Signs a message with HMAC-SHA256 under a string key and returns the MAC as lowercase hex, or
 * null if signing fails. valid recomputes the signature and compares it as a string with the one
 * it was given.
 */
package com.hihonor.gamecenter.attributionsdk.net;

import androidx.annotation.Keep;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AppLog;
import unnamed.DispatchHelper;

@Keep
public class SignatureUtils {
    private static final String ALGORITHM = "HmacSHA256";
    private static final String TAG = "SignatureUtils";

    /**
     * Each byte is masked to 0–255 and zero-padded to two hex digits, so -1 gives "ff" and 10
     * gives "0a". A 32-byte HMAC-SHA256 result becomes 64 characters, and a null array gives an
     * empty string.
     */
    private static String byteArrayToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            String s = Integer.toHexString(bytes[i] & 0xFF);
            if (s.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(s);
        }
        return stringBuilder.toString().toLowerCase();
    }

    public static String sign(String message, String key) {
        String hash = null;
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            // The key is encoded as UTF-8, but message.getBytes() uses the platform default
            // charset.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            hash = byteArrayToHexString(mac.doFinal(message.getBytes()));
        } catch (Exception e) {
            // A null key or message throws inside the try, so sign returns null instead of
            // throwing.
            AppLog.e(TAG, DispatchHelper.concatException("sign message error ", e));
        }
        return hash;
    }

    public static boolean valid(String message, String key, String hash) {
        // Returns false for a null hash or a failed sign. The match is case-sensitive, so an
        // uppercase hex hash never passes.
        return null != hash && hash.equals(SignatureUtils.sign(message, key));
    }
}
