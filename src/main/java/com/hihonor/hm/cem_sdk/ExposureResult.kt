package com.hihonor.hm.cem_sdk

/**
 * 问卷发布流程结果
 *
 * @property msg
 */
enum class ExposureResult(val msg: String) {
    /**
     * 未知
     */
    UNKNOWN("unknown result"),

    /**
     * 成功
     */
    SUCCESS("succeed"),

    /**
     * 问卷（资源）数据为空，问卷正文内容为空
     */
    EMPTY_INFO("Questionnaire info is Empty"),

    /**
     * 问卷曝光受限
     */
    LIMITED("Exposure limited"),

    /**
     * 问卷超期
     */
    EXPIRED("Later than endTime"),

    /**
     * H5 插件未就绪
     */
    H5_UNREADY("H5 plugin unready"),

    /**
     * 问卷数据为空
     */
    NO_DATA("question data empty."),
}
