package com.wx.desktop.core.httpapi.response

import com.misadex.http.apiclient.exception.ServiceRejectException
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 返回消息封装类
 */
class OpenApiResponse : Serializable {
    /** API service protocol-level error-code, 1 means ok. */
    @SerializedName("errCode")
    var errCode = 0

    /** API service protocol-level error-message. */
    @SerializedName("errMsg")
    var errMsg: String? = null

    /**
     * If the request is success, return true else throw ServiceRejectException.
     * @return true if success
     * @throws ServiceRejectException
     */
    val booleanResult: Boolean
        get() = if (errCode == 1) true else throw ServiceRejectException(errCode, errMsg ?: "")
}
