/*
 * Static helpers that report device and app facts: locale country and language, the sold-for
 * region from a system property, build and OS versions, model and vendor, the name of a process by
 * pid, the app's version name, whether the app is debuggable and whether night mode is on. The app
 * version is read from the PackageManager once and then served from a static cache. The two
 * deprecated methods only forward to WebViewUtils.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import com.hihonor.android.os.SystemPropertiesEx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

public class DeviceInfo2 {

    /**
     * Null until the first getVersion call; after that it holds either the version name or an
     * empty string.
     */
    private static String version;

    /** The country of the device's locale, upper case (e.g. "CN"). */
    public static String getCountry(Context context) {
        // A null context falls back to the JVM default locale instead of the first locale in the
        // configuration.
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry().toUpperCase(Locale.ROOT);
    }

    /** The region the device is sold for (ro.product.locale.region), else the locale's country. */
    public static String getCountryCode(Context context) {
        String region = SystemPropertiesEx.get("ro.product.locale.region", "");
        // Both a null and an empty property fall back to the locale country, so the result is
        // upper case either way.
        return region == null || region.isEmpty() ? getCountry(context) : region.toUpperCase(Locale.ROOT);
    }

    public static String getLanguage() {
        return LocaleLanguageResolver.getLanguage();
    }

    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The device form (ro.build.characteristics: phone, tablet, ...). */
    public static String getDeviceType() {
        return SystemPropertiesEx.get("ro.build.characteristics", "default");
    }

    public static String getMagicVersion() {
        return MobileInfo.getMagicVersion();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The system build's display version. */
    public static String getSysVersion() {
        return Build.DISPLAY;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        String model = Build.MODEL;
        LogUtil.d("getModel:" + model);
        return model;
    }

    @Nullable
    public static String getProcessName(@NonNull Context context, int pid) {
        // The string "activity" is the value of Context.ACTIVITY_SERVICE; the method returns null
        // when the list is null or empty, or when no entry has the given pid.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == pid) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }

    public static String getVersion(@NonNull Context context) {
        // Fills the cache on first use, so later calls skip the PackageManager query.
        updateVersionInfo(context);
        return version;
    }

    public static boolean isDebug(@NonNull Context context) {
        try {
            // Flag value 2 is ApplicationInfo.FLAG_DEBUGGABLE; any exception while reading the
            // flags is logged and reported as not debuggable.
            if ((context.getApplicationInfo().flags & 2) != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return false;
        }
    }

    public static boolean isNightModel(@NonNull Context context) {
        // The mask keeps only the night bits, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
        // give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Deprecated
    public static void setDataDirectorySuffix(@NonNull Context context) {
        WebViewUtils.setDataDirectorySuffix(context);
    }

    @Deprecated
    public static void setWebDebugEnable(boolean isDebug) {
        WebViewUtils.setWebDebugEnable(isDebug);
    }

    private static void updateVersionInfo(@NonNull Context context) {
        // A cached empty string from an earlier failure also counts as set, so a failed lookup is
        // not retried.
        if (version != null) {
            return;
        }
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException unused) {
            version = "";
            LogUtil.e("Failed to obtain app version info");
        }
    }
}
