package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The H5 container's local storage cipher: AES-GCM with a random 128-bit key (kept Base64 in the
 * container's preferences) and the IV the caller passes; values are stored Base64.
 */
public final class CryptoHelper {
    private CryptoHelper() {
    }

    public static String produceKey() {
        return Base64.encodeToString(AesGcmUtil2.genRandomBytes(AesGcmUtil2.KEY_LENGTH_BYTE), Base64.NO_WRAP);
    }

    public static String encrypt(String value, String key, byte[] iv) throws Exception {
        byte[] cipherText = AesGcmUtil2.encrypt(value.getBytes(StandardCharsets.UTF_8),
                Base64.decode(key, Base64.NO_WRAP), iv);
        return Base64.encodeToString(cipherText, Base64.NO_WRAP);
    }

    public static String decrypt(String value, String key, byte[] iv) throws Exception {
        byte[] plain = AesGcmUtil2.decrypt(Base64.decode(value, Base64.NO_WRAP),
                Base64.decode(key, Base64.NO_WRAP), iv);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
