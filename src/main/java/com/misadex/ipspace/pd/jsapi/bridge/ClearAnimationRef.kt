/*
 * Wraps JsViewApi.clearAnimation as a function that takes one animation name.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [clearAnimation] 的函数式引用适配器，供 JS 脚本调用以清除动画。
 */
class ClearAnimationRef(private val receiver: JsViewApi) : (String) -> Unit? {
    /**
     * The nullable Unit comes straight from the receiver and is returned unchanged.
     */
    override fun invoke(name: String): Unit? = receiver.clearAnimation(name)
}
