/*
 * Contract for getting typed API services and the shared HTTP client, both through suspending
 * calls.
 */
package com.misadex.http.apiclient

import okhttp3.OkHttpClient

interface HttpApiServiceManager {
    suspend fun <T> getService(clazz: Class<T>): T
    suspend fun getHttpClient(): OkHttpClient
}
