/*
 * Binds the data-process service on demand and sends actions over that binding. Notify, register,
 * unregister and request calls become IpcAction objects and go to perform. perform sends an action
 * straight away when a live binder is held; otherwise it queues the action and starts a bind.
 * onServiceConnected stores the binder and drains the queue through flush before it tells the
 * state listeners. The request methods are Rx wrappers whose ICallback stubs turn the service's
 * onSuccess and onError answers into emissions.
 */
package com.misadex.ipspace.ipc.client

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import com.misadex.exception.IpcApiException
import com.misadex.ipspace.ipc.ICallback
import com.misadex.ipspace.ipc.IProcessDataService
import com.misadex.ipspace.ipc.IpcEventListener
import com.misadex.ipspace.ipc.client.action.IpcAction
import com.misadex.ipspace.ipc.client.action.IpcNotifyEventAction
import com.misadex.ipspace.ipc.client.action.IpcRegisterListenerAction
import com.misadex.ipspace.ipc.client.action.IpcRequestAction
import com.misadex.ipspace.ipc.client.action.IpcUnregisterListenerAction
import com.misadex.ipspace.ipc.server.ProcessDataService
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.IIpcClientApi
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

private const val TAG = "IPC:Client"
/**
 * A bind that has not connected after this many seconds is treated as failed.
 */
private const val BIND_TIMEOUT_IN_SECONDS = 5L

/**
 * The client side of the data process's ProcessDataService: binds it, holds the calls made
 * before the binding is up and sends them once it is, and turns each request's ICallback
 * answers into an Rx result.
 */
class IpcClient(private val context: Context) {
    /**
     * perform and isConnected read this without a lock, while the connection callbacks, disconnect
     * and the send-failure path write it.
     */
    @Volatile
    private var service: IProcessDataService? = null
    /**
     * True from a successful bindService until connect, disconnect or the bind timeout; while
     * true, bind does not call bindService again.
     */
    private var binding = false
    /**
     * Actions waiting for a live binder, in arrival order; only flush drains it.
     */
    private val pending = ConcurrentLinkedQueue<IpcAction>()
    private val stateListeners = CopyOnWriteArrayList<IIpcClientApi.IpcStateListener>()
    /**
     * Combined with a UUID in newRequestId so each request id is distinct.
     */
    private val requestCounter = AtomicLong()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            ModuleSharedComponents.logger.i(TAG, "onServiceConnected $name")
            // The binder is stored and binding cleared before flush, because flush only runs while
            // isConnected is true.
            service = IProcessDataService.Stub.asInterface(binder)
            binding = false
            // Queued actions are sent before listeners get onConnected, so a listener that sends
            // more work queues it behind the older actions.
            flush()
            stateListeners.forEach { it.onConnected() }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            ModuleSharedComponents.logger.w(TAG, "onServiceDisconnected $name")
            // Queued actions stay in pending and go out after the next onServiceConnected.
            service = null
            binding = false
            stateListeners.forEach { it.onDisconnected() }
        }
    }

    @Synchronized
    fun connectWithStateListener(reason: String, listener: IIpcClientApi.IpcStateListener?) {
        ModuleSharedComponents.logger.i(TAG, "connect: reason=$reason")
        // The listener is added only if the list does not already hold an equal one, so each
        // listener is notified at most once per event.
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener)
        }
        // When already connected, only the listener passed here is told; the others are not
        // notified again.
        if (isConnected()) {
            listener?.onConnected()
            return
        }
        bind()
    }

    @Synchronized
    private fun bind() {
        if (binding) {
            return
        }
        val intent = Intent(context, ProcessDataService::class.java)
        // bindService returning false leaves binding false, so the next perform or connect tries
        // to bind again.
        binding = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        if (binding) {
            // A bind that never connects is given up after BIND_TIMEOUT_IN_SECONDS, so a later
            // call binds again.
            Completable.timer(BIND_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS).subscribe {
                // `this` is the IpcClient, so the timer takes the same lock as bind and disconnect
                // before it reads binding.
                synchronized(this) {
                    // binding is cleared only if no service has arrived, so a connection that came
                    // in before the timer fired stays untouched.
                    if (binding && service == null) {
                        ModuleSharedComponents.logger.w(TAG, "bind timeout")
                        binding = false
                    }
                }
            }
        } else {
            ModuleSharedComponents.logger.e(TAG, "bindService failed")
        }
    }

    @Synchronized
    fun disconnect() {
        // unbindService runs only while connected or binding; an IllegalArgumentException from an
        // unregistered connection is logged and ignored.
        if (service != null || binding) {
            try {
                context.unbindService(connection)
            } catch (e: IllegalArgumentException) {
                ModuleSharedComponents.logger.w(TAG, "disconnect: not bound")
            }
        }
        // Actions still in pending are kept and are sent after a later connection.
        service = null
        binding = false
    }

    /**
     * A held binder that has died counts as disconnected even before onServiceDisconnected
     * arrives.
     */
    fun isConnected(): Boolean = service?.asBinder()?.isBinderAlive == true

    fun clearIpcStateChangeListener() {
        stateListeners.clear()
    }

    fun notifyEvent(eventId: String, data: Bundle) = perform(IpcNotifyEventAction(eventId, data))

    fun notifyEvent(eventId: String) = notifyEvent(eventId, Bundle())

    fun registerEventListener(eventId: String, listener: IpcEventListener) =
        perform(IpcRegisterListenerAction(eventId, listener))

    fun unregisterEventListener(eventId: String, listener: IpcEventListener?) =
        perform(IpcUnregisterListenerAction(eventId, listener))

    /**
     * Hash code 0 asks the service to drop every listener of the event.
     */
    fun clearEventListeners(processEventId: String?) {
        if (processEventId != null) {
            // Unlike perform, nothing is queued: without a connection the call does nothing.
            service?.unregisterIpcEventListener(processEventId, 0)
        }
    }

    /**
     * perform runs on each subscription, so every subscriber sends its own request under the same
     * requestId. The first onSuccess ends the Single whatever its status, and a null result
     * arrives as an empty string.
     */
    fun request(requestId: String, actorId: Int, actionId: Int, jsonData: String?): Single<String> =
        Single.create { emitter ->
            perform(IpcRequestAction(requestId, actorId, actionId, jsonData, object : ICallback.Stub() {
                override fun onSuccess(requestId: String, status: Int, resultJson: String?, bundle: Bundle?) {
                    emitter.onSuccess(resultJson ?: "")
                }

                override fun onError(requestId: String, code: Int, msg: String?, remoteStackTrace: String?) {
                    // tryOnError drops an error that comes after the subscriber has already
                    // disposed.
                    emitter.tryOnError(IpcApiException(requestId, code, msg, remoteStackTrace ?: ""))
                }
            }))
        }

    /**
     * Ids look like "Single-7-<uuid>", with 7 taken from requestCounter.
     */
    fun requestSingle(actorId: Int, actionId: Int, jsonData: String?): Single<String> =
        request(newRequestId("Single"), actorId, actionId, jsonData)

    /**
     * An empty result completes the Maybe without a value.
     */
    fun requestMaybe(actorId: Int, actionId: Int, jsonData: String?): Maybe<String> =
        request(newRequestId("Maybe"), actorId, actionId, jsonData)
            .filter { it.isNotEmpty() }

    /**
     * Status 1 carries each intermediate result; the final answer (status 0) completes the stream.
     */
    fun requestObservable(actorId: Int, actionId: Int, jsonData: String?): Observable<String> =
        Observable.create { emitter ->
            val requestId = newRequestId("Observable")
            // A new request id is made for each subscription, unlike request, which reuses the
            // caller's id.
            perform(IpcRequestAction(requestId, actorId, actionId, jsonData, object : ICallback.Stub() {
                override fun onSuccess(requestId: String, status: Int, resultJson: String?, bundle: Bundle?) {
                    // Status 1 emits the result. Any other status completes the stream and does
                    // not emit that answer's resultJson.
                    if (status == 1) {
                        emitter.onNext(resultJson ?: "")
                    } else {
                        emitter.onComplete()
                    }
                }

                override fun onError(requestId: String, code: Int, msg: String?, remoteStackTrace: String?) {
                    emitter.tryOnError(IpcApiException(requestId, code, msg, remoteStackTrace ?: ""))
                }
            }))
        }

    fun requestSingleWithBundle(actorId: Int, actionId: Int, data: Bundle?): Single<Bundle> =
        Single.create { emitter ->
            perform(IpcRequestAction(newRequestId("Bundle"), actorId, actionId, null, object : ICallback.Stub() {
                override fun onSuccess(requestId: String, status: Int, resultJson: String?, bundle: Bundle?) {
                    // A missing result bundle arrives as an empty Bundle.
                    emitter.onSuccess(bundle ?: Bundle())
                }

                override fun onError(requestId: String, code: Int, msg: String?, remoteStackTrace: String?) {
                    emitter.tryOnError(IpcApiException(requestId, code, msg, remoteStackTrace ?: ""))
                }
            }, data ?: Bundle()))
        }

    fun requestAsync(actorId: Int, actionId: Int, jsonData: String?) {
        // Fire and forget: the result is discarded, failures are only logged, and the Disposable
        // is not kept.
        requestSingle(actorId, actionId, jsonData).subscribe({}, { e ->
            ModuleSharedComponents.logger.e(TAG, "requestAsync $actorId/$actionId failed", e)
        })
    }

    fun requestAsyncWithBundle(actorId: Int, actionId: Int, data: Bundle?) {
        requestSingleWithBundle(actorId, actionId, data).subscribe({}, { e ->
            ModuleSharedComponents.logger.e(TAG, "requestAsyncWithBundle $actorId/$actionId failed", e)
        })
    }

    /**
     * Null while the service is not connected.
     */
    fun requestSync(actorId: Int, actionId: Int, jsonData: String?): String? =
        service?.requestSync(actorId, actionId, jsonData)

    private fun newRequestId(kind: String) = "$kind-${requestCounter.incrementAndGet()}-${UUID.randomUUID()}"

    private fun perform(action: IpcAction) {
        // The service is read once into a local, so a concurrent reset to null cannot land between
        // the check and the send.
        val remote = service
        if (remote == null || !remote.asBinder().isBinderAlive) {
            // The action waits in the queue; bind returns at once if a bind is already in flight.
            pending.add(action)
            bind()
            return
        }
        try {
            send(remote, action)
        } catch (e: RemoteException) {
            ModuleSharedComponents.logger.e(TAG, "perform failed, queued again: $action", e)
            // Clearing the service makes isConnected false, so a running flush stops and the
            // re-queued action waits at the tail for the next connection.
            service = null
            pending.add(action)
            bind()
        }
    }

    private fun flush() {
        // A failed send drops the connection and queues the action again, so the loop stops there
        // and the rest waits for the next connection.
        while (isConnected()) {
            // An empty queue ends the flush.
            val action = pending.poll() ?: return
            // While connected, perform sends the action directly; it re-queues the action only if
            // the send throws.
            perform(action)
        }
    }

    private fun send(remote: IProcessDataService, action: IpcAction) {
        // Listeners are keyed by hashCode. Unregistering with a null listener sends 0, the same
        // key clearEventListeners uses to drop all of an event's listeners.
        when (action) {
            is IpcNotifyEventAction -> remote.notifyEvent(action.eventId, action.data)
            is IpcRegisterListenerAction ->
                remote.registerIpcEventListener(action.eventId, action.listener.hashCode(), action.listener)
            is IpcUnregisterListenerAction ->
                remote.unregisterIpcEventListener(action.eventId, action.listener?.hashCode() ?: 0)
            is IpcRequestAction -> if (action.data != null) {
                // A request that carries a Bundle goes through requestWithBundle and sends no
                // JSON; all other requests send their JSON through request.
                remote.requestWithBundle(action.requestId, action.getActorId(), action.getActionId(), action.data, action.callback)
            } else {
                remote.request(action.requestId, action.getActorId(), action.getActionId(), action.jsonData, action.callback)
            }
        }
    }
}
