/*
 * Debounces calls so only the last of a burst runs, and runs callbacks in a scope with thrown
 * errors logged rather than propagated.
 */
package com.wx.desktop.core.utils

import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun <T> debounce(
    waitMs: Long = 300L,
    scope: CoroutineScope,
    destinationFunction: suspend (T) -> Unit
): (T) -> Unit {
    var debounceJob: Job? = null
    return { param: T ->
        debounceJob?.cancel()
        debounceJob = scope.launch {
            delay(waitMs)
            destinationFunction(param)
        }
    }
}

fun <T> CoroutineScope.safeCallback(callback: (T) -> Unit, value: T) {
    launch {
        try {
            callback(value)
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(
                "SafeCallback",
                "Callback failed", e
            )
        }
    }
}
