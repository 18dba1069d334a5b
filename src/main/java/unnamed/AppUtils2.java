/*
 * Reads package details through PackageManager: the running app's label, package name and version,
 * a named package's version, and whether a package or an intent handler is present. Each lookup
 * that can throw NameNotFoundException catches it, logs under the tag "ej" and returns a fallback
 * instead: an empty string, 0 or false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

/** App相关工具类 */
public class AppUtils2 {
    /**
     * Only static helpers are offered, so no instance can be made.
     */
    private AppUtils2() {
    }

    /**
     * 获取应用名
     *
     * @param context 上下文
     * @return String [ ]
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Looks up the app's own package with no extra flags, and the label stays "" if the
            // lookup yields no ApplicationInfo.
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
            CharSequence applicationLabel = "";
            if (applicationInfo != null) {
                applicationLabel = packageManager.getApplicationLabel(applicationInfo);
            }
            return applicationLabel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e("ej", "getAppName, NameNotFoundException: " + e.getMessage());
        }

        return "";
    }

    /**
     * 获取包名
     *
     * @param context 上下文
     * @return String [ ]
     */
    public static String getPkgName(Context context) {
        // A null context gives "" instead of throwing.
        if (null == context) {
            return "";
        }
        return context.getPackageName();
    }

    /**
     * 获取版本号
     *
     * @param context 上下文
     * @return String [ ]
     */
    public static String getVerCode(Context context) {
        String strVer = "";
        try {
            // Concatenating with "" turns the int versionCode into its decimal text, e.g. 42
            // becomes "42"; a failed lookup keeps "".
            strVer =
                    ""
                            + context
                            .getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0)
                            .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e("ej", "getVerCode, NameNotFoundException: " + e.getMessage());
        }

        return strVer;
    }

    /**
     * 获取版本名称
     *
     * @param context 上下文
     * @return String [ ]
     */
    public static String getVerName(Context context) {
        String strVerName = "";
        try {
            strVerName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e("ej", "getVerName, NameNotFoundException: " + e.getMessage());
        }

        return strVerName;
    }

    /**
     * 包是否已安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return boolean boolean
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name returns false without asking the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            // Presence is inferred from getPackageInfo not throwing; the returned info itself is
            // discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e("ej", "isAppInstalled, NameNotFoundException: " + e.getMessage());
            return false;
        }
    }

    /**
     * 包是否安装
     *
     * @param context 上下文
     * @param intent 意图
     * @return boolean boolean
     */
    public static boolean isAppInstalled(Context context, Intent intent) {
        // Counts activities of any package that resolve the intent with MATCH_DEFAULT_ONLY, so
        // only activities accepting the default category count; one match is enough for true.
        List resolveInfoList =
                context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfoList.size() > 0;
    }

    /**
     * Gets app version name.
     *
     * @param context the context
     * @param pkgName the pkg name
     * @return the app version name
     */
    public static String getAppVersionName(Context context, String pkgName) {
        // Same lookup as getVerName but for any package name, returning "" when that package is
        // absent.
        PackageInfo info;
        String versionName = "";
        try {
            info = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e("ej", "getAppVersionCode, NameNotFoundException: " + e.getMessage());
        }

        return versionName;
    }

    /**
     * Gets app version code.
     *
     * @param context the context
     * @param pkgName the pkg name
     * @return the app version code
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        PackageInfo info;
        // A missing package yields 0, which callers cannot tell apart from a real version code of
        // 0.
        int versionCode = 0;
        try {
            info = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e("ej", "getAppVersionCode, NameNotFoundException: " + e.getMessage());
        }

        return versionCode;
    }

}
