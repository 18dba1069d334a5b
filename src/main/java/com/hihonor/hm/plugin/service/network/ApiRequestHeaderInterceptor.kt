/*
 * Adds an MT-USER-ID header to each outgoing request, holding the string form of
 * ConfigManager.userHonorID, when that value is set and its string is non-empty; otherwise the
 * request passes through unchanged.
 */
package com.hihonor.hm.plugin.service.network

import android.text.TextUtils
import com.hihonor.hm.plugin.service.ConfigManager
import okhttp3.Interceptor
import okhttp3.Response

class ApiRequestHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var originRequest = chain.request()
        if (ConfigManager.userHonorID != null && !TextUtils.isEmpty(ConfigManager.userHonorID?.toString())) {
            originRequest = originRequest.newBuilder()
                .addHeader("MT-USER-ID", ConfigManager.userHonorID.toString()).build()
        }
        return chain.proceed(originRequest)
    }
}
