/*
 * TextView subclass for toolbar menu items whose three constructors forward to the matching
 * TextView constructors. It also exposes setBadge, the deprecated setToolBarAttachOverlay and
 * updateTextAndIcon, which callers can invoke in any order.
 */
package hihonor.com.android.internal.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hihonor.android.widget.eventbadge.widget.EventBadgeData;

public class HwToolbarMenuItemView extends TextView {
    public HwToolbarMenuItemView(Context context) {
        super(context);
    }

    public HwToolbarMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwToolbarMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBadge(EventBadgeData badge) {
    }

    @Deprecated
    public void setToolBarAttachOverlay(boolean attach) {
    }

    public void updateTextAndIcon() {
    }
}
