// Stand-in for the vendor security kit's risk-info collector
// (com.hihonor.cloudservice.usm.skit.riskinfocollect, R8-renamed into unnamed; no registry serves it).
// The kit encrypts the device record and signs requests with keys hidden in the app's assets; no
// decoder for them is written (the tree's unnamed/RiskInfoCollector.java, which holds it, stays out).
// So this stand-in has no key: getSha256Key and loadSignKey answer null and getDeviceInfo "", as the
// kit answers when its key can't be unwrapped. MD5, random bytes and HMAC-SHA256 are real.
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RiskInfoCollector {
    private static final String TAG = "ric";

    private RiskInfoCollector() {
    }

    /** Lowercase hex MD5 of the text (no leading zeros, as the kit writes it); null on failure. */
    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("md5").digest(text.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, digest).toString(16);
        } catch (Exception e) {
            Log.i(TAG, "getMD5Str " + e.getMessage());
            return null;
        }
    }

    /** count random bytes; null for count <= 0. */
    public static byte[] randomBytes(int count) {
        if (count <= 0) {
            return null;
        }
        byte[] bytes = new byte[count];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /** Base64 (default flags) HMAC-SHA256 of message under key; null when either is empty. */
    public static String hmacSha256Base64(String key, String message) throws Exception {
        if (key == null || key.isEmpty() || message == null || message.isEmpty()) {
            return null;
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }

    /** The kit's storage key: none without the hidden key. */
    public static byte[] getSha256Key(Context context) {
        return null;
    }

    /** The kit's request signing key: none without the hidden key. */
    public static String loadSignKey(Context context) {
        return null;
    }

    /** The encrypted device record: "" without the hidden key. */
    public static String getDeviceInfo(Context context, String record) {
        Log.i(TAG, "getDeviceInfo: no key in this build");
        return "";
    }
}
