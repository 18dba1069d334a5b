/*
 * Draws an indeterminate spinner: a faint circle with a dot travelling around it, driven by an
 * infinite linear ValueAnimator from 0 to 1 lasting 1000 ms. Each animator update stores the
 * fraction in phase and invalidates; draw turns phase into the dot's angle from the top and into a
 * size pulse. The dot moves only between start and stop, which the host calls through Animatable.
 */
package com.wx.desktop.common.widget.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Indeterminate spinner of {@link BathmosHaloProgressBar}: a faint orbit with a dot that circles
 * it once a second, growing and shrinking as it goes.
 */
public class PulseOrbitDrawable extends Drawable implements Animatable {
    private static final long TURN_MS = 1000L;

    /**
     * Given as both intrinsic width and height; draw itself scales to whatever bounds are set.
     */
    private final int frameSize;
    private final Paint orbitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator timeline = ValueAnimator.ofFloat(0f, 1f);
    private float phase;

    public PulseOrbitDrawable(int frameSize, int activeColor) {
        this.frameSize = frameSize;
        orbitPaint.setStyle(Paint.Style.STROKE);
        updateTint(activeColor);
        timeline.setDuration(TURN_MS);
        timeline.setRepeatCount(ValueAnimator.INFINITE);
        timeline.setInterpolator(new LinearInterpolator());
        timeline.addUpdateListener(animator -> onTimelineUpdate(this, animator));
    }

    /** Moves the dot to the animator's current point of the turn. */
    public static void onTimelineUpdate(PulseOrbitDrawable drawable, ValueAnimator animator) {
        drawable.phase = (float) animator.getAnimatedValue();
        drawable.invalidateSelf();
    }

    /** Dot in the given color, orbit in the same color at a fifth of its alpha. */
    public void updateTint(int color) {
        dotPaint.setColor(color);
        orbitPaint.setColor(color);
        // Orbit alpha is the colour's alpha divided by 5, at least 1: alpha 255 gives 51 and alpha
        // 3 gives 1 instead of 0. It comes after setColor because setColor also replaces the
        // paint's alpha.
        orbitPaint.setAlpha(Math.max(1, ((color >>> 24) & 0xFF) / 5));
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        // Bounds of 48 px give stroke 3 and radius 24 - 6 = 18, so the dot, at most 1.5 strokes
        // across its radius, reaches 22.5 and stays inside.
        float stroke = Math.max(1f, size / 16f);
        float radius = size / 2f - stroke * 2f;
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        orbitPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius, orbitPaint);
        // Phase 0 puts the dot at the top and 0.25 at the right, moving clockwise on screen.
        double angle = Math.toRadians(phase * 360f - 90f);
        // The dot radius runs from 0.5 to 1.5 strokes: 1.5 at phase 0.25, 0.5 at 0.75, and 1 at
        // the top and bottom.
        float pulse = 1f + 0.5f * (float) Math.sin(phase * Math.PI * 2);
        canvas.drawCircle(cx + (float) Math.cos(angle) * radius, cy + (float) Math.sin(angle) * radius,
                stroke * pulse, dotPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frameSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return frameSize;
    }

    @Override
    public void start() {
        // The check avoids calling start again on a started animator, which would restart it from
        // the top.
        if (!timeline.isStarted()) {
            timeline.start();
        }
    }

    @Override
    public void stop() {
        // cancel fires no update, so phase keeps its last value and the dot stays where it
        // stopped.
        timeline.cancel();
    }

    @Override
    public boolean isRunning() {
        return timeline.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the dot takes this alpha; the orbit keeps the alpha updateTint derived for it.
        dotPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        dotPaint.setColorFilter(colorFilter);
        orbitPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
