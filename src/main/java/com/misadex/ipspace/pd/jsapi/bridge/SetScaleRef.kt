/*
 * Forwards a Double scale from a script to JsViewApi.setScale and returns its nullable result.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [setScale] 的函数式引用适配器，供 JS 脚本调用以设置挂饰视图的缩放比例。
 */
class SetScaleRef(
    private val receiver: JsViewApi,
) : (Double) -> Unit? {
    override fun invoke(scale: Double): Unit? {
        return receiver.setScale(scale)
    }
}
