/*
 * Lets a script play a Spine animation on a named track and supply a callback id for repeat end.
 */
package com.misadex.ipspace.pd.jsapi.bridge

/**
 * [playAnimationWithRepeatEnd] 的函数式引用适配器，供 JS 脚本调用以播放 Spine 动画并在重复结束时触发回调。
 */
class PlayAnimationWithRepeatEndRef(
    private val receiver: JsViewApi,
) : (String, String, Int, String) -> Unit {
    /**
     * Track, animation, count and callback id are forwarded in order without validation.
     */
    override fun invoke(track: String, animation: String, count: Int, onRepeatEndCbId: String) =
        receiver.playAnimationWithRepeatEnd(track, animation, count, onRepeatEndCbId)
}
