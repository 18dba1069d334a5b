package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by TempBaseInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class TempBaseInfoModel {
    var iconSize: String? = null
    var layoutType: String? = null
    var serviceId: String? = null
}
