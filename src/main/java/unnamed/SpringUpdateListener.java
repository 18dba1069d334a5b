package unnamed;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.spring.SpringAnimationManager;

/**
 * One listener class serves both manager callbacks, and mode picks the entry point.
 */
public final class SpringUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final int mode;
    public final SpringAnimationManager manager;

    // 统一的构造函数，通过 mode 来标识不同的监听器类型
    public SpringUpdateListener(SpringAnimationManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animationBase, float value, float velocity) {
        // 根据 mode 调用不同的方法
        switch (mode) {
            // Mode 0 routes updates to the zoom alpha. Every other mode value falls through to the scale-Y spring, not just 1.
            case 0:
                SpringAnimationManager.forwardZoomAlphaUpdate(manager, animationBase, value, velocity);
                break;
            default:
                SpringAnimationManager.forwardScaleYSpring(manager, animationBase, value, velocity);
                break;
        }
    }
}
