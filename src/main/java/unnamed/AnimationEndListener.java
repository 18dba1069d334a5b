/*
 * Passes a dynamic animation's end callback to one of two static handlers. An integer fixed at
 * construction picks the handler, and the call carries the stored owner, the animation, the
 * canceled flag, the end value and the velocity.
 */
package unnamed;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.hihonor.uikit.hnlistpopupwindow.widget.util.SelectorAlphaAnimationHelper;
import com.hihonor.uikit.transparency.effect.animator.HnScalingEffect;

public final class AnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final int animationType;
    public final Object owner;

    public AnimationEndListener(Object obj, int i) {
        this.animationType = i;
        this.owner = obj;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animationBase, boolean z, float f, float f2) {
        int i = this.animationType;
        Object obj = this.owner;
        // Type 0 casts the owner to HnScalingEffect, and every other value casts it to
        // SelectorAlphaAnimationHelper. An owner of the wrong class throws ClassCastException only
        // when the animation ends.
        switch (i) {
            case 0:
                HnScalingEffect.onSpringEnd((HnScalingEffect) obj, animationBase, z, f, f2);
                return;
            default:
                SelectorAlphaAnimationHelper.dispatchReleaseEnd((SelectorAlphaAnimationHelper) obj, animationBase, z, f, f2);
                return;
        }
    }
}
