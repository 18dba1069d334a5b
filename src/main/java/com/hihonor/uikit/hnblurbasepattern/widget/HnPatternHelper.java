/*
 * Static helpers that attach a scrollable view (list, scroll view, content view, nested scroll
 * view, overscroll layout or WebView) to an HnBlurBasePattern. Each binding turns the blur
 * controller's immediate blur on, records the view as the pattern's scrollable view, and routes
 * the view's scroll-change and overscroll callbacks to the blur controller. The scrollbar variants
 * also send each scroll change to an HwScrollbarView and map its fast-scroll drags back onto the
 * view. The boolean bind methods return false without changing anything when an argument is null
 * or the view is already the pattern's scrollable view, so rebinding the same view does nothing.
 * Other helpers keep a view's original padding in view tags, read system bar heights and screen
 * rotation, get the scroll range through reflection, and correct a programmatic scroll that fell
 * short.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import hihonor.android.widget.HwSafeInsetsShareable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ScrollablePatternHelper, The logic that is centrally processed for blur and "pattern"
 */
public class HnPatternHelper
{
    /**
     * The four PADDING_* ids are view-tag keys. saveViewOriginPadding stores a view's first-seen
     * padding under them, getOriginPadding reads it back, and clearOriginPadding removes it.
     */
    public static final int PADDING_LEFT = R.id.view_origin_paddingleft;

    public static final int PADDING_TOP = R.id.view_origin_paddingtop;

    public static final int PADDING_RIGHT = R.id.view_origin_paddingright;

    public static final int PADDING_BOTTOM = R.id.view_origin_paddingbottom;

    private static final String TAG = "HnPatternHelper";

    private static final int INVALID_VALUE = -1;

    /**
     * This is resolved once when the class loads and stays null if the lookup fails. In that case
     * getVerticalScrollRange returns -1 on every call.
     */
    private static Method computeVerticalScrollRangeMethod;

    static
    {
        try
        {
            // computeVerticalScrollRange is protected in View, so it is invoked by reflection
            computeVerticalScrollRangeMethod = View.class.getDeclaredMethod("computeVerticalScrollRange");
        }
        catch (NoSuchMethodException e)
        {
            computeVerticalScrollRangeMethod = null;
            HnLogger.warning(TAG, "NoSuchMethodException computeVerticalScrollRange");
        }
    }

    /**
     * Used as the fast-scroll handler for lists. Progress exactly 0 jumps to the first item, and
     * progress exactly 1 lands on the last item. Any other value, such as 0.999f, scrolls
     * relatively by dy. The dx value plays no part.
     */
    private static void scrollAbsListView(AbsListView absListView, int dx, int dy, float progress)
    {
        if (Float.compare(progress, 0.0f) == 0)
        {
            absListView.setSelection(0);
        }
        else if (Float.compare(progress, 1.0f) == 0)
        {
            Adapter adapter = absListView.getAdapter();
            if (adapter != null && adapter.getCount() > 0)
            {
                // The last visible child serves as the height of the last item. For example, a
                // 1000 px list with 20/30 px padding and a 200 px child gives last = 750, which
                // fits, so setSelection is used. A 1200 px child gives last = -250, so the item is
                // placed 250 px above the padded top and its bottom lines up with the padded
                // bottom at 950.
                View lastEndView = absListView.getChildAt(absListView.getChildCount() - 1);
                if (lastEndView == null)
                {
                    // No child is laid out yet, so there is nothing to measure and the call does
                    // nothing.
                    return;
                }
                int last = absListView.getHeight() - absListView.getPaddingTop()
                        - absListView.getPaddingBottom() - lastEndView.getHeight();
                int lastIndex = adapter.getCount() - 1;
                if (last >= 0)
                {
                    absListView.setSelection(lastIndex);
                }
                else
                {
                    setSelectionFromTop(absListView, lastIndex, last);
                }
            }
            else
            {
                // With a missing or empty adapter there is no last item to select, so it falls
                // back to a relative scroll.
                absListView.scrollListBy(dy);
            }
        }
        else
        {
            absListView.scrollListBy(dy);
        }
    }

    /**
     * Only dx and dy are used. smoothScrollBy animates the move instead of jumping.
     */
    public static void scrollScrollView(ScrollView scrollView, int dx, int dy, float progress)
    {
        smoothScrollScrollView(scrollView, dx, dy, progress);
    }

    /**
     * Binds blur only, with no scrollbar. Returns true only when a new binding was made.
     */
    public static boolean bindListView(AbsListView absListView, HnBlurBasePattern blurBasePattern)
    {
        // check if the scrollableView had binded?
        if (!isScrollableViewChanged(absListView, blurBasePattern))
        {
            return false;
        }

        // Initialization Listener
        bindBlurToScrollableView(absListView, blurBasePattern);
        return true;
    }

    /**
     * Unlike the scrollbar overload, this one requires a RecyclerView rather than an
     * HnBlurContentInterface. Any other view is logged and rejected.
     */
    public static boolean bindRecyclerView(View recyclerView, HnBlurBasePattern blurBasePattern)
    {
        if (!(recyclerView instanceof RecyclerView))
        {
            HnLogger.error("HnPatternHelper", "The view is not RecyclerView, view = " + recyclerView);
            return false;
        }
        // check whether scrollableView bind?
        if (!isScrollableViewChanged(recyclerView, blurBasePattern))
        {
            return false;
        }

        // Initialization Listener
        bindBlurToScrollableView(recyclerView, blurBasePattern);
        return true;
    }

    public static boolean bindScrollView(ScrollView scrollView, HnBlurBasePattern blurBasePattern)
    {
        // Check whether the scrollView is bound
        if (!isScrollableViewChanged(scrollView, blurBasePattern))
        {
            return false;
        }

        // Initialization Listener
        bindBlurToScrollableView(scrollView, blurBasePattern);
        return true;
    }

    public static void scrollContentView(HnBlurContentInterface hnBlurContent, View absListView, int dx, int dy,
        float progress)
    {
        scrollContentViewPosition(hnBlurContent, absListView, dx, dy, progress);
    }

    /**
     * applyBlurScrollOffset, applyBlurScrollDelta and applyBlurScroll all pass their arguments
     * unchanged to onScrollChanged. They differ only in which public entry points and listeners
     * call them.
     */
    private static void applyBlurScrollOffset(HnBlurController blurController, View view,
        int dx, int dy, int oldLeft, int oldTop)
    {
        blurController.onScrollChanged(view, dx, dy, oldLeft, oldTop);
    }

    private static void applyBlurScrollDelta(HnBlurController blurController, View view,
        int dx, int dy, int oldLeft, int oldTop)
    {
        blurController.onScrollChanged(view, dx, dy, oldLeft, oldTop);
    }

    /**
     * Returns true only when both arguments are non-null and the view differs from the pattern's
     * current scrollable view. Callers treat false as meaning there is nothing to bind.
     */
    private static boolean isScrollableViewChanged(View view, HnBlurBasePattern blurBasePattern)
    {
        if (view == null || blurBasePattern == null)
        {
            return false;
        }
        return blurBasePattern.getScrollableView() != view;
    }

    /**
     * Shorthand that binds with the scrollbar shown.
     */
    public static boolean bindListView(AbsListView absListView, HnBlurBasePattern blurBasePattern,
        HwScrollbarView scrollbarView)
    {
        return bindListView(absListView, blurBasePattern, scrollbarView, true);
    }

    public static boolean bindScrollView(ScrollView scrollView, HnBlurBasePattern blurBasePattern,
        HwScrollbarView scrollbarView)
    {
        return bindScrollView(scrollView, blurBasePattern, scrollbarView, true);
    }

    /**
     * Goes through scrollScrollableView, which negates the offset.
     */
    private static void scrollByOffset(View view, int offset)
    {
        scrollScrollableView(view, offset);
    }

    /**
     * Picks the reference child for adjustScrollableViewPosition: the last child for a negative
     * offset, otherwise the first child. Returns null for a non-ViewGroup or an empty group.
     */
    private static View getEdgeChild(@NonNull View view, int offset)
    {
        if (!(view instanceof ViewGroup))
        {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        if (childCount <= 0)
        {
            return null;
        }
        return offset < 0 ? group.getChildAt(childCount - 1) : group.getChildAt(0);
    }

    /**
     * The order matters. First the blur and scrollbar are bound, which sets the shared scroll
     * listener. Then the scrollbar's fast-scroll drags are routed to scrollAbsListView. Finally
     * the scrollbar is registered as a shared inset view. Returns false with nothing changed if
     * any argument is null or the list is already bound.
     */
    public static boolean bindListView(AbsListView absListView,
        HnBlurBasePattern blurBasePattern, HwScrollbarView scrollbarView, boolean showScrollbar)
    {
        // Check if the scrollbarAboveView is bound.
        if (!isScrollbarScrollableViewChanged(absListView, blurBasePattern, scrollbarView))
        {
            return false;
        }

        // Initialization Listener
        bindBlurAndScrollbar(absListView, blurBasePattern, scrollbarView, showScrollbar);
        scrollbarView.setOnFastScrollListener(
            (dx, dy, progress) -> scrollAbsListView(absListView, dx, dy, progress));
        addSharedScrollbarView(absListView, scrollbarView);
        return true;
    }

    /**
     * Same sequence as the list binding. Here a scrollbar drag becomes an animated smoothScrollBy
     * on the ScrollView.
     */
    public static boolean bindScrollView(ScrollView scrollView, HnBlurBasePattern blurBasePattern,
        HwScrollbarView scrollbarView, boolean showScrollbar)
    {
        // Check whether the scrollbarAboveView is bound
        if (!isScrollbarScrollableViewChanged(scrollView, blurBasePattern, scrollbarView))
        {
            return false;
        }

        // Initialization Listener
        bindBlurAndScrollbar(scrollView, blurBasePattern, scrollbarView, showScrollbar);
        scrollbarView.setOnFastScrollListener(
            (dx, dy, progress) -> smoothScrollScrollView(scrollView, dx, dy, progress));
        addSharedScrollbarView(scrollView, scrollbarView);
        return true;
    }

    public static boolean bindRecyclerView(View recyclerView,
        HnBlurBasePattern blurBasePattern, HwScrollbarView scrollbarView)
    {
        return bindRecyclerView(recyclerView, blurBasePattern, scrollbarView, true);
    }

    /**
     * Accepts any view implementing HnBlurContentInterface, not only RecyclerView. Its fast-scroll
     * drags go through scrollContentViewPosition.
     */
    public static boolean bindRecyclerView(View recyclerView,
        HnBlurBasePattern blurBasePattern, HwScrollbarView scrollbarView, boolean showScrollbar)
    {
        if (!(recyclerView instanceof HnBlurContentInterface))
        {
            HnLogger.error(TAG, "The scrollableView is not HwRecyclerView, scrollableView = " + recyclerView);
            return false;
        }

        // Check if the scrollbarAboveView is bound
        if (!isScrollbarScrollableViewChanged(recyclerView, blurBasePattern, scrollbarView))
        {
            return false;
        }

        // Initialization Listener
        bindBlurAndScrollbar(recyclerView, blurBasePattern, scrollbarView, showScrollbar);
        HnBlurContentInterface recyclerViewInterface = (HnBlurContentInterface) recyclerView;
        scrollbarView.setOnFastScrollListener(
            (dx, dy, progress) -> scrollContentViewPosition(recyclerViewInterface, recyclerView, dx, dy, progress));
        addSharedScrollbarView(recyclerView, scrollbarView);
        return true;
    }

    private static void smoothScrollScrollView(ScrollView scrollView, int dx, int dy, float progress)
    {
        scrollView.smoothScrollBy(dx, dy);
    }

    /**
     * Takes a snapshot of the offsets now and posts the scroll to the view's queue. When the
     * scroll runs, scrollContentViewBy subtracts any movement that happened in between, so the
     * total move from the snapshot is dx, dy. For example, with dy = 100, offset 500 at the call
     * and 530 at run time, it scrolls by 70 and ends at 600.
     */
    private static void scrollContentViewPosition(HnBlurContentInterface contentView, View absListView, int dx, int dy,
        float progress)
    {
        int offsetX = contentView.computeViewHorizontalScrollOffset();
        int offsetY = contentView.computeViewVerticalScrollOffset();
        absListView.post(() -> scrollContentViewBy(contentView, dx, offsetX, dy, offsetY));
    }

    private static void scrollContentViewBy(HnBlurContentInterface contentView, int dx, int offsetX, int dy,
        int offsetY)
    {
        int newOffsetX = contentView.computeViewHorizontalScrollOffset();
        int newOffsetY = contentView.computeViewVerticalScrollOffset();
        contentView.scrollViewBy(dx - (newOffsetX - offsetX), dy - (newOffsetY - offsetY));
    }

    /**
     * Order: first enable immediate blur, then record the view in the pattern, then attach
     * listeners. A WebView gets no scroll-change listener here. HnWebViewScrollListener is the
     * path shown that reports a WebView's scroll to the blur controller.
     */
    private static void bindBlurToScrollableView(View absListView, HnBlurBasePattern blurBasePattern)
    {
        // 1 set the glass effect
        HnBlurController blurController = blurBasePattern.getBlurController();
        blurController.setImmediateBlur(true);

        // 2 set the scrollable view
        blurBasePattern.setScrollableView(absListView);

        // 3 bind the scroll listener
        if (!(absListView instanceof WebView))
        {
            // A View holds a single OnScrollChangeListener, so this replaces any listener already
            // set on the view.
            absListView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                applyBlurScroll(blurController, view, scrollX, scrollY, oldScrollX, oldScrollY));
            HnPatternHelper.printDebugLog(TAG, "bindScrollableView !(view instanceof WebView) setOnScrollChangeListener ");
        }
        if (absListView instanceof HnBlurContentInterface)
        {
            // bind the scrollbar listener
            HnPatternHelper.printDebugLog(TAG, "bindScrollableView recyclerView.setViewOverScrollListenerForScrollBar");
            ((HnBlurContentInterface) absListView).setViewOverScrollListenerForScrollBar(new HnOnOverScrollListener()
            {
                @Override
                public void onOverScrollStart()
                {
                }

                @Override
                public void onOverScrolled(float progress)
                {
                    // The overscroll progress is cut to an int and passed as the scrollY argument,
                    // with the other values set to 0. On end, a scroll of 0 is reported.
                    blurController.onScrollChanged(absListView, 0, (int) progress, 0, 0);
                }

                @Override
                public void onOverScrollEnd()
                {
                    blurController.onScrollChanged(absListView, 0, 0, 0, 0);
                }
            });
        }
    }

    private static void applyBlurScroll(HnBlurController blurController, View view,
        int dx, int dy, int oldLeft, int oldTop)
    {
        blurController.onScrollChanged(view, dx, dy, oldLeft, oldTop);
    }

    /**
     * Like bindBlurToScrollableView, but it also links the scrollbar both ways and does not skip
     * WebView. The single scroll listener sends each change to the blur controller first and then
     * to the scrollbar.
     */
    private static void bindBlurAndScrollbar(View scrollableView, HnBlurBasePattern blurBasePattern,
        HwScrollbarView scrollbarView, boolean showScrollbar)
    {
        HnBlurController blurController = blurBasePattern.getBlurController();
        blurController.setImmediateBlur(true);
        blurBasePattern.setScrollableView(scrollableView);
        blurBasePattern.setScrollbarView(scrollbarView);
        scrollbarView.setScrollableView(scrollableView, showScrollbar);
        scrollableView.setOnScrollChangeListener((view, l, t, oldL, oldT) -> {
            HnPatternHelper.printDebugLog(TAG, "bindScrollableView setOnScrollChangeListener ");
            blurController.onScrollChanged(view, l, t, oldL, oldT);
            scrollbarView.onScrollChanged(view, l, t, oldL, oldT);
        });
        if (scrollableView instanceof HnBlurContentInterface)
        {
            // bind the scrollbar listener
            HnPatternHelper.printDebugLog(TAG, "bindScrollableView recyclerView setViewOverScrollListenerForScrollBar ");
            HnBlurContentInterface recyclerViewInterface = (HnBlurContentInterface) scrollableView;
            recyclerViewInterface.setViewOverScrollListenerForScrollBar(new HnOnOverScrollListener()
            {
                @Override
                public void onOverScrollStart()
                {
                }

                @Override
                public void onOverScrolled(float progress)
                {
                    // During overscroll the scrollbar is refreshed with all-zero values, while the
                    // blur controller receives the progress as its scrollY.
                    scrollbarView.onScrollChanged(scrollableView, 0, 0, 0, 0);
                    blurController.onScrollChanged(scrollableView, 0, (int) progress, 0, 0);
                }

                @Override
                public void onOverScrollEnd()
                {
                    blurController.onScrollChanged(scrollableView, 0, 0, 0, 0);
                }
            });
        }
    }

    /**
     * Views that do not implement HwSafeInsetsShareable are skipped without notice.
     */
    private static void addSharedScrollbarView(View scrollableView, HwScrollbarView scrollbarView)
    {
        if (scrollableView instanceof HwSafeInsetsShareable)
        {
            ((HwSafeInsetsShareable) scrollableView).addSharedView(scrollbarView, 1);
        }
    }

    /**
     * The margin is measured from the list's top padding edge. A negative margin places the item's
     * top above that edge.
     */
    private static void setSelectionFromTop(AbsListView absListView, int position, int margin)
    {
        absListView.setSelectionFromTop(position, margin);
    }

    /**
     * Returns true when all three are non-null and the first view differs from the pattern's
     * current scrollable view. The second view is only null-checked.
     */
    private static boolean isSecondScrollableViewChanged(View scrollableView, View secondScrollableView,
        HnBlurBasePattern blurBasePattern)
    {
        if (scrollableView == null || blurBasePattern == null || secondScrollableView == null)
        {
            return false;
        }
        return blurBasePattern.getScrollableView() != scrollableView;
    }

    /**
     * Same rule as isScrollableViewChanged, and it also requires a non-null scrollbar.
     */
    private static boolean isScrollbarScrollableViewChanged(View view, HnBlurBasePattern blurBasePattern,
        HwScrollbarView scrollbarAboveScrollableView)
    {
        if (view == null || scrollbarAboveScrollableView == null || blurBasePattern == null)
        {
            return false;
        }
        return blurBasePattern.getScrollableView() != view;
    }

    /**
     * Gives the bottom edge for a negative offset, matching the last child chosen by getEdgeChild,
     * and the top edge otherwise. Integer.MIN_VALUE marks "no child".
     */
    private static int getEdgePosition(View view, int offset)
    {
        if (view == null)
        {
            return Integer.MIN_VALUE;
        }
        return offset < 0 ? view.getBottom() : view.getTop();
    }

    private HnPatternHelper()
    {
    }

    /**
     * Scrolls by offset and then measures how far the edge child really moved. If there is no edge
     * child (edgePos0 and edgePos1 are then both MIN_VALUE), or the child moved exactly offset, it
     * stops. Otherwise a positive shortfall is scrolled again. For example, with offset 100 and a
     * top edge moving from 0 to 60, delta = 0 - 60 + 100 = 40, so it scrolls again by 40.
     */
    public static void adjustScrollableViewPosition(View view, int offset)
    {
        View edgeView = getEdgeChild(view, offset);
        int edgePos0 = getEdgePosition(edgeView, offset);
        scrollScrollableView(view, offset);
        int edgePos1 = getEdgePosition(edgeView, offset);
        HnLogger.info(TAG, "lastPos = " + edgePos0
            + " newPos = " + edgePos1 + " delta = " + offset);
        if (edgePos1 == Integer.MIN_VALUE || edgePos1 - edgePos0 == offset)
        {
            return;
        }
        int delta = edgePos0 - edgePos1 + offset;
        // A negative offset is never corrected, even when it falls short.
        if (offset < 0)
        {
            return;
        }
        // Content views are corrected at once. Other views get the correction posted, so it runs
        // after this call returns.
        if (view instanceof HnBlurContentInterface)
        {
            scrollScrollableView(view, delta);
            return;
        }
        view.post(() -> scrollByOffset(view, delta));
    }

    public static boolean bindHwOverScrollLayout(HwOverScrollLayout scrollView, HnBlurBasePattern blurBasePattern)
    {
        // check if the scrollableView had binded?
        if (!isScrollableViewChanged(scrollView, blurBasePattern))
        {
            return false;
        }

        // Initialization Listener
        bindBlurToScrollableView(scrollView, blurBasePattern);
        return true;
    }

    public static boolean bindNestedScrollView(NestedScrollView scrollView, HnBlurBasePattern blurBasePattern)
    {
        // Check whether the scrollView is bound
        if (!isScrollableViewChanged(scrollView, blurBasePattern))
        {
            return false;
        }

        // Initialization Listener
        bindBlurToScrollableView(scrollView, blurBasePattern);
        return true;
    }

    /**
     * Only records the view in the pattern. No blur setting or listener is changed.
     */
    public static boolean bindNormalView(View view, HnBlurBasePattern blurBasePattern)
    {
        if (!isScrollableViewChanged(view, blurBasePattern))
        {
            return false;
        }
        blurBasePattern.setScrollableView(view);
        return true;
    }

    /**
     * Binds two views, each to its own blur controller, with immediate blur turned off for both.
     * It has no null check and no already-bound check, so it rebinds every time and dereferences
     * all its arguments.
     */
    public static void bindScrollableViews(View scrollableView, View secondScrollableView,
        HnBlurBasePattern blurBasePattern)
    {
        HnBlurController blur1Controller = blurBasePattern.getBlurController();
        HnBlurController blur2Controller = blurBasePattern.getSecondBlurController();

        // 1 set the glass effect
        blur1Controller.setImmediateBlur(false);
        blur2Controller.setImmediateBlur(false);

        // 2 set the scrollable view
        blurBasePattern.setScrollableViews(scrollableView, secondScrollableView);

        // 3 bind framework listener
        scrollableView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) ->
            applyBlurScrollOffset(blur1Controller, view, scrollX, scrollY, oldScrollX, oldScrollY));
        secondScrollableView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) ->
            applyBlurScrollDelta(blur2Controller, view, scrollX, scrollY, oldScrollX, oldScrollY));

        if (scrollableView instanceof HnBlurContentInterface)
        {
            ((HnBlurContentInterface) scrollableView).setViewOverScrollListenerForScrollBar(
                new HnOnOverScrollListener()
                {
                    @Override
                    public void onOverScrollStart()
                    {
                    }

                    @Override
                    public void onOverScrolled(float progress)
                    {
                        // Unlike the single-view bindings, overscroll reports an all-zero scroll
                        // here and the progress value is not used.
                        blur1Controller.onScrollChanged(scrollableView, 0, 0, 0, 0);
                    }

                    @Override
                    public void onOverScrollEnd()
                    {
                        blur1Controller.onScrollChanged(scrollableView, 0, 0, 0, 0);
                    }
                });
        }
        if (secondScrollableView instanceof HnBlurContentInterface)
        {
            ((HnBlurContentInterface) secondScrollableView).setViewOverScrollListenerForScrollBar(
                new HnOnOverScrollListener()
                {
                    @Override
                    public void onOverScrollStart()
                    {
                    }

                    @Override
                    public void onOverScrolled(float progress)
                    {
                        blur2Controller.onScrollChanged(secondScrollableView, 0, 0, 0, 0);
                    }

                    @Override
                    public void onOverScrollEnd()
                    {
                        blur2Controller.onScrollChanged(secondScrollableView, 0, 0, 0, 0);
                    }
                });
        }
    }

    /**
     * Binds through the two-argument bindRecyclerView, so the view must be a RecyclerView. The
     * refresh layout is stored only when that binding succeeds.
     */
    public static boolean bindViewWithSwipeRefresh(View scrollableView,
        HnBlurBasePattern blurBasePattern, HwSwipeRefreshLayout swipeRefreshLayout)
    {
        boolean ret = bindRecyclerView(scrollableView, blurBasePattern);
        if (ret)
        {
            blurBasePattern.setSwipeRefreshLayout(swipeRefreshLayout);
        }
        return ret;
    }

    public static boolean bindWebView(WebView scrollView, HnBlurBasePattern blurBasePattern)
    {
        // Check whether the scrollView is bound
        if (!isScrollableViewChanged(scrollView, blurBasePattern))
        {
            return false;
        }

        // Initialization Listener
        bindBlurToScrollableView(scrollView, blurBasePattern);
        return true;
    }

    /**
     * Returns true as soon as one side differs, checking left, top, right, then bottom. It returns
     * false only when all four match.
     */
    public static boolean checkPaddingChanged(View view, int paddingLeft, int paddingTop, int paddingRight,
        int paddingBottom)
    {
        if (view.getPaddingLeft() != paddingLeft)
        {
            return true;
        }

        if (view.getPaddingTop() != paddingTop)
        {
            return true;
        }

        if (view.getPaddingRight() != paddingRight)
        {
            return true;
        }

        if (view.getPaddingBottom() != paddingBottom)
        {
            return true;
        }

        return false;
    }

    /**
     * Removing the tags lets the next saveViewOriginPadding record the current padding again.
     */
    public static void clearOriginPadding(View view)
    {
        if (view == null)
        {
            HnLogger.error(TAG, "clearOriginPadding: view is null");
            return;
        }
        if (view.getTag(PADDING_LEFT) != null)
        {
            view.setTag(PADDING_LEFT, null);
        }
        if (view.getTag(PADDING_TOP) != null)
        {
            view.setTag(PADDING_TOP, null);
        }
        if (view.getTag(PADDING_RIGHT) != null)
        {
            view.setTag(PADDING_RIGHT, null);
        }
        if (view.getTag(PADDING_BOTTOM) != null)
        {
            view.setTag(PADDING_BOTTOM, null);
        }
    }

    /**
     * updateBlurOffset, updateBlurScroll and updateBlurPosition are public entry points that all
     * pass the scroll values unchanged to the controller's onScrollChanged.
     */
    public static void updateBlurOffset(HnBlurController blurController, View view,
        int dx, int dy, int oldLeft, int oldTop)
    {
        applyBlurScrollDelta(blurController, view, dx, dy, oldLeft, oldTop);
    }

    public static void updateBlurScroll(HnBlurController blurController, View view,
        int dx, int dy, int oldLeft, int oldTop)
    {
        applyBlurScrollOffset(blurController, view, dx, dy, oldLeft, oldTop);
    }

    public static void updateBlurPosition(HnBlurController blurController, View view,
        int dx, int dy, int oldLeft, int oldTop)
    {
        applyBlurScroll(blurController, view, dx, dy, oldLeft, oldTop);
    }

    /**
     * Looks up the platform "navigation_bar_height" dimension by name. getIdentifier returns 0
     * when it is not defined, so the result is then 0. A null context throws here.
     */
    public static int getNavigationBarHeight(Context context)
    {
        Resources resources = context.getResources();
        final String defType = "dimen";
        final String defPackage = "android";
        int resourceId = resources.getIdentifier("navigation_bar_height", defType, defPackage);
        int height = 0;
        if (resourceId > 0)
        {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * The padding argument is one of the PADDING_* keys. It returns 0 when nothing was saved, so
     * an unsaved side cannot be told apart from a saved padding of 0.
     */
    public static int getOriginPadding(View view, int padding)
    {
        final Object tag = view.getTag(padding);
        if (tag instanceof Integer)
        {
            return (int) tag;
        }
        return 0;
    }

    /**
     * Returns a Surface.ROTATION_* constant in the range 0 to 3. It returns 0 for a null context
     * or a missing window service.
     */
    public static int getScreenRotate(Context context)
    {
        if (context == null)
        {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null)
        {
            return 0;
        }
        return windowManager.getDefaultDisplay().getRotation();
    }

    /**
     * Same lookup as getNavigationBarHeight, using the "status_bar_height" dimension.
     */
    public static int getStatusBarHeight(Context context)
    {
        Resources resources = context.getResources();
        final String defType = "dimen";
        final String defPackage = "android";
        int resourceId = resources.getIdentifier("status_bar_height", defType, defPackage);
        int height = 0;
        if (resourceId > 0)
        {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Returns -1 when the view is null, the method was not found, the call fails, or the result is
     * not an Integer. Otherwise it returns the view's total vertical content range in pixels.
     */
    protected static int getVerticalScrollRange(View view)
    {
        if (view != null && computeVerticalScrollRangeMethod != null)
        {
            try
            {
                // computeVerticalScrollRange is protected in View, so it is invoked by reflection
                computeVerticalScrollRangeMethod.setAccessible(true);
                Object object = computeVerticalScrollRangeMethod.invoke(view);
                if (object instanceof Integer)
                {
                    return (int) object;
                }
            }
            catch (IllegalAccessException e)
            {
                HnLogger.warning(TAG, "IllegalAccessException computeVerticalScrollRange");
            }
            catch (InvocationTargetException e)
            {
                HnLogger.warning(TAG, "InvocationTargetException computeVerticalScrollRange");
            }
            return -1;
        }
        return -1;
    }

    public static void scrollAbsListViewBy(AbsListView absListView, int dx, int dy, float progress)
    {
        scrollAbsListView(absListView, dx, dy, progress);
    }

    /**
     * The first argument is a pixel offset, not an index. The content scrolls by -offset.
     */
    public static void scrollByIndex(int offset, View view)
    {
        scrollByOffset(view, offset);
    }

    public static void printDebugLog(String tag, String text)
    {
        HnLogger.debug(tag, text);
    }

    /**
     * Each side is stored only if its tag is still empty, so repeated calls keep the first padding
     * recorded until clearOriginPadding runs. It must therefore be called before the padding is
     * changed.
     */
    public static void saveViewOriginPadding(View view)
    {
        if (view == null)
        {
            HnLogger.error(TAG, "saveViewOriginPadding: view is null");
            return;
        }
        if (view.getTag(PADDING_LEFT) == null)
        {
            view.setTag(PADDING_LEFT, view.getPaddingLeft());
            HnLogger.info(TAG, "saveViewOriginPadding: left"
                + view.getPaddingLeft() + ", view=" + view);
        }
        if (view.getTag(PADDING_TOP) == null)
        {
            view.setTag(PADDING_TOP, view.getPaddingTop());
            HnLogger.info(TAG, "saveViewOriginPadding: top"
                + view.getPaddingTop() + ", view=" + view);
        }
        if (view.getTag(PADDING_RIGHT) == null)
        {
            view.setTag(PADDING_RIGHT, view.getPaddingRight());
            HnLogger.info(TAG, "saveViewOriginPadding: right"
                + view.getPaddingRight() + ", view=" + view);
        }
        if (view.getTag(PADDING_BOTTOM) == null)
        {
            view.setTag(PADDING_BOTTOM, view.getPaddingBottom());
            HnLogger.info(TAG, "saveViewOriginPadding: right"
                + view.getPaddingBottom() + ", view=" + view);
        }
    }

    /**
     * Only the vertical axis is scrolled. Views that are neither HnBlurContentInterface nor
     * AbsListView stay unchanged.
     */
    public static void scrollScrollableView(View view, int offset)
    {
        // Scrolls the content in the opposite direction of the offset
        if (view instanceof HnBlurContentInterface)
        {
            ((HnBlurContentInterface) view).scrollViewBy(0, -offset);
        }
        else if (view instanceof AbsListView)
        {
            ((AbsListView) view).scrollListBy(-offset);
        }
    }
}
