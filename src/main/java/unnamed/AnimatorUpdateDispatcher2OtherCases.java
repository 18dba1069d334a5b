package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.core.view.insets.a_2;

import com.airbnb.lottie.LottieDrawable;
import com.misadex.pendant.view.bubble.base.BubbleAnimator;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.oversea.splash.view.LightingAnimationView;
import com.hihonor.android.thememanager.nps.view.HnCapsuleView;
import com.hihonor.android.thememanager.theme.goldcoins.LoadDataStatusView;
import com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabViewContainer;
import com.hihonor.uikit.hwbottomnavigationview.widget.NoiseLightController;
import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;
import com.wx.desktop.bathmos.rolling.RollingTextView;
import com.wx.desktop.bathmos.ui.fragment.SplashFragment;
import com.wx.desktop.common.widget.progress.PulseOrbitDrawable;
import com.yandex.div.internal.widget.slider.SliderView;

/**
 * The cases of AnimatorUpdateDispatcher2 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); AnimatorUpdateDispatcher2 keeps the cases the app reaches (2, 4).
 */
final class AnimatorUpdateDispatcher2OtherCases implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    /**
     * The target must have the class that the chosen case casts to. A mismatch shows up only on
     * the first frame, as a ClassCastException.
     */
    AnimatorUpdateDispatcher2OtherCases(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        Object obj = this.target;
        // Each case casts the target and hands it the same ValueAnimator, so every handler reads
        // the current frame value itself.
        switch (i) {
            case 0:
                BubbleAnimator.onScaleAnimationUpdate((BubbleAnimator) obj, valueAnimator);
                return;
            case 1:
                com.google.android.material.progressindicator.e.i((com.google.android.material.progressindicator.e) obj, valueAnimator);
                return;
            case 3:
                HnCapsuleView.onAnimationUpdate((HnCapsuleView) obj, valueAnimator);
                return;
            // This case casts to TextView, not to HnRadioGroup, even though the handler is on
            // HnRadioGroup.
            case 5:
                HnThemeSubTabViewContainer.updateScrollFromAnimator((HnThemeSubTabViewContainer) obj, valueAnimator);
                return;
            case 6:
                LightingAnimationView.a((LightingAnimationView) obj, valueAnimator);
                return;
            case 7:
                LoadDataStatusView.onSkeletonAnimatorUpdate((LoadDataStatusView) obj, valueAnimator);
                return;
            case 8:
                LottieDrawable.h((LottieDrawable) obj, valueAnimator);
                return;
            case 9:
                RoundedCornerAnimations.onCornerAnimationUpdate((ClippableRoundedCornerLayout) obj, valueAnimator);
                return;
            case 10:
                NoiseLightController.a((NoiseLightController) obj, valueAnimator);
                return;
            case 11:
                a_2.a((a_2) obj, valueAnimator);
                return;
            case 12:
                PulseOrbitDrawable.onTimelineUpdate((PulseOrbitDrawable) obj, valueAnimator);
                return;
            case 13:
                RollingTextView.onRollAnimationUpdate((RollingTextView) obj, valueAnimator);
                return;
            case 14:
                SliderView.b((SliderView) obj, valueAnimator);
                return;
            case 15:
                SplashFragment.onFakeLoadingUpdate((SplashFragment) obj, valueAnimator);
                return;
            // Every type outside 0 to 15, negatives included, lands here, so the target must then
            // be a WebPermissionsActivity.
            default:
                WebPermissionsActivity.a((WebPermissionsActivity) obj, valueAnimator);
                return;
        }
    }
}
