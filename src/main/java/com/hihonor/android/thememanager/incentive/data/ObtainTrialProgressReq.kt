/*
 * Request for trial progress that Gson serialises under the listed keys; it is Parcelable so it
 * can pass between Android components.
 */
package com.hihonor.android.thememanager.incentive.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * subTaskType is preset to "200003" unless the caller supplies another value.
 */
@Parcelize
data class ObtainTrialProgressReq(
    @SerializedName("resId")
    var resId: String? = null,

    @SerializedName("hitopId")
    var hitopId: String? = null,

    @SerializedName("trialId")
    var trialId: String? = null,

    @SerializedName("udId")
    var udId: String? = null,

    @SerializedName("subTaskType")
    var subTaskType: String? = "200003",
) : Parcelable
