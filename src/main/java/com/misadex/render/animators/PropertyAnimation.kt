package com.misadex.render.animators

import com.badlogic.gdx.math.Interpolation

/**
 * PropertyAnimation:
 * 通用的追加属性动画工具类，基于 FrameAnimation，支持 Float、Int 以及其他 Number 类型。
 * 方便为各种 UI 对象或其他对象的属性定制补间动画。
 *
 * 设计思路：
 * - 不与具体对象绑定，通过 `setter` lambda 控制目标对象的属性。
 * - `from` 和 `to` 值类型 T 必须是 Number（Float、Int、Double 等均可）。
 * - `durationMs` 和 `interpolation` 控制动画节奏。
 * - `setUpdateListener` 在内部将当前值传给 `setter` 以更新目标属性。
 *
 * 使用示例：
 * val fadeAnim = PropertyAnimation(
 *     setter = { value: Float -> myView.alpha = value },
 *     from = 0f,
 *     to = 1f,
 *     durationMs = 300,
 *     interpolation = Interpolation.linear
 * )
 * fadeAnim.start()
 *
 */
class PropertyAnimation<T : Number>(
    private val setter: (T) -> Unit,
    from: T,
    to: T,
    durationMs: Long = 300L,
    delayMs: Long = 0L,
    interpolation: Interpolation = Interpolation.linear
) : FrameAnimation<T>(from, to, durationMs, delayMs, interpolation) {

    /**
     * The setter is the update listener, so a later setUpdateListener call replaces it and the
     * setter stops receiving values.
     */
    init {
        setUpdateListener { value: T ->
            setter(value)
        }
    }
}
