/*
 * Gson-mapped, serializable description of one time-limited task: ad position, channel and region
 * ids, target and completed counts, and a task type matching the companion constants. Every field
 * is nullable with a null default, so missing JSON keys stay null.
 */
package com.hihonor.android.thememanager.incentive.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TimeLimitedTaskInfo(
    /**
     * 广告位ID
     */
    @SerializedName("adPositionId")
    var adPositionId: String? = null,
    /**
     * CP渠道ID
     */
    @SerializedName("cpId")
    var cpId: String? = null,
    /**
     * 当前主题总观看获下载次数
     */
    @SerializedName("targetNum")
    var targetNum: Int? = null,
    /**
     * 当前周期重在累计次数
     */
    @SerializedName("periodCompletedNum")
    var periodCompletedNum: Int? = null,
    /**
     * 任务类型
     */
    @SerializedName("timeLimitedTaskType")
    var timeLimitedTaskType: Int? = null,
    @SerializedName("bonusDuration")
    var bonusDuration: Int? = null,
    /**
     * 错误码
     */
    @SerializedName("errorCode")
    var errorCode: String? = null,
    /**
     * 地区组
     */
    @SerializedName("countryAreaGroupId")
    var countryAreaGroupId: String? = null,
    /**
     * 广告活动唯一标识
     */
    @SerializedName("taskCode")
    var taskCode: String? = null,
) : Serializable {

    /**
     * Success needs errorCode to equal exactly the string "0"; a null errorCode or any other
     * string, such as "00", counts as failure.
     */
    fun isSuccess(): Boolean {
        return errorCode == "0"
    }

    companion object {

        /**
         * Values expected in timeLimitedTaskType.
         */
        const val TIME_LIMITED_TASK_TYPE_DOWNLOAD = 1

        const val TIME_LIMITED_TASK_TYPE_WATCH_VIDEO = 2

    }


}
