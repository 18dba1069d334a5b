/*
 * Holds one resource response: status, paging and trace fields required by BaseResourceData, plus
 * a file host and an AODList list, passed between Android components as a Parcelable.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so each field declared
 * there is written and restored.
 */
@Parcelize
data class AODData(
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
    var resourceList: List<AODList>? = null,
    override var snapVersion: String? = null
) : BaseResourceData, Parcelable {
}
