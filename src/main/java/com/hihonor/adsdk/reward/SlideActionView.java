/*
 * Shows a slide-up hint for ads whose action type supports sliding: a triangle view loops an
 * upward translation while two text views show the ad's action and target tips. bindAd hides the
 * view for other types, ignores the ad already bound, and rebuilds the animator for a new ad.
 * Window attach, detach and focus callbacks pause or resume the animator, and release() or a
 * rebind cancels it and nulls the field. Nulling the field is what stops the delayed restart loop
 * in startSlideAnimation.
 */
package com.hihonor.adsdk.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.utils.DensityUtils;
import com.hihonor.adsdk.common.utils.ObjectUtils;
import com.hihonor.adsdk.common.utils.TextViewUtils;

public class SlideActionView extends RelativeLayout implements Releasable {
    private static final String TAG = "SlideActionView";

    /**
     * Last known focus state, read by the delayed restart so a restarted loop is paused again if
     * the window lost focus meanwhile.
     */
    private boolean windowFocused;

    private BaseAd baseAd;

    private View triangleView;

    private ObjectAnimator slideAnimator;

    private TextView actionTipsView;

    private TextView targetTipsView;

    public SlideActionView(Context context) {
        this(context, null);
    }

    public SlideActionView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SlideActionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public SlideActionView(
            Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * If inflation fails, the three child views stay null and the layout is left empty, but
     * construction still succeeds.
     */
    private void initView(@NonNull Context context) {
        // 缺少资源时 inflate() 可能抛出异常，此处兜底
        try {
            inflate(context, R.layout.honor_ads_reward_action_slide, this);

            triangleView = findViewById(R.id.ads_reward_double_triangle);
            actionTipsView = findViewById(R.id.ads_reward_action_tips);
            targetTipsView = findViewById(R.id.ads_reward_action_target_tips);
        } catch (Throwable throwable) {
            AdLogger.e(TAG, "Resource not found in initialize.");
        }
    }

    public void bindAd(BaseAd baseAd) {
        if (baseAd == null) {
            AdLogger.e(TAG, "baseAd is null.");
            return;
        }
        String actionType = baseAd.getActionType();
        // Visibility follows this check on every call, even when the same ad is bound again and
        // nothing else changes.
        boolean isSupportSlide = ActionTypes.isSupportSlide(actionType);
        AdLogger.i(
                TAG, "bindAd isSupportSlide " + isSupportSlide);
        setVisibility(isSupportSlide ? View.VISIBLE : View.GONE);
        if (!isSupportSlide) {
            return;
        }

        BaseAd previousAd = this.baseAd;
        // A repeated bind of an equal ad returns here, so the running animator and tip texts are
        // kept as they are.
        if (baseAd.equals(previousAd)) {
            AdLogger.w(TAG, "The ad displayed is the same as the previous ad.");
            return;
        }
        if (previousAd != null) {
            AdLogger.i(TAG, "The previous ad is released.");
            release();
        }

        this.baseAd = baseAd;

        refreshView(baseAd);
    }

    @Override
    public void release() {
        releaseAnimator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdLogger.i(TAG, "onAttachedToWindow ,");
        // The animator starts as soon as it is bound, so attaching to an unfocused window pauses
        // it until focus arrives.
        windowFocused = hasWindowFocus();
        setAnimatorRunning(windowFocused);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdLogger.i(TAG, "onDetachedFromWindow ,");
        // Cleared as well as pausing, so a pending restart after detach keeps the loop paused.
        windowFocused = false;
        setAnimatorRunning(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        AdLogger.i(TAG, "onWindowFocusChanged , hasWindowFocus = " + hasWindowFocus);
        windowFocused = hasWindowFocus;
        setAnimatorRunning(hasWindowFocus);
    }

    private void refreshView(@NonNull BaseAd baseAd) {
        String actionType = baseAd.getActionType();
        // The old animator is cancelled and cleared first, so the check below creates a fresh one
        // instead of reusing a cancelled instance.
        releaseAnimator();
        if (ActionTypes.isSupportSlide(actionType)) {
            startSlideAnimation();
        }

        TextViewUtils.setText(actionTipsView, baseAd.getActionTips());
        TextViewUtils.setText(targetTipsView, baseAd.getTargetTips());
    }

    private void startSlideAnimation() {
        setVisibility(View.VISIBLE);
        // The animator is created only when the field is null, moving the triangle's translationY
        // toward minus 60 dp converted to pixels, which is upward on screen.
        if (slideAnimator == null) {
            float depart = DensityUtils.dp2px(getContext(), 60.0F);
            slideAnimator = ObjectAnimator.ofFloat(triangleView, "translationY", -depart);
        }
        slideAnimator.setDuration(1000);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each run ends by hiding the triangle, and 200 ms later shows it and starts the same
        // animator again, giving a 1000 ms slide followed by a 200 ms pause on each cycle.
        slideAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        triangleView.setVisibility(View.INVISIBLE);
                        // 短暂隐藏后重新播放动画
                        triangleView.postDelayed(
                                () -> {
                                    // The field may have been nulled or replaced by a release
                                    // during the 200 ms delay, and then this loop stops.
                                    if (slideAnimator != null && slideAnimator == animation) {
                                        triangleView.setVisibility(View.VISIBLE);
                                        slideAnimator.start();
                                        // A restart ignores focus, so the stored focus state is
                                        // applied straight after it to pause the loop again when
                                        // unfocused.
                                        setAnimatorRunning(windowFocused);
                                    }
                                },
                                200);
                    }
                });
        slideAnimator.start();
    }

    private void setAnimatorRunning(boolean windowFocused) {
        // Without an animator, as before the first bind or after release, focus changes do
        // nothing.
        ObjectUtils.ifNotNull(
                slideAnimator,
                it -> {
                    if (windowFocused) {
                        resumeOrPause(true, slideAnimator);
                    } else {
                        resumeOrPause(false, slideAnimator);
                    }
                });
    }

    private static void resumeOrPause(boolean windowFocused, ObjectAnimator slideAnimator) {
        if (windowFocused) {
            slideAnimator.resume();
        } else {
            slideAnimator.pause();
        }
    }

    private void releaseAnimator() {
        // Cancelling still delivers the end callback before the listeners are removed, and nulling
        // the field next makes that callback's pending restart fail its identity check.
        ObjectUtils.ifNotNull(slideAnimator, SlideActionView::cancelAnimator);
        slideAnimator = null;
    }

    private static void cancelAnimator(ObjectAnimator it) {
        it.cancel();
        it.removeAllListeners();
    }
}
