/*
 * Applies named string attributes from a template to an AdFlagCloseView, with matches dispatching
 * each name to a setter that parses the value and updates the view. Sizes go through parseSize,
 * which turns dp, sp, px or bare numbers into pixels. The radius field is shared state: "radius"
 * only stores it, and "bgColor" reads it when painting the background, so the radius must be
 * applied before the background colour to take effect.
 */
package com.hihonor.adsdk.base.widget.base;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.template.StateMatcher;
import com.hihonor.adsdk.common.log.AdLogger;

public class AdFlagCloseViewTemplate implements StateMatcher {
    private static final String TAG = "AdFlagCloseViewTemplate";
    private static final float DEFAULT_RADIUS = 16f;
    private final AdFlagCloseView view;
    /**
     * Corner radius in pixels; changing it later does not redraw a background that was already
     * applied.
     */
    private float radius;

    @Override
    public boolean matches(String name, String value) {
        // Null names or values are rejected up front, so the switch never sees a null.
        if (name == null || value == null) {
            return false;
        }
        // Any setter failure, such as Color.parseColor throwing on "#zz", is logged here and
        // reported as false.
        try {
            switch (name) {
                case "countdownTime":
                    setCountdownTime(value);
                    return true;
                case "showCountdown":
                    setShowCountdown(value);
                    return true;
                case "skipText":
                    setSkipText(value);
                    return true;
                case "closeText":
                    // Accepted but not applied
                    return true;
                case "textColor":
                    setTextColor(value);
                    return true;
                case "textSize":
                    setTextSize(value);
                    return true;
                case "bgColor":
                    applyBgColor(value);
                    return true;
                case "radius":
                    setRadius(value);
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            AdLogger.logError(TAG,"Failed to set attribute: " + name, e);
            return false;
        }
    }

    @Override
    public String[] getAttributeNames() {
        // Lists the same eight names that matches accepts.
        return new String[]{
                "showCountdown",
                "countdownTime",
                "skipText",
                "closeText",
                "textColor",
                "textSize",
                "bgColor",
                "radius"
        };
    }

    /**
     * Parse size float.
     *
     * @param sizeStr the size str
     * @return the float
     */
    private float parseSize(String sizeStr) {
        if (sizeStr == null || sizeStr.isEmpty()) {
            return 0;
        }
        try {
            // Only the suffix is checked; "12dp" on a density of 3 gives 36 pixels.
            if (sizeStr.endsWith("dp")) {
                float dp = Float.parseFloat(sizeStr.replace("dp", ""));
                float density = view.getResources().getDisplayMetrics().density;
                return dp * density;
            } else if (sizeStr.endsWith("sp")) {
                float sp = Float.parseFloat(sizeStr.replace("sp", ""));
                float scaledDensity = view.getResources().getDisplayMetrics().scaledDensity;
                return sp * scaledDensity;
            } else if (sizeStr.endsWith("px")) {
                return Float.parseFloat(sizeStr.replace("px", ""));
            } else {
                // A bare number is taken as pixels already.
                return Float.parseFloat(sizeStr);
            }
        } catch (NumberFormatException e) {
            AdLogger.logError(TAG,"Failed to parse size: " + sizeStr);
            return 0;
        }
    }

    /**
     * Instantiates a new Ad flag close view template.
     *
     * @param flagCloseView the flag close view
     */
    public AdFlagCloseViewTemplate(AdFlagCloseView flagCloseView) {
        this.view = flagCloseView;
        // Default radius of 16dp in pixels; on a density of 2.75 this is 44.
        this.radius = DEFAULT_RADIUS * flagCloseView.getResources().getDisplayMetrics().density;
    }

    /**
     * Apply bg color.
     *
     * @param value the value
     */
    private void applyBgColor(String value) {
        int color = Color.parseColor(value);
        view.setBgColorWithRadius(color, radius);
    }


    /**
     * Sets countdown time.
     *
     * @param value the value
     */
    private void setCountdownTime(String value) {
        try {
            int time = Integer.parseInt(value);
            // The countdown is only stored as a view tag under the id after the show flag's id;
            // nothing here starts a timer.
            view.setTag(R.id.template_src_tag + 1, time);
        } catch (NumberFormatException e) {
            // A non-integer value leaves any earlier tag unchanged and still counts as matched.
            AdLogger.logError(TAG,"Invalid countdownTime value: " + value);
        }
    }

    /**
     * Sets radius.
     *
     * @param value the value
     */
    private void setRadius(String value) {
        radius = parseSize(value);
    }

    /**
     * Sets show countdown.
     *
     * @param value the value
     */
    private void setShowCountdown(String value) {
        // Only "true" in any case or "1" enables it; "yes" gives false.
        boolean show = "true".equalsIgnoreCase(value) || "1".equals(value);
        view.setTag(R.id.template_src_tag, show);
    }

    /**
     * Sets skip text.
     *
     * @param value the value
     */
    private void setSkipText(String value) {
        // Empty text is ignored, so the existing label stays.
        if (!TextUtils.isEmpty(value)) {
            view.setAdFlagText(value);
        }
    }

    /**
     * Sets text color.
     *
     * @param value the value
     */
    private void setTextColor(String value) {
        int color = Color.parseColor(value);
        view.setAdFlagTextColor(color);
    }

    /**
     * Sets text size.
     *
     * @param value the value
     */
    private void setTextSize(String value) {
        float size = parseSize(value);
        // The size is already in pixels, so the pixel unit avoids a second scaling; an unparseable
        // value sets size 0.
        view.setAdFlagTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
