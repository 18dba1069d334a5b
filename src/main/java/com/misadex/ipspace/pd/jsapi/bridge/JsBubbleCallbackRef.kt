/*
 * Routes bubble callbacks to JsViewApi.invokeNativeCallback.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [JsViewApi.invokeNativeCallback] 的函数式引用适配器，供气泡管理器回调 JS 层。
 */
class JsBubbleCallbackRef(
    private val receiver: JsViewApi,
) : (String, Array<Any?>) -> Unit {
    /**
     * Spreads payload into varargs, so each array element becomes a separate argument.
     */
    override fun invoke(bubbleId: String, payload: Array<Any?>) =
        receiver.invokeNativeCallback(bubbleId, *payload)
}
