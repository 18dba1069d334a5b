/*
 * Builds a theme ID query and flattens it into a string map. The companion create fills every
 * field except spiritHitopId from a ThemeResRequestBean plus a role ID.
 */
package com.wx.desktop.core.httpapi.request

import androidx.annotation.Keep

import com.wx.desktop.core.httpapi.model.ThemeResRequestBean

import java.util.HashMap

@Keep
 data class QueryThemeIdReq(
    val roleId: Int,
    val spiritHitopId:String = "",
    val themeSign:String = "",
    val specialFeature: Int = 0,// 默认值，确保不会为 null
    val aoFeatureExtra:String = "",
    val chargeFlag:Int = -1,
    val udid:String = ""
){
    fun toHashMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        // Every field is written, defaults included, so a bare request still sends chargeFlag
        // "-1", specialFeature "0" and empty text for the string fields.
        map["roleId"] = roleId.toString()
        map["spiritHitopId"] = spiritHitopId
        map["themeSign"] = themeSign
        map["specialFeature"] = specialFeature.toString()
        map["aoFeatureExtra"] = aoFeatureExtra
        map["chargeFlag"] = chargeFlag.toString()
        map["udid"] = udid
        return map
    }

    override fun toString(): String {
        return "QueryThemeIdReq(roleId=$roleId, spiritHitopId=$spiritHitopId, themeSign=$themeSign, specialFeature=$specialFeature, aoFeatureExtra=$aoFeatureExtra, chargeFlag=$chargeFlag, udid=$udid)"
    }
    companion object {
        fun create(roleId: Int, bean: ThemeResRequestBean): QueryThemeIdReq {
            return QueryThemeIdReq(
                roleId = roleId,
                spiritHitopId = "",
                themeSign = bean.themeSign,
                specialFeature = bean.specialFeature,
                aoFeatureExtra = bean.aoFeatureExtra,
                chargeFlag = bean.chargeFlag,
                udid = bean.udid
            )
        }
    }

}
