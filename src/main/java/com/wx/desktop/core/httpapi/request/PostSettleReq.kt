/*
 * Wraps one spiritHitopId and sends it as the only entry of its parameter map.
 */
package com.wx.desktop.core.httpapi.request

import java.util.HashMap

data class PostSettleReq(val spiritHitopId:String) {

    override fun toString(): String {
        return "PostSettleReq(spiritHitopId=$spiritHitopId)"
    }
    fun toHashMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        map["spiritHitopId"] = spiritHitopId
        return map
    }
}
