/*
 * Applies string attribute values to a RadiusConstrainLayout through the StateMatcher contract:
 * matches routes each known attribute name to a private setter and reports whether it took the
 * value. Any exception a setter throws, such as Color.parseColor rejecting an unknown color, is
 * logged and turned into false. Stroke width and color are held in fields, so setting either one
 * re-applies both through updateStroke, which edits or replaces the view's background drawable.
 * Sizes go through parseSize, which accepts "dp", "px" or bare numbers.
 */
package com.hihonor.adsdk.base.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.hihonor.adsdk.base.template.StateMatcher;
import com.hihonor.adsdk.common.log.AdLogger;

public class RadiusConstrainLayoutTemplate implements StateMatcher {
    private static final String TAG = "RadiusConstrainLayoutTemplate";

    private final RadiusConstrainLayout view;

    /**
     * Both stroke values persist across calls and start at 0, so setting only the color strokes
     * with width 0 until a width arrives, and the reverse.
     */
    private int strokeWidth = 0;
    private int strokeColor = 0;

    public RadiusConstrainLayoutTemplate(RadiusConstrainLayout view) {
        this.view = view;
    }

    @Override
    public boolean matches(String state, String value) {
        // Switching on a null String throws NullPointerException, so nulls are rejected before the
        // switch.
        if (state == null || value == null) {
            return false;
        }

        try {
            switch (state) {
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
                    applyStrokeColor(value);
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            // Returning false here means the attribute was recognized but could not be applied;
            // the view may already be partly changed.
            AdLogger.e(TAG, "Failed to set attribute: " + state, e);
            return false;
        }
    }

    @Override
    public String[] getAttributeNames() {
        return new String[]{"radius", "solidColor", "background", "strokeWidth", "strokeColor"};
    }

    private void applyRadius(String value) {
        // A "10dp" value on a device with density 3 becomes 30px; an unparseable size becomes 0.
        float radius = parseSize(value);
        AdLogger.d(TAG, "setRadius: " + value + " -> " + radius + "px");
        view.setRadius(radius);

        // 打印当前背景状态
        Drawable bg = view.getBackground();
        AdLogger.d(TAG, "setRadius: background=" +
                (bg != null ? bg.getClass().getSimpleName() : "null"));
    }

    private void applySolidColor(String value) {
        int color = Color.parseColor(value);
        view.setSolidColor(color);
    }

    private void applyStrokeColor(String value) {
        strokeColor = Color.parseColor(value);
        updateStroke();
    }

    private void setStrokeWidth(String value) {
        // The cast truncates, so "1.5dp" at density 3 gives 4.5 and then a stroke width of 4.
        strokeWidth = (int) parseSize(value);
        updateStroke();
    }

    private void applyBackground(String value) {
        // 颜色值：#ffffff
        if (value.startsWith("#")) {
            applySolidColor(value);
        }
        // 资源引用：@drawable/xxx
        else if (value.startsWith("@drawable/")) {
            // 10 is the length of "@drawable/", so "@drawable/bg_card" yields "bg_card";
            // getIdentifier returns 0 when no such drawable exists, and the background is then
            // left as it was.
            String resName = value.substring(10);
            int resId = view.getResources().getIdentifier(
                    resName, "drawable", view.getContext().getPackageName());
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

    private void updateStroke() {
        // mutate gives this view its own drawable state, so the stroke does not leak into other
        // views sharing the same drawable resource.
        Drawable bg = view.getBackground();
        // An existing GradientDrawable keeps its fill and gains the stroke. Any other background
        // is replaced by a GradientDrawable that keeps a plain color's fill.
        if (bg instanceof GradientDrawable) {
            ((GradientDrawable) bg.mutate()).setStroke(strokeWidth, strokeColor);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            // Only a plain color is carried over; a null background gives a new drawable with no
            // fill color set.
            if (bg instanceof android.graphics.drawable.ColorDrawable) {
                drawable.setColor(((android.graphics.drawable.ColorDrawable) bg).getColor());
            }
            view.setBackground(drawable);
            drawable.setStroke(strokeWidth, strokeColor);
        }
    }

    private float parseSize(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            // 处理 "30dp"、"30px"、"30" 等格式
            if (value.endsWith("dp")) {
                // replace strips every "dp", so "30dp" parses as 30 before scaling by screen
                // density.
                float dp = Float.parseFloat(value.replace("dp", ""));
                return dp * view.getResources().getDisplayMetrics().density;
            }
            if (value.endsWith("px")) {
                return Float.parseFloat(value.replace("px", ""));
            }
            // A bare number such as "30" is taken as pixels, the same as "30px".
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            AdLogger.e(TAG, "Failed to parse size: " + value);
            // Returning 0 means a bad size still counts as applied: "abcdp" sets radius 0 and
            // matches returns true.
            return 0;
        }
    }

}
