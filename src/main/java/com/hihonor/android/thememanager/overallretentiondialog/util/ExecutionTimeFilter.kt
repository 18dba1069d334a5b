/*
 * Debounces trial pushes separately per resource type: trialThemeFilter returns true to drop a
 * push when the last accepted push of that type was under 20 s ago, and stores a timestamp only
 * for accepted pushes.
 */
package com.hihonor.android.thememanager.overallretentiondialog.util

import kotlin.math.abs

/**
 * 用来做 试用推送的时间过滤
 */
object ExecutionTimeFilter {

    private const val TRIAL_FILTER_TIME = 20000L
    private var lastFontTrialPushTime = 0L
    private var lastThemeTrialPushTime = 0L

    // resType: 1 主题, 4 字体
    fun trialThemeFilter(resType: Int): Boolean {
        val currentMillis = System.currentTimeMillis()
        when (resType) {
            4 -> {
                // Example: accepted at 100000 ms, then dropped at 115000 and accepted at 121000.
                // abs also drops a push after the clock moved back by less than 20 s.
                if (abs(currentMillis - lastFontTrialPushTime) < TRIAL_FILTER_TIME) {
                    return true
                }
                lastFontTrialPushTime = currentMillis
                return false
            }
            1 -> {
                if (abs(currentMillis - lastThemeTrialPushTime) < TRIAL_FILTER_TIME) {
                    return true
                }
                lastThemeTrialPushTime = currentMillis
                return false
            }
            else -> {
                // Any other type is always dropped.
                return true
            }
        }
    }

}
