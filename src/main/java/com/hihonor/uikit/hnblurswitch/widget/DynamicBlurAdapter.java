/*
 * Runs show and hide animations for a blur view and can also animate its blur radius.
 * setViewBlurEnable builds a blur switch through the IBlurView and records whether blur is on.
 * Until then isBlurSwitchEnabled is false, and only scale and alpha animate. startVisibleAnimation
 * and startGoneAnimation cancel any running animator held in currentAnimator, build a set through
 * startBlurAnim and start it. The gone path sets the view to GONE when its set ends.
 * AnimatorBuilder selects the direction, which property animations to include, and the radius
 * animation's interpolator and duration.
 */
package com.hihonor.uikit.hnblurswitch.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;

import java.util.ArrayList;

public class DynamicBlurAdapter {

    Context context;

    IBlurView blurView;

    boolean blurEnabled;

    /**
     * The last animator started, kept so that a new show or hide can cancel a running one first.
     */
    Animator currentAnimator;

    /**
     * Null until setViewBlurEnable runs. The radius animator and outline calls are reached only
     * when it is set and blur is enabled.
     */
    HnBlurSwitch blurSwitch;

    public DynamicBlurAdapter(@NonNull IBlurView blurView, Context context) {
        this.blurView = blurView;
        this.context = context;
    }

    public boolean isBlurSwitchEnabled() {
        return blurSwitch != null && blurEnabled;
    }

    /**
     * 设置圆角
     **/
    public void setBlurOutline(int left, int top, int right, int bottom, float radius) {
        if (isBlurSwitchEnabled()) {
            blurSwitch.setBlurOutLine(left, top, right, bottom, radius);
        }

    }


    /**
     * 控件出场动画
     **/
    public void startVisibleAnimation() {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        // Set after the cancel on purpose. Cancelling a running hide set fires its end listener,
        // which sets GONE, so making the view visible afterwards keeps it shown.
        blurView.getBlurView().setVisibility(View.VISIBLE);
        currentAnimator = createAnimator(true);
        currentAnimator.start();
    }

    /**
     * 设置是否开启模糊
     **/
    public void setViewBlurEnable(boolean enable) {
        // Each call creates a fresh switch and replaces the previous reference, so later radius
        // animations read their base radii from the newest switch.
        blurSwitch = blurView
                .createBlurSwitch(context, blurView.getBlurGrade(context), blurView.getBlurView());
        blurView.onBlur(blurSwitch, enable);
        blurEnabled = enable;
    }

    /**
     * 创建控件显示或隐藏动画
     **/
    private Animator createAnimator(boolean showAnim) {
        return startBlurAnim(new AnimatorBuilder().setIsAnimIn(showAnim));
    }

    /**
     * 模糊动画缩放及透明度动画
     **/
    private Animator createScaleAlphaAnimator(boolean showAnim, boolean scaleAnim,
            boolean alphaAnim) {
        // Scale runs from 0.6 to 1 and alpha from 0 to 1, reversed for hiding. The 300 ms duration
        // and the fixed cubic curve apply here regardless of the builder. With both flags false
        // the set is empty.
        ArrayList<Animator> animList = new ArrayList<>();
        if (scaleAnim) {
            ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(blurView.getBlurView(), "scaleX",
                    showAnim ? 0.6f : 1f, showAnim ? 1f : 0.6f);
            ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(blurView.getBlurView(), "scaleY",
                    showAnim ? 0.6f : 1f, showAnim ? 1f : 0.6f);
            animList.add(scaleAnimX);
            animList.add(scaleAnimY);
        }
        if (alphaAnim) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(blurView.getBlurView(), "alpha",
                    showAnim ? 0 : 1f, showAnim ? 1f : 0);
            animList.add(alphaAnimator);
        }
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new HwCubicBezierInterpolator(0.215f, 0.61f, 0.355f, 1f));
        animSet.setDuration(300);
        animSet.playTogether(animList);
        return animSet;

    }

    /**
     * blurview 隐藏动画
     **/
    public void startGoneAnimation() {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        currentAnimator = createAnimator(false);
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the hide is cancelled, because cancel triggers onAnimationEnd.
                blurView.getBlurView().setVisibility(View.GONE);
            }
        });
        currentAnimator.start();
    }

    /**
     * 模糊动画流程
     **/
    public Animator startBlurAnim(@NonNull AnimatorBuilder builder) {
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(
                createScaleAlphaAnimator(builder.isAnimIn, builder.scaleAnimator,
                        builder.alphaAnimator));
        // The builder's interpolator and duration affect only the radius animator. A duration of 0
        // means the 300 ms default.
        if (isBlurSwitchEnabled()) {
            Interpolator interpolator =
                    builder.interpolator == null ? new HwCubicBezierInterpolator(0.215f, 0.61f,
                            0.355f, 1f) : builder.interpolator;
            long duration = builder.duration == 0 ? 300 : builder.duration;
            animators.add(
                    createBlurRadiusAnimator(interpolator, duration, builder.isAnimIn));
        }
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    private Animator createBlurRadiusAnimator(Interpolator animationInterpolator,
            long animationDuration, boolean isAnimIn) {
        ValueAnimator animator = new ValueAnimator();
        animator.setInterpolator(animationInterpolator);
        animator.setDuration(animationDuration);
        // Animates a fraction, not a radius. Each frame multiplies the radii captured below, so a
        // base of 40 at fraction 0.25 gives 10.
        animator.setFloatValues(isAnimIn ? 0.F : 1.F, isAnimIn ? 1.F : 0.F);
        float baseRadiusX = blurSwitch.getRadiusX();
        float baseRadiusY = blurSwitch.getRadiusY();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                final float newRadiusX = baseRadiusX * value;
                final float newRadiusY = baseRadiusY * value;
                blurSwitch
                        .setBlurRadius(newRadiusX, newRadiusY);
                blurSwitch.setViewBlurEnable(blurEnabled);
            }
        });
        // Only the hide animator needs an end listener, because it finishes at fraction 0 and
        // leaves both radii at zero.
        if (!isAnimIn) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restore the base radii so a later show animation starts from them.
                    blurSwitch.setBlurRadius(baseRadiusX, baseRadiusY);
                }
            });
        }
        return animator;

    }

    /**
     * builder for animator
     **/
    public static class AnimatorBuilder {
        /**
         * Defaults: scale and alpha both on, the showing direction, no interpolator and a duration
         * of 0, which startBlurAnim replaces with its own defaults.
         */
        boolean scaleAnimator = true;

        boolean alphaAnimator = true;

        boolean isAnimIn = true;

        Interpolator interpolator;

        long duration;

        public AnimatorBuilder addAlphaAnimator(boolean isAlpha) {
            alphaAnimator = isAlpha;
            return this;
        }

        public AnimatorBuilder addScaleAnimator(boolean scale) {
            scaleAnimator = scale;
            return this;
        }

        public AnimatorBuilder setBlurDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimatorBuilder setBlurInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimatorBuilder setIsAnimIn(boolean isAnimIn) {
            this.isAnimIn = isAnimIn;
            return this;
        }
    }
}
