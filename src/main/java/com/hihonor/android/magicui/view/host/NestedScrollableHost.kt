/*
 * Decides for each gesture whether the nearest ViewPager2 ancestor or the first child gets a drag
 * along the pager's axis, by toggling ancestor interception. DOWN records the start point and
 * blocks ancestors. The first MOVE past the touch slop releases them for perpendicular drags, or
 * keeps them blocked only while the child can still scroll that way. The start point and the once
 * flag carry state from DOWN to MOVE.
 */
package com.hihonor.android.magicui.view.host

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.HorizontalScrollbarView
import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2. It decides whether a drag goes to the
 * scrollable element or to the ViewPager2. The scrollable element is the first child of this host
 * layout; an optional [HorizontalScrollbarView] as second child is placed below it.
 */
open class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var linkMaxHeightLayout: LinkMaxHeightRVLayout? = null
    private var isInterceptTouchEvent = false

    val child: View
        get() {
            if (childCount <= 0) throw Throwable("必须包含一个子View")
            return getChildAt(0)
        }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A positive delta (a drag right or down) maps to direction -1, asking whether the child
        // can scroll back toward its start; orientation 0 and 1 match ViewPager2's horizontal and
        // vertical constants.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> child.canScrollHorizontally(direction)
            1 -> child.canScrollVertically(direction)
            else -> throw IllegalArgumentException()
        }
    }

    private var initialX = 0f
    private var initialY = 0f
    private var once = false

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount > 1 && getChildAt(1) is HorizontalScrollbarView) {
            val child1 = getChildAt(0)
            // The child is measured first so its measuredHeight exists, and the margin is set
            // before super.onMeasure so the scrollbar overlaps the child's bottom 4 dp.
            measureChild(child1, widthMeasureSpec, heightMeasureSpec)
            getChildAt(1).apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = child1.measuredHeight - Box.getDp(4).toInt()
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Super runs first; the handler may then turn the result to true on UP or CANCEL.
        isInterceptTouchEvent = super.onInterceptTouchEvent(e)
        handleInterceptTouchEvent(e)
        return isInterceptTouchEvent
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            once = false
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.actionMasked == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // The pager's own axis is halved: on a horizontal pager, dx 30 and dy 20 give 15
            // against 20, which counts as a vertical drag.
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            if (!once && (scaledDx > touchSlop || scaledDy > touchSlop)) {
                once = true
                // True when the dominant axis crosses the pager's axis, for either pager
                // orientation.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    val resultBoolean =
                        canChildScroll(orientation, if (isVpHorizontal) dx else dy)
                    // Blocking continues only while the child can scroll in the drag's direction;
                    // at its edge the pager may take over.
                    parent.requestDisallowInterceptTouchEvent(resultBoolean)
                }
            }
        } else if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
            var parent: View? = parent as? View
            // The LinkMaxHeightRVLayout ancestor is looked up again on every UP or CANCEL; if its
            // downScrollState is true, this host reports interception of that event.
            while (parent != null && parent !is LinkMaxHeightRVLayout) {
                parent = parent.parent as? View
            }
            linkMaxHeightLayout = parent as? LinkMaxHeightRVLayout
            linkMaxHeightLayout?.run {
                if (downScrollState)
                    isInterceptTouchEvent = true
            }
        }
    }
}
