/*
 * Encrypts and decrypts UTF-8 strings to and from Base64 text, using AES in CBC mode or DES in ECB
 * mode with keys taken from a string's bytes. AES output carries its random IV in front of the
 * ciphertext, and decryptAES splits the decoded bytes back into IV and ciphertext. DES output has
 * no IV. Each call builds its own Cipher; the SecureRandom is the only state shared between calls.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final SecureRandom random = new SecureRandom();

    private CryptoUtils() {
    }

    // Input is Base64 of a 16-byte IV followed by the ciphertext
    public static String decryptAES(String data, String key) throws Exception {
        byte[] decoded = Base64.decode(data, Base64.DEFAULT);
        byte[] iv = new byte[16];
        // Decoded input shorter than 16 bytes gives a negative size here and throws
        // NegativeArraySizeException.
        byte[] cipherText = new byte[(decoded.length - 16)];
        System.arraycopy(decoded, 0, iv, 0, 16);
        System.arraycopy(decoded, 16, cipherText, 0, cipherText.length);
        // The key bytes are used as given, so the UTF-8 key must be 16, 24 or 32 bytes long or
        // init rejects it.
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        // Mode 2 is Cipher.DECRYPT_MODE.
        instance.init(2, new SecretKeySpec(keyBytes, "AES"), ivParameterSpec);
        return new String(instance.doFinal(cipherText), StandardCharsets.UTF_8);
    }

    public static String decryptDES(String data, String key) throws Exception {
        byte[] decoded = Base64.decode(data, Base64.DEFAULT);
        Cipher instance = Cipher.getInstance("DES/ECB/PKCS5Padding");
        instance.init(2, new SecretKeySpec(getKey(key), "DES"));
        return new String(instance.doFinal(decoded), StandardCharsets.UTF_8);
    }

    // Output is Base64 of a random 16-byte IV followed by the ciphertext
    public static String encryptAES(String data, String key) throws Exception {
        byte[] plainBytes = data.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        // Mode 1 is Cipher.ENCRYPT_MODE; because each call draws a fresh IV, the same input
        // encrypts differently every time.
        instance.init(1, new SecretKeySpec(keyBytes, "AES"), ivParameterSpec);
        byte[] encrypted = instance.doFinal(plainBytes);
        // Example: 20 plaintext bytes pad to 32 ciphertext bytes, so the combined buffer holds 16
        // + 32 = 48 bytes.
        byte[] combined = new byte[(encrypted.length + 16)];
        System.arraycopy(iv, 0, combined, 0, 16);
        System.arraycopy(encrypted, 0, combined, 16, encrypted.length);
        // NO_WRAP keeps the output on one line; decryptAES decodes it with DEFAULT.
        return new String(Base64.encode(combined, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String encryptDES(String data, String key) throws Exception {
        Cipher instance = Cipher.getInstance("DES/ECB/PKCS5Padding");
        instance.init(1, new SecretKeySpec(getKey(key), "DES"));
        return new String(Base64.encode(instance.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    // DES key from the first 8 bytes of the string, zero-padded
    public static byte[] getKey(String key) {
        byte[] keyBytes = new byte[8];
        // Uses the platform default charset, unlike the UTF-8 used elsewhere; a 3-byte key fills
        // bytes 0 to 2, and a 12-byte key loses its last 4 bytes.
        byte[] raw = key.getBytes();
        for (int i = 0; i < 8 && i < raw.length; i++) {
            keyBytes[i] = raw[i];
        }
        return new SecretKeySpec(keyBytes, "DES").getEncoded();
    }
}
