package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Menu class for Cascading menu.
 */

public interface HnMenuShowRule {

    /**
     * Show menu at specified location.
     */
    void show();

    /**
     * show menu.
     *
     * @param saveOldContainer Indicates whether to save the old container.
     */
    void show(boolean saveOldContainer);

    /**
     * Sets the reference view for aligning the popup view.
     *
     * @param anchorView The anchor view instance
     */
    void setAnchorView(View anchorView);

    /**
     * Gets the AnchorView.
     *
     * @return the anchor view
     */
    View getAnchorView();

    /**
     * Called by the PopupWindow setOnDismissListener.
     */
    default void onDismiss() {}

    /**
     * Dismiss the PopupWindow.
     */
    void dismiss();

    /**
     * Is the PopupWindow showing.
     *
     * @return true: showing. false: no showing
     */
    boolean isShowing();

    /**
     * Sets the PopupWindow to show.
     *
     * @param window PopupWindow object
     */
    default void setPopupWindow(PopupWindow window) {
    }
}
