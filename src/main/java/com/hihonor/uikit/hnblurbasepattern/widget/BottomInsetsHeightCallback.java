package com.hihonor.uikit.hnblurbasepattern.widget;

/**
 * Told the heights at the bottom of the window: navigation bar, keyboard and both together.
 */
public interface BottomInsetsHeightCallback {
    void onNavigationHeightReceived(int navigationBarHeight);

    void onKeyboardHeightReceived(int keyboardHeight);

    void onTotalBottomHeightReceived(int totalHeight);
}
