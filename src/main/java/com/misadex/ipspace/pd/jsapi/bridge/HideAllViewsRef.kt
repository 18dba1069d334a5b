/*
 * Passes a script's request to hide all views, together with its animated flag, to
 * JsViewApi.hideAllViews.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [hideAllViews] 的函数式引用适配器，供 JS 脚本调用以隐藏所有挂饰视图。
 */
class HideAllViewsRef(
    private val receiver: JsViewApi,
) : (Boolean) -> Unit {
    override fun invoke(animated: Boolean) {
        receiver.hideAllViews(animated)
    }
}
