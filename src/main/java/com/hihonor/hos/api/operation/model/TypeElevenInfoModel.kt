package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by TypeElevenInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class TypeElevenInfoModel {
    var cornerMarkSmallLoc: String? = null
    var cornerMarkSmallSize: String? = null
    var cornerMarkSmallUrl: String? = null
    var iconSize: String? = null
    var iconUrl: String? = null
}
