package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM加解密
 */
public class AesGcmUtil2 {
    /**
     * 对称密钥长度
     */
    public static final int KEY_LENGTH_BYTE = 16;
    /**
     * IV长度
     */
    public static final int IV_LENGTH_BYTE = 12;

    /**
     * 加密数据
     *
     * @param plainMessage 要加密的原始明文消息
     * @param key          原始密钥
     * @param iv           iv向量就是密码模块的初始值
     * @return 加密后数据
     * @throws Exception 加密异常
     */
    public static byte[] encrypt(byte[] plainMessage, byte[] key, byte[] iv)
        throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        // 128-bit tag: the output is the ciphertext followed by a 16-byte tag, so 100 bytes in
        // gives 116 bytes out.
        GCMParameterSpec params = new GCMParameterSpec(128, iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The key length selects AES-128, 192 or 256. A given key and IV pair must never encrypt
        // two messages.
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, params);
        return cipher.doFinal(plainMessage);
    }

    /**
     * AES-GCM解密
     *
     * @param cipherText 加密数据
     * @param key        对称密钥
     * @param iv         IV
     * @return 解密后数据
     * @throws Exception 解密异常失败
     */
    public static byte[] decrypt(byte[] cipherText, byte[] key, byte[] iv)
        throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        GCMParameterSpec params = new GCMParameterSpec(128, iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, params);
        // doFinal checks the tag first and throws AEADBadTagException when the data, key or IV do
        // not match; no plaintext is returned in that case.
        return cipher.doFinal(cipherText);
    }

    /**
     * 生成指定长度随机数
     *
     * @param length 随机数长度
     * @return 指定长度的随机数
     */
    public static byte[] genRandomBytes(int length) {
        SecureRandom random = null;
        try {
            // getInstanceStrong may block while it gathers entropy. The default generator is used
            // when no strong algorithm is configured.
            random = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            random = new SecureRandom();
        }
        byte[] iv = new byte[length];
        random.nextBytes(iv);
        return iv;
    }
}
