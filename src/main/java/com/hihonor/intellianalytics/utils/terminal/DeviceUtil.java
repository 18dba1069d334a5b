package com.hihonor.intellianalytics.utils.terminal;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.properties.SystemPropertiesUtils;

/**
 * Device facts sent in the headers of the intelligence gateway.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /**
     * The device id of this app's user (Settings.Secure.ANDROID_ID); empty without a context.
     */
    public static String getUdid() {
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * The ROM (Magic OS) version, else the system build version.
     */
    public static String getRomVersion() {
        return SystemPropertiesUtils.getProp("ro.build.version.magic", getSysVersion());
    }

    public static String getSysVersion() {
        return SystemPropertiesUtils.getProp("ro.build.display.id", Build.DISPLAY);
    }

    /**
     * "tv", "pad" or "phone", from the build characteristics and else the screen layout.
     */
    public static String getDeviceType() {
        String characteristics = SystemPropertiesUtils.getProp("ro.build.characteristics", "");
        if (characteristics.contains("tv")) {
            return "tv";
        }
        if (characteristics.contains("tablet")) {
            return "pad";
        }
        Context context = EnvironmentUtil.getAppContext();
        if (context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return "pad";
        }
        return "phone";
    }

    /**
     * "1" on a beta build, else "0".
     */
    public static String getUserType() {
        String type = SystemPropertiesUtils.getProp("ro.build.version.type", "");
        return TextUtils.equals("beta", type) ? "1" : "0";
    }

    public static String getVendorValue() {
        return SystemPropertiesUtils.getProp("ro.hw.vendor", "");
    }
}
