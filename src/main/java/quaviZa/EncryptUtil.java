package quaviZa;

/**
 * With a key that fails TextUtil.isTextNotNull, both methods return "" without calling
 * CipherCache.
 */
public class EncryptUtil {

    /**
     * 加密方法
     *
     * @param str 待加密数据
     * @param str2 密钥
     * @return 加密数据
     */
    public static String encrypt(String str, String str2) {
        return TextUtil.isTextNotNull(str2) ? CipherCache.encrypt(str, str2) : "";
    }
    /**
     * 解密方法
     *
     * @param str 待解密数据
     * @param str2 密钥
     * @return 解密数据
     */
    public static String decrypt(String str, String str2) {
        return TextUtil.isTextNotNull(str2) ? CipherCache.decrypt(str, str2) : "";
    }

    /**
     * 释放加解密缓存
     */
    public static void releaseEncryptionCache() {
        CipherCache.releaseCache();
    }
}
