/*
 * Holds an ad material's app details as a Moshi model reached through MaterialModel.appInfo,
 * nesting a DownloadParamModel and a list of PermissionModel.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by MaterialAppInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class MaterialAppInfoModel {
    var adDeepLink: String? = null
    var adWapUrl: String? = null
    var appId: String? = null
    var appName: String? = null
    var clickDeepLink: String? = null
    var clickWapUrl: String? = null
    var description: String? = null
    var developerName: String? = null
    var downloadDesc: String? = null
    var downloadLink: String? = null
    /**
     * A nested object that stays null when its key is absent, so check it before reading detailId
     * or partnerId.
     */
    var downloadParam: DownloadParamModel? = null
    var downloads: String? = null
    var icon: String? = null
    var memo: String? = null
    var openUrl: String? = null
    var packageName: String? = null
    var packageType: String? = null
    /**
     * Each entry pairs a label with a description.
     */
    var permission: List<PermissionModel>? = null
    var privacyUrl: String? = null
    var releaseDate: String? = null
    var secCategory: String? = null
    /**
     * Held as a String, unlike the Long apkSize in AppInfoModel, so callers must parse it
     * themselves.
     */
    var size: String? = null
    var sizeDesc: String? = null
    var stars: String? = null
    var thirdCategory: String? = null
    var versionCode: String? = null
    var versionName: String? = null
}
