/*
 * Maps animation progress to an elastic ease-out curve that swings around 1 with shrinking
 * overshoots, returning exactly 0 and 1 at the endpoints.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.animation.TimeInterpolator;

public class ElasticOutInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        // The formula gives about 1.0005 at input 1, so the endpoints are returned as they are to
        // land exactly on the target.
        if (input == 0 || input == 1) {
            return input;
        }
        return (float) (Math.pow(2, -10 * input) *
            Math.sin((input * 10 - (.75d)) * 2.0943952f) + 1d);
    }
}
