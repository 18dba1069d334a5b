package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by BannerAppInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class BannerAppInfoModel {
    var appId: String? = null
    var appName: String? = null
    var pkgName: String? = null
}
