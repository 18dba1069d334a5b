/*
 * Carries the fields of a resource pay-info request, each serialized by Gson under its annotated
 * key; every field defaults to null.
 */
package com.hihonor.android.thememanager.hitop.entity.pay

import com.google.gson.annotations.SerializedName

data class ResPayInfoReq(
     @SerializedName("sign") var sign: String? = null,
     @SerializedName("hitopId") var hitopId: String? = null,
     @SerializedName("personalRecommendFlag") var personalRecommendFlag: String? = null,
     @SerializedName("resId") var resId: String? = null,
     @SerializedName("resType") var resType: Int? = null
)
