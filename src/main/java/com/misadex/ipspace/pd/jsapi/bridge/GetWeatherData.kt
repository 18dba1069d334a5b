/*
 * Fetches a weather-data string from another process and passes it to the JavaScript callback
 * named by cbId. The blocking call waits at most five seconds. A timeout gets a warning log and
 * other failures get an error log, and both fall back to an empty string, so JavaScript receives
 * an answer either way.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

private const val PROCESS_MSG_TIMEOUT_MILLIS = 5_000L

private fun onWeatherDataError(e: Throwable) {
    if (e is TimeoutException) {
        ModuleSharedComponents.logger.w("PdJsNative", "getWeatherData timeout after ${PROCESS_MSG_TIMEOUT_MILLIS}ms")
    } else {
        ModuleSharedComponents.logger.e("PdJsNative", "getWeatherData error: ${e.message}")
    }
}

internal fun PdJsNative.weatherDataWork(cbId: String) {
    var result = ""
    try {
        result = ContextUtil.getApp().processCommunicator
            .requestSingle(2, -18)
            .timeout(PROCESS_MSG_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .doOnError { onWeatherDataError(it) }
            .onErrorReturnItem("")
            .blockingGet()
    } catch (e: Exception) {
        ModuleSharedComponents.logger.e("PdJsNative", "getWeatherData error: ${e.message}")
    }

    invokeNativeCallback(cbId, result)
}
