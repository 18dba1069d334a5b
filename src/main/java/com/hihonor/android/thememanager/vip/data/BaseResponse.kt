/*
 * Generic Gson envelope that maps the JSON keys code, message and data; each field is null when
 * its key is missing.
 */
package com.hihonor.android.thememanager.vip.data

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    /**
     * 返回码
     */
    @SerializedName("code")
    val code: String? = null,

    /**
     * 返回信息
     */
    @SerializedName("message")
    val message: String? = null,

    /**
     * 业务方回包数据
     */
    @SerializedName("data")
    val data: T? = null
)
