// Stand-in for the vendor security lib's AesGcm (com.hihonor.secure.android.common.encrypt.aes):
// AES/GCM/NoPadding with javax.crypto; the key is given in hex (16/24/32 bytes), the result is hex of
// a random 12-byte IV followed by the ciphertext and tag. Empty output on any failure.
package com.hihonor.secure.android.common.encrypt.aes;

import com.hihonor.secure.android.common.encrypt.utils.HexUtil;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcm {
    private static final int IV_LEN = 12;
    private static final int TAG_BITS = 128;

    private AesGcm() {
    }

    public static String encrypt(String plainText, String hexKey) {
        if (plainText == null) {
            return "";
        }
        byte[] out = encrypt(plainText.getBytes(StandardCharsets.UTF_8), HexUtil.hexStr2ByteArray(hexKey));
        return HexUtil.byteArray2HexStr(out);
    }

    public static String decrypt(String cipherHex, String hexKey) {
        byte[] out = decrypt(HexUtil.hexStr2ByteArray(cipherHex), HexUtil.hexStr2ByteArray(hexKey));
        return out.length == 0 ? "" : new String(out, StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(byte[] plain, byte[] key) {
        if (plain == null || !validKey(key)) {
            return new byte[0];
        }
        try {
            byte[] iv = new byte[IV_LEN];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            byte[] body = c.doFinal(plain);
            byte[] out = new byte[IV_LEN + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LEN);
            System.arraycopy(body, 0, out, IV_LEN, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            return new byte[0];
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || data.length <= IV_LEN || !validKey(key)) {
            return new byte[0];
        }
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, data, 0, IV_LEN));
            return c.doFinal(data, IV_LEN, data.length - IV_LEN);
        } catch (GeneralSecurityException e) {
            return new byte[0];
        }
    }

    private static boolean validKey(byte[] key) {
        return key != null && (key.length == 16 || key.length == 24 || key.length == 32);
    }
}
