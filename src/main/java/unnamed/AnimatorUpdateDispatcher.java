/*
 * Routes animation frames to one of two static handlers chosen by which, so one listener class
 * serves both cases.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int which;
    public final Object target;
    public final Object extra;

    public AnimatorUpdateDispatcher(int which, Object objectA, Object objectB) {
        this.which = which;
        target = objectA;
        extra = objectB;
    }

    /**
     * which 0 casts target and extra to an app bar and a shape drawable; any other value casts
     * them for androidx.core.view.g.a. Mismatched objects throw ClassCastException on the first
     * frame.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.which) {
            case 0:
                AppBarLayout.a((AppBarLayout) this.target, (MaterialShapeDrawable) this.extra, valueAnimator);
                return;
            default:
                androidx.core.view.g.a((ViewAnimatorUpdateListener) this.target, (View) this.extra, valueAnimator);
                return;
        }
    }
}
