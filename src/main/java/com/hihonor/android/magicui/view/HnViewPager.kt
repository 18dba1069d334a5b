/*
 * A ViewPager that catches any Throwable raised while the base class handles touch input. It logs
 * the error under TAG and reports the event as not consumed, so the gesture is dropped instead of
 * ending the app.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class HnViewPager : ViewPager {
    val TAG = "ViewPagerFix"

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // This stays false when the superclass throws, so the pager does not intercept and the
        // child keeps receiving the gesture.
        var ret = false
        try {
            ret = super.onInterceptTouchEvent(ev)
        } catch (t: Throwable) {
            Log.e(TAG, "onInterceptTouchEvent error")
        }
        return ret
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        var ret = false
        try {
            ret = super.onTouchEvent(ev)
        } catch (t: Throwable) {
            Log.e(TAG, "onTouchEvent error")
        }
        return ret
    }
}
