package com.wx.desktop.api.ipc

import android.os.Bundle
import android.os.RemoteException

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * An actor that answers the IPC calls for one actor id: handle for synchronous actions,
 * the others for asynchronous ones. An actor overrides the asynchronous forms it supports.
 */
interface IpcApiActor {
    @Throws(RemoteException::class)
    fun handle(action: Int, jsonData: String?): String

    fun handleAsync(requestId: String, action: Int, jsonData: String?): Single<ApiResult>

    fun handleAsyncMaybe(requestId: String, action: Int, jsonData: String?): Maybe<ApiResult> =
        throw UnsupportedOperationException("not implemented maybe action$action")

    fun handleAsyncBundleRequest(requestId: String, action: Int, data: Bundle): Single<ApiResult> =
        throw UnsupportedOperationException("not implemented bundle action$action")

    fun handleBundleRequest(action: Int, data: Bundle): Bundle =
        throw UnsupportedOperationException("not implemented bundle action$action")

    fun handleObservableAsync(requestId: String, action: Int, jsonData: String?): Observable<ApiResult> =
        throw UnsupportedOperationException("not implemented observable action$action")
}
