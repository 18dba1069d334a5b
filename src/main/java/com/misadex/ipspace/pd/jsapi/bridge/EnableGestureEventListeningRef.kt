/*
 * Lets a script switch gesture event listening on or off through a function that takes one
 * Boolean.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [enableGestureEventListening] 的函数式引用适配器，供 JS 脚本调用以启用手势事件监听。
 */
class EnableGestureEventListeningRef(private val receiver: JsViewApi) : (Boolean) -> Unit {
    /**
     * The flag goes straight to the receiver.
     */
    override fun invoke(enabled: Boolean) = receiver.enableGestureEventListening(enabled)
}
