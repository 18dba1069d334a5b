/*
 * On each non-null emission, reads remoteType from the activity's intentUri, opens the offline
 * page unless it equals 1027, then finishes the activity in every case.
 */
package com.hihonor.android.thememanager.logic.link.ac

import com.hihonor.android.thememanager.common.ThemeNavigator

import kotlinx.coroutines.flow.FlowCollector

import unnamed.LogUtil

class OffLineCollector(private val activity: ThirdApiActivity):FlowCollector<String?> {
    override suspend fun emit(value: String?): Unit {
        if (value == null) return
        try {
            // remote type 1027 only finishes, without opening the offline page
            val type = activity.intentUri?.getQueryParameter("remoteType")
            LogUtil.info("ThirdApiACTag","Receive startOffLine type = $type")
            if (type != "1027") {
                ThemeNavigator.startOffline(activity)
            }
        } catch (e: Exception) {
            LogUtil.info("ThirdApiACTag","startOffLine e = ${e.message}")
        } finally {
            // Runs even after a caught exception, so the activity closes whether or not navigation
            // worked.
            activity.finish()
        }
    }
}
