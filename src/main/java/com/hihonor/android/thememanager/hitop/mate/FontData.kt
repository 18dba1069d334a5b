/*
 * Holds a font resource result: the BaseResourceData fields plus a file host and a FontList list,
 * each nullable with a default.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes the parcel code from the constructor properties; cursor and aiCursor default to
 * 0, the others to null.
 */
@Parcelize
data class FontData(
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
    var resourceList: List<FontList>? = null,
    override var snapVersion: String? = null,
) : BaseResourceData, Parcelable
