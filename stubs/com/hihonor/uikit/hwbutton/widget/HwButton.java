// Stand-in for the vendor UI kit's HwButton (com.hihonor.uikit.hwbutton): a plain Button whose text
// may shrink to a minimum size to fit.
package com.hihonor.uikit.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class HwButton extends Button {
    public HwButton(Context context) {
        super(context);
    }

    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Lets the text shrink from its current size down to minTextSize (in unit). */
    public void setAutoTextSize(int unit, float minTextSize) {
        float min = TypedValue.applyDimension(unit, minTextSize, getResources().getDisplayMetrics());
        int max = (int) getTextSize();
        if (max <= (int) min) {
            setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_NONE);
            return;
        }
        setAutoSizeTextTypeUniformWithConfiguration((int) min, max, 1, TypedValue.COMPLEX_UNIT_PX);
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

    private boolean viewBlurEnabled;

    /** Turns the blurred background on or off; the stand-in keeps the flag and draws no blur. */
    public void setViewBlurEnable(boolean enable) {
        viewBlurEnabled = enable;
        invalidate();
    }
}
