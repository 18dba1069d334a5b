/*
 * Holds the request fields that Gson writes under the JSON keys named in each SerializedName
 * annotation, and can be passed between Android components as a Parcelable.
 */
package com.hihonor.android.thememanager.incentive.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties. Every field starts null
 * except resType, which defaults to 1.
 */
@Parcelize
data class ObtainTrialTaskReq(
    @SerializedName("sign")
    var sign: String? = null,
    @SerializedName("apkVersion")
    var apkVersion: String? = null,
    @SerializedName("deviceType")
    var deviceType: String? = null,
    @SerializedName("resId")
    var resId: String? = null, // 资源Id
    @SerializedName("hitopId")
    var hitopId: String? = null,
    @SerializedName("resType")
    var resType: Int = 1,
    @SerializedName("udId")
    var udId: String? = null,
    @SerializedName("recommonedFlag")
    var recommonedFlag: Int? = null
) : Parcelable
