/*
 * Click listener that forwards the clicked view to one of two static handlers on
 * ThemeWidgetDetailPopWindow, chosen by the action code.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.themeWidget.widget.ThemeWidgetDetailPopWindow;

public final class PopWindowClickListener2 implements View.OnClickListener {
    public final int action;
    public final ThemeWidgetDetailPopWindow window;

    public PopWindowClickListener2(ThemeWidgetDetailPopWindow window, int action) {
        this.action = action;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 runs onPopDownClick; every other value runs onCancelClick.
        switch(this.action) {
            case 0:
                ThemeWidgetDetailPopWindow.onPopDownClick(this.window, view);
                break;
            default:
                ThemeWidgetDetailPopWindow.onCancelClick(this.window, view);
        }

    }
}
