/*
 * Publishes the auto-sizing text view under the phone package. All three constructors forward to
 * the parent, whose three-argument constructor wraps the theme and reads the auto-size attributes
 * that its onMeasure later applies.
 */
package com.hihonor.gamecenter.attributionsdk.uikit.phone.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

@RemoteViews.RemoteView
public class HwTextView extends com.hihonor.gamecenter.attributionsdk.uikit.hwtextview.widget.HwTextView {
    public HwTextView(@NonNull Context context) {
        super(context);
    }

    public HwTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
