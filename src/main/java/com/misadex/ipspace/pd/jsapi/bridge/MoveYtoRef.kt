package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [moveYto] 的函数式引用适配器，供 JS 脚本调用以上下移动挂饰视图到指定 Y 坐标。
 */
class MoveYtoRef(private val receiver: JsViewApi) : (Int) -> Unit {
    /**
     * Only the Y value is taken, and it is forwarded without clamping.
     */
    override fun invoke(y: Int) = receiver.moveYto(y)
}
