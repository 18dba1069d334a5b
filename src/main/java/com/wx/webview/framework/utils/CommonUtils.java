/*
 * Works out how the system navigation bar is shown by reading Settings.Secure values, with
 * different keys before and from Android S. getNavBarType first reads the navigation mode, then
 * uses it to tell three-key navigation from gesture navigation, and for gestures checks whether
 * the gesture bar is hidden. Read failures are logged and fall back to defaults instead of
 * throwing.
 */
package com.wx.webview.framework.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonUtils {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NavBarType.TYPE_VIRTUAL_KEY_SHOW, NavBarType.TYPE_GUIDE_BAR_HIDDEN, NavBarType.TYPE_GUIDE_BAR_SHOW})
    public @interface NavBarType {
        int TYPE_VIRTUAL_KEY_SHOW = 0;
        int TYPE_GUIDE_BAR_HIDDEN = 1;
        int TYPE_GUIDE_BAR_SHOW = 2;
    }

    /**
     * Example on API 30: hide_navigationbar_enable = 2 counts as gesture mode,
     * hide_gesture_bar_enable = 0 means the bar is not hidden, so TYPE_GUIDE_BAR_SHOW is returned.
     */
    public static @NavBarType int getNavBarType(Context context) {
        int navMode = getNavMode(context);
        if (!isGestureNavMode(navMode)) {
            return NavBarType.TYPE_VIRTUAL_KEY_SHOW;
        } else if (!isGuideBarHidden(context, navMode)) {
            return NavBarType.TYPE_GUIDE_BAR_SHOW;
        } else {
            return NavBarType.TYPE_GUIDE_BAR_HIDDEN;
        }
    }

    public static int getNavMode(Context context) {
        final String tag = "CommonUtils";
        // Stays 0 when the key is missing or reading fails, which getNavBarType treats as virtual
        // keys.
        int type = 0;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                type = Settings.Secure.getInt(resolver, "navigation_mode", 0);
            } else {
                type = Settings.Secure.getInt(resolver, "hide_navigationbar_enable", 0);
            }
        } catch (Throwable e) {
            Log.w(tag, "getNavMode exception:" + e.getMessage());
        }
        return type;
    }

    private static boolean isGestureNavMode(int navMode) {
        // From S only 2 counts as gesture mode; earlier, 2 and 3 both do.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? navMode == 2
                : (navMode == 2) || (navMode == 3);
    }

    private static boolean isGuideBarHidden(Context context, int navMode) {
        final String tag = "CommonUtils";
        boolean isGuideBarHidden = true;
        try {
            String key = "gesture_side_hide_bar_prevention_enable";
            // The other key is also used for mode 3 below S and for every gesture mode from S.
            if (navMode == 2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                key = "hide_gesture_bar_enable";
            }
            // A missing key defaults to 1, so the bar counts as hidden unless the setting says
            // otherwise.
            int result = Settings.Secure.getInt(context.getContentResolver(), key, 1);
            isGuideBarHidden = result == 1;
        } catch (Throwable e) {
            Log.w(tag, "isGuideBarHidden exception:" + e.getMessage());
        }
        return isGuideBarHidden;
    }
}
