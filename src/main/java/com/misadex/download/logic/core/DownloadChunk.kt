/*
 * Downloads one byte range of a remote file into its own temp file and can resume after a stop.
 * start() checks the temp file's size and only launches download() when the range is not yet
 * complete. download() resumes from the bytes already on disk and has realDownload() append the
 * rest of the range. The shared isDownloading flag is set by start(), cleared by stop() or on
 * failure, and polled by the read loop. Results go out through the onComplete, onDownloading and
 * onError callbacks.
 */
package com.misadex.download.logic.core

import com.misadex.download.data.entity.DownloadChunkData
import com.misadex.download.logic.api.Downloader
import com.misadex.download.logic.exception.DownloadException
import com.misadex.modulecomponent.ModuleSharedComponents
import unnamed.ExceptionLogger2
import unnamed.FileUtils6
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 1MB 1 * 1024 * 1024
private const val BUFFER_SIZE = 1048576L
private const val TAG = "DownloadChunk"

/**
 * 单个下载块
 */
class DownloadChunk(private val url: String,
                    private val data: DownloadChunkData,
                    private val downloader: Downloader,
                    private val ioScope: CoroutineScope,
                    private val onComplete: () -> Unit,
                    private val onDownloading: (curSize: Long, fileCurrentSize: Long, fileTotalSize: Long) -> Unit,
                    private val onError: (e: Exception) -> Unit) {

    /**
     * Lazy so the File is built once; its length on disk is the chunk's saved progress.
     */
    val tempFile by lazy {
        File(data.tempPath)
    }

    /** First byte of the file this chunk covers; chunks are merged in this order. */
    val startPos: Long
        get() = data.startPos

    /**
     * 当前下载进度
     */
    private var currentPos = AtomicLong(0L)

    private var downloadJob: Job? = null

    /**
     * 下载（分区）的大小
     */
    private val chunkSize = data.endPos - data.startPos + 1L

    /**
     * 保持原子性
     */
    private var isDownloading = AtomicBoolean(false)

    private fun download(): Job {
        return ioScope.launch {
            try {
                ModuleSharedComponents.logger.d(TAG, "download: ${this@DownloadChunk}")
                // Resume offset: with startPos 1000 and 200 bytes already in the temp file,
                // reading starts at 1200.
                currentPos.set(data.startPos + completeSize)
                if (!FileUtils6.ensureFileExist(data.tempPath)) {
                    throw DownloadException("创建分块下载临时文件失败")
                }
                realDownload()

                if (isComplete()) {
                    ModuleSharedComponents.logger.d(TAG, "download: complete $data")
                    onComplete()
                } else {
                    ModuleSharedComponents.logger.w(TAG, "download: now complete? $completeSize ==  ? $chunkSize")
                    // The compare-and-set reports an incomplete chunk only while still marked
                    // downloading, so a chunk that stop() cleared does not also raise an error.
                    if (isDownloading.compareAndSet(true, false)) {
                        onError(DownloadException("分块下载数据不完整"))
                    }
                }

            } catch (e: CancellationException) {
                // Cancellation from stop() is only logged and never reaches onError.
                ModuleSharedComponents.logger.w(TAG, "download: cancelled.${this@DownloadChunk}")
            } catch (e: Exception) {
                isDownloading.set(false)
                ExceptionLogger2.logMessage("下载发生异常,错误信息：", e.message, ModuleSharedComponents.logger, TAG)
                onError(e)
            }
        }
    }

    /**
     * Streams the range from currentPos to endPos on the IO dispatcher. chunkSize counts endPos as
     * inclusive.
     */
    private suspend fun realDownload() = withContext(Dispatchers.IO) {

        var stream: FileOutputStream? = null
        try {
            downloader.obtainStreamByRange(url, currentPos.get(), data.endPos).use { input ->
                val output = FileOutputStream(tempFile, true)
                stream = output
                val buffer = ByteArray(BUFFER_SIZE.toInt())
                var bytesRead: Int
                while (true) {
                    bytesRead = input.read(buffer)
                    if (bytesRead == -1) {
                        break
                    }
                    // This is checked after each read. The buffer read when a stop is seen is
                    // dropped unwritten, so the file length still matches currentPos.
                    if (!isDownloading.get() || !isActive) {
                        ModuleSharedComponents.logger.w(TAG, "realDownload: stopped, ${isDownloading.get()}, $isActive")
                        break
                    }
                    output.write(buffer, 0, bytesRead)
                    currentPos.addAndGet(bytesRead.toLong())
                    // Arguments are the bytes of this read, the chunk bytes so far and the chunk
                    // size. With startPos 0, after two 1MB reads the second value is 2097152.
                    onDownloading(bytesRead.toLong(), currentPos.get() - data.startPos, chunkSize)
                }
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.d(TAG, "realDownload: ", e)
            throw e
        } finally {
            // The output is not inside use(), so it is closed here on success or failure.
            stream?.close()
        }
    }

    fun isComplete(): Boolean {
        // Complete only on an exact size match, so a temp file longer than chunkSize never counts
        // as complete.
        return completeSize == chunkSize
    }

    val completeSize: Long
        get() = FileUtils6.getFileSize(tempFile)

    fun start() {
        // The compare-and-set stops repeated start() calls from launching a second job while one
        // is running.
        if (isDownloading.compareAndSet(false, true)) {
            if (isComplete()) {
                isDownloading.set(false)
                onComplete()
                return
            }
            downloadJob = download()
        }
    }

    /**
     * @param isDeleteTempFile 是否删除临时文件
     */
    fun stop(isDeleteTempFile: Boolean = false) {
        downloadJob?.cancel()
        isDownloading.set(false)
        if (isDeleteTempFile) {
            // Deletion is launched on ioScope and stop() does not wait for it.
            ioScope.launch {
                FileUtils6.deleteFile(data.tempPath)
            }
        }
    }

    override fun toString(): String {
        return "DownloadChunk(url='$url', data=$data, chunkSize=$chunkSize, isDownloading=$isDownloading)"
    }

}
