/*
 * Produces the base AMS update data for a link step. A signed caller gets a fixed
 * EVENT_BASE_NOTHING result, while any other caller triggers AmsManager's base check and reads its
 * stored result.
 */
package com.hihonor.android.thememanager.logic.link.source

import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import unnamed.BaseAmsUpdateEvent
import unnamed.LogUtil2

// A missing result or a missing/"nothing" event is reported as EVENT_BASE_NOTHING.
internal suspend fun checkAms(isSigned: Boolean): AmsData? {
    return if (isSigned) {
        AmsData(BaseAmsUpdateEvent.EVENT_BASE_NOTHING)
    } else {
        AmsManager.onCheckBaseAms(true, true)
        // The result is read between the two onCheckBaseAms calls, from AmsManager state rather
        // than from a return value.
        val result = AmsManager.checkBaseAmsResult
        LogUtil2.info("LinkModel", "onCheckBaseAms result:$result")
        AmsManager.onCheckBaseAms(false)
        val event = result?.event
        if (event == null || event == BaseAmsUpdateEvent.EVENT_BASE_NOTHING) {
            AmsData(BaseAmsUpdateEvent.EVENT_BASE_NOTHING)
        } else {
            result
        }
    }
}
