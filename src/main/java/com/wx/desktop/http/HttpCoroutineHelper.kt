package com.wx.desktop.http

import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.request.ChangeRoleReq
import com.wx.desktop.core.httpapi.request.PostPingReq
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.launch
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Adapts suspend calls on ContextUtil.app.httpApi to Single; building the Single only launches a
 * coroutine in the app's ioScope and returns.
 */
object HttpCoroutineHelper {

    /**
     * Lets Java call this as a static method; changeRole and postPing lack it, so Java reaches
     * them through INSTANCE.
     */
    @JvmStatic
    fun uploadPhoneData(url: String, uploadPhoneDataReq: UploadPhoneDataReq): Single<Boolean> {
        return Single.create { emitter ->
            ContextUtil.app.ioScope.launch {
                // Any failure, including one thrown while delivering the result, goes to onError.
                try {
                    val result = ContextUtil.app.httpApi.uploadPhoneData(url, uploadPhoneDataReq)
                    emitter.onSuccess(result ?: false)
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
            }
        }
    }

    fun changeRole(url: String, req: ChangeRoleReq): Single<Boolean> {
        // Same launch-and-emit pattern as uploadPhoneData, moved into a helper.
        return Single.create { emitter -> launchChangeRole(url, req, emitter) }
    }

    fun postPing(url: String, req: PostPingReq): Single<PingResponse> {
        return Single.create { emitter -> launchPostPing(url, req, emitter) }
    }

    private fun launchChangeRole(url: String, req: ChangeRoleReq, emitter: SingleEmitter<Boolean>) {
        ContextUtil.app.ioScope.launch {
            try {
                val result = ContextUtil.app.httpApi.changeRole(url, req)
                emitter.onSuccess(result ?: false)
            } catch (e: Throwable) {
                // Catching Throwable also catches CancellationException, so cancelling ioScope
                // reaches the subscriber as an error.
                emitter.onError(e)
            }
        }
    }

    private fun launchPostPing(url: String, req: PostPingReq, emitter: SingleEmitter<PingResponse>) {
        ContextUtil.app.ioScope.launch {
            try {
                val result = ContextUtil.app.httpApi.postPing(url, req)
                emitter.onSuccess(checkNotNull(result) { "postPing: no response" })
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
    }
}
