/*
 * Base for IPC actors: handle runs the subclass's handleAction with a null payload passed as an
 * empty string. Any Throwable it throws is logged and rethrown as a RemoteException whose message
 * carries the action, a code from getCode and the original message. handleAsync throws for every
 * action.
 */
package com.misadex.ipspace.ipc

import android.os.RemoteException

import com.misadex.exception.CodedException
import com.misadex.exception.IpcApiException
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.ipc.IpcApiActor

import io.reactivex.Single

abstract class BaseActor : IpcApiActor {

    @Throws(RemoteException::class)
    override fun handle(action: Int, jsonData: String?) =
        try {
            handleAction(action, jsonData ?: "")
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "handleAction Exception:", e)
            throw RemoteException("$action, code=${getCode(e)},msg=${e.message}")
        }

    protected abstract fun handleAction(action: Int, jsonData: String): String

    override fun handleAsync(requestId: String, action: Int, jsonData: String?): Single<ApiResult> {
        throw RuntimeException("not implemented rx action$action")
    }

    companion object {
        const val RESULT_OK = 0
        /**
         * Expands to the JSON text {"code":0}, built from RESULT_OK.
         */
        const val RESULT_SUCCESS_JSON = "{\"code\":$RESULT_OK}"

        private const val TAG = "BaseActor"

        fun createErrResultJson(code: Int, msg: String): String {
            return Gson().toJson(CodedException(code, msg))
        }

        fun getCode(e: Throwable): Int {
            // Only an IpcApiException supplies its own code; every other error reports 30007.
            return (e as? IpcApiException)?.code ?: 30007
        }
    }
}
