/*
 * Holds one GameTimer entry; reset moves its deadline to delay past the given time.
 */
package com.wx.desktop.common.timer

class TimerParam {
    var delay: Long = 0
    var callback: (() -> Unit)? = null
    var isLoop: Boolean = false
    var endTime: Long = 0

    fun reset(systemTime: Long) {
        endTime = systemTime + delay
    }
}
