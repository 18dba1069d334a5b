/*
 * Base server response that interprets codeStr and errorInfo: success means codeStr "200", while
 * the task-limit, existing-order and missing-limit-order checks each need codeStr "400" plus a
 * matching errCode.
 */
package com.hihonor.android.thememanager.incentive.data

import com.hihonor.android.thememanager.theme.goldcoins.bean.BaseInfo

import java.io.Serializable

open class IncentiveBaseResponse: BaseInfo(), Serializable {
    /**
     * True for either the download-task or the watch-video-task limit code.
     */
    fun isTaskLimited(): Boolean {
        // A null errorInfo makes every errCode comparison false, so a "400" reply without error
        // details is never reported as limited.
        return if (FAILED_CODE == codeStr) {
            DOWNLOAD_TASK_LIMITED_CODE == errorInfo?.errCode || WATCH_VIDEO_TASK_LIMITED_CODE == errorInfo?.errCode
        } else {
            false
        }
    }

    fun isOrderExist(): Boolean {
        return if (FAILED_CODE == codeStr) {
            ORDER_EXIST_CODE == errorInfo?.errCode
        } else {
            false
        }
    }

    fun limitOrderNotFound(): Boolean {
        if (FAILED_CODE == codeStr) {
            if (LIMIT_ORDER_NOT_FOUND_CODE == errorInfo?.errCode) {
                return true
            }
        }
        return false
    }

    override fun success(): Boolean {
        return SUCCESS_CODE == codeStr
    }

    companion object {
        private const val SERVER_INNER_ABNORMAL_CODE = "500"
        private const val SUCCESS_CODE = "200"
        private const val FAILED_CODE = "400"
        const val DOWNLOAD_TASK_LIMITED_CODE = "E00030016"
        private const val WATCH_VIDEO_TASK_LIMITED_CODE = "E00030017"
        private const val ORDER_EXIST_CODE = "E00030018"
        private const val LIMIT_ORDER_NOT_FOUND_CODE = "E00030024"
    }
}
