package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by CardInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class CardInfoModel {
    var belongAppInfo: BelongAppInfoModel? = null
    var cardBaseInfo: CardBaseInfoModel? = null
    var cardMenuInfo: CardMenuInfoModel? = null
    var cardParam: CardParamModel? = null
    var presentInfo: CardPresentInfoModel? = null
}
