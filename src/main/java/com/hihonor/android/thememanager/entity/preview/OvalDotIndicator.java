/*
 * Draws one 6 dp oval per counted page with one dot of gap between them; setDotCount asks for a
 * new measure and a redraw, since the count sets the width.
 */
package com.hihonor.android.thememanager.entity.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of oval dots, one per preview page, centred in the view.
 */
public class OvalDotIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float dotSize;
    private int dotCount;

    public OvalDotIndicator(Context context) {
        this(context, null);
    }

    public OvalDotIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalDotIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dotSize = 6 * context.getResources().getDisplayMetrics().density;
        this.paint.setColor(0x99808080);
    }

    public void setDotCount(int dotCount) {
        // A negative count becomes zero, so nothing is drawn and the width is padding only.
        this.dotCount = Math.max(dotCount, 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Allows two dot sizes per dot, one more than the dots and gaps need: three dots at
        // density 2 (12 px) ask for 72 px plus padding.
        int width = (int) (this.dotCount * this.dotSize * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) this.dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dots and gaps span 2n-1 dot sizes, centred in the whole width: with 100 px and three
        // 12 px dots, start is 20 and the lefts are 20, 44 and 68.
        float start = (getWidth() - (this.dotCount * 2 - 1) * this.dotSize) / 2;
        float top = (getHeight() - this.dotSize) / 2;
        for (int i = 0; i < this.dotCount; i++) {
            float left = start + i * 2 * this.dotSize;
            this.oval.set(left, top, left + this.dotSize, top + this.dotSize);
            canvas.drawOval(this.oval, this.paint);
        }
    }
}
