/*
 * Builds an OkHttp client and a Gson-backed Retrofit on the RxJava io scheduler as soon as it is
 * constructed, so callers may arrive before either exists. getHttpClient and getRetrofit either
 * return the built value or suspend and queue a resume callback in listeners. Once both objects
 * are assigned, the build step runs and clears that queue under the same lock. getService waits on
 * getRetrofit.
 */
package com.misadex.http.apiclient

import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory
import io.reactivex.schedulers.Schedulers

@NBSInstrumented
class HttpServiceManagerImpl(
    baseUrl: String,
    enableHttpLog: Boolean,
    interceptors: List<Interceptor>?,
    eventListenerFactory: EventListener.Factory?
) : HttpApiServiceManager {
    /**
     * Resume callbacks for suspended callers, guarded by their own monitor and emptied once the
     * build finishes.
     */
    private val listeners: MutableList<(Retrofit) -> Unit> = ArrayList<(Retrofit) -> Unit>()
    var httpClient: OkHttpClient? = null
    private var retrofit: Retrofit? = null

    private fun init(
        baseUrl: String,
        isLogHttp: Boolean,
        interceptors: List<Interceptor>?,
        eventListenerFactory: EventListener.Factory?
    ) {
        //init http log, okhttp, retrofit
        Schedulers.io().scheduleDirect {
            ModuleSharedComponents.logger.d(TAG, "init: OkHttp")
            // Later timeout calls replace earlier ones, so with DEFAULT_TIMEOUT 10 the effective
            // values are read 30 s, write 30 s and connect 20 s.
            val httpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT * 3, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT * 3, TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_TIMEOUT * 2, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
            // Caller interceptors are added in list order, ahead of the optional logging
            // interceptor.
            if (interceptors != null && interceptors.isNotEmpty()) {
                for (interceptor in interceptors) {
                    httpClientBuilder.addInterceptor(interceptor)
                }
            }
            //http log
            setHttpClientBuilder(isLogHttp, httpClientBuilder)
            eventListenerFactory?.let { httpClientBuilder.eventListenerFactory(it) }

            //create retrofit
            ModuleSharedComponents.logger.i(TAG, "OkHttp ENV baseUrl is = $baseUrl")
            // The stored client is whatever builderInit returns for the configured builder, and
            // Retrofit below uses that same instance.
            httpClient = NBSOkHttp3Instrumentation.builderInit(httpClientBuilder)
            this.retrofit = Retrofit.Builder()
                .client(this.httpClient!!)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build()
            //go listeners
            synchronized(this.listeners) {
                // Because this loop holds the listeners lock, a caller either sees the assigned
                // value in its own locked check or is queued before the loop runs, so no waiter is
                // missed.
                for (listener in listeners) {
                    // A throwing callback is swallowed, so the rest still run and the list is
                    // still cleared.
                    try {
                        listener(this.retrofit!!)
                    } catch (e: Exception) {
                        //ignore
                    }
                }
                listeners.clear()
            }
        }
    }

    private fun setHttpClientBuilder(
        isLogHttp: Boolean,
        httpClientBuilder: OkHttpClient.Builder
    ) {
        // When enabled, requests and responses are logged at BASIC level through the shared logger
        // under the OkHttp tag.
        if (isLogHttp) {
            //log http
            val logger = HttpLoggingInterceptor { message -> ModuleSharedComponents.logger.i("OkHttp", message) }
            logger.setLevel(HttpLoggingInterceptor.Level.BASIC)
            httpClientBuilder.addInterceptor(logger)
        }
    }

    override suspend fun getHttpClient(): OkHttpClient {
        // The second check inside the lock covers a build that finished after the unlocked read.
        // The queued callback ignores its Retrofit argument and reads httpClient, which is
        // assigned before callbacks run.
        return httpClient ?: suspendCancellableCoroutine { cont ->
            synchronized(listeners) {
                val client = httpClient
                if (client != null) cont.resume(client, HttpClientCancelHandler)
                else listeners.add { _ -> cont.resume(httpClient!!, HttpClientCancelHandler) }
            }
        }
    }

    suspend fun getRetrofit(): Retrofit {
        return retrofit ?: run {
            ModuleSharedComponents.logger.d(TAG, "getRetrofit set listener")
            suspendCancellableCoroutine<Retrofit> { cont ->
                synchronized(listeners) {
                    val built = this.retrofit
                    if (built != null) cont.resume(built, RetrofitCancelHandler)
                    else listeners.add { retrofit -> cont.resume(retrofit, RetrofitCancelHandler) }
                }
            }
        }
    }

    override suspend fun <T> getService(clazz: Class<T>): T {
        // Each call creates a new proxy from the shared Retrofit instance.
        return getRetrofit().create(clazz)
    }

    companion object {
        private const val TAG = "ApiServiceMgr"

        /**
         * 连接超时时间
         */
        private const val DEFAULT_TIMEOUT: Long = 10
    }

    //init
    init {
        this.init(
            baseUrl = baseUrl,
            isLogHttp = enableHttpLog,
            interceptors = interceptors,
            eventListenerFactory
        )
    }
}
