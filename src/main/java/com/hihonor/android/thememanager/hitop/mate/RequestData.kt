package com.hihonor.android.thememanager.hitop.mate

/**
 * Request body of the resource list APIs (themes, wallpapers, fonts, icons, AOD, widgets, mixed
 * lists, ranking and algorithm lists). DefaultCountSource.countRequestDataByType fills the common
 * fields and the id field of the request type; the remote calls add the device capability fields.
 * Fields left null are not sent.
 */
data class RequestData(
    var sign: String? = null,
    var udid: String? = null,
    var cursor: String? = null,
    var aiCursor: String? = null,
    var pageSize: String? = null,
    var pageNum: Int? = null,
    var rankCursor: Int? = null,
    var personalRecommendFlag: String? = null,
    var specialFeature: Int? = null,
    var chargeFlag: Int? = null,
    var newRecommendFlag: Boolean? = null,
    var appPage: Int? = null,
    var sceneId: Int? = null,
    var pageRandomId: String? = null,
    var slotId: String? = null,
    var slotType: String? = null,
    var showRanking: Int? = null,
    var hitopId: String? = null,
    var categoryId: String? = null,
    var collectionId: String? = null,
    var sectionId: String? = null,
    var secondTagId: String? = null,
    var rankListType: String? = null,
    var snapShotVersion: String? = null,
    var aiRecommendType: String? = null,
    var resType: Int? = null,
    var targetType: Int? = null,
    var showResTag: Int? = null,
    var negativeBlock: Int? = null,
    var aoFeatureExtra: String? = null,
    var liveWPFeatureList: String? = null,
    var engineVersion: String? = null,
    var apkFeatureFlags: Long? = null,
    var relationResLevel: Int? = null,
    var relationResType: Int? = null,
    var hnThemeSort: String? = null,
    var hnWallpaperSort: String? = null,
    var hnDelCustWallpaperFlag: Int? = null,
    var hnShowCustWallpaperPreview: List<String>? = null,
    // "1" when the request comes from a scene page (the system-setting pages), as the slot request
    // carries it
    var specSceneType: String? = null
)
