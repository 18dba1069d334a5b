package com.wx.desktop.common.network.http.interceptor

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.network.http.exception.SecurityProtocolException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.SpUtils

const val TAG = "SecurityInterceptor"

class SecurityInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Every request is refused, never sent, until SpUtils.getCheckPolicy() is true; the flag is
        // read per request, so approval applies to the next call.
        if (SpUtils.getCheckPolicy()) {
            val proceed = chain.proceed(chain.request())
            return proceed
        } else {
            // 还没校验隐私政策
            ModuleSharedComponents.logger.w(TAG, "SecurityProtocolException:CTA permission Unapproved")
            throw SecurityProtocolException("Not Allowed. CTA not pass")
        }
    }

}
