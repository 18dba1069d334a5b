/*
 * Lays out banner items in one horizontal row that wraps around, so scrolling past the last
 * position continues with position 0 and the reverse. onInit must supply the screen width, gap,
 * margin and item size before the first layout. onLayoutChildren builds the starting row only
 * once, until onResetInit clears the flag. After that, scrollHorizontallyBy moves the row, fills
 * the incoming edge through onFill and recycles views that have left the screen. BannerSnapHelper
 * reads the public size fields to find the slot an item should rest in.
 */
package com.hihonor.android.magicui.view.banner

import android.graphics.PointF
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.magicui.box.Box

/**
 * BannerLooperLayout 核心类
 */
internal class BannerLooperLayoutManager : RecyclerView.LayoutManager(),
    RecyclerView.SmoothScroller.ScrollVectorProvider {

    // View标准宽高, 整个轮播区域宽高
    var mateWidth = 0
    var mateHeight = 0
    /**
     * Width in px of the scroll area; onFill fills up to it and onRecyclerHideView drops views
     * beyond it.
     */
    var screen = 0

    // 是否初始化
    private var init = false

    /**
     * 间隙值
     */
    var space = 0

    /**
     * 边距
     */
    var margin = 0

    /**
     * bind初始化
     */
    fun onInit(
        inputScreen: Int, inputSpace: Int, inputMargin: Int, inputWidth: Int, inputHeight: Int
    ) {
        this.screen = inputScreen
        this.space = inputSpace
        this.margin = inputMargin
        this.mateWidth = inputWidth
        this.mateHeight = inputHeight
    }

    /**
     * 重写需要继承的基础方法
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // Every child gets the fixed size mateWidth x mateHeight, the same size layoutDecorated
        // uses below.
        return RecyclerView.LayoutParams(mateWidth, mateHeight)
    }

    /**
     * 初始化add view到recyclerView中
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val itemCount = itemCount
        // Returning early on every later pass means a data change does not rebuild the row until
        // onResetInit has been called.
        if (init || itemCount <= 0 || state.isPreLayout) return
        init = true
        // 初始化第一个View
        try {
            detachAndScrapAttachedViews(recycler)
            val preView = recycler.getViewForPosition(if (itemCount > 1) itemCount - 2 else 0)
            removeAndRecycleView(preView, recycler)

            // 顺序初始化View
            var viewLeft = space + margin * 2
            // The last position goes to the left of the first slot, with its right edge at margin
            // * 2, so a tail of it shows before position 0.
            val firstView = recycler.getViewForPosition(itemCount - 1)
            addView(firstView)
            measureChild(firstView, 0, 0)
            layoutDecorated(firstView, margin * 2 - mateWidth, 0, margin * 2, mateHeight)
            // With space 16, margin 24, width 300 and screen 1080, positions 0 to 3 land at left
            // edges 64, 380, 696 and 1012, and viewLeft then reaches 1328 and stops the loop; when
            // itemCount runs out first, positions restart from 0.
            while (viewLeft < screen) {
                for (i in 0 until itemCount) {
                    // 顺序进行一次添加, 添加到screen宽度为止
                    val view = recycler.getViewForPosition(i)
                    addView(view)
                    measureChild(view, 0, 0)
                    layoutDecorated(view, viewLeft, 0, viewLeft + mateWidth, mateHeight)
                    viewLeft += mateWidth + space
                    if (viewLeft >= screen) {
                        break
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Any error is only logged; init stays true, so no second attempt is made until
            // onResetInit.
            Box.dot("BannerLooperLayout Exception!")
        }
    }

    /**
     * onFill方法,添加或者移除view到最前面或者最后面, 并支持了循环(根据rv的position)
     * @delta X偏移量
     */
    private fun onFill(delta: Int, recycler: RecyclerView.Recycler): Int {
        try {
            // Scrolling with delta > 0 appends at the right for as long as the last child's right
            // edge is at or inside screen, placing each new view space px after it.
            if (delta > 0) {
                // 负向滑动
                var num = 0
                while (true) {
                    if (num++ >= itemCount + 2) { // 最多尝试itemCount + 2次; 正常不会到这里的
                        break
                    }
                    // 尝试从最后面取view
                    val existLastView = getChildAt(childCount - 1) ?: break
                    if (existLastView.right > screen) {
                        break
                    }
                    // 计算下一个position, 到末尾时循环到0
                    val existPosition = getPosition(existLastView)
                    // Wraps forward: with 5 items, position 4 is followed by 0.
                    val nextPosition = if (existPosition == itemCount - 1) {
                        0
                    } else {
                        existPosition + 1
                    }
                    val viewLeft = existLastView.right + space
                    val nextView: View = recycler.getViewForPosition(nextPosition)
                    addView(nextView)
                    measureChild(nextView, 0, 0)
                    layoutDecorated(nextView, viewLeft, 0, viewLeft + mateWidth, mateHeight)
                }
            } else { // 正向滑动
                var num = 0
                while (true) {
                    if (num++ >= itemCount + 2) { // 最多尝试itemCount + 2次; 正常不会到这里的
                        break
                    }
                    // 尝试从最前面取view
                    val existFirstView = getChildAt(0) ?: break
                    // The mirror case prepends at the left for as long as the first child's left
                    // edge is at 0 or more.
                    if (existFirstView.left < 0) {
                        break
                    }
                    // 计算上一个position, 到开头时循环到末尾
                    val existPosition = getPosition(existFirstView)
                    val previousPosition = if (existPosition == 0) {
                        // Subtracting 1 from itemCount or from the position wraps backward: with 5
                        // items, position 0 is preceded by 4.
                        itemCount
                    } else {
                        existPosition
                    } - 1
                    val viewRight = existFirstView.left - space
                    val previousView: View = recycler.getViewForPosition(previousPosition)
                    addView(previousView, 0)
                    measureChild(previousView, 0, 0)
                    layoutDecorated(
                        previousView, viewRight - mateWidth, 0, viewRight, mateHeight
                    )
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Box.dot("BannerLooperLayout onFill Exception!")
        }
        // Returns delta unchanged, so the caller sees 0 only when it passed 0.
        return delta
    }

    /**
     * 隐藏RV中已经看不到的view(移除至缓存)
     * @delta X偏移量
     */
    private fun onRecyclerHideView(delta: Int, recycler: RecyclerView.Recycler) {
        // 循环隐藏看不见的View
        for (i in childCount - 1 downTo 0) {
            // Walks from the last index down, so removing a child does not shift the indices still
            // to be visited.
            val view = getChildAt(i)
            view ?: continue
            // Only the edge that content is leaving is checked: for delta > 0 a view must be
            // wholly past the left edge, and for delta < 0 wholly past screen.
            if (delta > 0 && view.right < 0) { // 负向滑动
                removeAndRecycleView(view, recycler)
            } else if (delta < 0 && view.left > screen) { // 正向滑动
                removeAndRecycleView(view, recycler)
            }
        }
    }

    /**
     * 下面为系统默认方法的重写
     */
    override fun scrollHorizontallyBy(
        dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State
    ): Int {
        if (dx == 0) {
            return 0
        }
        // 解决item超级滑动平稳
        val max = screen / 4
        // With screen 1080, max is 270, so dx 500 becomes 270 and dx -40 stays -40; a screen
        // narrower than 4 px gives 0 and the method returns 0.
        val maxDelta = if (dx > 0) {
            Math.min(dx, max)
        } else {
            Math.max(dx, -max)
        }
        // Filling before the shift puts a view on the incoming side so it can slide into view.
        val realDelta = onFill(maxDelta, recycler)
        if (realDelta == 0) {
            return 0
        }
        // Content moves opposite to dx: a positive dx shifts children left.
        offsetChildrenHorizontal(realDelta * -1)
        onRecyclerHideView(maxDelta, recycler)
        // A second fill closes any gap that the shift and the recycling opened at the edge.
        onFill(maxDelta, recycler)
        // Returns the clamped amount; RecyclerView counts only that much as consumed.
        return realDelta
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        val childCount = childCount
        if (childCount <= 0) return null
        // Points left (-1) when the target lies before the first child's adapter position,
        // otherwise right.
        val firstChildPos = getPosition(getChildAt(0)!!)
        val direction = if (targetPosition < firstChildPos) -1F else 1F
        return PointF(direction, 0F)
    }

    fun onResetInit() {
        // Lets the next onLayoutChildren rebuild the row from scratch.
        init = false
    }
}
