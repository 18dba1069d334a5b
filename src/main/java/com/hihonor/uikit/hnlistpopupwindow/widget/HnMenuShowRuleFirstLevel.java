/*
 * Shows a PopupWindow below an anchor view and keeps it there. A layout-change listener on the
 * anchor calls show() again later while the popup is showing, and show() either opens the popup or
 * moves it with update. setPopupWindow and setAnchorView must come before show(). onDismiss
 * removes the listener, and the next show() adds it back. For FOLLOW_MENU, opening first tries a
 * static platform method found by reflection and falls back to showAsDropDown.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * Show rule for follow menus and first-level cascading menus.
 * Shows the PopupWindow below its anchor view and re-shows it when the anchor's layout changes.
 */

public class HnMenuShowRuleFirstLevel implements HnMenuShowRule {
    private static String TAG = "HnMenuShowRule";

    /**
     * The reflective call is made only when confirmMethodExsit finds this name with the
     * five-argument signature used below on this class.
     */
    private final String mShowMethodName = "showAsFollowMenuFromAnchor";

    private final String mShowClassName = "com.hihonor.android.widget.PopupWindowEx";

    /**
     * Menu type.
     */
    public enum MenuType {
        /**
         * Follow menu.
         */
        FOLLOW_MENU,

        /**
         * First cascading menu.
         */
        CASCADING_FIRST_LEVEL,
    }

    /**
     * With this default the reflective path is skipped unless setMenuType(FOLLOW_MENU) is called.
     */
    private MenuType mMenuType = MenuType.CASCADING_FIRST_LEVEL;

    private PopupWindow mPopupWindow;
    /**
     * Tracks whether the listener is on mAnchorView, so it is added at most once and removed
     * before the anchor changes.
     */
    private boolean mListenerAdded = false;
    /**
     * The offsets and gravity are stored so that re-shows from the layout listener reuse the last
     * values given to show(int, int, int).
     */
    private int mXOffset = 0;
    private int mYOffset = 0;
    private int mGravity = 0;
    private View mAnchorView;

    private final View.OnLayoutChangeListener mLayoutChangeListener =
        new View.OnLayoutChangeListener() {
            // Showing is checked again because the posted call runs later, and the popup may have
            // been dismissed in between.
            private void reshow() {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    show();
                }
            }

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                if (mPopupWindow == null || mAnchorView == null || !mPopupWindow.isShowing()
                    || !mAnchorView.isAttachedToWindow()) {
                    return;
                }
                // Queues the re-show on the view's message queue instead of running it inside the
                // layout callback.
                v.post(() -> reshow());
            }
        };

    @Override
    public void show(boolean saveOldContainer) {
        if (mPopupWindow == null || mAnchorView == null) {
            Log.e(TAG, "PopupWindow or AnchorView is null");
            return;
        }

        // A detached anchor stops here, before the listener is added.
        if (!mAnchorView.isAttachedToWindow()) {
            Log.e(TAG, "AnchorView is not attachedToWindow");
            return;
        }

        // Adds the listener back after onDismiss removed it.
        if (!mListenerAdded) {
            mAnchorView.addOnLayoutChangeListener(mLayoutChangeListener);
            mListenerAdded = true;
        }

        if (mPopupWindow.getContentView() == null) {
            Log.e(TAG, "contentView is null");
            return;
        }

        // The y offset is raised by the background's top padding: with top padding 12 and mYOffset
        // 4, the popup gets a y of -8.
        Rect backgroundRect = HnNormalPopupThemeUtils.getBackgroundPadding(mPopupWindow);
        if (!mPopupWindow.isShowing()) {
            if (mMenuType == MenuType.FOLLOW_MENU) {
                // The method is called with a null receiver, so it is static. When it runs,
                // showAsDropDown is skipped.
                if (HwReflectUtil.confirmMethodExsit(mShowMethodName,
                    new Class[] {PopupWindow.class, View.class, int.class, int.class, int.class}, mShowClassName)) {
                    HwReflectUtil.callMethod(null, mShowMethodName,
                        new Class[] {PopupWindow.class, View.class, int.class, int.class, int.class},
                        new Object[] {mPopupWindow, mAnchorView, mXOffset, mYOffset, mGravity},
                        mShowClassName);
                    return;
                }

            }
            mPopupWindow.showAsDropDown(mAnchorView, mXOffset,
                -backgroundRect.top + mYOffset, mGravity);
        } else {
            // A popup that is already showing is moved while keeping its current width and height;
            // mGravity is not passed on this path.
            mPopupWindow.update(mAnchorView, mXOffset, -backgroundRect.top + mYOffset, mPopupWindow.getWidth(),
                mPopupWindow.getHeight());
        }
    }

    @Override
    public void show() {
        // Uses the stored offsets, which are 0 until show(int, int, int) sets them.
        show(false);
    }

    /**
     * Show menu at specified location.
     *
     * @param xOffSet xOffset Adjustment parameter.
     * @param yOffSet yOffset Adjustment parameter.
     * @param gravity Gravity.
     */
    public void show(int xOffSet, int yOffSet, int gravity) {
        mXOffset = xOffSet;
        mYOffset = yOffSet;
        mGravity = gravity;
        show(false);
    }

    @Override
    public void dismiss() {
        // Does not remove the layout listener; onDismiss does that.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public View getAnchorView() {
        return mAnchorView;
    }

    @Override
    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    @Override
    public void onDismiss() {
        if (mAnchorView != null && mListenerAdded) {
            mAnchorView.removeOnLayoutChangeListener(mLayoutChangeListener);
            mListenerAdded = false;
        }
    }

    @Override
    public void setAnchorView(View anchorView) {
        // Setting the same anchor again keeps the current listener as it is.
        if (mAnchorView == anchorView) {
            return;
        }

        // Moves the listener from the old anchor to the new one; a null anchor leaves no listener
        // attached.
        if (mAnchorView != null && mListenerAdded) {
            mAnchorView.removeOnLayoutChangeListener(mLayoutChangeListener);
            mListenerAdded = false;
        }
        mAnchorView = anchorView;

        if (mAnchorView != null && !mListenerAdded) {
            mAnchorView.addOnLayoutChangeListener(mLayoutChangeListener);
            mListenerAdded = true;
        }
    }

    /**
     * Sets Menu Type.
     *
     * @param menuType Menu type
     */
    public void setMenuType(MenuType menuType) {
        // Takes effect only the next time the popup is opened, not when a showing popup is
        // updated.
        mMenuType = menuType;
    }

    @Override
    public void setPopupWindow(PopupWindow popupWindow) {
        // Does not touch the listener, so the popup and the anchor can be set in either order.
        mPopupWindow = popupWindow;
    }
}
