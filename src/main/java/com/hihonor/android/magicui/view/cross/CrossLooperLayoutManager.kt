/*
 * Lays out adapter items in two horizontal rows that scroll sideways without end, with positions
 * wrapping from the last item back to the first. onInit supplies the geometry, and
 * onLayoutChildren places the first screen once. On each scrollHorizontallyBy call, onFill adds
 * views at the leading edge, every child is shifted, and onRecyclerHideView recycles views that
 * left the screen. Items alternate between the top row (top 0) and the bottom row (top maxHeight +
 * verSpace), and a view's row is later read back from its top coordinate. maxHeight is shared by
 * all of these and grows as taller children are measured.
 */
package com.hihonor.android.magicui.view.cross

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider
import com.hihonor.android.magicui.box.Box

/**
 * @Description 自定义无限循环的LayoutManager
 */
class CrossLooperLayoutManager : LayoutManager(), ScrollVectorProvider {
    /**
     * Once true, later onLayoutChildren passes do nothing until onResetInit clears it, so data
     * changes are not laid out again by themselves.
     */
    private var init = false
    /**
     * Right edge in pixels. Rows are filled up to it, and views whose left passes it are recycled
     * when scrolling right.
     */
    private var screen = 0 //隐藏边界值

    /**
     * X position the two last items are anchored around on first layout.
     */
    private var margin = 0 //居中边界值
    private var space = 0 //item cell间距
    private var verSpace = 0 //纵向view的间隔
    private var mateWidth = 0 //item cell宽度
    /**
     * Zero means no child has been measured yet. setMaxHeight only ever raises it.
     */
    private var maxHeight = 0 //每行的高度,取已测量子view的最大值

    /**
     * recyclerView初始化传递参数
     */
    fun onInit(inputScreen: Int, inputSpace: Int, inputVerSpace: Int, inputMargin: Int, inputWidth: Int) {
        // Must run before the first layout. Otherwise every size is zero and views stack at x = 0.
        this.screen = inputScreen
        this.space = inputSpace
        this.verSpace = inputVerSpace
        this.margin = inputMargin
        this.mateWidth = inputWidth
    }

    override fun onLayoutChildren(recycler: Recycler, state: RecyclerView.State) {
        val itemCount = itemCount
        // Pre-layout passes are skipped, and nothing is laid out for an empty adapter.
        if (init?.not() == true && itemCount > 0 && !state.isPreLayout) {
            init = true

            //分离所有子view并放入scrap缓存
            detachAndScrapAttachedViews(recycler)

            //取出并回收倒数第三个view,再把最后两个view布局到居中边界两侧
            val leftViewIndex = if (itemCount > 2) itemCount - 3 else 0
            // This view is fetched and recycled at once without being added, so it never appears
            // on screen.
            val leftViewShadow = recycler.getViewForPosition(leftViewIndex)
            removeAndRecycleView(leftViewShadow, recycler)
            // With one item the same position 0 is used for both the left and the right view.
            val leftView = recycler.getViewForPosition(if (itemCount > 1) itemCount - 2 else 0)
            addView(leftView)
            measureChild(leftView, 0, 0)
            setMaxHeight(leftView.measuredHeight)
            // Example with margin 500, space 20 and mateWidth 200: the top-row view spans 280 to
            // 480, and the bottom-row view below spans 390 to 590, centred on 490.
            val leftViewR = margin - space
            val leftViewL = leftViewR - mateWidth
            layoutDecorated(leftView, leftViewL, 0, leftViewR, maxHeight)
            val rightView = recycler.getViewForPosition(itemCount - 1)
            addView(rightView)
            measureChild(rightView, 0, 0)
            setMaxHeight(rightView.measuredHeight)
            val rightViewR = margin - (space.toFloat() / 2) + (mateWidth.toFloat() / 2)
            val rightViewL = margin - (space.toFloat() / 2) - (mateWidth.toFloat() / 2)
            layoutDecorated(
                rightView, rightViewL.toInt(), maxHeight + verSpace,
                rightViewR.toInt(), maxHeight * 2 + verSpace
            )

            //从左向右交替填充上下两行,直到两行都填满屏幕
            var countPosition = 0
            // Next free x in each row. In the example, the top row continues at 500 and the bottom
            // row at 610.
            var leftOff = leftViewR + space
            var rightOff = rightViewR.toInt() + space
            // Positions restart from 0 each time the inner loop runs out, so short adapters repeat
            // until both rows reach the screen edge.
            while (leftOff < screen || rightOff < screen) {
                for (index in 0 until itemCount) {
                    val view = recycler.getViewForPosition(index)
                    addView(view)
                    measureChild(view, 0, 0)
                    setMaxHeight(view.measuredHeight)
                    // Items alternate strictly, top row first. A row that is already full still
                    // receives every second item.
                    if (countPosition % 2 == 0) {
                        val viewL = leftOff
                        layoutDecorated(view, viewL, 0, viewL + mateWidth, maxHeight)
                        leftOff += mateWidth + space
                    } else {
                        val viewL = rightOff
                        layoutDecorated(
                            view, viewL, maxHeight + verSpace,
                            viewL + mateWidth, maxHeight * 2 + verSpace
                        )
                        rightOff += mateWidth + space
                    }
                    countPosition += 1
                    // This break only leaves the for loop. The while condition then fails as well
                    // and ends the fill.
                    if (leftOff >= screen && rightOff >= screen) {
                        break
                    }
                }
            }
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: Recycler, state: RecyclerView.State): Int {
        // A zero delta returns before onFill, so no views are added or recycled.
        if (dx == 0) {
            return 0
        }
        // onFill returns either dx unchanged or 0, so the scroll is never shortened and the list
        // has no end.
        val activeChange = onFill(dx, recycler)
        if (activeChange == 0) {
            return 0
        }
        // Children move opposite to the finger delta. Off-screen views are recycled only after
        // this shift.
        offsetChildrenHorizontal(activeChange * -1)
        onRecyclerHideView(dx, recycler)
        return activeChange
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // measureChild reads these params, so each cell is mateWidth wide and as tall as its
        // content.
        return RecyclerView.LayoutParams(mateWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    /**
     * 更新行高,行高变大时重新布局下方一行的子view
     */
    private fun setMaxHeight(value: Int) {
        val maxHeight = this.maxHeight
        // The first measured height is taken as is, without relayout, because no bottom-row view
        // has been placed yet.
        if (maxHeight == 0) {
            this.maxHeight = value
        } else if (value > maxHeight) {
            this.maxHeight = value
            reLayoutChild()
        }
    }

    private fun reLayoutChild() {
        for (index in 0 until childCount) {
            val child = getChildAt(index) ?: continue
            // A view is treated as bottom-row when its top is neither 0 nor the new bottom-row
            // top. It is moved down to the new row position, keeping its left and right.
            if (child.top != 0 && child.top != maxHeight + verSpace) {
                layoutDecorated(child, child.left, maxHeight + verSpace, child.right, maxHeight*2 + verSpace)
            }
        }
    }

    fun onResetInit() {
        // Lets the next onLayoutChildren build the first screen again.
        init = false
    }

    private fun onFill(dx: Int, recycler: Recycler): Int {
        return try {
            if (dx > 0) {
                // The last two children are assumed to be one view from each row. If either is
                // missing, 0 is returned and the scroll is dropped.
                val childLeft = getChildAt(childCount - 2) ?: return 0
                val childRight = getChildAt(childCount - 1) ?: return 0
                // Both rows already reach past the screen edge, so nothing is added.
                if (childLeft.right + space > screen && childRight.right + space > screen) {
                    return dx
                }

                //向左滑动,从最后一个子view的下一个位置开始循环加载
                val itemCount = itemCount
                var position = getPosition(childRight)
                // The next position after the last child wraps from itemCount - 1 to 0.
                position = if (position == itemCount - 1) 0 else position + 1

                //判定child使用宽度最后值判定,同行与前一个相加,间隔行与再前一个相加
                val countPosition = if (childRight.top == 0) 1 else 0
                // The top row's tail is the last child if that child is top-row, otherwise the one
                // before it. The bottom row's tail is set the same way.
                var leftOff = (if (countPosition == 1) childRight.right else childLeft.right) + space
                var rightOff = (if (countPosition == 1) childLeft.right else childRight.right) + space

                //从左向右交替填充上下两行,直到两行都填满屏幕
                var progress = 0
                var leftDismiss = false
                while (leftOff < screen || rightOff < screen) {
                    for (index in 0 until itemCount) {
                        // The first pass skips ahead to the computed position. After that,
                        // consecutive positions follow and wrap through the outer while loop.
                        if (!leftDismiss && index != position) {
                            continue
                        }
                        leftDismiss = true
                        // Example: last child in the top row gives countPosition 1, so progress 0
                        // goes to the bottom row and progress 1 to the top row.
                        if ((progress + countPosition) % 2 == 0) {
                            val viewL = leftOff
                            leftOff += mateWidth + space
                            val view = recycler.getViewForPosition(index)
                            addView(view)
                            measureChild(view, 0, 0)
                            setMaxHeight(view.measuredHeight)
                            layoutDecorated(view, viewL, 0, viewL + mateWidth, maxHeight)
                        } else {
                            val viewL = rightOff
                            rightOff += mateWidth + space
                            val view = recycler.getViewForPosition(index)
                            addView(view)
                            measureChild(view, 0, 0)
                            setMaxHeight(view.measuredHeight)
                            layoutDecorated(view, viewL, maxHeight + verSpace, viewL + mateWidth, maxHeight * 2 + verSpace)
                        }
                        progress += 1
                        if (leftOff >= screen && rightOff >= screen) {
                            break
                        }
                    }
                }
            } else {
                // Scrolling right uses the first two children as the row heads.
                val childLeft = getChildAt(0) ?: return 0
                val childRight = getChildAt(1) ?: return 0
                // A gap of at least space in front of either row triggers filling.
                if (childLeft.left - space >= 0 || childRight.left - space >= 0) {
                    //向右滑动,从第一个子view的上一个位置开始倒序循环加载
                    val itemCount = itemCount
                    var position = getPosition(childLeft)
                    // The position before the first child wraps from 0 to itemCount - 1.
                    position = if (position == 0) itemCount - 1 else position - 1

                    //判定child使用宽度最后值判定,同行与前一个相加,间隔行与再前一个相加
                    val countPosition = if (childLeft.top == 0) 1 else 0
                    var leftOff = (if (countPosition == 1) childLeft.left else childRight.left) - space
                    var rightOff = (if (countPosition == 1) childRight.left else childLeft.left) - space

                    //从右向左交替填充上下两行,直到两行都到达左边界
                    var progress = 0
                    var leftDismiss = false
                    // Views are placed right to left, each ending at the current offset, until
                    // both offsets reach x = 0 or less.
                    while (leftOff > 0 || rightOff > 0) {
                        for (index in itemCount - 1 downTo 0) {
                            if (!leftDismiss && index != position) {
                                continue
                            }
                            leftDismiss = true
                            if ((progress + countPosition) % 2 == 0) {
                                val viewR = leftOff
                                leftOff -= mateWidth + space
                                val view = recycler.getViewForPosition(index)
                                // Inserting at index 0 keeps children ordered left to right, which
                                // onFill relies on when it reads children 0, 1 and the last two.
                                addView(view, 0)
                                measureChild(view, 0, 0)
                                setMaxHeight(view.measuredHeight)
                                layoutDecorated(view, viewR - mateWidth, 0, viewR, maxHeight)
                            } else {
                                val viewR = rightOff
                                rightOff -= mateWidth + space
                                val view = recycler.getViewForPosition(index)
                                addView(view, 0)
                                measureChild(view, 0, 0)
                                setMaxHeight(view.measuredHeight)
                                layoutDecorated(view, viewR - mateWidth, maxHeight + verSpace, viewR, maxHeight * 2 + verSpace)
                            }
                            progress += 1
                            if (leftOff <= 0 && rightOff <= 0) {
                                break
                            }
                        }
                    }
                }
            }
            dx
        } catch (e: Throwable) {
            Box.dot("CrossLooperLayout onFill Exception!")
            dx
        }
    }

    private fun onRecyclerHideView(dx: Int, recycler: Recycler) {
        if (dx > 0) {
            //清理左侧消失的view
            for (index in childCount - 1 downTo 0) {
                val child = getChildAt(index) ?: continue
                // At least two children are always kept so that onFill still finds its two anchor
                // views.
                if (child.right < 0 && childCount > 2) {
                    removeAndRecycleView(child, recycler)
                }
            }
        } else if (dx < 0) {
            //清理右侧消失的view
            for (index in childCount - 1 downTo 0) {
                val child = getChildAt(index) ?: continue
                if (child.left > screen && childCount > 2) {
                    removeAndRecycleView(child, recycler)
                }
            }
        }
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        // Without children there is no reference position, so null is returned.
        if (childCount <= 0) {
            return null
        }
        val firstChildPos = getPosition(getChildAt(0)!!)
        // Only the adapter position of the first child is compared. Lower targets scroll left, and
        // all others scroll right.
        val direction = if (targetPosition < firstChildPos) -1f else 1f
        return PointF(direction, 0f)
    }
}
