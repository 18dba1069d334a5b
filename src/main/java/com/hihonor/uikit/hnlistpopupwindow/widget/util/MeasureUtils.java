package com.hihonor.uikit.hnlistpopupwindow.widget.util;

import android.view.View;

/**
 * Width measuring for popup menu parts.
 */
public final class MeasureUtils {
    private MeasureUtils() {
    }

    /**
     * Keeps a width between a minimum and a maximum.
     *
     * @param width the wanted width
     * @param min the smallest width
     * @param max the largest width
     * @return width, raised to min and then capped at max
     */
    public static int clampWidth(int width, int min, int max) {
        return Math.min(Math.max(width, min), max);
    }

    /**
     * Measures a view at its wanted width and keeps that width between min and max.
     *
     * @param view the view
     * @param min the smallest width
     * @param max the largest width
     * @return the clamped width
     */
    public static int measureViewContentWidth(View view, int min, int max) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return clampWidth(view.getMeasuredWidth(), min, max);
    }
}
