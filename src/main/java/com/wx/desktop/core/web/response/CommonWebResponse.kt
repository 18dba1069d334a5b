package com.wx.desktop.core.web.response

import androidx.annotation.Keep

/**
 * Answer handed to a web page as JSON: code (0 success, -1 failure, as in CommonJsResponse), a
 * message and the data.
 */
@Keep
data class CommonWebResponse<T>(
    var code: Int,
    var msg: String?,
    var data: T?
) {
    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_FAILURE = -1

        @JvmStatic
        fun <T> success(data: T): CommonWebResponse<T> = CommonWebResponse(CODE_SUCCESS, "success", data)

        @JvmStatic
        fun errorMsg(msg: String?): CommonWebResponse<Any> = CommonWebResponse(CODE_FAILURE, msg, null)
    }
}
