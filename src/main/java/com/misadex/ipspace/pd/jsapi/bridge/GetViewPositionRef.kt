/*
 * Returns the map of integer position values from JsViewApi.getViewPosition to the calling script.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [getViewPosition] 的函数式引用适配器，供 JS 脚本查询挂饰视图位置。
 */
class GetViewPositionRef(private val receiver: JsViewApi) : () -> Map<String, Int> {
    override fun invoke(): Map<String, Int> = receiver.getViewPosition()
}
