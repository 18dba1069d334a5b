/*
 * Contract for an object that owns a list of frame animations, requests their start when added and
 * advances them each frame by elapsed seconds.
 */
package com.misadex.render.animators

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Animatable 是一个动画管理接口，
 * 提供了添加、清除和更新动画的方法，
 * 以及获取当前动画列表和检查是否有动画在运行的方法。
 * 它被设计用于管理多个帧动画的生命周期，
 * 并在每帧更新时驱动这些动画的状态变化。
 */
interface Animatable {
    fun addAnimation(vararg animation: FrameAnimation<*>)

    fun clearAnimations()

    val animations: CopyOnWriteArrayList<FrameAnimation<*>>

    fun hasRunningAnimations(): Boolean

    fun updateAnimations(deltaTime: Float)
}
