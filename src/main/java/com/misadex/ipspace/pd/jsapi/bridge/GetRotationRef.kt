/*
 * Queries JsViewApi for the current rotation on each call and returns it as a Float.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [getRotation] 的函数式引用适配器，供 JS 脚本同步获取挂饰视图当前旋转角度。
 */
class GetRotationRef(
    private val receiver: JsViewApi,
) : () -> Float {
    override fun invoke(): Float {
        return receiver.getRotation()
    }
}
