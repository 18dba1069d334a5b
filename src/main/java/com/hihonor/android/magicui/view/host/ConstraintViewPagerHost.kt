/*
 * Lets a constraint layout stop its ancestors, such as an enclosing pager, from taking a touch
 * gesture until the gesture proves to be mostly horizontal. Each DOWN blocks ancestor interception
 * and resets the per-gesture state. The first MOVE past the touch slop decides the direction. A
 * horizontal verdict releases the ancestors at once, after 850 ms, or never, depending on enable.
 * UP and CANCEL always release them, and the layout's own intercept result is left to
 * ConstraintLayout.
 */
package com.hihonor.android.magicui.view.host

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class ConstraintViewPagerHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f
    private var once = false
    var js = false
    private var isShouldParentIntercept = false
    var enable: Boolean? = null
    private var time = 0L

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                time = 0
                initialX = e.x
                initialY = e.y
                // enable is null when js is true, which selects the timed hand-off below;
                // otherwise true releases the ancestors as soon as a horizontal drag is seen.
                enable = if (!js) true else null
                once = false
                isShouldParentIntercept = false
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - initialX
                val dy = e.y - initialY
                // Horizontal travel is weighted by 0.3, so it wins only when it is more than about
                // 3.3 times the vertical travel: dx 40, dy 10 with slop 8 gives 12 against 10,
                // which counts as horizontal.
                val scaledDx = abs(dx) * .3F
                val scaledDy = abs(dy)
                if (!once && (scaledDx > touchSlop || scaledDy > touchSlop)) {
                    once = true
                    if (scaledDx > scaledDy) {
                        isShouldParentIntercept = true
                        time = System.currentTimeMillis()
                    }
                }
                if (once && isShouldParentIntercept) {
                    val enable = this.enable
                    if (enable == null) {
                        // Undecided: hand the gesture to the parent once the horizontal drag has lasted 850 ms
                        if (System.currentTimeMillis() - time >= 850L) {
                            this.enable = true
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    } else {
                        if (enable) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                time = 0
                enable = if (!js) true else null
                once = false
                isShouldParentIntercept = true
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
