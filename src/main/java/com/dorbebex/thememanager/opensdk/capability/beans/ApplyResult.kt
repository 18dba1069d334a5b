package com.dorbebex.thememanager.opensdk.capability.beans

import androidx.annotation.Keep

/**
 * 资源应用接口回调的结果数据 bean
 *
 * @param code 返回码
 * @param msg 错误信息
 */
@Keep
data class ApplyResult(val code: Int = CODE_FAIL_SYSTEM_ERROR, val msg: String?) {
    /**
     * These numbers clash with AnalysisResult's meanings (3 is an IPC error here but a mapping
     * error there), so codes must be read per result type.
     */
    companion object {
        /** 操作成功。 */
        const val CODE_SUCCESS = 0
        /** 应用中，稍后会回调通知。 */
        const val CODE_IN_PROGRESS = 1
        /** 信息为空。 */
        const val CODE_FAIL_EMPTY_INFO = 2
        /** IPC 异常 。*/
        const val CODE_FAIL_IPC_ERROR = 3
        /** 系统内部错误 。*/
        const val CODE_FAIL_SYSTEM_ERROR = 4
    }
}
