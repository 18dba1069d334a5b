/*
 * Exposes the progress button under the phone package as a subclass that only forwards each of its
 * three constructors to the same-named parent. Unlike the sibling widgets, it carries no
 * RemoteViews annotation.
 */
package com.hihonor.gamecenter.attributionsdk.uikit.phone.hwprogressbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * Class {@code HwProgressButton} is a button that displays progress.
 */
public class HwProgressButton extends com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbutton.widget.HwProgressButton {
    public HwProgressButton(@NonNull Context context) {
        super(context);
    }

    public HwProgressButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
