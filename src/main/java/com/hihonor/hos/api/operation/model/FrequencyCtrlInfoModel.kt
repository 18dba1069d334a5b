/*
 * Moshi-serialisable frequency-control record holding an id and a flag; both are nullable strings
 * that default to null.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FrequencyCtrlInfoModel(
    /* 频控ID */
    @Json(name = "frequencyCtrlId")
    var frequencyCtrlId: String? = null,
    /* 频控标识 */
    @Json(name = "frequencyCtrlFlag")
    var frequencyCtrlFlag: String? = null
)
