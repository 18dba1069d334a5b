/*
 * Turns a view's raw touch stream into tap, double-tap, multi-tap, long-press, drag and
 * long-press-drag callbacks on a GestureListener. onTouch sends each action to a handler. Down
 * starts a delayed long-press coroutine. A move past touchSlop cancels that coroutine and any tap
 * sequence, then starts a drag. Up either ends the drag or long press, or passes the tap to
 * handleTap. Taps are counted across presses in tapCount, and a timeout coroutine reports the
 * single or double tap once no further tap arrives; these coroutines read and write the same
 * fields as the touch handlers.
 */
package com.misadex.pendant.view.gesture

import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.sqrt

class GestureDetector(
    // 配置参数
    private val doubleTapTimeout: Int = 300,      // 双击时间阈值(ms)
    private val multiTapTimeout: Int = 400,       // 多击时间阈值(ms)
    private val longPressTimeout: Int = 1000,     // 长按触发时间(ms)
    private val touchSlop: Int = 8,               // 移动容差(px)
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val listener: GestureListener
) : View.OnTouchListener {
    /**
     * Maximum per-axis distance in px between a later tap and the first tap of a sequence for it
     * to join that sequence.
     */
    private val tapPositionTolerance = 50f

    // 状态变量
    private var isPressed = false
    private var isLongPress = false
    private var isMoving = false
    private var isDragStarted = false
    private var mDownX = 0f
    private var mDownY = 0f
    private var mLastX = 0f
    private var mLastY = 0f
    private var mDownTime = 0L
    /**
     * Time of the most recent counted tap; the next tap must come within multiTapTimeout of it.
     */
    private var mLastTapTime = 0L

    // 多击特有状态
    private var tapCount = 0
    /**
     * Position of the first tap in the current sequence; every later tap is compared to this, not
     * to the previous tap.
     */
    private var firstTapX = 0f
    private var firstTapY = 0f

    // 协程任务
    private var longPressJob: Job? = null
    private var tapTimeoutJob: Job? = null

    private fun actionDown(event: MotionEvent) {
        // 初始化状态
        isPressed = true
        isLongPress = false
        isMoving = false
        isDragStarted = false

        mDownX = event.rawX
        mDownY = event.rawY
        mLastX = mDownX
        mLastY = mDownY
        mDownTime = System.currentTimeMillis()

        // 启动长按检测
        longPressJob = coroutineScope.launch {
            // Fires only if the pointer is still down and has not moved past touchSlop; a long
            // press also discards any pending tap sequence.
            delay(longPressTimeout.toLong())
            if (!isMoving && !isDragStarted && isPressed) {
                isLongPress = true
                tapTimeoutJob?.cancel()  // 取消多击计时
                tapCount = 0
                listener.onLongPress(mDownX, mDownY)
            }
        }
    }

    private fun actionMove(event: MotionEvent) {
        val dx = event.rawX - mDownX
        val dy = event.rawY - mDownY
        // Measured from the down point, not the last move, so slow drift adds up; dx 6 and dy 6
        // give about 8.49, which exceeds the default slop of 8 and starts a drag.
        val distance = sqrt((dx * dx + dy * dy).toDouble())

        // 检测是否开始拖拽
        if (!isMoving && distance > touchSlop) {
            longPressJob?.cancel()  // 取消长按
            longPressJob = null
            isMoving = true
            tapTimeoutJob?.cancel()  // 取消多击计时
            tapTimeoutJob = null
            tapCount = 0

            // If the long press already fired, onDragStart is skipped and later moves go to
            // onLongPressDrag instead of onDragging.
            if (!isLongPress) {  // 长按中不触发普通拖拽开始
                isDragStarted = true
                listener.onDragStart()
            }
        }

        // 触发拖拽中事件
        if (isMoving) {
            if (isLongPress) {
                listener.onLongPressDrag(event.rawX, event.rawY)
            } else {
                listener.onDragging(event.rawX, event.rawY)
            }
        }

        mLastX = event.rawX
        mLastY = event.rawY
    }

    private fun actionOutside() {
        listener.onTouchOutside()
    }

    private fun actionUp(event: MotionEvent) {
        // Cancelling here stops a long press from firing after release.
        longPressJob?.cancel()

        if (isMoving) {  // 拖拽结束
            if (isLongPress) {
                listener.onLongPressEnd()
            } else {
                listener.onDragEnd()
            }
            tapCount = 0  // 拖拽释放后重置多击
        } else {  // 点击或长按释放
            if (isLongPress) {
                listener.onLongPressEnd()
                tapCount = 0
            } else {
                handleTap(event)
            }
        }

        // 重置基础状态
        isPressed = false
        isLongPress = false
        isMoving = false
    }

    /**
     * A tap within multiTapTimeout of the last counted tap and within tapPositionTolerance of the
     * first tap raises the count. Otherwise the pending single or double tap is reported at once
     * and a new sequence starts. For example, taps at 0 ms and 250 ms near the same spot give
     * tapCount 2, and onDoubleTap fires 300 ms later if no third tap comes.
     */
    private fun handleTap(event: MotionEvent) {
        val currentTime = System.currentTimeMillis()
        // 处理点击逻辑
        if (tapCount > 0) {  // 已有点击序列
            val timeDelta = currentTime - mLastTapTime
            val xDelta = abs(event.rawX - firstTapX)
            val yDelta = abs(event.rawY - firstTapY)

            // 在有效时间和位置范围内
            if (timeDelta < multiTapTimeout &&
                xDelta < tapPositionTolerance &&
                yDelta < tapPositionTolerance
            ) {
                tapCount++
                mLastTapTime = currentTime
                tapTimeoutJob?.cancel()

                // From the third tap on, each extra tap reports onMultiTap with the running count,
                // so four quick taps report 3 and then 4.
                if (tapCount >= 3) {  // 三击及以上直接上报
                    listener.onMultiTap(tapCount)
                }

                // 启动新的超时检测
                tapTimeoutJob = coroutineScope.launch {
                    // With count 2, this reports a double tap after doubleTapTimeout; with 3 or
                    // more, it only clears tapCount after multiTapTimeout.
                    val safeDelay = if (tapCount < 3) doubleTapTimeout else multiTapTimeout
                    delay(safeDelay.toLong())
                    when (tapCount) {
                        1 -> listener.onSingleTap()
                        2 -> listener.onDoubleTap()
                    }
                    tapCount = 0
                }
                return
            } else {  // 超过时间或位置偏移
                tapTimeoutJob?.cancel()
                // 触发之前的点击结果
                when (tapCount) {
                    1 -> listener.onSingleTap()
                    2 -> listener.onDoubleTap()
                }
                // 启动新序列
                startNewTapSequence(event, currentTime)
            }
        } else {  // 首次点击
            startNewTapSequence(event, currentTime)
        }
    }

    private fun startNewTapSequence(event: MotionEvent, currentTime: Long) {
        tapCount = 1
        firstTapX = event.rawX
        firstTapY = event.rawY
        mLastTapTime = currentTime

        tapTimeoutJob = coroutineScope.launch {
            delay(doubleTapTimeout.toLong())
            if (tapCount == 1) {
                listener.onSingleTap()
                tapCount = 0
            }
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Unhandled actions return false, so those events are not consumed.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                actionDown(event)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                actionMove(event)
                return true
            }

            MotionEvent.ACTION_UP -> {
                actionUp(event)
                return true
            }

            MotionEvent.ACTION_OUTSIDE -> {
                actionOutside()
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                actionCancel()
                return true
            }
        }
        return false
    }

    private fun actionCancel() {
        // Drops every pending callback, including an unreported tap sequence, before telling the
        // listener.
        reset()
        listener.onGestureInterrupted()
    }

    // 重置检测器状态
    fun reset() {
        longPressJob?.cancel()
        longPressJob = null
        tapTimeoutJob?.cancel()
        tapTimeoutJob = null
        isPressed = false
        isLongPress = false
        isMoving = false
        isDragStarted = false
        tapCount = 0
    }
}
