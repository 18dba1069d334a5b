/*
 * An app bar layout that keeps one MineAppbarBehavior of its own and lets callers switch that
 * behavior's nested scrolling on or off.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

class MineAppbarLayout : AppBarLayout {

    var toolBarHeight = 0

    /**
     * Created once per layout, so getBehavior returns the same instance each time and settings
     * made through enableNestScroll persist.
     */
    private val mineBehavior = MineAppbarBehavior()

    override fun getBehavior(): MineAppbarBehavior = mineBehavior

    /**
     * The cast cannot fail because getBehavior is declared to return MineAppbarBehavior.
     */
    fun enableNestScroll(enable: Boolean) {
        (behavior as MineAppbarBehavior).enableNestScroll(enable)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    /**
     * The shorter constructors pass a null attribute set and a zero style attribute to the full
     * constructor.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }
}
