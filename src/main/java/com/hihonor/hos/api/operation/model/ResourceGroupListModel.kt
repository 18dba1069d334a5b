package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by ResourceGroupListModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class ResourceGroupListModel {
    var groupInfo: GroupInfo? = null
    var recallSourceTypes: List<String>? = null
    var resources: List<Any>? = null
    var spaceCode: String? = null
    var spaceQueryErrorCode: String? = null
}
