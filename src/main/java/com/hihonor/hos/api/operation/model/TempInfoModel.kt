package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by TempInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class TempInfoModel {
    var presentInfo: TempPresentInfoModel? = null
    var tempBaseInfo: TempBaseInfoModel? = null
}
