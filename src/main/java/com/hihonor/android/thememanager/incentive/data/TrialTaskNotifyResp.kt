/*
 * Holds the reply to a trial-task notify request, mapped from the JSON keys named in
 * SerializedName; a key missing from the reply leaves its field null.
 */
package com.hihonor.android.thememanager.incentive.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize lets this result be passed between Android components in a Bundle or Intent.
 */
@Parcelize
data class TrialTaskNotifyResp(
    @SerializedName("periodCompletedNum")
    var periodCompletedNum: Int? = null,
    @SerializedName("targetNum")
    var targetNum: Int? = null,
    @SerializedName("isAllCompleted")
    var isAllCompleted: Boolean? = null,
    @SerializedName("taskStatus")
    var taskStatus: Int? = null,
    @SerializedName("taskOrderId")
    var taskOrderId: String? = null
) : Parcelable
