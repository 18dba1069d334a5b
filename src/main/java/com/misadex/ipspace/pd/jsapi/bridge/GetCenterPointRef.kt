/*
 * Hands a script the map of integer center coordinates from JsViewApi.getCenterPoint through a
 * no-argument function.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [getCenterPoint] 的函数式引用适配器，供 JS 脚本获取挂饰视图的中心点坐标。
 */
class GetCenterPointRef(private val receiver: JsViewApi) : () -> Map<String, Int> {
    override fun invoke(): Map<String, Int> = receiver.getCenterPoint()
}
