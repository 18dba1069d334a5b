/*
 * Stacks two MaxHeightRecyclerView lists, a linear list on top and a two-column staggered grid
 * below, in one FrameLayout. The layout is their nested-scroll parent and splits each vertical
 * delta between its own scrollY and the two lists. The bottom list is moved down by the top list's
 * height through translationY, so scrolling the container moves both lists as one page.
 * onStartNestedScroll records which list is under the finger and suppresses the other list's
 * layout. onNestedPreScroll, which onNestedScroll also calls, then sends each delta to one of four
 * handlers by direction and touched list, and each handler uses the STATE_ values of both lists to
 * decide what the container absorbs, what passes to the other list, and when a fling is stopped.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.box.Box
import unnamed.CommonUtils2

class LinkMaxHeightRVLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent3, MaxHeightRecyclerView.SizeChange {
    init {
        isNestedScrollingEnabled = true
    }

    private val parentHelper = NestedScrollingParentHelper(this)
    /**
     * Upper limit on the container's own scrollY, read by onTopUp and scrollTo. At the default -1
     * the first step of onTopUp never runs for a non-negative scrollY, and scrollTo takes its
     * first branch whenever scrollY is 0 or more.
     */
    var maxScrollRange = -1
    var scroll: Scroll? = null
    var scrollListener: ScrollListener? = null
    /**
     * Set by the scroll listener shared by both lists, and cleared on every ACTION_DOWN.
     */
    var scrolling = false
        private set
    /**
     * Value of scrolling taken on ACTION_DOWN and read when that gesture's up or cancel arrives.
     */
    var downScrollState = false
        private set
    /**
     * Last positive top-list scroll range passed to refreshHeight, so the height is refreshed only
     * when the range changes.
     */
    private var mLinkTopScrollRange = 0
    /**
     * Set in onStopNestedScroll: true after a touch-type nested scroll ends, false after a type 1
     * (non-touch) one ends, so it stays true until a fling following the finger lift has stopped.
     */
    private var fling = false
    /**
     * True for any nested-scroll target other than mtLinkBottom. It picks which handlers run and
     * which list ACTION_DOWN stops.
     */
    private var isTouchTop = true
    /**
     * Vertical linear list whose height is later set from its content range by the global layout
     * listener.
     */
    val mtLinkTop = MaxHeightRecyclerView(context).apply {
        sizeChangeListener = this@LinkMaxHeightRVLayout
        isNestedScrollingEnabled = true
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        overScrollMode = OVER_SCROLL_NEVER
        layoutManager = object : LinearLayoutManager(context) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                try {
                    // A failing layout pass is logged and dropped instead of being propagated.
                    super.onLayoutChildren(recycler, state)
                } catch (e: Exception) {
                    Box.dot("LinkTop Exception! ${e.message}")
                }
            }

            override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
                return try {
                    // A throw while scrolling is logged and reported as 0 pixels scrolled, so the
                    // delta counts as unconsumed by this list.
                    super.scrollVerticallyBy(dy, recycler, state)
                } catch (e: Throwable) {
                    CommonUtils2.logErrorLine("scrollVerticallyBy error: ", e.message, TAG)
                    0
                }
            }
        }
        layoutManager?.isItemPrefetchEnabled = false
    }

    /**
     * Two-span vertical staggered grid, placed below the top list by the translationY set in
     * onChange.
     */
    val mtLinkBottom = MaxHeightRecyclerView(context).apply {
        sizeChangeListener = this@LinkMaxHeightRVLayout
        isNestedScrollingEnabled = true
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        overScrollMode = OVER_SCROLL_NEVER
        layoutManager = object : StaggeredGridLayoutManager(
            /* spanCount = */ 2,
            /* orientation = */ StaggeredGridLayoutManager.VERTICAL
        ) {
            // Empty body, so StaggeredGridLayoutManager's own detach handling does not run when
            // the list leaves the window.
            override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {}
            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: Exception) {
                    Box.dot("LinkBottom Exception! ${e.message}")
                }
            }

            override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
                return try {
                    super.scrollVerticallyBy(dy, recycler, state)
                } catch (e: Throwable) {
                    CommonUtils2.logErrorLine("scrollVerticallyBy error: ", e.message, TAG)
                    0
                }
            }
        }
        layoutManager?.isItemPrefetchEnabled = false
    }

    // Keeps the top list's height in sync with its content range.
    private var mLinkTopGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            // A zero range or a range equal to the cached one leaves the height unchanged, so
            // refreshHeight is not called on every layout pass.
            val linkTopRange = mtLinkTop.computeVerticalScrollRange()
            if (linkTopRange > 0 && mLinkTopScrollRange != linkTopRange) {
                mLinkTopScrollRange = linkTopRange
                mtLinkTop.refreshHeight(linkTopRange)
            }
        }

    init {
        // The bottom list is added second, so it draws over the top list where they overlap.
        addView(mtLinkTop)
        addView(mtLinkBottom)
        // One listener serves both lists, so scrolling and the callbacks reflect whichever list
        // changed last.
        val linkScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any non-idle state marks scrolling, so the block below also runs in the same
                // call.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = true
                    scrollListener?.onScroll(true)
                }
                if (scrolling) {
                    // Only the idle state ends scrolling. While the list is still moving,
                    // linkTopScrollingAtBottom fires on each state change in which the top list is
                    // scrolled to its end.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrolling = false
                        scrollListener?.onScroll(false)
                    } else {
                        if (isLinkTopAtBottom()) {
                            scrollListener?.linkTopScrollingAtBottom()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!scrolling && dy != 0) {
                    scrolling = true
                    scrollListener?.onScroll(true)
                }
                // RecyclerView sends onScrolled with dy 0 after a layout changes the visible
                // range; while nothing is scrolling, those calls become gather.
                if (!scrolling && dy == 0) {
                    scrollListener?.gather()
                }
            }
        }
        mtLinkTop.addOnScrollListener(linkScrollListener)
        mtLinkBottom.addOnScrollListener(linkScrollListener)
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // Forwards to the newer overload with a throwaway consumed array.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, IntArray(2))
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Delta left over after the child scrolled goes through the same routing as a pre-scroll,
        // so the container or the other list can take it.
        onNestedPreScroll(target, dxUnconsumed, dyUnconsumed, consumed, type)
    }

    /**
     * Handles a downward pull (dy < 0) on the bottom list. While that list can still scroll toward
     * its start it consumes 0 and scrolls itself. Otherwise all of dy is consumed: the container's
     * scrollY is reduced first and any excess goes to the top list. Example: scrollY 100 and dy
     * -150 give diff 50, so the container returns to 0 and the top list scrolls by -50. At scrollY
     * 0 the top list takes dy or, if it is already at its start, a type 1 fling is stopped.
     */
    private fun onBottomPull(target: View, dy: Int, consumed: IntArray, type: Int) {
        when (onCountBottomState()) {
            STATE_FIX, STATE_TOP -> {
                consumed[1] = dy
                if (super.getScrollY() > 0) {
                    val diff = -dy - super.getScrollY()
                    if (diff > 0) {
                        scrollBy(0, -super.getScrollY())
                        scrollLinkedList(mtLinkTop, -diff)
                    } else {
                        scrollBy(0, dy)
                    }
                } else {
                    when (onCountTopState()) {
                        STATE_FIX, STATE_TOP -> {
                            if (type == 1) {
                                (target as NestedScrollingChild2).stopNestedScroll(type)
                            }
                        }

                        STATE_BOTTOM, STATE_CENTER -> scrollLinkedList(mtLinkTop, dy)
                    }
                }
            }

            STATE_BOTTOM, STATE_CENTER -> consumed[1] = 0
        }
    }

    /**
     * Handles an upward drag (dy > 0) on the bottom list. space is how much of the top list is
     * still in view; the container takes up to that much and reports only that as consumed.
     * Example: top height 800, scrollY 600 and dy 300 give space 200, so 200 is consumed and 100
     * is left for the list. Once space is used up, a bottom list at its end consumes all of dy and
     * a type 1 fling stops; otherwise 0 is consumed.
     */
    private fun onBottomUp(target: View, dy: Int, consumed: IntArray, type: Int) {
        val space = mtLinkTop.height - super.getScrollY()
        if (space > 0) {
            if (dy > space) {
                consumed[1] = space
                scrollBy(0, space)
            } else {
                consumed[1] = dy
                scrollBy(0, dy)
            }
        } else {
            when (onCountBottomState()) {
                STATE_FIX, STATE_BOTTOM -> {
                    if (type == 1) {
                        (target as NestedScrollingChild2).stopNestedScroll(type)
                    }
                    consumed[1] = dy
                }

                STATE_TOP, STATE_CENTER -> consumed[1] = 0
            }
        }
    }

    /**
     * Returns FIX when the list has no adapter, no items, no height, or cannot scroll either way.
     * It returns TOP when the list can only scroll toward its end, BOTTOM when it can only scroll
     * toward its start, and CENTER when it can scroll both ways.
     */
    private fun onCountBottomState() =
        if (mtLinkBottom.adapter == null || mtLinkBottom.adapter!!.itemCount == 0 || mtLinkBottom.height <= 0) {
            STATE_FIX
        } else {
            val top = mtLinkBottom.canScrollVertically(-1)
            val bottom = mtLinkBottom.canScrollVertically(1)
            if (top) {
                if (bottom) {
                    STATE_CENTER
                } else {
                    STATE_BOTTOM
                }
            } else {
                if (bottom) {
                    STATE_TOP
                } else {
                    STATE_FIX
                }
            }
        }

    /**
     * Same classification for the top list.
     */
    private fun onCountTopState() =
        if (mtLinkTop.adapter == null || mtLinkTop.adapter!!.itemCount == 0 || mtLinkTop.height <= 0) {
            STATE_FIX
        } else {
            val top = mtLinkTop.canScrollVertically(-1)
            val bottom = mtLinkTop.canScrollVertically(1)
            if (top) {
                if (bottom) {
                    STATE_CENTER
                } else {
                    STATE_BOTTOM
                }
            } else {
                if (bottom) {
                    STATE_TOP
                } else {
                    STATE_FIX
                }
            }
        }

    /**
     * Moves the list that is not under the finger. onStartNestedScroll suppresses that list's
     * layout, and RecyclerView ignores scrollBy while layout is suppressed, so suppression is
     * lifted for the call and the previous state is restored after it.
     */
    private fun scrollLinkedList(list: RecyclerView, dy: Int) {
        val suppressed = list.isLayoutSuppressed
        list.suppressLayout(false)
        list.scrollBy(0, dy)
        list.suppressLayout(suppressed)
    }

    /**
     * Gives both lists the container height as maxHeight only once, while both are still 0. Later
     * size changes keep the first value.
     */
    private fun onInitMaxHeight(h: Int) {
        if (h > 0 && mtLinkTop.maxHeight == 0 && mtLinkBottom.maxHeight == 0) {
            mtLinkTop.maxHeight = h
            mtLinkBottom.maxHeight = h
        }
    }

    /**
     * Handles a downward pull on the top list. While the container is scrolled, it gives back up
     * to its scrollY: scrollY 100 and dy -150 consume -100, return the container to 0 and leave
     * -50 for the list. At scrollY 0 the top list scrolls itself unless it is already at its
     * start, in which case all of dy is consumed and a type 1 fling is stopped.
     */
    private fun onTopPull(target: View, dy: Int, consumed: IntArray, type: Int) {
        if (super.getScrollY() <= 0) {
            when (onCountTopState()) {
                STATE_FIX, STATE_TOP -> {
                    if (type == 1) {
                        (target as NestedScrollingChild2).stopNestedScroll(type)
                    }
                    consumed[1] = dy
                }

                STATE_BOTTOM, STATE_CENTER -> consumed[1] = 0
            }
        } else {
            if (-dy > super.getScrollY()) {
                consumed[1] = -super.getScrollY()
                scrollBy(0, -super.getScrollY())
            } else {
                consumed[1] = dy
                scrollBy(0, dy)
            }
        }
    }

    /**
     * Handles an upward drag on the top list in stages. First the container scrolls up to
     * maxScrollRange: with maxScrollRange 200, scrollY 150 and dy 100 it takes 50, and mDy keeps
     * the other 50; if all of dy fits under the limit, the method stops there. If the top list can
     * still scroll toward its end, only the container's share is consumed. Otherwise all of dy is
     * consumed, the container keeps scrolling until the top list is out of view, and the excess
     * goes to the bottom list, or stops a type 1 fling if that list is at its end.
     */
    private fun onTopUp(target: View, dy: Int, consumed: IntArray, type: Int) {
        var mDy = dy
        if (super.getScrollY() < maxScrollRange) {
            if (super.getScrollY() + dy > maxScrollRange) {
                mDy = super.getScrollY() + dy - maxScrollRange
                consumed[1] = maxScrollRange - super.getScrollY()
                scrollBy(0, maxScrollRange - super.getScrollY())
            } else {
                consumed[1] = dy
                scrollBy(0, dy)
                return
            }
        }
        when (onCountTopState()) {
            STATE_FIX, STATE_BOTTOM -> consumed[1] = dy
            STATE_TOP, STATE_CENTER -> {
                consumed[1] = dy - mDy
                return
            }
        }
        val space = mtLinkTop.height - super.getScrollY()
        if (space > 0) {
            if (mDy > space) {
                scrollBy(0, space)
                scrollLinkedList(mtLinkBottom, mDy - space)
            } else {
                scrollBy(0, mDy)
            }
        } else {
            when (onCountBottomState()) {
                STATE_FIX, STATE_BOTTOM -> {
                    if (type == 1) {
                        (target as NestedScrollingChild2).stopNestedScroll(type)
                    }
                }

                STATE_TOP, STATE_CENTER -> scrollLinkedList(mtLinkBottom, mDy)
            }
        }
    }

    /**
     * The direction argument is never read. The result is false only when scrollY is 0 or less and
     * both lists are FIX or TOP, meaning neither can scroll toward its start.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        if (super.getScrollY() <= 0) {
            when (onCountTopState()) {
                STATE_FIX, STATE_TOP -> {
                    when (onCountBottomState()) {
                        STATE_FIX, STATE_TOP -> {
                            return false
                        }

                        STATE_BOTTOM, STATE_CENTER -> {
                            return true
                        }
                    }
                }

                STATE_BOTTOM, STATE_CENTER -> return true
            }
        } else {
            return true
        }
        return true
    }

    /**
     * The local isBottom (both lists FIX or TOP) is passed as the first argument, and isTop (both
     * lists FIX or BOTTOM) as the second.
     */
    fun checkIsTopAndBottom(next: (isTop: Boolean, isBottom: Boolean) -> Unit) {
        val isTopState = onCountTopState()
        val isBottomState = onCountBottomState()
        val isTop = (isTopState == STATE_FIX || isTopState == STATE_BOTTOM) &&
                (isBottomState == STATE_FIX || isBottomState == STATE_BOTTOM)
        val isBottom = (isTopState == STATE_FIX || isTopState == STATE_TOP) &&
                (isBottomState == STATE_FIX || isBottomState == STATE_TOP)
        next(isBottom, isTop)
    }

    /**
     * Combined position from the last onNestedPreScroll, or 0 before the first one.
     */
    val allScrollY get() = scroll?.scrollY ?: 0

    /**
     * Returns false until the container has a size. It returns true when the top list has no
     * range, fits entirely, or has an offset of at least half the smaller of its scrollable
     * distance and its extent. Example: range 3000 and extent 1000 give min(2000, 1000) = 1000, so
     * an offset of 500 or more returns true.
     */
    fun isBottomNeedLink(): Boolean {
        if (height <= 0 || measuredHeight <= 0) {
            return false
        }
        val linkTopScrollRange = mtLinkTop.computeVerticalScrollRange()
        if (linkTopScrollRange <= 0) {
            return true
        }
        val linkTopScrollExt = mtLinkTop.computeVerticalScrollExtent()
        val linkTopScrollOffset = mtLinkTop.computeVerticalScrollOffset()
        if (linkTopScrollExt == linkTopScrollRange || linkTopScrollOffset >= ((linkTopScrollRange - linkTopScrollExt)
                .coerceAtMost(linkTopScrollExt)) * 0.5f
        ) {
            return true
        }
        return false
    }

    /**
     * Same guards as isBottomNeedLink, but true only once extent plus offset reaches the range,
     * meaning the top list is scrolled to its end.
     */
    fun isLinkTopAtBottom(): Boolean {
        if (height <= 0 || measuredHeight <= 0) {
            return false
        }
        val linkTopScrollRange = mtLinkTop.computeVerticalScrollRange()
        if (linkTopScrollRange <= 0) {
            return true
        }
        val linkTopScrollExt = mtLinkTop.computeVerticalScrollExtent()
        val linkTopScrollOffset = mtLinkTop.computeVerticalScrollOffset()
        if (linkTopScrollExt == linkTopScrollRange || linkTopScrollExt + linkTopScrollOffset >= linkTopScrollRange) {
            return true
        }
        return false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is registered only while attached and is removed in onDetachedFromWindow.
        mtLinkTop.viewTreeObserver.addOnGlobalLayoutListener(mLinkTopGlobalLayoutListener)
    }

    /**
     * Called by either list through SizeChange. It places the bottom list directly under the top
     * list's current height. While the bottom list is hidden or has no height, the last offset
     * stays.
     */
    override fun onChange() {
        val linkTop = mtLinkTop
        val linkBottom = mtLinkBottom
        if (linkBottom.visibility == VISIBLE && linkBottom.height > 0) {
            val surplus = linkTop.height.toFloat()
            linkBottom.translationY = surplus
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mtLinkTop.viewTreeObserver.removeOnGlobalLayoutListener(mLinkTopGlobalLayoutListener)
    }

    /**
     * On ACTION_DOWN, records whether a scroll was running, stops the fling on the list touched
     * last, and clears scrolling. If that down landed while a fling was marked, the matching up or
     * cancel is intercepted, so children receive a cancel instead of the up.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val action = e.actionMasked
        when (action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (downScrollState && fling) {
                    return true
                }
            }

            MotionEvent.ACTION_DOWN -> {
                downScrollState = scrolling

                if (fling) {
                    if (isTouchTop) {
                        mtLinkTop.stopScroll()
                    } else {
                        mtLinkBottom.stopScroll()
                    }
                }
                scrolling = false
            }

            else -> {
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Padding is forced back to zero after every measure and in onSizeChanged.
        setPadding(0, 0, 0, 0)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Flings stay with the child list. The parent takes part only through the type 1 nested
        // scroll calls the fling produces.
        return false
    }

    /**
     * Entry point for every nested delta. It publishes a Scroll with the container's scrollY plus
     * both lists' getScollYDistance, then routes by the sign of dy and by isTouchTop. The
     * horizontal share is never consumed, and a dy of 0 is only published.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val scroll = Scroll(
            super.getScrollY() + mtLinkTop.getScollYDistance() + mtLinkBottom.getScollYDistance(),
            dy
        )
        this.scroll = scroll
        scrollListener?.onScroll(scroll)
        consumed[0] = 0
        if (dy > 0) {
            if (isTouchTop) {
                onTopUp(target, dy, consumed, type)
            } else {
                onBottomUp(target, dy, consumed, type)
            }
        } else if (dy < 0) {
            if (isTouchTop) {
                onTopPull(target, dy, consumed, type)
            } else {
                onBottomPull(target, dy, consumed, type)
            }
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, nestedScrollAxes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes, type)
    }

    /**
     * Positions the container through super.scrollTo, skipping the clamping override. The init
     * call jumps to scroll.scrollY; other calls add scroll.dy, stop at 0 and have no upper bound.
     */
    fun onScroll(scroll: Scroll, isInit: Boolean) {
        if (isInit) {
            super.scrollTo(0, scroll.scrollY)
        } else {
            val y = super.getScrollY() + scroll.dy
            if (y < 0) {
                super.scrollTo(0, 0)
            } else {
                super.scrollTo(0, y)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h != 0) {
            onInitMaxHeight(h)
        }
        setPadding(0, 0, 0, 0)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Only vertical scrolls are accepted. The list not under the finger keeps its layout
        // suppressed until onStopNestedScroll releases it.
        val accept = nestedScrollAxes and SCROLL_AXIS_VERTICAL != 0

        isTouchTop = target != mtLinkBottom
        if (isTouchTop) {
            mtLinkBottom.suppressLayout(accept)
        } else {
            mtLinkTop.suppressLayout(accept)
        }
        return accept
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        fling = type != 1
        if (isTouchTop) {
            mtLinkBottom.suppressLayout(false)
        } else {
            mtLinkTop.suppressLayout(false)
        }
        parentHelper.onStopNestedScroll(target, type)
    }

    fun refreshRVFlingVelocityFactor(factor: Float) {
        mtLinkTop.refreshFlingVelocityFactor(factor)
        mtLinkBottom.refreshFlingVelocityFactor(factor)
    }

    /**
     * Scrolls the top list directly, without the suppression handling in scrollLinkedList.
     */
    fun scroll(y: Int) {
        mtLinkTop.scrollBy(0, y)
    }

    /**
     * View.scrollBy goes through this method, so every container scroll from the handlers is
     * clamped here. maxY is how far the stacked lists extend past the container: top 800, bottom
     * 1200 and height 1500 give 500. Above maxScrollRange, y is held within 0..maxY and goes to 0
     * if either list is hidden. At or below maxScrollRange, y is capped at maxScrollRange only
     * when the lists fit (maxY <= 0), and x is replaced by 0.
     */
    override fun scrollTo(x: Int, y: Int) {
        if (super.getScrollY() > maxScrollRange) {
            if (y > 0 && mtLinkTop.isVisible && mtLinkBottom.isVisible) {
                val maxY = mtLinkTop.height + mtLinkBottom.height - height
                if (maxY <= 0) {
                    super.scrollTo(x, 0)
                } else {
                    super.scrollTo(x, if (y > maxY) maxY else y)
                }
            } else {
                super.scrollTo(x, 0)
            }
        } else {
            val maxY = mtLinkTop.height + mtLinkBottom.height - height
            if (maxY <= 0) {
                super.scrollTo(0, if (y >= maxScrollRange) maxScrollRange else y)
            } else {
                super.scrollTo(0, y)
            }
        }
    }

    /**
     * Acts only while the container is not scrolled. It jumps the top list to its first item and
     * then starts a smooth scroll.
     */
    fun smoothScrollToTop() {
        if (super.getScrollY() <= 0) {
            mtLinkTop.scrollToPosition(0)
            mtLinkTop.smoothScrollToPosition(Int.MIN_VALUE)
        }
    }

    /**
     * Receives state changes from the shared list listener and each delta from onNestedPreScroll.
     */
    interface ScrollListener {
        // 滑动状态
        fun onScroll(isScrolling: Boolean)
        /**
         * Called on every onNestedPreScroll with the combined position and that call's dy.
         */
        fun onScroll(scroll: Scroll)

        // 通知布局
        fun linkTopScrollingAtBottom()
        /**
         * Called for onScrolled callbacks with dy 0 that arrive while nothing is scrolling.
         */
        fun gather()
    }

    companion object {

        private const val TAG: String = "LinkMaxHeightRVLayout"

        // Scroll position states of a linked list
        private const val STATE_FIX: Int = 0
        /**
         * TOP is at the start with more content below, BOTTOM is at the end, CENTER is scrollable
         * both ways, and FIX is empty, unsized or not scrollable.
         */
        private const val STATE_TOP: Int = 1
        private const val STATE_BOTTOM: Int = 2
        private const val STATE_CENTER: Int = 3
    }
}
