package com.wx.desktop.common.spine

/**
 * 播放动画监听器
 */
interface AnimationListener {
    /**
     * 播放结束
     *
     */
    fun animationComplete()

    /**
     * 正在播放 #surplusCount 为剩余播放次数
     *
     * @param surplusCount 剩余次数
     */
    fun animationPlaying(surplusCount: Int) {}
}
