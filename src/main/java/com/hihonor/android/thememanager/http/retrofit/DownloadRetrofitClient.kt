/*
 * Builds Retrofit instances for download services that all share one lazily created OkHttp client
 * with a 10-second connect timeout. create asks createClient for a Retrofit bound to the given
 * base URL. createClient keeps returning the cached instance until a different URL arrives, then
 * replaces it. It is synchronized, so the cached instance and its URL are always swapped together.
 */
package com.hihonor.android.thememanager.http.retrofit

import android.text.TextUtils

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit

@NBSInstrumented
object DownloadRetrofitClient {

    private const val TAG = "DownloadRetrofitClient"

    private const val DEFAULT_TIMEOUT = 10

    private var retrofit: Retrofit? = null

    private var baseUrl: String? = null

    private val httpClient by lazy {
        initHttpClient()
    }

    fun <T : Any> create(baseUrl: String, service: Class<T>): T = createClient(baseUrl).create(service)

    @Synchronized
    private fun createClient(baseUrl: String): Retrofit {
        if (this.retrofit == null || this.baseUrl == null || this.baseUrl != baseUrl) {
            this.baseUrl = baseUrl
            this.retrofit = Retrofit.Builder().apply {
                client(httpClient)
                if (!TextUtils.isEmpty(baseUrl)) {
                    baseUrl(baseUrl)
                }
            }.build()
        }
        return retrofit!!
    }

    /**
     * The builder goes through the instrumentation hook before the shared client is built.
     */
    private fun initHttpClient(): OkHttpClient = NBSOkHttp3Instrumentation.builderInit(OkHttpClient.Builder().apply {
        connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
    })

}
