/*
 * Implements IIpcClientApi by forwarding every call to one IpcClient. init creates that client
 * only when the current process name is one of four listed names; in any other process the client
 * stays null. With no client, most calls log a warning and then do nothing. Reactive requests
 * instead return an error stream with an IllegalStateException, requestSync returns null and
 * isConnected returns false. Request payloads are passed through LogFormatter before they are
 * logged.
 */
package com.misadex.ipspace.ipc.client

import android.content.Context
import android.os.Bundle

import com.misadex.ipspace.ipc.IpcEventListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.IIpcClientApi
import com.wx.desktop.core.util.ContextUtil

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import unnamed.LogFormatter

private const val TAG = "IPC:ClientProvider"

class IpcClientApi : IIpcClientApi {
    /**
     * Stays null until init runs in an allowed process; every method below checks for null before
     * it uses the client.
     */
    private var client: IpcClient? = null


    /**
     * 向data服务端通知一个事件
     * @param eventId String 由插件定义这个事件id的协议
     * @param data Bundle 由插件定义这个事件data内容
     */
    override fun notifyEvent(eventId: String, data: Bundle) {
        // Only a warning is logged; the safe call below then skips the notification.
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "notifyEvent but client == null eventId = $eventId, data = $data"
            )
        }
        client?.notifyEvent(eventId, data)
    }

    /**
     * 向data服务端通知一个事件
     * @param eventId String 由插件定义这个事件id的协议
     */
    override fun notifyEvent(eventId: String) {
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "notifyEvent but client == null eventId = $eventId"
            )
        }
        client?.notifyEvent(eventId)
    }

    override fun clearEventListeners(processEventId: String?) {
        // With no client this does nothing and logs nothing.
        client?.clearEventListeners(processEventId)
    }

    /**
     * 清除所有状态变化监听回调
     */
    override fun clearIpcStateChangeListener() {
        client?.clearIpcStateChangeListener()
    }

    override fun connect(reason: String, ipcStateListener: IIpcClientApi.IpcStateListener?) {
        // With no client, nothing happens and the listener is never called.
        client?.connectWithStateListener(reason, ipcStateListener)
    }

    /**
     * 断开IPC连接
     */
    override fun disconnect() {
        client?.disconnect()
    }

    fun init(context: Context) {
        ModuleSharedComponents.logger.i(
            TAG,
            "init: $context process=${ContextUtil.getApp().myProcessName}"
        )
        // Any process name other than these four leaves client null; the Exception passed to the
        // logger records the stack of the caller.
        if (ContextUtil.getApp().myProcessName != "wallpaper"
            && ContextUtil.getApp().myProcessName != "pendant"
            && ContextUtil.getApp().myProcessName != "main"
            && ContextUtil.getApp().myProcessName != "bathmos"
        ) {
            ModuleSharedComponents.logger.e(
                TAG,
                "错误！！！init IPC client in data process ???", Exception()
            )
        } else {
            // Each call builds a fresh IpcClient with its own queue and listeners in place of any
            // earlier one.
            client = IpcClient(context)
        }
    }


    override fun isConnected(): Boolean {
        // An uninitialised api reports false, the same as a client without a live binder.
        return client?.isConnected() ?: false
    }


    /**
     * 注册一个事件监听
     * @param eventId String 由插件定义这个事件id的协议
     * @param listener IpcEventListener 回调内容
     */
    override fun registerEventListener(
        eventId: String,
        listener: IpcEventListener
    ) {
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "registerEventListener but client == null eventId = $eventId"
            )
        }
        client?.registerEventListener(eventId, listener)
    }

    /**
     * @param requestId String 约定请求的唯一ID
     * @param actorId Int actorId是用来区分调用的插件接口类型
     * @param actionId Int actionId是用来区分调用的插件接口类型下具体需要怎样操作
     * @param data String 调用的数据
     * @return Single<String> 数据
     */
    override fun request(
        requestId: String,
        actorId: Int,
        actionId: Int,
        data: String?
    ): Single<String> {
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "requestSingle but client == null " +
                        "actorId = $actorId, actionId = $actionId, jsonData = ${LogFormatter.redactToken(data)}"
            )
        }
        // The caller's requestId goes through unchanged, while the other request methods get ids
        // made by IpcClient. Without a client, subscribers receive an IllegalStateException rather
        // than a null.
        return client?.request(requestId, actorId, actionId, data)
            ?: Single.error(IllegalStateException("ipc client is null, in data process?"))
    }

    /**
     * 调用后台去触发的方式，无法获取返回值
     * @param actorId Int actorId是用来区分调用的插件接口类型
     * @param actionId Int actionId是用来区分调用的插件接口类型下具体需要怎样操作
     * @param jsonData String 调用的数据
     */
    override fun requestAsync(actorId: Int, actionId: Int, jsonData: String?) {
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "requestAsync but client == null " +
                        "actorId = $actorId, actionId = $actionId, jsonData = ${LogFormatter.redactToken(jsonData)}"
            )
        }
        // Without a client, the request is dropped after the warning and no error reaches the
        // caller.
        client?.requestAsync(actorId, actionId, jsonData)
    }

    /**
     * 调用后台去触发的方式，无法获取返回值，数据以Bundle传递
     * @param actorId Int actorId是用来区分调用的插件接口类型
     * @param actionId Int actionId是用来区分调用的插件接口类型下具体需要怎样操作
     * @param data Bundle 调用的数据
     */
    override fun requestAsyncWithBundle(actorId: Int, actionId: Int, data: Bundle?) {
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "requestAsync but client == null " +
                        "actorId = $actorId, actionId = $actionId, data = ${LogFormatter.forLog(data?.toString())}"
            )
        }
        client?.requestAsyncWithBundle(actorId, actionId, data)
    }

    /**
     * @param actorId Int actorId是用来区分调用的插件接口类型
     * @param actionId Int actionId是用来区分调用的插件接口类型下具体需要怎样操作
     * @param data String 调用的数据
     */
    override fun requestMaybe(actorId: Int, actionId: Int, data: String?): Maybe<String> {
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "requestMaybe but client == null " +
                        "actorId = $actorId, actionId = $actionId, jsonData = ${LogFormatter.redactToken(data)}"
            )
        }
        // Without a client, the Maybe fails; with a client, an empty result completes it with no
        // value.
        return client?.requestMaybe(actorId, actionId, data)
            ?: Maybe.error(IllegalStateException("ipc client is null, in data process?"))
    }

    /**
     * Observable 响应数据
     * @param actorId Int actorId是用来区分调用的插件接口类型
     * @param actionId Int actionId是用来区分调用的插件接口类型下具体需要怎样操作
     * @param data String 调用的数据
     */
    override fun requestObservable(actorId: Int, actionId: Int, data: String?): Observable<String> {
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "requestObservable but client == null " +
                        "actorId = $actorId, actionId = $actionId, jsonData = ${LogFormatter.redactToken(data)}"
            )
        }
        // Without a client, the stream fails at once with an IllegalStateException.
        return (client?.requestObservable(
            actorId,
            actionId,
            data
        ) ?: Observable.error(IllegalStateException("ipc client is null is data process?")))
    }

    /**
     * 异步返回，单次返回值返回
     * @param actorId Int actorId是用来区分调用的插件接口类型
     * @param actionId Int actionId是用来区分调用的插件接口类型下具体需要怎样操作
     * @param data String 调用的数据
     * @return Single<String> 数据
     */
    override fun requestSingle(actorId: Int, actionId: Int, data: String?): Single<String> {
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "requestSingle but client == null " +
                        "actorId = $actorId, actionId = $actionId, jsonData = ${LogFormatter.redactToken(data)}"
            )
        }
        // The failure path matches request, with an IllegalStateException as the error.
        return client?.requestSingle(actorId, actionId, data)
            ?: Single.error(IllegalStateException("ipc client is null, in data process?"))
    }

    /**
     * 异步返回，单次返回值返回,内容为bundle传递
     * @param actorId Int actorId是用来区分调用的插件接口类型
     * @param actionId Int actionId是用来区分调用的插件接口类型下具体需要怎样操作
     * @param data Bundle bundle调用的数据
     * @return Single<Bundle> 数据
     */
    override fun requestSingleWithBundle(
        actorId: Int,
        actionId: Int,
        data: Bundle?
    ): Single<Bundle> {
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "requestSingle but client == null " +
                        "actorId = $actorId, actionId = $actionId, data = ${LogFormatter.forLog(data?.toString())}"
            )
        }
        // A null data bundle is replaced by an empty one in IpcClient before it is sent.
        return client?.requestSingleWithBundle(actorId, actionId, data)
            ?: Single.error(IllegalStateException("ipc client is null, in data process?"))
    }

    /**
     * 同步调用，需注意耗时操作
     * @param actorId Int actorId是用来区分调用的插件接口类型
     * @param actionId Int actionId是用来区分调用的插件接口类型下具体需要怎样操作
     * @param jsonData String 调用的数据
     * @return String 数据
     */
    override fun requestSync(actorId: Int, actionId: Int, jsonData: String?): String? {
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "requestSync but client == null " +
                        "actorId = $actorId, actionId = $actionId, jsonData = ${LogFormatter.redactToken(jsonData)}"
            )
        }
        // Null both when there is no client and when the client has no service; otherwise the
        // calling thread waits for the binder reply.
        return client?.requestSync(actorId, actionId, jsonData)
    }


    /**
     * 取消注册一个事件监听
     * @param eventId String 由插件定义这个事件id的协议
     * @param listener IpcEventListener 回调内容
     */
    override fun unregisterEventListener(
        eventId: String,
        listener: IpcEventListener?
    ) {
        if (client == null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "unregisterEventListener but client == null eventId = $eventId"
            )
        }
        // A null listener is passed on, and IpcClient sends it as hash code 0.
        client?.unregisterEventListener(eventId, listener)
    }


}
