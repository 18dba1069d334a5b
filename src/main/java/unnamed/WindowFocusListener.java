/*
 * Forwards window-focus changes to a popup window, choosing the target by kind: 0 calls
 * BasePopupWindow.notifyFocusChanged, any other value calls DislikePopupWindow.forwardWindowFocus.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.hihonor.adsdk.base.widget.popup.BasePopupWindow;
import com.hihonor.adsdk.oversea.base.widget.dislike.DislikePopupWindow;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final int kind;
    public final PopupWindow window;

    /**
     * The window must be of the class that kind selects, or the cast in onWindowFocusChanged
     * throws ClassCastException.
     */
    public WindowFocusListener(PopupWindow popupWindow, int i) {
        this.kind = i;
        this.window = popupWindow;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        int kind = this.kind;
        PopupWindow popupWindow = this.window;
        switch (kind) {
            case 0:
                BasePopupWindow.notifyFocusChanged((BasePopupWindow) popupWindow, hasFocus);
                return;
            default:
                DislikePopupWindow.forwardWindowFocus((DislikePopupWindow) popupWindow, hasFocus);
                return;
        }
    }
}
