// Stand-in for the vendor UI kit's phone flavour of HwButton (com.hihonor.uikit.phone.hwbutton): the same widget
// as com.hihonor.uikit.hwbutton.widget.HwButton.
package com.hihonor.uikit.phone.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwButton extends com.hihonor.uikit.hwbutton.widget.HwButton {
    public HwButton(Context context) {
        super(context);
    }

    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
