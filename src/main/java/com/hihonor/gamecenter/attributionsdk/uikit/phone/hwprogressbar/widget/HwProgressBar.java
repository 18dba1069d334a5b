/*
 * Makes the progress bar available under the phone package as a thin subclass. Its three
 * constructors pass their arguments straight to the same-named parent and add no behaviour of
 * their own.
 */
package com.hihonor.gamecenter.attributionsdk.uikit.phone.hwprogressbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

/**
 * Class {@code HwProgressBar} is used to display progress bar.
 */
@RemoteViews.RemoteView
public class HwProgressBar extends com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbar.widget.HwProgressBar {
    /**
     * Used when the view is created in code.
     */
    public HwProgressBar(@NonNull Context context) {
        super(context);
    }

    public HwProgressBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
