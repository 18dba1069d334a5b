package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by BaseInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class BaseInfoModel {
    var bannerUid: String? = null
    var cardUid: String? = null
    var cpId: String? = null
    var cpName: String? = null
    var relativeId: String? = null
    var resourceId: String? = null
    var resourceType: String? = null
    var serviceUid: String? = null
    var sourceType: String? = null
    var uniqueId: String? = null
}
