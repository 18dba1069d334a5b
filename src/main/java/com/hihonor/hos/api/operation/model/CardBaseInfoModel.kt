package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by CardBaseInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class CardBaseInfoModel {
    var cardId: String? = null
    var cardSize: String? = null
    var cardUid: String? = null
    var pState: String? = null
    var previewType: String? = null
    var serviceId: String? = null
    var serviceUid: String? = null
}
