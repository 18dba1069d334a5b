/*
 * Returns the Boolean from JsViewApi.isPendantVisible, queried again on each call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [isPendantVisible] 的函数式引用适配器，供 JS 脚本查询挂饰视图是否可见。
 */
class IsPendantVisibleRef(
    private val receiver: JsViewApi,
) : () -> Boolean {
    override fun invoke(): Boolean = receiver.isPendantVisible()
}
