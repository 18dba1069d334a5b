/*
 * Static helpers that report device facts from system properties, android.os.Build, a platform
 * string resource and the Honor SDK build version. Brand, vendor and the magic API level are
 * cached in public static fields, and an empty cached value is looked up again on the next call.
 * getMagicApiLevelInt parses the level with 1 as fallback. isLowMagicVersion compares that level
 * against 33, and its answer decides whether getBrand may fall back to Build.BRAND.
 */
package quaviZa;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

public class DeviceUtils {
    public static String magicApiLevel;
    public static String vendor;
    public static String brand;

    /**
     * Exact match only: a value listing several traits, such as "tablet,nosdcard", makes this
     * false, so the device reports PHONE.
     */
    private static boolean isTablet() {
        return TextUtils.equals("tablet", SystemPropertyUtil2.getSystemProperty("ro.build.characteristics", ""));
    }

    public static String getBrand() {
        if (!TextUtils.isEmpty(brand)) {
            return brand;
        }
        // Build.BRAND is used only when the property is empty on a magic API level below 33. On 33
        // and above an empty property is stored as it is and read again on the next call.
        String manufacturer = SystemPropertyUtil2.getSystemProperty("ro.product.brand", null);
        if (isLowMagicVersion() && TextUtils.isEmpty(manufacturer) && TextUtils.isEmpty(manufacturer)) {
            manufacturer = Build.BRAND;
        }
        brand = manufacturer;
        return brand;
    }

    public static String getDeviceType() {
        return isTablet() ? "PAD" : "PHONE";
    }

    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model;
    }

    public static String getOsv() {
        return Build.VERSION.RELEASE;
    }

    /**
     * If androidhwext has no VENDOR string, getIdentifier yields 0 and getString throws
     * Resources.NotFoundException. The catch then stores hihonor, which stays cached.
     */
    public static String getVendor() {
        if (!TextUtils.isEmpty(vendor)) {
            return vendor;
        }
        try {
            Resources resources = BaseUtil.getContext().getResources();
            String string = resources.getString(resources.getIdentifier("VENDOR", "string", "androidhwext"));
            CloudLog.i("DeviceUtils->", "initVendor,vendorStr = " + string);
            vendor = string;
        } catch (Exception e) {
            CloudLog.w("DeviceUtils->", "initVendor error", e);
            vendor = "hihonor";
        }
        return vendor;
    }

    public static String getMagicUiVersion() {
        String display = Build.DISPLAY;
        return display == null ? "" : display;
    }

    public static boolean isLowMagicVersion() {
        return getMagicApiLevelInt() < 33;
    }

    /**
     * LinkageError is caught because a missing Honor Build class or MAGIC_SDK_INT field surfaces
     * as NoClassDefFoundError or NoSuchFieldError; either case answers false.
     */
    public static boolean isMagicVersionSupportFingerPrint() {
        try {
            return com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT >= 33;
        } catch (Exception | LinkageError e) {
            CloudLog.e("DeviceUtils->", "error, " + e.getMessage());
            return false;
        }
    }

    /**
     * Retries the property while the cache is empty and turns null into "", so callers always get
     * a non-null string.
     */
    public static String getMagicApiLevel() {
        if (TextUtils.isEmpty(magicApiLevel)) {
            magicApiLevel = SystemPropertyUtil2.getSystemProperty("ro.build.magic_api_level", "");
        }
        if (magicApiLevel == null) {
            magicApiLevel = "";
        }
        return magicApiLevel;
    }

    /**
     * "35" gives 35, while "" or "x" gives 1, so a device without the property counts as a low
     * magic version.
     */
    public static int getMagicApiLevelInt() {
        try {
            String apiLevel = getMagicApiLevel();
            Log.i("DeviceUtils->", "API level : " + apiLevel);
            if (!TextUtils.isEmpty(apiLevel)) {
                return Integer.parseInt(apiLevel);
            }
            return 1;
        } catch (Exception e) {
            CloudLog.e("DeviceUtils->", "getMagicApiLevelInt error : ", e);
            return 1;
        }
    }
}
