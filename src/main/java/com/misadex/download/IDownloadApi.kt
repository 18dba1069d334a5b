package com.misadex.download

import com.misadex.download.data.DownloadIPCBean
import com.misadex.download.data.DownloadRequest
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.download.logic.exception.TaskNotFoundException
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.ipc.api.DownloadApiActor

interface IDownloadApi {
    val ipcApiActor: DownloadApiActor

    /**
     * 注册指定下载任务的监听器
     * @param downloadId 下载任务的唯一标识
     * @param listener 要注册的下载监听器
     */
    fun registerListener(downloadId: String, listener: DownloadListener)

    /**
     * 注销指定下载任务的监听器
     * @param downloadIds 下载任务的唯一标识
     */
    fun unregisterListener(vararg downloadIds: String)

    /**
     * 清理UI绑定的监听器
     */
    fun clearUiBondListeners()

    /**
     * 清理指定下载任务的监听器
     * @param ids 下载任务的唯一标识
     */
    fun clearIpcDownloadListeners(ids: List<String>)

    /**
     * 添加下载任务并返回下载Id
     * @param request 下载任务请求
     * @return 下载任务的唯一标识
     */
    suspend fun enqueue(request: DownloadRequest): String?

    /**
     * 暂停下载任务
     * @param downloadId 下载任务的唯一标识
     */
    suspend fun pause(downloadId: String)

    /**
     * 恢复下载任务
     * @param downloadId 下载任务的唯一标识
     */
    suspend fun resume(downloadId: String)

    /**
     * 重新下载任务
     * @param downloadId 下载任务的唯一标识
     */
    @Throws(TaskNotFoundException::class)
    suspend fun restart(downloadId: String)

    /**
     * 取消下载任务
     * @param downloadId 下载任务的唯一标识
     */
    @Throws(TaskNotFoundException::class)
    suspend fun cancel(downloadId: String)

    /**
     * 获取下载进度
     * @param downloadId 下载任务的唯一标识
     * @return 下载进度
     */
    @Throws(TaskNotFoundException::class)
    fun getProgress(downloadId: String): Double

    /**
     * 获取下载速度
     * @param downloadId 下载任务的唯一标识
     * @return 下载速度
     */
    @Throws(TaskNotFoundException::class)
    fun getSpeed(downloadId: String): Long

    /**
     * 获取下载状态
     * @param downloadId 下载任务的唯一标识
     * @return 下载状态
     */
    @Throws(TaskNotFoundException::class)
    fun getStatus(downloadId: String): Int

    /**
     * 获取所有正在下载的任务
     */
    fun getAllDownloadingTask(): Map<String, DownloadIPCBean>

    /**
     * 根据下载任务唯一标识获取[DownloadIPCBean]
     * @param downloadId 下载任务的唯一标识
     */
    fun getDownloadTaskByDownloadId(downloadId: String): DownloadIPCBean?

    /**
     * 是否正在下载
     * @param downloadId 下载任务的唯一标识
     * @return boolean 是否正在下载
     */
    @Throws(TaskNotFoundException::class)
    fun isDownloading(downloadId: String): Boolean

    /**
     * 是否有下载任务
     * @return boolean 是否有下载任务
     */
    fun hasDownloadTasks(): Boolean

    /**
     * 是否有指定下载任务
     * @param downloadId 下载任务的唯一标识
     * @return boolean 是否有指定下载任务
     */
    fun hasDownloadTask(downloadId: String): Boolean

    /**
     * 是否完成下载
     * @param downloadId 下载任务的唯一标识
     * @return boolean 是否完成下载
     */
    @Throws(TaskNotFoundException::class)
    suspend fun isFinished(downloadId: String): Boolean?

    /**
     * 暂停所有下载任务
     */
    suspend fun pauseAll()

    /**
     * 恢复所有下载任务
     */
    suspend fun resumeAll()

    /**
     * 重新下载全部任务
     */
    suspend fun restartAll()

    /**
     * 取消所有下载任务
     */
    suspend fun cancelAll()

    /**
     * 重新下载失败任务
     */
    suspend fun restartFailureTasks()

    /**
     * 只暂停仅限Wifi环境下的任务
     */
    suspend fun pauseOnlyWifiTasks()

    /**
     * 销毁资源
     */
    fun onDestroy()

    /**
     * Holds the one shared DownloadApiImpl behind get().
     */
    companion object {
        const val DOWNLOAD = 90
        // Built on first get() with the application context, so ModuleSharedComponents.appContext
        // must be set before then. By default, lazy is synchronized, so concurrent first calls
        // still create one instance.
        private val downloadApi: DownloadApiImpl by lazy {
            val context = ModuleSharedComponents.appContext
            DownloadApiImpl(context)
        }

        // @JvmStatic lets Java call IDownloadApi.get() without going through Companion.
        @JvmStatic
        fun get(): IDownloadApi = downloadApi
    }
}
