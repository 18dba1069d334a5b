/*
 * Notifies the script layer when a scale animation ends by invoking the stored callback id with no
 * extra arguments.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * 缩放动画结束监听器，当动画完成时自动触发 JS 层的缩放动画结束回调。
 */
class PendantScaleAnimationEndListener(
    private val api: JsViewApi,
    private val onAnimationEndCbId: String,
) : AnimatorListenerAdapter() {
    /**
     * Android animators also call onAnimationEnd after a cancel, so the callback runs in that case
     * as well.
     */
    override fun onAnimationEnd(animation: Animator) {
        api.invokeNativeCallback(onAnimationEndCbId)
    }
}
