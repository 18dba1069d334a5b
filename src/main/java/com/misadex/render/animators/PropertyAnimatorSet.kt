/*
 * Builds one Float property animation per spec, all sharing the duration and interpolation with no
 * delay. It runs onComplete once, after every one of them has finished.
 */
package com.misadex.render.animators

import com.badlogic.gdx.math.Interpolation

/**
 * [PropertyAnimatorSet] 同时管理多个属性动画 [PropertyAnimation]，
 * 本类内部维护多个[PropertyAnimation] 实例，并决定同时返回它们的集合。
 * @param specs 属性动画的规格列表，每个规格包含 setter、起始值和结束值。
 * @param durationMs 动画持续时间，单位为毫秒。
 * @param interpolation 插值器，控制动画过程中的缓动行为。
 * @param onComplete 可选的完成回调，当所有属性动画完成时调用。
 */
class PropertyAnimatorSet(
    specs: List<PropertyAnimationSpec>,
    durationMs: Long,
    interpolation: Interpolation,
    private val onComplete: (() -> Unit)? = null
) {

    /**
     * Keeps onComplete to a single call even if an animation is reversed and finishes again.
     */
    private var callbackInvoked = false

    private val propertyAnimations: List<PropertyAnimation<Float>> = specs.map { spec: PropertyAnimationSpec ->
        PropertyAnimation(
            setter = spec.setter,
            from = spec.from,
            to = spec.to,
            durationMs = durationMs,
            interpolation = interpolation
        ).apply { setEndListener { checkAndInvokeEnd() } }
    }

    val animations: List<PropertyAnimation<Float>>
        get() = propertyAnimations

    /**
     * Each animation's end listener calls this. Replacing that listener through animations drops
     * the animation from the check, and with no specs no end listener exists to call it.
     */
    internal fun checkAndInvokeEnd() {
        if (!callbackInvoked && propertyAnimations.all { it.isFinished }) {
            callbackInvoked = true
            onComplete?.invoke()
        }
    }
}
