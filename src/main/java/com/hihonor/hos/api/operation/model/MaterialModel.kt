package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by MaterialModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class MaterialModel {
    var adFlag: String? = null
    var adTagDesc: String? = null
    var appInfo: MaterialAppInfoModel? = null
    var clickUrl: String? = null
    var interactType: String? = null
    var showUrl: String? = null
    var styleType: String? = null
    var trackUrls: List<TrackUrlsModel>? = null
}
