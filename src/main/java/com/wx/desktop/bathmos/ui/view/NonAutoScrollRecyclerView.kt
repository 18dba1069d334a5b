/*
 * Provides a RecyclerView that never scrolls by itself. Focus-driven rectangle requests are
 * reported as handled without moving anything, and touches are neither intercepted nor consumed,
 * so gestures fall through to parent views and only programmatic scrolling moves the content.
 */
package com.wx.desktop.bathmos.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 说明：禁止焦点自动滚动的列表容器。
 * 1. 遮蔽焦点矩形请求：[requestChildRectangleOnScreen] 直接返回 `true`，拦截自动滚动。
 * 2. 禁用触摸事件：[onInterceptTouchEvent] 与 [onTouchEvent] 均返回 `false`。
 */
class NonAutoScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /** 说明：不拦截触摸事件。 */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = false

    /** 说明：不消费触摸事件，事件交由父布局处理。 */
    override fun onTouchEvent(e: MotionEvent?): Boolean = false

    /**
     * 说明：遮蔽焦点矩形回正请求。
     * 直接返回 true（视为已处理），阻止实际滚动。
     */
    override fun requestChildRectangleOnScreen(child: View, rect: Rect?, immediate: Boolean): Boolean {
        return true
    }
}
