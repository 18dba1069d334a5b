/*
 * Lays out adapter items as one horizontal row of equal-width slots, lets the user drag or fling
 * through them, and snaps an item into the start slot when motion stops. Everything is mirrored
 * for right-to-left layout. relayout builds the row from the selected item outward through
 * makeAndAddView. GestureDetector callbacks shift children with trackMotionScroll, which detaches
 * views that left the screen and fills new ones on the other side. FlingRunnable drives free
 * flings and snap animations from a Scroller, then calls scrollIntoSlots to snap. The paths share
 * firstPosition, selectedPosition, itemWidth and targetSlot, and child index i is kept showing
 * adapter position firstPosition + i in both directions.
 */
package com.hihonor.android.thememanager.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.FieldReflector;
import unnamed.LogUtil2;
import unnamed.NavigationBarUtils;

/**
 * Acts as its own OnGestureListener, so the GestureDetector built in the constructor calls onDown,
 * onScroll, onFling and onSingleTapUp on this class.
 */
public class HwGallery extends AdapterView<Adapter> implements GestureDetector.OnGestureListener {
    private static final String TAG = "Gallery";

    private OnItemSelectedListener itemSelectedListener;

    private Adapter adapter;

    private DataSetObserver dataSetObserver;

    /**
     * Cached adapter count, refreshed by setAdapter and relayout and set to 0 by onInvalidated;
     * every fill loop and clamp uses it as the exclusive upper bound.
     */
    private int itemCount;

    /**
     * Adapter position of the selection, or -1 when there is none (empty adapter, resetList or an
     * invalidated data set).
     */
    private int selectedPosition;

    /**
     * Adapter position shown by child index 0; getChildAt(position - firstPosition) relies on it
     * everywhere, so it must be updated whenever views are inserted at index 0 or detached from
     * the front.
     */
    private int firstPosition;

    /**
     * Width of the selected view at the last relayout, used as the width of every slot in the fill
     * bounds, scroll limits and snap targets.
     */
    private int itemWidth;

    /**
     * X offset the selected view is moved to in relayout, and the base for the value reported to
     * OnXScrollListener.
     */
    private int offsetStart;

    private int gravity;

    /**
     * Specs from the last onMeasure, reused by setUpChild to measure each child; before the first
     * measure both are 0, which MeasureSpec reads as UNSPECIFIED with size 0.
     */
    private int heightMeasureSpec;

    private int widthMeasureSpec;

    private int downPosition;

    /**
     * Number of whole slots (item plus spacing) that fit in the width; while itemCount is not
     * larger than this, onScroll, onFling and onUp do nothing.
     */
    private int visibleChildCount;

    private int spacing;

    private int animationDuration;

    /**
     * When true onFling starts a velocity-based fling; when false a fling only snaps to the
     * neighbouring slot.
     */
    private boolean flingEnabled;

    /**
     * When false, setInfoIsRtl and setInfoIsNotRtl may snap the last item to the far end slot once
     * the end of the row is visible.
     */
    private boolean alignEnabled;

    private boolean isRtl;

    private GestureDetector gestureDetector;

    private FlingRunnable flingRunnable;

    /**
     * Copy of the last ACTION_DOWN event, owned by this view and recycled on the next onDown; onUp
     * compares against it to pick the snap direction.
     */
    private MotionEvent lastMotionEvent;

    private View pressedView;

    private Rect hitRect;

    private OnXScrollListener scrollListener;

    /**
     * Adapter position chosen as the snap target, or -1 until findTargetSlotPosition runs; reset
     * only in onDown, so the value carries across repeated snap attempts in one gesture.
     */
    private int targetSlot;

    /**
     * X coordinate the target view's center is moved to when snapping.
     */
    private int targetCenter;

    /**
     * Set by the data observer so the next onLayout rebuilds the row even if the bounds did not
     * change.
     */
    private boolean dataChanged;

    public HwGallery(Context context) {
        this(context, null);
    }

    public HwGallery(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public HwGallery(@NonNull Context context, @NonNull AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        spacing = 0;
        animationDuration = 300;
        flingRunnable = new FlingRunnable();
        // Placeholder until relayout reads the real layout direction.
        isRtl = true;
        visibleChildCount = 0;
        flingEnabled = false;
        alignEnabled = true;
        gestureDetector = new GestureDetector(context, this);
        // The Gallery attribute array is looked up by reflection on the internal styleable class;
        // attributes are read only if the lookup yields an int[].
        FieldReflector fieldReflector = new FieldReflector("com.android.internal.R$styleable");
        Object fieldArr = fieldReflector.getFieldValues("Gallery");
        TypedArray typedArray = null;
        if (fieldArr != null && fieldArr instanceof int[]) {
            typedArray = context.obtainStyledAttributes(attrs, (int[]) fieldArr, defStyle, 0);
        }
        // With no attribute array the constructor returns here, so the drawing-order and
        // static-transformation flags below are not set either.
        if (typedArray == null) {
            return;
        }
        // -1 marks an absent attribute, which leaves gravity at 0; calculateTop treats 0 as
        // unknown and places children at y 0.
        int gravity = typedArray.getInt(fieldReflector.getFieldIntValue("Gallery_gravity"), -1);
        if (gravity >= 0) {
            setGravity(gravity);
        }

        int animationDuration = typedArray.getInt(fieldReflector.getFieldIntValue("Gallery_animationDuration"), -1);
        if (animationDuration > 0) {
            setAnimationDuration(animationDuration);
        }

        int spacingDist = typedArray.getDimensionPixelOffset(fieldReflector.getFieldIntValue("Gallery_spacing"), 0);
        setSpacing(spacingDist);
        typedArray.recycle();
        setChildrenDrawingOrderEnabled(true);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Rebuilds all children from scratch around the selected item. Called from setAdapter,
     * setSelection and onLayout, and returns early while the view has no content width.
     */
    final void relayout() {
        int layoutDirection = getLayoutDirection();
        isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;

        int contentWidth = getRight() - getLeft() - getPaddingLeft() - getPaddingRight();
        if (contentWidth == 0) {
            return;
        }

        if (adapter != null) {
            itemCount = adapter.getCount();
        }

        if (itemCount == 0) {
            resetList();
            return;
        }
        // After a data change the selection may be -1 or past the end; it is brought back in range.
        if (selectedPosition < 0 || selectedPosition >= itemCount) {
            setSelectedPositionInt(selectedPosition < 0 ? 0 : itemCount - 1);
        }

        View focusedChild = getFocusedChild();
        if (focusedChild != null) {
            clearChildFocus(focusedChild);
        }

        // No views are kept or recycled: every child is detached and each position is fetched
        // again from the adapter with a null convertView.
        detachAllViewsFromParent();
        firstPosition = selectedPosition;
        // The selected view is laid out at x 0 first, because its width is known only after
        // measuring; it is then shifted to offsetStart.
        View selView = makeAndAddView(firstPosition, 0, 0, true);
        if (selView != null) {
            itemWidth = selView.getWidth();
            offsetStart = spacing;
            if (isRtl) {
                // RTL puts the selected item against the right edge: width 1000, spacing 20 and
                // itemWidth 200 give offsetStart 780, versus 20 in LTR.
                offsetStart = getWidth() - spacing - itemWidth;
            }

            selView.offsetLeftAndRight(offsetStart);
            // Same numbers: 1000 / (200 + 20) = 4 visible slots, so an adapter with 4 or fewer
            // items cannot be scrolled.
            visibleChildCount = (itemWidth + spacing) > 0 ? getWidth() / (itemWidth + spacing) : 0;
        }

        // The selected item becomes the first slot, so the later positions fill one side and
        // fillToGalleryLeft only adds earlier positions if space remains.
        fillToGalleryRight();
        fillToGalleryLeft();
        performScrollChange();
        invalidate();
    }

    /**
     * Returns null, adding nothing, when no adapter is set; callers stop filling on null.
     */
    private View makeAndAddView(int position, int offset, int x, boolean fromLeft) {
        View child;
        if (adapter == null) {
            LogUtil2.warn(TAG, "makeAndAddView --> null adapter");
        } else {
            child = adapter.getView(position, null, this);
            setUpChild(child, offset, x, fromLeft);
            return child;
        }
        return null;
    }

    private void setUpChild(View child, int offset, int x, boolean fromLeft) {
        boolean flag;
        int childTop;
        int childBottom;
        int width;
        if (child == null) {
            LogUtil2.warn(TAG, "setUpChild --> null child");
            return;
        }

        LayoutParams layoutParams = null;
        // A child whose params are not this class's LayoutParams gets fresh WRAP_CONTENT params,
        // discarding its own.
        if (child.getLayoutParams() instanceof LayoutParams) {
            layoutParams = (LayoutParams) child.getLayoutParams();
        }

        if (layoutParams == null) {
            generateDefaultLayoutParams();
            layoutParams = (LayoutParams) generateDefaultLayoutParams();
        }

        // Index rule that keeps child order equal to position order: in LTR views added from the
        // left go to the end, in RTL they go to index 0, and views added toward the right go the
        // opposite way.
        addViewInLayout(child, fromLeft != isRtl ? -1 : 0, layoutParams);
        flag = true;
        int paddingTop = getPaddingTop();
        // Children are measured against the gallery's own last specs minus padding, so a
        // MATCH_PARENT child spans the padded width.
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, paddingTop + getPaddingBottom(),
                layoutParams.height);
        child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width),
                childHeightSpec);
        childTop = calculateTop(child, flag);
        childBottom = child.getMeasuredHeight() + childTop;
        width = child.getMeasuredWidth();

        int childRight;
        // With fromLeft x is the child's left edge; otherwise x is its right edge and the view
        // extends leftward from it.
        if (fromLeft) {
            childRight = x + width;
        } else {
            childRight = x;
            x = x - width;
        }

        child.layout(x, childTop, childRight, childBottom);
    }

    /**
     * Only exactly CENTER_VERTICAL, TOP or BOTTOM are handled; combined values such as CENTER fall
     * to the default and give 0. Centering example: height 300, paddings 10 and 10, child 200
     * gives (300 - 20 - 200) / 2 + 10 = 50.
     */
    private int calculateTop(View child, boolean isMeasured) {
        int height;
        if (isMeasured) {
            height = getMeasuredHeight();
        } else {
            height = getHeight();
        }
        int childHeight;
        int mGravity = gravity;
        if (isMeasured) {
            childHeight = child.getMeasuredHeight();
        } else {
            childHeight = child.getHeight();
        }

        switch (mGravity) {
            case Gravity.CENTER_VERTICAL: {
                int availableSpace = ((height - getPaddingTop()) - getPaddingBottom()) - childHeight;
                return availableSpace / 2 + getPaddingTop();
            }
            case Gravity.TOP:
                return getPaddingTop();
            case Gravity.BOTTOM:
                return height - getPaddingBottom() - childHeight;
            default:
                LogUtil2.warn(TAG, "calculateTop --> unknown gravity");
                return 0;
        }
    }

    private void fillToGalleryRight() {
        if (isRtl) {
            fillToGalleryRightRtl();
        } else {
            fillToGalleryRightLtr();
        }
    }

    /**
     * Appends later positions after the last child, left to right, until the slot after the right
     * edge is filled.
     */
    private void fillToGalleryRightLtr() {
        int startPos;
        int startEdge;
        View prevIterationView;
        int mSpacing = spacing;
        int width = getRight() - getLeft();
        width = width - getPaddingRight();
        int childCount = getChildCount();
        int mItemCount = itemCount;
        prevIterationView = getChildAt(childCount - 1);
        // Normal case: continue from the position after the last child. The else branch runs only
        // when there are no children and starts from the last item at the left padding.
        if (prevIterationView != null) {
            startPos = firstPosition + childCount;
            startEdge = prevIterationView.getRight() + mSpacing;
        } else {
            startPos = itemCount - 1;
            firstPosition = startPos;
            startEdge = getPaddingLeft();
        }

        // The bound lets filling pass the right edge by one item width, so a partly entering item
        // is already laid out: width 1000, itemWidth 200 keeps adding while the next left edge is
        // at most 1200.
        while (startEdge <= itemWidth + width && startPos < mItemCount) {
            prevIterationView = makeAndAddView(startPos, startPos - selectedPosition, startEdge, true);
            if (prevIterationView == null) {
                break;
            }
            startEdge = prevIterationView.getRight() + mSpacing;
            startPos++;
        }
    }

    /**
     * In RTL the right side holds lower positions, so this walks positions down from firstPosition
     * - 1, inserts each at index 0 and lowers firstPosition to match.
     */
    private void fillToGalleryRightRtl() {
        int width;
        int startPos;
        int startEdge;
        View prevIterationView;
        int mSpacing = spacing;
        width = getRight() - getLeft() - getPaddingRight();
        startPos = 0;
        prevIterationView = getChildAt(0);
        if (prevIterationView != null) {
            startPos = firstPosition - 1;
            startEdge = prevIterationView.getRight() + mSpacing;
        } else {
            startEdge = getPaddingLeft();
        }

        while (startEdge <= itemWidth + width && startPos >= 0) {
            prevIterationView = makeAndAddView(startPos, startPos - selectedPosition, startEdge, true);
            if (prevIterationView == null) {
                LogUtil2.warn(TAG, "fillToGalleryRightRtl --> null prevIterationView");
                return;
            }
            startEdge = prevIterationView.getRight() + mSpacing;
            firstPosition = startPos;
            startPos--;
        }
    }

    private void fillToGalleryLeft() {
        if (isRtl) {
            fillToGalleryLeftRtl();
        } else {
            fillToGalleryLeftLtr();
        }
    }

    /**
     * Prepends earlier positions before child 0, right to left, until one item width past the left
     * padding, lowering firstPosition for each.
     */
    private void fillToGalleryLeftLtr() {
        int startPos;
        int startEdge;
        View prevIterationView;
        int width;
        int mSpacing = spacing;
        width = getPaddingLeft();
        prevIterationView = getChildAt(0);
        if (prevIterationView != null) {
            startPos = firstPosition - 1;
            startEdge = prevIterationView.getLeft() - mSpacing;
        } else {
            startEdge = getRight() - getLeft() - getPaddingRight();
            startPos = 0;
        }

        // Mirror of the right-side bound: continues while the next right edge is at least
        // paddingLeft - itemWidth, e.g. -200 with zero padding and itemWidth 200.
        while (startEdge >= width - itemWidth && startPos >= 0) {
            prevIterationView = makeAndAddView(startPos, startPos - selectedPosition, startEdge, false);
            if (prevIterationView != null) {
                firstPosition = startPos;
                startEdge = prevIterationView.getLeft() - mSpacing;
                startPos--;
            } else {
                LogUtil2.warn(TAG, "fillToGalleryLeftLtr --> null prevIterationView");
                return;
            }
        }
    }

    /**
     * In RTL the left side holds higher positions, so this continues from firstPosition +
     * childCount and appends each view at the end of the child list.
     */
    private void fillToGalleryLeftRtl() {
        int width;
        int startPos;
        int startEdge;
        View prevIterationView;
        int mSpacing = spacing;
        width = getPaddingLeft();
        int childCount = getChildCount();
        prevIterationView = getChildAt(childCount - 1);
        if (prevIterationView != null) {
            startPos = firstPosition + childCount;
            startEdge = prevIterationView.getLeft() - mSpacing;
        } else {
            startPos = itemCount - 1;
            firstPosition = startPos;
            startEdge = getRight() - getLeft() - getPaddingRight();
        }

        while (startEdge >= width - itemWidth && startPos < itemCount) {
            prevIterationView = makeAndAddView(startPos, startPos - selectedPosition, startEdge, false);
            if (prevIterationView != null) {
                startEdge = prevIterationView.getLeft() - mSpacing;
                startPos++;
            } else {
                LogUtil2.warn(TAG, "fillToGalleryLeftRtl --> null prevIterationView");
                return;
            }
        }
    }

    /**
     * Removes children lying more than their own width beyond the edge the content is moving
     * toward, scanning from that edge inward and stopping at the first one still in range. The
     * removed views always form one contiguous run at the start or end of the child list.
     */
    private void detachOffScreenChildren(boolean isMovingLeft) {
        int startIndex;
        int num;
        View child;
        ArrayList<View> deletedViewsList;
        int childCount = getChildCount();
        if (isMovingLeft) {
            int mPaddingLeft = getPaddingLeft();
            startIndex = 0;
            num = 0;
            for (int i = 0; i < childCount; i++) {
                int index = i;
                if (isRtl) {
                    index = childCount - 1 - i;
                }
                child = getChildAt(index);
                if (child.getRight() < (mPaddingLeft - child.getWidth())) {
                    startIndex = index;
                    num++;
                } else {
                    break;
                }
            }

            // In LTR the run starts at index 0; in RTL the loop scanned from the end, so
            // startIndex already holds the lowest removed index.
            if (!isRtl) {
                startIndex = 0;
            }
        } else {
            int mPaddingRight = getWidth() - getPaddingRight();
            startIndex = 0;
            num = 0;
            for (int i = childCount - 1; i >= 0; i--) {
                int index = i;
                if (isRtl) {
                    index = childCount - 1 - i;
                }
                child = getChildAt(index);
                if (child.getLeft() > mPaddingRight + child.getWidth()) {
                    startIndex = index;
                    num++;
                } else {
                    break;
                }
            }

            // Moving right in RTL removes the rightmost, lowest positions, which are at the start
            // of the list.
            if (isRtl) {
                startIndex = 0;
            }
        }
        // Views are collected before detaching because detachViewsFromParent shifts the indexes.
        deletedViewsList = new ArrayList<>(num);
        for (int i = startIndex; i < startIndex + num; i++) {
            deletedViewsList.add(getChildAt(i));
        }

        detachViewsFromParent(startIndex, num);
        for (View v : deletedViewsList) {
            if (v != null) {
                removeDetachedView(v, false);
            }
        }
        // firstPosition changes only when the run removed from the front of the list: moving left
        // in LTR or moving right in RTL.
        if (isMovingLeft != isRtl) {
            firstPosition += num;
        }
    }

    /**
     * Center of the slot at the right end when isLeft is true, else at the left end: width 1000,
     * spacing 20, itemWidth 200 gives 880 and 120.
     */
    private int getCenterOfGallery(boolean isLeft) {
        if (isLeft) {
            return getWidth() - spacing - (itemWidth >> 1);
        }
        return spacing + (itemWidth >> 1);
    }

    private static int getCenterOfView(View view) {
        int viewLeft = view.getLeft();
        int viewWidth = view.getWidth() / 2;
        return viewLeft + viewWidth;
    }

    private int getChildHeight(View child) {
        return child.getMeasuredHeight();
    }

    private int getChildWidth(View child) {
        return child.getMeasuredWidth();
    }

    /**
     * Stops movement at the row ends: when moving left the last item (first in RTL) is checked,
     * when moving right the first item (last in RTL) is checked. Motion is cut to 0 once that
     * item's far edge is within a quarter item of the padded edge, e.g. 50 px for itemWidth 200.
     */
    private int getLimitedMotionScrollAmount(boolean isLeft, int deltaX) {
        int extremeItemPosition;
        View extremeChild;
        if (isLeft != isRtl) {
            extremeItemPosition = itemCount - 1;
        } else {
            extremeItemPosition = 0;
        }
        // If the end item is not attached it cannot have reached the edge, so the motion passes
        // unchanged.
        extremeChild = getChildAt(extremeItemPosition - firstPosition);
        if (extremeChild == null) {
            LogUtil2.warn(TAG, "getLimitedMotionScrollAmount --> child view is null");
            return deltaX;
        }
        int offsetStart;
        if (isLeft) {
            offsetStart = getPaddingLeft() + (itemWidth >> 2);
            if (extremeChild.getRight() <= offsetStart) {
                deltaX = 0;
            }
        } else {
            offsetStart = getWidth() - getPaddingRight() - (itemWidth >> 2);
            if (extremeChild.getLeft() >= offsetStart) {
                deltaX = 0;
            }
        }
        return deltaX;
    }

    private void onFinishedMovement() {
        invalidate();
    }

    /**
     * Makes the child over the start slot's center the selection while the row moves, so the
     * selection follows the scroll. The listener is notified only when the position actually
     * changes.
     */
    @SuppressLint("AvoidMax/Min")
    private void setSelectionToCenterChild(int deltaX) {
        View selView = getChildAt(selectedPosition - firstPosition);
        if (selView == null) {
            LogUtil2.warn(TAG, "setSelectionToCenterChild --> null selView");
            return;
        }

        int galleryLeft;
        // The center of the slot the selected item rests in: right edge in RTL, left edge in LTR.
        int galleryCenter = getCenterOfGallery(isRtl);
        if (selView.getLeft() <= galleryCenter && selView.getRight() >= galleryCenter) {
            // The view is already centered.
            return;
        }

        // Find the child that covers the center, or else the one closest to it.
        int newIndex = 0;
        int index;
        int minEdgeDistance = Integer.MAX_VALUE;
        // Scans from the last child down; a child straddling the center wins at once, otherwise
        // the nearest edge wins, and on a tie the higher index found first is kept.
        for (index = getChildCount() - 1; index >= 0; index--) {
            View child = getChildAt(index);
            if (child.getLeft() <= galleryCenter && child.getRight() >= galleryCenter) {
                // This child is in the center.
                newIndex = index;
                break;
            } else {
                galleryLeft = Math.min(Math.abs(child.getLeft() - galleryCenter),
                        Math.abs(child.getRight() - galleryCenter));
                if (galleryLeft < minEdgeDistance) {
                    newIndex = index;
                    minEdgeDistance = galleryLeft;
                }
            }
        }

        int newPos = firstPosition + newIndex;
        if (newPos != selectedPosition) {
            setSelectedPositionInt(newPos);
            checkSelectionChanged();
        }
    }

    private void setSelectedPositionInt(int position) {
        selectedPosition = position;
    }

    /**
     * Starts an animation that moves the target item's center onto targetCenter. Because
     * targetSlot survives until the next onDown, a call after the snap animation reuses the same
     * target, finds distance 0 and ends in onFinishedMovement, which ends the fling-snap cycle.
     */
    private void scrollIntoSlots(boolean fromTouch, boolean direction) {
        int distance;
        int slotPosition;
        View touchView;
        // Gives up if the stored target lies beyond the attached children; -1 passes because -1 -
        // firstPosition is negative.
        if (targetSlot - firstPosition >= getChildCount()) {
            return;
        }

        if (targetSlot == -1) {
            findTargetSlotPosition(direction);
        }

        slotPosition = targetSlot - firstPosition;
        touchView = getChildAt(slotPosition);
        if (touchView != null) {
            // A positive distance means the view must move right; startUsingDistance turns it into
            // scroller steps that add up to this amount.
            distance = targetCenter - getCenterOfView(touchView);
        } else {
            distance = 0;
        }

        if (distance != 0) {
            flingRunnable.startUsingDistance(distance);
        } else {
            onFinishedMovement();
        }
    }

    /**
     * Chooses targetSlot from the children's current positions and the movement direction, then
     * clamps it to the adapter range. Returns early, leaving targetSlot untouched, when there are
     * no children.
     */
    private void findTargetSlotPosition(boolean isLeft) {
        if (getChildAt(0) == null || getChildAt(getChildCount() - 1) == null) {
            LogUtil2.warn(TAG, "findTargetSlotPosition --> null view");
            return;
        }

        View firstChild = getChildAt(0);
        View lastChild = getChildAt(getChildCount() - 1);
        int startLimit;
        if (isRtl) {
            startLimit = getWidth() - spacing;
        } else {
            startLimit = spacing;
        }
        // Default target is the start slot (right end in RTL); the end-alignment branches may
        // replace it.
        targetCenter = getCenterOfGallery(isRtl);
        if (isRtl) {
            setInfoIsRtl(isLeft, firstChild, lastChild, startLimit);
        } else {
            setInfoIsNotRtl(isLeft, firstChild, lastChild, startLimit);
        }
        // findNearestSlotPosition returns -1 when no child qualifies, and the direction step can
        // go one past either end; both are clamped here.
        if (targetSlot < 0) {
            targetSlot = 0;
        }

        if (targetSlot >= itemCount) {
            targetSlot = itemCount - 1;
        }
    }

    /**
     * RTL mirror of setInfoIsNotRtl: edges are swapped, and a leftward move steps to a lower
     * position because positions rise toward the left.
     */
    private void setInfoIsRtl(boolean isLeft, View firstChild, View lastChild, int startLimit) {
        int viewCenter;

        // End-alignment case: the leftmost, highest child has cleared the left spacing while the
        // first child still extends past the right slot, so the last item snaps to the left-end
        // slot instead.
        if (!alignEnabled && lastChild.getLeft() > spacing && firstChild.getRight() > getWidth() - spacing) {
            targetSlot = itemCount - 1;
            targetCenter = getCenterOfGallery(!isRtl);
        } else {
            if (firstChild.getRight() < startLimit) {
                targetSlot = 0;
                return;
            }

            targetSlot = findNearestSlotPosition(startLimit);
            View targetView = getChildAt(targetSlot - firstPosition);
            if (targetView != null) {
                viewCenter = getCenterOfView(targetView);
            } else {
                viewCenter = 0;
            }

            if (isLeft) {
                if (viewCenter < targetCenter) {
                    targetSlot--;
                }
            } else {
                if (viewCenter > targetCenter) {
                    targetSlot++;
                }
            }
        }
    }

    /**
     * Returns the adapter position of the first child in index order whose right edge passes
     * startLeft (left edge in RTL), or -1 when none does.
     */
    private int findNearestSlotPosition(int startLeft) {
        int childCount = getChildCount();
        int numChildren = 0;
        while (true) {
            if (numChildren >= childCount) {
                numChildren = -1;
                break;
            } else {
                View child = getChildAt(numChildren);
                if (isRtl) {
                    if (child.getLeft() < startLeft) {
                        numChildren += firstPosition;
                        break;
                    }
                } else if (child.getRight() > startLeft) {
                    numChildren += firstPosition;
                    break;
                }
            }
            numChildren++;
        }
        return numChildren;
    }

    /**
     * Example with spacing 20 and itemWidth 200 (targetCenter 120): children at -90..110 and
     * 130..330 with firstPosition 2. The nearest slot is position 2, whose center 10 is left of
     * 120, so a leftward move targets position 3 and a rightward move keeps position 2.
     */
    private void setInfoIsNotRtl(boolean isLeft, View firstChild, View lastChild, int startLimit) {
        int viewCenter;
        // With alignment off, once the last child ends before the right spacing, the last item is
        // snapped to the right-end slot so the row end stays flush.
        if (!alignEnabled && lastChild.getRight() < (getWidth() - spacing) && firstChild.getLeft() < startLimit) {
            targetSlot = itemCount - 1;
            targetCenter = getCenterOfGallery(!isRtl);
        } else {
            if (firstChild.getLeft() > startLimit) {
                targetSlot = 0;
                return;
            }
            targetSlot = findNearestSlotPosition(startLimit);
            View targetView = getChildAt(targetSlot - firstPosition);
            if (targetView != null) {
                viewCenter = getCenterOfView(targetView);
            } else {
                viewCenter = 0;
            }

            // The direction step moves to the next item only if the nearest one has already passed
            // the start slot's center in the direction of motion.
            if (isLeft) {
                if (viewCenter < targetCenter) {
                    targetSlot++;
                }
            } else {
                if (viewCenter > targetCenter) {
                    targetSlot--;
                }
            }
        }
    }

    /**
     * Moves all children by deltaX (negative means left), subject to the end limit, then recycles,
     * refills, updates the selection and notifies listeners. Used for both finger drags and each
     * fling frame.
     */
    private void trackMotionScroll(int deltaX) {
        if (getChildCount() == 0) {
            return;
        }

        boolean toLeft = deltaX < 0;
        int limitedDeltaX = getLimitedMotionScrollAmount(toLeft, deltaX);
        // Hitting the limit stops any running fling without snapping.
        if (limitedDeltaX != deltaX) {
            LogUtil2.debug(TAG, "GallerylimitedDeltaX=" + limitedDeltaX + "deltaX=" + deltaX);
            flingRunnable.endFling(false);
            onFinishedMovement();
        }

        offsetChildrenLeftAndRight(limitedDeltaX);
        detachOffScreenChildren(toLeft);
        // Moving left exposes space on the right, so only that side is filled, and vice versa.
        if (toLeft) {
            fillToGalleryRight();
        } else {
            fillToGalleryLeft();
        }

        setSelectionToCenterChild(deltaX);
        // Triggers the View scroll-change callback with zero arguments, since children are offset
        // instead of the view being scrolled.
        onScrollChanged(0, 0, 0, 0);
        performScrollChange();
        invalidate();
    }

    /**
     * Reports a scroll offset built from the selected position and how far its view sits from
     * offsetStart. LTR example: position 3, width 200, left 20, offsetStart 20 gives 600 - 20 + 20
     * = 600. In RTL the count of positions from the selection to the end is used instead.
     */
    private void performScrollChange() {
        OnXScrollListener listener = scrollListener;
        if (listener == null) {
            return;
        }

        View view = getSelectedView();
        if (view == null) {
            return;
        }

        int mData = (selectedPosition * view.getWidth()) - view.getLeft() + offsetStart;
        if (isRtl) {
            mData = ((itemCount - selectedPosition) * view.getWidth())
                    - view.getLeft() + offsetStart;

        }
        listener.onXScroll(mData);
    }

    private void offsetChildrenLeftAndRight(int deltaX) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).offsetLeftAndRight(deltaX);
        }
    }

    @Override
    protected final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The gesture detector runs first, so onFling and onSingleTapUp for an ACTION_UP happen before
     * onUp below.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean retValue = gestureDetector.onTouchEvent(event);
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            onUp(event);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            onCancel(event);
        } else {
            LogUtil2.warn(TAG, "onTouchEvent --> unknown action");
        }

        return retValue;
    }

    private void onCancel(MotionEvent motionEvent) {
        onUp(motionEvent);
    }

    private void onUp(MotionEvent motionEvent) {
        LogUtil2.verbose(TAG, "onUp start");
        if (pressedView != null) {
            pressedView.setPressed(false);
        }

        // With every item visible the row never scrolls, so no snap is needed.
        if (itemCount <= visibleChildCount) {
            // not need scroll
            LogUtil2.error(TAG, "onUp fail --> wrong count");
            return;
        }

        if (lastMotionEvent == null || motionEvent == null) {
            LogUtil2.error(TAG, "onUp fail --> event is null");
            return;
        }

        float delta = motionEvent.getX() - lastMotionEvent.getX();
        Scroller scroller = flingRunnable.mScroller;
        // Snaps only if nothing is animating: a fling started by onFling on this same ACTION_UP,
        // or the snap it began when flinging is disabled, leaves the scroller running, and the
        // later endFling snaps instead. A move to the left (delta below 0) passes true.
        if (scroller.isFinished()) {
            boolean direction = true;
            if (delta >= 0.0F) {
                direction = false;
            }
            scrollIntoSlots(false, direction);
        }
    }

    /**
     * Starts a gesture: clears the snap target, records the down event, stops any fling without
     * snapping and presses the child under the finger.
     */
    @Override
    public boolean onDown(@NonNull MotionEvent motionEvent) {
        if (motionEvent == null) {
            LogUtil2.warn(TAG, "onDown --> null event");
            return false;
        }

        targetSlot = -1;
        if (lastMotionEvent != null) {
            lastMotionEvent.recycle();
        }
        lastMotionEvent = MotionEvent.obtain(motionEvent);
        flingRunnable.stop(false);
        // -1 means the touch hit no child; onSingleTapUp then does nothing.
        downPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
        if (downPosition >= 0) {
            pressedView = getChildAt(downPosition - firstPosition);
            if (pressedView != null) {
                pressedView.setPressed(true);
            }
        }

        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        // empty
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // empty
    }

    /**
     * Ignored when every item is visible; otherwise it starts a free fling or, with flinging off,
     * only a snap toward the fling direction.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        LogUtil2.verbose(TAG, "onFing start");

        if (itemCount <= visibleChildCount) {
            // not need fling
            return false;
        }

        if (flingEnabled) {
            // The velocity is negated for the scroller: a rightward fling (positive velocity)
            // becomes negative, so the scroller x falls and FlingRunnable moves the content right.
            flingRunnable.startUsingVelocity((int) (-velocityX));
        } else {
            scrollIntoSlots(true, velocityX < 0.0F);
        }
        return true;
    }

    /**
     * deltaXF is the distance the finger moved back, positive when it moves left; it is clamped so
     * no gap wider than one item opens past either end of the row.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float deltaXF, float deltaYF) {
        int deltaX;
        int left;
        int right;
        View viewFirstSide;
        View viewEndSide;

        if (itemCount <= visibleChildCount) {
            // not need fling
            return false;
        }

        ViewParent parent = getParent();
        if (parent != null) {
            // Stops ancestors from taking the gesture once a horizontal drag has begun.
            parent.requestDisallowInterceptTouchEvent(true);
        }

        deltaX = (int) deltaXF;
        if (deltaXF < 0.0F) {
            if (isRtl) {
                viewFirstSide = getChildAt(getChildCount() - 1);
            } else {
                viewFirstSide = getChildAt(0);
            }
            left = viewFirstSide.getLeft();
            // Example: leftmost child at left -50, itemWidth 200, deltaXF -300 would put it at
            // 250; deltaX becomes -250, so it stops at 200.
            if ((left - deltaXF) >= itemWidth) {
                deltaX = left - itemWidth;
            }
        } else if (!(deltaXF > 0.0F)) {
            LogUtil2.warn(TAG, "onScroll --> nothing to do");
        } else {
            if (isRtl) {
                viewEndSide = getChildAt(0);
            } else {
                viewEndSide = getChildAt(getChildCount() - 1);
            }
            right = viewEndSide.getRight();
            // Mirror limit: the rightmost child's right edge may not go below width - itemWidth.
            if ((right - deltaXF) < (getWidth() - itemWidth)) {
                deltaX = right - getWidth() + itemWidth;
            }
        }
        // Sign flipped because trackMotionScroll takes the content movement, the opposite of the
        // scroll distance.
        trackMotionScroll(-1 * deltaX);

        return true;
    }

    /**
     * A tap sets selectedPosition directly, with no relayout or selection callback, and reports an
     * item click for the view pressed in onDown.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (downPosition >= 0) {
            selectedPosition = downPosition;
            if (adapter == null) {
                LogUtil2.warn(TAG, "onSingleTapUp --> null adapter");
                return false;
            } else {
                performItemClick(pressedView, selectedPosition, adapter.getItemId(selectedPosition));
            }
            return true;
        } else {
            return false;
        }
    }

    public int pointToPosition(int x, int y) {
        Rect frame = hitRect;
        if (frame == null) {
            frame = new Rect();
            hitRect = frame;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                // widen the hit area by half the spacing on each side
                int halfSpacing = (spacing + 1) / 2;
                // (spacing + 1) / 2 rounds up, so spacing 5 adds 3 px on each side and taps in the
                // gap map to the nearer item.
                frame.left = frame.left - halfSpacing;
                frame.right = frame.right + halfSpacing;
                if (frame.contains(x, y)) {
                    // Children are tested in index order and the first hit wins where widened
                    // rects overlap.
                    return firstPosition + i;
                }
            }
        }
        // A miss returns -1.
        return -1;
    }

    /**
     * Tells the listener which item is selected, or that nothing is; it stays silent when the
     * selected view is not attached.
     */
    private void checkSelectionChanged() {
        if (itemSelectedListener == null) {
            LogUtil2.warn(TAG, "checkSelectionChanged fail --> itemSelectedListener is null");
            return;
        }

        int mSelectedPosition = getSelectedItemPosition();
        if (mSelectedPosition >= 0) {
            View selView = getSelectedView();
            if (selView == null) {
                LogUtil2.warn(TAG, "checkSelectionChanged --> null view");
                return;
            }

            itemSelectedListener.onItemSelected(this, selView, mSelectedPosition,
                    getAdapter().getItemId(mSelectedPosition));
        } else {
            itemSelectedListener.onNothingSelected(this);
        }
    }

    /**
     * Swaps the data source: the old observer is unregistered and the children cleared, then the
     * new count is cached and selection set to 0, or -1 when empty.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
            resetList();
        }
        this.adapter = adapter;
        if (adapter != null) {
            this.itemCount = adapter.getCount();
            AdapterDataObserver adapterDataObserver = new AdapterDataObserver();
            dataSetObserver = adapterDataObserver;
            this.adapter.registerDataSetObserver(adapterDataObserver);
            setSelectedPositionInt(itemCount > 0 ? 0 : -1);

            // An empty adapter reports onNothingSelected at once, since relayout will return
            // early.
            if (itemCount == 0) {
                checkSelectionChanged();
            }
        } else {
            resetList();
            checkSelectionChanged();
        }
        // relayout runs right away as well as on the next layout; before the first layout it
        // returns early on zero width.
        requestLayout();
        relayout();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @ViewDebug.CapturedViewProperty
    @Override
    public int getCount() {
        return itemCount;
    }

    /**
     * Walks up from a possibly nested view to the ancestor that is a direct child and returns that
     * child's adapter position.
     */
    @Override
    public int getPositionForView(View childView) {
        if (childView == null) {
            LogUtil2.warn(TAG, "getPositionForView --> null view");
            return -1;
        }
        ViewParent ancestorView = childView.getParent();
        if (!(ancestorView instanceof View)) {
            LogUtil2.warn(TAG, "getPositionForView --> parent is not view");
            return -1;
        }

        try {
            while (ancestorView != null && !ancestorView.equals(this)) {
                // move up to the ancestor view that
                // is a child of the Gallery
                childView = (View) ancestorView;
                ancestorView = childView.getParent();
            }
        } catch (ClassCastException e) {
            // Reached if the parent chain hits a non-View parent before reaching this gallery.
            return -1;
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).equals(childView)) {
                return firstPosition + i;
            }
        }

        return -1;
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * Returns null when the selected position is not among the attached children.
     */
    @Override
    public View getSelectedView() {
        if (itemCount > 0 && selectedPosition >= 0) {
            return getChildAt(selectedPosition - firstPosition);
        }
        return null;
    }

    /**
     * No range check here; relayout clamps an out-of-range position to the first or last item.
     */
    @Override
    public void setSelection(int position) {
        if (position != selectedPosition || getChildCount() == 0) {
            selectedPosition = position;
            relayout();
        }
    }

    public final void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    /**
     * Takes effect on the next gesture; nothing is laid out again.
     */
    public void setFlingAndAlign(boolean flingEnabled, boolean alignEnabled) {
        this.flingEnabled = flingEnabled;
        this.alignEnabled = alignEnabled;
    }

    /**
     * Requests a new layout only on a real change; calculateTop reads gravity at each child
     * layout.
     */
    public final void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    public void setOnScrollChangeListener(OnXScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    /**
     * Makes touches anywhere on the parent drive this gallery by forwarding them to
     * dispatchTouchEvent.
     */
    public void setParentTouch() {
        ViewParent parent = getParent();
        if (parent instanceof View) {
            // forward touches on the parent to this gallery
            ((View) parent).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return HwGallery.this.dispatchTouchEvent(event);
                }
            });
        }
    }

    /**
     * Stored only; fills and snap targets read it on their next run.
     */
    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    private void resetList() {
        removeAllViewsInLayout();
        setSelectedPositionInt(-1);
        invalidate();
    }

    /**
     * Rebuilds only when the bounds changed or the observer flagged new data, so routine layout
     * passes keep the current scroll offsets.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || dataChanged) {
            dataChanged = false;
            relayout();
        }
    }

    /**
     * Sizes the gallery from the selected item: a fresh view for that position is measured and
     * padding is added. Without one, only padding is used, and the width stays 0 unless the width
     * mode is UNSPECIFIED.
     */
    @Override
    protected final void onMeasure(int widthMS, int heightMS) {
        int wMode = View.MeasureSpec.getMode(widthMS);
        boolean needDefaultSize = false;
        int selectedPosition = getSelectedItemPosition();
        View child;
        int childWidth = 0;
        int childHeight = 0;
        if (selectedPosition >= 0 && adapter != null && selectedPosition < adapter.getCount()
                && (child = adapter.getView(selectedPosition, null, this)) != null) {
            if (child.getLayoutParams() == null) {
                child.setLayoutParams(generateDefaultLayoutParams());
            }
            measureChild(child, widthMS, heightMS);
            childHeight = getChildHeight(child) + getPaddingTop() + getPaddingBottom();
            childWidth = getChildWidth(child) + getPaddingLeft() + getPaddingRight();
        } else {
            needDefaultSize = true;
        }

        if (needDefaultSize) {
            childHeight = getPaddingTop() + getPaddingBottom();
            if (wMode == View.MeasureSpec.UNSPECIFIED) {
                childWidth = getPaddingLeft() + getPaddingRight();
            }
        }

        // Sizes below the suggested minimum are raised to it before the specs resolve the final
        // size.
        if (childHeight <= getSuggestedMinimumHeight()) {
            childHeight = getSuggestedMinimumHeight();
        }
        if (childWidth <= getSuggestedMinimumWidth()) {
            childWidth = getSuggestedMinimumWidth();
        }
        int measureHeight = View.resolveSizeAndState(childHeight, heightMS, 0);
        setMeasuredDimension(View.resolveSizeAndState(childWidth, widthMS, 0), measureHeight);
        // Stored after measuring so setUpChild measures children against the gallery's latest
        // constraints.
        heightMeasureSpec = heightMS;
        widthMeasureSpec = widthMS;
    }

    private class AdapterDataObserver extends DataSetObserver {
        private AdapterDataObserver() {
            // empty
        }

        @Override
        public void onChanged() {
            // Only flags the change; the rebuild happens in onLayout after requestLayout.
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            itemCount = 0;
            selectedPosition = -1;
            dataChanged = true;
            requestLayout();
        }
    }

    /**
     * Moves the row one frame at a time from a Scroller by posting itself to the view's queue, and
     * snaps when the motion ends. nbsHandler and the pre/suf run calls belong to the
     * instrumentation library.
     */
    @NBSInstrumented
    private class FlingRunnable implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private Scroller mScroller;

        /**
         * Scroller x consumed by the last frame; each frame moves by the difference to the new x.
         */
        private int mLastFlingX;

        public FlingRunnable() {
            ScrollInterpolator scrollInterpolator = new ScrollInterpolator();
            // Overshoot 0 gives a plain ease-out with no bounce past the target.
            scrollInterpolator.disableSettle();
            mScroller = new Scroller(getContext(), scrollInterpolator);
        }

        /**
         * Drops any pending frame so two motions never run at once.
         */
        private void startCommon() {
            removeCallbacks(this);
        }

        private void startUsingVelocity(int initialVelocity) {
            if (initialVelocity == 0) {
                return;
            }

            startCommon();

            // A negative velocity moves x downward, so it starts at Integer.MAX_VALUE to leave
            // room within the fling bounds.
            int initialX = initialVelocity < 0 ? Integer.MAX_VALUE : 0;
            mLastFlingX = initialX;
            mScroller.fling(initialX, 0, initialVelocity, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
            // For positive velocity the scroller's mDuration is set through
            // NavigationBarUtils.setObjectValue to one sixth of the computed duration.
            if (initialVelocity > 0) {
                int dur = mScroller.getDuration() / 6;
                NavigationBarUtils.setObjectValue(mScroller.getClass(), "mDuration", mScroller, dur);
            }
            LogUtil2.error(TAG, "startUsingVelocity duration=" + mScroller.getDuration());
            post(this);
        }

        private void startUsingDistance(int distance) {
            if (distance == 0) {
                return;
            }

            startCommon();

            mLastFlingX = 0;
            // The scroller runs x from 0 to -distance, and run turns each step into +delta, so the
            // children move by distance in total: distance 100 moves them 100 px right.
            mScroller.startScroll(0, 0, -distance, 0, animationDuration);
            post(this);
        }

        /**
         * Removes the pending frame and forces the scroller to finish, optionally snapping.
         */
        public void stop(boolean scrollIntoSlots) {
            removeCallbacks(this);
            endFling(scrollIntoSlots);
        }

        private void endFling(boolean scrollIntoSlots) {
            mScroller.forceFinished(true);
            if (scrollIntoSlots) {
                // isRtl stands in as the direction for findTargetSlotPosition; it matters only if
                // no target was set since the last onDown.
                scrollIntoSlots(false, isRtl);
            }
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (itemCount == 0) {
                endFling(true);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            Scroller scroller = mScroller;
            boolean more = scroller.computeScrollOffset();
            int x = scroller.getCurrX();

            // A falling x gives a positive delta, which moves the content right.
            int delta = mLastFlingX - x;

            int distToEdge;
            int maxDistance;
            View edgeView;

            // Each frame is capped at itemWidth - 1, so fill and detach work within one slot per
            // frame.
            if (delta > 0) {
                maxDistance = itemWidth - 1;
                if (maxDistance < delta) {
                    delta = itemWidth - 1;
                }
                if (isRtl) {
                    edgeView = getChildAt(getChildCount() - 1);
                } else {
                    edgeView = getChildAt(0);
                }
                // The leftmost child's left edge may not go past itemWidth + spacing: itemWidth
                // 200, spacing 20 and left 150 allow at most 70 px.
                distToEdge = (itemWidth + spacing) - edgeView.getLeft();
                if (distToEdge < delta) {
                    delta = distToEdge;
                }
            } else {
                maxDistance = -(itemWidth - 1);
                if (maxDistance > delta) {
                    delta = -(itemWidth - 1);
                }
                if (isRtl) {
                    edgeView = getChildAt(0);
                } else {
                    edgeView = getChildAt(getChildCount() - 1);
                }
                // Mirror limit: the rightmost child's right edge may not go below width -
                // itemWidth - spacing.
                distToEdge = getWidth() - itemWidth - spacing - edgeView.getRight();
                if (distToEdge > delta) {
                    delta = distToEdge;
                }
            }

            trackMotionScroll(delta);

            // The fling ends, and snapping starts, when the scroller finishes or a frame is
            // clamped to zero movement.
            if (more && delta != 0) {
                mLastFlingX = x;
                post(this);
            } else {
                endFling(true);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    private static class ScrollInterpolator implements Interpolator {
        private float overshoot = 1.3F;

        public ScrollInterpolator() {
            // empty
        }

        private void disableSettle() {
            overshoot = 0.0F;
        }

        /**
         * Computes t^2 * ((overshoot + 1) * t + overshoot) + 1 with t = input - 1; with overshoot
         * 0 this is t^3 + 1, e.g. input 0.5 gives 0.875. With 1.3, input 0.8 gives 1.0336, past
         * the end.
         */
        @Override
        public float getInterpolation(float input) {
            BigDecimal subResult = new BigDecimal(input).subtract(BigDecimal.valueOf(1));
            return BigDecimal.valueOf(subResult.floatValue())
                    .multiply(BigDecimal.valueOf(subResult.floatValue())).multiply(BigDecimal.valueOf(overshoot)
                    .add(BigDecimal.valueOf(1)).multiply(BigDecimal
                            .valueOf(BigDecimal.valueOf(subResult.floatValue()).floatValue()))
                    .add(BigDecimal.valueOf(overshoot))).add(BigDecimal.valueOf(1)).floatValue();
        }
    }

    /**
     * Receives the offset computed by performScrollChange after each relayout and scroll step.
     */
    public interface OnXScrollListener {
        void onXScroll(int mData);
    }

    /**
     * Marker type for child params; checkLayoutParams accepts only this class, and setUpChild
     * gives any other child WRAP_CONTENT defaults.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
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
}
