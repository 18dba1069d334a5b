/*
 * Holds a theme query response that Gson fills from JSON; since every field has a default, a
 * missing key leaves a zero or empty value.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class QueryThemeResponse(
    @SerializedName("roleId") val roleId: Int = 0,
    @SerializedName("spiritHitopId") val spiritHitopId: String = "",
    @SerializedName("themeHitopId") val themeHitopId: String = "",
    @SerializedName("resType") val resType: Int = 0,
    @SerializedName("resId") val resId: String = "",
)
