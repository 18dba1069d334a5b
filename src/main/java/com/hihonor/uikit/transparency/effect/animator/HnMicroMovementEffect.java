/*
 * Makes a view follow a finger slightly while it is pressed and springs it back on release.
 * onApplyTouchEvent records the down point and turns each move's offset into a damped translation
 * in dp through getTranslation, then applies it in pixels. Up or cancel starts mRestoreAnimator,
 * which scales the last stored translation down to zero. When the restore animator ends or is
 * cancelled, it zeroes the stored translation and reports the end; a new move cancels any restore
 * still running. divide and translationLimit, set through setDivide and setNumZ, tune how large
 * the offset is and where it levels off.
 */
package com.hihonor.uikit.transparency.effect.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.animator.HnMicroMovementParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

import unnamed.SpringInterpolator2;

/**
 * 微移动动画效果类
 *
 */
public class HnMicroMovementEffect extends AbsAnimatorEffect<HnMicroMovementParams> {
    private static final String TAG = "HnMicroMovementEffect";

    private static final float DIRECTION_THRESHOLD_DP = 8;

    private static final float MAX_TRANSLATION_DP = 10;

    private float mMaxTranslationPx;

    private float mDirectionThresholdPx;

    private float mFollowHandRateX = 0.1f;

    private float mFollowHandRateY = 0.1f;

    float mLastX;

    float mLastY;

    float mDownX;

    float mDownY;

    private float mTranslationX;

    private float mTranslationY;

    private int mExitDuration = 300;

    private Interpolator mExitInterpolator;


    /**
     * Built once in the constructor and set to null by onDestroy; every use checks it for null.
     */
    private ValueAnimator mRestoreAnimator;
    /**
     * Added to one twelfth of the view's longer side to form the divisor for finger offsets.
     */
    private int divide = 5;
    /**
     * The bound in dp that getTranslation approaches for large offsets; offsets up to one
     * thousandth of it pass through unchanged.
     */
    private int translationLimit = 22;

    /**
     * 构造方法
     *
     * @param targetView 作用使能于指定的View
     */
    public HnMicroMovementEffect(View targetView) {
        super(targetView);
        // dp2px reads targetView's resources, so these run after super and need a view that has
        // resources.
        initParams();
        initAnimator();
    }


    /**
     * 构造方法
     *
     * @param targetView 作用使能于指定的View
     * @param param 动效参数
     */
    public HnMicroMovementEffect(View targetView, HnMicroMovementParams param) {
        super(targetView);
        initParams();
        initAnimator();
        // The parameters replace the follow rates, plus the exit duration and interpolator that
        // initAnimator set.
        updateParams(param);
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.MICRO_MOVEMENT;
    }

    @Override
    public void onApplyTouchEvent(MotionEvent event) {
        if (!effectEnabled) {
            return;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // mLastX and mLastY are set only here, so each move measures the total offset from
                // the touch-down point, not the step since the previous move.
                mLastX = mDownX;
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                // Cancelling fires onAnimationCancel, which zeroes the translation and reports the
                // end before notifyAnimationStart reports a new start.
                if ((mRestoreAnimator != null) && (mRestoreAnimator.isRunning())) {
                    mRestoreAnimator.cancel();
                }
                notifyAnimationStart();
                int max = Math.max(targetView.getWidth(), targetView.getHeight());
                // Example: a 240 x 120 view with the default divide gives 240/12 + 5 = 25. A 50 px
                // offset then becomes 2, getTranslation(2) with a limit of 22 gives about 1.84 dp,
                // and dp2px turns that back into pixels.
                int maxDivide = (max / 12) + divide;
                float translationX = getTranslation(dx / maxDivide);
                float translationY = getTranslation(dy / maxDivide);
                HnLogger.debug(TAG, "dx" + dx + ", dy: " + dy + "translationX: " + translationX
                        + ", translationY: " + translationY
                        + ",maxDivide: " + maxDivide);
                updateTranslation(dp2px(translationX), dp2px(translationY));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                resetWithAnim();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling triggers the listener's zeroing and end report before the animator is
        // dropped; notifyAnimationEnd then runs again regardless.
        if (mRestoreAnimator != null && mRestoreAnimator.isRunning()) {
            mRestoreAnimator.cancel();
        }
        mRestoreAnimator = null;
        notifyAnimationEnd();
    }

    @Override
    public void setParameters(HnMicroMovementParams parameters) {
        super.setParameters(parameters);
        updateParams(parameters);
    }

    private float dp2px(float dp) {
        final float scale = targetView.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    public float px2dp(float px) {
        final float scale = targetView.getResources().getDisplayMetrics().density;
        return px / scale;
    }

    /**
     * Inputs within plus or minus limit × 0.001 pass through unchanged. Beyond that the result is
     * 1.001·limit − limit/(|x|/limit + 0.999), which meets the linear part at the threshold and
     * levels off toward 1.001·limit. With a limit of 22, an input of 22 gives about 11.02, and
     * huge inputs approach 22.02. The sign is kept, and zero passes through unchanged.
     */
    private float getTranslation(float originX) {
        float dx = 0;
        if (originX > 0) {
            if (originX <= translationLimit * 0.001f) {
                dx = originX;
            } else {
                dx = 1.001f * translationLimit
                        - 1 / (originX / translationLimit - (-0.999f)) * translationLimit;
            }
        } else {
            if (originX >= -(translationLimit * 0.001f)) {
                dx = originX;
            } else {
                dx = -(1.001f * translationLimit - 1
                        / ((-originX) / translationLimit - (-0.999f)) * translationLimit);
            }
        }
        return dx;
    }

    private void initAnimator() {
        mRestoreAnimator = ValueAnimator.ofFloat(0, 1.0f);
        // The exit duration comes from the spring interpolator, so duration and curve stay matched
        // until updateParams replaces them.
        mExitInterpolator = new SpringInterpolator2(300, 18, 1, 25,
                0.001f);
        mExitDuration = (int) ((SpringInterpolator2) mExitInterpolator).getDuration();
        mRestoreAnimator.setDuration(mExitDuration);
        mRestoreAnimator.setInterpolator(mExitInterpolator);
        mRestoreAnimator.addUpdateListener(animation -> onRestoreAnimatorUpdate(
                          animation
                ));

        mRestoreAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updateTranslation(0, 0);
                notifyAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                updateTranslation(0, 0);
                notifyAnimationEnd();
            }
        });
    }

    private void initParams() {
        mDirectionThresholdPx = dp2px(DIRECTION_THRESHOLD_DP);
        mMaxTranslationPx = dp2px(MAX_TRANSLATION_DP);
    }

    private void onRestoreAnimatorUpdate(ValueAnimator animation) {
        // The fraction runs from 0 to 1, moving the view from the stored translation to zero.
        // mTranslationX and mTranslationY are not changed here, so every frame scales the value
        // held at release.
        float currentScale = animation.getAnimatedFraction();
        HnLogger.debug(TAG, "mRestoreAnimator: currentScale=" + currentScale);
        if (targetView == null) {
            return;
        }
        setTranslationWithFactor(mTranslationX * (1 - currentScale), mTranslationY
                * (1 - currentScale));
    }

    private void resetWithAnim() {
        // A restore that is already running is not restarted.
        if ((mRestoreAnimator != null) && (!mRestoreAnimator.isRunning())) {
            mRestoreAnimator.start();
        }
    }

    private void updateAnimator() {
        // When either is null, the animator keeps its current duration and interpolator.
        if ((mRestoreAnimator == null) || (mExitInterpolator == null)) {
            return;
        }
        mRestoreAnimator.setDuration(mExitDuration);
        mRestoreAnimator.setInterpolator(mExitInterpolator);
    }

    private void updateParams(HnMicroMovementParams params) {
        if (params != null) {
            mFollowHandRateX = params.getFollowHandRateX();
            mFollowHandRateY = params.getFollowHandRateY();

            mExitDuration = params.getExitDuration();
            mExitInterpolator = params.getExitInterpolator();
            updateAnimator();
        }
    }

    private void updateTranslation(float dx, float dy) {
        if (targetView == null) {
            return;
        }
        setTranslationWithFactor(dx, dy);

        // Stores the applied offset as the starting point for the restore animation.
        mTranslationX = dx;
        mTranslationY = dy;
    }

    public void setDivide(int divide) {
        this.divide = divide;
    }

    /**
     * Sets translationLimit, the bound used by getTranslation.
     */
    public void setNumZ(int numZ) {
        this.translationLimit = numZ;
    }
}
