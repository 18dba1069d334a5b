package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by CardPresentInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class CardPresentInfoModel {
    var brandName: String? = null
    var brief: String? = null
    var cardName: String? = null
    var previewImg: String? = null
    var serviceName: String? = null
}
