/*
 * Derives the soft keyboard height from a view's visible window frame on every global layout and
 * reports it to the pattern's BottomInsetsHeightCallback, calling only when the height differs
 * from the last one.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

/**
 * Reports keyboard height changes of a view to the pattern's bottom insets callback
 *
 */
class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HnBlurBasePattern pattern;
    final View view;

    private int mLastKeyboardHeight;

    /**
     * KeyboardHeightListener
     *
     * @param pattern pattern
     * @param view view
     */
    KeyboardHeightListener(HnBlurBasePattern pattern, View view) {
        this.pattern = pattern;
        this.view = view;
        // -1 makes the first layout report even a height of 0.
        this.mLastKeyboardHeight = -1;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        // Calculate the height of the keyboard
        view.getWindowVisibleDisplayFrame(r);

        int totalBottomHeight = view.getRootView().getHeight() - r.bottom;
        int statusBarHeight = !pattern.mIsGestureNavAndIndicatorDisable ? pattern.mNavigationBarHeight : 0;
        // Root height 2400 and visible bottom 1500 give a total of 900; after the 60px navigation
        // bar the keyboard is 840, and a total at or below it gives 0.
        int keyboardHeight = totalBottomHeight > statusBarHeight ? totalBottomHeight - statusBarHeight : 0;

        if (pattern.mBottomInsetsHeightCallback != null && keyboardHeight != mLastKeyboardHeight) {
            HnLogger.debug(TAG, "keyboardHeight: " + keyboardHeight
                + " totalBottomHeight: " + totalBottomHeight + " navBarHeight: " + statusBarHeight);
            pattern.mBottomInsetsHeightCallback.onKeyboardHeightReceived(keyboardHeight);
            pattern.mBottomInsetsHeightCallback.onTotalBottomHeightReceived(totalBottomHeight);
        }

        mLastKeyboardHeight = keyboardHeight;
    }

    private static final String TAG = "HnBlurBasePattern";
}
