/*
 * Carries requested keys; the map stores the List itself, hence values typed Any.
 */
package com.wx.desktop.core.httpapi.request

import androidx.annotation.Keep

@Keep
data class GetClientParamsReq(val keys: List<String> = emptyList()) {
    fun toHashMap(): HashMap<String, Any> {
        return hashMapOf(
            "keys" to keys,
        )
    }
}
