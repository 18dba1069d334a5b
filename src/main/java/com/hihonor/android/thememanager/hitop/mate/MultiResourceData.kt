package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Response envelope of a mixed resource list (several resource types in one list): result,
 * paging cursors (rank lists page with rankCursor and pageNum), currency and algorithm trace
 * fields, and the items in either list form.
 */
@Parcelize
data class MultiResourceData(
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
    var rankCursor: Int? = null,
    var pageNum: Int? = null,
    var resourceList: List<MultiResourceList>? = null,
    var resourceListV2: List<MultiResourceListV2>? = null,
    override var snapVersion: String? = null
) : BaseResourceData, Parcelable
