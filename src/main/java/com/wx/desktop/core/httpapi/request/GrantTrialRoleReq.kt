/*
 * Builds a string map that always has taskId and adds extParam as JSON text when it is usable.
 */
package com.wx.desktop.core.httpapi.request

import androidx.annotation.Keep

import com.misadex.androidutils.GsonUtil

@Keep
data class GrantTrialRoleReq(
    val taskId: String,
    val extParam: Map<String, Any?>? = null
) {
    fun toHashMap() = hashMapOf<String, String>().apply {
        put("taskId", taskId)
        // A null or empty map, or a null or blank JSON result, leaves extParam out of the map.
        extParam?.takeIf { it.isNotEmpty() }?.apply {
            GsonUtil.toJsonIgnoreException(this)?.takeIf { it.isNotBlank() }?.let {
                put("extParam", it)
            }
        }
    }
}
