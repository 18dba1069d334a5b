/*
 * Stops each request before the network whenever AgreeRepo.isNeedStopNet() is true; otherwise the
 * request passes on unchanged.
 */
package com.hihonor.android.thememanager.http.interceptor

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.http.error.ForBidIOException
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class FunctionInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val isForBid = AgreeRepo.isNeedStopNet()
        printApiRequest(chain, isForBid)

        if (isForBid) {
            // An IOException subclass makes OkHttp fail the call, and callers can tell this case
            // apart by its type.
            throw ForBidIOException("Not Signed Request Error")
        }
        return chain.proceed(chain.request())
    }

    private fun printApiRequest(chain: Interceptor.Chain, forbid: Boolean) {
    }
}
