/*
 * Describes an info-flow ad request body where only sign is required; the other fields default to
 * null, and SerializedName on each backing field keeps its JSON key fixed.
 */
package com.hihonor.android.thememanager.ads.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InfoFlowAdRequest(
    @field:SerializedName("sign") val sign: String,
    @field:SerializedName("hitopId") val hitopId: String? = null,
    @field:SerializedName("resType") val resType: Int? = null,
    @field:SerializedName("resId") val resId: String? = null
) : Serializable
