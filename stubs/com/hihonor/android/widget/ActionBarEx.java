// Stand-in for the vendor framework's action bar extension (com.hihonor.android.widget.ActionBarEx):
// an end icon on the toolbar (an image button added at its end, shown or hidden, with its click
// listener), a split toolbar flag and the split background, applied to the toolbar view itself.
package com.hihonor.android.widget;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

public final class ActionBarEx {
    private static final String END_ICON_TAG = "ActionBarEx.endIcon";
    private static final Map<View, Boolean> SPLIT = new WeakHashMap<>();

    private ActionBarEx() {
    }

    /** Shows (or hides) an end icon on the toolbar, with its drawable and click listener. */
    public static void setEndIcon(ActionBar actionBar, View toolbar, boolean visible, Drawable icon,
            View.OnClickListener listener) {
        if (!(toolbar instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) toolbar;
        View found = group.findViewWithTag(END_ICON_TAG);
        ImageView endIcon;
        if (found instanceof ImageView) {
            endIcon = (ImageView) found;
        } else {
            if (!visible) {
                return;
            }
            endIcon = new ImageView(group.getContext());
            endIcon.setTag(END_ICON_TAG);
            group.addView(endIcon);
        }
        endIcon.setImageDrawable(icon);
        endIcon.setOnClickListener(listener);
        endIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Marks whether the toolbar's menu is split to the bottom bar. */
    public static void setDynamicSplitToolbar(View toolbar, boolean split) {
        if (toolbar != null) {
            SPLIT.put(toolbar, split);
        }
    }

    /** The background of the split (bottom) part of the toolbar. */
    public static void setSplitBackgroundDrawable(View toolbar, Drawable drawable) {
        if (toolbar != null && Boolean.TRUE.equals(SPLIT.get(toolbar))) {
            toolbar.setBackground(drawable);
        }
    }
}
