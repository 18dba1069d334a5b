// Stand-in for the older vendor framework's toolbar (hihonor.android.widget.HwToolbar, not served by
// any registry): the same widget as com.hihonor.android.widget.HwToolbar under the pre-MagicUI 6 package.
package hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwToolbar extends com.hihonor.android.widget.HwToolbar {
    public HwToolbar(Context context) {
        super(context);
    }

    public HwToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
