/*
 * Touch helper for a host ViewGroup. DOWN blocks interception by the host's ancestors, and the
 * first MOVE past the touch slop releases them only if horizontal travel, weighted by 0.3, exceeds
 * vertical travel. A first move judged vertical keeps ancestors blocked until UP or CANCEL
 * releases them. The once flag and the start point carry state between events.
 */
package com.hihonor.android.magicui.view.host

import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

class OnceViewPagerHost(val target: ViewGroup) {

    private val touchSlop = ViewConfiguration.get(target.context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f
    private var once = false

    fun handleInterceptTouchEvent(e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                once = false
                target.parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - initialX
                val dy = e.y - initialY
                val scaledDx = abs(dx) * .3F
                val scaledDy = abs(dy)
                if (!once && (scaledDx > touchSlop || scaledDy > touchSlop)) {
                    once = true
                    if (scaledDx > scaledDy) {
                        target.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> target.parent.requestDisallowInterceptTouchEvent(false)
        }
    }
}
