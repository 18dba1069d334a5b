package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.arch.utils.MagicVersionUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;

/**
 * What the device offers the app: installed packages and their meta-data, the system theme
 * plugin (the theme provider of the system server), the messaging app, and whether the OS is
 * recent enough for the desktop elf (magic baby).
 */
public final class ElfSupportChecker {
    private static final String TAG = "ElfSupportChecker";

    /** The system theme plugin: the provider that takes applied themes. */
    private static final String THEME_PLUGIN_AUTHORITY = "com.hihonor.systemserver.theme.ThemeProvider";

    /** Meta-data of the theme plugin's provider telling that it handles the wide-fold screen. */
    private static final String META_SUPPORT_WFOLD = "support_wfold";

    private static final String MMS_PACKAGE = "com.hihonor.mms";

    private ElfSupportChecker() {
    }

    /** The OS version that the elf needs. */
    public static boolean isSupportElfEnabled(Context context) {
        return context != null && MagicVersionUtils.getAboveMagicOS_8_0();
    }

    public static boolean checkIsInstall(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageInfo info = ThemeManagerApp.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.info(TAG, "checkIsInstall not installed: " + packageName);
            return false;
        }
    }

    public static boolean checkMMSExist() {
        return checkIsInstall(MMS_PACKAGE);
    }

    public static boolean checkThemePluginInstall() {
        return themePlugin() != null;
    }

    public static boolean isThemePluginSupportWFold() {
        ProviderInfo plugin = themePlugin();
        return plugin != null && plugin.metaData != null && plugin.metaData.getBoolean(META_SUPPORT_WFOLD, false);
    }

    /** An application meta-data value of a package as text; null where the package or key is absent. */
    public static String getMetaDataValue(Context context, String packageName, String key) {
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.error(TAG, "getMetaDataValue no package: " + packageName);
            return null;
        }
    }

    /** The package name inside an APK file; null when the file is no readable APK. */
    public static String getApkPackName(String apkPath, Context context) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return null;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    private static ProviderInfo themePlugin() {
        return ThemeManagerApp.getApp().getPackageManager()
                .resolveContentProvider(THEME_PLUGIN_AUTHORITY, PackageManager.GET_META_DATA);
    }
}
