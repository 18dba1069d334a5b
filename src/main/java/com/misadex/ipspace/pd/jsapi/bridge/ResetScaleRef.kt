/*
 * Exposes JsViewApi.resetScale as a no-argument function and returns its nullable Unit.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [resetScale] 的函数式引用适配器，供 JS 脚本调用以重置挂饰视图缩放比例。
 */
class ResetScaleRef(
    private val receiver: JsViewApi,
) : () -> Unit? {
    override fun invoke(): Unit? {
        return receiver.resetScale()
    }
}
