package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by ReportInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class ReportInfoModel {
    var activityId: String? = null
    var apiCode: String? = null
    var displayExpirationTime: String? = null
    var launchId: String? = null
    var requestId: String? = null
    var spaceCode: String? = null
}
