package com.hihonor.hm.plugin.service.network

import androidx.annotation.Keep

/**
 * 接口返回数据DTO
 */
@Keep
data class ApiResponse<out T>(
    val code: Int,
    val msg: String?,
    val data: T?
)
