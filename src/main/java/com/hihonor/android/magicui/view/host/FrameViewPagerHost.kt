/*
 * Frame layout that passes each intercepted touch event to a lazily created OnceViewPagerHost
 * bound to itself, which only steers whether ancestors may intercept; its own intercept result
 * stays FrameLayout's.
 */
package com.hihonor.android.magicui.view.host

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class FrameViewPagerHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val host: OnceViewPagerHost by lazy { OnceViewPagerHost(this) }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        host.handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }
}
