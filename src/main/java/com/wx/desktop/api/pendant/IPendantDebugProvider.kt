/*
 * Defines debug controls for a pendant view, plus a process-wide slot for the current provider
 * that notifies one listener on each change.
 */
package com.wx.desktop.api.pendant

import android.util.Size

interface IPendantDebugProvider {
    companion object{
        @Volatile
        var provider: IPendantDebugProvider? = null
            /**
             * Only updateProvider writes it, so every assignment is followed by the change
             * notification.
             */
            private set

        @Volatile
        var onProviderChanged : (() -> Unit)? = null

        /**
         * Stores the provider before invoking the listener so that the callback reads the new
         * value. The listener runs on the calling thread even when the value is null or unchanged.
         */
        fun updateProvider(newProvider: IPendantDebugProvider?) {
            provider = newProvider
            onProviderChanged?.invoke()
        }
    }

    val currentAnimationName: String
    val animationNames: List<String>
    fun playAnimation(animationName: String)

    val viewSize: Size
    fun setViewSize(width: Int, height: Int)

    fun setEnableDebugBackground(enable: Boolean)

    // 修改TB滑动偏移（大小）
    fun setTBTouchOffset(tbString: String)

    // 修改LR滑动偏移（宽度）
    fun setLRTouchOffset(lrString: String)

    /**
     * 设置 Pendant 的缩放比例
     * @param scale 缩放比例，例如 1.0f 表示原始大小，2.0f 表示两倍大小。
     */
    fun setScale(scale: Float)

    /**
     * 设置 Pendant 的透明度
     * @param alpha 透明度值，范围从 0.0f（完全透明）到 1.0f（完全不透明）。
     */
    fun setAlpha(alpha: Float)
}
