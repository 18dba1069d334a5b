/*
 * Update listener for the press animation's grow-back step; it does nothing on each frame.
 */
package com.hihonor.android.thememanager.ringtone;

import android.animation.ValueAnimator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
