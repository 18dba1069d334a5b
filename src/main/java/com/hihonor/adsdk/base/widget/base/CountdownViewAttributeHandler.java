/*
 * Applies named string attributes to a countdown view. matches sends format, textColor, textSize
 * and countdown to setters that parse the value and push it into the view, and it turns any
 * exception into a logged false. format and countdown are kept in fields, so the displayed text is
 * built by whichever of the two arrives second, in either order, and rebuilt on each later change
 * to either. textSize is converted to pixels before it is applied.
 */
package com.hihonor.adsdk.base.widget.base;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.hihonor.adsdk.base.template.StateMatcher;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * CountdownViewTemplate
 *
 */
public class CountdownViewAttributeHandler implements StateMatcher {

    private static final String LOG_TAG = "CountdownViewTemplate";
    private final CountdownView countdownView;
    /**
     * Last format received; while null, applyCountdown sets no text.
     */
    private String format;
    /**
     * Boxed so that null can mean no countdown yet; setFormat then only stores the format.
     */
    private Integer countdown;

    public CountdownViewAttributeHandler(CountdownView countdownView) {
        this.countdownView = countdownView;
    }

    /**
     * 将属性值应用到倒计时控件
     *
     * @param attrName 属性名
     * @param state    属性值
     * @return 属性是否被识别并成功应用
     */
    @Override
    public boolean matches(String attrName, String state) {
        // Null input is rejected here, so no setter ever receives null.
        if (attrName == null || state == null) {
            return false;
        }
        try {
            switch (attrName) {
                case "format":
                    setFormat(state);
                    return true;
                case "textColor":
                    applyTextColor(state);
                    return true;
                case "textSize":
                    applyTextSize(state);
                    return true;
                case "countdown":
                    applyCountdown(state);
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            // Catches parse and format failures from any setter; state a setter already changed
            // before throwing is kept.
            AdLogger.e(LOG_TAG, "Failed to set attribute: " + attrName, e);
            return false;
        }
    }

    /**
     * 获取当前支持的属性列表
     *
     * @return 属性名数组
     */
    @Override
    public String[] getAttributeNames() {
        // The same four names that the switch in matches accepts.
        return new String[]{
            "format",
            "textColor",
            "textSize",
            "countdown"
        };
    }

    private void applyCountdown(String countdownStr) {
        try {
            // "10" gives 10; "10s" or "" throws.
            int countdown = Integer.parseInt(countdownStr);
            countdownView.setCountdown(countdown);
            this.countdown = countdown;
            if (format != null) {
                // Text is set here if "format" arrived before "countdown", else in setFormat.
                // A specifier not taking an int throws, which matches logs and turns
                // into false, after setCountdown already ran.
                String text = String.format(format, countdown);
                countdownView.setText(text);
            }
        } catch (NumberFormatException e) {
            // Logged and rethrown, so matches returns false for a non-numeric countdown.
            AdLogger.e(LOG_TAG, "Invalid countdown value: " + countdownStr);
            throw e;
        }
    }

    private void setFormat(String format) {
        // Stored before formatting, so a format that makes String.format throw is still kept.
        this.format = format;
        if (countdown != null) {
            countdownView.setText(String.format(format, countdown));
        }
    }

    private void applyTextColor(String colorStr) {
        // Accepts values such as "#FF0000" or "#80FF0000"; an unknown value throws
        // IllegalArgumentException, which matches catches.
        int color = Color.parseColor(colorStr);
        countdownView.setTextColor(color);
    }

    private void applyTextSize(String textSizeStr) {
        float textSize = parseSize(textSizeStr);
        // parseSize already returns pixels, so the PX unit stops a second scaling.
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    // Converts a size with optional "dp", "sp" or "px" suffix into pixels
    private float parseSize(String sizeStr) {
        if (sizeStr == null || sizeStr.isEmpty()) {
            // An empty string gives 0 px.
            return 0f;
        }
        try {
            if (sizeStr.endsWith("dp")) {
                // "12dp" at density 2.0 gives 24 px; replace strips every "dp", not only the
                // suffix.
                float value = Float.parseFloat(sizeStr.replace("dp", ""));
                DisplayMetrics metrics = countdownView.getResources().getDisplayMetrics();
                return value * metrics.density;
            } else if (sizeStr.endsWith("sp")) {
                float value = Float.parseFloat(sizeStr.replace("sp", ""));
                DisplayMetrics metrics = countdownView.getResources().getDisplayMetrics();
                // "12sp" at scaledDensity 2.0 gives 24 px.
                return value * metrics.scaledDensity;
            } else if (sizeStr.endsWith("px")) {
                return Float.parseFloat(sizeStr.replace("px", ""));
            } else {
                // A value with no suffix is treated as pixels.
                return Float.parseFloat(sizeStr);
            }
        } catch (NumberFormatException e) {
            AdLogger.e(LOG_TAG, "Failed to parse size: " + sizeStr);
            throw e;
        }
    }
}
