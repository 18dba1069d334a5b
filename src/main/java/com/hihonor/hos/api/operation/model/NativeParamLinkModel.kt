package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by NativeParamLinkModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class NativeParamLinkModel {
    var appName: String? = null
    var deepLink: String? = null
    var minAndroidApiLevel: String? = null
    var minVersionCode: String? = null
    var pkgName: String? = null
}
