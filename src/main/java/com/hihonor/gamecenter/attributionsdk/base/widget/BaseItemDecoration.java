/*
 * Draws a divider under each RecyclerView child except the last attached one, as a stroked
 * rectangle inset by horizontalPadding on both sides, in a configurable color and stroke width.
 * getItemOffsets reserves one pixel on the right and bottom of every item, whatever the line
 * width.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

@Keep
public class BaseItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalPadding;

    private int color = 0x33000000;

    private float lineWidth = 1;

    public BaseItemDecoration(int horizontalPadding, float lineWidth) {
        this.horizontalPadding = horizontalPadding;
        this.lineWidth = lineWidth;
    }

    public BaseItemDecoration(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * Java picks this overload for an int second argument, so new BaseItemDecoration(16, 2) sets
     * the color to 2 and leaves the width at 1; pass 2f to set the width.
     */
    public BaseItemDecoration(int horizontalPadding, int color) {
        this.horizontalPadding = horizontalPadding;
        this.color = color;
    }

    private final Paint mPaint = new Paint();

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 1, 1);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final int childCount = parent.getChildCount();
        // i stops at childCount - 2, so nothing is drawn below the last child currently laid out;
        // with zero or one child the loop never runs.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            // 获得child的在屏幕中的坐标
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            // The width is truncated and kept at least 1: lineWidth 0.5 gives 1, 2.7 gives 2. With
            // child left 0, right 300, padding 16 and width 1, left is 17 and right is 285.
            int left = (int) lineWidth >= 1 ? (int) lineWidth : 1;
            left = child.getLeft() + left + horizontalPadding;
            int top = child.getBottom();
            int right = (int) lineWidth >= 1 ? (int) lineWidth : 1;
            right = child.getRight() + right - horizontalPadding;
            int bottom = (int) lineWidth >= 1 ? (int) lineWidth : 1;
            bottom = child.getBottom() + bottom;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(lineWidth);
            mPaint.setColor(color);
            // The rectangle runs from the child's bottom to bottom plus the width and is outlined,
            // not filled, with stroke width lineWidth.
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * Takes effect on the next draw; nothing here requests a redraw.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }
}
