/*
 * Lets the scrolling content under a custom app bar move itself through a band of scroll positions
 * instead of letting the app bar collapse first. onDependentViewChanged sets the band height
 * (scrollRange) from the MineAppbarLayout's toolbar height and picks up that layout's
 * MineAppbarBehavior. onNestedPreScroll then shifts the child's top within 0..scrollRange and
 * consumes that distance. It records the shift in currentTop and sets isNestEnable, switching the
 * app bar's nested scrolling off while it moves the child. layoutHeadScrollChild reads
 * isNestEnable and currentTop, so a relayout keeps that manual offset instead of snapping the
 * child back under the app bar. Most other overrides only pass through to the base class, some
 * after logging.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import unnamed.ErrorLogger4
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import java.util.Arrays
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.Logger
import androidx.core.math.MathUtils

class HeadScrollBehavior : AppBarLayout.ScrollingViewBehavior {

    /**
     * Scratch rects reused on every layout pass so none are allocated per frame: the first holds
     * the area the child may occupy and the second receives the Gravity.apply result. Both are
     * overwritten on each call, so their contents mean nothing between layouts.
     */
    val tempRect1: Rect = Rect()
    val tempRect2: Rect = Rect()

    /**
     * Pixel distance the child may travel on its own, copied from MineAppbarLayout.toolBarHeight
     * in onDependentViewChanged. It stays 0 until that callback runs, so the manual band is then
     * only the single position top == 0.
     */
    private var scrollRange: Int = 0

    /**
     * How far the child sits above the bottom of its band, kept as scrollRange - child.top after
     * each manual move and reset to 0 when the app bar takes over; layoutHeadScrollChild subtracts
     * it so the offset survives a relayout.
     */
    private var currentTop: Int = 0

    /**
     * True while the app bar does the nested scrolling and the default layout applies; false while
     * this behavior moves the child itself. Every change is mirrored to
     * appbarBehavior.enableNestScroll so both behaviors agree on who scrolls.
     */
    private var isNestEnable = true

    private var appbarBehavior: MineAppbarBehavior? = null

    /**
     * The (Context, AttributeSet) constructor is the one CoordinatorLayout uses when a behavior is
     * named in layout XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Runs before the scrolling target consumes dy; whatever this adds to consumed[1] is withheld
     * from the target. dy > 0 is an upward scroll and dy < 0 a downward one, and only a child
     * whose top lies within 0..scrollRange is moved here.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        Logger.debug(TAG, "onNestedPreScroll c:${dx},${dy}")
        if (dy > 0) {//当前View向上滚动
            Logger.debug(TAG, "onNestedPreScroll - child out scrollUp dy > 0,currentTop:${child.top}")
            // Outside the band the child is left where it is and the app bar gets the scroll back,
            // with currentTop cleared so the next layout uses the default position.
            if (child.top < 0 || child.top > scrollRange) {
                appbarBehavior?.enableNestScroll(true)
                isNestEnable = true
                currentTop = 0
            } else {
                // Upward moves are capped at the top edge. E.g. top 40, dy 60: the child is offset
                // by -40, 40 is consumed and top becomes 0; the 20 left over goes to the target.
                // With dy 30 instead it moves the full 30 and ends at top 10.
                if (child.top - dy < 0) {//滑动距离不足，先滑动到顶部，剩余的交给AppbarLayout
                    val top = child.top
                    ViewCompat.offsetTopAndBottom(child, -top)
                    consumed[1] += top
                } else {
                    ViewCompat.offsetTopAndBottom(child, -dy)
                    consumed[1] += dy
                }
                // Measured from the band bottom: with scrollRange 100 and the child now at top 0,
                // currentTop is 100, so layoutHeadScrollChild lifts the child a full 100 px above
                // the dependency's bottom.
                currentTop = scrollRange - child.top
                appbarBehavior?.enableNestScroll(false)
                isNestEnable = false
            }
            // For a fling (non-touch) that has reached the end of a NestedScrollView's content,
            // stopping the nested scroll ends the fling instead of letting it keep feeding dy into
            // this callback.
            if (type == ViewCompat.TYPE_NON_TOUCH && !child.canScrollVertically(1)) {
                if (child is NestedScrollView && child.scrollY != 0) {
                    child.stopNestedScroll(type)
                }
            }
        } else if (dy < 0) {//当前View向下滚动
            // True only when the child sits at the very top of the band and its own content cannot
            // scroll further up, so a downward drag may start pulling the child down.
            val childAtTop = child.top == 0 && !child.canScrollVertically(-1)
            Logger.debug(TAG, "onNestedPreScroll - child out scrollUp,currentTop:${child.top}")
            if ((child.top <= 0 && !childAtTop) || child.top > scrollRange) {
                // At top 0 with content still scrollable upward the method returns before the
                // super call, leaving isNestEnable, currentTop and consumed unchanged so the
                // child's own content scrolls first.
                if (child.top == 0) {
                    return
                }
                appbarBehavior?.enableNestScroll(true)
                isNestEnable = true
                currentTop = 0
            } else {
                appbarBehavior?.enableNestScroll(false)
                isNestEnable = false
                // Downward moves are capped at scrollRange and consumed is negative like dy. E.g.
                // scrollRange 100, top 80, dy -30: 80 + 30 would pass 100, so the child moves by
                // 20 and consumed[1] gets -20; the remaining -10 goes to the target.
                if (child.top - dy > scrollRange) {
                    // Move only up to the scroll range and consume just that distance
                    val top = child.top
                    ViewCompat.offsetTopAndBottom(child, scrollRange - top)
                    consumed[1] += (top - scrollRange)
                } else {
                    ViewCompat.offsetTopAndBottom(child, -dy)
                    consumed[1] += dy
                }
                currentTop = scrollRange - child.top
            }
        }
        // Runs even after this method consumed distance, with the original dy and the updated
        // consumed array. For touch scrolls the CoordinatorLayout default forwards to the
        // six-argument overload below, which only logs.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }


    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed
        )
    }

    override fun onNestedScrollAccepted(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int
    ) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int
    ): Boolean {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes)
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View
    ) {
        super.onStopNestedScroll(coordinatorLayout, child, target)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )
    }

    override fun onNestedScrollAccepted(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) {
        super.onNestedScrollAccepted(
            coordinatorLayout,
            child,
            directTargetChild,
            target,
            axes,
            type
        )
    }

    /**
     * Claims every nested scroll on every axis and for any type, including flings, regardless of
     * the base result, which is only logged. Without this, onNestedPreScroll above would never
     * run.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        val result =
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes)
        Logger.debug(TAG, "onStartNestedScroll axes:$axes, result:$result")
        return true
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray
    ) {
        // Only builds a debug line with the consumed array's current values, then defers to the
        // base class.
        val contentStr = Arrays.toString(consumed)
        val stringBuilder = StringBuilder()
            .append("onNestedPreScroll - coordinatorLayout:")
            .append(coordinatorLayout)
            .append(", child:")
            .append(child)
            .append(", target:")
            .append(target)
            .append(", dx:")
            .append(dx)
            .append(", dy:")
            .append(dy)
            .append(", consumed:")
            .append(contentStr)
        Logger.debug(TAG, stringBuilder.toString())
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed)
    }

    override fun blocksInteractionBelow(parent: CoordinatorLayout, child: View): Boolean {
        return super.blocksInteractionBelow(parent, child)
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun getInsetDodgeRect(
        parent: CoordinatorLayout,
        child: View,
        rect: Rect
    ): Boolean {
        return super.getInsetDodgeRect(parent, child, rect)
    }

    /**
     * apply logs the base value and returns it unchanged; the same pattern is used by the other
     * getters and is* overrides below.
     */
    override fun getLeftAndRightOffset(): Int {
        return super.getLeftAndRightOffset().apply {
            ErrorLogger.logInt(this, "getLeftAndRightOffset result:", TAG)
        }
    }

    override fun getScrimColor(parent: CoordinatorLayout, child: View): Int {
        return super.getScrimColor(parent, child)
    }

    override fun getScrimOpacity(parent: CoordinatorLayout, child: View): Float {
        super.getScrimOpacity(parent, child)
        return super.getScrimOpacity(parent, child)
    }

    override fun getTopAndBottomOffset(): Int {
        return super.getTopAndBottomOffset().apply {
            ErrorLogger.logInt(this, "getTopAndBottomOffset result:", TAG)
        }
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun isHorizontalOffsetEnabled(): Boolean {
        return super.isHorizontalOffsetEnabled().apply {
            LogHelper.logBoolean("isHorizontalOffsetEnabled result:", TAG, this)
        }
    }

    override fun isVerticalOffsetEnabled(): Boolean {
        return super.isVerticalOffsetEnabled().apply {
            LogHelper.logBoolean("isVerticalOffsetEnabled result:", TAG, this)
        }
    }

    /**
     * The base layout pass calls this hook, so routing it to layoutHeadScrollChild is what lets a
     * relayout keep the manual offset.
     */
    override fun layoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int) {
        ErrorLogger4.appendAndLog(StringBuilder("layoutChild layoutDirection:"), TAG, layoutDirection)
        layoutHeadScrollChild(parent, child, layoutDirection)
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        return super.layoutDependsOn(parent, child, dependency)
    }

    /**
     * Chooses between the library's header layout and a manual placement below the first
     * AppBarLayout dependency, shifted up by currentTop. It must agree with onNestedPreScroll, or
     * the child would jump on the next layout.
     */
    @SuppressLint("RestrictedApi")
    fun layoutHeadScrollChild(parent: CoordinatorLayout, child: View, layoutDirection: Int) {
        // While the app bar is scrolling, the standard ScrollingViewBehavior placement is correct
        // and currentTop is 0 anyway.
        if (isNestEnable) {
            super.layoutChild(parent, child, layoutDirection)
            return
        }

        val dependencies = parent.getDependencies(child)
        val dependency = findFirstDependency1(dependencies)
        if (dependency != null) {

            val lp = child.layoutParams as CoordinatorLayout.LayoutParams
            val rect = tempRect1
            // The area is the parent's height shifted down to the dependency's bottom and up by
            // currentTop. E.g. dependency bottom 300, currentTop 100, parent height 2000, no
            // padding or margins: top 200, bottom 2200.
            rect.set(
                parent.paddingLeft + lp.leftMargin,
                dependency.bottom - currentTop + lp.topMargin,
                parent.width - parent.paddingRight - lp.rightMargin,
                parent.height - currentTop + dependency.bottom - parent.paddingBottom - lp.bottomMargin
            )

            val lastInsets = parent.lastWindowInsets
            if (lastInsets != null
                && ViewCompat.getFitsSystemWindows(parent)
                && !ViewCompat.getFitsSystemWindows(child)
            ) {
                // If we're set to handle insets but this child isn't, then it has been measured as
                // if there are no insets. We need to lay it out to match horizontally.
                rect.left += lastInsets.systemWindowInsetLeft
                rect.right -= lastInsets.systemWindowInsetRight
            }

            val out = tempRect2

            // Places the child's measured size inside that area by its gravity and the layout
            // direction, writing the result into out.
            Gravity.apply(
                resolveGravity(lp.gravity), child.measuredWidth, child.measuredHeight,
                rect, out, layoutDirection
            )

            // Every edge is raised by the overlay top, so a header overlap set on the base
            // behavior still applies in manual mode.
            val overlap = getOverlapRatioForOffset()
            child.layout(
                out.left, out.top - overlap,
                out.right, out.bottom - overlap
            )
        } else {
            // With no AppBarLayout among the dependencies there is nothing to measure from, so the
            // default layout is used.
            super.layoutChild(parent, child, layoutDirection)
        }
    }

    override fun onApplyWindowInsets(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val result = super.onApplyWindowInsets(coordinatorLayout, child, insets)
        Logger.debug(TAG, "onApplyWindowInsets insets:$insets, result:$result")
        return super.onApplyWindowInsets(coordinatorLayout, child, insets)
    }

    override fun onAttachedToLayoutParams(params: CoordinatorLayout.LayoutParams) {
        Logger.debug(TAG, "onAttachedToLayoutParams params:$params")
        super.onAttachedToLayoutParams(params)
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        Logger.debug(
            TAG,
            "onDependentViewChanged - parent:$parent, child:$child, dependency:$dependency"
        )
        // Only a MineAppbarLayout supplies the band height and the behavior to toggle; other
        // dependencies leave scrollRange and appbarBehavior as they were.
        if (dependency is MineAppbarLayout) {
            scrollRange = dependency.toolBarHeight
            appbarBehavior = dependency.behavior as MineAppbarBehavior
        }
        // Returning false without the super call keeps the base class from repositioning the child
        // relative to the app bar while this behavior holds it at a manual offset.
        if (!isNestEnable) {
            Logger.debug(TAG, "onDependentViewChanged - parent: current not support view change")
            return false
        }
        return super.onDependentViewChanged(parent, child, dependency)
    }

    override fun onDependentViewRemoved(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ) {
        super.onDependentViewRemoved(parent, child, dependency)
    }

    override fun onDetachedFromLayoutParams() {
        Logger.debug(TAG, "onDetachedFromLayoutParams")
        super.onDetachedFromLayoutParams()
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        ev: MotionEvent
    ): Boolean {
        ErrorLogger.logInt(ev.action, "onInterceptTouchEvent action:", TAG)
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    /**
     * The base implementation lays the child out through layoutChild above and then applies its
     * stored offsets; this override only logs the result.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val result = super.onLayoutChild(parent, child, layoutDirection)
        Logger.debug(TAG, "onLayoutChild layoutDirection:$layoutDirection, result:$result")
        return result
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        val stringBuilder = StringBuilder().append("onMeasureChild - parent:")
            .append(parent)
            .append(", child:")
            .append(child)
            .append(", parentWidthMeasureSpec:")
            .append(parentWidthMeasureSpec)
            .append(", widthUsed:")
            .append(widthUsed)
            .append(", parentHeightMeasureSpec:")
            .append(parentHeightMeasureSpec)
            .append(", heightUsed:")
            .append(heightUsed)
        Logger.debug(TAG, stringBuilder.toString())
        return super.onMeasureChild(
            parent,
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        Logger.debug(TAG, "onNestedFling c:$velocityX,$velocityY")
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    override fun onRequestChildRectangleOnScreen(
        parent: CoordinatorLayout,
        child: View,
        rectangle: Rect,
        immediate: Boolean
    ): Boolean {
        return super.onRequestChildRectangleOnScreen(parent, child, rectangle, immediate)
    }

    override fun onRestoreInstanceState(
        parent: CoordinatorLayout,
        child: View,
        state: Parcelable
    ) {
        super.onRestoreInstanceState(parent, child, state)
    }

    override fun onSaveInstanceState(parent: CoordinatorLayout, child: View): Parcelable? {
        return super.onSaveInstanceState(parent, child)
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        ev: MotionEvent
    ): Boolean {
        ErrorLogger.logInt(ev.action, "onTouchEvent action:", TAG)
        return super.onTouchEvent(parent, child, ev)
    }

    /**
     * Both setters log their argument and then defer to the base class, which controls whether the
     * stored offsets are applied on layout.
     */
    override fun setHorizontalOffsetEnabled(horizontalOffsetEnabled: Boolean) {
        LogHelper.logBoolean("setHorizontalOffsetEnabled horizontalOffsetEnabled:", TAG, horizontalOffsetEnabled)
        super.setHorizontalOffsetEnabled(horizontalOffsetEnabled)
    }

    override fun setLeftAndRightOffset(offset: Int): Boolean {
        val result = super.setLeftAndRightOffset(offset)
        Logger.debug(TAG, "setLeftAndRightOffset offset:$offset, result:$result")
        return result
    }

    override fun setTopAndBottomOffset(offset: Int): Boolean {
        val result = super.setTopAndBottomOffset(offset)
        Logger.debug(TAG, "setTopAndBottomOffset offset:$offset, result:$result")
        return result
    }

    override fun setVerticalOffsetEnabled(verticalOffsetEnabled: Boolean) {
        LogHelper.logBoolean("setVerticalOffsetEnabled verticalOffsetEnabled:", TAG, verticalOffsetEnabled)
        super.setVerticalOffsetEnabled(verticalOffsetEnabled)
    }

    /**
     * Logs and returns the base value unchanged; manual placement subtracts getOverlayTop
     * separately in getOverlapRatioForOffset.
     */
    override fun shouldHeaderOverlapScrollingChild(): Boolean {
        return super.shouldHeaderOverlapScrollingChild().apply {
            LogHelper.logBoolean("shouldHeaderOverlapScrollingChild result:", TAG, this)
        }
    }

    override fun toString(): String {
        return super.toString()
    }

    /**
     * Returns the first AppBarLayout in CoordinatorLayout's dependency order, or null for an empty
     * list or one without any.
     */
    private fun findFirstDependency1(dependencies: List<View>): AppBarLayout? {
        for (i in dependencies.indices) {
            val view = dependencies[i]
            if (view is AppBarLayout) {
                return view
            }
        }
        return null
    }

    /**
     * Yields the overlay top when it is positive and 0 otherwise: clamp(x, 0, x) returns x for x >
     * 0, and for a negative x the value is below the minimum so 0 comes back.
     */
    private fun getOverlapRatioForOffset(): Int {
        val totalScrollRange = getOverlayTop()
        return if (totalScrollRange != 0) {
            MathUtils.clamp(
                totalScrollRange, 0, totalScrollRange
            )
        } else {
            0
        }
    }

    /**
     * A child with no gravity set is placed at the start and top, where start follows the layout
     * direction passed to Gravity.apply.
     */
    private fun resolveGravity(gravity: Int): Int {
        return if (gravity == Gravity.NO_GRAVITY) GravityCompat.START or Gravity.TOP else gravity
    }

    companion object {
        /**
         * Log tag shared by every Logger, ErrorLogger and LogHelper call in this class.
         */
        private const val TAG = "HeadScrollBehavior"
    }
}
