package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * The app facts the H5 container gives pages: version, debug flag, name, font scale, locale, and
 * the installed version of another package.
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? -1 : info.getLongVersionCode();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /**
     * The installed version code of the package, or -1 when it isn't installed.
     */
    public static long getPackageName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? -1 : info.getLongVersionCode();
    }

    /**
     * The font scale in percent (100 is the default size).
     */
    public static int getFontSize(Context context) {
        return Math.round(context.getResources().getConfiguration().fontScale * 100);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
