package com.misadex.ipspace.wallpaper.native_.ui

import android.view.MotionEvent

import com.wx.desktop.core.bean.EventActionBean

/**
 * Defaults: onCreate's callback is a no-op, so callers may omit it. resize does nothing unless an
 * implementation overrides it.
 */
interface WallpaperEngine {
    /**
     * 创建时调用
     * @param onCreated 初始化完成后的回调，默认为空函数
     */
    fun onCreate(onCreated: () -> Unit = {}) 

    /**
     * 销毁时调用
     */
    fun onDestroy()

    /**
     * 处理事件
     * @param event 事件
     */
    fun onEvent(event: EventActionBean) 

    /**
     * 处理触摸事件
     * @param event 触摸事件
     */
    fun onTouchEvent(event: MotionEvent)

    /**
     * 暂停时调用
     */
    fun pause()


    /**
     * 调整大小时调用
     * @param width 宽度（像素）
     * @param height 高度（像素）
     */
    fun resize(width: Int, height: Int) {}


    /**
     * 恢复时调用
     */
    fun resume()
}
