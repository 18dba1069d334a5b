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
        // A zero-duration animation ends at once
        if (animation != null && animation.getDuration() == 0L) {
            // Cleared and finished here as well, since it ends immediately.
            this.layout.animator = null;
            HnConsecutiveScrollerLayout.onAnimationFinished(this.layout);
            return;
        }

        // Cleared first, so onAnimationFinished already sees no animator set.
        this.layout.animator = null;
        HnConsecutiveScrollerLayout.onAnimationFinished(this.layout);
    }
}
