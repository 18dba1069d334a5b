package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by BelongAppInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class BelongAppInfoModel {
    var appIconUrl: String? = null
    var appName: String? = null
    var id: Long? = null
    var packageName: String? = null
}
