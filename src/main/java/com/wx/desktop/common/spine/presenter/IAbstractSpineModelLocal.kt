package com.wx.desktop.common.spine.presenter

import com.esotericsoftware.spine.AnimationState
import com.wx.desktop.common.spine.AnimationListener

/**
 * 播放动画
 *
 */
interface IAbstractSpineModelLocal {
    /**
     * 循环播放动画
     *
     * @param name 动画名称
     */
    fun setAnimation(name: String?)

    /**
     * 在指定轨道播放动画
     *
     * @param trackIndex 轨道
     * @param name       动画名称
     * @param loop       是否循环
     */
    fun setAnimation(trackIndex: Int, name: String?, loop: Boolean)

    /**
     * 播放动画
     *
     * @param name 动画名称
     * @param loop 是否循环
     */
    fun setAnimation(name: String?, loop: Boolean)

    /**
     * 播放指定次数动画
     *
     * @param name            动画名称
     * @param playCount       指定次数
     * @param animationListener 监听动画播放状态
     */
    fun setAnimation(name: String?, playCount: Int, animationListener: AnimationListener?)

    /**
     * 关闭动画
     *
     */
    fun closeAnimation()

    /**
     * 设置spine监听
     */
    fun setAnimationStateListener(listener: AnimationState.AnimationStateListener?)

    /**
     * 移除spine监听
     */
    fun removeAnimationStateListener(listener: AnimationState.AnimationStateListener?)

    /**
     * 切换皮肤
     *
     * @param skinName 皮肤名称
     */
    fun setSkin(skinName: String?)
    /**
     * Counterpart of setSkin that takes no skin name.
     */
    fun setDefaultSkin()

    /**
     * Separate from closeAnimation, which is the call that stops playback.
     */
    fun clearSkeleton()
}
