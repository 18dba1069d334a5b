/*
 * Draws the bars from the uptime clock at each onDraw and then asks for the next frame, so the
 * motion is a loop of redraws with no timer.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "now playing" wave of a ringtone row: a few bars that rise and fall while the view is shown.
 */
public class FluctuationView extends View {
    private static final int BAR_COUNT = 4;

    private static final long PERIOD_MS = 900L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FluctuationView(Context context) {
        this(context, null);
    }

    public FluctuationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FluctuationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF256FFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Each bar sits centred in one of BAR_COUNT equal slots and is half a slot wide: 100 px of
        // width gives 25 px slots, 12.5 px bars and 6.25 px margins.
        float slot = width / (float) BAR_COUNT;
        float barWidth = slot * 0.5f;
        float phase = (SystemClock.uptimeMillis() % PERIOD_MS) / (float) PERIOD_MS;
        float bottom = getPaddingTop() + height;
        for (int i = 0; i < BAR_COUNT; i++) {
            double angle = 2 * Math.PI * (phase + i / (double) BAR_COUNT);
            // Bars are a quarter cycle apart, and the sine maps to 30 to 100 percent of the
            // height, so no bar vanishes.
            float level = 0.3f + 0.7f * (float) ((Math.sin(angle) + 1) / 2);
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2f;
            canvas.drawRect(left, bottom - height * level, left + barWidth, bottom, paint);
        }
        // A hidden or detached view stops asking for frames until something invalidates it again.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
