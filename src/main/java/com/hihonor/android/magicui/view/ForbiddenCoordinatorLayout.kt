/*
 * A CoordinatorLayout that filters touch dispatch so that only a fixed set of action values reach
 * its children and their behaviors.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Forbidden Coordinator Layout
 */
class ForbiddenCoordinatorLayout : CoordinatorLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?, def: Int) : super(context, attrs, def)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only dispatches down, up, move, cancel and pointer-up events; all others are dropped.
     *
     * @param event event
     * @return Boolean
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The raw action value is compared, so pointer index bits count. A pointer-up for any
        // pointer other than index 0, every pointer-down, and hover or other actions all return
        // false, meaning unhandled, and never reach super.
        return if (
            event.action != MotionEvent.ACTION_DOWN
            && event.action != MotionEvent.ACTION_UP
            && event.action != MotionEvent.ACTION_MOVE
            && event.action != MotionEvent.ACTION_CANCEL
            && event.action != MotionEvent.ACTION_POINTER_UP) {
            false
        } else {
            super.dispatchTouchEvent(event)
        }
    }
    companion object {
        private const val TAG = "ForbiddenTouchLayout"
    }
}
