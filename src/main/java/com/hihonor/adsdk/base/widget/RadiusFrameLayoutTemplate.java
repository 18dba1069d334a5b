/*
 * Applies template attribute name/value pairs to a RadiusFrameLayout by editing its background as
 * a GradientDrawable. matches sends each recognised name to an apply method. It returns false for
 * unknown names, for null input and for any exception thrown while applying. Radius, fill and
 * stroke each reuse the current GradientDrawable background when there is one and otherwise
 * install a new one, so they can arrive in any order and still build up one drawable. Stroke width
 * and colour are kept in fields because GradientDrawable sets both in a single call.
 */
package com.hihonor.adsdk.base.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.hihonor.adsdk.base.template.StateMatcher;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * RadiusFrameLayout 模板状态匹配器。
 */
public class RadiusFrameLayoutTemplate implements StateMatcher {

    private static final String TAG = "RadiusFrameLayoutTemplate";

    private final RadiusFrameLayout view;

    /**
     * Last stroke values seen. Each stroke attribute reapplies both, so a colour set before any
     * width is drawn with width 0 until strokeWidth arrives.
     */
    private int strokeWidth = 0;
    private int strokeColor = 0;

    public RadiusFrameLayoutTemplate(RadiusFrameLayout view) {
        this.view = view;
    }

    @Override
    public String[] getAttributeNames() {
        return new String[] {"radius", "solidColor", "strokeWidth", "strokeColor"};
    }

    @Override
    public boolean matches(String name, String value) {
        if (name == null || value == null) {
            return false;
        }
        try {
            switch (name) {
                case "radius":
                    applyRadius(value);
                    return true;
                case "solidColor":
                    applySolidColor(value);
                    return true;
                case "strokeWidth":
                    applyStrokeWidth(value);
                    return true;
                case "strokeColor":
                    applyStrokeColor(value);
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            // Color.parseColor throws IllegalArgumentException on an unrecognised colour string,
            // and that ends up here. A malformed size does not, because parseSize returns 0
            // instead, so matches still returns true.
            AdLogger.e(TAG, "Failed to set attribute: " + name, e);
            return false;
        }
    }

    /**
     * 解析尺寸值。
     *
     * @param value 尺寸值
     * @return 像素值
     */
    private float parseSize(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            // The suffix decides the unit: "12dp" at density 2.0 gives 24.0, "10px" gives 10.0,
            // and a bare "3.5" is taken as pixels.
            if (value.endsWith("dp")) {
                float dp = Float.parseFloat(value.replace("dp", ""));
                return dp * view.getResources().getDisplayMetrics().density;
            } else if (value.endsWith("px")) {
                return Float.parseFloat(value.replace("px", ""));
            } else {
                return Float.parseFloat(value);
            }
        } catch (NumberFormatException e) {
            AdLogger.e(TAG, "Failed to parse size: " + value);
            return 0;
        }
    }

    /**
     * 应用圆角半径。
     *
     * @param value 圆角半径值
     */
    private void applyRadius(String value) {
        float radius = parseSize(value);
        android.graphics.drawable.Drawable bg = view.getBackground();
        GradientDrawable gradient;
        if (bg instanceof GradientDrawable) {
            // mutate() keeps the change from reaching other drawables that share this one's
            // constant state, such as the same resource used by another view.
            gradient = (GradientDrawable) bg.mutate();
        } else {
            gradient = new GradientDrawable();
            // A plain colour background keeps its colour in the new gradient. Any other
            // non-gradient background is dropped.
            if (bg instanceof android.graphics.drawable.ColorDrawable) {
                gradient.setColor(((android.graphics.drawable.ColorDrawable) bg).getColor());
            }
            view.setBackground(gradient);
        }
        gradient.setCornerRadius(radius);
    }

    /**
     * 应用填充颜色。
     *
     * @param value 颜色值
     */
    private void applySolidColor(String value) {
        int color = Color.parseColor(value);
        android.graphics.drawable.Drawable bg = view.getBackground();
        GradientDrawable gradient;
        if (bg instanceof GradientDrawable) {
            gradient = (GradientDrawable) bg.mutate();
        } else {
            gradient = new GradientDrawable();
            view.setBackground(gradient);
        }
        gradient.setColor(color);
    }

    /**
     * 应用描边宽度。
     *
     * @param value 宽度值
     */
    private void applyStrokeWidth(String value) {
        // The cast truncates: 1.5dp at density 3.0 is 4.5px and becomes 4.
        strokeWidth = (int) parseSize(value);
        applyStroke();
    }

    /**
     * 应用描边颜色。
     *
     * @param value 颜色值
     */
    private void applyStrokeColor(String value) {
        strokeColor = Color.parseColor(value);
        applyStroke();
    }

    /**
     * 应用描边配置。
     */
    private void applyStroke() {
        android.graphics.drawable.Drawable bg = view.getBackground();
        GradientDrawable gradient;
        if (bg instanceof GradientDrawable) {
            gradient = (GradientDrawable) bg.mutate();
        } else {
            gradient = new GradientDrawable();
            if (bg instanceof android.graphics.drawable.ColorDrawable) {
                gradient.setColor(((android.graphics.drawable.ColorDrawable) bg).getColor());
            }
            view.setBackground(gradient);
        }
        gradient.setStroke(strokeWidth, strokeColor);
    }
}
