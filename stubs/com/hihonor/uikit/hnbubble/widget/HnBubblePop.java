// Stand-in for the vendor UI kit's popup bubble (com.hihonor.uikit.hnbubble.widget.HnBubblePop): the
// same anchored bubble as HnBubbleView.
package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnBubblePop extends HnBubbleView {
    public HnBubblePop(Context context) {
        super(context);
    }

    public HnBubblePop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBubblePop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
