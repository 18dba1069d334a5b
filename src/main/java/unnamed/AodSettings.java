package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;

import java.io.File;

/**
 * The theme side of the always-on display: whether the device's AOD app (com.hihonor.aod) is
 * there, the current AOD module row, the AOD skin under data/themes, and the intents that hand a
 * new or deleted AOD theme to the AOD app.
 */
public final class AodSettings {
    private static final String TAG = "AodSettings";
    private static final String AOD_PACKAGE = "com.hihonor.aod";
    /** The system's always-on display switch (Settings.Secure). */
    private static final String AOD_SWITCH = "doze_always_on";
    private static final String AOD_TYPE_DEFAULT = "1";

    private static volatile Boolean sAodInstalled;

    private AodSettings() {
    }

    public static void init(Context context) {
        sAodInstalled = isAodInstalled(context);
        LogUtil2.info(TAG, "init aod installed " + sAodInstalled);
    }

    private static Context context() {
        return ThemeManagerApp.getApp();
    }

    private static boolean isAodInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(AOD_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the device has the AOD app, so AOD themes can be shown and applied.
     */
    public static boolean settingAodEnable() {
        Boolean installed = sAodInstalled;
        if (installed == null) {
            installed = isAodInstalled(context());
            sAodInstalled = installed;
        }
        return installed;
    }

    /**
     * The backup AOD can be refreshed only through the AOD app.
     */
    public static boolean isSettingAodSupportRefresh() {
        return settingAodEnable();
    }

    /**
     * The AOD preview of a resource is hidden where no AOD app could show it.
     */
    public static boolean shieldAodPreview(int rescType, String aodType) {
        return !settingAodEnable();
    }

    /**
     * An old theme (no AOD mode, or the default one) whose AOD the AOD app cannot refresh keeps
     * its AOD preview hidden.
     */
    public static boolean shieldAodPreviewForOldThemeRes(int rescType, String aodType, boolean hasAod) {
        boolean isOldRes = TextUtils.isEmpty(aodType) || AOD_TYPE_DEFAULT.equals(aodType);
        return hasAod && isOldRes && !isSettingAodSupportRefresh();
    }

    /**
     * The AOD skin applied from a theme, or null when there is none.
     */
    public static File getDataSkinAod() {
        File file = new File(ThemeConstants.PATH_DATA_SKIN_AOD);
        return file.exists() ? file : null;
    }

    public static ModuleInfo queryCurrentAod() {
        return ModuleInfoHelper.queryCurrentUse("aod");
    }

    public static void updateCurrentAod(String previewPath, String title, String cnTitle) {
        ModuleInfoHelper.updateModuleInfo("aod", previewPath, title, cnTitle);
    }

    /**
     * Hands the AOD theme change (action AOD_THEME_EXTRA or AOD_THEME_DELETE) to the AOD app.
     */
    public static void startAodService(String action, String title, String cnTitle, String hashCode, int type, String aodModeSupported) {
        if (!settingAodEnable()) {
            LogUtil2.info(TAG, "startAodService no aod app, action " + action);
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(AOD_PACKAGE);
        intent.putExtra("title", title);
        intent.putExtra("cnTitle", cnTitle);
        intent.putExtra("hashCode", hashCode);
        intent.putExtra("type", type);
        if (aodModeSupported != null) {
            intent.putExtra("aod-mode-supported", aodModeSupported);
        }
        try {
            context().startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            LogUtil2.error(TAG, "startAodService " + e.getClass().getSimpleName());
        }
    }

    private static boolean isAodSwitchOn(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), AOD_SWITCH, 0) == 1;
    }

    /**
     * Asks to open the AOD only for a theme with an AOD, on a device with the AOD app whose AOD
     * is off.
     */
    public static boolean shouldOpenAodWhenApply(Context context, boolean hasAod) {
        return hasAod && settingAodEnable() && !isAodSwitchOn(context);
    }

    public static void openAodSetting() {
        try {
            Settings.Secure.putInt(context().getContentResolver(), AOD_SWITCH, 1);
        } catch (SecurityException e) {
            LogUtil2.error(TAG, "openAodSetting SecurityException");
        }
    }
}
