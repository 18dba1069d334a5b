package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Response envelope of a wallpaper resource list: result, paging cursors, currency and algorithm trace
 * fields, and the wallpaper items.
 */
@Parcelize
data class WallData(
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
    var resourceList: List<WallList>? = null,
    override var snapVersion: String? = null
) : BaseResourceData, Parcelable
