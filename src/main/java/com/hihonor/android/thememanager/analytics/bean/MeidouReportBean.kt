/*
 * Carries one analytics report as strings: a required type, plus result, error code and message,
 * ad id and task id, each defaulting to empty.
 */
package com.hihonor.android.thememanager.analytics.bean

import androidx.annotation.Keep

@Keep
data class MeidouReportBean(
    val result: String = "",
    val type: String,
    val errorCode: String = "",
    val errorMsg: String = "",
    val adId: String = "",
    val taskId: String = ""
) {

    companion object {
        /**
         * These type codes are Int while the type field is a String, so they must be converted
         * before being stored.
         */
        const val TYPE_MEIDOU_CONFIG = 1
        const val TYPE_MEIDOU_INFO = 2
        const val TYPE_AD_LOAD = 3
        const val TYPE_MEIDOU_TASK_LOAD = 4
        const val TYPE_REWARD = 5

        const val RESULT_SUCCESS = "0"
        const val RESULT_FAIL = "1"

        const val ERRCODE_DEFAULT = "-1"
        const val ERRCODE_ADSDK_NOT_INIT = "-2"
        const val ERRCODE_REWARD_NORMAL_LIMIT = "-3"

        const val ERRMSG_REWARD_NORMAL_LIMIT = "getReward normal limit"
    }

}
