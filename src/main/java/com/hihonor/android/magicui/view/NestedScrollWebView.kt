/*
 * Routes a WebView's vertical touch drags through androidx nested scrolling. On down it starts a
 * touch-type nested scroll. On each move it first offers the drag to the parent. If the page
 * cannot scroll further that way, it passes the rest straight on and keeps the event from the
 * WebView. Otherwise the WebView scrolls, and whatever it did not take is sent to the parent. The
 * nested-scroll overrides all forward to one NestedScrollingChildHelper.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * WebView that hands its vertical drags to a nested-scrolling parent (NestedScrollParent) first,
 * so the page scrolls together with the header above it. setEnable(false) stops the hand-over;
 * setJs(true) leaves the drag to the page's own script.
 */
class NestedScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild3 {

    private val childHelper = NestedScrollingChildHelper(this)

    private var isEnable = true

    private var isJs = false

    /**
     * Raw screen Y of the last event. Raw coordinates keep dy right even when the parent moves
     * this view.
     */
    private var lastY = 0

    /**
     * Reused on every move to avoid allocations; index 1 holds the parent's consumed y.
     */
    private val scrollConsumed = IntArray(2)

    private val scrollOffset = IntArray(2)

    init {
        isNestedScrollingEnabled = true
    }

    fun setEnable(enable: Boolean) {
        isEnable = enable
        if (!enable) {
            stopNestedScroll(ViewCompat.TYPE_TOUCH)
        }
    }

    fun setJs(js: Boolean) {
        isJs = js
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnable || isJs) {
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.rawY.toInt()
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            }
            MotionEvent.ACTION_MOVE -> {
                val y = event.rawY.toInt()
                // Positive when the finger moves up: lastY 500 and y 480 give dy 20.
                var dy = lastY - y
                lastY = y
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset, ViewCompat.TYPE_TOUCH)) {
                    // If the parent pre-consumes 15 of those 20, 5 are left for the page.
                    dy -= scrollConsumed[1]
                }
                val before = scrollY
                // Direction 1 tests whether the page can still scroll towards its bottom.
                val canScroll = if (dy > 0) canScrollVertically(1) else canScrollVertically(-1)
                // At the page's edge the whole remainder goes to the parent as unconsumed.
                // Returning true here keeps the WebView from also handling the move.
                if (!canScroll && dy != 0) {
                    dispatchNestedScroll(0, 0, 0, dy, scrollOffset, ViewCompat.TYPE_TOUCH, scrollConsumed)
                    return true
                }
                // The WebView scrolls by its own reading of the event, not by dy, so what it took
                // is measured from the change in scrollY.
                val handled = super.onTouchEvent(event)
                val consumedY = scrollY - before
                // Passes on any part of dy the page did not scroll, for example when it reaches
                // its end mid-move.
                if (dy - consumedY != 0) {
                    dispatchNestedScroll(0, consumedY, 0, dy - consumedY, scrollOffset, ViewCompat.TYPE_TOUCH, scrollConsumed)
                }
                return handled
            }
            // Ends the nested scroll so the parent stops expecting touch scrolls.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopNestedScroll(ViewCompat.TYPE_TOUCH)
        }
        return super.onTouchEvent(event)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // The helper is null while the WebView super constructor runs.
        @Suppress("SENSELESS_COMPARISON")
        if (childHelper == null) {
            super.setNestedScrollingEnabled(enabled)
            return
        }
        // Once the helper exists, it alone holds the enabled flag that startNestedScroll and the
        // dispatch calls check.
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        offsetInWindow: IntArray?, type: Int, consumed: IntArray
    ) = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        offsetInWindow: IntArray?, type: Int
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int
    ): Boolean = childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
}
