package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by LinkMsgModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class LinkMsgModel {
    var appPkgParam: AppPkgParamLinkModel? = null
    var h5Param: H5ParamLinkModel? = null
    var linkType: Int? = null
    var nativeParam: NativeParamLinkModel? = null
    var quickAppParam: QuickAppParamLinkModel? = null
    var sdkParam: SdkParamLinkModel? = null
}
