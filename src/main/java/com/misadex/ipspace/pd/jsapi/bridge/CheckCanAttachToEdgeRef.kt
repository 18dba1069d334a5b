/*
 * Exposes JsViewApi.checkCanAttachToEdge as a no-argument function and returns its Int result as
 * is.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [checkCanAttachToEdge] 的函数式引用适配器，供 JS 脚本调用以检测挂饰能否吸附到边缘。
 */
class CheckCanAttachToEdgeRef(private val receiver: JsViewApi) : () -> Int {
    override fun invoke(): Int = receiver.checkCanAttachToEdge()
}
