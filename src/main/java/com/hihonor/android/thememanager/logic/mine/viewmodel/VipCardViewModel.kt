/*
 * Turns a VIP membership's remaining time in milliseconds into a coarse expiry label (days, hours,
 * minutes or expired) and publishes it through one LiveData of UI state. startCountdown records
 * the remaining time and the wall-clock start, then publishes one label. Only when less than an
 * hour is left does it also run a main-looper timer that works out the remaining time again from
 * that record. When the timer finds negative time, it stops itself and calls the registered expiry
 * listener at most once per countdown. getExpireText maps a state to localized text.
 */
package com.hihonor.android.thememanager.logic.mine.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.utils.HnStringUtil
import com.hihonor.android.thememanager.vip.data.VipState
import unnamed.LogUtil2

class VipCardViewModel : ViewModel() {
    companion object {
        private const val TAG = "VipCardViewModel"
    }

    sealed class ExpireTextState {
        data class Days(val days: Long) : ExpireTextState()
        data class Hours(val hours: Long) : ExpireTextState()
        data class Minutes(val minutes: Long) : ExpireTextState()
        object Expired : ExpireTextState()
    }

    data class VipCardUiState(
        val expireTextState: ExpireTextState = ExpireTextState.Days(0),
        val isExpired: Boolean = false,
        val shouldRefresh: Boolean = false
    )

    // 定时器相关
    private var timerHandler: Handler? = null
    private var timerRunnable: Runnable? = null
    /**
     * These two values are the remaining time and the moment it was recorded. Each tick subtracts
     * the elapsed wall-clock time from them instead of counting ticks, so late posts do not add up
     * to drift.
     */
    private var initialRemainingTime: Long = 0
    private var initialTimestamp: Long = 0

    // 当前 VIP 状态
    private var currentVipState: VipState? = null

    // 是否已触发过过期回调（防止重复触发）
    private var hasTriggeredExpiredCallback = false

    // 合并的UI状态 LiveData
    private val _uiState = MutableLiveData<VipCardUiState>()
    val uiState: LiveData<VipCardUiState> = _uiState

    // 过期回调接口
    interface OnExpiredListener {
        fun onExpired()
    }

    // 外部过期回调
    private var expiredListener: OnExpiredListener? = null

    override fun onCleared() {
        super.onCleared()
        // Removes pending ticks so the main-looper handler stops calling into this view model
        // after it is cleared.
        stopCountdown()
    }

    /**
     * 设置过期回调监听器
     */
    fun setOnExpiredListener(listener: OnExpiredListener?) {
        this.expiredListener = listener
    }

    /**
     * 开始倒计时
     * @param vipState 包含 remainingTime 字段（毫秒）
     */
    fun startCountdown(vipState: VipState) {
        LogUtil2.info(TAG, "startCountdown - vipState: $vipState")
        // Cancels any earlier timer first, so repeated calls never leave two tick loops running.
        stopCountdown()
        currentVipState = vipState
        // A null remaining time counts as 0, which shows Minutes(1), starts the timer and reaches
        // Expired about one second later.
        initialRemainingTime = vipState.remainingTime ?: 0
        initialTimestamp = System.currentTimeMillis()
        // Re-arms the once-only expiry callback for this new countdown.
        hasTriggeredExpiredCallback = false
        // This sets the LiveData value directly on the caller's thread, so startCountdown must be
        // called on the main thread.
        updateExpireTextState(initialRemainingTime)
        // 只有当时间小于1小时时才启动定时器，否则只更新一次状态
        if (initialRemainingTime < 3600000) {
            startTimer()
        }
    }

    /**
     * 停止倒计时
     */
    fun stopCountdown() {
        LogUtil2.info(TAG, "stopCountdown")
        // Passing null removes every pending callback and message on this handler, including the
        // next scheduled tick.
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
        timerRunnable = null
    }

    /**
     * 根据剩余毫秒数更新过期文本状态
     */
    private fun updateExpireTextState(remainingTime: Long) {
        // For example, 90,000,000 ms (25 h) gives Days(1) because days are rounded down, while
        // 5,400,000 ms gives Hours(2) and 61,000 ms gives Minutes(2) because those round up.
        // Anything from 0 to 59,999 ms shows Minutes(1), and only negative values give Expired.
        val state = when {
            remainingTime >= 24 * 60 * 60 * 1000 -> {
                ExpireTextState.Days(remainingTime / (24 * 60 * 60 * 1000))
            }

            remainingTime >= 60 * 60 * 1000 -> {
                ExpireTextState.Hours((remainingTime + 60 * 60 * 1000 - 1) / (60 * 60 * 1000))
            }

            remainingTime >= 60 * 1000 -> {
                ExpireTextState.Minutes((remainingTime + 60 * 1000 - 1) / (60 * 1000))
            }

            remainingTime >= 0 -> {
                ExpireTextState.Minutes(1L)
            }

            else -> {
                ExpireTextState.Expired
            }
        }

        // isExpired is derived from the chosen state, so the two fields cannot disagree.
        _uiState.value = VipCardUiState(
            expireTextState = state,
            isExpired = state is ExpireTextState.Expired
        )
    }

    /**
     * 根据状态更新过期文本
     */
    private fun updateExpireTextState(expireTextState: ExpireTextState) {
        _uiState.value = VipCardUiState(
            expireTextState = expireTextState,
            isExpired = expireTextState is ExpireTextState.Expired
        )
    }

    /**
     * 处理过期：触发外部回调
     */
    private fun handleExpired() {
        // Only startCountdown resets this flag, so the listener fires at most once per countdown.
        if (!hasTriggeredExpiredCallback) {
            hasTriggeredExpiredCallback = true
            LogUtil2.info(TAG, "handleExpired - Triggering expired callback")
            expiredListener?.onExpired()
        }
    }

    /**
     * 启动定时器（minutes 级别精度）
     */
    private fun startTimer() {
        // An existing handler is reused, but stopCountdown sets it to null, so after a stop a new
        // main-looper handler is created.
        if (timerHandler == null) {
            timerHandler = Handler(Looper.getMainLooper())
        }

        timerRunnable = object : Runnable {
            override fun run() {
                val currentTime = System.currentTimeMillis()
                val elapsedTime = currentTime - initialTimestamp
                // For example, a countdown starting at 150,000 ms shows Minutes(3) on its first
                // tick and posts again 60 s later; the tick at about 30,000 ms shows Minutes(1).
                val currentRemainingTime = initialRemainingTime - elapsedTime

                LogUtil2.info(TAG, "Timer tick - currentRemainingTime: $currentRemainingTime")

                if (currentRemainingTime >= 60 * 1000) {
                    val minutesRemaining = (currentRemainingTime + 60 * 1000 - 1) / (60 * 1000)
                    LogUtil2.info(TAG, "Timer tick - minutesRemaining: $minutesRemaining")
                    updateExpireTextState(ExpireTextState.Minutes(minutesRemaining))
                    timerHandler?.postDelayed(this, 60 * 1000)
                } else if (currentRemainingTime >= 0) {
                    updateExpireTextState(ExpireTextState.Minutes(1L))
                    // 等待剩余时间转为0，然后再停止
                    val delayUntilZero = currentRemainingTime + 1000
                    timerHandler?.postDelayed(this, delayUntilZero)
                } else {
                    // Stopping before the callback means that if the listener restarts the
                    // countdown, its new timer is not cancelled by this stop.
                    stopCountdown()
                    handleExpired()
                }
            }
        }

        // 第一次立即执行
        timerRunnable?.run()
    }

    /**
     * 获取当前 ExpireText 的展示字符串
     */
    fun getExpireText(context: Context, expireTextState: ExpireTextState?): String {
        // A null state falls back to Days(0), the same default the UI state uses.
        val state = expireTextState ?: ExpireTextState.Days(0)

        return when (state) {
            is ExpireTextState.Days -> {
                // The count is narrowed with toInt, which truncates large Long values, and it
                // selects the plural form.
                HnStringUtil.getQuantityString(
                    context,
                    R.plurals.hrt_mine_vip_end_time_day,
                    state.days.toInt()
                )
            }

            is ExpireTextState.Hours -> {
                HnStringUtil.getQuantityString(
                    context,
                    R.plurals.hrt_mine_vip_end_time_hour,
                    state.hours.toInt()
                )
            }

            is ExpireTextState.Minutes -> {
                HnStringUtil.getQuantityString(
                    context,
                    R.plurals.wm_personal_vip_end_time_min,
                    state.minutes.toInt()
                )
            }

            is ExpireTextState.Expired -> {
                // The expired state uses a plain string with no count.
                context.getString(R.string.hrt_mine_vip_expired)
            }
        }
    }
}
