package com.dorbebex.thememanager.opensdk.capability.beans

/**
 * 动效应用接口回调的结果数据 bean
 *
 * @param code 返回码 ApplyResult
 * @param msg 错误信息
 */
class VideoApplyResult(val code: Int = CODE_SUCCESS, val msg: String?) {
    /**
     * Each code aliases ApplyResult, so the numbers always match it. The constructor default
     * differs, though: CODE_SUCCESS here versus CODE_FAIL_SYSTEM_ERROR there.
     */
    companion object {
        /** 操作成功。 */
        const val CODE_SUCCESS = ApplyResult.CODE_SUCCESS

        /** 应用中，稍后会回调通知。 */
        const val CODE_IN_PROGRESS = ApplyResult.CODE_IN_PROGRESS

        /** 信息为空。 */
        const val CODE_FAIL_EMPTY_INFO = ApplyResult.CODE_FAIL_EMPTY_INFO

        /** IPC 异常 。*/
        const val CODE_FAIL_IPC_ERROR = ApplyResult.CODE_FAIL_IPC_ERROR

        /** 系统内部错误 。*/
        const val CODE_FAIL_SYSTEM_ERROR = ApplyResult.CODE_FAIL_SYSTEM_ERROR
    }
}
