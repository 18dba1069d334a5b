// Stand-in for the ads SDK's bundled phone flavour of the UI kit text view
// (com.hihonor.adsdk.common.uikit.phone.hwtextview): the same view as the kit copy.
package com.hihonor.adsdk.common.uikit.phone.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwTextView extends com.hihonor.adsdk.common.uikit.hwtextview.widget.HwTextView {
    public HwTextView(Context context) {
        super(context);
    }

    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
