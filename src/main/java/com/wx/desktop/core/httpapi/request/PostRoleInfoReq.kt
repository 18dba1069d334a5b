/*
 * Packs a role resource request into a string map. resSplitType and capacity default to 0, so a
 * request built with only resType and spiritHitopId still sends both as "0".
 */
package com.wx.desktop.core.httpapi.request

import androidx.annotation.Keep

import java.util.HashMap

@Keep
data class PostRoleInfoReq(
    val resType: String,
    val spiritHitopId:String,
    val resSplitType: Int = 0,
    val capacity: Int = 0,
) {
    override fun toString(): String {
        return "PostRoleInfoReq(resType=$resType, spiritHitopId=$spiritHitopId, resSplitType=$resSplitType, capacity=$capacity)"
    }
    fun toHashMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        map["resType"] = resType
        map["spiritHitopId"] = spiritHitopId
        map["resSplitType"] = resSplitType.toString()
        map["capacity"] = capacity.toString()
        return map
    }
}
