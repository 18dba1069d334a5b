/*
 * Sends one OM event, id "900001406", when a payment finds no network. productNo, type and
 * resourceId go into an ordered map, are logged at info level and are passed to AnalyticsUtils
 * with the final flag false.
 */
package com.hihonor.android.thememanager.analytics.helper

import unnamed.AnalyticsUtils
import unnamed.LogUtil2

object PayNetWorkEvent {

    private const val TAG = "PayNetWorkEvent"

    private const val KEY_PRODUCTNO = "productNo"
    private const val KEY_TYPE = "type"
    private const val KEY_RESOURCEID = "resourceId"
    fun reportPayNetWorkNotAvailableEvent(
        productNo: String?,
        type: String?,
        resourceId: String?
    ) {
        // LinkedHashMap keeps the keys in insertion order. A null argument is stored as a null
        // value rather than dropped.
        val hashMap = LinkedHashMap<String, String?>()
        hashMap[KEY_PRODUCTNO] = productNo
        hashMap[KEY_TYPE] = type
        hashMap[KEY_RESOURCEID] = resourceId
        LogUtil2.info(
            TAG, "reportNetWorkNotAvailableEvent--> " +
                    "productNo =  $productNo" +
                    ", type = $type" +
                    ", resourceId = $resourceId"
        )
        AnalyticsUtils.getInstance().onOmeEvent(
            "900001406",
            "900001406",
            hashMap,
            false
        )
    }

}
