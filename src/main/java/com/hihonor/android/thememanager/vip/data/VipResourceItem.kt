/*
 * Describes one entry of VipResSavedResp.resourceList. Gson reads it from JSON by the
 * SerializedName keys, and Parcelize makes it Parcelable.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * resType, hitopId, resId, previewFileUrl and actualPrice have no defaults. resId, resName,
 * previewFileUrl and isAvailable are var, so they can change after parsing, and the parcel carries
 * their current values.
 */
@Parcelize
data class VipResourceItem (
    @SerializedName("resType")val resType: Int,
    @SerializedName("hitopId")val hitopId: String,
    @SerializedName("resId")var resId: String,
    @SerializedName("resName")var resName: String? = null,
    @SerializedName("previewFileUrl")var previewFileUrl: String,
    @SerializedName("actualPrice")val actualPrice: String,
    @SerializedName("currency")val currency: String? = null,
    @SerializedName("symbol")val symbol: String? = null,
    @SerializedName("resStartTime")val resStartTime: String? = null,
    @SerializedName("isAvailable")var isAvailable: Int? = null,
) : Parcelable
