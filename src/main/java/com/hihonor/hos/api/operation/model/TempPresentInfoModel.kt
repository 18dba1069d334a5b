package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by TempPresentInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class TempPresentInfoModel {
    var brandName: String? = null
    var serviceName: String? = null
    var typeEightInfo: TypeEightInfoModel? = null
    var typeElevenInfo: TypeElevenInfoModel? = null
    var typeNineInfo: TypeNineInfoModel? = null
    var typeSevenInfo: TypeSevenInfoModel? = null
    var typeTwoInfo: TypeTwoInfoModel? = null
}
