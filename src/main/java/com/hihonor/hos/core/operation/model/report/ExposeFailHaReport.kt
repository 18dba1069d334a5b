/*
 * Moshi-serializable report with one required string field stored under the JSON key "code".
 */
package com.hihonor.hos.core.operation.model.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExposeFailHaReport(@Json(name = "code")val code: String)
