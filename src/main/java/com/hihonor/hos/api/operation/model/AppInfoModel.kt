package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by AppInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class AppInfoModel {
    var apkDownloadUrl: String? = null
    var apkSign: String? = null
    var apkSize: Long? = null
    var apkVersion: String? = null
    var appIcon: String? = null
    var appName: String? = null
    var appPkgName: String? = null
    var landingPageUrl: String? = null
    var officialWebsiteUrl: String? = null
    var permissions: List<String?>? = null
    var permissionsUrl: String? = null
    var privacyPageUrl: String? = null
    var sdkUser: String? = null
}
