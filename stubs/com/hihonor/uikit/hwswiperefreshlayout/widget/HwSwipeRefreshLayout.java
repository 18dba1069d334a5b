// Stand-in for the vendor UI kit's HwSwipeRefreshLayout (com.hihonor.uikit.hwswiperefreshlayout): a
// pull-to-refresh container. Pulling the content down while it is at its top, past a threshold, starts a
// refresh through the Callback; the content stays pulled until notifyRefreshStatusEnd() when the
// callback asks to wait.
package com.hihonor.uikit.hwswiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class HwSwipeRefreshLayout extends FrameLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int THRESHOLD_DP = 64;
    private static final int MAX_PULL_DP = 128;

    /** Refresh events of the layout. */
    public interface Callback {
        boolean isEnabled();

        boolean needToWait();

        void onRefreshStart();

        void onScrollUp();
    }

    private final int touchSlop;
    private final float density;
    private Callback callback;
    private View contentView;
    private boolean disabled;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int refreshLayoutTopDistance;
    private int headViewPaddingTop;

    public HwSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The view that is pulled and whose scroll position decides when a pull may start. */
    public void setContentView(View view) {
        contentView = view;
    }

    public void setSwipeRefreshLayoutDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setRefreshLayoutTopDistance(int distance) {
        refreshLayoutTopDistance = distance;
    }

    public int getRefreshLayoutTopDistance() {
        return refreshLayoutTopDistance;
    }

    public void setHeadViewPaddingTop(int paddingTop) {
        headViewPaddingTop = paddingTop;
    }

    public int getHeadViewPaddingTop() {
        return headViewPaddingTop;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the content goes back to its place. */
    public void notifyRefreshStatusEnd() {
        refreshing = false;
        View target = target();
        if (target != null) {
            target.animate().translationY(0f).setDuration(200).start();
        }
    }

    private View target() {
        if (contentView != null) {
            return contentView;
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull() {
        View target = target();
        return !disabled && !refreshing && callback != null && callback.isEnabled() && target != null
                && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy < -touchSlop && refreshing && callback != null) {
                    callback.onScrollUp();
                }
                if (dy > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        View target = target();
        float pull = Math.min((ev.getY() - downY) * DRAG_RATE, MAX_PULL_DP * density);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(Math.max(0f, pull));
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pull >= THRESHOLD_DP * density) {
                    startRefresh(target);
                } else {
                    target.animate().translationY(0f).setDuration(200).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                target.animate().translationY(0f).setDuration(200).start();
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(View target) {
        refreshing = true;
        target.animate().translationY(THRESHOLD_DP * density).setDuration(150).start();
        boolean wait = callback.needToWait();
        callback.onRefreshStart();
        if (!wait) {
            notifyRefreshStatusEnd();
        }
    }
}
