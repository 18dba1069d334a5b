/*
 * Defines the contract for a bubble view: opening and closing, animated by default, querying open
 * state, toggling a debug background and setting a nullable listener.
 */
package com.misadex.pendant.view.bubble.base

interface BubbleView {

    /**
     * 是否开启 debug 背景。
     */
    fun enableDebugBackground(enable: Boolean)

    /**
     * 打开泡泡。
     */
    fun open(animated: Boolean = true)

    /**
     * 关闭泡泡。
     */
    fun close(animated: Boolean = true)

    /**
     * 当前是否处于“打开状态”。
     */
    fun isOpen() : Boolean

    fun setBubbleListener(listener: BubbleListener?)
}
