/*
 * Turns raw scroll deltas into start, in-progress and end events for scroll listeners.
 * onScrollChanged adds up absolute deltas until either axis reaches a density-scaled threshold,
 * then fires a start event. Each later call re-posts mScrollEndRunnable 200 ms ahead.
 * notifyScrollEnd, reached through handleScrollEnd, clears the scrolling flag and sends the end
 * event. Each event goes first to every view in the target's tree that implements
 * HnOnScrollListener, then to each registered listener. mIsScrolling and the two accumulators are
 * state shared by these steps.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnScrollListener;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApplyOutlineRunnable;
import unnamed.ColorCoordinateConsumer;
import unnamed.DispatchConsumer2;

/**
 * 滚动状态判断，判断子视图是否滚动
 */
public class ScrollStatusHelper {

    private static final String TAG = "ScrollStatusHelper";
    public final int SCROLL_STATE_START = 1;
    public final int SCROLL_STATE_END = 2;
    public final int SCROLL_STATE_ING = 3;

    private static final int DEFAULT_SCROLL_STATE = 2;
    private ViewGroup mTargetView;

    // 用于判断滚动是否停止的延时
    private static final int SCROLL_END_DELAY = 200;
    /**
     * Threshold in dp. It is multiplied by display density when a target view is given, so at
     * density 3.0 it becomes 6 px.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD_DP = 2.0f;

    // 标记当前是否正在滚动
    private boolean mIsScrolling = false;
    /**
     * Built with the no-argument constructor, so delayed tasks run on the looper of the thread
     * that creates this helper.
     */
    private final Handler mHandler = new Handler();
    // 定义滚动结束的 Runnable
    private final Runnable mScrollEndRunnable = new ApplyOutlineRunnable(this, 22);

    /**
     * Notified after the view tree, in registration order. Duplicates are kept, so a listener
     * added twice is called twice, and remove drops only one occurrence.
     */
    private final List<HnOnScrollListener> mHnOnScrollListener = new ArrayList<>();
    // 累计滚动距离
    private float mAccumulatedDx = 0;
    private float mAccumulatedDy = 0;
    // 滚动距离阈值（可以根据实际需求调整）
    private float mScrollThreshold =
            DEFAULT_SCROLL_THRESHOLD_DP;

    public ScrollStatusHelper() {
    }

    /**
     * With a null target the threshold stays at the raw 2.0 and is compared directly against pixel
     * deltas.
     */
    public ScrollStatusHelper(ViewGroup targetView) {
        this.mTargetView = targetView;
        if (mTargetView != null) {
            float density = mTargetView.getResources().getDisplayMetrics().density;
            mScrollThreshold = DEFAULT_SCROLL_THRESHOLD_DP * density;
        } else {
            mScrollThreshold = DEFAULT_SCROLL_THRESHOLD_DP;
        }
    }

    /**
     * 滚动结束延时任务的回调入口
     */
    public static void handleScrollEnd(ScrollStatusHelper helper) {
        // The end event goes out only while the helper is still marked as scrolling, so repeated
        // calls send it at most once per scroll.
        helper.notifyScrollEnd();
    }

    public void addHnOnScrollListener(HnOnScrollListener listener) {
        mHnOnScrollListener.add(listener);
    }

    /**
     * 处理滚动变化，分发滚动开始及滚动中事件，并延时判断滚动结束
     */
    public void onScrollChanged(View scrollView, int dx, int dy) {
        HnLogger.debug(TAG, "ScrollStatusHelper onScrollChanged: " + "dx=" + dx
                + ", dy=" + dy + ", view=" + scrollView);
        // 如果没有注册监听并且没设个view，直接return
        if (mTargetView == null && mHnOnScrollListener.isEmpty()) {
            HnLogger.warning(TAG, "ScrollStatusHelper mTargetView is null and mHnOnScrollListener is empty");
            return;
        }

        // 累计滚动距离
        mAccumulatedDx += Math.abs(dx);
        mAccumulatedDy += Math.abs(dy);

        // 如果累计滚动距离未达到阈值，且当前未处于滚动状态，则不触发滚动开始事件
        if (!mIsScrolling && mAccumulatedDx < mScrollThreshold && mAccumulatedDy < mScrollThreshold) {
            // Below-threshold calls dispatch nothing and post no end task. For example, with
            // threshold 6 and dy of 2, 2, 3, the first two calls return here and the third starts
            // the scroll at a total of 7.
            HnLogger.debug(TAG, "ScrollStatusHelper scroll distance not reached threshold, accumulated: " +
                    mAccumulatedDx + ", " + mAccumulatedDy);
            return;
        }

        // 如果当前未滚动，触发滚动开始事件
        if (!mIsScrolling) {
            // Resetting on start makes the next scroll measure its threshold from zero. The delta
            // that crossed the threshold is still sent as onScrolled below.
            mAccumulatedDx = 0;
            mAccumulatedDy = 0;
            mIsScrolling = true;
            HnLogger.debug(TAG, "ScrollStatusHelper mOnScrollListener.onScrollStart()");
            notifyScrollStart();
        }

        // 移除之前的延时任务，重新开始计时
        mHandler.removeCallbacks(mScrollEndRunnable);
        // 延时执行滚动结束
        mHandler.postDelayed(mScrollEndRunnable, SCROLL_END_DELAY);

        // 滚动过程中，回调 onScrolled
        dispatchScrolled(dx, dy);
    }

    private void notifyScrollStart() {
        HnLogger.debug(TAG, " HnBlurController onScrollStart ");
        dispatchScrollToView(mTargetView, 0, 0, SCROLL_STATE_START);
        dispatchScrollState(0, 0, SCROLL_STATE_START);
    }

    private void notifyScrollEnd() {
        if (mIsScrolling) {
            mIsScrolling = false;  // 标记为滚动结束
            HnLogger.debug(TAG, "ScrollStatusHelper mOnScrollListener.onScrollEnd()");
            dispatchScrollEnd();
        }
    }

    private void dispatchScrollEnd() {
        HnLogger.debug(TAG, " HnBlurController onScrollEnd ");
        // Clearing here also drops the distance gathered during the scroll, so the next scroll
        // must cross the threshold again.
        mAccumulatedDx = 0;
        mAccumulatedDy = 0;
        dispatchScrollToView(mTargetView, 0, 0, SCROLL_STATE_END);
        dispatchScrollState(0, 0, SCROLL_STATE_END);
    }

    private void dispatchScrolled(int dx, int dy) {
        HnLogger.debug(TAG, "HnBlurController onScrolled ");
        dispatchScrollToView(mTargetView, dx, dy, SCROLL_STATE_ING);
        dispatchScrollState(dx, dy, SCROLL_STATE_ING);
    }

    private static void notifyListenerScrolled(int dx, int dy, HnOnScrollListener e) {
        e.onScrolled(dx, dy);
    }

    /**
     * For start and end, each listener is visited with a consumer object passed to forEach. The
     * in-progress case calls onScrolled on each listener with the same dx and dy. Unknown states
     * are ignored.
     */
    private void dispatchScrollState(int dx, int dy, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_START:
                mHnOnScrollListener.forEach(new DispatchConsumer2(13));
                break;
            case SCROLL_STATE_END:
                mHnOnScrollListener.forEach(new ColorCoordinateConsumer(15));
                break;
            case SCROLL_STATE_ING:
                mHnOnScrollListener.forEach(e -> notifyListenerScrolled(dx, dy, e));
                break;
            default:
                break;
        }
    }

    /**
     * Walks the tree in pre-order, notifying a view before its children and recursing through
     * nested ViewGroups. A null view ends that branch.
     */
    private void dispatchScrollToView(View view, int dx, int dy, int scrollState) {
        if (view == null) {
            return;
        }

        HnLogger.debug(TAG, "HnBlurController dispatchScroll " + view.getClass().getSimpleName());
        if (view instanceof HnOnScrollListener) {
            switch (scrollState) {
                case SCROLL_STATE_START:
                    ((HnOnScrollListener) view).onScrollStart();
                    break;
                case SCROLL_STATE_END:
                    ((HnOnScrollListener) view).onScrollEnd();
                    break;
                case SCROLL_STATE_ING:
                    ((HnOnScrollListener) view).onScrolled(dx, dy);
                    break;
                default:
                    break;
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, size = viewGroup.getChildCount(); i < size; ++i) {
                View child = viewGroup.getChildAt(i);
                dispatchScrollToView(child, dx, dy, scrollState);
            }
        }
    }

    public void removeHnOnScrollListener(HnOnScrollListener listener) {
        mHnOnScrollListener.remove(listener);
    }

    /**
     * Replaces only the dispatch root. The threshold chosen in the constructor is not recomputed
     * from this view's density.
     */
    public void setTargetView(ViewGroup target) {
        mTargetView = target;
    }
}
