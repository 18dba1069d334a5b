/*
 * Business codes for ApiResponse.code; ApiResponseInterceptor unwraps data only on SUCCESS (0).
 */
package com.hihonor.hm.plugin.service.network

import androidx.annotation.Keep

/**
 * 插件服务网络请求响应状态码
 */
@Keep
enum class ApiResponseCode(val value: Int) {
    SUCCESS(0), // 正常
    PARAM_ERROR(10001); // 请求参数异常
}
