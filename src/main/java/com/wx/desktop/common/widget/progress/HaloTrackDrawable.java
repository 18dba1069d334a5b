/*
 * Draws a progress ring: an optional inner drawable inset by the ring width, then either a full
 * track circle with an active arc starting at the top, or twelve ticks on the ring, of which the
 * first round(ratio × 12) are lit. Setters store state and invalidate; setStrokeWidth and
 * setInnerDrawable also rerun onBoundsChange, since the ring rect and the inner drawable's bounds
 * both depend on the stroke width.
 */
package com.wx.desktop.common.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Background of {@link BathmosHaloProgressBar} in sweep or ticks mode: the view's own background
 * inside a ring, and on the ring the progress, as an arc from the top (sweep) or as lit ticks.
 */
public class HaloTrackDrawable extends Drawable {
    /**
     * Ticks sit 360 / 12 = 30 degrees apart.
     */
    private static final int TICK_COUNT = 12;

    private final float density;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private Drawable innerDrawable;
    /**
     * Any mode other than MODE_TICKS is drawn as the sweep arc.
     */
    private int presentationMode = BathmosHaloProgressBar.MODE_SWEEP;
    private int strokeWidth;
    private int markerWidth;
    private float progressRatio;

    public HaloTrackDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        activePaint.setStyle(Paint.Style.STROKE);
        // Round caps give rounded ends to the arc and to lit ticks; track ticks use the paint's
        // default butt cap.
        activePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPresentationMode(int mode) {
        presentationMode = mode;
        invalidateSelf();
    }

    public void setActiveColor(int color) {
        activePaint.setColor(color);
        invalidateSelf();
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidateSelf();
    }

    /** Ring width in pixels; 0 or less means 3dp. */
    public void setStrokeWidth(int widthPx) {
        strokeWidth = widthPx;
        // The ring inset depends on the stroke, so the ring is recomputed now instead of waiting
        // for the next bounds change.
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    /** Tick width in pixels in ticks mode; 0 or less means 2dp. */
    public void setMarkerWidth(int widthPx) {
        markerWidth = widthPx;
        invalidateSelf();
    }

    public void setInnerDrawable(@Nullable Drawable drawable) {
        // For the drawable already held it returns early, skipping a bounds recompute and a
        // redraw.
        if (innerDrawable == drawable) {
            return;
        }
        if (innerDrawable != null) {
            innerDrawable.setCallback(null);
        }
        innerDrawable = drawable;
        if (drawable != null) {
            // The inner drawable gets this drawable's callback, so its invalidations reach the
            // same host directly; the callback is copied at this moment and is not updated if this
            // drawable's callback changes later.
            drawable.setCallback(getCallback());
        }
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    /** Progress between 0 and 1; values outside are clamped. */
    public void setProgressRatio(float ratio) {
        // For example 1.4 becomes 1 and -0.2 becomes 0; a redraw is asked for only when the stored
        // value changes.
        float clamped = Math.max(0f, Math.min(1f, ratio));
        if (clamped != progressRatio) {
            progressRatio = clamped;
            invalidateSelf();
        }
    }

    private float stroke() {
        // At density 2.0 the 3dp default is 6 px.
        return strokeWidth > 0 ? strokeWidth : 3f * density;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        // The ring is a square centred in the bounds and inset by half the stroke, so the stroke
        // stays inside; bounds 0,0,100,80 with stroke 6 give size 80 and ring 13,3,87,77.
        float half = stroke() / 2f;
        float size = Math.min(bounds.width(), bounds.height());
        float left = bounds.exactCenterX() - size / 2f;
        float top = bounds.exactCenterY() - size / 2f;
        ring.set(left + half, top + half, left + size - half, top + size - half);
        if (innerDrawable != null) {
            // The inset is the whole stroke rounded up, taken from the full bounds, so along the
            // short side the inner drawable ends where the ring's stroke begins (6,6,94,74 in the
            // example above).
            int inset = (int) Math.ceil(stroke());
            innerDrawable.setBounds(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The inner drawable is painted first so the ring lies on top of it.
        if (innerDrawable != null) {
            innerDrawable.draw(canvas);
        }
        float stroke = stroke();
        // Widths are reset on every draw because drawTicks overwrites both paints with the tick
        // width.
        trackPaint.setStrokeWidth(stroke);
        activePaint.setStrokeWidth(stroke);
        if (presentationMode == BathmosHaloProgressBar.MODE_TICKS) {
            drawTicks(canvas, stroke);
        } else {
            canvas.drawOval(ring, trackPaint);
            if (progressRatio > 0f) {
                // The arc starts at -90 degrees (the top) and runs clockwise; ratio 0.25 gives a
                // 90 degree arc ending at the right.
                canvas.drawArc(ring, -90f, 360f * progressRatio, false, activePaint);
            }
        }
    }

    private void drawTicks(Canvas canvas, float stroke) {
        float tickWidth = markerWidth > 0 ? markerWidth : 2f * density;
        float radius = ring.width() / 2f;
        float cx = ring.centerX();
        float cy = ring.centerY();
        // Ratio 0.5 lights round(6.0) = 6 ticks; 0.04 gives round(0.48) = 0, so the first tick
        // lights only once the ratio reaches about 0.042.
        int lit = Math.round(progressRatio * TICK_COUNT);
        trackPaint.setStrokeWidth(tickWidth);
        activePaint.setStrokeWidth(tickWidth);
        for (int i = 0; i < TICK_COUNT; i++) {
            // Tick i points at -90 + 30i degrees, so tick 0 is at the top and the lit ticks fill
            // clockwise.
            double angle = Math.toRadians(-90 + i * 360.0 / TICK_COUNT);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            // Each tick spans the ring's stroke radially, from radius minus half the stroke to
            // radius plus half.
            float inner = radius - stroke / 2f;
            float outer = radius + stroke / 2f;
            canvas.drawLine(cx + cos * inner, cy + sin * inner, cx + cos * outer, cy + sin * outer,
                    i < lit ? activePaint : trackPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha also reaches the inner drawable, while setColorFilter below applies only to the
        // two ring paints.
        trackPaint.setAlpha(alpha);
        activePaint.setAlpha(alpha);
        if (innerDrawable != null) {
            innerDrawable.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        trackPaint.setColorFilter(colorFilter);
        activePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
