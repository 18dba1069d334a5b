/*
 * Asks JsViewApi for the current scale on each call and caches nothing, so the value is always
 * fresh.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [getCurrentScale] 的函数式引用适配器，供 JS 脚本同步获取挂饰视图当前缩放比例。
 */
class GetCurrentScaleRef(
    private val receiver: JsViewApi,
) : () -> Float {
    override fun invoke(): Float {
        return receiver.getCurrentScale()
    }
}
