/*
 * Holds a limited task's target count, count completed this period and bonus duration, mapped by
 * Gson through the SerializedName keys.
 */
package com.hihonor.android.thememanager.incentive.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LimitedTaskNotifyInfo(
    @SerializedName("targetNum")
    var targetNum: Int? = null,
    @SerializedName("periodCompletedNum")
    var periodCompletedNum: Int? = null,
    @SerializedName("bonusDuration")
    var bonusDuration: Int? = null
) : Serializable {
}
