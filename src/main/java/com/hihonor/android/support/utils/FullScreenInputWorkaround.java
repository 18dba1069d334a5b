/*
 * Resizes a given content view so its height follows the window's visible area, shrinking it when
 * the soft keyboard covers part of a full-screen activity. assistActivity builds an instance that
 * registers a global layout listener on the view. On each layout pass the usable height is
 * computed and the InputShowListener is told whether the keyboard appears shown. The view's height
 * is rewritten only when the usable or screen height changed since the last resize. finish must be
 * called to remove the listener.
 */
package com.hihonor.android.support.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.utils.multiscreen.ScreenCompat;

public class FullScreenInputWorkaround {
    /**
     * Compared with the mode from ActivityManagerEx.getActivityWindowMode; only the SECONDARY
     * value changes the resize here.
     */
    public static final int HW_MULTI_WINDOWING_MODE_PRIMARY = 100;

    public static final int HW_MULTI_WINDOWING_MODE_SECONDARY = 101;

    public static final int HW_MULTI_WINDOWING_MODE_FREEFORM = 102;

    public static final String ANDROID_STRING = "android";

    private static final String TAG = "AndroidBug5497";

    private View mChildOfContent;

    /**
     * Usable and screen heights from the last applied resize; both start at 0, so the first pass
     * with nonzero heights always resizes.
     */
    private int usableHeightPrevious;

    private int usableHeightPre;

    private ViewGroup.LayoutParams layoutParams;

    private OnGlobalLayoutListener listener;

    private Activity activity;

    /**
     * Both rectangles are reused on every layout pass instead of allocating new ones.
     */
    private Rect frame = new Rect();

    private Rect r = new Rect();

    private InputShowListener inputShowListener;

    private FullScreenInputWorkaround(Activity activity, View contentView, InputShowListener listener) {
        Log.i(TAG, "new FullScreenInputWorkaround");
        this.activity = activity;
        this.inputShowListener = listener;
        mChildOfContent = contentView;
        ViewTreeObserver viewTreeObserver = mChildOfContent.getViewTreeObserver();
        this.listener = new OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(this.listener);
        // Captured once and changed in place on each resize, so the view must already have layout
        // params when passed in.
        layoutParams = mChildOfContent.getLayoutParams();
    }

    public static FullScreenInputWorkaround assistActivity(Activity activity, View contentView,
                                                           InputShowListener listener) {
        Log.e(TAG, activity.getClass().getName());
        return new FullScreenInputWorkaround(activity, contentView, listener);
    }

    /**
     * Adds the decor frame's top to the content view's visible height. For example, a top of 80
     * and a visible frame from 80 to 1200 give 1120 + 80 = 1200.
     */
    private int computeUsableHeight() {
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        }
        int statusTop = frame.top;

        if (mChildOfContent != null) {
            mChildOfContent.getWindowVisibleDisplayFrame(r);
        }
        return (r.bottom - r.top + statusTop);
    }

    private int getFrameTop(boolean isOpen) {
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        }
        int frameTop = frame.top;
        // When a foldable device is unfolded, the frame top is 0 and the keyboard is open, the
        // status bar height is used instead.
        if (ScreenUtil.isUnfoldedState(activity) && frameTop == 0 && isOpen) {
            frameTop = getStatusBarHeight(activity);
        }
        Log.i(TAG, "getFrameTop:" + frameTop);
        return frameTop;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found the id
        // is 0 and the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", ANDROID_STRING);
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private boolean isLeftRightSplitScreen() {
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        int mScreenWidth = displayMetrics.widthPixels;
        // The app counts as split left and right when its display width is smaller than the real
        // screen width.
        boolean isLeftRightSplit = mScreenWidth < realDisplayMetrics.widthPixels;
        Log.i(TAG, "isLeftRightSplitScreen: " + isLeftRightSplit);
        return isLeftRightSplit;
    }

    private void possiblyResizeChildOfContent() {
        try {
            int usableHeightNow = computeUsableHeight();
            int usableHeightSansKeyboard = ScreenCompat.getScreenHeight(mChildOfContent.getContext());
            Log.i(TAG, "usableHeightNow:" + usableHeightNow + ",usableHeightSansKeyboard:" + usableHeightSansKeyboard);
            // The keyboard is taken as shown when usable height falls more than a quarter below
            // screen height. For example, screen 2400 and usable 1500 gives 900 > 600, so it is
            // shown.
            boolean isKeyboardShow = usableHeightSansKeyboard - usableHeightNow > usableHeightSansKeyboard / 4;
            if (inputShowListener != null) {
                inputShowListener.inputShow(isKeyboardShow);
            }
            // Skipping unchanged heights avoids setting layout params on every pass, which would
            // request another layout each time.
            if (usableHeightNow != usableHeightPrevious || usableHeightSansKeyboard != usableHeightPre) {

                int mode = ActivityManagerEx.getActivityWindowMode(activity);
                Log.i(TAG, "mode:" + mode);
                // In secondary multi-window mode, unless split left and right, the frame top is
                // subtracted from the usable height.
                if (mode == HW_MULTI_WINDOWING_MODE_SECONDARY && !isLeftRightSplitScreen()) {
                    layoutParams.height = usableHeightNow - getFrameTop(isKeyboardShow);
                } else {
                    layoutParams.height = usableHeightNow;
                }
                mChildOfContent.setLayoutParams(layoutParams);
                usableHeightPrevious = usableHeightNow;
                usableHeightPre = usableHeightSansKeyboard;
            }
        } catch (Throwable e) {
            Log.e(TAG, "resize error");
        }
    }

    /**
     * Until this runs, the listener keeps resizing on every layout pass and holds this instance
     * and its activity.
     */
    public void finish() {
        Log.i(TAG, "start remove " + System.currentTimeMillis());
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        Log.i(TAG, "end remove " + System.currentTimeMillis());
    }

    public interface InputShowListener {
        void inputShow(boolean isShow);
    }
}
