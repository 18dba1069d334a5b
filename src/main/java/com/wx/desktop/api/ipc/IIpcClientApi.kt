/*
 * Declares the inter-process client module API, fetched by path from the app's module finder.
 * Callers connect, optionally with a state listener, then send requests addressed by actor and
 * action ids carrying JSON or a Bundle. Replies come back as a Single, Maybe, Observable,
 * synchronous string, or nothing for the async forms. Listeners register per event id, and events
 * can be notified with or without a Bundle.
 */
package com.wx.desktop.api.ipc

import android.os.Bundle
import com.misadex.ipspace.ipc.IpcEventListener
import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.util.ContextUtil
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.Maybe

interface IIpcClientApi : ModuleApi {

    companion object {
        fun get(): IIpcClientApi {
            // The non-null cast means a missing module at this path throws here instead of
            // returning null.
            return ContextUtil.getApp().moduleApiFinder.find("/ipc_client/ipc_client_provider") as IIpcClientApi
        }
    }

    fun connect(reason: String, ipcStateListener: IpcStateListener? = null)

    fun isConnected(): Boolean

    fun disconnect()

    fun clearEventListeners(processEventId: String?)

    fun clearIpcStateChangeListener()

    fun request(tag: String, actorId: Int, actionId: Int, jsonData: String? = null): Single<String>

    fun requestMaybe(actorId: Int, actionId: Int, jsonData: String? = null): Maybe<String>

    fun requestObservable(actorId: Int, actionId: Int, jsonData: String?): Observable<String>

    fun requestSingle(actorId: Int, actionId: Int, jsonData: String? = null): Single<String>

    fun requestSingleWithBundle(actorId: Int, actionId: Int, data: Bundle? = Bundle()): Single<Bundle>

    fun requestAsync(
        actorId: Int,
        actionId: Int,
        jsonData: String? = null,
    )

    fun requestAsyncWithBundle(
        actorId: Int,
        actionId: Int,
        data: Bundle? = Bundle(),
    )

    fun requestSync(actorId: Int, actionId: Int, jsonData: String? = null): String?

    fun registerEventListener(eventId: String, listener: IpcEventListener)

    fun unregisterEventListener(eventId: String, listener: IpcEventListener? = null)

    fun notifyEvent(eventId: String)

    fun notifyEvent(eventId: String, data: Bundle)

    interface IpcStateListener {
        fun onConnected()

        fun onDisconnected()
    }

}
