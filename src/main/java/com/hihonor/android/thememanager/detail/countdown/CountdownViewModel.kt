/*
 * Counts down from 3 on a background coroutine and publishes each remaining value and a completion
 * flag through LiveData. Because the values come from Dispatchers.Default, they are posted rather
 * than set. pause only holds the loop through a polled flag. cancel stops the job, marks it
 * interrupted and posts false, and resume restarts the count only after such a cancel.
 */
package com.hihonor.android.thememanager.detail.countdown

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 该类负责倒计时的业务内容：
 * 1.初始化倒计时默认数字 -> 3
 * 2.默认的倒计时数据上报 -> _countdown
 * 3.回调上报倒计时数据 -> countdown
 * 4.成功完成倒计时 -> countdownFinished
 */
class CountdownViewModel : ViewModel() {

    companion object {
        private const val DEFAULT_COUNTDOWN_SECONDS = 3
        private const val COUNTDOWN_INTERVAL_MS = 1000L
        /**
         * While paused, the loop wakes every 100 ms to recheck the flag.
         */
        private const val PAUSE_POLLING_INTERVAL_MS = 100L
    }
    private var isPaused = false
    private val _countdown = MutableLiveData<Int>()
    val countdown: LiveData<Int> = _countdown
    private val _countdownFinished = MutableLiveData<Boolean>()
    val countdownFinished: LiveData<Boolean> = _countdownFinished
    private var job: Job? = null
    /**
     * This value is never reset, so a restarted count continues from where it stopped; for
     * example, a count cancelled at 2 shows 2 again.
     */
    private var remainingSeconds = DEFAULT_COUNTDOWN_SECONDS
    private var interrupted = false
    fun cancel() {
        job?.cancel()
        interrupted = true
        _countdownFinished.postValue(false)
    }

    override fun onCleared() {
        cancel()
        super.onCleared()
    }

    fun pause() {
        this.isPaused = true
    }

    fun resume() {
        this.isPaused = false
        // Only a restart after cancel happens here; after a plain pause, the running loop
        // continues on its own.
        if (interrupted) {
            interrupted = false
            startCountdown()
        }
    }

    fun startCountdown() {
        // Prevents a second loop from decrementing the same counter.
        if (job?.isActive == true) {
            return
        }
        job = viewModelScope.launch(Dispatchers.Default) {
            // Posts the current value first so that a restarted count shows its starting number at
            // once.
            _countdown.postValue(remainingSeconds)
            while (remainingSeconds > 0) {
                if (!isPaused) {
                    // A pause during this delay does not stop the step; pausing halfway through
                    // the step from 3 still shows 2 about half a second later.
                    delay(COUNTDOWN_INTERVAL_MS)
                    remainingSeconds--
                    _countdown.postValue(remainingSeconds)
                } else {
                    delay(PAUSE_POLLING_INTERVAL_MS)
                }
            }
            // Holds back the finish signal while paused, so navigation waits for resume.
            while (isPaused) {
                delay(PAUSE_POLLING_INTERVAL_MS)
            }
            // Uninterrupted, the count goes 3, 2, 1, 0 over about three seconds and then posts
            // true.
            _countdownFinished.postValue(true)
        }
    }
}
