/*
 * Carries a theme resource result: the response fields required by BaseResourceData are overridden
 * as constructor properties, while fileHost and resourceList belong to this class alone. Parcelize
 * generates the parcel code, so instances can be passed between Android components, and toString
 * writes all twelve fields in constructor order.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThemeData(
    override var resultCode: String? = null,
    override var resultInfo: String? = null,
    override var urlAndParams: String? = null,
    override var cursor: Int? = 0,
    override var symbol: String? = null,
    override var currency: String? = null,
    override var aiCursor: Int? = 0,
    override var algoId: String? = null,
    override var algoTraceId: String? = null,
    var fileHost: String? = null,
    var resourceList: List<ThemeList>? = null,
    override var snapVersion: String? = null
) : BaseResourceData, Parcelable {
    override fun describeContents() = 0

    override fun toString(): String {
        val sb = StringBuilder()
        val TAG = "ThemeData"
        sb.append(TAG)
        sb.append("(")
        sb.append("resultCode=")
        sb.append(resultCode)
        sb.append(", ")
        sb.append("resultInfo=")
        sb.append(resultInfo)
        sb.append(", ")
        sb.append("urlAndParams=")
        sb.append(urlAndParams)
        sb.append(", ")
        sb.append("cursor=")
        sb.append(cursor)
        sb.append(", ")
        sb.append("symbol=")
        sb.append(symbol)
        sb.append(", ")
        sb.append("currency=")
        sb.append(currency)
        sb.append(", ")
        sb.append("aiCursor=")
        sb.append(aiCursor)
        sb.append(", ")
        sb.append("algoId=")
        sb.append(algoId)
        sb.append(", ")
        sb.append("algoTraceId=")
        sb.append(algoTraceId)
        sb.append(", ")
        sb.append("fileHost=")
        sb.append(fileHost)
        sb.append(", ")
        sb.append("resourceList=")
        // The list is printed through its own toString, and a null list appears as null.
        sb.append(resourceList)
        sb.append(", ")
        sb.append("snapVersion=")
        sb.append(snapVersion)
        sb.append(")")

        return sb.toString()
    }
}
