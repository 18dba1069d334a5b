/*
 * Drives a color-mode transition with a 0-to-1 ValueAnimator under a spring interpolator and
 * reports progress to an ICallback. A frame is forwarded only when the fraction has moved by more
 * than 1/255 since the last forwarded one. A fraction above 0.99 ends the animator, then sends the
 * end notice and a final 1.0 frame. cancelAnimator tags the next forwarded frame with CANCEL, and
 * forceDispatchColorModeChanged jumps to the end state without animating.
 */
package com.hihonor.uikit.transparency.effect.colormode;

import static com.hihonor.uikit.transparency.effect.colormode.AnimatorState.CANCEL;
import static com.hihonor.uikit.transparency.effect.colormode.AnimatorState.END;
import static com.hihonor.uikit.transparency.effect.colormode.AnimatorState.INIT;
import static com.hihonor.uikit.transparency.effect.colormode.AnimatorState.NO_ANIMATOR;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hnmagicsystem.debug.DebugProp;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

import unnamed.SpringInterpolator2;

public class ColorModeAnimator {
    private static final String TAG = "Trans_Color_Animator";

    private String msg = null;
    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);

    /**
     * Starts at 1 so the first frames, near 0, differ by more than the step and are forwarded.
     */
    private float mCurrentFraction = 1f;
    /**
     * One 8-bit color level, about 0.0039: a move from 0.500 to 0.503 is skipped, while a move to
     * 0.505 is sent.
     */
    private final float mStep = 1.0f / 255;
    private ICallback mCallback;
    /**
     * cancelAnimator sets this to CANCEL, and the next forwarded frame consumes it and puts it
     * back to INIT.
     */
    private int animatorState = INIT;

    public ColorModeAnimator(String name, String desc, ICallback callback) {
        msg = name + "_" + desc;
        mCallback = callback;
        SpringInterpolator2 interpolator;
        if (DebugProp.isDebugColorAnimator()) {
            interpolator = new SpringInterpolator2(DebugProp.getStiffness(), DebugProp.getDamping());
        } else {
            interpolator = new SpringInterpolator2(157.9f, 25.1f);
        }

        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration((long) interpolator.getDuration());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // endAnimator runs before the callbacks, setting mCurrentFraction to 1 and
                // cancelling the animator. The explicit 1f frame then follows the end notice, so
                // the final value is applied even though the last real fraction was only above
                // 0.99.
                if (fraction > 0.99f) { //动画结束
                    mCurrentFraction = 1f;
                    HnLogger.debug(TAG, msg, " onAnimationUpdate, fraction= " + fraction);
                    endAnimator();
                    callback.onColorAnimatorEnd(END);
                    callback.onAnimationUpdate(1f, END); // 保证最后一帧的生效
                } else if (Math.abs(mCurrentFraction - fraction) > mStep) {
                    mCurrentFraction = fraction;
                    HnLogger.debug(TAG, " onAnimationUpdate, mCurrentFraction= " + fraction + ", animatorState=" + animatorState, msg);
                    // Exactly one forwarded frame carries the CANCEL tag; every frame after it
                    // goes out as INIT.
                    if (animatorState == CANCEL) {
                        animatorState = INIT;
                        callback.onAnimationUpdate(animation.getAnimatedFraction(), CANCEL);
                    } else {
                        callback.onAnimationUpdate(animation.getAnimatedFraction(), INIT);
                    }
                }
            }
        });
    }

    public void cancelAnimator() {
        HnLogger.debug(TAG, "cancelAnimator ", msg);
        if (valueAnimator != null && valueAnimator.isRunning()) {
            animatorState = CANCEL;
            valueAnimator.cancel();
        }
    }

    public void endAnimator() {
        HnLogger.debug(TAG, "endAnimator ", msg);
        if (valueAnimator != null && valueAnimator.isRunning()) {
            mCurrentFraction = 1f;
            valueAnimator.cancel();
        }
    }

    /**
     * Ends any running animation without a last animated frame and reports completion with
     * NO_ANIMATOR. It then clears a pending cancel flag, so a later run starts untagged.
     */
    public void forceDispatchColorModeChanged() {
        HnLogger.debug(TAG, "forceDispatchColorModeChanged ", msg);
        if (valueAnimator != null && valueAnimator.isRunning()) {
            mCurrentFraction = 1f;
            valueAnimator.cancel();
        }
        if (mCallback != null) {
            mCallback.onColorAnimatorEnd(END);
            mCallback.onAnimationUpdate(1f, NO_ANIMATOR);
        }
        animatorState = INIT;
    }

    public void startAnimator() {
        HnLogger.debug(TAG, "startAnimator ", msg);
        valueAnimator.start();
    }

    public interface ICallback {
        void onAnimationUpdate(float fraction, int state);

        void onColorAnimatorEnd(int state);
    }
}
