package unnamed;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.spring.SpringAnimationManager;

/**
 * One listener class serves several spring animations, chosen by animationType at construction.
 */
public final class SpringUpdateDispatcher implements DynamicAnimation.OnAnimationUpdateListener {
    public final int animationType;
    public final SpringAnimationManager springManager;

    public SpringUpdateDispatcher(SpringAnimationManager springAnimationManager, int i) {
        this.animationType = i;
        this.springManager = springAnimationManager;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animationBase, float value, float velocity) {
        // Type 0 routes to the translate update and 1 to the alpha update. Every other value falls through to the scale-X spring, so unknown types
        // never throw.
        switch (this.animationType) {
            case 0:
                SpringAnimationManager.forwardTranslateUpdate(this.springManager, animationBase, value, velocity);
                return;
            case 1:
                SpringAnimationManager.forwardAlphaUpdate(this.springManager, animationBase, value, velocity);
                return;
            default:
                SpringAnimationManager.forwardScaleXSpring(this.springManager, animationBase, value, velocity);
                return;
        }
    }
}
