// Stand-in for the vendor UI kit's HwToggleButton (com.hihonor.uikit.phone.hwtoggle): a plain android.widget.ToggleButton.
package com.hihonor.uikit.phone.hwtoggle.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwToggleButton extends android.widget.ToggleButton {
    public HwToggleButton(Context context) {
        super(context);
    }

    public HwToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
