package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

import androidx.core.view.insets.InsetsAnimationTarget;

import com.misadex.pendant.view.animation.CooldownAnimator;
import com.misadex.pendant.view.bubble.base.BubbleAnimator;
import com.hihonor.adsdk.base.widget.base.BaseAdWebActivity;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdWebPage;
import com.hihonor.adsdk.oversea.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.splash.view.LightingAnimationView;
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout;
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView;
import com.hihonor.uikit.hwbottomnavigationview.widget.NoiseLightController;
import com.hihonor.uikit.hwbottomsheet.widget.style.AbsBottomSheetStyle;
import com.hihonor.uikit.hwradiobutton.widget.HnTransparencyRadioGroup;
import com.hihonor.uikit.transparency.effect.animator.HnDeformationEffect;
import com.hihonor.uikit.transparency.effect.animator.HnMicroMovementEffect;
import com.wx.desktop.bathmos.animation.BackgroundColorAnimation;
import com.yandex.div.internal.widget.slider.SliderView;
import com.yandex.div.internal.widget.tabs.BaseIndicatorTabLayout;

/**
 * The cases of AnimatorDispatcher that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); AnimatorDispatcher keeps the cases the app reaches (8).
 */
final class AnimatorDispatcherOtherCases implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int type;

    AnimatorDispatcherOtherCases(Object obj,int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        Object obj = this.target;
        // Updates arrive on every animation frame, so each handler runs once per frame for as long
        // as the animator runs.
        switch (i) {
            case 0:
                AbsBottomSheetStyle.onForwardAnimUpdate((AbsBottomSheetStyle) obj, valueAnimator);
                return;
            case 1:
                // Here the target is the drawable being recoloured, not the animation object.
                BackgroundColorAnimation.onColorAnimationUpdate((GradientDrawable) obj, valueAnimator);
                return;
            case 2:
                BaseIndicatorTabLayout.onIndicatorAnimationUpdate((BaseIndicatorTabLayout) obj, valueAnimator);
                return;
            case 3:
                BubbleAnimator.onAlphaAnimationUpdate((BubbleAnimator) obj, valueAnimator);
                return;
            case 4:
                CooldownAnimator.updateProgressFromAnimator((CooldownAnimator) obj, valueAnimator);
                return;
            case 5:
                HnConsecutiveScrollerLayout.onScrollAnimationUpdate((HnConsecutiveScrollerLayout) obj, valueAnimator);
                return;
            case 6:
                HnDeformationEffect.onForwardAnimUpdate((HnDeformationEffect) obj, valueAnimator);
                return;
            case 7:
                HnMicroMovementEffect.onRestoreAnimatorUpdate((HnMicroMovementEffect) obj, valueAnimator);
                return;
            case 9:
                HnTransparencyRadioGroup.onSpringUpdate((HnTransparencyRadioGroup) obj, valueAnimator);
                return;
            case 10:
                LightingAnimationView.onLightingAnimationUpdate((LightingAnimationView) obj, valueAnimator);
                return;
            case 11:
                NoiseLightController.onScrollStartAlphaUpdate((NoiseLightController) obj, valueAnimator);
                return;
            case 12:
                InsetsAnimationTarget.onAnimatorUpdate((InsetsAnimationTarget) obj, valueAnimator);
                return;
            case 13:
                SliderView.onValueAnimationUpdate((SliderView) obj, valueAnimator);
                return;
            case 14:
                TimeLimitedIncentiveSlideView.onSkeletonAnimationUpdate((TimeLimitedIncentiveSlideView) obj, valueAnimator);
                return;
            case 15:
                WebPermissionsActivity.onAnimatorUpdate((WebPermissionsActivity) obj, valueAnimator);
                return;
            case 16:
                BaseAdWebPage.onProgressAnimation((BaseAdWebPage) obj, valueAnimator);
                return;
            // Type 17 and any other unmatched value, including negatives, end up here.
            default:
                BaseAdWebActivity.onProgressAnimation((BaseAdWebActivity) obj, valueAnimator);
                return;
        }
    }

}
