/*
 * Reads the version code and version name from the package manager, for any named package or for
 * the running app. The running app's values are kept in two public static fields after the first
 * successful read. Every lookup catches its exception, logs it and returns a fallback (0 or an
 * empty string) instead of throwing.
 */
package quaviZa;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

public class AppUtils {
    private static final String TAG = "AppUtils->";

    public static long cachedVersionCode;
    public static String cachedVersionName = "";

    /**
     * Returns the long version code of the named package, or 0 when the package is not installed
     * or the lookup fails; nothing is cached here.
     */
    public static long getAppVersionCode(String packageName) {
        long versionCode = 0;
        try {
            PackageInfo packageInfo =
                    BaseUtil.getContext().getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.getLongVersionCode();
        } catch (Exception e) {
            CloudLog.e(TAG, "error: " + e.getMessage());
        }
        return versionCode;
    }

    public static String getAppVersionName(String packageName) {
        String versionName = "";
        try {
            PackageInfo packageInfo =
                    BaseUtil.getContext().getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            CloudLog.e(TAG, "error: " + e.getMessage());
        }
        return versionName;
    }

    /**
     * 0 doubles as the not-yet-read marker, so a failed lookup leaves the cache at 0 and the next
     * call tries again rather than keeping the failure.
     */
    public static long getVersionCode() {
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }
        try {
            Context context = BaseUtil.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            cachedVersionCode = packageInfo.getLongVersionCode();
        } catch (Exception e) {
            CloudLog.e(TAG, "");
        }
        return cachedVersionCode;
    }

    /**
     * Caches like getVersionCode, with the empty string as the marker; a null versionName also
     * counts as empty for TextUtils.isEmpty, so it is looked up again on the next call.
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }
        try {
            Context context = BaseUtil.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            cachedVersionName = packageInfo.versionName;
        } catch (Exception e) {
            CloudLog.e(TAG, "getVersionName," + e.getMessage());
        }
        return cachedVersionName;
    }
}
