package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by AppPkgParamLinkModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class AppPkgParamLinkModel {
    var appName: String? = null
    var pkgName: String? = null
}
