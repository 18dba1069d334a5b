/*
 * Runs an IPC request on the actor inside a coroutine and reports the outcome through an RxJava
 * SingleEmitter as success or error.
 */
package com.wx.desktop.actor

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.ApiResult
import io.reactivex.SingleEmitter

/**
 * 异步请求处理 - 处理请求并触发回调
 */
internal suspend fun AccountApiActorImpl.handleAsyncRequest(
    requestId: String,
    action: Int,
    jsonData: String,
    callback: SingleEmitter<ApiResult>
) {
    try {
        // 调用 IPC 请求处理逻辑
        val result = handleIpcRequest(requestId, action, jsonData)
        callback.onSuccess(result)
    } catch (e: Throwable) {
        ModuleSharedComponents.logger.e("AccountApiActorImpl", "handleAsync: 发生异常", e)
        // Any Throwable from handleIpcRequest, cancellation included, is sent to onError.
        callback.onError(e)
    }
}
