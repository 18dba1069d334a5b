package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by IconBaseInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class IconBaseInfoModel {
    var cpId: String? = null
    var serviceId: String? = null
    var serviceUId: String? = null
    var pState: String? = null
}
