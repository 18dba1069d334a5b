/*
 * A LinearLayout that saves the width and height measure specs from its latest measure pass in
 * public fields, so other code can reuse them.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LocalLinearLayout extends LinearLayout {

    /**
     * Both fields stay 0 until the first measure pass.
     */
    public int measuredHeightSpec = 0;
    public int measuredWidthSpec = 0;

    public LocalLinearLayout(Context context) {
        super(context);
    }

    public LocalLinearLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LocalLinearLayout(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public LocalLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * The method is final, so subclasses cannot skip recording the specs. The specs are stored
     * after the normal measurement completes.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.measuredHeightSpec = heightMeasureSpec;
        this.measuredWidthSpec = widthMeasureSpec;
    }
}
