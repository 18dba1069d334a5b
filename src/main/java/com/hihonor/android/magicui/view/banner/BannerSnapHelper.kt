/*
 * Snaps the looping banner so that an item rests in the slot where the layout manager places
 * position 0, and limits a fling to at most one item forward or back. attachToRecyclerView caches
 * the RecyclerView, its BannerLooperLayoutManager and a horizontal OrientationHelper, which every
 * other method reads, so it must run first. On a fling, findTargetSnapPosition turns velocity into
 * a one-step jump with wrap-around, and the scroller from createSnapScroller animates to it. When
 * it returns NO_POSITION, the base SnapHelper instead settles on the view from findSnapView,
 * offset by calculateDistanceToFinalSnap.
 */
package com.hihonor.android.magicui.view.banner

import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * BannerLooperLayout Helper类
 * 用于内置论循环列表的逻辑
 * 不建议对此类进行修改, 因为修改了可能会出现很多未知问题
 */
class BannerSnapHelper : SnapHelper() {

    private lateinit var recycler: RecyclerView
    private lateinit var manager: BannerLooperLayoutManager
    private lateinit var helper: OrientationHelper

    companion object {
        // 滑动速度: 每英寸耗时(ms)
        private const val MILLISECONDS_PER_INCH = 40f

        /**
         * Upper bound on how many positions a single fling may move in either direction.
         */
        private const val MAX_JUMP = 1

        /**
         * Cap on the scroll time that calculateTimeForScrolling may return.
         */
        private const val MAX_SCROLL_ON_FLING_DURATION = 100 // ms

        /**
         * Per-child distance returned when none can be measured.
         */
        private const val INVALID_DISTANCE = 1f
    }

    /**
     * Finds the children with the lowest and highest adapter position, then divides the pixel span
     * they cover by their child-index gap plus one; an empty layout or a zero span gives
     * INVALID_DISTANCE.
     */
    private fun computeDistancePerChild(): Float {
        val childCount = manager.childCount
        if (childCount == 0) {
            return INVALID_DISTANCE
        }
        var minPos = Int.MAX_VALUE
        var maxPos = Int.MIN_VALUE
        var minPosChild: View? = null
        var maxPosChild: View? = null
        var minIdx = 0
        var maxIdx = 0
        for (i in 0 until childCount) {
            val child = manager.getChildAt(i) ?: continue
            val pos = manager.getPosition(child)
            if (pos < minPos) {
                minPos = pos
                minPosChild = child
                minIdx = i
            }
            if (pos > maxPos) {
                maxPos = pos
                maxPosChild = child
                maxIdx = i
            }
        }
        if (minPosChild == null || maxPosChild == null) {
            return INVALID_DISTANCE
        }
        // This is the average spacing per laid out child. For example, positions 0 to 2 spanning
        // 0 to 960 px give 320.
        val start = min(helper.getDecoratedStart(minPosChild), helper.getDecoratedStart(maxPosChild))
        val end = max(helper.getDecoratedEnd(minPosChild), helper.getDecoratedEnd(maxPosChild))
        val distance = end - start
        return if (distance == 0) {
            INVALID_DISTANCE
        } else distance * 1f / (abs(maxIdx - minIdx) + 1)
    }

    private fun distanceToCenter(targetView: View): Int {
        // Zero when the view's start equals margin * 2 + space, the slot of position 0: with
        // margin 24 and space 16, a start of 64 gives 0 and a start of 380 gives 316, a positive
        // scroll that brings it left into the slot.
        val childCenter = helper.getDecoratedStart(targetView) - manager.margin * 2
        return childCenter - manager.space
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView == null) {
            super.attachToRecyclerView(null)
            return
        }
        recycler = recyclerView
        // Requires that the RecyclerView already has a BannerLooperLayoutManager; any other
        // manager makes this cast throw.
        manager = recycler.layoutManager as BannerLooperLayoutManager
        helper = OrientationHelper.createHorizontalHelper(manager)
        super.attachToRecyclerView(recycler)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager, targetView: View
    ): IntArray {
        // Only horizontal movement is snapped, so dy is always 0.
        return intArrayOf(distanceToCenter(targetView), 0)
    }

    override fun createSnapScroller(
        layoutManager: RecyclerView.LayoutManager
    ): LinearSmoothScroller {
        return object : LinearSmoothScroller(recycler.context) {


            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel: at 480 dpi this gives 40 / 480 ≈ 0.083 ms per px.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }

            override fun calculateTimeForScrolling(dx: Int): Int {
                return min(MAX_SCROLL_ON_FLING_DURATION, super.calculateTimeForScrolling(dx))
            }

            override fun onTargetFound(
                targetView: View,
                state: RecyclerView.State,
                action: RecyclerView.SmoothScroller.Action
            ) {
                val snapDistances = calculateDistanceToFinalSnap(manager, targetView)
                val dx = snapDistances[0]
                val dy = snapDistances[1]
                val totalDy =
                    max(abs(dx), abs(dy))
                // The deceleration time the library derives from calculateTimeForScrolling, which
                // the override above caps.
                val time = calculateTimeForDeceleration(totalDy)
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator)
                }
            }
        }
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) {
            return null
        }
        // The layoutManager argument is used only for the null check; the cached manager is
        // searched.
        val childCount = manager.childCount
        if (childCount == 0) {
            return null
        }
        var minPos = Int.MAX_VALUE
        var minPosChild: View? = null
        for (i in 0 until childCount) {
            val child = manager.getChildAt(i)!!
            val distance = distanceToCenter(child)
            val absDis = abs(distance)
            // A strict comparison means that on a tie the child with the lower index wins.
            if (absDis < minPos) {
                minPos = absDis
                minPosChild = child
            }
        }
        return minPosChild
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int
    ): Int {
        val dataCount: Int = manager.itemCount
        if (dataCount == 0) {
            return RecyclerView.NO_POSITION
        }
        var snapPos: Int
        val snapView = findSnapView(manager)
        if (snapView == null) {
            return RecyclerView.NO_POSITION
        }
        val currentPosition = manager.getPosition(snapView)
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }
        // Built from the first child's position; a negative x flips the jump direction below.
        val vectorForEnd = manager.computeScrollVectorForPosition(dataCount - 1)
            ?: return RecyclerView.NO_POSITION
        var deltaJump: Int
        if (manager.canScrollHorizontally()) {
            val distances = calculateScrollDistance(velocityX, 0)
            // With width 300 and space 16, a fling projected beyond 1264 px is not turned into a
            // jump.
            val maxSkipDistance = (manager.mateWidth + manager.space) * 4
            //超过最大滑动距离，不允许滑动
            if (abs(distances[0]) > maxSkipDistance) {
                return RecyclerView.NO_POSITION
            }
            val distancePerChild = computeDistancePerChild()
            if (distancePerChild <= 0) {
                return 0
            }
            val distance: Int = distances[0]
            // A projected 500 px with 316 px per child rounds 1.58 to 2, which the clamp below
            // cuts to 1.
            deltaJump = (distance.toFloat() / distancePerChild).roundToInt()
            //限定最大滑动值
            deltaJump = max(deltaJump, -MAX_JUMP)
            deltaJump = min(deltaJump, MAX_JUMP)
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump
            }
        } else {
            return RecyclerView.NO_POSITION
        }
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION
        }
        // Wraps around: from position 0 a jump of -1 gives dataCount - 1, and a jump past the last
        // position gives 0.
        snapPos = currentPosition + deltaJump
        if (snapPos < 0) {
            snapPos = dataCount - 1
        }
        if (snapPos >= dataCount) {
            snapPos = 0
        }
        return snapPos
    }
}
