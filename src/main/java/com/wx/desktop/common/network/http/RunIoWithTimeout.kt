/*
 * Unlike HttpApiImpl's companion version, this keeps the caller's dispatcher instead of switching
 * to IO.
 */
package com.wx.desktop.common.network.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

// 在超时限制内执行block
suspend fun <T> runIoWithTimeout(timeoutMilli: Long, block: suspend CoroutineScope.() -> T): T {
    return withTimeout(timeoutMilli, block)
}
