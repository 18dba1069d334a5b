package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by RecallListModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class RecallListModel {
    var appInfoForAGSdk: AGSdkAppInfoModel? = null
    var appInfoForPreload: PreloadAppInfoModel? = null
    var appInfoForUpdater: AppInfoModel? = null
    var recallType: String? = null
}
