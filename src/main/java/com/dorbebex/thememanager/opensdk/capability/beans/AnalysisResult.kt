package com.dorbebex.thememanager.opensdk.capability.beans

import androidx.annotation.Keep

/**
 * 资源解析接口回调的结果数据 bean
 *
 * @param code 返回码
 * @param msg 错误信息
 */
@Keep
data class AnalysisResult(val code: Int = CODE_FAIL_SYSTEM_ERROR, val msg: String?) {
    /**
     * The default code is CODE_FAIL_SYSTEM_ERROR (6), so a result built without a code reads as a
     * failure. Only 0 and 1 are non-failure codes.
     */
    companion object {
        /** 操作成功。 */
        const val CODE_SUCCESS = 0
        /** 解析中，稍后会回调通知。 */
        const val CODE_IN_PROGRESS = 1
        /** 参数 src 为 null 或者空字符串。 */
        const val CODE_FAIL_SRC_EMPTY = 2
        /** 资源包跟主题 id 映射关系失败。 */
        const val CODE_FAIL_HITOPID_ERROR = 3
        /** 资源包解析失败。 */
        const val CODE_FAIL_ANALY_ERROR = 4
        /** IPC 异常 。*/
        const val CODE_FAIL_IPC_ERROR = 5
        /** 系统内部错误 。*/
        const val CODE_FAIL_SYSTEM_ERROR = 6
    }
}
