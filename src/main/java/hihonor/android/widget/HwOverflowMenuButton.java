/*
 * Button subclass with the four standard View constructors, each passing its arguments unchanged
 * to Button. A fifth constructor takes an ActionMenuPresenter and builds the button from the
 * context alone, with default attributes and style. setBadge accepts an EventBadgeData.
 */
package hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ActionMenuPresenter;
import android.widget.Button;

import com.hihonor.android.widget.eventbadge.widget.EventBadgeData;

public class HwOverflowMenuButton extends Button {
    public HwOverflowMenuButton(Context context) {
        super(context);
    }

    public HwOverflowMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwOverflowMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HwOverflowMenuButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HwOverflowMenuButton(Context context, ActionMenuPresenter presenter) {
        super(context);
    }

    public void setBadge(EventBadgeData badge) {
    }
}
