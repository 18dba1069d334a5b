/*
 * Decrypts a hex-encoded AES-GCM ciphertext, with its authentication tag appended as the JCA
 * cipher expects, into a UTF-8 string. The public decrypt wraps raw key bytes in an AES key spec
 * and delegates to the private overload. That overload hex-decodes the text, sets up a new cipher
 * for each call and runs doFinal. getInstance hands out a lazily created single instance, which
 * holds no state.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGcmDecryptor {

    private static AesGcmDecryptor instance;

    private AesGcmDecryptor() {
        // 私有构造函数防止外部实例化
    }

    // 获取单例实例
    public static AesGcmDecryptor getInstance() {
        if (instance == null) {
            instance = new AesGcmDecryptor();
        }
        return instance;
    }

    public String decrypt(String cipherTextHex, byte[] keyBytes, byte[] ivBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKey secretKey = new SecretKeySpec(keyBytes, "AES");
        return decrypt(cipherTextHex, secretKey, ivBytes);
    }

    private String decrypt(String cipherTextHex, SecretKey secretKey, byte[] ivBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] cipherText = hexToBytes(cipherTextHex);
        // A new Cipher is made per call, so no cipher state carries over between decryptions.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits; doFinal checks the tag and throws a BadPaddingException
        // subtype on mismatch instead of returning plaintext.
        GCMParameterSpec spec = new GCMParameterSpec(128, ivBytes);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
        byte[] plainText = cipher.doFinal(cipherText);
        return new String(plainText, StandardCharsets.UTF_8);
    }

    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        // Each pair of hex digits becomes one byte, e.g. "1f" gives (1 << 4) + 15 = 31; an
        // odd-length string makes charAt(i + 1) throw on the last digit.
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }
}
