package com.hihonor.android.scroller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter {

    final HnConsecutiveScrollerLayout layout;

    AnimationEndListener(final HnConsecutiveScrollerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // A zero-duration animation is ignored
        if (animation != null && animation.getDuration() == 0L) {
            // Returning here keeps layout.animator set and skips onAnimationFinished.
            return;
        }

        // Cleared first, so onAnimationFinished already sees no animator set.
        this.layout.animator = null;
        HnConsecutiveScrollerLayout.onAnimationFinished(this.layout);
    }
}
