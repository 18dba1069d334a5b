/*
 * Lets a script start a Spine animation and name a callback id for its completion.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [playAnimationWithCompletion] 的函数式引用适配器，供 JS 脚本调用以播放 Spine 动画并在完成时触发回调。
 */
class PlayAnimationWithCompletionRef(
    private val receiver: JsViewApi,
) : (String, Int, Boolean, String) -> Unit {
    /**
     * Arguments pass in declaration order to playAnimationWithCompletion; no values are checked or
     * changed here.
     */
    override fun invoke(top: String, loop: Int, interruptPrev: Boolean, onEndCbId: String) =
        receiver.playAnimationWithCompletion(top, loop, interruptPrev, onEndCbId)
}
