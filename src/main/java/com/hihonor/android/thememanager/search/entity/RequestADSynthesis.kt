/*
 * Carries sign, keyword, udid, personalRecommendFlag and an optional resType. Gson uses the name
 * in each SerializedName annotation.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestADSynthesis(
    @SerializedName("sign") val sign: String,
    @SerializedName("resType") var resType: String? = null,
    @SerializedName("keyword") val keyword: String,
    @SerializedName("udid") val udid: String,
    @SerializedName("personalRecommendFlag") val personalRecommendFlag: Int,
)
