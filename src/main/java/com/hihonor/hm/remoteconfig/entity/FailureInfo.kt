/*
 * Error details: HTTP code, service code, message and optional exception.
 */
package com.hihonor.hm.remoteconfig.entity

import androidx.annotation.Keep

@Keep
data class FailureInfo(
    var httpCode: Int,
    val serviceCode: Int,
    val message: String,
    val exception: Exception?
)
