package unnamed;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.spring.SpringAnimationManager;

/**
 * End listener of the indicator's translate spring: hands the end on to the manager, which tells
 * its translate end listener unless the run was cancelled. kind 1 is the only kind its callers use.
 */
public final class PressEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final int kind;
    public final SpringAnimationManager manager;

    public PressEndListener(SpringAnimationManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        SpringAnimationManager.forwardTranslateEnd(manager, animation, canceled, value, velocity);
    }
}
