/*
 * Holds one report record for a time-limited incentive task. It carries request and service ids,
 * task type, result code and message, network state, region, load status, and string timestamps
 * for the request, impression, click, download start and end, and install. The fields declared
 * with var can be filled in after construction; the rest are fixed. The companion object holds the
 * event ids, result codes and region values.
 */
package com.hihonor.android.thememanager.incentive.entity

/**
 * Every parameter defaults to null, so callers can name only the fields they know. Because this is
 * a data class, equals, hashCode and copy use the var fields too, so changing one of them changes
 * the record's hash.
 */
data class TimeLimitIncentiveReportBean(
    var pageUniqueId: String? = null,
    var taskLoadUniqueId: String? = null,
    val taskType: String? = null,
    val subTaskType: String? = null,
    val requestId: String? = null,
    val serviceId: String? = null,
    var resultType: String? = null,
    val resultCode: String? = null,
    val resultMsg: String? = null,
    val errorCode: String? = null,
    var networkState: String? = null,
    /** 地区信息 国内：china 海外：overseas */
    var region: String? = null,
    val detailButtonGroupId: String? = null,
    val resType: Int? = null,
    val reqTime: String? = null,
    val impTime: String? = null,
    val clickTime: String? = null,
    val downStartTime: String? = null,
    val downEndTime: String? = null,
    val installTime: String? = null,
    var loadStatus: String? = null
){
    companion object {
        const val EVENT_ID_INCENTIVE_RESOURCE_GET = "6000054"

        const val EVENT_ID_INCENTIVE_TASK_COMPLETE_NOTIFY = "6000053"

        /** 激励视频 准备播放 */
        const val EVENT_ID_START_LOAD_INCENTIVE_VIDEO = "6000057"

        /** 激励视频 播放成功 */
        const val EVENT_ID_SUCCESS_LOAD_INCENTIVE_VIDEO = "201"

        /** 激励视频 播放失败 */
        const val EVENT_ID_FAIL_LOAD_INCENTIVE_VIDEO = "500"

        /** 激励下载 开始 */
        const val EVENT_ID_START_LOAD_INCENTIVE_DOWNLOAD = "6000061"

        /** 激励下载 失败 */
        const val EVENT_ID_FAIL_LOAD_INCENTIVE_DOWNLOAD = "6000063"

        /** 激励下载 成功 */
        const val EVENT_ID_SUCCESS_LOAD_INCENTIVE_DOWNLOAD = "6000062"
        /**
         * Result codes are strings, not numbers, which matches the String type of the result
         * fields above.
         */
        const val CODE_RESULT_SUCCESS = "0"
        const val CODE_RESULT_FAILED = "1"

        /**
         * These are the two values named in the region field's comment.
         */
        const val REGION_CHINA = "china"
        const val REGION_OVERSEAS = "overseas"
    }
}
