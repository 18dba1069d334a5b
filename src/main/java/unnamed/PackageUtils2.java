/*
 * Reads the app's own version name and code from PackageManager, and checks whether the package
 * named by AccountIdProvider has a version name containing oversea. Every method catches lookup
 * failures and logs some of them through LogUtil3. It then returns a fallback value instead of
 * throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package Utils
 */
public final class PackageUtils2 {
    private static final String TAG = "PackageUtils";

    /**
     * get package version info
     *
     * @param context context
     * @return version[0] versionName, version[1] versionCode
     */
    public static String[] getVersionInfo(Context context) {
        // Entries that are not overwritten keep their defaults, so a missing PackageManager or
        // PackageInfo, or a lookup failure, returns {"", "0"}; a null versionName becomes an empty
        // string.
        String[] version = {"", "0"};
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LogUtil3.error(TAG, "Failed to get instance of PackageManager.", true);
            return version;
        }

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                LogUtil3.error(TAG, "An error occurred while read Package-Info(versionName"
                    + " and versionCode).", true);
                return version;
            }

            version[0] = packageInfo.versionName == null ? "" : packageInfo.versionName;
            // versionCode is the int field, so it is returned as its decimal string; 42 becomes
            // "42".
            version[1] = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil3.error(TAG, "An error occurred while read Package-Info(versionName"
                + " and versionCode)." + e.getMessage(), true);
        }

        return version;
    }

    /**
     * 获取versionName
     *
     * @param context context
     * @return versionName
     */
    public static String getVersionName(Context context) {
        // Returns an empty string for a missing PackageManager, PackageInfo or versionName, and
        // for a failed lookup.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return "";
        }

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return "";
            }
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil3.error(TAG, "An error occurred" + e.getMessage(), true);
        }
        return "";
    }

    /**
     * 判断是否是海外版本
     *
     * @param context 上下文参数
     * @return 是否是海外版本
     */
    public static boolean isOversea(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // A missing package, a null PackageManager or a null versionName all end in the catch
            // blocks. The result is true only when the lookup succeeds and the name contains
            // oversea.
            String packageName = AccountIdProvider.getInstance(context).getAccountPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            LogUtil3.info(TAG, "packageName " + packageName, true);
            return packageInfo.versionName.contains("oversea");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil3.error(TAG, "NameNotFoundException error", true);
        } catch (Exception e) {
            LogUtil3.error(TAG, "Exception error", true);
        }
        return false;
    }
}
