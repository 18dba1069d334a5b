package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by JSParamModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class JSParamModel {
    var minPlatformVersion: String? = null
    var preload: String? = null
    var showPackageName: String? = null
    var showUrl: String? = null
    var versionCode: String? = null
}
