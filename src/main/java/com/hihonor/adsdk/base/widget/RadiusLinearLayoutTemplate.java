/*
 * Applies template attribute name/value pairs to a RadiusLinearLayout. matches routes each
 * recognised name to a handler and returns false for unknown names, null arguments or an exception
 * from a handler. Radius and fill colour go through the view's own setters, while background,
 * stroke and orientation change the view directly. Stroke width and colour are cached so that
 * setting either one reapplies the pair to a GradientDrawable background. It reuses the current
 * one or replaces a non-gradient background with a new one.
 */
package com.hihonor.adsdk.base.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.hihonor.adsdk.base.template.StateMatcher;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * RadiusLinearLayout 模板状态匹配器。
 */
public class RadiusLinearLayoutTemplate implements StateMatcher {

    private static final String TAG = "RadiusLinearLayoutTemplate";

    private final RadiusLinearLayout view;

    private int strokeWidth = 0;
    private int strokeColor = 0;

    public RadiusLinearLayoutTemplate(RadiusLinearLayout view) {
        this.view = view;
    }

    @Override
    public String[] getAttributeNames() {
        return new String[] {"radius", "solidColor", "background", "strokeWidth", "strokeColor", "orientation"};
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
                case "background":
                    applyBackground(value);
                    return true;
                case "strokeWidth":
                    setStrokeWidth(value);
                    return true;
                case "strokeColor":
                    setStrokeColor(value);
                    return true;
                case "orientation":
                    applyOrientation(value);
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            // Bad colour strings reach here from Color.parseColor. Bad sizes do not, because
            // parseSize logs and returns 0, so matches still reports true for them.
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
            // For example, "8dp" at density 2.75 gives 22.0, "8px" gives 8.0, and "8" with no
            // suffix is taken as pixels.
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
        // Logs the converted pixel value, then the class name of whatever background setRadius
        // left on the view, or "null".
        AdLogger.i(TAG, "setRadius: " + value + " -> " + radius + "px");
        view.setRadius(radius);
        android.graphics.drawable.Drawable bg = view.getBackground();
        AdLogger.i(TAG, "setRadius: background=" + (bg != null ? bg.getClass().getSimpleName() : "null"));
    }

    /**
     * 应用填充颜色。
     *
     * @param value 颜色值
     */
    private void applySolidColor(String value) {
        int color = Color.parseColor(value);
        view.setSolidColor(color);
    }

    /**
     * 应用背景。
     *
     * @param value 背景值
     */
    private void applyBackground(String value) {
        // Only two forms act: a value starting with "#" goes to the fill colour, and
        // "@drawable/name" is looked up by name in the app's package. Anything else is ignored,
        // while matches still returns true.
        if (value.startsWith("#")) {
            applySolidColor(value);
        } else if (value.startsWith("@drawable/")) {
            String resName = value.substring("@drawable/".length());
            int resId = view.getResources().getIdentifier(resName, "drawable", view.getContext().getPackageName());
            // getIdentifier returns 0 when no drawable of that name exists, and in that case the
            // current background is left unchanged.
            if (resId != 0) {
                Drawable drawable = view.getResources().getDrawable(resId);
                if (drawable instanceof GradientDrawable) {
                    view.setBackground(drawable);
                } else {
                    view.setBackground(drawable);
                }
            }
        }
    }

    /**
     * 设置描边宽度。
     *
     * @param value 宽度值
     */
    private void setStrokeWidth(String value) {
        // Truncated to int for setStroke: 0.5dp at density 3.0 is 1.5px and becomes 1.
        strokeWidth = (int) parseSize(value);
        applyStroke();
    }

    /**
     * 设置描边颜色。
     *
     * @param value 颜色值
     */
    private void setStrokeColor(String value) {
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
            // mutate() keeps the stroke from spreading to other drawables that share this one's
            // constant state.
            gradient = (GradientDrawable) bg.mutate();
        } else {
            gradient = new GradientDrawable();
            // A plain colour background keeps its colour under the new stroke. Any other kind of
            // background is discarded.
            if (bg instanceof android.graphics.drawable.ColorDrawable) {
                gradient.setColor(((android.graphics.drawable.ColorDrawable) bg).getColor());
            }
            view.setBackground(gradient);
        }
        gradient.setStroke(strokeWidth, strokeColor);
    }

    /**
     * 应用布局方向。
     *
     * @param value 布局方向
     */
    private void applyOrientation(String value) {
        // Values must match exactly and in lower case. Anything else leaves the orientation as it
        // was.
        if ("horizontal".equals(value)) {
            view.setOrientation(LinearLayout.HORIZONTAL);
        } else if ("vertical".equals(value)) {
            view.setOrientation(LinearLayout.VERTICAL);
        }
    }
}
