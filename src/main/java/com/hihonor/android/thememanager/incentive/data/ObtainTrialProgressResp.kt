/*
 * Trial-progress reply that Gson parses; every field is nullable, so any key missing from the JSON
 * stays null.
 */
package com.hihonor.android.thememanager.incentive.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The counts are nullable Int, so null must be handled before comparing trialUsedCount with
 * trialLimitCount, or periodCompletedNum with targetNum.
 */
@Parcelize
data class ObtainTrialProgressResp(

    @SerializedName("errorCode")
    var errorCode: String? = null,

    @SerializedName("trialUsedCount")
    var trialUsedCount: Int? = null,

    @SerializedName("trialLimitCount")
    var trialLimitCount: Int? = null,

    @SerializedName("periodCompletedNum")
    var periodCompletedNum: Int? = null,

    @SerializedName("targetNum")
    var targetNum: Int? = null,

    @SerializedName("taskOrderId")
    var taskOrderId: String? = null,

    ) : Parcelable
