// Stand-in for the vendor UI kit's HwOverScrollLayout (com.hihonor.uikit.hwoverscrolllayout): a vertical
// ScrollView that allows overscroll at both ends.
package com.hihonor.uikit.hwoverscrolllayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HwOverScrollLayout extends ScrollView {
    public HwOverScrollLayout(Context context) {
        this(context, null);
    }

    public HwOverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwOverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
