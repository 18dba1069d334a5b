/*
 * Lays out its children as one tall column and scrolls over it with finger drags, flings and timed
 * animations. onMeasure measures the children with unbounded height and caches the column height,
 * and getScrollRange derives the scroll limit from it. The touch handlers share lastY, dragging
 * and the velocity tracker: onInterceptTouchEvent takes the gesture from the children once it
 * passes the touch slop, and onTouchEvent scrolls by the finger's movement and starts a fling on
 * release. The fling is run by the OverScroller through computeScroll, and smoothScrollTo uses a
 * ValueAnimator instead. Every scroll path ends in the clamping scrollTo, and each position or
 * state change is sent to the single listener.
 */
package com.hihonor.android.scroller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Vertical layout whose children scroll as one column: the children are stacked top to bottom and
 * the layout itself scrolls over their whole height (drag, fling and animated scrolls). Listeners
 * set with setOnVerticalScrollChangeListener hear every change of the scroll position.
 */
public class HnConsecutiveScrollerLayout extends LinearLayout {

    /** Scroll state passed to the listeners. */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** Hears each change of the vertical scroll position. */
    public interface OnScrollChangeListener {
        void onScrollChange(View view, int scrollY, int oldScrollY, int scrollState);
    }

    /** The same listener under its short name, as the dispatch hubs implement it. */
    public interface g extends OnScrollChangeListener {
    }

    /** Layout params of a child: margins as in LinearLayout. */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** The running animated scroll, cleared by AnimationEndListener when it ends. */
    ValueAnimator animator;

    /**
     * Runs flings only; computeScroll reads its position each frame while it runs.
     */
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Multiplies the release velocity before the minimum-fling check, so a small factor can turn a
     * fling into a stop: 0.5 times 4000 px/s gives 2000.
     */
    private float flingVelocityFactor = 1.0f;
    private VelocityTracker velocityTracker;
    private OnScrollChangeListener onScrollChangeListener;
    /**
     * Sent with each position change; setScrollState reports only real changes.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Y of the last event the drag has consumed; dragging is shared by both touch handlers and
     * reset by endDrag.
     */
    private float lastY;
    private boolean dragging;

    public HnConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public HnConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with unbounded height, so the column can be taller than the layout.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // After the unbounded pass this is the full height of the column.
        int contentHeight = getMeasuredHeight();
        // Under an UNSPECIFIED parent the layout is as tall as its column, so the range is 0.
        // Otherwise it takes the parent's size: a 2400 px column in 1600 px gives a range of 800.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentHeight : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), height);
        // Refreshed only by a measure pass; getScrollRange reads it.
        contentHeightCache = contentHeight;
    }

    private int contentHeightCache;

    /** Largest scroll position: the part of the column below the visible height. */
    public int getScrollRange() {
        // Uses the laid-out height, so before the first layout (height 0) the range is the whole
        // column height.
        return Math.max(0, contentHeightCache - getHeight());
    }

    public boolean isScrollTop() {
        return getScrollY() <= 0;
    }

    public boolean isScrollBottom() {
        return getScrollY() >= getScrollRange();
    }

    /** Scales the speed of flings, e.g. from the user's fling setting. */
    public void refreshFlingVelocityFactor(float factor) {
        flingVelocityFactor = factor;
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy, the fling and the animator all pass through here, which keeps the position
        // within 0 to the range: with a range of 800, -50 gives 0 and 900 gives 800.
        super.scrollTo(x, Math.max(0, Math.min(y, getScrollRange())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only vertical moves are reported, tagged with the state at the time of the move.
        if (onScrollChangeListener != null && t != oldt) {
            onScrollChangeListener.onScrollChange(this, t, oldt, scrollState);
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onScrollChangeListener != null) {
                // A state change carries equal old and new positions, which tells it apart from a
                // move.
                onScrollChangeListener.onScrollChange(this, getScrollY(), getScrollY(), state);
            }
        }
    }

    /** Scrolls to y over a short animation. */
    public void smoothScrollTo(int y) {
        // Stops any running animation and fling so only one source moves the view.
        if (animator != null) {
            animator.cancel();
        }
        scroller.forceFinished(true);
        // The target is not clamped here; each animated step is clamped by scrollTo.
        animator = ValueAnimator.ofInt(getScrollY(), y);
        animator.setDuration(300L);
        animator.addUpdateListener(animation -> onScrollAnimationUpdate(this, animation));
        animator.addListener(new AnimationEndListener(this));
        // Set before start, so listeners see SETTLING before the first animated position.
        setScrollState(SCROLL_STATE_SETTLING);
        animator.start();
    }

    public void scrollToTop() {
        smoothScrollTo(0);
    }

    static void onScrollAnimationUpdate(HnConsecutiveScrollerLayout layout, ValueAnimator animation) {
        // Each frame scrolls to the animated value.
        layout.scrollTo(0, (Integer) animation.getAnimatedValue());
    }

    static void onAnimationFinished(HnConsecutiveScrollerLayout layout) {
        // Back to idle; listeners hear it with an unchanged position.
        layout.setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // A fling still running means this touch catches it, so the gesture is taken from
                // the children at once and the fling stops.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Steals the gesture only past the slop and only when there is something to
                // scroll; with range 0 the children keep every touch. Resetting lastY starts the
                // drag from here rather than from the down point.
                if (Math.abs(ev.getY() - lastY) > touchSlop && getScrollRange() > 0) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Obtained lazily and recycled by endDrag on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                scroller.forceFinished(true);
                // Claims the gesture when no child took the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastY 500 and y 470 give dy 30, scrolling 30
                // px toward the end.
                int dy = (int) (lastY - ev.getY());
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    scrollBy(0, dy);
                    // Updated only while dragging, so before the slop is passed dy grows from the
                    // down point.
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // 1000 gives pixels per second, capped at the platform maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Negated because an upward finger has a negative y velocity but scrolls forward:
                // -3000 with factor 1 gives 3000.
                int velocity = (int) (-velocityTracker.getYVelocity() * flingVelocityFactor);
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    fling(velocity);
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                // Runs after the velocity has been read, because it recycles the tracker.
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                endDrag();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void fling(int velocityY) {
        setScrollState(SCROLL_STATE_SETTLING);
        // Bounded to 0 and the range, with no overscroll and no horizontal motion.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, getScrollRange());
        // Asks for computeScroll on the next frame.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING && animator == null) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Other params are converted through generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The constructor taking a plain ViewGroup.LayoutParams is chosen by static type, so only
        // width and height come from p.
        return new LayoutParams(p);
    }
}
