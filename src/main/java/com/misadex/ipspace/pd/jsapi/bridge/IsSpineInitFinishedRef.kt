package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [isSpineInitFinished] 的函数式引用适配器，供 JS 脚本查询 Spine 是否初始化完成。
 */
class IsSpineInitFinishedRef(private val receiver: JsViewApi) : () -> Boolean {
    /**
     * This is a synchronous Boolean check, and the receiver decides what finished means.
     */
    override fun invoke(): Boolean =
        receiver.isSpineInitFinished()
}
