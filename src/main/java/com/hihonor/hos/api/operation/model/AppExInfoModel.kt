package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by AppExInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class AppExInfoModel {
    var appBaseInfo: AppBaseInfoModel? = null
    var hwAdInfo: HwAdInfoModel? = null
    var presentInfo: AppPresentInfoModel? = null
}
