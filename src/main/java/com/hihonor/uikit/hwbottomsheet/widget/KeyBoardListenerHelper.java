/*
 * Watches a window's insets to report the soft keyboard's visibility and height, and the
 * navigation bar height, to registered listeners. The main constructor can switch the window to
 * resize for the keyboard, then installs a KeyBoardInsetsListener on the decor view. That listener
 * reads the bottom navigation-bar and IME insets on each dispatch, subtracts one from the other
 * and calls back, optionally dropping repeated states. The activity and the helper are held only
 * weakly, and each callback path first checks that the activity still exists and is not finishing.
 * dispatchInsets runs the same computation for insets forwarded by a caller, without repeat
 * filtering.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.app.Activity;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

import java.lang.ref.WeakReference;

/**
 * KeyBoardListener Helper
 */
public class KeyBoardListenerHelper {
    private static final String TAG = "KeyBoardListenerHelper";
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_SHOWN = 1;
    private static final int STATE_HIDDEN = 2;
    private OnKeyBoardChangeListener keyBoardChangeListener;
    private NavBarHeightListener navBarListener;
    /**
     * Stays null when the helper is built with needListen false or a null activity;
     * isActivityValid then returns false and dispatchInsets returns early.
     */
    private WeakReference<Activity> activityRef = null;
    private View decorView;
    /**
     * Records only a listener passed to setApplyWindowInsetsListener; the constructor's keyboard
     * listener is not stored here.
     */
    private View.OnApplyWindowInsetsListener applyWindowInsetsListener;

    /**
     * Construct KeyBoardListenerHelper
     *
     * @param activity activity
     */
    public KeyBoardListenerHelper(Activity activity) {
        // Listens, applies resize mode and passes ignoreRepeat false, so repeated shown or hidden
        // reports are filtered out.
        this(activity, false, true);
    }

    /**
     * Construct KeyBoardListenerHelper
     *
     * @param activity activity
     * @param ignoreRepeat ignoreRepeat
     */
    public KeyBoardListenerHelper(Activity activity, boolean ignoreRepeat) {
        this(activity, false, true, ignoreRepeat);
    }

    private NavBarHeightListener getNavBarListener() {
        if (navBarListener != null) {
            return navBarListener;
        }
        return null;
    }

    private OnKeyBoardChangeListener getKeyBoardListener() {
        if (keyBoardChangeListener != null) {
            return keyBoardChangeListener;
        }
        return null;
    }

    /**
     * Construct KeyBoardListenerHelper
     *
     * @param activity activity
     * @param hasSoftInputMode setSoftInputMode with resize flag
     * @param needListen Whether to monitor keyboard changes
     */
    public KeyBoardListenerHelper(Activity activity, boolean hasSoftInputMode, boolean needListen) {
        this(activity, hasSoftInputMode, needListen, false);
    }

    void setNavBarListener(NavBarHeightListener listener) {
        navBarListener = listener;
    }

    /**
     * Construct KeyBoardListenerHelper
     *
     * @param activity activity
     * @param hasSoftInputMode setSoftInputMode with resize flag
     * @param needListen 是否需要监听键盘变化 Whether to monitor keyboard changes
     * @param ignoreRepeat ignoreRepeat
     */
    public KeyBoardListenerHelper(Activity activity, boolean hasSoftInputMode,
              boolean needListen, boolean ignoreRepeat) {
        // Without listening or without an activity nothing is installed, and every field keeps its
        // default.
        if (!needListen) {
            return;
        }
        if (activity == null) {
            return;
        }
        activityRef = new WeakReference<Activity>(activity);
        try {
            if (!hasSoftInputMode) {
                // Skipped when the caller states that the window already has a resize soft-input
                // mode.
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            Activity tempActivity = activityRef.get();
            if (tempActivity == null || tempActivity.getWindow() == null) {
                return;
            }
            decorView = tempActivity.getWindow().getDecorView();
            if (decorView != null) {
                // The listener holds the helper through a WeakReference, so the decor view does
                // not keep the helper reachable.
                decorView.setOnApplyWindowInsetsListener(new KeyBoardInsetsListener(ignoreRepeat, this));
            } else {
                HnLogger.error(TAG, "decorView is null when set keyboard listener!");
            }
        } catch (Exception e) {
            // Any failure while configuring the window is logged here and not rethrown to the
            // caller.
            HnLogger.error(TAG, "KeyBoardListenerHelper error:" + e.getMessage());
        }
    }

    /**
     * Processing if need.
     *
     * @param v The view that the window attached to.
     * @param insets inuse insets
     */
    void dispatchInsets(View v, WindowInsets insets) {
        // Same computation as KeyBoardInsetsListener, but every call that gets past these checks
        // reaches the listener; there is no repeat filtering.
        if (!isActivityValid() || keyBoardChangeListener == null) {
            return;
        }
        Insets navInsets = insets.getInsets(WindowInsets.Type.navigationBars());
        Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
        if (navInsets == null || imeInsets == null) {
            return;
        }

        int height = navInsets.bottom;
        // The keyboard height excludes the navigation bar: an IME bottom of 900 with a navigation
        // bar of 126 gives 774 and visible; an IME bottom of 0 gives -126, which is reported as
        // hidden with that negative height.
        int keyboardHeight = imeInsets.bottom - height;
        if (navBarListener != null) {
            // The navigation-bar listener is optional and is notified before the keyboard
            // listener.
            navBarListener.onNavBarHeightChanged(height);
        }

        keyBoardChangeListener.onKeyBoardChange(keyboardHeight > 0, keyboardHeight);
    }

    /**
     * ApplyWindowInsetsListener
     */
    public View.OnApplyWindowInsetsListener getApplyWindowInsetsListener() {
        if (applyWindowInsetsListener != null) {
            return applyWindowInsetsListener;
        }
        return null;
    }

    /**
     * check if activity exist
     *
     * @return activity valid or not
     */
    public boolean isActivityValid() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return false;
            }
            // A finishing activity counts as invalid, so no callbacks reach a closing screen.
            return !activity.isFinishing();
        }
        return false;
    }

    /**
     * set ApplyWindowInsetsListener
     */
    public void setApplyWindowInsetsListener(View.OnApplyWindowInsetsListener l) {
        if (decorView != null) {
            // A view keeps a single insets listener, so this replaces the keyboard listener
            // installed by the constructor; nothing happens if the constructor never obtained a
            // decor view.
            decorView.setOnApplyWindowInsetsListener(l);
            applyWindowInsetsListener = l;
        }
    }

    /**
     * Set the listener.
     *
     * @param listener listener context
     */
    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        HnLogger.info(TAG, "setOnKeyBoardChangeListener");
        this.keyBoardChangeListener = listener;
    }

    /**
     * Key Board Insets Listener
     */
    private static class KeyBoardInsetsListener implements View.OnApplyWindowInsetsListener {
        /**
         * When false, a report that matches the last forwarded state is dropped; when true, every
         * dispatch is forwarded.
         */
        private Boolean ignoreRepeat;
        private WeakReference<KeyBoardListenerHelper> helperRef;
        /**
         * Last forwarded state; it stays UNKNOWN until the first report, so the first report
         * always passes the filter.
         */
        private int lastState = STATE_UNKNOWN;

        KeyBoardInsetsListener(boolean ignoreRepeat, KeyBoardListenerHelper helper) {
            this.helperRef = new WeakReference<>(helper);
            this.ignoreRepeat = ignoreRepeat;
        }

        /**
         * onApplyWindowInsets listener
         */
        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            KeyBoardListenerHelper helper = helperRef.get();
            if (helper == null || !helper.isActivityValid()) {
                // Each early return hands the insets back untouched once the helper is gone, the
                // activity is finishing, or no keyboard listener is set.
                return insets;
            }
            OnKeyBoardChangeListener listener = helper.getKeyBoardListener();
            NavBarHeightListener navBarHeightListener = helper.getNavBarListener();
            if (listener == null) {
                return insets;
            }
            Insets navInsets = insets.getInsets(WindowInsets.Type.navigationBars());
            Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
            if (navInsets == null || imeInsets == null) {
                return insets;
            }
            int height = navInsets.bottom;
            if (navBarHeightListener != null) {
                // The navigation-bar listener runs on every dispatch, before and regardless of the
                // repeat filter below.
                navBarHeightListener.onNavBarHeightChanged(height);
            }
            int keyboardHeight = imeInsets.bottom - height;

            boolean visible = keyboardHeight > 0;

            // With ignoreRepeat false, a sequence of shown, shown, hidden delivers only the first
            // shown and the hidden; height changes while the keyboard stays open are not reported.
            if (!ignoreRepeat && lastState != STATE_UNKNOWN) {
                if (visible && lastState == STATE_SHOWN) {
                    return insets;
                }
                if (!visible && lastState == STATE_HIDDEN) {
                    return insets;
                }
            }
            // Updated only for reports that are forwarded.
            lastState = visible ? STATE_SHOWN : STATE_HIDDEN;

            listener.onKeyBoardChange(visible, keyboardHeight);
            return insets;
        }
    }

    /**
     * NavBar Height Listener
     */
    interface NavBarHeightListener {
        /**
         * Navigation bar height changes
         * @param height height
         */
        void onNavBarHeightChanged(int height);
    }

    /**
     * OnKeyBoardChangeListener
     */
    public interface OnKeyBoardChangeListener {
        /**
         * keyboard changes
         *
         * @param keyboardVisible keyboardVisible
         * @param height keyboard height
         */
        void onKeyBoardChange(boolean keyboardVisible, int height);
    }
}
