/*
 * Keeps one mutable AdTimeInfo per ad position id in a concurrent map. The record calls create the
 * entry on first use and stamp the current time into one field, leaving the others at 0.
 * getAdTimeInfo reads without creating, and clearAdTimeInfo drops the entry, so the next record
 * starts from zeros.
 */
package com.hihonor.android.thememanager.ads

import java.util.concurrent.ConcurrentHashMap

/**
 * Impression and click times of the ads shown, by ad position (slot) id, for the ad reports.
 */
object AdTimeManager {

    class AdTimeInfo {
        var impTime: Long = 0L
        var impTimeSecond: Long = 0L
        var clickTime: Long = 0L
    }

    private val adTimeInfoMap = ConcurrentHashMap<String, AdTimeInfo>()

    private fun infoOf(adPositionId: String): AdTimeInfo =
        adTimeInfoMap.getOrPut(adPositionId) { AdTimeInfo() }

    @JvmStatic
    fun getAdTimeInfo(adPositionId: String): AdTimeInfo? = adTimeInfoMap[adPositionId]

    @JvmStatic
    fun recordImpTime(adPositionId: String) {
        infoOf(adPositionId).impTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun recordImpTimeSecond(adPositionId: String) {
        // Whole seconds, truncated: 12,999 ms stores 12.
        infoOf(adPositionId).impTimeSecond = System.currentTimeMillis() / 1000L
    }

    @JvmStatic
    fun recordClickTime(adPositionId: String) {
        infoOf(adPositionId).clickTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun clearAdTimeInfo(adPositionId: String) {
        adTimeInfoMap.remove(adPositionId)
    }
}
