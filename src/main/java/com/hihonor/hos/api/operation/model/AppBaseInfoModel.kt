package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by AppBaseInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class AppBaseInfoModel {
    var appChannel: String? = null
    var appId: String? = null
    var appPkgName: String? = null
}
