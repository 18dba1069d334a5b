/*
 * Runs a Retrofit call synchronously and always returns an HttpResponse, whether the call
 * succeeds, fails with an error body or throws.
 */
package com.hihonor.android.thememanager.hitop

import com.hihonor.android.thememanager.hitop.entity.BaseResponse
import com.hihonor.android.thememanager.http.HttpResponse
import com.hihonor.android.thememanager.http.createSuccessResponse
import com.hihonor.android.thememanager.http.unknownErrorHttpResponse
import com.hihonor.android.thememanager.utils.GsonUtils
import retrofit2.Call
import unnamed.LogUtil2

/**
 * 新版本的HiTop请求
 */
object NetHelperNew {
    const val TAG = "NetHelperNew"
    fun <T> syncRequest(call: Call<T>): HttpResponse<T> {
        return try {
            val response = call.execute()
            val statusCode = response.code()
            // A non-null body becomes a success response. Otherwise the error body is parsed as
            // BaseResponse for its resultCode and resultInfo. If neither is available, the status
            // code and message are used.
            response.body()?.let { createSuccessResponse(it) } ?: response.errorBody()?.string()
                ?.let { GsonUtils.fromJson(it, BaseResponse::class.java) }?.run {
                    HttpResponse(statusCode, resultCode, resultInfo, null)
                } ?: unknownErrorHttpResponse(statusCode, response.message())
        } catch (ex: Exception) {
            // Exceptions from execute or parsing end here.
            LogUtil2.error(TAG, "doCall", ex)
            unknownErrorHttpResponse(ex.toString())
        }
    }
}
