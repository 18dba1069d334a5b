package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by LaunchInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class LaunchInfoModel {
    var extBizInfo: Any? = null
    var frequencyCtrlInfoList: List<FrequencyCtrlInfoModel>? = null
    var positionInfo: PositionInfoModel? = null
    var reportInfo: Any? = null
}
