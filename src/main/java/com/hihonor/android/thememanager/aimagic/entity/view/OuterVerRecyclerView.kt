/*
 * Records where a touch goes down, and on each later move intercepts the gesture for this list
 * only when it is more vertical than horizontal.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Customize the RecyclerView used to let it intercept the touchmove event
 *
 */
class OuterVerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val offsetX = ev.x - startX
                val offsetY = ev.y - startY
                // A move of 10 px sideways and 30 px down gives 10 < 30, so this list takes the
                // gesture. Equal or wider sideways moves return false. Either way, super is not
                // consulted on moves.
                return abs(offsetX) < abs(offsetY)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
