/*
 * Moshi-serialisable group record with one nullable extInfo string, which defaults to null.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupInfo(
    /*扩展字段*/
    @Json(name = "extInfo")
    var extInfo: String? = null
)
