/*
 * Converts dp values to pixels using the display density from the context's resources, rounded to
 * the nearest whole pixel, and also holds shared dp spacing constants. A null context is logged
 * and gives 0.
 */
package com.hihonor.uikit.hntranstoolbar.helper;

import android.content.Context;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

/**
 * LayoutHelper类描述: toolbar dp转px帮助类
 *
 */
public class LayoutHelper {
    /**
     * SPACE_16_DP
     */
    protected static final int SPACE_16_DP = 16;

    /**
     * SPACE_18_DP
     */
    protected static final int SPACE_18_DP = 18;

    /**
     * SPACE_12_DP
     */
    protected static final int SPACE_12_DP = 12;

    /**
     * ICON_VIEW_RADIUS_DP
     */
    protected static final int ICON_VIEW_RADIUS_DP = 19;

    private static final String TAG = "ToolbarLayoutHelper";

    /**
     * dpToPx
     *
     * @param context context
     * @param dp dp
     * @return px
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            HnLogger.error(TAG, "dpToPx: Context is null!");
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Math.round rounds halves up: at density 2.75, 16dp gives 44.0 → 44 and 18dp gives 49.5 →
        // 50.
        return Math.round(dp * density);
    }
}
