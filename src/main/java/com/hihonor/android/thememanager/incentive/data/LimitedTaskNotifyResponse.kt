/*
 * Gson maps the reply's "data" object into taskNotifyInfo, which stays null when that object is
 * absent.
 */
package com.hihonor.android.thememanager.incentive.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LimitedTaskNotifyResponse(
    @SerializedName("data")
    var taskNotifyInfo: LimitedTaskNotifyInfo? = null,
) : IncentiveBaseResponse(), Serializable
