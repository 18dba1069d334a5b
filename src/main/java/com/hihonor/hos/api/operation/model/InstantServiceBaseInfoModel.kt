package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by InstantServiceBaseInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class InstantServiceBaseInfoModel {
    var brandName: String? = null
    var layoutType: Int? = null
    var serviceId: String? = null
    var serviceName: String? = null
}
