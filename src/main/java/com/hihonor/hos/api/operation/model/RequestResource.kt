/*
 * Holds a request's five JSON properties as untyped values; RequestResourceJsonAdapter reads and
 * writes each under the name in its Json annotation.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestResource(
    @field:Json(name = "sdkVersionCode") val sdkVersionCode: Any?,
    @field:Json(name = "cityCode") val cityCode: Any?,
    @field:Json(name = "isRequestLocation") val isRequestLocation: Any?,
    @field:Json(name = "boothInfo") val boothInfo: Any?,
    @field:Json(name = "switches") val switches: Any?,
)
