// Stand-in for the vendor UI kit's HwCardView (com.hihonor.uikit.hwcardview): a plain androidx.cardview.widget.CardView.
package com.hihonor.uikit.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwCardView extends androidx.cardview.widget.CardView {
    public HwCardView(Context context) {
        super(context);
    }

    public HwCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
