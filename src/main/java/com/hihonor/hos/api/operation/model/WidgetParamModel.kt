package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by WidgetParamModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class WidgetParamModel {
    var minAndroidApiLevel: String? = null
    var minVersion: String? = null
    var showClassName: String? = null
    var showPackageName: String? = null
    var versionCode: String? = null
}
