package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by TypeEightInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class TypeEightInfoModel {
    var backgroundUrl: String? = null
    var iconSize: String? = null
    var iconUrl: String? = null
    var isMantle: Int? = null
    var isPlayButton: Int? = null
    var title: String? = null
    var topTitle: String? = null
}
