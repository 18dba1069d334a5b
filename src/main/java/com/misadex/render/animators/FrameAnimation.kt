/*
 * Tweens a numeric value between two endpoints over a fixed duration, driven by the caller passing
 * frame time to update. start only sets a request flag. The first update after it counts down the
 * delay, fires the start listener and then accumulates elapsed milliseconds. Each update turns
 * elapsed time into a clamped fraction, eases it through the interpolation and passes the result
 * to the update listener, finishing at fraction 1. pause, resume, cancel and reverse change flags
 * that update checks before it advances time.
 */
package com.misadex.render.animators

import com.badlogic.gdx.math.Interpolation

/**
 * [FrameAnimation] 是一个帧驱动的基本动画类，每一帧都会根据内部时间计算出当前值。
 * 用法：构造 → 设置 Listener → [start] → [update]（每帧调用）。
 *
 * 特点：
 * - 支持泛型值（不限于 Float），适用于不同类型的属性动画。
 * - 维护 `startedRequested` 标志，用于统一 start() 语义（等待下一帧真正开始）。
 *
 * @param T 动画传递的值类型，通常为 Float 或 Int。
 * @property from 动画起始值。
 * @property to 动画结束值。
 * @property durationMs 动画时长。
 * @property delayMs 延迟启动时间。
 * @property interpolation 插值器，控制动画过程中的缓动行为。
 */
abstract class FrameAnimation<T : Number>(
    private val from: T,
    private val to: T,
    private val durationMs: Long = 300L,
    private val delayMs: Long = 0L,
    private val interpolation: Interpolation = Interpolation.linear
) {
    /**
     * Optional callbacks paired with the state flags below; each setter replaces any earlier
     * listener.
     */
    private var cancelListener: (() -> Unit)? = null
    private var cancelled = false
    private var endListener: (() -> Unit)? = null
    private var finished = false
    private var pauseListener: (() -> Unit)? = null
    private var paused = false
    private var resumeListener: (() -> Unit)? = null
    private var reversed = false
    private var startListener: (() -> Unit)? = null
    private var started = false
    /**
     * Set by start; update does nothing until it is true, and reverse clears it after a finished
     * run.
     */
    private var startedRequested = false
    private var updateListener: ((T) -> Unit)? = null

    init {
        // calculateCurrentValue casts to to the runtime type of from, so mixed types such as 1 and
        // 2f fail here with IllegalArgumentException.
        require(from.javaClass == to.javaClass) { "from and to must be of the same type" }
    }

    /**
     * Time counted toward the duration, kept apart from delayElapsedMs, which counts toward
     * delayMs and is reset only when a finished animation is reversed.
     */
    private var elapsedMs = 0L
    private var delayElapsedMs = 0L
    /**
     * Only the first call on a live animation takes effect and fires the cancel listener. The end
     * listener is not called, and update then returns true so owners can drop the animation.
     */
    fun cancel(): Boolean {
        if (finished || cancelled) return false
        cancelled = true
        paused = false
        cancelListener?.invoke()
        return true
    }

    /**
     * When reversed, the value runs from to back toward from: at fraction 0.3 the forward value is
     * from + 0.3 * (to - from), while the reversed value is to + 0.3 * (from - to).
     */
    private fun calculateCurrentValue(interpolation: Float, reversed: Boolean): T =
        when (from) {
            is Double -> (if (!reversed) {
                (to as Double - from) * interpolation + from
            } else {
                to as Double + (from - to as Double) * interpolation
            }) as T

            is Float -> (if (!reversed) {
                (to as Float - from) * interpolation + from
            } else {
                (from - to as Float) * interpolation + to as Float
            }) as T

            is Int -> (if (!reversed) {
                // Integer results truncate toward zero, so going from 0 to 10 at 0.55 gives 5.
                from + ((to as Int - from) * interpolation).toInt()
            } else {
                to as Int + ((from - to as Int) * interpolation).toInt()
            }) as T

            is Long -> (if (!reversed) {
                from + ((to as Long - from) * interpolation).toLong()
            } else {
                to as Long + ((from - to as Long) * interpolation).toLong()
            }) as T

            else -> {
                val fromF = from.toFloat()
                val toF = to.toFloat()
                (if (!reversed) {
                    (toF - fromF) * interpolation + fromF
                } else {
                    (fromF - toF) * interpolation + toF
                }) as T
            }
        }

    /**
     * The same clamped fraction that update computes, readable between frames; a zero or negative
     * duration counts as complete.
     */
    val currentFraction: Float
        get() = if (durationMs > 0) {
            (elapsedMs.toFloat() / durationMs).coerceIn(0f, 1f)
        } else {
            1f
        }

    /** 当前插值值。 */
    val currentValue: T
        get() = calculateCurrentValue(interpolation.apply(currentFraction), reversed)

    val isCancelled: Boolean
        get() = cancelled

    val isFinished: Boolean
        get() = finished

    /**
     * Also true before start and during the delay, since it does not look at started.
     */
    val isRunning: Boolean
        get() = !finished && !cancelled && !paused

    /**
     * Fires the pause listener only on the transition into the paused state, yet returns true even
     * if already paused.
     */
    fun pause(): Boolean {
        if (finished || cancelled) return false
        val wasPaused = paused
        paused = true
        if (!wasPaused) {
            pauseListener?.invoke()
        }
        return true
    }

    /**
     * Likewise fires the resume listener only when leaving a paused state.
     */
    fun resume(): Boolean {
        if (finished || cancelled) return false
        val wasPaused = paused
        paused = false
        if (wasPaused) {
            resumeListener?.invoke()
        }
        return true
    }

    fun reverse(): Boolean {
        if (cancelled) return false
        reversed = !reversed
        // Mirroring elapsed time keeps the value continuous: at 90 ms of a 300 ms run, elapsed
        // becomes 210 ms, and with linear easing the reversed formula at 0.7 gives the same value
        // as the forward one at 0.3.
        elapsedMs = if (durationMs > 0) {
            (durationMs - elapsedMs).coerceAtLeast(0L)
        } else {
            0L
        }
        // A finished animation starts again at fraction 0 from the endpoint it just reached,
        // heading back, but only after start is called again.
        if (finished) {
            // 若已完成，反转后仍然允许重新播放
            finished = false
            paused = false
            cancelled = false
            elapsedMs = 0L
            started = false
            delayElapsedMs = 0L
            startedRequested = false
        }
        return true
    }

    fun setCancelListener(l: () -> Unit): FrameAnimation<T> {
        cancelListener = l
        return this
    }

    fun setEndListener(l: () -> Unit): FrameAnimation<T> {
        endListener = l
        return this
    }

    fun setPauseListener(l: () -> Unit): FrameAnimation<T> {
        pauseListener = l
        return this
    }

    fun setResumeListener(l: () -> Unit): FrameAnimation<T> {
        resumeListener = l
        return this
    }

    fun setStartListener(l: () -> Unit): FrameAnimation<T> {
        startListener = l
        return this
    }

    /** 设置值更新回调 */
    fun setUpdateListener(l: (T) -> Unit): FrameAnimation<T> {
        updateListener = l
        return this
    }

    /**
     * 请求开始动画：真正的开始（延迟、startListener）将在下一次 update 调用时触发。
     */
    fun start(): Boolean {
        if (finished || cancelled) return false
        if (!startedRequested) {
            startedRequested = true
        }
        return true
    }

    /**
     * Returns true once the animation is finished or cancelled, and false while it is paused,
     * unstarted, delayed or still running.
     */
    fun update(deltaTime: Float): Boolean {
        if (cancelled || finished) return true
        if (paused) return false
        if (!startedRequested) return false
        // Truncates to whole milliseconds, so 0.0166 s adds 16 ms.
        val deltaMs = (deltaTime * 1000).toLong()
        // 延迟未结束时累加延迟计时
        if (delayElapsedMs < delayMs) {
            delayElapsedMs += deltaMs
            if (delayElapsedMs < delayMs) return false
            // 正好跨过延迟边界，剩余时间用于真正的动画时长
            val remain = delayElapsedMs - delayMs
            if (!started) {
                started = true
                startListener?.invoke()
            }
            if (remain > 0) {
                elapsedMs += remain
            }
        } else {
            if (!started) {
                started = true
                startListener?.invoke()
            }
            elapsedMs += deltaMs
        }
        // A zero duration finishes on the first update past the delay.
        val fraction = if (durationMs > 0) {
            (elapsedMs.toFloat() / durationMs).coerceIn(0f, 1f)
        } else {
            1f
        }
        val value = calculateCurrentValue(interpolation.apply(fraction), reversed)
        // UPDATE
        updateListener?.invoke(value)
        // The update listener has already received the final value before the end listener fires.
        if (fraction >= 1f) {
            finished = true
            endListener?.invoke()
            return true
        }
        return false
    }
}
