package com.hihonor.membercard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The rights grid inside a member card. It does not scroll: it measures itself tall enough for
 * all its rows, so the card around it shows every right at once.
 */
public class NoscrollGridView extends GridView {

    public NoscrollGridView(Context context) {
        super(context);
    }

    public NoscrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoscrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size an AT_MOST spec can carry: the grid takes the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
