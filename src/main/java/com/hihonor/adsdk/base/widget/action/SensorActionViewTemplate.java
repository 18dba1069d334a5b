/*
 * Applies template attributes, given as name and value strings, to a SensorActionView. matches
 * sends each of the five known names to its setter and returns true once handled. Null input or an
 * unknown name returns false, as does a setter that throws, after logging. Action type and
 * sensitivity are kept as view tags. Tip text, colour and size go straight to the view, and sizes
 * are converted to pixels first.
 */
package com.hihonor.adsdk.base.widget.action;

import android.graphics.Color;
import android.util.TypedValue;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.template.StateMatcher;
import com.hihonor.adsdk.common.log.AdLog;

public class SensorActionViewTemplate implements StateMatcher {
    private static final String TAG = "SensorActionViewTemplate";
    private final SensorActionView view;

    public SensorActionViewTemplate(SensorActionView view) {
        this.view = view;
    }

    @Override
    public boolean matches(String attr, String value) {
        // A null name or value is reported as unhandled and never reaches a setter.
        if (attr == null || value == null) {
            return false;
        }
        try {
            switch (attr) {
                case "actionType":
                    setActionType(value);
                    return true;
                case "sensitivity":
                    setSensitivity(value);
                    return true;
                case "tipText":
                    setTipText(value);
                    return true;
                case "tipTextColor":
                    setTipTextColor(value);
                    return true;
                case "tipTextSize":
                    setTipTextSize(value);
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            // This catches setter failures such as the IllegalArgumentException that
            // Color.parseColor throws for an unknown colour string.
            AdLog.error(TAG, "Failed to set attribute: " + attr, e);
            return false;
        }
    }

    private void setActionType(String value) {
        view.setTag(R.id.template_src_tag, value);
    }

    private void setSensitivity(String value) {
        try {
            float sensitivity = Float.parseFloat(value);
            // The key is one above the action-type key used in setActionType, so the two tags stay
            // apart.
            view.setTag(R.id.template_src_tag + 1, sensitivity);
        } catch (NumberFormatException e) {
            // The bad number is logged here and not rethrown, so matches still returns true for
            // it.
            AdLog.error(TAG, "Invalid sensitivity value: " + value);
        }
    }

    private void setTipText(String value) {
        view.setActionTipText(value);
    }

    private void setTipTextColor(String colorStr) {
        int color = Color.parseColor(colorStr);
        view.setActionTipTextColor(color);
    }

    private void setTipTextSize(String sizeAttr) {
        float size = parseSize(sizeAttr);
        // parseSize already returns pixels, so the unit must be PX and not SP or DP.
        view.setActionTipTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private float parseSize(String sizeStr) {
        // Null, empty and unparseable input all give 0f, which is then applied as the text size.
        if (sizeStr == null || sizeStr.isEmpty()) return 0f;

        try {
            // 处理dp单位
            if (sizeStr.endsWith("dp")) {
                float dp = Float.parseFloat(sizeStr.replace("dp", ""));
                // For example, "12dp" at density 3 gives 36 pixels.
                return dp * view.getResources().getDisplayMetrics().density;
            }
            // 处理sp单位
            if (sizeStr.endsWith("sp")) {
                float sp = Float.parseFloat(sizeStr.replace("sp", ""));
                // scaledDensity also includes the user's font scale.
                return sp * view.getResources().getDisplayMetrics().scaledDensity;
            }
            // 处理px单位
            if (sizeStr.endsWith("px")) {
                return Float.parseFloat(sizeStr.replace("px", ""));
            }
            // 无后缀默认为像素
            return Float.parseFloat(sizeStr);
        } catch (NumberFormatException e) {
            AdLog.error(TAG, "Failed to parse size: " + sizeStr);
            return 0f;
        }
    }

    @Override
    public String[] getAttributeNames() {
        // These names must match the cases handled in matches.
        return new String[]{
                "actionType",
                "sensitivity",
                "tipText",
                "tipTextColor",
                "tipTextSize"
        };
    }
}
