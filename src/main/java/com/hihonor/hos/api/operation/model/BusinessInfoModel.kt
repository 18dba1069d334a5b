package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by BusinessInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class BusinessInfoModel {
    var adInfo: AdInfoModel? = null
    var algoInfo: AlgoInfoModel? = null
    var deliverType: String? = null
    var promoteTarget: Int? = null
    var shieldList: Any? = null
}
