/*
 * Reports device facts: a device type code from the theme and foldable-screen APIs, plus locale,
 * manufacturer, model, OS release, Magic version and user agent from the platform or other
 * helpers. getDeviceType logs its steps and falls back to the phone code if any of those APIs
 * throws.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.ThemeHelper;

public class DeviceUtils {
    /**
     * These are the codes getDeviceType returns. They are public static and not final, and
     * getDeviceType reads them on every call, so reassigning one changes its results.
     */
    public static int DEVICE_PHONE = 1;
    public static int DEVICE_FOLDABLE_SCREEN_FOLDED = 2;
    public static int DEVICE_FOLDABLE_SCREEN_EXPANDED = 3;
    public static int DEVICE_PAD_PORT = 4;
    public static int DEVICE_PAD_LAND = 5;

    /**
     * Always returns false; the log line records that fixed value.
     */
    public static boolean appIsInDebug() {
        LogUtil2.info("ZkEngineReflexUtils", "zk appIsInDebug --- " + false);
        return false;
    }

    public static int getDeviceType() {
        int i = DEVICE_PHONE;
        try {
            boolean isPad = ThemeHelper.isPad();
            LogUtil2.error("ZkEngineReflexUtils", "getDeviceType --- isPad: " + isPad);
            if (isPad) {
                i = ThemeHelper.isLandMode() ? DEVICE_PAD_LAND : DEVICE_PAD_PORT;
            } else if (DeviceBox.isFoldable()) {
                int displayMode = HwFoldScreenManagerEx.getDisplayMode();
                // Mode 0 is logged as unknown but treated as expanded, as is mode 1; any other
                // mode, for example 2, gives DEVICE_FOLDABLE_SCREEN_FOLDED.
                if (displayMode == 0) {
                    Log.i("ZkEngineReflexUtils", "getDeviceType --- DISPLAY_MODE_UNKNOWN");
                    i = DEVICE_FOLDABLE_SCREEN_EXPANDED;
                } else {
                    i = displayMode == 1 ? DEVICE_FOLDABLE_SCREEN_EXPANDED : DEVICE_FOLDABLE_SCREEN_FOLDED;
                }
            } else {
                i = DEVICE_PHONE;
            }
        } catch (Throwable th) {
            LogUtil2.error("ZkEngineReflexUtils", "getDeviceType --- error:" + th.getMessage());
        }
        StringFormatter.logWithValue(i, "getDeviceType --- getDeviceType:", "ZkEngineReflexUtils");
        return i;
    }

    /** The language tag of the context's locale (e.g. "zh-CN"); the game-promotion SDK's device data. */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    public static String getMobileManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getMagicVersion() {
        return MobileInfo.getMagicVersion();
    }

    public static String getUserAgent(Context context) {
        return AppInfo4.getUserAgent(context);
    }
}
