/*
 * Republishes the button widget under the phone package as a subclass that adds nothing of its own
 * and passes each of its three constructors unchanged to the same-named parent class.
 */
package com.hihonor.gamecenter.attributionsdk.uikit.phone.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

/**
 * Button widget.
 */
@RemoteViews.RemoteView
public class HwButton extends com.hihonor.gamecenter.attributionsdk.uikit.hwbutton.widget.HwButton {
    /**
     * Used when the view is created in code.
     */
    public HwButton(@NonNull Context context) {
        super(context);
    }

    public HwButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
