/*
 * Cancellation callback used when resuming a getHttpClient waiter; it only logs a warning with the
 * cause and leaves the client untouched.
 */
package com.misadex.http.apiclient

import com.misadex.modulecomponent.ModuleSharedComponents

import okhttp3.OkHttpClient

import kotlin.coroutines.CoroutineContext

object HttpClientCancelHandler : (Throwable, OkHttpClient, CoroutineContext) -> Unit {
    override fun invoke(
        cause: Throwable,
        client: OkHttpClient,
        context: CoroutineContext
    ) {
        ModuleSharedComponents.logger.w("ApiServiceMgr", "getHttpClient cancelled", cause)
    }
}
