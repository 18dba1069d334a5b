/*
 * Draws one rounded-rectangle path, inset from the view's edges, as a blurred stroke, a crisp
 * stroke, or both, each faded by a shared level between 1 and 0. startBreathe runs a ValueAnimator
 * that sweeps the level from 1 to 0 and back without end and redraws on each frame; detaching from
 * the window cancels it. The setters only store values and do not redraw, so a change shows at the
 * next draw, and breathing changes apply only at the next startBreathe.
 */
package com.hihonor.adsdk.splash.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * The glow SplashShadowLayout lays over a splash ad: a rounded border and a blurred shadow around
 * it, whose strength breathes (fades out and in) while breathing is on. Sizes are in px, the
 * breathe duration and start delay in ms.
 */
public class BreatheShadowView extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private float shadowWidth;
    private float borderWidth;
    private int shadowColor;
    private int borderColor;
    private int breatheDuration;
    private boolean breathe;
    private boolean border;
    private boolean shadow;
    private long startDelay;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    /**
     * Strength factor from 0 to 1 that multiplies each paint's alpha; it stays at 1 when not
     * breathing.
     */
    private float level = 1f;
    private ValueAnimator animator;

    public BreatheShadowView(Context context) {
        super(context);
        // The blur of the shadow paint needs a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Both paints stroke the outline; the shadow is a thick stroke blurred outward.
        borderPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShadowWidth(float shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBreatheDuration(int breatheDuration) {
        this.breatheDuration = breatheDuration;
    }

    public void setBreathe(boolean breathe) {
        this.breathe = breathe;
    }

    public void setBorder(boolean border) {
        this.border = border;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public void setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
    }

    public void setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public void setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    /**
     * Starts the breathing after the start delay; without breathing, or without a duration, the
     * glow stays at full strength.
     */
    public void startBreathe() {
        // A restart cancels the running animator first, so only one animator ever drives the
        // level.
        stopBreathe();
        level = 1f;
        if (!breathe || breatheDuration <= 0) {
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(breatheDuration);
        animator.setStartDelay(startDelay);
        // With REVERSE and INFINITE repeats, a full fade out and back in lasts twice the duration;
        // 1000 ms gives 2 s per breath.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            level = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void stopBreathe() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopBreathe();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset keeps the shadow width and half of the border stroke inside the view; a shadow
        // of 8 and a border of 2 give an inset of 9 px on each side.
        float inset = shadowWidth + borderWidth / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        path.reset();
        // addRoundRect takes the radii as x,y pairs per corner in clockwise order from the top
        // left.
        path.addRoundRect(rect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
        // A level of 0.5 gives 128, so a color with alpha 200 draws at 128*200/255 = 100.
        int alpha = Math.round(255 * level);
        if (shadow && shadowWidth > 0) {
            shadowPaint.setColor(shadowColor);
            // setColor brings the color's own alpha, and setAlpha then replaces it with the alpha
            // scaled by the level.
            shadowPaint.setAlpha(alpha * android.graphics.Color.alpha(shadowColor) / 255);
            shadowPaint.setStrokeWidth(shadowWidth);
            // A new filter is made at each draw, with a blur radius equal to the shadow width;
            // OUTER keeps only the blur outside the stroke.
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadowWidth, BlurMaskFilter.Blur.OUTER));
            canvas.drawPath(path, shadowPaint);
        }
        // The border is drawn after the shadow, so it sits on top.
        if (border && borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setAlpha(alpha * android.graphics.Color.alpha(borderColor) / 255);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(path, borderPaint);
        }
    }
}
