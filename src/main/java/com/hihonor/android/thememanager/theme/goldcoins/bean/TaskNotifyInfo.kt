/*
 * Reads codeStr and errorInfo inherited from BaseInfo.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class TaskNotifyInfo(var data: Any?) : BaseInfo() {
    // 是否因完成任务次数超出限制而失败
    fun failedByTasksLimit(): Boolean {
        // Both must hold: code 400 and the errCode; null errorInfo gives false.
        if ("400" == codeStr) {
            return errorInfo?.errCode == "E00020012"
        }
        return false
    }
}
