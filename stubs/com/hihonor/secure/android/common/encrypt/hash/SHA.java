// Stand-in for the vendor security lib's SHA (com.hihonor.secure.android.common.encrypt.hash): SHA-256
// hex digest of a UTF-8 string ("" for null input).
package com.hihonor.secure.android.common.encrypt.hash;

import com.hihonor.secure.android.common.encrypt.utils.HexUtil;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SHA {
    private SHA() {
    }

    public static String sha256Encrypt(String text) {
        if (text == null) {
            return "";
        }
        try {
            return HexUtil.byteArray2HexStr(MessageDigest.getInstance("SHA-256")
                    .digest(text.getBytes(StandardCharsets.UTF_8))).toLowerCase(java.util.Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
