// Stand-in for the vendor security lib's AesGcmKS (com.hihonor.secure.android.common.encrypt.keystore.aes):
// AES-GCM under a key named by alias. The key lives in the AndroidKeyStore where the platform has one;
// where it has none (as under Robolectric) it is held for the life of the process. Output is hex of
// IV + ciphertext; empty on failure.
package com.hihonor.secure.android.common.encrypt.keystore.aes;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import com.hihonor.secure.android.common.encrypt.utils.HexUtil;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class AesGcmKS {
    private static final int IV_LEN = 12;
    private static final int TAG_BITS = 128;
    private static final Map<String, SecretKey> PROCESS_KEYS = new ConcurrentHashMap<>();

    private AesGcmKS() {
    }

    private static SecretKey key(String alias) throws GeneralSecurityException {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            if (!ks.containsAlias(alias)) {
                KeyGenerator gen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                gen.init(new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256).build());
                return gen.generateKey();
            }
            return (SecretKey) ks.getKey(alias, null);
        } catch (GeneralSecurityException | java.io.IOException | RuntimeException noKeyStore) {
            SecretKey k = PROCESS_KEYS.get(alias);
            if (k == null) {
                KeyGenerator gen = KeyGenerator.getInstance("AES");
                gen.init(256);
                k = gen.generateKey();
                SecretKey prev = PROCESS_KEYS.putIfAbsent(alias, k);
                if (prev != null) {
                    k = prev;
                }
            }
            return k;
        }
    }

    public static String encrypt(String alias, String plainText) {
        if (alias == null || plainText == null) {
            return "";
        }
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, key(alias));
            byte[] iv = c.getIV();
            byte[] body = c.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return HexUtil.byteArray2HexStr(out);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    public static String decrypt(String alias, String cipherHex) {
        byte[] data = HexUtil.hexStr2ByteArray(cipherHex);
        if (alias == null || data.length <= IV_LEN) {
            return "";
        }
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, key(alias), new GCMParameterSpec(TAG_BITS, data, 0, IV_LEN));
            return new String(c.doFinal(data, IV_LEN, data.length - IV_LEN), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
