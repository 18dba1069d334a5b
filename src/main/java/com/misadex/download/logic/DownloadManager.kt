/*
 * Keeps a registry of download tasks keyed by id and limits how many run at once, using a shared
 * running counter and a waiting deque. Public calls such as enqueue, pause, resume and the bulk
 * operations switch to the manager's coroutine context. They then either start a task at once or
 * park it in the queue, depending on isNowCanDownload. Each task gets a TaskEventHandler holding
 * the same map, queue and counter, and a callback to checkAndExecuteWait, which drains the queue
 * as capacity frees up. A network-available callback restarts tasks that paused on network errors,
 * and destroy cancels the scope that every task's IO scope is parented to.
 */
package com.misadex.download.logic

import android.content.Context
import android.net.Network
import com.misadex.androidutils.GsonUtil
import com.misadex.download.data.DownloadConfig
import com.misadex.download.data.DownloadRequest
import com.misadex.download.data.entity.DownloadData
import com.misadex.download.logic.api.DownloadRecordRepository
import com.misadex.download.logic.api.Downloader
import com.misadex.download.logic.core.DownloadTask
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.download.logic.core.listener.TaskEventHandler
import com.misadex.download.logic.exception.TaskNotFoundException
import com.misadex.download.logic.network.NetworkMonitor
import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val LOG_TAG = "DownloadManager"

class DownloadManager(
    private val context: Context,
    internal val config: DownloadConfig,
    private val downloader: Downloader,
    private val repository: DownloadRecordRepository
) {
    /**
     * Registry of every known task by download id; removal from here is what makes a task stop
     * being eligible for queueing or scheduling.
     */
    private val downloadTaskMap = ConcurrentHashMap<String, DownloadTask>()
    /**
     * Tasks waiting for a free slot or a suitable network, in start order; addFirst is used for
     * priority and resumed tasks.
     */
    private val waitQueue = ConcurrentLinkedDeque<DownloadTask>()
    private val downloadCoroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * While set, checkAndExecuteWait returns early and processWaitQueue stops polling, so bulk
     * operations are not undone by queue scheduling.
     */
    private var isCancelAll = AtomicBoolean(false)
    private var isPauseAll = AtomicBoolean(false)
    /**
     * Running-task count compared against config.maxDownloadTaskLimit; also handed to each
     * TaskEventHandler.
     */
    private var downloadingCount = AtomicInteger(0)
    /**
     * Each network-available event cancels the pending resume job and starts a new one after 500
     * ms, so a burst of callbacks within 500 ms triggers only one resumeNetworkErrorTasks.
     */
    private var networkMonitor = NetworkMonitor(context).apply {
        setOnNetworkAvailableListener(object : NetworkMonitor.NetworkAvailableListener {
            override fun onNetworkAvailable(network: Network) {
                networkAvailableResumeDownloadJob?.cancel()
                networkAvailableResumeDownloadJob = downloadCoroutineScope.launch {
                    delay(500L)
                    resumeNetworkErrorTasks()
                }
            }
        })
    }

    /**
     * Restores persisted records asynchronously, so tasks appear in the map only after this
     * coroutine runs; restored tasks have no event handler until registerDownloadListener sets
     * one.
     */
    init {
        downloadCoroutineScope.launch {
            repository.getDownloadDataList().forEach { downloadData ->
                val newTask = DownloadTask(
                    downloadData,
                    null,
                    CoroutineScope(Dispatchers.IO + Job(downloadCoroutineScope.coroutineContext[Job])),
                    downloader,
                    repository,
                    config.chunkCacheDir?.absolutePath,
                    context,
                    networkMonitor::isNetworkNotAvailable
                )
                // A task enqueued before restoration finishes keeps its slot; the restored record
                // for the same id is dropped.
                if (downloadTaskMap[downloadData.id] == null) {
                    downloadTaskMap.putIfAbsent(downloadData.id, newTask)
                }
            }
        }
    }


    /**
     * Returns the download id; starts the task now if a slot and network allow it, otherwise
     * queues it at the front when isPriority is true.
     */
    suspend fun enqueue(request: DownloadRequest, isPriority: Boolean = false): String {
        return withContext(downloadCoroutineScope.coroutineContext) {
            //创建新任务
            val newTask = createDownloadTask(request, config, downloader, repository)
            //如果已经存在，暂停当前的，移除
            downloadTaskMap.remove(newTask.downloadId)?.also {
                // The replaced task is taken out of the queue and paused, and its handler is
                // cleared so its later events no longer reach the listener.
                waitQueue.remove(it)
                it.pause()
                it.eventHandler = null
            }

            //添加新任务
            downloadTaskMap[newTask.downloadId] = newTask
            ModuleSharedComponents.logger.d(
                LOG_TAG,
                "add downloadTask to map, id = ${newTask.downloadId}"
            )

            //是否有空闲下载能力
            if (isNowCanDownload(newTask)) {
                // The counter is raised before start so the next isNowCanDownload check already
                // sees this slot as taken.
                downloadingCount.securityAdd(1)
                newTask.start()
            } else {
                ModuleSharedComponents.logger.d(
                    LOG_TAG,
                    "add downloadTask to waiting queue, id = ${newTask.downloadId}"
                )

                addToWaitingQueue(newTask, isPriority)
            }
            newTask.downloadId
        }
    }


    /**
     * Throws TaskNotFoundException for unknown ids; removing from the queue first keeps the
     * scheduler from starting the task again.
     */
    suspend fun pause(downloadId: String) {
        withContext(downloadCoroutineScope.coroutineContext) {
            val downloadTask = downloadTaskMap[downloadId]
                ?: throw TaskNotFoundException("pause downloadId = $downloadId downloadTask not found ")

            waitQueue.remove(downloadTask)
            downloadTask.pause()
        }
    }

    /**
     * 恢复已经暂停的任务
     */
    suspend fun resume(downloadId: String) {
        withContext(downloadCoroutineScope.coroutineContext) {
            val downloadTask = downloadTaskMap[downloadId]
                ?: throw TaskNotFoundException("resume downloadId = $downloadId downloadTask not found ")

            // Only tasks in status 2 are resumed; any other status just logs a warning and
            // returns.
            if (downloadTask.status != 2) {
                ModuleSharedComponents.logger.w(
                    LOG_TAG,
                    "resume downloadId = $downloadId not paused"
                )
                return@withContext
            }

            //如果当前暂停不能恢复，先放入等待队列，后边等待可恢复时候在恢复
            if (isNowCanDownload(downloadTask)) {
                downloadingCount.securityAdd(1)
                downloadTask.start()
            } else {
                waitQueue.remove(downloadTask) //为安全起见添加前先移除，防止重复添加
                // Queued at the front so an explicitly resumed task runs before tasks that were
                // already waiting.
                addToWaitingQueue(downloadTask, isFirst = true)
            }
        }
    }

    suspend fun cancel(downloadId: String) {
        withContext(downloadCoroutineScope.coroutineContext) {
            // Removing from the map first means the task's handler and addToWaitingQueue no longer
            // treat it as a live task.
            val downloadTask = downloadTaskMap.remove(downloadId)
                ?: throw TaskNotFoundException("cancel downloadId = $downloadId downloadTask not found ")

            waitQueue.remove(downloadTask)
            downloadTask.cancel()
        }
    }

    suspend fun pauseAll() {
        withContext(downloadCoroutineScope.coroutineContext) {
            ModuleSharedComponents.logger.i(LOG_TAG, "pauseAll() called")
            // The flag stays set for the whole loop so that slots freed by pausing do not start
            // queued tasks; finally clears it even if a pause throws.
            isPauseAll.set(true)
            try {
                // toList takes a snapshot so changes to the map during pausing do not affect which
                // tasks are visited.
                downloadTaskMap.values.toList().forEach {
                    waitQueue.remove(it)
                    it.pause()
                }
            } finally {
                isPauseAll.set(false)
            }
        }
    }

    suspend fun restartAll() {
        withContext(downloadCoroutineScope.coroutineContext) {
            downloadTaskMap.values.forEach {
                // Idle tasks with no free slot are reset and queued; tasks that are downloading,
                // or that have a slot, are restarted directly.
                if (!it.isDownloading && !isNowCanDownload(it)) {
                    it.cleanDownloadInfo()
                    addToWaitingQueue(it)
                } else {
                    it.restart()
                }
            }
        }
    }

    suspend fun resumeAll() {
        withContext(downloadCoroutineScope.coroutineContext) {
            var resumeCount = 0
            downloadTaskMap.values.filter { it.status == 2 }
                .forEach {
                    if (isNowCanDownload(it)) {
                        downloadingCount.securityAdd(1)
                        it.start()
                        resumeCount++
                    } else {
                        addToWaitingQueue(it)
                    }
                }
            // If nothing could start, the queue is still processed in case waiting tasks fit the
            // current network.
            if (resumeCount == 0) {
                checkAndExecuteWait()
            }
        }
    }

    suspend fun cancelAll() {
        withContext(downloadCoroutineScope.coroutineContext) {
            ModuleSharedComponents.logger.i(LOG_TAG, "cancelAll() called")
            isCancelAll.set(true)
            try {
                // Removing entries while iterating is allowed because ConcurrentHashMap's value
                // iterator is weakly consistent.
                downloadTaskMap.values.forEach {
                    it.cancel()
                    downloadTaskMap.remove(it.downloadId)
                    waitQueue.remove(it)
                }
            } finally {
                isCancelAll.set(false)
            }
        }
    }

    fun destroy() {
        ModuleSharedComponents.logger.i(LOG_TAG, "destroy() called")
        // Cancelling the scope also cancels every task IO scope created with a child Job of it.
        downloadCoroutineScope.cancel()
        networkMonitor.destroy()
    }

    private fun createDownloadTask(
        request: DownloadRequest,
        config: DownloadConfig,
        downloader: Downloader,
        repository: DownloadRecordRepository
    ): DownloadTask {
        // Request fields override config defaults field by field; for example, a request with
        // chunkCount null and config.chunkCount 3 gives 3 chunks. New data starts at status 0.
        val downloadData = DownloadData(
            id = request.id,
            url = request.url,
            savePath = request.savePath,
            md5 = request.md5,
            status = 0,
            chunkCount = request.chunkCount ?: config.chunkCount,
            retryCount = request.retryCount ?: config.retryCount,
            onlyWifi = request.onlyWifi ?: config.onlyWifi,
            progressCallbackInterval = request.progressCallbackInterval
                ?: config.progressCallbackInterval,
            speedCalculationInterval = request.speedCalculationInterval
                ?: config.speedCalculationInterval,
            extrasBizInfo = GsonUtil.toJsonIgnoreException(request.extrasBizInfo)
        )

        // The handler shares the manager's map, queue and counter, and calls checkAndExecuteWait
        // so a waiting task can be started once this one frees its slot.
        val eventHandler = TaskEventHandler(
            downloadId = downloadData.id,
            downloadTaskMap = downloadTaskMap,
            waitQueue = waitQueue,
            downloadListener = request.downloadListener,
            downloadingCount = downloadingCount
        ) {
            checkAndExecuteWait()
        }

        return DownloadTask(
            data = downloadData,
            eventHandler = eventHandler,
            ioScope = CoroutineScope(Dispatchers.IO + Job(downloadCoroutineScope.coroutineContext[Job])),
            downloader = downloader,
            repository = repository,
            chunkCacheDir = config.chunkCacheDir?.absolutePath,
            context = context,
            isNetworkNotAvailable = networkMonitor::isNetworkNotAvailable
        )
    }

    private fun getDownloadingCount(): Int {
        return downloadTaskMap.values.count { it.isDownloading }
    }

    /**
     * Checks in order: running count below the limit, network present, then Wi-Fi only if the task
     * requires it. With a limit of 3 and 3 running, it returns false even on Wi-Fi.
     */
    private fun isNowCanDownload(task: DownloadTask): Boolean {
        if (config.maxDownloadTaskLimit <= downloadingCount.get()) {
            ModuleSharedComponents.logger.d(
                LOG_TAG,
                "isNowCanDownload: Maximum download task limit"
            )
            return false
        }
        if (networkMonitor.isNetworkNotAvailable()) {
            ModuleSharedComponents.logger.d(LOG_TAG, "isNowCanDownload: Network not available.")
            return false
        }
        if (!task.isOnlyWifi) {
            ModuleSharedComponents.logger.d(LOG_TAG, "isNowCanDownload: wifi only.")
            return true
        }
        return networkMonitor.isWifiConnected()
    }

    /**
     * 是否正在处理waitQueue,如果有其他地方触发了processWaitQueue，在执行完后继续执行，否则结束
     */
    @Volatile
    private var isContinueCheckWait: Boolean = false
    /**
     * Guards the single draining coroutine; isContinueCheckWait records requests that arrive while
     * it runs.
     */
    private val isCheckWaiting = AtomicBoolean(false)

    private fun checkAndExecuteWait() {
        // No scheduling during bulk pause or cancel, or while the network is down.
        if (isCancelAll.get() || isPauseAll.get() || networkMonitor.isNetworkNotAvailable()) {
            return
        }

        //如果已经开启了队列调度协程，新的调度需求仅标记下，避免重复触发消耗。
        isContinueCheckWait = true
        // If a drain loop is already running, the flag set above makes that loop run one more pass
        // instead of launching a second coroutine.
        if (!isCheckWaiting.compareAndSet(false, true)) {
            return
        }
        downloadCoroutineScope.launch {
            try {
                do {
                    isContinueCheckWait = false
                    processWaitQueue()
                } while (isContinueCheckWait)
            } finally {
                //当已经没有空闲、队列结束，修改状态，等待下次有空闲
                isCheckWaiting.set(false)
                // Covers a request that set the flag after the loop's last check but before
                // isCheckWaiting was cleared; without this it would be lost.
                if (isContinueCheckWait) {
                    checkAndExecuteWait()
                }
            }
        }
    }

    /**
     * 处理等待队列，尝试启动符合条件的任务
     */
    private suspend fun processWaitQueue() {
        val tmpTasks = mutableListOf<DownloadTask>()
        // Visits each queued task once. Tasks that cannot start yet are collected and appended
        // back at the tail in their original order, so they are not polled again in this pass.
        while (waitQueue.isNotEmpty() && !isCancelAll.get() && !isPauseAll.get()) {
            val nextTask = waitQueue.pollFirst() ?: break
            // On ConcurrentHashMap, contains tests values, so tasks that were cancelled or
            // replaced since being queued are silently dropped here.
            if (downloadTaskMap.contains(nextTask)) {
                if (isNowCanDownload(nextTask)) {
                    downloadingCount.securityAdd(1)
                    nextTask.start()
                } else {
                    tmpTasks.add(nextTask)
                }
            }
        }

        //将不能下载的任务数据仍然加入等待队列
        waitQueue.addAll(tmpTasks)
    }


    private fun addToWaitingQueue(newTask: DownloadTask, isFirst: Boolean = false) {
        // Adds only live tasks that are not already waiting, so repeated calls never queue a task
        // twice.
        if (!waitQueue.contains(newTask) && downloadTaskMap.contains(newTask)) {
            if (isFirst) {
                waitQueue.addFirst(newTask)
            } else {
                waitQueue.add(newTask)
            }
        }
    }

    suspend fun restart(downloadId: String) {
        withContext(downloadCoroutineScope.coroutineContext) {
            val downloadTask = downloadTaskMap[downloadId]
                ?: throw TaskNotFoundException("restart downloadId = $downloadId downloadTask not found ")
            // Downloading tasks restart in place, keeping their slot; an idle task restarts only
            // if a slot is free, otherwise it is reset and queued at the tail.
            if (downloadTask.isDownloading || isNowCanDownload(downloadTask)) {
                ModuleSharedComponents.logger.i(
                    LOG_TAG,
                    "restart downloadId = $downloadId"
                )
                downloadTask.restart()
            } else {
                ModuleSharedComponents.logger.i(
                    LOG_TAG,
                    "restart downloadId = $downloadId, add to waiting queue"
                )
                downloadTask.cleanDownloadInfo()
                addToWaitingQueue(downloadTask)
            }
        }
    }


    private suspend fun resumeNetworkErrorTasks() {
        ModuleSharedComponents.logger.d(LOG_TAG, "resumeNetworkErrorTasks: ")
        var resumeCount = 0
        // Only tasks flagged as paused by a network error are considered; tasks paused by the user
        // stay paused.
        downloadTaskMap.values.filter { it.isNetworkErrorPause }
            .forEach {
                if (isNowCanDownload(it)) {
                    downloadingCount.securityAdd(1)
                    it.start()
                    resumeCount++
                } else {
                    addToWaitingQueue(it)
                }
            }
        ModuleSharedComponents.logger.d(LOG_TAG, "resumeNetworkErrorTasks: resumeCount=$resumeCount")
        if (resumeCount == 0) {
            checkAndExecuteWait()
        }
    }

    /**
     * Throws TaskNotFoundException for unknown ids; replaces any existing handler with one wired
     * the same way as in createDownloadTask, which is also how restored tasks get a handler.
     */
    fun registerDownloadListener(downloadId: String, downloadListener: DownloadListener) {
        val downloadTask = downloadTaskMap[downloadId]
            ?: throw TaskNotFoundException("updateDownloadListener downloadId = $downloadId downloadTask not found ")
        downloadTask.eventHandler = TaskEventHandler(
            downloadId = downloadTask.downloadId,
            downloadTaskMap = downloadTaskMap,
            waitQueue = waitQueue,
            downloadListener = downloadListener,
            downloadingCount = downloadingCount
        ) {
            checkAndExecuteWait()
        }
    }

    internal fun getAllDownloadingTask(): Map<String, DownloadTask> {
        return downloadTaskMap
    }

    fun hasDownloadTask(downloadId: String): Boolean {
        return downloadTaskMap.containsKey(downloadId)
    }

    fun hasDownloadingTasks() = downloadTaskMap.isNotEmpty()

    /**
     * Holds the delayed resume launched by the network listener so the next network event can
     * cancel it.
     */
    private var networkAvailableResumeDownloadJob: Job? = null

    fun removeDownloadListenerById(downloadId: String) {
        val downloadTask = downloadTaskMap[downloadId]
            ?: throw TaskNotFoundException("removeDownloadListenerById downloadId = $downloadId downloadTask not found ")
        downloadTask.eventHandler?.removeDownloadListener()
    }

    /**
     * Unknown ids are skipped here, unlike removeDownloadListenerById, which throws.
     */
    fun removeDownloadListenerByIds(vararg downloadIds: String) {
        downloadIds.forEach {
            downloadTaskMap[it]?.removeListener()
        }
    }

    /**
     * Retries tasks in status 4; runs on the caller's context rather than switching to the
     * manager's.
     */
    suspend fun restartFailureTasks() {
        downloadTaskMap.values.filter { it.status == 4 }.forEach {
            if (isNowCanDownload(it)) {
                it.restart()
            } else {
                it.cleanDownloadInfo()
                addToWaitingQueue(it)
            }
        }
    }

    /**
     * Like the other single-id getters below, throws TaskNotFoundException when the id is not in
     * the map.
     */
    fun getSpeed(downloadId: String): Long {
        val downloadTask = downloadTaskMap[downloadId]
            ?: throw TaskNotFoundException("getSpeed downloadId = $downloadId downloadTask not found ")
        return downloadTask.speed
    }

    fun getProgress(downloadId: String): Double {
        val downloadTask = downloadTaskMap[downloadId]
            ?: throw TaskNotFoundException("getProgress downloadId = $downloadId downloadTask not found ")
        return downloadTask.progress
    }

    suspend fun isFinished(downloadId: String): Boolean {
        val downloadTask = downloadTaskMap[downloadId]
            ?: throw TaskNotFoundException("isFinished downloadId = $downloadId downloadTask not found ")
        return downloadTask.isFinished()
    }

    fun isDownloading(downloadId: String): Boolean {
        val downloadTask = downloadTaskMap[downloadId]
            ?: throw TaskNotFoundException("isDownloading downloadId = $downloadId downloadTask not found ")
        return downloadTask.isDownloading
    }

    fun getStatus(downloadId: String): Int {
        val downloadTask = downloadTaskMap[downloadId]
            ?: throw TaskNotFoundException("getStatus downloadId = $downloadId downloadTask not found ")
        return downloadTask.status
    }

    suspend fun pauseOnlyWifiTasks() {
        // Each Wi-Fi-only task is taken out of the queue before pausing so the scheduler cannot
        // restart it.
        downloadTaskMap.values.filter { it.isOnlyWifi }.forEach {
            waitQueue.remove(it)
            it.pause()
        }
    }


    /**清除注册在 UI 进程的下载监听器引用，文件下载有可能持续在执行 */
    fun clearUiListeners() {
        ModuleSharedComponents.logger.d(LOG_TAG, "clearUiListeners: ")
        // Only listener references are dropped; the tasks stay in the map and their downloads
        // continue.
        downloadTaskMap.values.filter {
            it.isListenerOnUiThread
        }.forEach {
            it.eventHandler?.removeDownloadListener()
        }
    }

    /**移除 IPC 进程的监听引用 */
    fun removeIpcDownloadListenerByIds(ids: List<String>) {
        ModuleSharedComponents.logger.d(LOG_TAG, "removeIpcDownloadListenerByIds: $ids")
        // Ids with no task map to null and are filtered out, so unknown ids are ignored.
        ids.map {
            downloadTaskMap[it]
        }.filter {
            it != null && it.isListenerOnIpcThread
        }.forEach {
            it?.removeListener()
        }
    }
}
