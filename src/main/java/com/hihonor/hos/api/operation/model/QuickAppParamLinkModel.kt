package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by QuickAppParamLinkModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class QuickAppParamLinkModel {
    var appName: String? = null
    var deepLink: String? = null
    var minPlatformVersion: String? = null
    var minVersionCode: String? = null
    var pkgName: String? = null
}
