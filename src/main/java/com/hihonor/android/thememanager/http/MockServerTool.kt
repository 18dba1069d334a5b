package com.hihonor.android.thememanager.http

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * Debug aid: when mockBaseUrl is set, every request of a client configured through config() is
 * sent to that server instead (scheme, host and port replaced, path and query kept). Unset, it
 * changes nothing.
 */
object MockServerTool {
    @JvmStatic
    @Volatile
    var mockBaseUrl: String? = null

    @JvmStatic
    fun config(builder: OkHttpClient.Builder) {
        builder.addInterceptor { chain ->
            val request = chain.request()
            val mock = mockBaseUrl?.toHttpUrlOrNull()
            if (mock == null) {
                chain.proceed(request)
            } else {
                val url = request.url.newBuilder()
                    .scheme(mock.scheme)
                    .host(mock.host)
                    .port(mock.port)
                    .build()
                chain.proceed(request.newBuilder().url(url).build())
            }
        }
    }
}
