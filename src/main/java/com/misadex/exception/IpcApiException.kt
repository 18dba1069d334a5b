package com.misadex.exception

import android.os.RemoteException

/**
 * 类 [IpcApiException] 用于表示远程调用 + 服务端 Api 返回调用失败的异常.
 *
 *  这是将远端 Exception 通知给本端的专用 Exception, 表示远端在运行时遇到了问题无法继续执行, 携带了远端的异常信息.
 *  其中 [code] 和 [msg] 表示远端导致异常的原因, 同时 [requestId] 表示一次唯一的请求.
 *  通过这些参数以及 [remoteStackTrace], 可以快速根据 requestId + code 定位到导致问题的主要原因.
 *
 *  @param requestId 标记远程调用唯一 id
 *  @param code 远程调用导致 Exception 的 code
 *  @param msg 远程调用导致 Exception 的 msg
 *  @param remoteStackTrace 远程调用产生异常的调用堆栈
 */
class IpcApiException(
    val requestId: String,
    val code: Int,
    msg: String? = "",
    val remoteStackTrace: String
) : RemoteException(msg) {

    /**
     * Extends RemoteException, so existing RemoteException handlers catch it. The remote stack
     * trace starts on its own line, and message prints "null" when msg was null.
     */
    override fun toString(): String {
        return "IpcApiException: requestId=$requestId, code=${code}" +
            ",msg=${message},  remoteStackTrace=\n$remoteStackTrace"
    }
}
