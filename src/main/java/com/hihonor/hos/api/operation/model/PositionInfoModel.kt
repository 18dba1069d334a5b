package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by PositionInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class PositionInfoModel {
    var expectIndex: Int? = null
    var indexWeight: Int? = null
    var positionGroup: String? = null
    var sortingIndex: Int? = null
}
