/*
 * Draws a centred row of small dots that marks which page of a paged menu is current. Callers set
 * the number of pages with setIndicatorCount, then the selected page with setCurrentIndicator. The
 * selection must lie below the count, so the count comes first. onMeasure and onDraw use the same
 * row-width formula, so the row fills the measured width.
 */
package com.hihonor.android.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page dots under a paged menu: one dot per page, the current page's dot drawn opaque and
 * the others faded.
 */
public class IndicatorView extends View {
    private static final int SELECTED_ALPHA = 0xFF;

    private static final int UNSELECTED_ALPHA = 0x4D;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float dotRadius;

    private final float dotGap;

    private int indicatorCount;

    private int currentIndicator;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes follow the display density; at density 3 a dot has a radius of 9 px and the gap is
        // 18 px.
        dotRadius = 3 * density;
        dotGap = 6 * density;
        paint.setColor(0xFF000000);
    }

    /** The number of dots; the current dot goes back into range if it falls out. */
    public void setIndicatorCount(int count) {
        indicatorCount = Math.max(0, count);
        // If the count shrinks past the selection, the selection resets; for example, going from 5
        // dots to 3 with dot 4 selected selects dot 0.
        if (currentIndicator >= indicatorCount) {
            currentIndicator = 0;
        }
        // The measured width depends on the count, so a layout pass is needed, not just a redraw.
        requestLayout();
        invalidate();
    }

    /** Marks the dot of the given page; an index out of range is ignored. */
    public void setCurrentIndicator(int index) {
        if (index < 0 || index >= indicatorCount) {
            return;
        }
        currentIndicator = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 dots, a 3 px radius and a 6 px gap, the row is 18 + 12 = 30 px plus padding;
        // Math.max keeps zero dots from giving a negative gap.
        int width = (int) Math.ceil(indicatorCount * 2 * dotRadius + Math.max(0, indicatorCount - 1) * dotGap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorCount <= 0) {
            return;
        }
        float total = indicatorCount * 2 * dotRadius + (indicatorCount - 1) * dotGap;
        // Starts at the first dot's centre so the row is centred in the actual width, which
        // resolveSize may have made differ from the measured width.
        float x = (getWidth() - total) / 2 + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < indicatorCount; i++) {
            paint.setAlpha(i == currentIndicator ? SELECTED_ALPHA : UNSELECTED_ALPHA);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += 2 * dotRadius + dotGap;
        }
    }
}
