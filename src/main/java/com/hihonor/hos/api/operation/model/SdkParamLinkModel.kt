package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by SdkParamLinkModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class SdkParamLinkModel {
    var minVersionCode: String? = null
    var parameters: SdkParametersModel? = null
    var pkgName: String? = null
}
