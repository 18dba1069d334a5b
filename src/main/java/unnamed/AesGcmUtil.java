/*
 * Encrypts and decrypts UTF-8 strings with AES/GCM/NoPadding under a 32-byte key and a 128-bit
 * authentication tag. encrypt draws a fresh random 16-byte IV and returns Base64(iv) + ":" +
 * Base64(ciphertext), both with NO_WRAP (flag 2). decrypt gets the IV and ciphertext from
 * CipherParams.fromBase64. Both return null on a null key, an empty input, a key that is not 32
 * bytes long, or any thrown error, and an error is logged rather than rethrown.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard.CryptoParamException;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmUtil {
    public static String decrypt(String data, byte[] key) {
        if (key == null || TextUtils.isEmpty(data)) {
            return null;
        }
        // Only 256-bit keys are accepted; a 16- or 24-byte AES key also returns null.
        if (key.length != 32) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            CipherParams params = CipherParams.fromBase64(data);
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 2 is Cipher.DECRYPT_MODE; doFinal also checks the GCM tag, so altered data or a
            // wrong key throws and ends in the null return.
            instance.init(2, secretKeySpec, new GCMParameterSpec(128, params.iv));
            return new String(instance.doFinal(params.crypto), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            ErrorLogger.error("dac error : ", "ric", e);
            return null;
        }
    }

    public static String encrypt(String plainText, byte[] key) {
        if (key == null || TextUtils.isEmpty(plainText)) {
            return null;
        }
        if (key.length != 32) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            byte[] iv = new byte[16];
            SecureRandom secureRandom = SecureRandoms.SecureRandomHolder.secureRandom;
            // the generator could not be created; rethrow the stored error
            if (secureRandom == null) {
                throw SecureRandoms.SecureRandomHolder.initError;
            }
            secureRandom.nextBytes(iv);
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE; a new random IV on each call keeps a key from reusing
            // a GCM nonce.
            instance.init(1, secretKeySpec, new GCMParameterSpec(128, iv));
            byte[] encrypted = instance.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            if (encrypted != null) {
                // NO_WRAP keeps both parts free of line breaks, so the single ":" stays an
                // unambiguous separator.
                return Base64.encodeToString(iv, 2) + ":" + Base64.encodeToString(encrypted, 2);
            }
            throw new CryptoParamException("crypto cannot be null");
        } catch (Throwable e) {
            ErrorLogger.error("eac error : ", "ric", e);
            return null;
        }
    }
}
