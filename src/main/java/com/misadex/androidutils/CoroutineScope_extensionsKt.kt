/*
 * Cancels the Job found in the scope's context. A scope with no Job is left untouched, and a null
 * cause uses the default.
 */
@file:JvmName("CoroutineScope_extensionsKt")

package com.misadex.androidutils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * CoroutineScope扩展函数 - 取消所有任务
 * 使用Job的cancel方法取消整个协程作用域
 */
fun CoroutineScope.cancelAll(cancellationException: CancellationException? = null) {
    coroutineContext[Job]?.cancel(cancellationException)
}
