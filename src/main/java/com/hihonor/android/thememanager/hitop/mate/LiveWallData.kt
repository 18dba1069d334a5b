/*
 * Holds a resource response carrying the shared BaseResourceData fields plus a nullable list of
 * LiveWallList items, and can be passed between Android components as a Parcel.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The generated Parcelable code writes and restores every primary-constructor property, while
 * cursor and aiCursor default to 0 rather than null when omitted.
 */
@Parcelize
data class LiveWallData(
    override var resultCode: String? = null,
    override var resultInfo: String? = null,
    override var urlAndParams: String? = null,
    override var cursor: Int? = 0,
    override var symbol: String? = null,
    override var currency: String? = null,
    override var aiCursor: Int? = 0,
    override var algoId: String? = null,
    override var algoTraceId: String? = null,
    var resourceList: List<LiveWallList>? = null,
    override var snapVersion: String? = null
) : BaseResourceData, Parcelable
