/*
 * Forwards a Double angle from a script to JsViewApi.setRotation and returns its nullable Unit.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [setRotation] 的函数式引用适配器，供 JS 脚本调用以设置挂饰视图的旋转角度。
 */
class SetRotationRef(
    private val receiver: JsViewApi,
) : (Double) -> Unit? {
    override fun invoke(deg: Double): Unit? {
        return receiver.setRotation(deg)
    }
}
