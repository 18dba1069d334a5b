package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by BannerInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class BannerInfoModel {
    var bannerBaseInfo: BannerBaseInfoModel? = null
    var bannerExtInfo: BannerExtInfoModel? = null
}
