/*
 * Static, non-instantiable helpers, each passing straight through to the same-named PopupWindow
 * method. They offer overlap-anchor, window-layout-type and gravity drop-down calls as static
 * functions.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.ReplaceWith;

public final class PopupWindowCompat {
    private PopupWindowCompat() {
    }

    public static boolean getOverlapAnchor(PopupWindow popupWindow) {
        return popupWindow.getOverlapAnchor();
    }

    public static int getWindowLayoutType(PopupWindow popupWindow) {
        return popupWindow.getWindowLayoutType();
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        popupWindow.setOverlapAnchor(overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        popupWindow.setWindowLayoutType(layoutType);
    }

    /**
     * Deprecated in favour of calling showAsDropDown with gravity directly on the PopupWindow, as
     * the ReplaceWith expression gives.
     */
    @ReplaceWith(expression = "popup.showAsDropDown(anchor, xoff, yoff, gravity)")
    @Deprecated
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
