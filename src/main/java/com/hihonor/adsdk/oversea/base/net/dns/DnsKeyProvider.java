/*
 * Supplies the three keys that HttpDnsHolder passes to its remote resolver. loadDnsKeys reads a
 * bundled asset, XOR-decodes it and two in-class byte arrays with the same mask, and splits the
 * asset text on commas into exactly three parts. It then appends the decoded arrays to the second
 * and third parts.
 */
package com.hihonor.adsdk.oversea.base.net.dns;

import android.content.res.Resources;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class DnsKeyProvider {
    private static final String ASSET_FILE_NAME = "honor_ads_base_oversea_devs.png";

    // 异或掩码
    private static final char KEY_MARKER = 'H';

    private static final int KEY_PART_COUNT = 3;
    /**
     * loadDnsKeys copies these arrays before decoding them. xorDecode changes arrays in place, so
     * without the copy the static arrays would lose their encoded form after the first call.
     */
    private static final byte[] ENCODED_KEY_PART2 = new byte[]{0, 0, 0, 0};
    private static final byte[] ENCODED_KEY_PART3 = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

    private DnsKeyProvider() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 加载混淆好的 DNS 密钥.
     *
     * @param res 用于读取 asset 文件的资源对象
     * @return 解码后的三个 DNS 密钥
     * @throws Exception 加载或解密过程中发生的异常
     */
    public static String[] loadDnsKeys(Resources res) throws Exception {
        byte[] data = readAssetBytes(res);
        byte[] maskedKeyPart2 = Arrays.copyOf(ENCODED_KEY_PART2, ENCODED_KEY_PART2.length);
        byte[] maskedKeyPart3 = Arrays.copyOf(ENCODED_KEY_PART3, ENCODED_KEY_PART3.length);
        xorDecode(data);
        xorDecode(maskedKeyPart2);
        xorDecode(maskedKeyPart3);
        // The decoded text must split into exactly three parts. For example, "a,b,c" gives three
        // parts, but String.split drops trailing empty parts, so "a,b," gives two and triggers the
        // exception.
        String[] raw = new String(data, StandardCharsets.UTF_8).split(",");
        if (raw.length != KEY_PART_COUNT) {
            throw new IllegalArgumentException("sourceKeyData.length!=3");
        }
        String key1 = raw[0];
        String key2 = raw[1] + new String(maskedKeyPart2, StandardCharsets.UTF_8);
        String key3 = raw[2] + new String(maskedKeyPart3, StandardCharsets.UTF_8);
        return new String[]{key1, key2, key3};
    }

    /**
     * Reads the whole asset in 1 KB chunks. try-with-resources closes both streams even when a
     * read throws, and the IOException then reaches the caller.
     */
    private static byte[] readAssetBytes(Resources res) throws IOException {
        try (BufferedInputStream in =
                     new BufferedInputStream(res.getAssets().open(ASSET_FILE_NAME));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    /**
     * Changes the array in place. XOR is its own inverse, so applying the same mask a second time
     * restores the input bytes.
     */
    private static void xorDecode(byte[] src) {
        if (src == null) {
            throw new NullPointerException("src == null");
        }
        for (int i = 0; i < src.length; i++) {
            src[i] ^= KEY_MARKER;  // 逆向异或操作还原密钥
        }
    }
}
