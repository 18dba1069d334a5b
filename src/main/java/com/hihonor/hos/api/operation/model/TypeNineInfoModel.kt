package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by TypeNineInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class TypeNineInfoModel {
    var backgroundUrl: String? = null
    var subTitle: String? = null
    var title: String? = null
}
