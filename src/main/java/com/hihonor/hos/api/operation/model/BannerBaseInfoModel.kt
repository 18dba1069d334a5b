package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by BannerBaseInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class BannerBaseInfoModel {
    var bannerName: String? = null
    var bannerSize: String? = null
    var brand: String? = null
    var brief: String? = null
    var coverPicUnfoldUrl: String? = null
    var coverPicUrl: String? = null
    var target: String? = null
    var type: String? = null
}
