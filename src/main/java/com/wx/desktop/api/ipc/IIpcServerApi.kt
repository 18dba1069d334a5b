/*
 * Declares the inter-process server module API, looked up by path and null when absent. It takes a
 * Service, is started, pushes process events with or without a Bundle, and can dispose an
 * observable request by id.
 */
package com.wx.desktop.api.ipc

import android.app.Service
import android.os.Bundle
import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.util.ContextUtil

interface IIpcServerApi : ModuleApi {
    companion object {
        fun get(): IIpcServerApi? {
            return ContextUtil.getApp().moduleApiFinder.find("/ipc_server/ipc_server_provider") as IIpcServerApi?
        }
    }

    fun getIpcServiceClassName(): String

    fun setService(service: Service?)

    fun start()

    fun notifyProcessEvent(eventId: String)

    fun notifyProcessEvent(eventId: String, data: Bundle)

    fun disposeObservable(requestId: String)

    /**
     * 检查IPC服务端是否存储某个client注册的事件通知
     * @param hashcode client端hashcode
     * @return 存储结果
     */
    fun hasRegisterEventId(hashcode: Int): Boolean

}
