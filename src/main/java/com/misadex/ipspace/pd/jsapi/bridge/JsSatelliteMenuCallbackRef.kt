/*
 * Routes satellite menu callbacks to JsViewApi.invokeNativeCallback, keyed by the satellite id.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [JsViewApi.invokeNativeCallback] 的函数式引用适配器，供卫星菜单管理器回调 JS 层。
 */
class JsSatelliteMenuCallbackRef(
    private val receiver: JsViewApi,
) : (String, Array<Any?>) -> Unit {
    /**
     * The spread turns the array into separate vararg arguments; an empty array passes only the
     * id.
     */
    override fun invoke(satelliteId: String, payload: Array<Any?>) =
        receiver.invokeNativeCallback(satelliteId, *payload)
}
