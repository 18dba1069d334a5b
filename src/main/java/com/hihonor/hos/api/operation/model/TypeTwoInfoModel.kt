package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by TypeTwoInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class TypeTwoInfoModel {
    var iconSize: String? = null
    var iconUrl: String? = null
    var subTitle: String? = null
    var title: String? = null
}
