/*
 * ScrollView whose height is capped by a maximum read from its styled attributes; a value of zero
 * leaves the parent's height constraint unchanged.
 */
package com.hihonor.android.thememanager.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.hihonor.android.thememanager.R;

public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no context, maxHeight stays 0 and onMeasure applies no cap.
        if (context == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // Reads index 0 of the MaxHeightScrollView styleable; a missing attribute yields 0,
        // meaning no cap.
        maxHeight = array.getDimensionPixelSize(0, 0);
        // The TypedArray must be recycled after reading so it can be reused.
        array.recycle();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When maxHeight is set, replaces the parent's height constraint with AT_MOST maxHeight,
        // so content taller than that scrolls inside the view.
        super.onMeasure(widthMeasureSpec, maxHeight > 0
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
