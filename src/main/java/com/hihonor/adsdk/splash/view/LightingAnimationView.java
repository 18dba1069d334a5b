/*
 * Runs one light sweep per startAnimation call. A one-second animator moves offset from -laWidth
 * to the view's width and invalidates on each frame, and onDraw paints the band at that offset
 * only while the animator runs. Attaching in play mode 1 posts a start, and detaching cancels the
 * sweep.
 */
package com.hihonor.adsdk.splash.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The light sweep over a splash ad: a soft white band of laWidth px crosses the view once from
 * left to right. In play mode 1 it runs as soon as the view is attached; in mode 0 (manual) only when
 * startAnimation() is called.
 */
public class LightingAnimationView extends View {
    private static final long DURATION = 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int playMode = 1;

    private int laWidth;

    /**
     * Left edge of the band in px. It stays -1 until the first animator update, but onDraw reads
     * it only while a sweep is running.
     */
    private float offset = -1;

    private ValueAnimator animator;

    public LightingAnimationView(Context context) {
        this(context, null);
    }

    public LightingAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default band is 60 dp; at density 3 that is 180 px.
        laWidth = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Read only by startAnimation and onDraw, so a new width moves the sweep's range from the next
     * start. A value of 0 or below draws nothing.
     */
    public void setLaWidth(int laWidth) {
        this.laWidth = laWidth;
    }

    public void startAnimation() {
        // Only one animator may drive offset, so a repeat call restarts the sweep from the left.
        if (animator != null) {
            animator.cancel();
        }
        // The sweep starts with the band wholly off the left edge and ends at the right edge; for
        // width 1080 and laWidth 180 it runs from -180 to 1080.
        animator = ValueAnimator.ofFloat(-laWidth, getWidth());
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playMode == 1) {
            // Posted so that getWidth is read on a later message rather than during attach.
            post(this::startAnimation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            // Nulled so onDraw stops drawing after detach.
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Once the sweep ends, the band disappears instead of staying at the right edge.
        if (animator == null || !animator.isRunning() || laWidth <= 0) {
            return;
        }
        // The gradient is rebuilt every frame because it is placed at offset: clear, then white at
        // alpha 0x66, then clear across the band.
        paint.setShader(new LinearGradient(offset, 0, offset + laWidth, 0,
                new int[] {0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(offset, 0, offset + laWidth, getHeight(), paint);
    }
}
