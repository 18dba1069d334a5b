/*
 * Resolves touch conflicts between this recycler view and its parent. It decides from the dominant
 * drag direction whether the parent may intercept, and always hands the event on to the normal
 * dispatch afterwards. A down event blocks interception, and up or cancel releases it. downX and
 * downY keep the down point so later moves can be compared against it. Layout exceptions from the
 * superclass are caught and logged.
 */
package com.hihonor.android.thememanager.designer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview
import unnamed.LogUtil

class ThemeRecyclerView(context: Context, attrs: AttributeSet?) : FlingControllableHwRecyclerview(context, attrs) {
    private var downX: Int = 0
    private var downY: Int = 0

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val curX: Int
        val curY: Int
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                curX = ev.x.toInt()
                curY = ev.y.toInt()
                if (Math.abs(curX - downX) > Math.abs(curY - downY)) {
                    if (!isComputingLayout) {
                        stopScroll()
                    }
                    // The parent may intercept only when this view cannot scroll further that way.
                    // For example, a down at x=100 and a move to x=40 give direction 60, so a view
                    // already at its right end lets the parent take the gesture.
                    parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(downX - curX))
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout failures are logged instead of crashing the view
        runCatching {
            super.onLayout(changed, l, t, r, b)
        }.onFailure {
            LogUtil.info(TAG, "onLayout error = " + it + ", context = " + context?.javaClass?.name)
        }
    }

    companion object {
        const val TAG = "ThemeRecyclerView"
    }
}
