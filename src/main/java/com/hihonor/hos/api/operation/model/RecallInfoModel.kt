package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by RecallInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class RecallInfoModel {
    var appInfoForUpdater: AppInfoModel? = null
    var downloadType: Int? = null
    var recallList: kotlin.collections.List<RecallListModel>? = null
}
