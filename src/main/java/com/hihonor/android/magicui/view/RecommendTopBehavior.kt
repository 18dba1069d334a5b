/*
 * Moves the whole CoordinatorLayout by scrollY ahead of nested scrolls, so the top list slides up
 * to child.height - pinHeight and back down to zero. onStartNestedScroll records the target's
 * class and reports whether everything is at its top. onNestedPreScroll consumes dy by scrolling
 * the layout, stops flings at the limits and notifies the listener. onStopNestedScroll reports the
 * end of motion and resets the scroll state. The flags shared by these callbacks let a touch that
 * arrives during a fling stop it, and the following ACTION_UP is then intercepted.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.magicui.bean.Scroll

class RecommendTopBehavior @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<MaxHeightRecyclerView>(context, attrs) {
    /**
     * Set when a touch interrupts a non-touch scroll; cleared by the next ACTION_UP or the next
     * normally handled pre-scroll.
     */
    private var touchStopScroll: Boolean = false
    private var isFling: Boolean = false
    /**
     * -1 while no nested scroll runs; otherwise the type of the last handled pre-scroll.
     */
    private var scrollType: Int = -1
    private var isTouch: Boolean = false
    /**
     * Class name of the current nested scroll target, checked on ACTION_UP against
     * RecommendNestedScroll.name.
     */
    private var targetClass: String? = null

    /**
     * The layout's scrollY is capped at child.height - pinHeight, for example 800 - 200 = 600, but
     * only when haveWaterfallFlow is true.
     */
    var pinHeight: Int = 0
    var foldHeight: Int = 0

    /**
     * When false, scrolling the content upward never moves the layout; the child is just stopped
     * at its bottom.
     */
    var haveWaterfallFlow = false

    interface ScrollListener {
        fun onPin(isPin: Boolean)
        fun onScroll(moving: Boolean)
        fun onScroll(scroll: Scroll)
        fun linkTopScrollingAtBottom(isTop: Boolean, isBottom: Boolean = false)
    }

    /**
     * When false, every pre-scroll is fully consumed and both lists are stopped.
     */
    var enableScrollY = true

    var scrollListener: ScrollListener? = null

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: MaxHeightRecyclerView,
        ev: MotionEvent
    ): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTouch = true
            }

            MotionEvent.ACTION_MOVE -> {
                isTouch = true
            }

            MotionEvent.ACTION_UP -> {
                isTouch = false
                // Returning true after a touch stopped a fling makes the children receive a cancel
                // instead of the release, except for RecommendNestedScroll targets.
                if (touchStopScroll) {
                    touchStopScroll = false
                    if (targetClass != RecommendNestedScroll.name) {
                        return true
                    }
                }
            }

            else -> {

            }
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: MaxHeightRecyclerView,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        // isFling lets a touch-type stop in onStopNestedScroll still report the list as moving.
        isFling = true
        isTouch = false
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: MaxHeightRecyclerView,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        targetClass = target::class.java.name
        if (target == child) {
            // Reported as at top only if the layout is unscrolled and the list cannot scroll
            // further up.
            val status = coordinatorLayout.scrollY == 0 && !target.canScrollVertically(-1)
            scrollListener?.linkTopScrollingAtBottom(status)
        } else {
            val status = coordinatorLayout.scrollY == 0 && !child.canScrollVertically(-1)
                    && !target.canScrollVertically(-1)
            scrollListener?.linkTopScrollingAtBottom(status)
        }
        // Accepts vertical nested scrolls only.
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: MaxHeightRecyclerView,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        if (!enableScrollY) {
            coordinatorLayout.scrollBy(0, 0)
            consumed[1] = dy
            child.stopScroll()
            if (target is RecyclerView) {
                target.stopScroll()
            }
            return
        }
        // Handles the scroll normally unless the last pre-scroll was TYPE_NON_TOUCH and this call
        // is touch-type or a finger is down; that case goes to the stop branch.
        if ((type != ViewCompat.TYPE_TOUCH && !isTouch) || (scrollType != ViewCompat.TYPE_NON_TOUCH)) {
            scrollType = type
            touchStopScroll = false
            val layoutScrollY = coordinatorLayout.scrollY
            if (dy > 0) {
                if (!child.canScrollVertically(1)) {
                    if (haveWaterfallFlow) {
                        // Example: height 800, pinHeight 200, limit 600; at scrollY 550 with dy
                        // 80, the layout stops at 600 and consumes 50, leaving 30 to the target.
                        if (layoutScrollY != (child.height - pinHeight)) {
                            if ((layoutScrollY + dy) <= (child.height - pinHeight)) {
                                coordinatorLayout.scrollBy(0, dy)
                                consumed[1] = dy
                            } else if ((layoutScrollY + dy) > (child.height - pinHeight)) {
                                coordinatorLayout.scrollTo(0, (child.height - pinHeight))
                                consumed[1] = (child.height - pinHeight) - layoutScrollY
                            }
                        } else {
                            child.stopScroll()
                        }
                    } else {
                        child.stopScroll()
                    }
                }
                // When the layout is at its limit and a separate RecyclerView target has reached
                // its end, its fling is stopped.
                if (target != child) {
                    if (!target.canScrollVertically(1)) {
                        if (target is RecyclerView) {
                            if (layoutScrollY >= (child.height - pinHeight)) {
                                target.stopScroll()
                            }
                        }
                    }
                }
            } else {
                // Scrolling toward the top: a separate target that can still scroll up keeps the
                // whole dy, and no listener is called.
                if (target != child) {
                    if (target.canScrollVertically(-1)) {
                        return
                    }
                }
                // Example: scrollY 100, dy -150; the layout scrolls back by 100 and consumes -100,
                // and the other -50 is applied to the child when the target is a different view.
                if ((layoutScrollY + dy) >= 0) {
                    coordinatorLayout.scrollBy(0, dy)
                    consumed[1] = dy
                } else if (layoutScrollY != 0) {
                    var remainingScrollY = -layoutScrollY
                    coordinatorLayout.scrollBy(0, remainingScrollY)
                    consumed[1] = remainingScrollY
                    remainingScrollY = (layoutScrollY + dy)
                    if (target != child) {
                        child.scrollBy(0, remainingScrollY)
                    }
                } else {
                    if (target != child) {
                        child.scrollBy(0, dy)
                    }
                }
                // With the layout and the top list both at their tops, a fling on a RecyclerView
                // target is stopped.
                if (coordinatorLayout.scrollY == 0) {
                    if (!child.canScrollVertically(-1)) {
                        if (target is RecyclerView) {
                            target.stopScroll()
                        }
                    }
                }
            }
            // Pin state uses the scrollY from before this scroll plus dy, so 550 + 80 >= 600
            // reports pinned.
            if (haveWaterfallFlow) {
                if ((layoutScrollY + dy) >= (child.height - pinHeight)) {
                    scrollListener?.onPin(true)
                } else {
                    scrollListener?.onPin(false)
                }
            }
            scrollListener?.onScroll(true)

            scrollListener?.let {
                val layoutScrollY = coordinatorLayout.scrollY
                // Total distance is the layout's offset plus the child's estimated inner offset.
                val totalScrollDistance = layoutScrollY + child.getScollYDistance()
                scrollListener?.onScroll(Scroll(totalScrollDistance, dy))
            }
        } else {
            // A touch scroll arrived while a non-touch scroll was running: stop it
            consumed[1] = dy
            coordinatorLayout.scrollTo(0, coordinatorLayout.scrollY)
            if (target is RecyclerView) {
                target.stopScroll()
            } else if (target is NestedScrollView) {
                target.onStopNestedScroll(target, type)
            }
            // Marks the scroll as touch-driven so later touch pre-scrolls take the normal path.
            scrollType = ViewCompat.TYPE_TOUCH
            touchStopScroll = true
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: MaxHeightRecyclerView,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
        // A touch-type stop reports onScroll(isFling), so a fling that continues after the finger
        // lifts still counts as moving.
        when (type) {
            ViewCompat.TYPE_NON_TOUCH -> {
                scrollListener?.onScroll(false)
            }

            else -> {
                scrollListener?.onScroll(isFling)
            }
        }
        // Resets so the next gesture starts with no scroll type and no fling.
        scrollType = -1
        isFling = false
    }

    fun setScrollingListener(listener: ScrollListener?) {
        scrollListener = listener
    }

}
