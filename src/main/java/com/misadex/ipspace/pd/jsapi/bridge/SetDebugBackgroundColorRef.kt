/*
 * Exposes JsViewApi.setDebugBackgroundColor as a no-argument function that the script can call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [setDebugBackgroundColor] 的函数式引用适配器，供 JS 脚本调用以设置调试背景色。
 */
class SetDebugBackgroundColorRef(private val receiver: JsViewApi) : () -> Unit {
    override fun invoke() = receiver.setDebugBackgroundColor()
}
