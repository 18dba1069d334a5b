/*
 * A FrameLayout that is both a nested-scroll parent for a scrolling child and a nested-scroll
 * child of its own ancestor. On each vertical pre-scroll it reports the intended position to
 * scrollListener, then scrolls itself between 0 and topMaxScrollRange first. Leftover distance
 * goes to the ancestor through childHelper only when this view is back at 0 and
 * isForwardingToParent is set. That flag is cleared at each scroll start, set by a downward pull
 * with the child at its top, and cleared when the ancestor consumes nothing of an upward leftover.
 * onScroll lets outside code move this view directly.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import com.hihonor.android.magicui.bean.Scroll

/**
 * 嵌套滑动容器
 * 主要功能是分发子类滚动事件
 */
class NestedScrollParent(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent3 {

    var scrollRange = 0

    private val childHelper: NestedScrollingChildHelper

    //向上滚动时自身可滚动的最大距离
    var topMaxScrollRange = 0

    private val parentHelper: NestedScrollingParentHelper

    /**
     * Persists across pre-scroll events within one gesture, so forwarding continues once started.
     */
    private var isForwardingToParent = false

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * 嵌套接口
     */
    interface OnScrollChangeListener {
        /**
         * 监听滑动
         */
        fun onScroll(scroll: Scroll)
    }

    init {
        // 开启 父 view 滚动支持
        parentHelper = NestedScrollingParentHelper(this)
        // 开启 子view 滚动支持
        childHelper = NestedScrollingChildHelper(this)
        // Both flags must be on, or dispatchNestedPreScroll cannot reach the ancestor.
        isNestedScrollingEnabled = true
        childHelper.isNestedScrollingEnabled = true
    }

    var scrollListener: OnScrollChangeListener? = null

    override fun onNestedScrollAccepted(
        child: View,
        target: View,
        axes: Int,
        type: Int
    ) {
        // Starting its own nested scroll here gives the later dispatchNestedPreScroll calls a
        // registered ancestor.
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
        childHelper.startNestedScroll(axes, type)
    }

    /**
     * This overload is empty, so leftover distance after the child scrolls is neither consumed nor
     * forwarded. The six-argument overload below routes here with a throwaway array.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {

    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        onNestedScroll(
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            IntArray(2)
        )
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        //滚动控制
        var consumedNow = 0
        // The listener gets the unclamped target position and raw dy, so scrollY + dy may be
        // negative or beyond topMaxScrollRange.
        scrollListener?.onScroll(Scroll(scrollY + dy, dy))
        if (dy > 0 && scrollY < topMaxScrollRange) {//向上滚动，最多到topMaxScrollRange
            // For example, scrollY 80, top 100 and dy 50 consume 20, leaving 30.
            consumedNow = if (scrollY + dy > topMaxScrollRange) topMaxScrollRange - scrollY else dy
            scrollBy(0, consumedNow)
        } else if (dy < 0 && scrollY > 0) {//滑动回初始位置
            // For example, scrollY 30 and dy -50 consume -30 to return to 0, leaving -20.
            consumedNow = if (scrollY < -dy) -scrollY else dy
            scrollBy(0, consumedNow)
        }
        // Distance this view could not take, with the same sign as dy.
        val lastConsume = dy - consumedNow

        if (lastConsume != 0) {//还有未消耗的位移

            if (scrollY == 0) {//当前容器已回到初始位置

                // A downward leftover while the child is at its top starts forwarding to the
                // ancestor.
                if (lastConsume < 0 && target.scrollY == 0) {
                    isForwardingToParent = true;
                }
                if (isForwardingToParent) {
                    //传递给父容器
                    val tem = intArrayOf(0, 0)
                    childHelper.dispatchNestedPreScroll(0, lastConsume, tem, null, type)
                    // An upward leftover the ancestor does not take ends forwarding.
                    if (lastConsume > 0 && tem[1] == 0) {//父容器未消耗时停止转发
                        isForwardingToParent = false
                    }
                    //加上自己的滑动
                    consumed[1] = consumedNow + tem[1]
                } else {
                    consumed[1] = consumedNow
                }
            } else {
                consumed[1] = consumedNow
            }
        } else {
            consumed[1] = consumedNow

        }


    }


    override fun onStartNestedScroll(
        child: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // 只监听竖直方向滚动
        isForwardingToParent = false
        // Only vertical scrolls are accepted; the flag resets for each new gesture.
        return (axes and SCROLL_AXIS_VERTICAL) != 0
    }

    fun onScroll(scroll: Scroll, isInit: Boolean) {
        // With isInit the view jumps to the absolute scroll.scrollY unclamped. Otherwise dy is
        // added and only the lower bound of 0 is enforced, so 20 + (-50) gives 0.
        if (isInit) {
            scrollTo(0, scroll.scrollY)
        } else {
            val lastScroll = scrollY + scroll.dy
            if (lastScroll < 0) {
                scrollTo(0, 0)
            } else {
                scrollTo(0, lastScroll)
            }

        }
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        // Both helpers are stopped so the parent and child nested-scroll states end together.
        parentHelper.onStopNestedScroll(target, type)
        childHelper.stopNestedScroll(type)

    }
}
