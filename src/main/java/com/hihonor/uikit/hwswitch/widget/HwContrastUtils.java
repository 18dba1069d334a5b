/*
 * Helpers for the enhanced-contrast accessibility mode: one reads the secure setting, the other
 * compares a color with a theme attribute's value from a given style.
 */
package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.util.Log;

public class HwContrastUtils {
    private static final String TAG = "HwContrastUtils";
    private static final String ENHANCE_CONTRAST_KEY = "accessibility_enhance_contrast_view_enabled";

    public static boolean isAccessibilityEnhanceContrastEnable(Context context) {
        // Counts as enabled only when the value is exactly 1, and a missing key falls back to 0,
        // meaning off.
        return (Settings.Secure.getInt(context.getContentResolver(), ENHANCE_CONTRAST_KEY, 0) == 1);
    }

    public static boolean isSameWithDefaultColor(final int color, int attr, int defRes, Context context) {
        TypedArray ta = null;
        try {
            ta = context.getTheme().obtainStyledAttributes(defRes, new int[]{attr});
            // If the attribute does not resolve, getColor returns the default 0, so a color of 0
            // then counts as a match.
            int attrColor = ta.getColor(0, 0);
            return color == attrColor ? true : false;
        } catch (Resources.NotFoundException resourcesEx) {
            Log.e(TAG, "isSameWithDefaultColor" + resourcesEx.getMessage());
            return false;
        } finally {
            // Recycles the TypedArray on every path, including the early return after a missing
            // resource.
            if (ta != null) {
                ta.recycle();
            }
        }
    }
}
