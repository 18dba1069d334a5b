// Stand-in for the older vendor framework's action bar extension (hihonor.android.widget.ActionBarEx,
// not served by any registry): the split toolbar calls of com.hihonor.android.widget.ActionBarEx
// under the pre-MagicUI 6 package.
package hihonor.android.widget;

import android.graphics.drawable.Drawable;

public final class ActionBarEx {
    private ActionBarEx() {
    }

    /** Marks whether the toolbar's menu is split to the bottom bar. */
    public static void setDynamicSplitToolbar(HwToolbar toolbar, boolean split) {
        com.hihonor.android.widget.ActionBarEx.setDynamicSplitToolbar(toolbar, split);
    }

    /** The background of the split (bottom) part of the toolbar. */
    public static void setSplitBackgroundDrawable(HwToolbar toolbar, Drawable drawable) {
        com.hihonor.android.widget.ActionBarEx.setSplitBackgroundDrawable(toolbar, drawable);
    }
}
