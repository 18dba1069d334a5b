/*
 * Routes a click to one of two static handlers of WidgetDetailChooseActivity, passing the stored
 * activity and the clicked view: type 0 goes to onToolbarNavigate, and every other value goes to
 * onCloseClick.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.themeWidget.activity.WidgetDetailChooseActivity;

public final class WidgetClickListener implements View.OnClickListener {
    public final WidgetDetailChooseActivity activity;
    public final int type;

    public WidgetClickListener(WidgetDetailChooseActivity widgetDetailChooseActivity, int i) {
        this.type = i;
        this.activity = widgetDetailChooseActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.type != 0) {
            WidgetDetailChooseActivity.onCloseClick(this.activity, view);
        } else {
            WidgetDetailChooseActivity.onToolbarNavigate(this.activity, view);
        }
    }
}
