/*
 * Collects millisecond timestamps for splash, account or login, webview loading and close stages
 * through setters, then turns them into one report in trackLoadEvent. That method fills in a
 * missing start time, computes stage durations, joins them as "name_duration" pairs separated by
 * "&", and sends one HomeTimeConsumExposure event with the account ID. Every field is then reset,
 * so the setters for a load must run before its trackLoadEvent call.
 */
package com.wx.desktop.bathmos.utils.tarck

import com.misadex.modulecomponent.ModuleSharedComponents
import unnamed.SpUtils

/**
 * 数据打点
 */
class BathLoadTracker() {

    private val TAG = "BathLoadTracker"
    internal var splashFragmentStartTime = 0L
    private var splashFragmentReqAccountTime = 0L
    internal var splashFragmentLoginTime = 0L
    private var loadUrlTime = 0L
    internal var loadUrlPageStart = 0L
    internal var loadUrlPageEnd = 0L
    internal var splashFragmentCloseTime = 0L
    private var reqAccountTimeErrorTime = 0L
    /**
     * Reused across reports and emptied by clearData rather than reallocated.
     */
    private var  eventNameAndTimeData: StringBuffer = StringBuffer()


    private fun clearData() {
        splashFragmentStartTime = 0L
        splashFragmentReqAccountTime = 0L
        splashFragmentLoginTime = 0L
        loadUrlTime = 0L
        loadUrlPageStart = 0L
        loadUrlPageEnd = 0L
        splashFragmentCloseTime = 0L
        reqAccountTimeErrorTime = 0L
        eventNameAndTimeData.setLength(0)
    }

    /**
     * Without a start time, every duration measured from it would come out as 0, so a substitute
     * is chosen.
     */
    private fun ensureValidSplashStartTime() {
        if (splashFragmentStartTime > 0L) return

        val fallbackCandidates = listOf(
            splashFragmentReqAccountTime,
            splashFragmentLoginTime,
            loadUrlTime,
            loadUrlPageStart,
            loadUrlPageEnd,
            splashFragmentCloseTime
        ).filter { it > 0L }

        // Takes the earliest recorded stage. For example, login 1200 and close 1500 give a start
        // of 1200; if no stage is set, the current time is used.
        splashFragmentStartTime = fallbackCandidates.minOrNull() ?: System.currentTimeMillis()
        ModuleSharedComponents.logger.w(TAG, "splashFragmentStartTime invalid, fallback to $splashFragmentStartTime")
    }

    private fun safeDuration(start: Long, end: Long): Long {
        // Unset or reversed pairs report 0. For example, start 1000 and end 900 give 0 instead of
        // -100.
        if (start <= 0L || end <= 0L || end < start) return 0L
        return end - start
    }

    fun setLoadUrlPageEnd(time: Long) {
        loadUrlPageEnd = time
    }

    fun setLoadUrlPageStart(time: Long) {
        loadUrlPageStart = time
    }

    fun setLoadUrlTime(time: Long) {
        loadUrlTime = time
    }

    fun setSplashFragmentCloseTime(time: Long) {
        splashFragmentCloseTime = time
    }

    fun setSplashFragmentLoginTime(time: Long) {
        splashFragmentLoginTime = time
    }

    fun setSplashFragmentReqAccountTime(time: Long) {
        splashFragmentReqAccountTime = time
    }

    fun setSplashFragmentStartTime(startTime: Long) {
        splashFragmentStartTime = startTime
    }

    fun trackLoadEvent(h5EventDurationInfo: String, originFrom: String) {
        ensureValidSplashStartTime()
        // The account request time takes precedence; login time is used only when no account
        // request was recorded.
        if (splashFragmentReqAccountTime > 0L) {
            eventNameAndTimeData.append("reqAccountOk_${safeDuration(splashFragmentStartTime, splashFragmentReqAccountTime)}&")
        } else {
            eventNameAndTimeData.append("loginOk_${safeDuration(splashFragmentStartTime, splashFragmentLoginTime)}&")
        }
        eventNameAndTimeData.append("webviewLoadStart_${safeDuration(loadUrlTime, loadUrlPageStart)}&")
        eventNameAndTimeData.append("webviewLoadEnd_${safeDuration(loadUrlPageStart, loadUrlPageEnd)}&")
        eventNameAndTimeData.append("${h5EventDurationInfo}&")
        eventNameAndTimeData.append("closeLoadPage_${safeDuration(splashFragmentStartTime, splashFragmentCloseTime)}&")
        //删除字符串尾部的"&"
        val eventNameAndTimeString = if (eventNameAndTimeData.isNotEmpty()) {
            // deleteCharAt edits the buffer in place, so the text logged and sent below also lacks
            // the final "&".
            eventNameAndTimeData.deleteCharAt(eventNameAndTimeData.length - 1).toString()
        } else {
            ""
        }
        ModuleSharedComponents.logger.i(
            TAG,
            "上报埋点 THEME_E_224, eventNameAndTimeString: $eventNameAndTimeData"
        )
        HomeEvents.HomeTimeConsumExposure(
            originFrom,
            splashFragmentStartTime,
            SpUtils.getAccountID(),
            eventNameAndTimeData.toString()
        ).track()

        // Zeroes every stage time, so the next load cannot reuse values from this report.
        clearData()
    }
}
