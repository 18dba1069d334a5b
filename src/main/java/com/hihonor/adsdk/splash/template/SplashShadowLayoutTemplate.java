/*
 * Maps five template attributes onto a SplashShadowLayout. Sizes arrive as dp strings and are
 * converted to pixels, and colors arrive as strings parsed by Color.parseColor. The engine calls
 * matches once per attribute, and a true result means the value was applied. getAttributeNames
 * returns the same five names that the switch handles.
 */
package com.hihonor.adsdk.splash.template;

import android.graphics.Color;
import android.view.View;

import com.hihonor.adsdk.base.template.StateMatcher;
import com.hihonor.adsdk.common.util.DensityUtils;
import com.hihonor.adsdk.splash.view.SplashShadowLayout;

public class SplashShadowLayoutTemplate implements StateMatcher {

    private static final String TAG = "SplashShadowLayoutTemplate";
    private final SplashShadowLayout shadowLayout;

    public SplashShadowLayoutTemplate(View view) {
        // Unchecked cast: constructing this for any other View type throws ClassCastException.
        this.shadowLayout = (SplashShadowLayout) view;
    }

    @Override
    public boolean matches(String name, String value) {
        switch (name) {
            case "mRadius":
                // "8dp" and a bare "8" both parse to 8.0 before dpToPx, but other suffixes such as
                // "px" are not stripped and make parseFloat throw.
                float radius = Float.parseFloat(value.replace("dp", ""));
                shadowLayout.setRadius(DensityUtils.dpToPx(radius));
                return true;
            case "mBorderWidth":
                float borderWidth = Float.parseFloat(value.replace("dp", ""));
                shadowLayout.setBorderWidth(DensityUtils.dpToPx(borderWidth));
                return true;
            case "mShadowWidth":
                float shadowWidth = Float.parseFloat(value.replace("dp", ""));
                shadowLayout.setShadowWidth(DensityUtils.dpToPx(shadowWidth));
                return true;
            case "mBorderColor":
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on text it cannot parse.
                shadowLayout.setBorderColor(Color.parseColor(value));
                return true;
            case "mShadowColor":
                shadowLayout.setShadowColor(Color.parseColor(value));
                return true;
            default:
                return false;
        }
    }

    @Override
    public String[] getAttributeNames() {
        // Must stay in step with the case labels above and with the attribute list registered in
        // SplashTemplateRegistry.
        return new String[]{"mRadius",
                "mBorderWidth",
                "mShadowWidth",
                "mBorderColor",
                "mShadowColor"};
    }
}
