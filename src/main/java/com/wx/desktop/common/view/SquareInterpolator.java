package com.wx.desktop.common.view;

import android.view.animation.Interpolator;

/**
 * Accelerating interpolator: returns the square of the input.
 *
 * <pre>
 *     ValueAnimator animator = ValueAnimator.ofInt(0,10);
 *     animator.setInterpolator(new SquareInterpolator());
 * </pre>
 */
 final class SquareInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // An input of 0.5 gives 0.25, so motion starts slow and ends fastest.
        return input * input;
    }
}
