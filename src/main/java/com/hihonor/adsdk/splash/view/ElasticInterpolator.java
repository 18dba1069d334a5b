package com.hihonor.adsdk.splash.view;

import android.animation.TimeInterpolator;

/**
 * Elastic ease-out of SplashShadowLayout's shake (the overseas SDK's ElasticOutInterpolator).
 */
public class ElasticInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        // The ends are returned exactly. Between them the curve overshoots 1 and settles.
        if (input == 0 || input == 1) {
            return input;
        }
        return (float) (Math.pow(2, -10 * input) * Math.sin((input * 10 - (.75d)) * 2.0943952f) + 1d);
    }
}
