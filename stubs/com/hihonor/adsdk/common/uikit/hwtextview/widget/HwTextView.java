// Stand-in for the ads SDK's bundled copy of the UI kit text view
// (com.hihonor.adsdk.common.uikit.hwtextview): a TextView whose text can shrink to a minimum size.
package com.hihonor.adsdk.common.uikit.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class HwTextView extends TextView {
    public HwTextView(Context context) {
        super(context);
    }

    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lets the text shrink from its current size down to minTextSize (in unit), by step. */
    public void setAutoTextInfo(int minTextSize, int step, int unit) {
        float min = TypedValue.applyDimension(unit, minTextSize, getResources().getDisplayMetrics());
        float granularity = TypedValue.applyDimension(unit, step, getResources().getDisplayMetrics());
        int max = (int) getTextSize();
        if (max <= (int) min) {
            setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_NONE);
            return;
        }
        setAutoSizeTextTypeUniformWithConfiguration((int) min, max, Math.max(1, (int) granularity),
                TypedValue.COMPLEX_UNIT_PX);
    }
}
