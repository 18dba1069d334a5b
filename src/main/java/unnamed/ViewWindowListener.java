/*
 * Relays each event to OverlayController.onOverlayEvent together with the view and WindowManager
 * fixed at construction.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import java.util.Map;

final class ViewWindowListener implements EventListener3 {
    private final OverlayController controller;
    private final View view;
    private final WindowManager windowManager;

    ViewWindowListener(View view, WindowManager windowManager, OverlayController controller) {
        this.controller = controller;
        this.view = view;
        this.windowManager = windowManager;
    }

    @Override // unnamed.EventListener3
    public final void accept(Object obj, Map map) {
        // obj must be an AdWebView2 or the cast throws ClassCastException; map is passed through
        // untouched.
        this.controller.onOverlayEvent(this.view, this.windowManager, (AdWebView2) obj, map);
    }
}
