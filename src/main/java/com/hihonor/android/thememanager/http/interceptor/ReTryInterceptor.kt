package com.hihonor.android.thememanager.http.interceptor

import com.hihonor.android.thememanager.http.error.ForBidIOException
import com.hihonor.android.thememanager.http.error.RetryTimeOutIOException
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.LogUtil
import java.io.IOException

/**
 * Sends a request again when it fails with an IOException, up to maxRetry more times. Blocked
 * requests (ForBidIOException) and cancelled calls are not retried. When every attempt fails the
 * last failure is thrown wrapped in a RetryTimeOutIOException.
 */
class ReTryInterceptor(private val maxRetry: Int) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(request)
            } catch (e: ForBidIOException) {
                throw e
            } catch (e: IOException) {
                if (chain.call().isCanceled()) {
                    throw e
                }
                if (attempt >= maxRetry) {
                    throw RetryTimeOutIOException("retry $attempt times failed: ${request.url.encodedPath}", e)
                }
                attempt++
                LogUtil.info(TAG, "retry $attempt for ${request.url.encodedPath}: ${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "ReTryInterceptor"
    }
}
