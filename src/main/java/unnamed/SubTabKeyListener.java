/*
 * Adapts the two HwKeyEventDetector next-tab callbacks to a single HnThemeSubTabWidget. Both
 * callbacks forward to the widget's static handlers, passing the stored widget as the first
 * argument.
 */
package unnamed;

import android.view.KeyEvent;

import com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabWidget;
import com.hihonor.uikit.hwunifiedinteract.widget.HwKeyEventDetector;

public final class SubTabKeyListener implements HwKeyEventDetector.OnNextTabEventListener, HwKeyEventDetector.OnGlobalNextTabEventListener {
    public final HnThemeSubTabWidget widget;

    public SubTabKeyListener(HnThemeSubTabWidget widget) {
        this.widget = widget;
    }

    @Override
    public final boolean onGlobalNextTab(int action, KeyEvent keyEvent) {
        // The global variant returns the boolean from handleGlobalNextTab to the detector
        // unchanged.
        return HnThemeSubTabWidget.handleGlobalNextTab(this.widget, action, keyEvent);
    }

    @Override
    public final boolean onNextTab(int action, KeyEvent keyEvent) {
        // Forwards the action code and key event exactly as received.
        return HnThemeSubTabWidget.handleNextTab(this.widget, action, keyEvent);
    }
}
