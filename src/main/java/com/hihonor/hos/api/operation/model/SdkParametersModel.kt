package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by SdkParametersModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class SdkParametersModel {
    var appId: String? = null
    var key: String? = null
    var path: String? = null
    var type: String? = null
}
