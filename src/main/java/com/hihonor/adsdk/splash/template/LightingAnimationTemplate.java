/*
 * Applies two template attributes to a LightingAnimationView. The template engine calls matches
 * with each attribute name and its string value, and the class turns that value into a setter call
 * on the wrapped view. getAttributeNames lists the names it accepts.
 */
package com.hihonor.adsdk.splash.template;

import android.view.View;

import com.hihonor.adsdk.base.template.StateMatcher;
import com.hihonor.adsdk.common.util.DensityUtils;
import com.hihonor.adsdk.splash.view.LightingAnimationView;

public class LightingAnimationTemplate implements StateMatcher {

    private static final String TAG = "LightingAnimationTemplate";
    private final LightingAnimationView animationView;

    public LightingAnimationTemplate(View view) {
        // The view is cast without a check, so any other View type throws ClassCastException at
        // construction.
        this.animationView = (LightingAnimationView) view;
    }

    @Override
    public boolean matches(String name, String value) {
        switch (name) {
            case "la_play_mode":
                // "manual" selects play mode 0, any other value play mode 1
                animationView.setPlayMode("manual".equals(value) ? 0 : 1);
                return true;
            case "la_width":
                // Strips every "dp" and parses the rest, so "12dp" becomes 12.0 before conversion
                // to pixels; a value with no number in it throws NumberFormatException.
                float width = Float.parseFloat(value.replace("dp", ""));
                animationView.setLaWidth(DensityUtils.dpToPx(width));
                return true;
            default:
                // Names outside the two above return false and leave the view untouched.
                return false;
        }
    }

    @Override
    public String[] getAttributeNames() {
        return new String[]{"la_play_mode",
                "la_width"};
    }

}
