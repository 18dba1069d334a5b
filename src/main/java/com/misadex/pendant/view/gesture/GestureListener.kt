/*
 * Callbacks a gesture detector reports to; every method has an empty default body, so an
 * implementer overrides only the events it needs.
 */
package com.misadex.pendant.view.gesture

interface GestureListener {
    // 点击事件
    fun onSingleTap() {}

    fun onDoubleTap() {}

    fun onMultiTap(tapCount: Int) {}  // 多击回调 (tapCount >= 3)

    // 长按事件
    fun onLongPress(x: Float, y: Float) {}

    // 拖拽事件
    fun onDragStart() {}

    fun onDragging(x: Float, y: Float) {}

    fun onDragEnd() {}

    // 长按拖拽事件
    fun onLongPressDrag(x: Float, y: Float) {}

    fun onLongPressEnd() {}
    fun onTouchOutside() {}
    fun onGestureInterrupted() {}
}
