/*
 * Reads the default scale from JsViewApi on each call and keeps no copy of it.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [getDefaultScale] 的函数式引用适配器，供 JS 脚本同步获取挂饰视图默认缩放比例。
 */
class GetDefaultScaleRef(
    private val receiver: JsViewApi,
) : () -> Float {
    override fun invoke(): Float {
        return receiver.getDefaultScale()
    }
}
