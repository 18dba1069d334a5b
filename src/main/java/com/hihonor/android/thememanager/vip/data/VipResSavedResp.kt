/*
 * Holds a response that Gson reads from JSON through the SerializedName keys: a saved total,
 * currency data, a link and a list of VipResourceItem entries. Parcelize makes it Parcelable, so
 * it can travel in a Bundle or Intent.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * totalSavedAmount and symbol are the only properties without defaults, so Kotlin callers must
 * pass them, while cursor falls back to -1.
 */
@Parcelize
data class VipResSavedResp(
    @SerializedName("cursor")val cursor: Int = -1,
    @SerializedName("vipStartTime")val vipStartTime: String? = null,
    @SerializedName("vipStatus")val vipStatus: Int? = null,
    @SerializedName("totalSavedAmount")val totalSavedAmount: String,
    @SerializedName("currency")val currency: String? = null,
    @SerializedName("symbol")val symbol: String,
    @SerializedName("linkUrl")val linkUrl: String? = null,
    @SerializedName("linkType")val linkType: Int? = null,
    @SerializedName("resourceList")val resourceList: List<VipResourceItem>? = null,
) : Parcelable
