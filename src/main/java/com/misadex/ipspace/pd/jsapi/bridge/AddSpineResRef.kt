/*
 * Adapts JsViewApi.addSpineRes into a function object that holds a single receiver.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.misadex.pendant.data.SpineResource

/**
 * [addSpineRes] 的函数式引用适配器，供 JS 脚本调用以添加 Spine 资源到挂饰。
 */
class AddSpineResRef(
    private val receiver: JsViewApi,
) : (String, List<SpineResource>, String) -> Unit {
    /**
     * Forwards all three arguments unchanged; cbId is only passed along and is not invoked here.
     */
    override fun invoke(name: String, res: List<SpineResource>, cbId: String) =
        receiver.addSpineRes(name, res, cbId)
}
