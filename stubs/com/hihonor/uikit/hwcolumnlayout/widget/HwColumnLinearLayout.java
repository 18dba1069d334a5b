// Stand-in for the vendor UI kit's HwColumnLinearLayout (com.hihonor.uikit.hwcolumnlayout): a plain android.widget.LinearLayout.
package com.hihonor.uikit.hwcolumnlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwColumnLinearLayout extends android.widget.LinearLayout {
    public HwColumnLinearLayout(Context context) {
        super(context);
    }

    public HwColumnLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwColumnLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
