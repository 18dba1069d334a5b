/*
 * Drops repeat actions: notifyAction runs the callback on the view only when more than interval ms
 * of elapsedRealtime have passed since the last accepted run.
 */
package com.hihonor.android.thememanager.utils

import android.os.SystemClock
import android.view.View

/**
 * @param v 需要处理点击事件的view
 * @param interval 设置判定时间的间隔，单位：毫秒
 * @param action 需要处理的事件
 */
class ActionInterval(private val v: View, private val interval: Long, private val action: (view: View) -> Unit) {

    private var lastActionTime = 0L

    fun notifyAction() {
        val currentTime = SystemClock.elapsedRealtime()
        // Dropped calls don't move lastActionTime, and a call exactly interval ms after the last
        // run is still dropped.
        if (currentTime - lastActionTime > interval) {
            lastActionTime = currentTime
            action(v)
        }
    }
}
