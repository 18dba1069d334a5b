package com.hihonor.uikit.hnmagicsystem.utils;

import android.content.Context;

/**
 * LayoutHelper 是一个布局辅助类。
 *
 */
public class LayoutHelper {
    private static final String LOG_TAG = "ToolbarLayoutHelper";

    /**
     * 将dp值转换为px值。
     *
     * @param ctx Context
     * @param dp  dp值
     * @return 转换后的px值
     */
    public static int dpToPx(Context ctx, float dp) {
        if (ctx == null) {
            HnLogger.error(LOG_TAG, "dpToPx: Context is null!");
            return 0;
        }
        float density = ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, so 28px.
        return Math.round(dp * density);
    }

    /**
     * 将px值转换为dp值。
     *
     * @param ctx Context
     * @param px  px值
     * @return 转换后的dp值
     */
    public static float pxToDp(Context ctx, int px) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Not rounded: 28px at density 2.75 gives about 10.18dp.
        return px / density;
    }

}
