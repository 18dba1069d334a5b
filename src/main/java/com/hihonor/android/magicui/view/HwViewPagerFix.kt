/*
 * An HwViewPager subclass with the same touch guard as HnViewPager but no logging. Any Throwable
 * from the base touch handling is dropped, and the method returns false.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.hihonor.uikit.hwviewpager.widget.HwViewPager

class HwViewPagerFix(context: Context, attrs: AttributeSet?, def: Int) : HwViewPager(context, attrs, def) {

    /**
     * The shorter constructors pass default style 0 to the primary constructor; this one also
     * passes null attributes.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var ret = false
        try {
            ret = super.onInterceptTouchEvent(ev)
        } catch (t: Throwable) {
        }
        return ret
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        var ret = false
        try {
            ret = super.onTouchEvent(ev)
        } catch (t: Throwable) {
        }
        return ret
    }
}
