/*
 * Holds one frequency-control result as read from the JSON passed to the provider's call. Each
 * property maps to the same-named JSON key, and only trigger is non-null, so the adapter requires
 * it.
 */
package com.hihonor.hos.provider.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreControlResult(
    @Json(name = "identifies")
    var identifies: String?,
    // 是否触发标记
    @Json(name = "trigger")
    var trigger: Boolean,

    @Json(name = "frequencyCtrlId")
    var frequencyCtrlId: String?,
    // 自定义猜你想搜pin卡标记 (frequencyCtrlType = 1 生效)
    @Json(name = "frequencyCtrlFlag")
    var frequencyCtrlFlag: String?,
    // 反打扰类型 1:自定义猜你想搜pin卡; 2:疲劳度
    @Json(name = "frequencyCtrlType")
    var frequencyCtrlType: String?,

    @Json(name = "uniqueId")
    var uniqueId: String?,

    // 自定义扩展字段
    @Json(name = "extra")
    var extra: String?
)
