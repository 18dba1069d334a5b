/*
 * Cancellation callback used when resuming a getRetrofit waiter; it only logs a warning with the
 * cause and leaves the Retrofit instance untouched.
 */
package com.misadex.http.apiclient

import com.misadex.modulecomponent.ModuleSharedComponents

import retrofit2.Retrofit

import kotlin.coroutines.CoroutineContext

object RetrofitCancelHandler : (Throwable, Retrofit, CoroutineContext) -> Unit {
    override fun invoke(
        cause: Throwable,
        retrofit: Retrofit,
        context: CoroutineContext
    ) {
        ModuleSharedComponents.logger.w("ApiServiceMgr", "getRetrofit cancelled", cause)
    }
}
