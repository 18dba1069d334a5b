// Replacement for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe, which no registry serves): a
// row whose top (last) child can be dragged sideways to show the bottom view added with addDrag,
// settling open or closed when released.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    /**
     * Left and Right only; the library's DragEdge also has Top and Bottom, which this stub can
     * neither lay out nor drag.
     */
    public enum DragEdge {
        Left,
        Right
    }

    /**
     * Close and Open only; the library also reports Middle for a partly opened row, while here
     * status keeps its last settled value until the surface reaches an end.
     */
    public enum Status {
        Close,
        Open
    }

    /** Told when the row starts to open, is open, or is closed. */
    public interface SwipeListener {
        /**
         * The library's SwipeListener also has onStartClose, onUpdate and onHandRelease; this stub
         * reports only these three, so a close starting or a drag in progress is not announced.
         */
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final Map<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private DragEdge currentEdge = DragEdge.Right;
    private Status status = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    /** The view shown when the top child is dragged away from this edge. */
    public void addDrag(DragEdge edge, View bottomView) {
        // Only records the view: the library's addDrag also adds it as a child at index 0, while
        // here it must already be a child other than the surface for onLayout to place it.
        dragEdges.put(edge, bottomView);
        currentEdge = edge;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        swipeListeners.remove(listener);
    }

    public Status getOpenStatus() {
        return status;
    }

    public void open() {
        settle(true);
    }

    public void close() {
        settle(false);
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return dragEdges.get(currentEdge);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    /** The surface's left when open: off to the side of the edge the bottom view is on. */
    private int openLeft() {
        return currentEdge == DragEdge.Right ? getPaddingLeft() - getDragDistance() : getPaddingLeft() + getDragDistance();
    }

    private void settle(boolean open) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (open && status == Status.Close) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onStartOpen(this);
            }
        }
        int left = open ? openLeft() : getPaddingLeft();
        if (isLaidOut() && dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            postInvalidateOnAnimation();
        } else {
            surface.offsetLeftAndRight(left - surface.getLeft());
            updateStatus();
        }
    }

    private void updateStatus() {
        View surface = getSurfaceView();
        if (surface == null || getDragDistance() == 0) {
            return;
        }
        Status newStatus;
        if (surface.getLeft() == getPaddingLeft()) {
            newStatus = Status.Close;
        } else if (surface.getLeft() == openLeft()) {
            newStatus = Status.Open;
        } else {
            return;
        }
        if (newStatus == status) {
            return;
        }
        status = newStatus;
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (newStatus == Status.Open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null && bottomView != getSurfaceView()) {
            int width = bottomView.getMeasuredWidth();
            int childLeft = currentEdge == DragEdge.Right ? getWidth() - getPaddingRight() - width : getPaddingLeft();
            bottomView.layout(childLeft, bottomView.getTop(), childLeft + width, bottomView.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null && status == Status.Open) {
            surface.offsetLeftAndRight(openLeft() - surface.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getDragDistance() == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDragDistance() == 0) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else {
            updateStatus();
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == getSurfaceView() && getDragDistance() > 0;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            int closed = getPaddingLeft();
            int open = openLeft();
            return Math.max(Math.min(closed, open), Math.min(left, Math.max(closed, open)));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            if (status == Status.Close) {
                for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                    listener.onStartOpen(SwipeLayout.this);
                }
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int closed = getPaddingLeft();
            int moved = Math.abs(releasedChild.getLeft() - closed);
            boolean towardsOpen = currentEdge == DragEdge.Right ? xvel < 0 : xvel > 0;
            boolean open = Math.abs(xvel) > dragHelper.getMinVelocity() ? towardsOpen : moved > getDragDistance() / 2;
            int left = open ? openLeft() : closed;
            if (dragHelper.settleCapturedViewAt(left, releasedChild.getTop())) {
                SwipeLayout.this.postInvalidateOnAnimation();
            } else {
                updateStatus();
            }
        }
    }
}
