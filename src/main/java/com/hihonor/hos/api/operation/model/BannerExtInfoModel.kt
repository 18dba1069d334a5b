package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by BannerExtInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class BannerExtInfoModel {
    var adExtInfo: AdExtInfoModel? = null
    var appInfo: BannerAppInfoModel? = null
    var decorationInfo: DecorationInfoModel? = null
    var dpRelativeCardInfo: DpRelativeCardInfoModel? = null
}
