/*
 * Keeps frame animations in a copy-on-write list and requests their start when they are added. On
 * each frame update it advances every animation and drops those that have finished or been
 * cancelled.
 */
package com.misadex.render.animators

import java.util.concurrent.CopyOnWriteArrayList

/**
 * AnimatableImpl 是 Animatable 接口的一个实现。
 * 它维护一个线程安全的动画列表，并提供了添加、更新和清除动画的方法。
 * 当动画被添加时，会立即启动该动画；在每帧更新过程中，会调用每个动画的 update 方法，并根据需要将完成或取消的动画从列表中移除。
 */
class AnimatableImpl : Animatable {
    override val animations: CopyOnWriteArrayList<FrameAnimation<*>> = CopyOnWriteArrayList<FrameAnimation<*>>()

    override fun addAnimation(vararg animation: FrameAnimation<*>) {
        this.animations.addAll(animation)
        animation.forEach { it.start() }
    }

    override fun clearAnimations() {
        this.animations.clear()
    }

    override fun hasRunningAnimations(): Boolean {
        // True while any animation remains in the list, including paused ones or ones still
        // waiting for their first update.
        return this.animations.isNotEmpty()
    }

    override fun updateAnimations(deltaTime: Float) {
        // The loop walks a snapshot of the list, so removing items during it is allowed.
        animations.forEach { animation ->
            animation.update(deltaTime)
            if (animation.isFinished || animation.isCancelled) {
                animations.remove(animation)
            }
        }
    }
}
