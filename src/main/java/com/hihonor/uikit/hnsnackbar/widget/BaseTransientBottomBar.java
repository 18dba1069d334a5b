/*
 * All attaching, detaching and timer work is posted to one main-looper handler shared by every
 * bar, so show() and dismiss() may be called from any thread and run in the order they were
 * posted. Each bar owns one timeout runnable, which show() cancels and re-arms and every dismissal
 * cancels. Callback lists are copied before dispatch. onDismissed fires only for a bar that was
 * still attached, so a second dismiss, or a timeout after a manual dismiss, is silent.
 */
package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's bar at the bottom of a parent: a frame holding the content, added to the parent by
 * show() and removed by dismiss() or when its duration ends (LENGTH_SHORT, LENGTH_LONG, a time in
 * ms, or LENGTH_INDEFINITE to stay). Width comes from getContentWidth() (0: wrap the content);
 * the margins move it from the parent's bottom left, else it is centred.
 */
public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {
    /**
     * show() maps both non-positive codes: LENGTH_SHORT to 1500 ms and LENGTH_LONG to 2750 ms. Any
     * positive duration is taken as milliseconds.
     */
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    // dismiss events, as HnSnackBar.Callback numbers them
    private static final int DISMISS_EVENT_TIMEOUT = 2;
    private static final int DISMISS_EVENT_MANUAL = 3;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    /**
     * The handler is static and shared, yet removeCallbacks(timeout) only touches this bar's
     * runnable, because each bar has its own timeout instance.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Told when the bar was shown and why it was dismissed.
     */
    public abstract static class BaseCallback<B> {
        public void onShown(B transientBottomBar) {
        }

        public void onDismissed(B transientBottomBar, int event) {
        }
    }

    protected final Context mContext;
    protected final FrameLayout view;
    protected int mFixWidth;
    protected float mWidthRadio;
    /**
     * When true, the bar sits at the start with mMarginLeft; when false, it is centred and
     * mMarginLeft is ignored. mMarginBottom applies in both cases.
     */
    protected boolean mIsSetMargin;
    protected boolean mIsSwipeDismissEnable = true;
    protected int mMarginBottom;
    protected int mMarginLeft;

    private final ViewGroup targetParent;
    private final List<BaseCallback<B>> callbacks = new ArrayList<>();
    private final Runnable timeout = () -> dispatchDismiss(DISMISS_EVENT_TIMEOUT);
    private int duration = LENGTH_SHORT;
    private View anchorView;

    protected BaseTransientBottomBar(@NonNull Context context, @NonNull ViewGroup parent, @NonNull View content) {
        this.mContext = context;
        this.targetParent = parent;
        // The wrapper frame is what gets added to and removed from the parent. The content must
        // not already have a parent, or addView throws IllegalStateException.
        this.view = new FrameLayout(context);
        this.view.addView(content);
    }

    @NonNull
    public View getView() {
        return view;
    }

    @Nullable
    protected View getTargetParent() {
        return targetParent;
    }

    /**
     * The bar's width in px; 0 wraps the content.
     */
    protected int getContentWidth() {
        return 0;
    }

    public int getDuration() {
        return duration;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public B setDuration(int duration) {
        this.duration = duration;
        return (B) this;
    }

    /**
     * The bar is placed above this view's top instead of at the parent's bottom.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public B setAnchorView(@Nullable View anchorView) {
        this.anchorView = anchorView;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public B addCallback(@Nullable BaseCallback<B> callback) {
        // Null callbacks and ones already added (by equals) are ignored, so each listener is told
        // once per event.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        return (B) this;
    }

    public boolean isShown() {
        return view.getParent() != null && view.isShown();
    }

    @SuppressWarnings("unchecked")
    public void show() {
        HANDLER.post(() -> {
            // An already attached bar is not re-added and gets no second onShown; only its timer
            // restarts below.
            if (view.getParent() == null) {
                int width = getContentWidth();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | (mIsSetMargin ? Gravity.START : Gravity.CENTER_HORIZONTAL);
                params.leftMargin = mIsSetMargin ? mMarginLeft : 0;
                params.bottomMargin = mMarginBottom + anchorOffset();
                targetParent.addView(view, params);
                for (BaseCallback<B> callback : new ArrayList<>(callbacks)) {
                    callback.onShown((B) this);
                }
            }
            HANDLER.removeCallbacks(timeout);
            // Example: LENGTH_LONG gives 2750 ms and 5000 gives 5000 ms. LENGTH_INDEFINITE, or any
            // other non-positive value, arms no timer, so the bar stays until dismiss().
            int shownFor = duration == LENGTH_SHORT ? SHORT_DURATION_MS
                    : duration == LENGTH_LONG ? LONG_DURATION_MS : duration;
            if (duration != LENGTH_INDEFINITE && shownFor > 0) {
                HANDLER.postDelayed(timeout, shownFor);
            }
        });
    }

    /**
     * The distance from the parent's bottom up to the anchor's top, in window coordinates, taken
     * once when the bar is shown. For example, parent top 100, height 800 and anchor top 700 give
     * 200 px; an anchor below the parent's bottom gives 0.
     */
    private int anchorOffset() {
        if (anchorView == null || anchorView == targetParent) {
            return 0;
        }
        int[] anchor = new int[2];
        int[] parent = new int[2];
        anchorView.getLocationInWindow(anchor);
        targetParent.getLocationInWindow(parent);
        return Math.max(0, parent[1] + targetParent.getHeight() - anchor[1]);
    }

    public void dismiss() {
        dispatchDismiss(DISMISS_EVENT_MANUAL);
    }

    @SuppressWarnings("unchecked")
    protected void dispatchDismiss(int event) {
        HANDLER.post(() -> {
            // Cancelling first keeps a pending timeout from dispatching again after this
            // dismissal.
            HANDLER.removeCallbacks(timeout);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
                for (BaseCallback<B> callback : new ArrayList<>(callbacks)) {
                    callback.onDismissed((B) this, event);
                }
            }
        });
    }
}
