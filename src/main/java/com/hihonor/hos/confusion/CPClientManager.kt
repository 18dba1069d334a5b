/*
 * Calls a content provider and turns its Bundle reply into a CPResponse. doCall checks SDK
 * initialisation, then looks up the provider URI. It calls the provider with the request's
 * primaryText as method and secondaryText as argument, then reads code, message and data from the
 * reply. Failures return error responses instead of throwing: 256 when uninitialised or when there
 * is no URI, 259 for a null reply, and 307 when anything throws.
 */
package com.hihonor.hos.confusion

import android.net.Uri
import com.hihonor.hos.api.global.HosGlobal
import com.hihonor.hos.ipc.model.CPResponse
import unnamed.HosSdkUtil
import unnamed.TextSource

/**
 * CP 客户端连接
 */
class CPClientManager {
    companion object {
        /**
         * Callers use instance.value; Kotlin's default lazy builds one shared manager on first
         * use.
         */
        @JvmField
        val instance: Lazy<CPClientManager> = lazy { CPClientManager() }
    }

    /**
     *  调用CP
     *  @return CPResponse IPC返回
     * */
    fun doCall(request: TextSource): CPResponse<String?> {
        if (!HosGlobal.checkInit()) {
            AppLogger.warn("log_hos_sdk->CPClientManager->doCall->sdk has not init")
            return CPResponse(
                256,
                "sdk has not init"
            )
        }
        return runCatching<CPResponse<String?>> {
            val uri = HosSdkUtil.instance.getCommonProviderUri(HosGlobal2.instance.context)
            if (uri.isBlank()) CPResponse<String?>(
                256,
                "contentProvider is not exist"
            )
            else {
                // A null context, a null resolver or a null reply Bundle all reach the null-result
                // branch.
                HosGlobal2.instance.context?.contentResolver?.call(
                    Uri.parse(uri),
                    request.primaryText,
                    request.secondaryText,
                    null
                )?.let {
                    // A missing code key reads as 256.
                    val code = it.getInt("code", 256)
                    val message = it.getString("message")
                    val data = it.getString("data")
                    CPResponse(code, message, data)
                } ?: run {
                    AppLogger.warn("log_hos_sdk->CPClientManager->doCall->result is null")
                    CPResponse(259, "result is null")
                }
            }
        }.getOrElse {
            AppLogger.warn(
                "log_hos_sdk->CPClientManager->doCall->sdk has Throwable:${it.message}"
            )
            CPResponse(307, "sdk doCall has Throwable")
        }
    }
}
