/*
 * Converts strings to and from Base64 of their UTF-8 bytes, using Android's Base64 with flags 0.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils2 {
    public static String decodeBase64(String encoded) {
        String decoded = "";
        // Null or empty input comes back unchanged; a decode failure prints its stack trace and
        // returns the empty string.
        if (encoded == null || TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        try {
            decoded = new String(Base64.decode(encoded, 0), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decoded;
    }

    public static String encodeBase64(String plain) {
        return (plain == null || TextUtils.isEmpty(plain)) ? plain : Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), 0);
    }
}
