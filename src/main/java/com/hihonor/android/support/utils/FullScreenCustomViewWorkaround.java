/*
 * Puts a view over the whole decor view with the full-screen window flag and immersive system UI
 * flags. It saves the previous system UI visibility so exitFullScreen can restore it. Only one
 * custom view is held at a time, and a new fullScreen call first exits the current one. Both
 * methods do nothing without a window, and exitFullScreen also does nothing when no view is shown.
 */
package com.hihonor.android.support.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Shows a web page's custom view (a video played full screen) over the whole window, with the
 * status and navigation bars hidden, and puts the window back when the page leaves full screen.
 */
public class FullScreenCustomViewWorkaround {
    /**
     * Hides the status and navigation bars, lets the layout extend under them, and keeps them
     * hidden again after a swipe shows them briefly.
     */
    private static final int FULL_SCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    private final Window window;

    private View customView;

    private int savedSystemUiVisibility;

    public FullScreenCustomViewWorkaround(Window window) {
        this.window = window;
    }

    public void fullScreen(View view) {
        if (window == null || view == null) {
            return;
        }
        if (customView != null) {
            // Exiting first restores the saved visibility, so the value saved next is the one from
            // before full screen, not the full-screen flags.
            exitFullScreen();
        }
        ViewGroup decor = (ViewGroup) window.getDecorView();
        savedSystemUiVisibility = decor.getSystemUiVisibility();
        customView = view;
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        decor.setSystemUiVisibility(FULL_SCREEN_FLAGS);
    }

    public void exitFullScreen() {
        if (window == null || customView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) window.getDecorView();
        decor.removeView(customView);
        customView = null;
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        decor.setSystemUiVisibility(savedSystemUiVisibility);
    }
}
