/*
 * Hosts a bound Android service through which other processes run requests against actors looked
 * up by id and receive named events over a binder. Each request is stored in requestsMap under its
 * request id, then perform sends it down a synchronous, Single-based or Observable-based path.
 * Every path ends in onApiActionReturnSuccess, onApiActionSustainedReturn or returnIpcErrResult,
 * and these answer through the client's ICallback. Events from the binder, from onStartCommand or
 * from notifyProcessEvent pass through a PublishSubject and are delivered on the computation
 * scheduler to the listener queues in ipcEventListenerMap. onCreate must finish process init
 * before the subject exists, and onDestroy disposes subscriptions and empties every map.
 */
package com.misadex.ipspace.ipc.server

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.DeadObjectException
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import com.misadex.exception.CodedException
import com.misadex.exception.IpcApiException
import com.misadex.ipspace.ipc.ICallback
import com.misadex.ipspace.ipc.IProcessDataService
import com.misadex.ipspace.ipc.IpcEventListener
import com.misadex.ipspace.ipc.server.model.IpcRequestAction
import com.misadex.ipspace.ipc.server.model.ProcessEvent
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.ipc.IIpcServerApi
import com.wx.desktop.core.exception.IllgalStateErr
import com.wx.desktop.core.misc.ProcessInitProxy

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

import unnamed.LogFormatter
import unnamed.SendEventHelper

class ProcessDataService : Service(), IpcDataService {
	companion object {
		private const val TAG = "IpcDataService"
		const val EVENT_ID = "EVENT_ID"
		const val EVENT_DATA = "EVENT_DATA"
	}
	
	/**
	 * Created only in onCreate after process init succeeds; while it is null, notifyProcessEvent
	 * drops every event except the main one.
	 */
	private var subject: PublishSubject<ProcessEvent>? = null
	/**
	 * Disposables of one-shot request subscriptions and event deliveries; autoManage and onDestroy
	 * synchronize on the list itself.
	 */
	private val disposables = LinkedList<Disposable>()
	/**
	 * Subscriptions of Observable-style requests keyed by request id, so that a running stream can
	 * be cancelled by id.
	 */
	private val observableDisposablesMap = java.util.concurrent.ConcurrentHashMap<String, Disposable>()
	/**
	 * Pending requests by id: final results and errors remove the entry, while intermediate stream
	 * results leave it so later emissions still find the callback.
	 */
	private val requestsMap = java.util.concurrent.ConcurrentHashMap<String, IpcRequestAction>()
	private val ipcEventListenerMap: MutableMap<String, Queue<IpcEventListener>> = java.util.concurrent.ConcurrentHashMap()
	/**
	 * The key is a hash code supplied by the client, not computed here; registering again under
	 * the same code replaces the stored listener.
	 */
	private val remoteListenerHashMap = java.util.concurrent.ConcurrentHashMap<Int, IpcEventListener>()
	private var delayedAutoManage: Disposable? = null
	
	private val binder: IProcessDataService.Stub = object : IProcessDataService.Stub() {
		// Shares the routing of local callers, including the special handling of MAIN_IPC_EVENT.
		override fun notifyEvent(eventId: String, data: Bundle) {
			this@ProcessDataService.notifyProcessEvent(eventId, data)
		}
		
		// For WALLPAPER_IPC_EVENT and PENDANT_IPC_EVENT an existing queue is emptied before the
		// add, so two registrations leave one listener; other event ids keep every listener,
		// duplicates included.
		override fun registerIpcEventListener(eventId: String, remoteHashCode: Int, listener: IpcEventListener) {
			ModuleSharedComponents.logger.i(TAG, "register eventId =$eventId , remoteHashCode = $remoteHashCode  , listener = $listener")
			remoteListenerHashMap[remoteHashCode] = listener
			val listeners = ipcEventListenerMap[eventId]
			if (listeners != null) {
				when(eventId) {
					"WALLPAPER_IPC_EVENT", "PENDANT_IPC_EVENT" -> {
						listeners.clear()
					}
				}
				listeners.add(listener)
			} else {
				val listenerList: Queue<IpcEventListener> = ConcurrentLinkedQueue()
				listenerList.add(listener)
				// If another thread stored a queue after the lookup, putIfAbsent returns that
				// queue and the listener joins it; otherwise the new queue is stored with the
				// listener already in it.
				ipcEventListenerMap.putIfAbsent(eventId, listenerList)?.add(listener)
			}
		}
		
		// The request is stored before dispatch because every result path finds its callback by
		// id; reusing a request id overwrites the earlier pending entry.
		override fun request(requestId: String?, actorId: Int, actionId: Int, jsonData: String?, callback: ICallback?) {
			val maskToken = LogFormatter.redactToken(jsonData)
			ModuleSharedComponents.logger.i(TAG, "handle  requestId =$requestId, actorId =$actorId , actionId =$actionId, jsonData = $maskToken")
			if (callback == null || requestId == null) {
				throw RemoteException("invalid params callback == null || requestId == null")
			} else {
				val task = IpcRequestAction(requestId, actorId, actionId, jsonData, callback)
				requestsMap[requestId] = task
				perform(task)
			}
		}
		
		// Runs the actor directly on the calling binder thread and returns its string; nothing
		// goes into requestsMap and no callback is involved.
		override fun requestSync(actorId: Int, actionId: Int, jsonData: String?): String {
			val actor = ISupportProvider.get().getApiActorById(actorId) ?: throw RemoteException("illegal state: actor not found or not inited yet. id:$actorId")
			return actor.handle(actionId, jsonData)
		}
		
		// Same flow as request, but a null bundle is also rejected; the non-null data on the task
		// later selects the actor's bundle handlers.
		override fun requestWithBundle(requestId: String?, actorId: Int, actionId: Int, data: Bundle?, callback: ICallback?) {
			ModuleSharedComponents.logger.i(TAG, "handle bundle requestId =$requestId, actorId =$actorId , actionId =$actionId, data = $data")
			if (callback == null || requestId == null || data == null) {
				throw RemoteException("invalid params callback == null || requestId == null")
			} else {
				val task = IpcRequestAction(requestId, actorId, actionId, null, callback, data)
				requestsMap[requestId] = task
				perform(task)
			}
		}
		
		override fun unregisterIpcEventListener(eventId: String, remoteHashCode: Int) {
			ModuleSharedComponents.logger.i(TAG, "unregister eventId=$eventId,  $remoteHashCode")
			val listeners = ipcEventListenerMap[eventId]
			if (listeners != null && !listeners.isEmpty()) {
				// A hash code of 0 removes every listener for this event id; any other code
				// removes only the listener stored under that code.
				if (remoteHashCode == 0) {
					// The copy is taken before clearing so forgetRemoteListeners knows which
					// listeners were dropped.
					val cleared = listeners.toList()
					listeners.clear()
					forgetRemoteListeners(cleared)
				} else {
					val removedListener = remoteListenerHashMap[remoteHashCode]
					removedListener ?: run {
						ModuleSharedComponents.logger.i(TAG, "unregister  not registered? $remoteHashCode")
						return
					}
					val removed = listeners.remove(removedListener)
					// The hash-code entry survives if the same listener is still queued under
					// another event id.
					forgetRemoteListeners(listOf(removedListener))
					ModuleSharedComponents.logger.i(TAG, "unregister removed=$removed, $remoteHashCode")
				}
			} else {
				ModuleSharedComponents.logger.i(TAG, "unregisterIpc no listeners.$remoteHashCode")
			}
		}
	}
	
	/**
	 * Already-disposed entries are pruned on each add, so the list tracks live subscriptions
	 * rather than growing with every request.
	 */
	private fun autoManage(disposable: Disposable) {
		synchronized(disposables) {
			disposables.removeIf { d -> d.isDisposed }
			disposables.add(disposable)
		}
	}
	
	/**
	 * Drops a hash-code entry only when its listener was removed and no queue still holds it; a
	 * listener registered for events A and B and then removed from A stays reachable by its code
	 * for B.
	 */
	private fun forgetRemoteListeners(removed: Collection<IpcEventListener?>) {
		remoteListenerHashMap.entries.removeIf { e ->
			e.value in removed && ipcEventListenerMap.values.none { it.contains(e.value) }
		}
	}
	
	override fun onBind(intent: Intent): IBinder {
		return binder
	}
	
	/**
	 * MAIN_IPC_EVENT skips the subject and the listener queues and is handed to
	 * SendEventHelper.resend.
	 */
	override fun notifyProcessEvent(eventId: String, data: Bundle) {
		if (TextUtils.equals(eventId, "MAIN_IPC_EVENT")) {
			SendEventHelper.resend(data)
		} else {
			subject?.onNext(ProcessEvent(eventId, data))
		}
	}
	
	override fun notifyProcessEvent(eventId: String) {
		val bundle = Bundle()
		notifyProcessEvent(eventId, bundle)
	}
	
	/**
	 * The work runs on the subscribing thread; handleNotifyEvent subscribes on computation, so the
	 * 50 ms sleep holds a computation thread. For the two single-listener events, one failed pass
	 * is retried once after 50 ms, and dead listeners removed in the first pass are not called
	 * again; other events get a single pass.
	 */
	private fun createNotifyEventCompletable(event: ProcessEvent): Completable {
		return Completable.fromRunnable (Runnable {
			val eventId = event.eventId
			val bundle = event.data
			val listeners = ipcEventListenerMap[eventId]
			if (listeners != null && !listeners.isEmpty()) {
				ModuleSharedComponents.logger.d(TAG, "notifyProcessEvent: listener size=${listeners.size},eventId=$eventId")
				val firstLoop = when (eventId) {
					"WALLPAPER_IPC_EVENT", "PENDANT_IPC_EVENT" -> true
					else -> false
				}
				var success: Boolean = notifyListeners(listeners, eventId, bundle)
				if (!success && firstLoop) {
					ModuleSharedComponents.logger.d(TAG, "notifyProcessEvent: retry.")
					SystemClock.sleep(50)
					success = notifyListeners(listeners, eventId, bundle)
				}
				ModuleSharedComponents.logger.i(TAG, "notifyProcessEvent: done $success")
			} else {
				ModuleSharedComponents.logger.w(TAG, "notifyProcessEvent: no listener of eventId=$eventId")
			}
		})
	}
	
	/**
	 * Wraps the actor's blocking handlers in a Single; a missing actor or any thrown error becomes
	 * onError, which the caller turns into an error callback. Bundle data wins over jsonData when
	 * both are present.
	 */
	private fun createRxSingleByTask(action: IpcRequestAction): Single<ApiResult> {
		return Single.create<ApiResult>(SingleOnSubscribe { emitter: SingleEmitter<ApiResult> ->
			val actor = ISupportProvider.get().getApiActorById(action.actorId)
			if (actor == null) {
				emitter.onError(IllgalStateErr("actor not found or inited yet. " + action.actorId))
				return@SingleOnSubscribe
			}
			try {
				if (action.data != null) {
					val result = actor.handleBundleRequest(action.actionId, action.data)
					emitter.onSuccess(ApiResult.create(action.requestId, result))
				} else {
					val result = actor.handle(action.actionId, action.jsonData)
					emitter.onSuccess(ApiResult(action.requestId, result))
				}
			} catch (throwable: Throwable) {
				emitter.onError(throwable)
			}
		})
	}
	
	private fun handleNotifyEvent(processEvent: ProcessEvent) {
		ModuleSharedComponents.logger.i(TAG, "handleNotifyEvent: eventId=" + processEvent.eventId)
		// Each event gets its own Completable, so one slow delivery does not hold up the subject's
		// subscriber; the subscription is tracked through autoManage.
		createNotifyEventCompletable(processEvent).subscribeOn(Schedulers.computation())
			.observeOn(Schedulers.computation())
			.subscribe(object : CompletableObserver {
				override fun onComplete() {
					ModuleSharedComponents.logger.i(TAG, "handleNotifyEvent onComplete: eventId notify complete.")
				}
				
				override fun onError(e: Throwable) {
					ModuleSharedComponents.logger.e(TAG, "handleNotifyEvent onError: ", e)
				}
				
				override fun onSubscribe(d: Disposable) {
					autoManage(d)
				}
			})
	}
	
	/**
	 * Returns false if any listener threw, but still calls the rest. A DeadObjectException means
	 * the client process is gone, so that listener is removed from the queue and from the
	 * hash-code map; removing during the loop works because the queues are ConcurrentLinkedQueue,
	 * whose iterators tolerate concurrent changes.
	 */
	private fun notifyListeners(listeners: Queue<IpcEventListener>, eventId: String?, bundle: Bundle): Boolean {
		var success = true
		for (listener in listeners) {
			try {
				ModuleSharedComponents.logger.i(TAG, "notifyListeners: data=$bundle")
				listener.onEvent(eventId, bundle)
			} catch (throwable: Throwable) {
				if (throwable is DeadObjectException) {
					ModuleSharedComponents.logger.w(TAG, "notifyListeners: failed. client died. $eventId listener=$listener")
					listeners.remove(listener)
					forgetRemoteListeners(listOf(listener))
				} else {
					ModuleSharedComponents.logger.e(TAG, "notifyListeners: failed. $eventId listener=$listener", throwable)
				}
				success = false
			}
		}
		return success
	}
	
	private fun onApiActionError(e: Throwable, task: IpcRequestAction) {
		ModuleSharedComponents.logger.w(TAG, "onApiActionError: task =$task, error:$e")
		// A CodedException supplies its own code; any other throwable is reported with 30007, and
		// the stack trace travels as text.
		val code = if (e is CodedException) e.code else 30007
		returnIpcErrResult(IpcApiException(task.requestId, code, "cause:$e, msg=" + e.message, Log.getStackTraceString(e)))
	}
	
	/**
	 * Removing the entry before the call makes this result final, so a second final result or
	 * error for the same id only logs. Status 0 marks a final result; callback failures are logged
	 * and not rethrown.
	 */
	private fun onApiActionReturnSuccess(result: ApiResult) {
		val requestId = result.requestId
		val resultJson = result.resultJson
		val bundle = result.resultBundle
		ModuleSharedComponents.logger.i(TAG, "onApiActionReturnSuccess reqId =$requestId, data =${LogFormatter.redactToken(resultJson)}" + ", bundle = " + bundle)
		val pendingRequest = requestsMap.remove(requestId)
		pendingRequest ?: run {
			ModuleSharedComponents.logger.e(TAG, "onApiActionReturnSuccess ERROR: request not found.$requestId")
			return
		}
		try {
			pendingRequest.callback.onSuccess(requestId, 0, resultJson, bundle)
		} catch (e: Throwable) {
			if (e is DeadObjectException) {
				ModuleSharedComponents.logger.w(TAG, "onApiActionReturnSuccess DeadObjectException process not exist. reqId=$requestId")
			} else {
				ModuleSharedComponents.logger.e(TAG, "onApiActionReturnSuccess, reqId=$requestId", e)
			}
		}
	}
	
	/**
	 * Status 1 marks an intermediate result; the entry stays so that the stream's later results,
	 * completion or error still reach the client.
	 */
	private fun onApiActionSustainedReturn(result: ApiResult) {
		val requestId = result.requestId
		val resultJson = result.resultJson
		val bundle = result.resultBundle
		val pendingRequest = requestsMap[requestId]
		pendingRequest ?: run {
			ModuleSharedComponents.logger.e(TAG, "onApiActionSustainedReturn ERROR: request not found.$requestId")
			return
		}
		try {
			pendingRequest.callback.onSuccess(requestId, 1, resultJson, bundle)
		} catch (e: Throwable) {
			if (e is DeadObjectException) {
				ModuleSharedComponents.logger.w(TAG, "onApiActionSustainedReturn DeadObjectException process not exist. reqId=$requestId")
			} else {
				ModuleSharedComponents.logger.e(TAG, "onApiActionSustainedReturn, reqId=$requestId", e)
			}
		}
	}
	
	/**
	 * Routing depends on the client's request id: for async tasks, a prefix of "Observable"
	 * selects the streaming path and any other id the Single path.
	 */
	private fun perform(task: IpcRequestAction) {
		if (!task.isAsyncTask()) {
			performSyncTask(task)
		} else if (task.requestId.startsWith("Observable")) {
			performRxObservableTask(task)
		} else {
			performRxTask(task)
		}
	}
	
	/**
	 * Each emission is sent with status 1; completion sends a final status-0 result with an empty
	 * string, and an error sends an error callback; both end by dropping the stored subscription.
	 * Callbacks run on the io scheduler, not the main thread.
	 */
	private fun performRxObservableTask(task: IpcRequestAction) {
		val actor = ISupportProvider.get().getApiActorById(task.actorId)
		if (actor == null) {
			val exception = IpcApiException(task.requestId, 30007, "actor not found or not inited yet. actorId:" + task.actorId, "performRxObservableTask->getApiActorById")
			returnIpcErrResult(exception)
			return
		}
		val observable = actor.handleObservableAsync(task.requestId, task.actionId, task.jsonData)
		val rx = observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
		val disposable = rx.subscribe({ result ->
				onApiActionSustainedReturn(result)
			}, { throwable ->
				// 出现异常，移除
				disposeAndClearDisposable(task.requestId)
				onApiActionError(throwable, task)
			}) { // 任务完成，将task移除，返回给客户端回调
				disposeAndClearDisposable(task.requestId)
				onApiActionReturnSuccess(ApiResult(task.requestId, ""))
			}
		// A stream that ends during subscribe has already run disposeAndClearDisposable before
		// this put, so the check removes the stale entry; the two-argument remove drops it only if
		// it still maps to this disposable.
		observableDisposablesMap[task.requestId] = disposable
		if (disposable.isDisposed) {
			observableDisposablesMap.remove(task.requestId, disposable)
		}
	}
	
	private fun performRxTask(task: IpcRequestAction) {
		val actor = ISupportProvider.get().getApiActorById(task.actorId)
		if (actor == null) {
			val exception = IpcApiException(task.requestId, 30007, "actor not found or not inited yet. actorId:" + task.actorId, "performRxTask->getApiActorById")
			returnIpcErrResult(exception)
			return
		}
		val single: Single<ApiResult>
		single = if (task.data != null) {
			actor.handleAsyncBundleRequest(task.requestId, task.actionId, task.data)
		} else {
			// A "Maybe" request that finishes empty still produces a final success with an empty
			// result, so the client always gets one final callback.
			if (task.requestId.startsWith("Maybe")) {
				actor.handleAsyncMaybe(task.requestId, task.actionId, task.jsonData).toSingle(ApiResult(task.requestId, ""))
			} else {
				actor.handleAsync(task.requestId, task.actionId, task.jsonData)
			}
		}
		// Results are delivered on the main thread, unlike the Observable path.
		val rx = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
		val disposable = rx.subscribe({ result: ApiResult -> onApiActionReturnSuccess(result) }) { throwable: Throwable -> onApiActionError(throwable, task) }
		autoManage(disposable)
	}
	
	private fun performSyncTask(task: IpcRequestAction) {
		// The actor's blocking call runs on a computation thread, so the binder thread returns at
		// once.
		val rx = createRxSingleByTask(task).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
		val disposable = rx.subscribe({ result: ApiResult -> onApiActionReturnSuccess(result) }) { throwable: Throwable -> onApiActionError(throwable, task) }
		autoManage(disposable)
	}
	
	private fun returnIpcErrResult(exception: IpcApiException) {
		val requestId = exception.requestId
		val code = exception.code
		// A missing message is sent as an empty string.
		val msg = (exception.message ?: "")
		ModuleSharedComponents.logger.i(TAG, "returnIpcErrResult reqId =$requestId, code =$code, $exception")
		// Removing the entry makes the error final; an unknown id is only logged.
		val pendingRequest = requestsMap.remove(requestId)
		pendingRequest ?: run {
			ModuleSharedComponents.logger.e(TAG, "returnIpcErrResult ERROR: request not found.$requestId")
			return
		}
		try {
			pendingRequest.callback.onError(requestId, code, msg, exception.remoteStackTrace)
		} catch (e: Throwable) {
			ModuleSharedComponents.logger.e(TAG, "returnIpcErrResult reqId=$requestId", e)
		}
	}
	
	/**
	 * An unknown id does nothing; the pending entry in requestsMap is not touched here.
	 */
	override fun disposeAndClearDisposable(requestId: String) {
		val disposable = observableDisposablesMap[requestId]
		if (disposable != null) {
			disposable.dispose()
		}
		observableDisposablesMap.remove(requestId)
	}
	
	/**
	 * Looks only at the hash-code map, whatever event id the code was registered for.
	 */
	override fun hasRegisterEventId(hashcode: Int): Boolean {
		val have = remoteListenerHashMap[hashcode] != null
		ModuleSharedComponents.logger.i(TAG, "hasRegisterEventId hashcode = $hashcode $have")
		return have
	}
	
	override fun onCreate() {
		super.onCreate()
		val app = application
		// If process init fails, the service stops before the subject exists, so no events are
		// delivered.
		if (!ProcessInitProxy.reflectCallInitProcess(app, TAG)) {
			Log.e("Hd_$TAG", "initProcess failed. finish and stopSelf")
			stopSelf()
			return
		}
		ModuleSharedComponents.logger.i(TAG, "onCreate() called")
		subject = PublishSubject.create()
		ISupportProvider.get().initDataProcess(application)
		IIpcServerApi.get()?.setService(this)
		subject?.subscribeOn(Schedulers.computation())
			?.observeOn(Schedulers.computation())
			?.subscribe(object : Observer<ProcessEvent> {
				override fun onComplete() {}
				override fun onError(e: Throwable) {
					ModuleSharedComponents.logger.e(TAG, "subject onError: ", e)
				}
				
				override fun onNext(processEvent: ProcessEvent) {
					handleNotifyEvent(processEvent)
				}
				
				override fun onSubscribe(d: Disposable) {
					disposables.add(d)
				}
			})
	}
	
	/**
	 * Unregisters from IIpcServerApi, completes the subject, disposes all tracked subscriptions
	 * and then clears the maps; requests still pending get no callback.
	 */
	override fun onDestroy() {
		ModuleSharedComponents.logger.i(TAG, "onDestroy() called")
		IIpcServerApi.get()?.setService(null)
		subject?.onComplete()
		delayedAutoManage?.dispose()
		delayedAutoManage = null
		synchronized(disposables) {
			for (d in disposables) {
				d.dispose()
			}
			disposables.clear()
		}
		
		val values: Collection<Disposable> = observableDisposablesMap.values
		for (value in values){
			value.dispose()
		}
		observableDisposablesMap.clear()
		ipcEventListenerMap.clear()
		requestsMap.clear()
		remoteListenerHashMap.clear()
		super.onDestroy()
	}
	
	/**
	 * Events can also arrive via an intent carrying EVENT_ID and an optional EVENT_DATA bundle,
	 * which becomes an empty Bundle if absent; START_STICKY asks the system to recreate the
	 * service after it is killed.
	 */
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		if (intent != null && intent.hasExtra(EVENT_ID)) {
			val eventId = intent.getStringExtra(EVENT_ID)!!
			if (intent.hasExtra(EVENT_DATA)) {
				val pkgData: Bundle = intent.getBundleExtra(EVENT_DATA) ?: Bundle()
				notifyProcessEvent(eventId, pkgData)
			} else {
				notifyProcessEvent(eventId)
			}
		}
		return START_STICKY
	}
	
	override fun onUnbind(intent: Intent): Boolean {
		ModuleSharedComponents.logger.i(TAG, "onUnbind: ")
		return super.onUnbind(intent)
	}
}
