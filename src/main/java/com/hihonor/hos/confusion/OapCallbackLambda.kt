/*
 * Forwards a remote result to an optional IDownOrRecallCallback. A null result becomes code 9002
 * with a fixed message; otherwise code, message and data pass through. The log line is written
 * either way.
 */
package com.hihonor.hos.confusion

import com.hihonor.hos.api.appdownload.callback.IDownOrRecallCallback
import unnamed.CallbackResult
import unnamed.HosLogger

internal class OapCallbackLambda(private val callback: IDownOrRecallCallback?) : (String?, CallbackResult?) -> Unit {
    override fun invoke(method: String?, result: CallbackResult?) {
        if (result == null) {
            callback?.onResult(9002, "AIDL CALLBACK IS NULL")
        } else {
            callback?.onResult(result.code, result.message, result.data)
        }
        HosLogger.logError("OAP->code:${result?.code},msg:${result?.message}")
    }
}
