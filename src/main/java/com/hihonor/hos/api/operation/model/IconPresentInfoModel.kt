package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by IconPresentInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class IconPresentInfoModel {
    var brandName: String? = null
    var brief: String? = null
    var cornerMarkLargeUrl: String? = null
    var iconUrl: String? = null
    var serviceName: String? = null
}
