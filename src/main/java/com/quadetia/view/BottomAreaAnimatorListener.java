/*
 * Relays each ValueAnimator frame to BottomAreaIconView.applyAnimatedTranslation along with the
 * view stored at construction, letting that static helper move the view.
 */
package com.quadetia.view;

import android.animation.ValueAnimator;
import android.view.View;

public final class BottomAreaAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public BottomAreaAnimatorListener(final View view) {
        this.view = view;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        BottomAreaIconView.applyAnimatedTranslation(valueAnimator, this.view);
    }
    
    public final View view;
}
