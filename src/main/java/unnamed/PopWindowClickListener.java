/*
 * Click listener that sends a View click to one of three static handlers on
 * ThemeWidgetDetailPopWindow, chosen by the action code fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.themeWidget.widget.ThemeWidgetDetailPopWindow;

public final class PopWindowClickListener implements View.OnClickListener {
    public final int action;

    public final ThemeWidgetDetailPopWindow popWindow;


    public PopWindowClickListener(ThemeWidgetDetailPopWindow popWindow, int action) {
        this.action = action;
        this.popWindow = popWindow;
    }


    @Override
    public final void onClick(View view) {
        int i = action;
        ThemeWidgetDetailPopWindow widgetDetailPopWindow = this.popWindow;
        // 0 goes to the mask handler and 1 to the back-arrow handler. Every other value, negatives
        // included, goes to the apply handler. Each handler receives the stored window and the
        // clicked view.
        switch (i) {
            case 0:
                ThemeWidgetDetailPopWindow.onMaskClick(widgetDetailPopWindow, view);
                return;
            case 1:
                ThemeWidgetDetailPopWindow.onBackArrowClick(widgetDetailPopWindow, view);
                return;
            default:
                ThemeWidgetDetailPopWindow.onApplyClick(widgetDetailPopWindow, view);
                return;
        }
    }
}
