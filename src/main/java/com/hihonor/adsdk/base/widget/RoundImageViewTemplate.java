/*
 * Applies template attribute name/value pairs to a RoundImageView through the view's own setters.
 * matches sends each recognised name to a handler and returns false for unknown names, null
 * arguments or an exception escaping a handler. Sizes are converted to pixels by parseSize, and
 * colours by Color.parseColor. The four corner fields hold the per-corner radii seen so far, so
 * each single-corner attribute resends all four values in one setCornerRadii call.
 */
package com.hihonor.adsdk.base.widget;

import android.graphics.Color;
import android.widget.ImageView;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.template.StateMatcher;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * RoundImageView 模板状态匹配器。
 */
public class RoundImageViewTemplate implements StateMatcher {

    private static final String TAG = "RoundImageViewTemplate";

    private final RoundImageView view;

    /**
     * These start at 0 and only the single-corner handlers write them. A value given through
     * "radius" is not stored here, so after "radius" 8dp a later "leftTopRadius" 4dp sends the 4dp
     * value with 0 for the other three corners.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    public RoundImageViewTemplate(RoundImageView view) {
        this.view = view;
    }

    @Override
    public String[] getAttributeNames() {
        return new String[] {
            "radius", "leftTopRadius", "rightTopRadius", "leftBottomRadius", "rightBottomRadius",
            "borderWidth", "borderColor", "src", "scaleType"
        };
    }

    @Override
    public boolean matches(String name, String value) {
        if (name == null || value == null) {
            return false;
        }
        try {
            switch (name) {
                // Attribute names put the horizontal side first (leftTop). The fields and the
                // setCornerRadii arguments put the vertical side first and run clockwise:
                // top-left, top-right, bottom-right, bottom-left.
                case "radius":
                    applyRadius(value);
                    return true;
                case "leftTopRadius":
                    applyTopLeftRadius(value);
                    return true;
                case "rightTopRadius":
                    applyTopRightRadius(value);
                    return true;
                case "leftBottomRadius":
                    applyBottomLeftRadius(value);
                    return true;
                case "rightBottomRadius":
                    applyBottomRightRadius(value);
                    return true;
                case "borderWidth":
                    applyBorderWidth(value);
                    return true;
                case "borderColor":
                    applyBorderColor(value);
                    return true;
                case "src":
                    applySrc(value);
                    return true;
                case "scaleType":
                    applyScaleType(value);
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            // Only exceptions that leave a handler reach here, such as a bad colour in
            // borderColor. A bad size becomes 0, and a bad scaleType is caught inside
            // applyScaleType, so both still return true.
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
            // For example, "6dp" at density 3.0 gives 18.0, "6px" gives 6.0, and "6" alone is read
            // as pixels. An unparseable number logs and gives 0.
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
        view.setRadius(radius);
    }

    /**
     * 应用左上角圆角半径。
     *
     * @param value 圆角半径值
     */
    private void applyTopLeftRadius(String value) {
        float radius = parseSize(value);
        // Each single-corner call keeps the radii already set for the other three corners.
        topLeftRadius = radius;
        view.setCornerRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    /**
     * 应用右上角圆角半径。
     *
     * @param value 圆角半径值
     */
    private void applyTopRightRadius(String value) {
        float radius = parseSize(value);
        topRightRadius = radius;
        view.setCornerRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    /**
     * 应用左下角圆角半径。
     *
     * @param value 圆角半径值
     */
    private void applyBottomLeftRadius(String value) {
        float radius = parseSize(value);
        bottomLeftRadius = radius;
        view.setCornerRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    /**
     * 应用右下角圆角半径。
     *
     * @param value 圆角半径值
     */
    private void applyBottomRightRadius(String value) {
        float radius = parseSize(value);
        bottomRightRadius = radius;
        view.setCornerRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    /**
     * 应用描边宽度。
     *
     * @param value 宽度值
     */
    private void applyBorderWidth(String value) {
        float width = parseSize(value);
        view.setBorderWidth(width);
    }

    /**
     * 应用描边颜色。
     *
     * @param value 颜色值
     */
    private void applyBorderColor(String value) {
        int color = Color.parseColor(value);
        view.setBorderColor(color);
    }

    /**
     * 应用图片资源。
     *
     * @param value 图片资源值
     */
    private void applySrc(String value) {
        // Any value beginning with "http", https included, is only stored as a view tag under
        // template_src_tag. No image is set on the view here.
        if (value.startsWith("http")) {
            view.setTag(R.id.template_src_tag, value);
        } else if (value.startsWith("@drawable/")) {
            // The name is resolved against the app's own package. getIdentifier returns 0 for an
            // unknown name, and then the image is left unchanged. Values of any other form are
            // ignored.
            String resName = value.replace("@drawable/", "");
            int resId = view.getResources().getIdentifier(resName, "drawable", view.getContext().getPackageName());
            if (resId != 0) {
                view.setImageResource(resId);
            }
        }
    }

    /**
     * 应用缩放类型。
     *
     * @param value 缩放类型值
     */
    private void applyScaleType(String value) {
        try {
            // valueOf needs the exact enum constant name, so "CENTER_CROP" works but "centerCrop"
            // throws and is logged below.
            ImageView.ScaleType type = ImageView.ScaleType.valueOf(value);
            view.setScaleType(type);
        } catch (IllegalArgumentException e) {
            // The exception is handled here rather than in matches, so an invalid scale type still
            // counts as matched.
            AdLogger.e(TAG, "Invalid scale type: " + value);
        }
    }
}
