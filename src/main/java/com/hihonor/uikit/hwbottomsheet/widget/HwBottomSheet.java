/*
 * Lays out a sheet at the bottom above the other children and moves it only through translationY,
 * each state mapping to one translation from translationFor. setSheetState animates through
 * settleTo once laid out; touch passes through onInterceptTouchEvent and onTouchEvent, which start
 * DRAGGING past the touch slop and make the sheet follow the finger between the expanded and
 * hidden translations, and finishDrag picks the state to settle to on release. changeState tells
 * listeners of state changes and dispatchSlide turns the translation into a 0 to 1 offset.
 * onLayout reapplies the state's translation only while no settle animation or drag is active.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.hihonor.uikit.hwbottomsheet.widget.style.AbsBottomSheetStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel that slides up from the bottom over the rest of the layout. The last child is the sheet
 * (the drag view); the children before it are the content behind it. The sheet is EXPANDED (fully
 * shown), ANCHORED (half shown), COLLAPSED (down to its collapsed height) or HIDDEN (out of
 * sight), and DRAGGING while the user moves it. Dragging it down past a third of its height
 * closes it when slide-close is on.
 */
public class HwBottomSheet extends FrameLayout {
    /**
     * Length in milliseconds of every settle animation.
     */
    private static final long SETTLE_DURATION = 250L;
    /**
     * A drag that moves the sheet down by more than a third of getSheetHeight from its start state
     * counts as a slide-close.
     */
    private static final float CLOSE_FRACTION = 1f / 3f;

    /**
     * The states of the sheet.
     */
    public enum SheetState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    /**
     * Told when the sheet moves and when its state changes.
     */
    public interface SheetSlideListener {
        /**
         * The sheet moved.
         *
         * @param bottomSheet the sheet
         * @param slideOffset 1 when expanded, 0 when collapsed or hidden
         */
        void onSheetSlide(View bottomSheet, float slideOffset);

        void onSheetStateChanged(View bottomSheet, SheetState oldState, SheetState newSheetState);
    }

    /**
     * Told when the user slides the sheet closed.
     */
    public interface CloseTempListener {
        void onCloseTemp();
    }

    /**
     * Listeners in adding order without duplicates; they are told through a copy so a listener may
     * add or remove listeners while being called.
     */
    private final List<SheetSlideListener> mSlideListeners = new ArrayList<>();
    /**
     * Distance in pixels a finger must travel before a move starts a drag.
     */
    private final int mTouchSlop;
    private SheetState mSheetState = SheetState.COLLAPSED;
    /**
     * State at drag start; finishDrag measures the drag from its translation and can settle back
     * to it.
     */
    private SheetState mStateBeforeDrag = SheetState.COLLAPSED;
    private CloseTempListener mCloseTempListener;
    private boolean mEnableSlideClose = true;
    private boolean mTouchEnabled = true;
    private boolean mEnableSafeBottom = true;
    private boolean mEnableSafeHorizontal = true;
    private float mSheetWidthPercent = 1f;
    private int mHeightGap;
    /**
     * Pixels of the sheet left in sight when collapsed, only while mEnableMinibar is on.
     */
    private int mCollapsedHeight;
    private boolean mEnableMinibar = true;
    private View mScrollableView;
    private AbsBottomSheetStyle mBottomSheetStyle;
    /**
     * The settle animation, if any; cancelled before a new settle or a drag so only one of them
     * writes the translation.
     */
    private ValueAnimator mSettleAnimator;
    private float mDownY;
    /**
     * Sheet translation at ACTION_DOWN; the drag adds the finger's travel to it.
     */
    private float mDownTranslation;
    /**
     * True from startDrag until ACTION_UP or ACTION_CANCEL; keeps onLayout from resetting the
     * translation under the finger.
     */
    private boolean mIsDragging;

    public HwBottomSheet(Context context) {
        this(context, null);
    }

    public HwBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The sheet: the last child, or null when there is none. */
    private View getSheetView() {
        // FrameLayout draws children in order, so the last child lies over the content.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The height the sheet shows when expanded: its own height, at most the room above the gap. */
    public int getSheetHeight() {
        View sheet = getSheetView();
        if (sheet == null) {
            return 0;
        }
        // E.g. parent 2000 px, gap 300 and sheet 1900 give min(1900, 1700) = 1700; when the gap
        // leaves no room the sheet's own height is used.
        int room = getHeight() - mHeightGap;
        return room > 0 ? Math.min(sheet.getHeight(), room) : sheet.getHeight();
    }

    /**
     * Maps a state to the translation that leaves that state's share of the sheet in sight: full
     * height minus the shown part. E.g. a 1000 px sheet with expanded height 800 and collapsed
     * height 120 gives EXPANDED 200, ANCHORED 600, COLLAPSED 880, and HIDDEN or DRAGGING 1000,
     * fully below its laid-out top.
     */
    private float translationFor(SheetState state) {
        View sheet = getSheetView();
        int full = sheet == null ? 0 : sheet.getHeight();
        int shown;
        switch (state) {
            case EXPANDED:
                shown = getSheetHeight();
                break;
            case ANCHORED:
                shown = getSheetHeight() / 2;
                break;
            case COLLAPSED:
                // With the mini bar off a collapsed sheet sits where a hidden one does; the
                // collapsed part never exceeds the expanded height.
                shown = mEnableMinibar ? Math.min(mCollapsedHeight, getSheetHeight()) : 0;
                break;
            default:
                shown = 0;
                break;
        }
        return full - shown;
    }

    public SheetState getSheetState() {
        return mSheetState;
    }

    /**
     * Moves the sheet to a state (animated once it is laid out). DRAGGING is set by touch only.
     */
    public void setSheetState(SheetState state) {
        // Null is ignored, and DRAGGING is left to the touch handling.
        if (state == null || state == SheetState.DRAGGING) {
            return;
        }
        final View sheet = getSheetView();
        // Before the first layout the height is not known, so the state is stored at once and the
        // translation applied from a posted runnable, which onLayout also does; there is no
        // animation and no slide callback.
        if (sheet == null || !isLaidOut()) {
            changeState(state);
            if (sheet != null) {
                post(() -> sheet.setTranslationY(translationFor(mSheetState)));
            }
            return;
        }
        settleTo(state);
    }

    /** Closes the sheet down to its collapsed height, whatever it shows. */
    public void collapseByForce() {
        setSheetState(SheetState.COLLAPSED);
    }

    /** Collapses an expanded or anchored sheet; true when it was not collapsed already. */
    public boolean collapse() {
        // A DRAGGING or HIDDEN sheet also collapses and returns true.
        if (mSheetState == SheetState.COLLAPSED) {
            return false;
        }
        setSheetState(SheetState.COLLAPSED);
        return true;
    }

    /**
     * Callers must have a sheet; the animation starts from the current translation, wherever a
     * drag or earlier settle left it.
     */
    private void settleTo(final SheetState target) {
        final View sheet = getSheetView();
        if (mSettleAnimator != null) {
            // Cancelling first keeps two animators from writing the translation at once.
            mSettleAnimator.cancel();
        }
        mSettleAnimator = ValueAnimator.ofFloat(sheet.getTranslationY(), translationFor(target));
        mSettleAnimator.setDuration(SETTLE_DURATION);
        // Each frame moves the sheet and reports the slide offset.
        mSettleAnimator.addUpdateListener(animation -> {
            sheet.setTranslationY((Float) animation.getAnimatedValue());
            dispatchSlide();
        });
        // The state changes as the animation starts, not when it ends, so listeners see the target
        // state while the sheet still moves.
        changeState(target);
        mSettleAnimator.start();
    }

    private void changeState(SheetState state) {
        SheetState old = mSheetState;
        // A request for the current state notifies nobody.
        if (old == state) {
            return;
        }
        mSheetState = state;
        for (SheetSlideListener listener : new ArrayList<>(mSlideListeners)) {
            listener.onSheetStateChanged(this, old, state);
        }
    }

    private void dispatchSlide() {
        View sheet = getSheetView();
        int height = getSheetHeight();
        // Without a sheet or with a zero expanded height no offset can be computed, so nothing is
        // sent.
        if (sheet == null || height == 0) {
            return;
        }
        // 1 at the expanded translation, falling by one per expanded height of travel, e.g.
        // expanded height 800 at translation 200: at 600 the offset is 1 - 400/800 = 0.5, at 880
        // it is 1 - 680/800 = 0.15, and values past the bounds are clamped.
        float offset = 1f - (sheet.getTranslationY() - translationFor(SheetState.EXPANDED)) / height;
        offset = Math.max(0f, Math.min(1f, offset));
        for (SheetSlideListener listener : new ArrayList<>(mSlideListeners)) {
            listener.onSheetSlide(this, offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Normal FrameLayout measuring first; only a narrower sheet is measured again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View sheet = getSheetView();
        if (sheet != null && mSheetWidthPercent < 1f) {
            // E.g. width 1080 at 0.5 gives an exact width of 540; the height may be at most the
            // parent height minus the gap.
            int width = Math.round(getMeasuredWidth() * mSheetWidthPercent);
            LayoutParams lp = (LayoutParams) sheet.getLayoutParams();
            lp.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
            sheet.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - mHeightGap), MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View sheet = getSheetView();
        if (sheet != null) {
            // The sheet is placed flush with the bottom and centered horizontally whatever its
            // gravity; all movement after that is translationY.
            int sheetTop = bottom - top - sheet.getMeasuredHeight();
            int sheetLeft = (right - left - sheet.getMeasuredWidth()) / 2;
            sheet.layout(sheetLeft, sheetTop, sheetLeft + sheet.getMeasuredWidth(), sheetTop + sheet.getMeasuredHeight());
            // Layout reapplies the state's translation, e.g. after a size change, but not while an
            // animation or a drag controls it.
            if (mSettleAnimator == null || !mSettleAnimator.isRunning()) {
                if (!mIsDragging) {
                    sheet.setTranslationY(translationFor(mSheetState));
                }
            }
        }
    }

    private boolean isOnSheet(MotionEvent event) {
        View sheet = getSheetView();
        // Compares the touch with the sheet's visible top: its laid-out top plus the current
        // translation.
        return sheet != null && event.getY() >= sheet.getTop() + sheet.getTranslationY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With touch off or without a sheet the normal FrameLayout handling applies.
        if (!mTouchEnabled || getSheetView() == null) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point for the slop check and the drag; a new gesture always
                // starts not dragging.
                mDownY = event.getY();
                mDownTranslation = getSheetView().getTranslationY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                // A downward move while the scrollable view can still scroll up is left to that
                // view, so its content scrolls back before the sheet moves.
                boolean canScrollUp = mScrollableView != null && mScrollableView.canScrollVertically(-1);
                // Returning true takes the rest of the gesture: children get ACTION_CANCEL and
                // later events come to onTouchEvent.
                if (isOnSheet(event) && Math.abs(dy) > mTouchSlop && !(dy > 0 && canScrollUp)) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void startDrag() {
        mIsDragging = true;
        // The state before the drag is saved before changeState overwrites it with DRAGGING.
        mStateBeforeDrag = mSheetState;
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
        changeState(SheetState.DRAGGING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View sheet = getSheetView();
        if (!mTouchEnabled || sheet == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownTranslation = sheet.getTranslationY();
                // Only a touch on the visible sheet is consumed, so later events of that gesture
                // come here; touches above the sheet are not.
                return isOnSheet(event);
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging) {
                    // Moves within the slop are consumed without moving the sheet.
                    if (Math.abs(event.getY() - mDownY) <= mTouchSlop) {
                        return true;
                    }
                    startDrag();
                }
                float min = translationFor(SheetState.EXPANDED);
                float max = translationFor(SheetState.HIDDEN);
                // The sheet follows the finger from its down translation, clamped between the
                // expanded and hidden translations, e.g. down at 880 and 300 px up gives 580,
                // inside an expanded bound of 200.
                float translation = Math.max(min, Math.min(max, mDownTranslation + event.getY() - mDownY));
                sheet.setTranslationY(translation);
                dispatchSlide();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a started drag settles; a tap on the sheet is consumed and leaves it in
                // place.
                if (mIsDragging) {
                    mIsDragging = false;
                    finishDrag(sheet);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void finishDrag(View sheet) {
        // Positive means the sheet went down from its start state's translation, negative up.
        float moved = sheet.getTranslationY() - translationFor(mStateBeforeDrag);
        int height = getSheetHeight();
        // E.g. expanded height 800: more than 266.7 px down collapses the sheet and tells the
        // close listener; a smaller move down settles back to the start state.
        if (mEnableSlideClose && height > 0 && moved > height * CLOSE_FRACTION) {
            settleTo(SheetState.COLLAPSED);
            if (mCloseTempListener != null) {
                mCloseTempListener.onCloseTemp();
            }
        } else if (moved < 0) {
            // After an upward move the sheet settles to the nearest of the start state, EXPANDED
            // and ANCHORED, earlier candidates winning ties.
            float y = sheet.getTranslationY();
            SheetState target = mStateBeforeDrag;
            for (SheetState state : new SheetState[] {SheetState.EXPANDED, SheetState.ANCHORED}) {
                if (Math.abs(translationFor(state) - y) < Math.abs(translationFor(target) - y)) {
                    target = state;
                }
            }
            settleTo(target);
        } else {
            settleTo(mStateBeforeDrag);
        }
    }

    public void addSheetSlideListener(SheetSlideListener listener) {
        // Null and already added listeners are ignored.
        if (listener != null && !mSlideListeners.contains(listener)) {
            mSlideListeners.add(listener);
        }
    }

    public void removeSheetSlideListener(SheetSlideListener listener) {
        mSlideListeners.remove(listener);
    }

    public void setCloseTempListener(CloseTempListener listener) {
        mCloseTempListener = listener;
    }

    public void setEnableSlideClose(boolean enable) {
        mEnableSlideClose = enable;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setEnableSafeBottom(boolean enable) {
        mEnableSafeBottom = enable;
    }

    public boolean isEnableSafeBottom() {
        return mEnableSafeBottom;
    }

    public void setEnableSafeHorizontal(boolean enable) {
        mEnableSafeHorizontal = enable;
    }

    /** The sheet's width as a part of this layout's width (1 = full width). */
    public void setSheetWidthPercent(float percent) {
        // Clamped to 0..1; below 1 onMeasure narrows and centers the sheet.
        mSheetWidthPercent = Math.max(0f, Math.min(1f, percent));
        requestLayout();
    }

    /** Space kept free above the expanded sheet. */
    public void setHeightGap(int heightGap) {
        // Negative gaps become 0.
        mHeightGap = Math.max(0, heightGap);
        requestLayout();
    }

    public int getHeightGap() {
        return mHeightGap;
    }

    /** The height the sheet keeps showing when collapsed. */
    public void setCollapsedHeight(int collapsedHeight) {
        // Negative heights become 0.
        mCollapsedHeight = Math.max(0, collapsedHeight);
        requestLayout();
    }

    /** The view inside the sheet that scrolls: while it can scroll up, a drag down scrolls it. */
    /**
     * Whether the collapsed sheet keeps its mini bar (the collapsed height) in sight; on by default.
     */
    public void setEnableMinibar(boolean enable) {
        // Only a change moves the sheet, and only when collapsed; it jumps without animation or
        // slide callback.
        if (mEnableMinibar == enable) {
            return;
        }
        mEnableMinibar = enable;
        View sheet = getSheetView();
        if (sheet != null && mSheetState == SheetState.COLLAPSED) {
            sheet.setTranslationY(translationFor(SheetState.COLLAPSED));
        }
    }

    /** Shows or hides the indicator on the sheet's mini bar. */
    public void setMiniBarIndicatorVisible(boolean visible) {
        // Acts on the first indicator found anywhere inside the sheet.
        IndicateView indicate = getIndicateView();
        if (indicate != null) {
            indicate.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setScrollableView(View view) {
        mScrollableView = view;
        // Also handed to the style, if one is set at this moment.
        if (mBottomSheetStyle != null) {
            mBottomSheetStyle.setScrollableView(view);
        }
    }

    public void notifyConfigurationChanged(Configuration newConfig) {
        if (mBottomSheetStyle != null) {
            mBottomSheetStyle.onConfigurationChanged(newConfig);
        }
        // Layout is requested whether or not a style is set, so onLayout reapplies the state's
        // translation for the new size.
        requestLayout();
    }

    public AbsBottomSheetStyle getBottomSheetStyle() {
        return mBottomSheetStyle;
    }

    public void setBottomSheetStyle(AbsBottomSheetStyle style) {
        mBottomSheetStyle = style;
    }

    private <T extends View> T findChildOfType(Class<T> type) {
        // Looks at direct children only and returns the first match, or null.
        for (int i = 0; i < getChildCount(); i++) {
            if (type.isInstance(getChildAt(i))) {
                return type.cast(getChildAt(i));
            }
        }
        return null;
    }

    public DragOuterLayoutView getDragOuterLayoutView() {
        return findChildOfType(DragOuterLayoutView.class);
    }

    public CoverShadowView getCoverShadowView() {
        return findChildOfType(CoverShadowView.class);
    }

    public IndicateView getIndicateView() {
        View sheet = getSheetView();
        // Unlike the other child lookups, the indicator is searched for in the sheet's whole view
        // tree.
        return sheet == null ? null : findIndicate(sheet);
    }

    private static IndicateView findIndicate(View view) {
        if (view instanceof IndicateView) {
            return (IndicateView) view;
        }
        // Depth-first: each child's subtree is searched before the next sibling.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                IndicateView found = findIndicate(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setDragViewBackgroundColor(int color) {
        View sheet = getSheetView();
        if (sheet != null) {
            sheet.setBackgroundColor(color);
        }
    }

    public boolean isUseRoundCorner() {
        // Fixed at true in this class.
        return true;
    }

    /** Whether the rounded clip stays on while the sheet is dragged. */
    public boolean isCurvatureClipWhileDragging() {
        return true;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each added child is linked back to this layout: a CoverAlphaView directly, and an
        // indicator found anywhere in the added subtree.
        if (child instanceof CoverAlphaView) {
            ((CoverAlphaView) child).setBottomSheet(this);
        }
        IndicateView indicate = findIndicate(child);
        if (indicate != null) {
            indicate.setBottomSheet(this);
        }
    }
}
