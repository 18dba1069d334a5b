/*
 * Forwards each ValueAnimator frame to one of three static update handlers, picked by the kind
 * fixed at construction. Target and argument are stored untyped and cast only inside the chosen
 * branch, so they must match that branch's types or the first frame throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.progressindicator.a_2;
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendFM;

public final class AnimatorUpdateRouter implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AnimatorUpdateRouter(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0: {
                com.google.android.material.progressindicator.e.h(
                        (com.google.android.material.progressindicator.e) target, (a_2) argument, animation);
                return;
            }
            case 1: {
                BoundsAnimator.updateBounds((BoundsAnimator) target, (Rect) argument, animation);
                return;
            }
            // Any kind other than 0 or 1 lands here, so an unexpected kind reaches the RecommendFM
            // handler with a String argument.
            default: {
                RecommendFM.onBannerColorAnimate((RecommendFM) target, (String) argument, animation);
                return;
            }
        }
    }
}
