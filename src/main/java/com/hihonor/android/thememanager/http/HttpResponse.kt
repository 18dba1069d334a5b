/*
 * Pairs an HTTP status with the server's business result code, message and payload; the helpers
 * below build error and success values.
 */
package com.hihonor.android.thememanager.http

data class HttpResponse<out T> (
    val httpCode: Int,
    // 业务响应码
    val resultCode: String?,
    // 业务响应信息
    val resultInfo: String?,
    // 返回数据
    val data: T?
)

const val HTTP_CODE_UNKNOWN = -1
fun <T> unknownErrorHttpResponse(msg: String): HttpResponse<T> {
    return HttpResponse(HTTP_CODE_UNKNOWN, null, msg, null)
}
fun <T> unknownErrorHttpResponse(httpCode: Int, msg: String): HttpResponse<T> {
    return HttpResponse(httpCode, null, msg, null)
}
/**
 * Success means status 200 and result code "0", even when data is null.
 */
fun <T> createSuccessResponse(data: T?): HttpResponse<T> {
    return HttpResponse(200, "0", "success", data)
}
