/*
 * Gson maps the JSON "data" array onto taskInfoList, next to the fields inherited from
 * IncentiveBaseResponse.
 */
package com.hihonor.android.thememanager.incentive.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TimeLimitedTaskInfoResponse(
    @SerializedName("data")
    var taskInfoList: MutableList<TimeLimitedTaskInfo>? = null,
) : IncentiveBaseResponse(), Serializable
