/*
 * Moves the view to an integer x, y point by forwarding both values to JsViewApi.moveTo.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [moveTo] 的函数式引用适配器，供 JS 脚本调用以将挂饰视图移动到指定坐标点。
 */
class MoveToRef(
    private val receiver: JsViewApi,
) : (Int, Int) -> Unit {
    override fun invoke(x: Int, y: Int) {
        receiver.moveTo(x, y)
    }
}
