/*
 * Serves as a base for OkHttp request strategies that can stop a request before it reaches the
 * network. proceed asks needLoadCache, and when it answers true, returns a built response whose
 * message and body name the strategy; otherwise it defers to BaseStrategy. Interception and build
 * are final, so subclasses supply only getName and may override needLoadCache.
 */
package com.hihonor.hm.remoteconfig

import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import unnamed.BaseStrategy
import unnamed.JsonItemFactory

internal abstract class RemoteConfigFetchStrategy: BaseStrategy() {

    @Throws(IOException::class)
    final override fun interceptRequest(request: Request): Request {
        return super.interceptRequest(request)
    }

    @Throws(IOException::class)
    final override fun interceptResponse(response: Response): Response {
        return super.interceptResponse(response)
    }

    @Throws(IOException::class)
    final override fun proceed(chain: Interceptor.Chain, request: Request): Response {
        return if (needLoadCache(request)) {
            // Short-circuit the request with a synthetic response instead of hitting the network
            val body = "Intercept by ${getName()}"
            // 100429 lies outside the normal HTTP status range, so the built reply cannot pass for
            // a server one. OkHttp's builder refuses to build without a request, protocol and
            // message, so all three are set.
            Response.Builder().code(100429)
                .message("Intercept by ${getName()}")
                .body(body.toResponseBody("application/json".toMediaType()))
                .protocol(Protocol.HTTP_1_1)
                .request(request).build()
        } else {
            super.proceed(chain, request)
        }
    }

    /**
     * Ignores both arguments and hands back this same instance, so the strategy acts as its own
     * factory.
     */
    final override fun build(context: Context?, jsonObject: JSONObject?): JsonItemFactory {
        return this
    }

    abstract override fun getName(): String

    /**
     * By default nothing is short-circuited, and every request goes through BaseStrategy.proceed.
     */
    open fun needLoadCache(request: Request): Boolean = false
}
