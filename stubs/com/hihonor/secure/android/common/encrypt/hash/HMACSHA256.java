// Stand-in for the vendor security lib's HMACSHA256 (com.hihonor.secure.android.common.encrypt.hash):
// HMAC-SHA256 of a UTF-8 string with a UTF-8 key, lower-case hex ("" on failure).
package com.hihonor.secure.android.common.encrypt.hash;

import com.hihonor.secure.android.common.encrypt.utils.HexUtil;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HMACSHA256 {
    private HMACSHA256() {
    }

    public static String hmacSHA256Encrypt(String data, String key) {
        if (data == null || key == null || key.isEmpty()) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexUtil.byteArray2HexStr(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)))
                    .toLowerCase(java.util.Locale.ROOT);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
