/*
 * Reads package metadata through PackageManager and turns it into strings: a version code, a
 * last-update time, and a fingerprint that joins the update times of a fixed list of packages. It
 * also computes a SHA-256 hex digest of bytes. Package lookups catch every failure and return an
 * empty string. The digest returns null instead.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;

public final class AppInstallUtils {
    private static final String TAG = "ric";

    /**
     * Returns the version code as decimal text, for example code 42 gives "42". It returns "" when
     * the context is null, the name is empty, the package is not found, or its code is 0.
     */
    public static String getAppVersionCode(Context context, String packageName) {
        PackageInfo packageInfo;
        int i = 0;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            Log.i(TAG, "getAI Exception, not found.");
            packageInfo = null;
        }
        if (packageInfo != null) {
            i = packageInfo.versionCode;
        }
        if (i == 0) {
            return "";
        }
        return String.valueOf(i);
    }

    /**
     * Unlike getAppVersionCode, an empty name falls back to the caller's own package. The result
     * is lastUpdateTime in milliseconds as decimal text, or "" for a null context or any lookup
     * failure.
     */
    public static String getLastUpdateTime(Context context, String packageName) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).lastUpdateTime);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Returns lowercase hex of the SHA-256 digest, 64 characters for the 32 digest bytes, or null
     * when the input is null or hashing fails.
     */
    public static String sha256Hex(byte[] b) {
        if (b == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(b);
            StringBuilder sb = new StringBuilder();
            for (byte value : messageDigest.digest()) {
                // Masking with 0xff makes a negative byte unsigned, so -1 becomes 255 and prints
                // as ff.
                int unsigned = Integer.valueOf(value & 0xff).intValue();
                String hexString = Integer.toHexString(unsigned);
                // A single hex digit gets a leading 0, so byte 10 gives 0a and every byte takes
                // exactly two characters.
                if (Integer.toHexString(unsigned).length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (Throwable e) {
            ErrorLogger.logError("hash Exception: ", TAG, e);
            return null;
        }
    }

    // Joins the last-update times of a fixed set of apps with "_".
    public static String getKeyAppsFingerprint(Context context) {
        // The result always has 16 fields joined by 15 separators in a fixed order. An absent
        // package gives an empty field, so with a null context the result is just 15 underscores.
        try {
            StringBuilder builder = new StringBuilder().append(getLastUpdateTime(context, "com.tencent.mm")).append("_").append(getLastUpdateTime(context, "com.taobao.taobao")).append("_").append(getLastUpdateTime(context, "com.eg.android.AlipayGphone")).append("_").append(getLastUpdateTime(context, "com.ss.android.ugc.aweme")).append("_").append(getLastUpdateTime(context, "com.autonavi.minimap")).append("_").append(getLastUpdateTime(context, "com.whatsapp")).append("_").append(getLastUpdateTime(context, "com.instagram.android")).append("_").append(getLastUpdateTime(context, "com.google.android.apps.maps")).append("_").append(getLastUpdateTime(context, "com.ubercab")).append("_").append(getLastUpdateTime(context, "com.facebook.katana")).append("_").append(getLastUpdateTime(context, "org.telegram.messenger")).append("_").append(getLastUpdateTime(context, "com.paypal.android.p2pmobile")).append("_").append(getLastUpdateTime(context, "com.airbnb.android")).append("_").append(getLastUpdateTime(context, "com.booking")).append("_");
            // The fifteenth field uses the first package's time and tries the second package only
            // when that time is empty, so the field count never changes.
            String lastUpdateTime = getLastUpdateTime(context, "com.zhiliaoapp.musically");
            if (TextUtils.isEmpty(lastUpdateTime)) {
                lastUpdateTime = getLastUpdateTime(context, "com.ss.android.ugc.trill");
            }
            return builder.append(lastUpdateTime).append("_").append(getLastUpdateTime(context, "com.google.android.youtube")).toString();
        } catch (Throwable e) {
            ErrorLogger.logError("buildKeyAppFirstInstall exception :", TAG, e);
            return "";
        }
    }
}
