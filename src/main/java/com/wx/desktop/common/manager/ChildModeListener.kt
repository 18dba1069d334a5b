package com.wx.desktop.common.manager

/**
 * Called on the main thread, once on registration and then on each change.
 */
interface ChildModeListener {
    /**
     * 系统设置 childmode_status 变化时回调，status 为当前值，读取失败时为 -1
     */
    fun onChildModeStatusChanged(status: Int)
}
