package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [moveXto] 的函数式引用适配器，供 JS 脚本调用以沿 X 轴移动挂饰视图。
 */
class MoveXtoRef(
    private val receiver: JsViewApi,
) : (Int) -> Unit {
    /**
     * Only the X value is taken, and it is forwarded without clamping.
     */
    override fun invoke(x: Int) {
        receiver.moveXto(x)
    }
}
