/*
 * Passes a script string to JsViewApi.initViewManager through a function that takes one argument.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [initViewManager] 的函数式引用适配器，供 JS 脚本调用以初始化视图管理器。
 */
class InitViewManagerRef(
    private val receiver: JsViewApi,
) : (String) -> Unit {
    override fun invoke(jsScript: String) {
        receiver.initViewManager(jsScript)
    }
}
