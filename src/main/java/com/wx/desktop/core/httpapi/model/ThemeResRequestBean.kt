/*
 * Gson request body for a theme resource query, each property sent under its SerializedName wire
 * name.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Unset integers default to -1, strings to empty.
 */
@Keep
data class ThemeResRequestBean(
    @SerializedName("sign")
    val themeSign: String = "",
    @SerializedName("specialFeature")
    val specialFeature: Int = -1,
    @SerializedName("aoFeatureExtra")
    val aoFeatureExtra: String = "",
    @SerializedName("chargeFlag")
    val chargeFlag: Int = -1,
    @SerializedName("udid")
    val udid: String = ""
)
