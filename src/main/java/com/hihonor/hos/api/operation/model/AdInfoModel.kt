package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by AdInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class AdInfoModel {
    var adId: String? = null
    var adRequestId: String? = null
    var adType: String? = null
    var adUnitId: String? = null
    var adp: String? = null
    var channelInfo: String? = null
    var extraJson: String? = null
    var impId: String? = null
    var mediaId: String? = null
    var storeChannel: String? = null
    var subChannel: String? = null
}
