/*
 * Forms the body of a limited-task notification, with Gson field names fixed by SerializedName,
 * and classifies its sub-task type.
 */
package com.hihonor.android.thememanager.incentive.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * resType defaults to 1 and every other field to null; only orderId can be reassigned after
 * construction.
 */
data class LimitedTaskNotifyRequest(
    @SerializedName("hitopId")
    val hitopId: String? = null,
    @SerializedName("resType")
    val resType: Int = 1,
    @SerializedName("packageName")
    val packageName: String? = null,
    @SerializedName("applicationName")
    val applicationName: String? = null,
    @SerializedName("requestId")
    val requestId: String? = null,
    @SerializedName("riskInfo")
    val riskInfo: String? = null,
    @SerializedName("subTaskType")
    val subTaskType: String? = null,
    @SerializedName("resId")
    val resId: String? = null,
    @SerializedName("orderId")
    var orderId: String? = null
) : Serializable {
    fun isDownloadSubTask(): Boolean {
        // True for the download and open-app codes; the watch-video code, any other string and
        // null all give false.
        return subTaskType == SUBTASK_TYPE_DOWNLOAD || subTaskType == SUBTASK_TYPE_OPEN_APP
    }

    companion object {
        const val SUBTASK_TYPE_DOWNLOAD = "200001"
        const val SUBTASK_TYPE_OPEN_APP = "200002"
        const val SUBTASK_TYPE_WATCH_VIDEO = "300001"
    }
}
