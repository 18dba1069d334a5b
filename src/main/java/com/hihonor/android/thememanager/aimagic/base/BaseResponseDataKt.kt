/*
 * Runs a call that returns a response and turns any thrown error into a logged null, either on the
 * caller's thread or inside withContext on the IO dispatcher.
 */
package com.hihonor.android.thememanager.aimagic.base

import android.os.Parcelable

import com.hihonor.android.thememanager.aimagic.utils.MyLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 合理使用inline -- 代码 内联 展开
inline fun <reified T : Parcelable> requestApi(code:()-> BaseResponseData<T>?):BaseResponseData<T>?{
    // A thrown Throwable and a call that itself returns null both give null here, so callers
    // cannot tell them apart.
    return try {
        code()
    } catch (e: Throwable) {
        MyLog.error("RequestApi", "netDispose - ${T::class.simpleName} - ${e.message}")
        null
    }
}

suspend inline fun <reified T : Parcelable> requestApiSuspend(
    crossinline code: suspend () -> BaseResponseData<T>?
): BaseResponseData<T>? =
    withContext(Dispatchers.IO) {
        try {
            code()
        } catch (e: Throwable) {
            MyLog.error("RequestApi", "netDispose - ${T::class.simpleName} - ${e.message}")
            null
        }
    }
