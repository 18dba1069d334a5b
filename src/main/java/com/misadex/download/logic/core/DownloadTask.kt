/*
 * Downloads one file as byte-range chunks, each fetched by a DownloadChunk into its own temp file,
 * then merges them into data.savePath and checks the result's size and, when given, its MD5.
 * start() either resumes from chunk records kept in the repository, restarts, or runs newDownload,
 * which asks the server for the size and splits it. Chunk callbacks feed onChunkDownloading,
 * onChunkComplete and onChunkError, which share completeSize, progress and the chunk list under
 * the task's own monitor. Failures go through handleDownloadError, which retries after a delay
 * until retryCount runs out, then sets status 4 and deletes stored data. Status changes are
 * persisted by updateStatus and drive the pause, start and finish checks.
 */
package com.misadex.download.logic.core

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.misadex.androidutils.GsonUtil
import com.misadex.download.data.DownloadError
import com.misadex.download.data.entity.DownloadChunkData
import com.misadex.download.data.entity.DownloadData
import com.misadex.download.data.entity.ExtraBizInfo
import com.misadex.download.logic.api.DownloadRecordRepository
import com.misadex.download.logic.api.Downloader
import com.misadex.download.logic.core.listener.TaskEventHandler
import com.misadex.download.logic.exception.DownloadException
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FileUtils6
import unnamed.MemoryUtil
import unnamed.ToastUtil

internal class DownloadTask(
    internal val data: DownloadData,
    @JvmField var eventHandler: TaskEventHandler?,
    private var ioScope: CoroutineScope,
    private val downloader: Downloader,
    private val repository: DownloadRecordRepository,
    private val chunkCacheDir: String?,
    private val context: Context,
    private val isNetworkNotAvailable: () -> Boolean = { false }
) {

    // Volatile because chunk callbacks write it on IO threads while callers may read it from other
    // threads; it holds a percentage rounded to two decimals.
    @Volatile
    var progress: Double = 0.0
        private set
    // Server-reported byte length; zero or less means unknown, and resumeDownload and
    // verifyFileIntegrity then fetch it again.
    var totalSize = 0L
        private set
    // Atomic because several chunks report bytes at the same time; resumeDownload rebuilds it from
    // the chunks' own counts.
    val completeSize = AtomicLong(0L)

    private val chunksStarted = AtomicBoolean(false)
    private val downloadChunkList = mutableListOf<DownloadChunk>()
    // Copied once from data and lowered by each retry in handleDownloadError; nothing in this
    // class sets it back up.
    private var retryCount = data.retryCount
    // Holds the class of the first chunk error since chunks were last started, so that later
    // errors from sibling chunks are ignored; startDownloadChunks clears it.
    private var currentException: Class<Exception>? = null
    // Stays true while a merge coroutine runs, so repeated completion callbacks cannot start a
    // second merge.
    private val isMerging = AtomicBoolean(false)

    private var speedSampleStart = 0L
    private var speedSampleBytes = 0L
    private var downloadSpeedBytesPerSecond = 0L

    private var isCanceled = false
    private var networkErrorPause = false

    // The first call only records a starting point. Later calls update the speed once at least
    // speedCalculationInterval ms have passed, e.g. 500000 bytes over 1250 ms gives 500000 * 1000
    // / 1250 = 400000 bytes per second.
    private fun calculateDownloadSpeed() {
        val now = SystemClock.elapsedRealtime()
        val currentCompleteSize = completeSize.get()

        if (speedSampleStart == 0L) {
            speedSampleStart = now
            speedSampleBytes = currentCompleteSize
            return
        }

        val deltaT = now - speedSampleStart
        if (deltaT >= data.speedCalculationInterval) {
            downloadSpeedBytesPerSecond = (currentCompleteSize - speedSampleBytes) * 1000L / deltaT
            speedSampleStart = now
            speedSampleBytes = currentCompleteSize
        }
    }

    // Splits the file into inclusive byte ranges, and the last chunk takes the remainder: 10 bytes
    // in 3 chunks gives 0-2, 3-5 and 6-9. Any exception, such as the require failure in
    // generateTempFilePath, is logged and yields an empty list.
    private fun createChunkDataList(
        downloadId: String,
        chunkCount: Int,
        totalSize: Long
    ): List<DownloadChunkData> {
        if (chunkCount <= 0) return emptyList()
        val chunkSize = totalSize / chunkCount
        return try {
            List(chunkCount) { index ->
                val start = index * chunkSize
                val end = if (index == chunkCount - 1) totalSize - 1 else (index + 1) * chunkSize - 1
                DownloadChunkData(downloadId, start, end, generateTempFilePath(index))
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "createChunkDataList error = ${e.message}")
            emptyList()
        }
    }

    // Uses chunkCacheDir if set, else the save file's folder. The name joins the base name, the
    // current time and the index, so chunks built in the same call differ by index and later
    // rebuilds get fresh names.
    private fun generateTempFilePath(index: Int): String {
        val saveFile = File(data.savePath)
        val fileNameWithoutExt = saveFile.name.substringBeforeLast(".")
        val tempDir = chunkCacheDir ?: saveFile.parentFile?.absolutePath
        require(!tempDir.isNullOrBlank()) { "tempDirectory is null or blank" }
        val timestamp = System.currentTimeMillis()
        val tempFileName = "${fileNameWithoutExt}_${timestamp}_${index}.temp"
        return File(tempDir, tempFileName).absolutePath
    }

    // With isRetry false or no retries left, the error is final: status 4, onError, and the stored
    // record and temp files are deleted. The toast is shown only when retries ran out, not for
    // non-retryable errors.
    internal suspend fun handleDownloadError(
        errorMessage: String,
        isRetry: Boolean = true,
        errorType: DownloadError = DownloadError.UNKNOWN_ERROR,
        shouldResume: Boolean = false
    ) {
        ModuleSharedComponents.logger.d(TAG,
            "handleDownloadError() called." +
                    "downloadId:${data.id} " +
                    "errorMessage = $errorMessage " +
                    "isRetry = $isRetry " +
                    "errorType = $errorType " +
                    "resumeDownload = $shouldResume"
        )
        if (!isRetry || retryCount <= 0) {
            updateStatus(4)
            eventHandler?.onError(errorMessage, errorType.code)
            cleanDownloadInfo()
            if (isRetry) {
                withContext(Dispatchers.Main) {
                    try {
                        ToastUtil.show(
                            context.applicationContext,
                            "下载资源开小差了请检查网络~",
                            0
                        )
                    } catch (e: Exception) {
                        ModuleSharedComponents.logger.w(TAG, "Failed to show failure Toast", e)
                    }
                }
            }
            return
        }
        ModuleSharedComponents.logger.w(TAG, "下载错误重试，错误信息：$errorMessage  剩余重试次数：$retryCount")
        val currentRetry = retryCount--
        // Backoff delay derived from the retry count before decrementing
        val delayMillis = 500L * (1L shl Math.floorMod(currentRetry - 2, 3))
        ModuleSharedComponents.logger.i(TAG, "下载错误重试，延迟时间：${delayMillis}  剩余重试次数：$retryCount")
        delay(delayMillis)
        // Retry path: with no network the task pauses with the network flag set. A chunk error,
        // which passes shouldResume, keeps finished bytes. Any other error throws away all
        // progress through restart.
        if (isNetworkNotAvailable()) {
            pause(isNetworkError = true)
        } else if (shouldResume) {
            resumeDownload()
        } else {
            restart()
        }
    }

    // Rebuilds DownloadChunk objects from the repository's chunk records only when the list is
    // empty, so a task already in memory keeps its live chunks.
    private suspend fun initializeDownloadChunks() {
        withContext(Dispatchers.IO) {
            if (downloadChunkList.isNotEmpty()) return@withContext
            val chunks = repository.getChunkDataList(data.id)
            chunks.forEach { chunkData ->
                downloadChunkList.add(
                    DownloadChunk(
                        data.url,
                        chunkData,
                        downloader,
                        ioScope,
                        { onChunkComplete() },
                        { progress, soFarBytes, totalBytes ->
                            onChunkDownloading(
                                progress,
                                soFarBytes,
                                totalBytes
                            )
                        },
                        { e -> onChunkError(e) })
                )
            }
        }
    }

    // Copies the chunk files into the save file in the order given by
    // MergeChunkStartPosComparator. Each temp file is deleted right after it is copied, so a merge
    // that fails partway cannot be resumed and handleDownloadError falls back to restart.
    private suspend fun mergeChunkFiles() {
        withContext(Dispatchers.IO) {
            val createNewFileResult = FileUtils6.createFile(data.savePath)
            ModuleSharedComponents.logger.i(TAG, "mergeChunkFiles createNewFileResult = $createNewFileResult")
            BufferedOutputStream(FileOutputStream(File(data.savePath))).use { output ->
                downloadChunkList.sortedWith(MergeChunkStartPosComparator()).forEach { chunk ->
                    val chunkFile = chunk.tempFile
                    BufferedInputStream(FileInputStream(chunkFile)).use { it.copyTo(output) }
                    if (chunkFile.exists()) chunkFile.delete()
                }
            }
        }
    }

    // The order matters here. The size and free space are checked first, counters are reset, and
    // the chunk list is rebuilt under the lock that the callbacks use. Chunks are saved to the
    // repository before they start, so a later start() can resume them.
    private suspend fun newDownload() {
        ModuleSharedComponents.logger.d(TAG, "newDownload() called.downloadId:${data.id}")
        val totalSize = try {
            downloader.obtainTotalSize(data.url)
        } catch (e: Exception) {
            handleDownloadError("下载失败，原因：${e.message}", errorType = DownloadError.SERVER_ERROR)
            return
        }
        if (MemoryUtil.sdcardNoMoreSpace(context, totalSize)) {
            handleDownloadError("下载失败，原因：SD卡内存不足", isRetry = false, DownloadError.STORAGE_ERROR)
            return
        }
        this.totalSize = totalSize
        completeSize.set(0L)
        progress = 0.0
        val chunkDataList = createChunkDataList(data.id, data.chunkCount, totalSize)
        synchronized(this) {
            downloadChunkList.clear()
            chunkDataList.forEach { chunkData ->
                downloadChunkList.add(
                    DownloadChunk(
                        data.url,
                        chunkData,
                        downloader,
                        ioScope,
                        { onChunkComplete() },
                        { progress, soFarBytes, totalBytes ->
                            onChunkDownloading(
                                progress,
                                soFarBytes,
                                totalBytes
                            )
                        },
                        { e -> onChunkError(e) })
                )
            }
        }
        try {
            ModuleSharedComponents.logger.d(TAG, "newDownload: repository $chunkDataList")
            repository.addData(data, chunkDataList)
            ModuleSharedComponents.logger.d(TAG, "newDownload: startDownloadChunks")
            startDownloadChunks()
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "newDownload addData error = ${e.message}")
            // Uses the default retry, so a failure to save the records or start the chunks leads
            // to restart after the delay.
            handleDownloadError("下载失败，原因：下载数据保存失败")
        }
    }

    // Every chunk calls this when it finishes, and it does nothing until all chunks are complete.
    // The merge and verify then run on ioScope, so this synchronized method returns without doing
    // file IO.
    @Synchronized
    internal fun onChunkComplete() {
        ModuleSharedComponents.logger.i(TAG, "onChunkComplete() called.downloadId:${data.id}")
        if (!downloadChunkList.all(DownloadChunk::isComplete)) return
        if (isMerging.getAndSet(true)) {
            ModuleSharedComponents.logger.i(TAG, "onChunkComplete isMerging")
            return
        }
        // Cleared before merging so isDownloading turns false and start() will not treat the task
        // as still running.
        chunksStarted.set(false)
        ioScope.launch {
            try {
                ModuleSharedComponents.logger.d(TAG, "onChunkComplete: merge and verify")
                mergeChunkFiles()
                verifyFileIntegrity()
                updateStatus(3)
                eventHandler?.onComplete()
                ModuleSharedComponents.logger.i(TAG, "onChunkComplete complete")
            } catch (e: Exception) {
                ModuleSharedComponents.logger.d(TAG, "onChunkComplete: error", e)
                handleDownloadError(
                    "下载错误，原因：合并文件错误，错误信息:${e.message}",
                    errorType = DownloadError.FILE_ERROR
                )
            } finally {
                isMerging.set(false)
            }
        }
    }

    // The first argument is a byte delta added to completeSize, not a percentage. Progress is
    // reported only when it has grown by at least progressCallbackInterval points or reaches
    // exactly 100, e.g. with interval 1, a move from 33.34 to 33.9 is not reported.
    internal fun onChunkDownloading(progress: Long, soFarBytes: Long, totalBytes: Long) {
        synchronized(this) {
            if (this.progress > 100.0) return
            completeSize.addAndGet(progress)
            calculateDownloadSpeed()
            val currentProgress = completeSize.get().toDouble() / this.totalSize * 100
            if (currentProgress == 100.0 || currentProgress - this.progress >= data.progressCallbackInterval) {
                // Rounds to two decimals, e.g. 33.336 becomes 33.34. The rounded value is also the
                // base for the next throttle comparison.
                this.progress = String.format(Locale.US, "%.2f", currentProgress).toDouble()
                eventHandler?.onProgress(this.progress, downloadSpeedBytesPerSecond)
                // Bytes beyond totalSize mean the chunk data cannot be trusted, so the temp files
                // are deleted and the error path is taken; its default retry leads to restart.
                if (this.progress > 100.0) {
                    stopDownloadChunks(isDeleteTempFile = true)
                    ioScope.launch { handleDownloadError("下载错误，原因：下载进度大于100", errorType = DownloadError.FILE_ERROR) }
                }
            }
        }
    }

    // Synchronized so that the check and the set of currentException are atomic. Only the first
    // failing chunk stops the others and triggers one retry with shouldResume.
    @Synchronized
    internal fun onChunkError(exception: Exception) {
        currentException?.let {
            ModuleSharedComponents.logger.i(TAG, "onChunkError currentException = $it ,newException = ${exception.javaClass}")
            return
        }
        currentException = exception.javaClass
        ioScope.launch {
            stopDownloadChunks()
            handleDownloadError("下载失败，原因：${exception.message}", shouldResume = true)
        }
    }

    // Keeps the existing chunks and their temp files. The space check covers only the missing
    // bytes, e.g. 60 MB for a 100 MB file with 40 MB done.
    private suspend fun resumeDownload() {
        ModuleSharedComponents.logger.d(TAG, "resumeDownload() called.downloadId:${data.id}")
        totalSize = try {
            if (totalSize <= 0) downloader.obtainTotalSize(data.url) else totalSize
        } catch (e: Exception) {
            handleDownloadError("下载失败，原因：${e.message}", errorType = DownloadError.SERVER_ERROR)
            return
        }
        completeSize.set(downloadChunkList.sumOf { it.completeSize })
        if (MemoryUtil.sdcardNoMoreSpace(context, totalSize - completeSize.get())) {
            handleDownloadError("下载失败，原因：SD卡内存不足", isRetry = false, DownloadError.STORAGE_ERROR)
            return
        }
        startDownloadChunks()
    }

    // Clears the error guard and the network-pause flag first, so errors from this run are handled
    // again. If every chunk is already complete it goes straight to merging.
    @Synchronized
    private fun startDownloadChunks() {
        currentException = null
        networkErrorPause = false
        val uncompletedDownloaders = downloadChunkList.filter { !it.isComplete() }
        ModuleSharedComponents.logger.i(
            TAG,
            "startDownloadChunks url = ${data.url} " +
                    "status: ${data.status} " +
                    " isCanceled：$isCanceled " +
                    ",savePath = ${data.savePath} $uncompletedDownloaders"
        )
        if (uncompletedDownloaders.isEmpty()) {
            onChunkComplete()
            return
        }
        // Status 2 is the value pause() sets; chunks are not started while paused or after cancel.
        if (data.status != 2 && !isCanceled) {
            chunksStarted.set(true)
            uncompletedDownloaders.forEach { it.start() }
        }
    }

    // Stops every chunk. With isDeleteTempFile true their partial files are deleted too, so the
    // bytes cannot be resumed.
    private fun stopDownloadChunks(isDeleteTempFile: Boolean = false) {
        ModuleSharedComponents.logger.i(TAG, "stopDownloadChunks() called.downloadId:${data.id} isDeleteTempFile = $isDeleteTempFile")
        downloadChunkList.forEach { it.stop(isDeleteTempFile) }
        chunksStarted.set(false)
    }

    // Throws DownloadException if the file is missing, its size differs from totalSize, or its MD5
    // differs from data.md5. The MD5 check is skipped when data.md5 is empty. A failed size lookup
    // also throws.
    private suspend fun verifyFileIntegrity() {
        withContext(Dispatchers.IO) {
            if (!FileUtils6.isFileExist(data.savePath)) {
                ModuleSharedComponents.logger.i(TAG, "verifyFileIntegrity File does not exist: ${data.savePath}")
                throw DownloadException("文件不存在，文件路径：${data.savePath}")
            }
            val file = File(data.savePath)
            val fileSize = FileUtils6.getFileSize(file)
            totalSize = if (totalSize <= 0) downloader.obtainTotalSize(data.url) else totalSize
            if (fileSize != totalSize) {
                throw DownloadException("文件大小不匹配，文件大小：$fileSize, 预期大小：$totalSize")
            }
            if (data.md5.isNotEmpty()) {
                val fileMD5 = FileUtils6.fileMd5(file)
                if (fileMD5 == null || data.md5 != fileMD5) {
                    throw DownloadException("文件MD5校验不通过，文件MD5：$fileMD5, 预期MD5：${data.md5}")
                }
            }
        }
    }

    // isCanceled is set first so that start, restart and pause return early. Once ioScope is
    // cancelled, coroutines this task launches on it will not run, and the handler is dropped
    // after onCancel.
    suspend fun cancel() {
        ModuleSharedComponents.logger.i(TAG, "cancel() called")
        isCanceled = true
        cleanDownloadInfo()
        ioScope.cancel()
        eventHandler?.onCancel()
        eventHandler = null
    }

    // Removes the repository record, deletes temp files and empties the list, so the next start()
    // finds no chunks and calls newDownload.
    suspend fun cleanDownloadInfo() {
        repository.deleteData(data.id)
        stopDownloadChunks(isDeleteTempFile = true)
        synchronized(this) {
            downloadChunkList.clear()
        }
    }

    val downloadId: String
        get() = data.id

    // Parses the JSON string on every access. Returns null when the string is empty or cannot be
    // parsed.
    val extrasBizInfo: ExtraBizInfo?
        get() {
            ModuleSharedComponents.logger.d(TAG, "getExtrasBizInfo str = ${data.extrasBizInfo}")
            if (TextUtils.isEmpty(data.extrasBizInfo)) return null
            return try {
                GsonUtil.gson.fromJson(data.extrasBizInfo, ExtraBizInfo::class.java).also {
                    ModuleSharedComponents.logger.i(TAG, "getExtrasBizInfo bean = $it")
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.w(TAG, "getExtrasBizInfo error = ${e.message}")
                null
            }
        }

    val speed: Long
        get() {
            return downloadSpeedBytesPerSecond
        }

    val status: Int
        get() {
            return data.status
        }

    // True only while status is 1, chunks exist and startDownloadChunks has started them without a
    // later stop or merge.
    val isDownloading: Boolean
        get() = data.status == 1 && downloadChunkList.isNotEmpty() && chunksStarted.get()

    // Status 3 alone is not enough; the file on disk must also pass verifyFileIntegrity, and any
    // failure there yields false.
    suspend fun isFinished(): Boolean {
        if (data.status != 3) return false
        return try {
            verifyFileIntegrity()
            true
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "isFinished verifyFileIntegrity error = ${e.message}")
            false
        }
    }

    val isListenerOnIpcThread: Boolean
        get() {
            return eventHandler?.downloadListener?.threadType == 3
        }

    val isListenerOnUiThread: Boolean
        get() {
            return eventHandler?.downloadListener?.threadType == 1
        }

    val isNetworkErrorPause: Boolean
        get() = data.status == 2 && networkErrorPause

    val isOnlyWifi: Boolean
        get() {
            return data.onlyWifi
        }

    // Does nothing for a cancelled task or for status 3 or 2. The network flag is stored before
    // the chunks stop, so isNetworkErrorPause is right once the status becomes 2.
    suspend fun pause(isNetworkError: Boolean = false) {
        ModuleSharedComponents.logger.i(TAG, "pause() called.downloadId:${data.id} isNetworkError = $isNetworkError")
        if (isCanceled || 3 == data.status || 2 == data.status) {
            return
        }
        networkErrorPause = isNetworkError
        if (isDownloading) {
            stopDownloadChunks()
        }
        updateStatus(2)
        eventHandler?.onPause()
    }

    fun removeListener() {
        eventHandler?.removeDownloadListener()
    }

    // Status 1 is set before cleanup so the rebuilt chunks are not skipped by the status check in
    // startDownloadChunks.
    suspend fun restart() {
        ModuleSharedComponents.logger.d(TAG, "restart() called.downloadId:${data.id}")
        if (isCanceled) {
            ModuleSharedComponents.logger.w(TAG, "重新启动下载任务失败，下载任务已取消")
            return
        }
        updateStatus(1)
        cleanDownloadInfo()
        eventHandler?.onStart()
        newDownload()
    }

    // Loads data.status from the stored record before the other checks. It then returns early for
    // a running task and reports an already verified file as complete without downloading it.
    suspend fun start() {
        ModuleSharedComponents.logger.d(TAG, "start() called.downloadId:${data.id}")
        if (isCanceled) {
            ModuleSharedComponents.logger.w(TAG, "启动下载任务失败，下载任务已取消")
            return
        }
        repository.getDownloadData(data.id)?.let { freshData ->
            updateStatus(freshData.status)
        }
        if (isDownloading) return
        eventHandler?.onStart()
        if (isFinished()) {
            progress = 100.0
            eventHandler?.onProgress(progress, downloadSpeedBytesPerSecond)
            eventHandler?.onComplete()
            return
        }
        updateStatus(1)
        initializeDownloadChunks()
        ModuleSharedComponents.logger.i(TAG, "start chunkDownloaderSize = ${downloadChunkList.size} , chunkCount = ${data.chunkCount}")
        // A saved chunk count that differs from data.chunkCount cannot be resumed, so the task
        // restarts. If there are no saved chunks it calls newDownload.
        when {
            downloadChunkList.isNotEmpty() ->
                if (downloadChunkList.size == data.chunkCount) resumeDownload() else restart()

            else -> newDownload()
        }
    }

    // Writes to the repository only when the value changes, so repeated calls with the same status
    // cause no storage update.
    suspend fun updateStatus(status: Int) {
        ModuleSharedComponents.logger.i(TAG, "updateStatus() called.downloadId:${data.id} status = $status")
        if (data.status != status) {
            data.status = status
            repository.updateDownloadData(data)
        }
    }

    companion object {
        private const val TAG = "DownloadTask"
    }
}
