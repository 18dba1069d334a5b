/*
 * Exposes one download API that works in two modes: in the data process every call goes straight
 * to a lazily built DownloadManager, and in any other process the same call becomes an IPC request
 * with an action code sent through the app's ipcClient. To watch progress from a non-data process,
 * enqueue and registerListener subscribe to a stream of "progress,speed" strings and forward each
 * item to a DownloadListener. They keep one Rx subscription per download id in disposableMap. The
 * cancel, unregister and destroy paths dispose those subscriptions before or instead of contacting
 * the data process. Status queries that find no task over IPC throw TaskNotFoundException.
 */
package com.misadex.download

import android.content.Context
import android.text.TextUtils
import com.misadex.androidutils.GsonUtil
import com.misadex.download.data.DownloadConfig
import com.misadex.download.data.DownloadError
import com.misadex.download.data.DownloadIPCBean
import com.misadex.download.data.DownloadRequest
import com.misadex.download.data.db.DownloadDatabase
import com.misadex.download.ipc.DownloadApiActorImpl
import com.misadex.download.logic.DownloadManager
import com.misadex.download.logic.api.impl.OkhttpDownloader
import com.misadex.download.logic.api.impl.RoomDownloadRecordRepository
import com.misadex.download.logic.core.toIPCBean
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.download.logic.exception.TaskNotFoundException
import com.misadex.exception.IpcApiException
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.desktop.core.ipc.api.DownloadApiActor
import com.wx.desktop.core.util.ContextUtil
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * context is used only on data-process paths, to open the download database and build the manager.
 */
class DownloadApiImpl(private val context: Context) : IDownloadApi {

    /**
     * Built on first access with Kotlin's default synchronized lazy, so concurrent first calls
     * create a single manager. Touching it outside the data process throws IllegalStateException,
     * which is why every public method checks isDataProcess before using it.
     */
    private val downloadManager: DownloadManager by lazy {
        if (!ContextUtil.getApp().isDataProcess) {
            throw IllegalStateException("DO NOT init download manager in sub process.")
        }
        DownloadManager(
            context,
            DownloadConfig(),
            OkhttpDownloader(),
            RoomDownloadRecordRepository(DownloadDatabase.getOrCreate(context))
        )
    }

    /**
     * Discards the returned database, so the call is made only for its initialisation side effect.
     * The data-process branches of enqueue, cancel, getProgress and others run it before touching
     * downloadManager.
     */
    private fun ensureInited() {
        // 确保数据库等初始化生效
        DownloadDatabase.getOrCreate(context)
    }

    /**
     * Live IPC progress subscriptions of a non-data process, keyed by download id. Every read or
     * write holds this map's monitor, because Rx terminal callbacks on io threads remove entries
     * while API calls add or clear them.
     */
    private val disposableMap: MutableMap<String, Disposable> by lazy { mutableMapOf() }

    /**
     * Replaces the subscription stored for downloadId: the old one is disposed, then all disposed
     * entries are purged, then the new one is stored. Example: with map {a: live, b: disposed}, a
     * call with (a, x) disposes a's old watcher, purges both a and b, and leaves {a: x}. With a
     * null disposable the id ends up absent.
     */
    private fun autoManageDisposable(downloadId: String, disposable: Disposable?) {
        synchronized(disposableMap) {
            //销毁同 id 的旧监听
            disposableMap[downloadId]?.dispose()
            // 移除所有已经销毁的监听
            val toBeRemoves: MutableMap<String, Disposable> = mutableMapOf()
            disposableMap.forEach { (s, watcher) ->
                if (watcher.isDisposed) {
                    toBeRemoves[s] = watcher
                }
            }
            toBeRemoves.keys.forEach {
                disposableMap.remove(it)
            }

            disposable?.let {
                //把新的加入
                disposableMap[downloadId] = disposable
            }
        }
    }

    /**
     * Disposes every stored subscription and empties the map; used when all downloads are
     * cancelled or the API is destroyed in a non-data process.
     */
    private fun clearDisposables() {
        synchronized(disposableMap) {
            disposableMap.values.forEach { resource ->
                resource.dispose()
            }
            disposableMap.clear()
        }
    }

    private fun clearDisposablesByIds(vararg downloadIds: String) {
        synchronized(disposableMap) {
            // filter returns a new map, so removing from disposableMap inside this forEach does
            // not change the collection being iterated. Ids with no stored subscription are
            // ignored.
            disposableMap.filter { downloadIds.contains(it.key) }.forEach { (k, v) ->
                v.dispose()
                disposableMap.remove(k)
            }
        }

    }

    //子进程 IPC
    private val downloadApiActor by lazy { DownloadApiActorImpl() }

    /**
     * Returns the same lazily created DownloadApiActorImpl on every access.
     */
    override val ipcApiActor: DownloadApiActor
        get() {
            return downloadApiActor
        }

    /**
     * Returns the download id. In the data process this is whatever downloadManager.enqueue
     * returns; otherwise it is request.id unchanged, and the listener then receives progress over
     * IPC.
     */
    override suspend fun enqueue(request: DownloadRequest): String {
        if (ContextUtil.getApp().isDataProcess) {
            //增加初始化
            ensureInited()

            logger.i(TAG, "enqueue: downloadId=${request.id}, url=${request.url}")
            return downloadManager.enqueue(request)
        } else {
            return enqueueBySubProcess(request)
        }
    }

    /**
     * Sends the whole request as Gson JSON with action -1 and returns request.id at once, without
     * waiting for the IPC stream. Results arrive later on io threads through
     * request.downloadListener.
     */
    private fun enqueueBySubProcess(request: DownloadRequest): String {
        //扩充回调间隔
        request.changeCallbackInterval(1.0)
        val requestJson = Gson().toJson(request)
        val id = request.id
        //发起IPC请求
        val watcherObservable =
            ContextUtil.getApp().ipcClient.requestObservable(90, -1, requestJson)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())

        // The subscription is stored under the request id, so enqueueing the same id again
        // disposes the earlier progress stream.
        autoManageDisposable(id, watcherObservable
            .subscribe(
                { dataStr ->
                    //这个回调跑在 io 线程
                    val parts = dataStr!!.split(
                        ","
                    )
                    // Each item is expected as "progress,speed"; for example "42.5,1024" gives
                    // progress 42.5 and speed 1024. An unparsable part falls back to 0.0 or 0L.
                    val progress = parts[0].toDoubleOrNull() ?: 0.0
                    val speed = parts[1].toLongOrNull() ?: 0L

                    // A progress of -1000.0 is treated as a network-failure marker: the listener
                    // gets onFailure with NETWORK_ERROR, but the subscription stays open and later
                    // items are still forwarded.
                    if (progress == -1000.0) {
                        //处理网络异常
                        //通知异常
                        request.downloadListener?.onFailure(
                            id,
                            "网络异常",
                            DownloadError.NETWORK_ERROR.code
                        )
                    } else {
                        //通知进度
                        request.downloadListener?.onProgress(id, progress, speed)
                    }
                },
                { e ->
                    logger.e(
                        TAG,
                        "download onError: downloadId:${id}, error:${e}"
                    )
                    // A null exception message becomes "download failure", so listeners always
                    // receive non-null text.
                    var message: String? = e.message
                    if (message == null) message = "download failure"
                    //通知异常
                    if (e is IpcApiException) {
                        // IpcApiException carries its own code from the IPC layer; any other error
                        // is reported as UNKNOWN_ERROR.
                        request.downloadListener?.onFailure(id, message, e.code)
                    } else {
                        logger.w(TAG, "registerListener: error: id=${id}", e)
                        request.downloadListener?.onFailure(id, message, DownloadError.UNKNOWN_ERROR.code)
                    }
                    // On error or completion the entry is dropped from disposableMap, so a later
                    // enqueue or registerListener for the id starts with no old subscription.
                    removeDisposableByDownloadId(id)
                },
                {
                    logger.d(
                        TAG,
                        "download finished." + id
                    )
                    //finish
                    request.downloadListener?.onSuccess(id)
                    removeDisposableByDownloadId(id)
                }
            )
        )
        return id
    }

    /**
     * In a non-data process the local progress subscription is disposed before the IPC cancel
     * (action -4), so the caller's listener gets no further callbacks from it. An IPC failure is
     * thrown out of ipcSingleRequest.
     */
    override suspend fun cancel(downloadId: String) {
        logger.i(TAG, "cancel() called with: downloadId = $downloadId")

        if (ContextUtil.getApp().isDataProcess) {
            //增加初始化
            ensureInited()
            downloadManager.cancel(downloadId)
        } else {
            //移除自身的监听
            removeDisposableByDownloadId(downloadId)
            //IPC调用
            ipcSingleRequest(-4, downloadId)
        }
    }

    /**
     * In a non-data process all local subscriptions are dropped first, then action -10 is sent
     * through ipcAsyncRequest, which logs and swallows failures.
     */
    override suspend fun cancelAll() {
        if (ContextUtil.getApp().isDataProcess) {
            downloadManager.cancelAll()
        } else {
            clearDisposables()

            ipcAsyncRequest(-10)
        }
    }

    /**
     * This and clearUiBondListeners act only in the data process and do nothing elsewhere.
     */
    override fun clearIpcDownloadListeners(ids: List<String>) {
        if (ContextUtil.getApp().isDataProcess) {
            downloadManager.removeIpcDownloadListenerByIds(ids)
        }
    }

    override fun clearUiBondListeners() {
        if (ContextUtil.getApp().isDataProcess) {
            downloadManager.clearUiListeners()
        }
    }

    /**
     * In the data process, keeps only entries whose isDownloading is true and converts each to a
     * DownloadIPCBean. In another process, action 16 returns a JSON map that is parsed with Gson.
     * Null or empty JSON, or a parse result of null, gives an empty map.
     */
    override fun getAllDownloadingTask(): Map<String, DownloadIPCBean> {
        return if (ContextUtil.getApp().isDataProcess) {
            val allTasks = downloadManager.getAllDownloadingTask()
            if (allTasks.isEmpty()) {
                logger.i(TAG, "getAllDownloadingTask: 无任何任务")
                emptyMap()
            } else {
                logger.i(TAG, "getAllDownloadingTask: 原始任务 downloadId 列表 = ${allTasks.keys.joinToString()}")
                val downloadings = allTasks.filter {
                    val downloading = it.value.isDownloading
                    logger.i(TAG, "getAllDownloadingTask: downloadId=${it.key}, isDownloading=$downloading")
                    downloading
                }
                logger.i(TAG, "getAllDownloadingTask: 过滤后剩余 ${downloadings.size} 个正在下载的任务")
                if (downloadings.isNotEmpty()) {
                    logger.i(TAG, "getAllDownloadingTask: 通过过滤的 downloadId 列表 = ${downloadings.keys.joinToString()}")
                }
                val ipcBeans = downloadings
                    .mapValues { it.value.toIPCBean() }
                logger.i(TAG, "getAllDownloadingTask: 最终返回 ${ipcBeans.size} 个任务，downloadId 列表 = ${ipcBeans.keys.joinToString()}")
                ipcBeans
            }
        } else {

            val taskJson = ipcSyncRequest(16, "")
            logger.i(TAG, "getAllDownloadingTask taskJson: $taskJson")
            if (taskJson.isNullOrEmpty()) {
                return emptyMap()
            }
            // TypeToken keeps the generic map type at runtime, so Gson builds DownloadIPCBean
            // values instead of plain maps.
            val type: Type = object : TypeToken<Map<String?, DownloadIPCBean?>?>() {}.type
            GsonUtil.stringToType<Map<String, DownloadIPCBean>?>(taskJson, type) ?: emptyMap()
        }
    }

    /**
     * In the data process the lookup uses the full task map from the manager, without the
     * isDownloading filter that the public getAllDownloadingTask applies. Over IPC (action 17),
     * empty text means no task and yields null.
     */
    override fun getDownloadTaskByDownloadId(downloadId: String): DownloadIPCBean? {
        return if (ContextUtil.getApp().isDataProcess) {
            downloadManager.getAllDownloadingTask()[downloadId]?.toIPCBean()
        } else {
            val task = ipcSyncRequest(17, downloadId)
            if (TextUtils.isEmpty(task)) {
                null
            } else {
                GsonUtil.stringToObject(task!!, DownloadIPCBean::class.java)
            }
        }
    }

    override fun getProgress(downloadId: String): Double {
        return if (ContextUtil.getApp().isDataProcess) {
            ensureInited()
            downloadManager.getProgress(downloadId)
        } else {
            val progress = ipcSyncRequest(3, downloadId)
            if (progress.isNullOrEmpty()) {
                throw TaskNotFoundException("getProgress downloadId = $downloadId DownloadTask not found")
            } else {
                progress.toDouble()
            }
        }
    }

    /**
     * Same pattern as getProgress with action 2, parsing the reply with toLong.
     */
    override fun getSpeed(downloadId: String) : Long {
        return if (ContextUtil.getApp().isDataProcess) {
            ensureInited()
            downloadManager.getSpeed(downloadId)
        } else {
            val speed = ipcSyncRequest(2, downloadId)
            if (speed.isNullOrEmpty()) {
                throw TaskNotFoundException("getSpeed downloadId = $downloadId DownloadTask not found")
            } else {
                speed.toLong()
            }
        }
    }
    /**
     * In a non-data process the task must already exist, checked synchronously with action 13;
     * otherwise TaskNotFoundException is thrown before any subscription is made. The watch stream
     * (action 8) is stored like an enqueue stream, so it replaces any earlier stream for the same
     * id.
     */
    override fun registerListener(downloadId: String, listener: DownloadListener) {
        logger.i(TAG, "registerListener  downloadId = $downloadId, listener type = ${listener.getThreadType()}")
        if (ContextUtil.getApp().isDataProcess) {
            //增加初始化
            ensureInited()

            downloadManager.registerDownloadListener(downloadId, listener)
        } else {

            // 1. 查询下载任务是否存在
            if(!hasDownloadTask(downloadId)){
                throw TaskNotFoundException("registerListener downloadId = $downloadId DownloadTask not found")
            }

            // 2. 存在：子进程通过 IPC 监听进度，不处理任何下载逻辑
            val watcherObservable =
                ContextUtil.getApp().ipcClient.requestObservable(
                    90,
                    8, downloadId
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())

            autoManageDisposable(downloadId, watcherObservable
                .subscribe(
                    { dataStr ->
                        //这个回调跑在 io 线程
                        val parts = dataStr!!.split(
                            ","
                        )
                        val progress = parts[0].toDouble()

                        val speed = parts[1].toLong()

                        listener.onProgress(downloadId, progress, speed)
                    },
                    { e ->
                        var message: String? = e.message
                        if (message == null) message = "download failure"
                        //通知异常
                        if (e is IpcApiException) {
                            listener.onFailure(downloadId, message, e.code)
                        } else {
                            logger.w(TAG, "registerListener: error: id=${downloadId}", e)
                            listener.onFailure(downloadId, message, DownloadError.UNKNOWN_ERROR.code)
                        }
                        //移除监听
                        removeDisposableByDownloadId(downloadId)
                    },
                    {
                        //finish
                        listener.onSuccess(downloadId)

                        //移除监听
                        removeDisposableByDownloadId(downloadId)
                    }
                )
            )
        }
    }
    /**
     * Called from Rx terminal callbacks as well as from cancel, so it takes the same lock as the
     * other map mutators. A missing id is a no-op.
     */
    private fun removeDisposableByDownloadId(downloadId: String) {
        synchronized(disposableMap) {
            disposableMap[downloadId]?.dispose()
            disposableMap.remove(downloadId)
        }
    }

    /**
     * In a non-data process, local subscriptions for the ids are disposed first, then the ids are
     * sent joined by commas with action 15; for example ("a", "b") sends "a,b". The result of
     * requestAsync is not awaited.
     */
    override fun unregisterListener(vararg downloadIds: String) {
        if (ContextUtil.getApp().isDataProcess) {
            //增加初始化
            ensureInited()

            // 本进程直接移除监听
            downloadManager.removeDownloadListenerByIds(*downloadIds)
        } else {
            //清除子进程的监听
            clearDisposablesByIds(*downloadIds)
            // 2. 子进程通过 IPC 发送 unregister
            ContextUtil.getApp().ipcClient.requestAsync(
                90,
                15, downloadIds.joinToString(",")
            )
        }
    }

    /**
     * Over IPC (action 12) an empty reply throws TaskNotFoundException; any other text is true
     * only if it equals "true" ignoring case.
     */
    override fun isDownloading(downloadId: String): Boolean {
        return if (ContextUtil.getApp().isDataProcess) {
            ensureInited()
            downloadManager.isDownloading(downloadId)
        } else {
            val task = ipcSyncRequest(12, downloadId)
            if (task.isNullOrEmpty()) {
                throw TaskNotFoundException("isDownloading downloadId = $downloadId DownloadTask not found")
            } else {
                task.toBoolean()
            }
        }
    }

    /**
     * Over IPC this uses the suspending ipcSingleRequest with action -6 rather than a synchronous
     * call, and treats any reply other than "true" as false.
     */
    override suspend fun isFinished(downloadId: String): Boolean {
        return if (ContextUtil.getApp().isDataProcess) {
            ensureInited()
            downloadManager.isFinished(downloadId)
        } else {
            //IPC调用

            val request = ipcSingleRequest(-6, downloadId)
            request.toBoolean()
        }
    }

    /**
     * Over IPC (action 1) an empty reply throws TaskNotFoundException; a non-empty reply is parsed
     * as an Int status code.
     */
    override fun getStatus(downloadId: String): Int {
        logger.i(TAG, "getStatus() called with: downloadId = $downloadId")
        return if (ContextUtil.getApp().isDataProcess) {
            ensureInited()
            downloadManager.getStatus(downloadId)
        } else {
            //IPC调用
            val status = ipcSyncRequest(1, downloadId)
            if (status.isNullOrEmpty()) {
                throw TaskNotFoundException("getStatus downloadId = $downloadId DownloadTask not found")
            } else {
                status.toInt()
            }
        }
    }

    /**
     * Over IPC a null reply to action 13 yields false, because String?.toBoolean returns false for
     * null.
     */
    override fun hasDownloadTask(downloadId: String): Boolean {
        return if (ContextUtil.getApp().isDataProcess) {
            downloadManager.hasDownloadTask(downloadId)
        } else {
            //IPC调用
            ipcSyncRequest(13, downloadId).toBoolean()
        }
    }

    /**
     * Sends action 14 with an empty value; in the data process the manager is asked whether any
     * tasks are downloading.
     */
    override fun hasDownloadTasks(): Boolean {
        return if (ContextUtil.getApp().isDataProcess) {
            downloadManager.hasDownloadingTasks()
        } else {
            //IPC调用
            ipcSyncRequest(14, "").toBoolean()
        }
    }

    /**
     * Outside the data process only the local subscriptions are released, and the data process's
     * manager is not touched.
     */
    override fun onDestroy() {
        if (ContextUtil.getApp().isDataProcess) {
            downloadManager.destroy()
        } else {
            clearDisposables()
        }
    }

    /**
     * Single-task control calls (pause -2, resume -3, restart -5) go through ipcSingleRequest, so
     * an IPC failure reaches the caller as an exception.
     */
    override suspend fun pause(downloadId: String) {
        logger.d(TAG, "pause: $downloadId")
        if (ContextUtil.getApp().isDataProcess) {
            ensureInited()
            downloadManager.pause(downloadId)
        } else {
            //IPC调用
            ipcSingleRequest(-2, downloadId)
        }
    }

    /**
     * Bulk calls (pauseAll -8, resumeAll -9, restartAll -7, pauseOnlyWifiTasks -11,
     * restartFailureTasks -12) use ipcAsyncRequest, whose failures are only logged.
     */
    override suspend fun pauseAll() {
        if (ContextUtil.getApp().isDataProcess) {
            downloadManager.pauseAll()
        } else {
            //IPC调用
            ipcAsyncRequest(-8)
        }
    }
    override suspend fun resume(downloadId: String) {
        logger.i(TAG, "resume() called with: downloadId = $downloadId")
        if (ContextUtil.getApp().isDataProcess) {
            //增加初始化
            ensureInited()
            downloadManager.resume(downloadId)
        } else {
            //IPC调用
            ipcSingleRequest(-3, downloadId)
        }
    }

    override suspend fun restart(downloadId: String) {
        logger.i(TAG, "restart() called with: downloadId = $downloadId")
        if (ContextUtil.getApp().isDataProcess) {//增加初始化
            ensureInited()
            downloadManager.restart(downloadId)
        } else {
            //IPC调用
            ipcSingleRequest(-5, downloadId)
        }
    }
    override suspend fun resumeAll() {
        if (ContextUtil.getApp().isDataProcess) {
            downloadManager.resumeAll()
        } else {
            //IPC调用
            ipcAsyncRequest(-9)
        }
    }

    override suspend fun restartAll() {
        if (ContextUtil.getApp().isDataProcess) {//增加初始化
            ensureInited()
            downloadManager.restartAll()
        } else {
            //IPC调用
            ipcAsyncRequest(-7)
        }
    }

    override suspend fun pauseOnlyWifiTasks() {
        if (ContextUtil.getApp().isDataProcess) {
            downloadManager.pauseOnlyWifiTasks()
        } else {
            //IPC调用
            ipcAsyncRequest(-11)
        }
    }

    override suspend fun restartFailureTasks() {
        if (ContextUtil.getApp().isDataProcess) {
            downloadManager.restartFailureTasks()
        } else {
            //IPC调用
            ipcAsyncRequest(-12)
        }
    }

    /**
     * Moves to Dispatchers.IO and blocks that thread on requestSingle with a null value until the
     * reply arrives. Any Exception is logged and not rethrown, so callers cannot tell success from
     * failure.
     */
    private suspend fun ipcAsyncRequest(action: Int) : Any {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext ContextUtil.getApp().ipcClient.requestSingle(90, action, null)
                    .blockingGet()
            } catch (e: Exception) {
                logger.e(TAG, "ipcAsyncRequest action=$action exception: ${e.message}")
            }
        }
    }

    /**
     * Blocks an IO-dispatcher thread until the single reply arrives and returns it; errors from
     * blockingGet propagate to the suspending caller.
     */
    private suspend fun ipcSingleRequest(action: Int, value : String) : String {
        return withContext(Dispatchers.IO) {
            ContextUtil.getApp().ipcClient.requestSingle(90, action, value)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .blockingGet()
        }
    }

    /**
     * Runs on the caller's thread with no dispatcher switch, so the non-suspend query methods
     * issue it from whatever thread calls them.
     */
    private fun ipcSyncRequest(action: Int, value: String): String? {
        return ContextUtil.getApp().ipcClient.requestSync(90, action, value)
    }

    private companion object {
        private const val TAG = "DownloadApiImpl"
    }
}
