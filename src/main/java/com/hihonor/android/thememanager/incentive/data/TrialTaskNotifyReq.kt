/*
 * Holds a trial-task notify request as nullable, mutable fields, so a caller can fill in only the
 * values it has; each SerializedName fixes the JSON key used for that field.
 */
package com.hihonor.android.thememanager.incentive.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the primary constructor, so every field listed
 * there is written to and read back from the Parcel, including the nullable Int resType.
 */
@Parcelize
data class TrialTaskNotifyReq(
    @SerializedName("requestId")
    var requestId: String? = null,
    @SerializedName("packageName")
    var packageName: String? = null,
    @SerializedName("applicationName")
    var applicationName: String? = null,
    @SerializedName("hitopId")
    var hitopId: String? = null,
    @SerializedName("resId")
    var resId: String? = null,
    @SerializedName("resType")
    var resType: Int? = null,
    @SerializedName("riskInfo")
    var riskInfo: String? = null,
    @SerializedName("orderId")
    var orderId: String? = null,
    @SerializedName("subTaskType")
    var subTaskType: String? = null,
    @SerializedName("trialId")
    var trialId: String? = null
) : Parcelable
