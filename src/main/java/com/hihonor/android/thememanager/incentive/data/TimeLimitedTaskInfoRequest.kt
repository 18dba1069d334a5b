/*
 * Gson request body naming a resource; resType defaults to 1 and only sign is mutable, so it can
 * be filled in after construction.
 */
package com.hihonor.android.thememanager.incentive.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TimeLimitedTaskInfoRequest(
    @SerializedName("resId")
    val resId: String? = null,
    @SerializedName("hitopId")
    val hitopId: String? = null,
    @SerializedName("resType")
    val resType: Int = 1,
    @SerializedName("sign")
    var sign: String? = null,
) : Serializable
