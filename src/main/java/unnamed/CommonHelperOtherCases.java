package unnamed;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.base.init.HnRewardListener;
import com.hihonor.android.thememanager.ads.AdSdkManager;
import com.hihonor.android.thememanager.aimagic.fragment.AIAggregationFragment;
import com.hihonor.android.thememanager.analytics.utils.OnExposureCallback;

import com.badlogic.gdx.utils.Array;

import java.util.function.Supplier;

/**
 * The cases of CommonHelper that nothing of the tree constructs it for: library internals under their
 * R8 names (no registry serves them), and app lambdas whose host files now hold them inline. Left out
 * of the build (tools/left-out.txt); CommonHelper keeps the cases the app reaches.
 */
final class CommonHelperOtherCases implements
        FlingHandler.VelocityCalculator,
        OnExposureCallback,
        Supplier,
        com.hihonor.adsdk.common.e.g,
        Bundleable.Creator,
        HnRewardListener,
        com.badlogic.gdx.backends.android.GdxNativeLoader {

    public final int animationType;

    public CommonHelperOtherCases(int type) {
        this.animationType = type;
    }

    @Override
    public float getCurrentVelocity(VelocityTracker tracker, MotionEvent motionEvent, int axis) {
        return FlingHandler.computeAxisVelocity(tracker, motionEvent, axis);
    }

    /**
     * Type 1 scales the view by the animated value. Any other value, including 0, sets its alpha.
     */
    public void onAnimationUpdate(ValueAnimator animator, View view) {
        switch (animationType) {
            case 1:
                float scale = (Float) animator.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
            default:
                view.setAlpha((Float) animator.getAnimatedValue());
                break;
        }
    }

    @Override
    public void onExposure(AIMagicClickInfo info) {
        AIAggregationFragment.reportThemeItemExposure(info);
    }

    /**
     * The argument must be a DislikeItemClickListener, or the cast throws ClassCastException.
     */
    @Override
    public void hnadsa(Object reward) {
        ((DislikeItemClickListener) reward).onCancel();
    }

    /**
     * Returns a new, separate store on each call.
     */
    @Override
    public Object get() {
        return new Array<>();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return AdPlaybackState.CREATOR.fromBundle(bundle);
    }

    @Override
    public void onReward(Bundle bundle) {
        AdSdkManager.postRewardEvent(bundle);
    }
}
