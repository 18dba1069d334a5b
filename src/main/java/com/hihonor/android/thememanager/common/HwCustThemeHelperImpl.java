/*
 * Customization helpers built on the shared config utilities. The static wrappers read config
 * values and operator keys, log failures, and return null or "" instead of throwing. Other methods
 * register operator-specific wallpapers and check or request the permissions listed in
 * ThemeHelper.requestPermissionArray. removeFontStyle hides the font-style layout according to a
 * system setting. checkAndRequestWritePermission relies on checkWritePermission to decide whether
 * to ask.
 */
package com.hihonor.android.thememanager.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.util.NoExtAPIException;

import java.io.File;

import unnamed.ComponentAdapter;
import unnamed.CommonUtils2;
import unnamed.CustConfigUtils;
import unnamed.LogUtil2;
import unnamed.ModuleInfoHelper;
import unnamed.SubFlags;

public class HwCustThemeHelperImpl extends HwCustThemeHelper {
    private static final String TAG = "HwSimRingtoneHelper";

    /**
     * Returns null when the lookup throws ClassCastException or NoExtAPIException, so callers must
     * treat null as "no usable value" as well as an absent key.
     */
    public static <T> T getCfgValue(String key, Class<T> className) {
        T returnValue = null;
        try {
            returnValue = CustConfigUtils.getValue(key, className);
        } catch (ClassCastException e) {
            LogUtil2.error(TAG, "get config value CalssCastException occur");
        } catch (NoExtAPIException e) {
            LogUtil2.error(TAG, "get config value NoExtAPIException occur");
        }
        return returnValue;
    }

    /**
     * Same null-on-failure rule as the key-only variant, but the lookup is made for the given SIM
     * slot.
     */
    public static <T> T getCfgValue(String key, int slotId, Class<T> className) {
        T returnValue = null;
        try {
            returnValue = CustConfigUtils.getValue(key, slotId, className);
        } catch (ClassCastException e) {
            LogUtil2.error(TAG, "get config value CalssCastException occur");
        } catch (NoExtAPIException e) {
            LogUtil2.error(TAG, "get config value NoExtAPIException occur");
        }
        return returnValue;
    }

    /**
     * Only SUB1 and SUB2 query the config; any other value, a ClassCastException, or a null result
     * all yield "", so callers never receive null.
     */
    public static String getOpKey(int sub) {
        String ret = "";
        if (SubFlags.SUB1 == sub || SubFlags.SUB2 == sub) {
            try {
                ret = CustConfigUtils.getOpKey(sub);
            } catch (ClassCastException e) {
                LogUtil2.error(TAG, "getOpKey fail");
            }
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    @Override
    public void updateCustWallPaperInfo(ThemeInfo themeInfo) {
        String operator = SystemPropertiesEx.get("gsm.sim.operator.numeric");
        // No numeric operator code means no operator-specific files can be named, so nothing is
        // updated.
        if (TextUtils.isEmpty(operator)) {
            return;
        }
        // For example, operator "12345" gives home_wallpaper_12345.jpg and
        // unlock_wallpaper_12345.jpg, both looked up under /data/cust/wallpaper/.
        String homeImageName = CommonUtils2.concatThree("home_wallpaper_", operator, ".jpg");
        String unlockImageName = CommonUtils2.concatThree("unlock_wallpaper_", operator, ".jpg");
        File homeImage = new File("/data/cust/wallpaper/", homeImageName);
        File unlockScreenImage = new File("/data/cust/wallpaper/", unlockImageName);
        // Each wallpaper is registered on its own and only if its file exists, with themeInfo
        // supplying the title and the Chinese title, so themeInfo must be non-null once an
        // operator code is present.
        if (homeImage.exists()) {
            ModuleInfoHelper.updateModuleInfo("home_wallpaper",
                    ComponentAdapter.concatStrings("/data/cust/wallpaper/", homeImageName), themeInfo.title,
                    themeInfo.cnTitle);
        }
        if (unlockScreenImage.exists()) {
            ModuleInfoHelper.updateModuleInfo("unlock_wallpaper",
                    ComponentAdapter.concatStrings("/data/cust/wallpaper/", unlockImageName), themeInfo.title,
                    themeInfo.cnTitle);
        }
    }

    /**
     * Checks the write permissions and requests them if they are not granted
     *
     * @param activity activity
     * @param requestCode permission request code
     * @return true if the permissions is granted;otherwise false
     */
    @Override
    public boolean checkAndRequestWritePermission(Activity activity, int requestCode) {
        if (activity == null) {
            // With no activity nothing can be requested, so the caller is told to go ahead as if
            // granted.
            return true;
        }

        boolean isGrantedPermission = checkWritePermission(activity);
        if (!isGrantedPermission) {
            // The request runs asynchronously and its outcome arrives later through the activity's
            // permission-result callback with this requestCode; this call still returns false.
            activity.requestPermissions(ThemeHelper.requestPermissionArray(), requestCode);
        }
        return isGrantedPermission;
    }

    @Override
    public boolean checkWritePermission(Context context) {
        if (context == null) {
            return true;
        }
        boolean result = true;
        // Stops at the first permission that is not granted; an empty permission array leaves the
        // result true.
        for (String permission : ThemeHelper.requestPermissionArray()) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        if (activity == null || permission == null) {
            // Null arguments report true, matching the base class default.
            return true;
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void removeFontStyle(Context context, RelativeLayout layoutFontStyle) {
        if (context == null) {
            return;
        }
        final String hiddenFontStyle = Settings.System.getString(
                context.getContentResolver(), "hn_hide_font_style");
        // Only the exact value "true" hides the layout; INVISIBLE keeps its space in the parent,
        // and nothing here makes it visible again.
        if ("true".equals(hiddenFontStyle) && layoutFontStyle != null) {
            layoutFontStyle.setVisibility(View.INVISIBLE);
        }
    }
}
