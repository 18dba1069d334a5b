/*
 * Maps progress to one pulse: over the first third it rises on a half sine from 0 to 1, and over
 * the remaining two thirds it falls from 1 to 0 on a squared half sine.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.animation.TimeInterpolator;

public class PulseInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        float up = 6.0f;
        float pulseInterval = up * 0.33333334f;
        float prepareTime = 0;
        float interval = (1 - 0.6666666f) * up;
        float offset = input * up;
        if (offset >= prepareTime && offset < interval) {
            return (float) (0.5 * Math.sin(Math.PI / pulseInterval * (offset - pulseInterval / 2f - prepareTime)) + 0.5);
        } else {
            // Example: offset 2 gives sin(-3π/2) = 1, so v = 1; offset 6 gives v = 0. Squaring
            // makes the fall drop off sooner. An input of 1 or more returns 0.
            if (offset >= interval && offset < up) {
                double v = 0.5 * Math.sin(Math.PI / (0.6666666f * up) *
                    (offset - (up * 2.6666667f) / 2f - prepareTime)) + 0.5;
                return (float) Math.pow(v, 2f);
            }
        }
        return 0F;
    }
}
