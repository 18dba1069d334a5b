/*
 * Process-wide holder that stores init parameters and lazily builds one shared
 * HttpServiceManagerImpl from them, with both steps guarded by one lock. setInitParams must run
 * before the first getOrCreateHttpApiServiceManager call, because a null base URL there throws.
 */
package com.misadex.http.apiclient

import okhttp3.EventListener
import okhttp3.Interceptor

private const val TAG = "HttpClientApi"

object HttpServiceManagerApi {
    private val lock = Any()
    private var httpServiceManager: HttpServiceManagerImpl? = null
    private var baseUrl: String? = null
    private var enableHttpLog = false
    private var interceptors: List<Interceptor>? = null
    private var eventListenerFactory: EventListener.Factory? = null


    fun getOrCreateHttpApiServiceManager(): HttpApiServiceManager {
        synchronized(lock) {
            if (this.httpServiceManager == null) {
                this.httpServiceManager =
                    HttpServiceManagerImpl(
                        baseUrl!!,
                        enableHttpLog,
                        interceptors,
                        eventListenerFactory
                    )
            }
            return httpServiceManager!!
        }
    }

    fun setInitParams(
        baseUrl: String,
        enableHttpLog: Boolean,
        interceptors: List<Interceptor>?,
        eventListenerFactory: EventListener.Factory?
    ) {
        synchronized(lock) {
            // Only a changed base URL drops the cached manager. Calling again with the same URL
            // but other logging or interceptors keeps the old instance, so the new values apply
            // only after a rebuild.
            if (this.baseUrl != null && this.baseUrl != baseUrl) {
                this.httpServiceManager = null
            }
            this.baseUrl = baseUrl
            this.enableHttpLog = enableHttpLog
            this.interceptors = interceptors
            this.eventListenerFactory = eventListenerFactory
        }
    }
}
