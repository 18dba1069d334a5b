/*
 * Exposes a plugin service as one singleton that asks a remote API for the newest plugin versions,
 * downloads them through a shared DownloadManager and reads what is stored locally. Init must run
 * first, because every other method reads ConfigManager, NetworkManager or the download manager
 * that init sets up. A query fills in local versions, sends one request on asyncCall and hands a
 * typed result list to the callback. Download entry points query first, then pass each result to
 * downloadPlugin, which picks a task class by plugin type or reports the result code to the
 * listener. Task control methods forward task ids straight to DownloadManager.
 */
package com.hihonor.hm.plugin.service

import android.content.Context
import android.os.Environment
import com.google.gson.reflect.TypeToken
import com.hihonor.hm.filedownload.DownloadManager
import com.hihonor.hm.filetransferapi.util.network.NetType
import com.hihonor.hm.plugin.service.async.ErrorResponse
import com.hihonor.hm.plugin.service.async.PluginServiceReqCallback
import com.hihonor.hm.plugin.service.async.TaskIdCallback
import com.hihonor.hm.plugin.service.bean.GetLatestPluginVersionReq
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionReqInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.bean.toDirectPluginInfo
import com.hihonor.hm.plugin.service.bean.toUpdatePluginInfo
import com.hihonor.hm.plugin.service.download.DownloadPluginListener
import com.hihonor.hm.plugin.service.download.DownloadPluginTask
import com.hihonor.hm.plugin.service.download.DownloadUpdatePluginTask
import com.hihonor.hm.plugin.service.download.EnhancedDownloadPluginListener
import com.hihonor.hm.plugin.service.download.TotalProgressManager
import com.hihonor.hm.plugin.service.enums.PluginType
import com.hihonor.hm.plugin.service.ktx.asyncCall
import com.hihonor.hm.plugin.service.ktx.gsonInstance
import com.hihonor.hm.plugin.service.log.PSLogger
import com.hihonor.hm.plugin.service.network.NetworkManager
import com.hihonor.hm.plugin.service.storage.StoragePluginFetcher
import com.hihonor.hm.plugin.service.utils.SharedPreferencesUtils
import unnamed.ChunkConfig
import unnamed.DownloadInfo
import unnamed.EnhancedDownloadListener
import unnamed.StorageDirs
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

@Suppress("unused")
object PluginService {
    /**
     * Taken from the singleton's class, so log lines are tagged with its simple name.
     */
    val TAG: String = this::class.java.simpleName

    // 初始化PluginService
    // 可根据传入config，做相关自动初始化
    @JvmStatic
    fun init(context: Context, config: PluginServiceConfig) {
        // ConfigManager goes first because the logger switch and the three init steps after it all
        // read values it stores.
        ConfigManager.init(context, config)
        PSLogger.setEnabled(ConfigManager.logEnabled)
        initSP(context)
        initNetworkManager(context)
        initDownloadManager(context)
    }

    // 查询插件最新版本，出现异常时回调onFailed
    @JvmStatic
    @JvmOverloads
    fun getLatestPluginVersion(
        pluginVersionInfoList: List<PluginVersionReqInfo>,
        callback: PluginServiceReqCallback<List<PluginVersionResultDTO<PluginInfo>>>? = null,
        platformName: String = ConfigManager.platform,
        country: String = ConfigManager.country ?: "",
        language: String? = ConfigManager.language,
        osType: Int = ConfigManager.osType.value,
        osVersion: String = ConfigManager.osVersion,
        currentAppVersionCode: Long = ConfigManager.currentAppVersionCode,
        rnNativeApiLevel: Long? = ConfigManager.rnNativeApiLevel,
        customerRuleMatchInfo: ConcurrentMap<String, String>?
            = ConfigManager.customerRuleMatchInfo
    ) {
        // The first lambda is the error handler given to asyncCall and the second is the work, so
        // a failure inside the work is reported to the callback and logged.
        asyncCall(
            { error ->
                callback?.onFailed(error)
                PSLogger.e(TAG, "getLatestPluginVersion onFailed: $error")
            }, {
            // Any entry without a current version gets the locally stored one; the caller's
            // request objects are changed in place before the request is built.
            pluginVersionInfoList.forEach {
                if (it.currentPluginVersionNO == null) {
                    it.currentPluginVersionNO =
                        StoragePluginFetcher.getLocalPluginVersion(it.pluginNO)
                }
            }
            val req = GetLatestPluginVersionReq(
                platformName,
                country,
                language,
                osType,
                osVersion,
                currentAppVersionCode,
                rnNativeApiLevel,
                pluginVersionInfoList,
                customerRuleMatchInfo
            )
            // With no apiService the callback gets an unknown-error response and no request is
            // sent.
            if (NetworkManager.apiService == null) {
                callback?.onFailed(ErrorResponse.buildUnknownError("getLatestPluginVersion onFailed: apiService is not init"))
                PSLogger.e(TAG, "getLatestPluginVersion onFailed: apiService is not init")
            } else {
                val list = NetworkManager.apiService!!.getLatestPluginVersion(req)
                val resultListType =
                    object : TypeToken<List<PluginVersionResultDTO<PluginInfo>>>() {}.type
                // The response is written to JSON and read back with the TypeToken type, so the
                // callback receives a list typed as PluginVersionResultDTO<PluginInfo>; the same
                // string is what gets logged.
                val encodeStr = gsonInstance.toJson(list)
                PSLogger.d(TAG, "getLatestPluginVersion onSuccess: $encodeStr")
                val listResult: List<PluginVersionResultDTO<PluginInfo>> =
                    gsonInstance.fromJson(encodeStr, resultListType)
                callback?.onSuccess(listResult)
            }
        })
    }

    // 根据pluginId请求最新版本的插件信息
    @JvmStatic
    @JvmOverloads
    fun getLatestPluginVersionById(
        pluginId: String,
        callback: PluginServiceReqCallback<PluginVersionResultDTO<PluginInfo>>? = null
    ) {
        // Wraps the single id in a one-element list and passes the first element of the result on;
        // a null result reaches the callback as null.
        getLatestPluginVersionByIdList(listOf(pluginId), object :
            PluginServiceReqCallback<List<PluginVersionResultDTO<PluginInfo>>> {
            override fun onSuccess(data: List<PluginVersionResultDTO<PluginInfo>>?) {
                callback?.onSuccess(data?.get(0))
            }

            override fun onFailed(error: ErrorResponse) {
                callback?.onFailed(error)
            }
        })
    }

    // 根据pluginIdList请求最新版本的插件信息
    @JvmStatic
    @JvmOverloads
    fun getLatestPluginVersionByIdList(
        pluginIdList: List<String>,
        callback: PluginServiceReqCallback<List<PluginVersionResultDTO<PluginInfo>>>? = null
    ) {
        // Each id is paired with its local version here, so the null check in
        // getLatestPluginVersion finds nothing left to fill unless the local lookup returned null.
        getLatestPluginVersion(pluginIdList.map { pluginId ->
            PluginVersionReqInfo(pluginId, StoragePluginFetcher.getLocalPluginVersion(pluginId))
        }, callback)
    }

    @JvmStatic
    @JvmOverloads
    fun downloadPluginById(
        pluginId: String,
        listener: DownloadPluginListener? = null,
        taskIdCallback: TaskIdCallback? = null
    ) {
        // Same path as the list form, so taskIdCallback gets a map with at most this one plugin.
        downloadPluginByIdList(listOf(pluginId), listener, taskIdCallback)
    }

    @JvmStatic
    @JvmOverloads
    fun downloadPluginByIdList(
        pluginIdList: List<String>,
        listener: DownloadPluginListener? = null,
        taskIdCallback: TaskIdCallback? = null
    ) {
        getLatestPluginVersionByIdList(pluginIdList, object :
            PluginServiceReqCallback<List<PluginVersionResultDTO<PluginInfo>>> {
            override fun onSuccess(data: List<PluginVersionResultDTO<PluginInfo>>?) {
                if (data == null) {
                    // A null result is reported with no DownloadInfo, and taskIdCallback is not
                    // called.
                    listener?.onError(
                        null, Throwable("plugin version result from plugin market is null")
                    )
                } else {
                    // 初始化进度管理器
                    if (ConfigManager.enhancedFeaturesEnabled) {
                        // Only an EnhancedDownloadPluginListener gets a total-progress manager;
                        // any other listener type skips this step.
                        when (listener) {
                            is EnhancedDownloadPluginListener -> {
                                TotalProgressManager.createTotalProgressManager(listener)
                            }
                        }
                    }
                    // Keyed by plugin number, so two results with the same number leave only the
                    // last pair in the map.
                    val taskIdMap = ConcurrentHashMap<String, Pair<String, Long>>()
                    for (pluginInfo in data) {
                        // Only code 20 is passed on to download; every other code goes to onError
                        // with no DownloadInfo. downloadPlugin can still turn a 20 into 10 when
                        // the local copy already matches.
                        if (pluginInfo.resultCode == 20) {
                            val taskIdPair = downloadPlugin(pluginInfo, listener)
                            if (pluginInfo.pluginNO != null && taskIdPair != null) {
                                taskIdMap[pluginInfo.pluginNO!!] = taskIdPair
                            }
                        } else {
                            listener?.onError(
                                null,
                                Throwable("${pluginInfo.pluginNO} return invalid plugin")
                            )
                        }
                    }
                    // Called once after the loop, even when no plugin started and the map is
                    // empty.
                    taskIdCallback?.onTaskId(taskIdMap)
                }
            }

            // A failed version query reaches the listener as onError with no DownloadInfo, and
            // taskIdCallback is not called.
            override fun onFailed(error: ErrorResponse) {
                listener?.onError(
                    null, Throwable(error.toString())
                )
            }
        })
    }

    @JvmStatic
    @JvmOverloads
    fun downloadPlugin(
        pluginInfo: PluginVersionResultDTO<PluginInfo>, listener: DownloadPluginListener? = null
    ): Pair<String, Long>? {
        // Only the task branches return a pair; every other path reaches the final return with
        // this null.
        val taskId: Pair<String, Long>? = null
        PSLogger.d(TAG, "request download plugin:${pluginInfo.resultCode}")
        // Throws if pluginNO is null, so callers must pass results that carry a plugin number.
        val localPluginInfo = getLocalPluginInfo(pluginInfo.pluginNO!!)
        PSLogger.d(TAG, "localPluginInfo plugin:${localPluginInfo}")
        if (localPluginInfo != null) {
            // When the stored version equals the one in the result, the passed DTO's resultCode is
            // changed to 10, so the caller's object no longer shows 20 and the 10 branch runs.
            // Example: local 1.2.0 and result 1.2.0 give 10 and no download.
            if (getLocalPluginVersion(pluginInfo.pluginNO!!) == getPluginVersion(pluginInfo)) {
                PSLogger.d(TAG, "local has existed plugin:${localPluginInfo.pluginNO}")
                pluginInfo.resultCode = 10
            }
        }
        when (val resultCode = pluginInfo.resultCode) {
            20 -> {
                // A pluginType that matches none of these branches leaves the when without a task
                // or listener call, so null is returned.
                when (pluginInfo.pluginType) {
                    PluginType.APK.value, PluginType.H5.value -> {
                        // APK goes through toUpdatePluginInfo and H5 through toDirectPluginInfo,
                        // both run by DownloadPluginTask.
                        if (pluginInfo.pluginType == PluginType.APK.value) {
                            return DownloadPluginTask(
                                pluginInfo.toUpdatePluginInfo(), listener
                            ).startDownload()
                        } else if (pluginInfo.pluginType == PluginType.H5.value) {
                            return DownloadPluginTask(
                                pluginInfo.toDirectPluginInfo(), listener
                            ).startDownload()
                        }
                    }

                    // PROTOCOL and RN use DownloadUpdatePluginTask, also built from the update
                    // form of the info.
                    PluginType.PROTOCOL.value, PluginType.RN.value -> {
                        return DownloadUpdatePluginTask(
                            pluginInfo.toUpdatePluginInfo(), listener
                        ).startDownload()
                    }
                }
            }

            10 -> {
                // The DownloadInfo carries the local file path, so a listener can find the copy
                // already on disk; the path is null when none is stored.
                val downloadInfo = DownloadInfo()
                downloadInfo.setFilePath(getPluginAbsPath(pluginInfo.pluginNO!!))
                val errorCodeMsg = "插件已是最新版本，无需再次下载"
                listener?.onError(
                    downloadInfo, Throwable(
                        "${pluginInfo.pluginNO} return invalid plugin reason: $errorCodeMsg"
                    )
                )
            }

            30 -> {
                val errorCodeMsg = "版本号过低，请输入更高版本号"
                // Codes 30, 40, 41 and any other code all report an empty DownloadInfo with a
                // message naming the plugin number and reason.
                listener?.onError(
                    DownloadInfo(), Throwable(
                        "${pluginInfo.pluginNO} return invalid plugin reason: $errorCodeMsg"
                    )
                )
            }

            40 -> {
                val errorCodeMsg = "未找到适配的插件，请检查该插件是" +
                    "否已正式发布或者您在白名单中或者版本号是否过高"
                listener?.onError(
                    DownloadInfo(), Throwable(
                        "${pluginInfo.pluginNO} return invalid plugin reason: $errorCodeMsg"
                    )
                )
            }

            41 -> {
                val errorCodeMsg = "适配APP版本的插件已经下架，不在提供下载支持(保留，未启用"
                listener?.onError(
                    DownloadInfo(), Throwable(
                        "${pluginInfo.pluginNO} return invalid plugin reason: $errorCodeMsg"
                    )
                )
            }

            else -> {
                // Any code not handled above, e.g. 50, is reported with the number in the message.
                val errorCodeMsg = "插件无法下载：错误码$resultCode"
                listener?.onError(
                    DownloadInfo(), Throwable(
                        "${pluginInfo.pluginNO} return invalid plugin reason: $errorCodeMsg"
                    )
                )
            }
        }
        return taskId
    }

    @JvmStatic
    @JvmOverloads
    fun downloadPlugin(
        pluginInfoList: List<PluginVersionResultDTO<PluginInfo>>,
        listener: DownloadPluginListener? = null
    ) {
        // Same as downloadPlugins, but the task-id map it returns is dropped.
        downloadPlugins(pluginInfoList, listener)
    }

    @JvmStatic
    @JvmOverloads
    fun downloadPlugins(
        pluginInfoList: List<PluginVersionResultDTO<PluginInfo>>,
        listener: DownloadPluginListener? = null
    ): ConcurrentHashMap<String, Pair<String, Long>> {

        // 初始化总进度管理器
        if (ConfigManager.enhancedFeaturesEnabled) {
            when (listener) {
                is EnhancedDownloadPluginListener -> {
                    // Unlike downloadPluginByIdList, an existing manager for this groupId is kept,
                    // so repeated calls with one group share a single total.
                    if (!TotalProgressManager.map.containsKey(listener.groupId())) {
                        TotalProgressManager.createTotalProgressManager(listener)
                    }
                }
            }
        }
        val taskIdMap = ConcurrentHashMap<String, Pair<String, Long>>()
        // Each result is handled on its own, so an error on one plugin does not stop the rest of
        // the list.
        for (pluginInfo in pluginInfoList) {
            val taskId = downloadPlugin(pluginInfo, listener)
            if (pluginInfo.pluginNO != null && taskId != null) {
                taskIdMap[pluginInfo.pluginNO!!] = taskId
            }
        }

        return taskIdMap
    }

    @JvmStatic
    fun startAllDownloadTask() {
        DownloadManager.getInstance().startAllDownloadTask()
    }

    @JvmStatic
    fun startDownloadTask(taskIds: List<String>) {
        // Ids are forwarded one by one in list order; an empty list does nothing.
        taskIds.forEach {
            DownloadManager.getInstance().startDownloadTask(it)
        }
    }

    @JvmStatic
    fun pauseAllDownloadTask() {
        // Pausing maps to the manager's stop calls; startAllDownloadTask or startDownloadTask
        // resumes them.
        DownloadManager.getInstance().stopAllDownloadTask()
    }

    @JvmStatic
    fun pauseDownloadTask(taskIds: List<String>) {
        taskIds.forEach {
            DownloadManager.getInstance().stopDownloadTask(it)
        }
    }

    @JvmStatic
    fun removeDownloadTask(taskIds: List<String>) {
        taskIds.forEach {
            // Each task is deleted before its listener is removed, so both happen for every id.
            DownloadManager.getInstance().deleteDownloadTask(it, false)
            DownloadManager.getInstance().removeDownLoadListenerByTaskId(it)
        }
    }

    @JvmStatic
    fun clearAllDownloadTask() {
        // Also clears every total-progress manager, so group totals built earlier are gone after
        // this.
        DownloadManager.getInstance().deleteAllDownloadTask(false)
        DownloadManager.getInstance().removeAllDownLoadListener()
        TotalProgressManager.clear()
    }

    @JvmStatic
    fun getLocalPluginInfo(pluginId: String): PluginVersionResultDTO<out PluginInfo>? {
        // Reads stored data only; no network request is made.
        return StoragePluginFetcher.getLocalPluginInfo(pluginId)
    }

    @JvmStatic
    fun getLocalPluginVersion(pluginId: String): String? {
        return StoragePluginFetcher.getLocalPluginVersion(pluginId)
    }

    @JvmStatic
    fun getPluginAbsPath(pluginId: String): String? {
        return StoragePluginFetcher.getLocalPluginAbsPath(pluginId)
    }

    @JvmStatic
    fun getPluginRootPath(): String? {
        // Returns whatever root path ConfigManager holds, which is null-typed when none is set.
        return ConfigManager.rootPath
    }

    // 懒加载初始化下载服务能力
    private val downloadManager: DownloadManager by lazy {
        DownloadManager.getInstance()
    }

    private fun initDownloadManager(context: Context) {
        // Downloads are set to Wi-Fi only, resumable, and redone if already complete; executor,
        // enhanced features and chunking come from the config. The trailing lambda is an empty
        // callback.
        downloadManager.init(
            context, ChunkConfig.Builder()
                .setWifiOnlyEnabled(true)
                .setBreakpointEnabled(true)
                .setReDownloadIfCompleted(true)
                .setTaskExecutor(
                    ConfigManager.taskExecutor
                )
                .setEnableEnhancedFeatures(
                    ConfigManager.enhancedFeaturesEnabled
                )
                .setEnableChunkedDownload(
                    ConfigManager.enableChunkedDownload
                )
                .setChunkStrategyType(
                    ConfigManager.chunkStrategyType
                )
                .build()
        ) { }
        // Enhanced features are set on the manager here as well as in the ChunkConfig above.
        downloadManager.setEnableEnhancedFeatures(
            ConfigManager.enhancedFeaturesEnabled
        )

        // 如果启用进度优化，那就添加全局进度计算监听
        if (ConfigManager.enhancedFeaturesEnabled && ConfigManager.totalDownloadPluginListener != null) {
            downloadManager.setEnhancedDownloadListener(
                object : EnhancedDownloadListener {
                    override fun onTotalProgress(
                        totalSize: Long,
                        downloaded: Long,
                        progress: Int
                    ) {
                        // 空实现
                    }

                    override fun onStart(downLoadInfo: DownloadInfo?) {
                        // 空实现
                    }

                    override fun onStop(downLoadInfo: DownloadInfo?) {
                        // 空实现
                    }

                    override fun onProgress(downLoadInfo: DownloadInfo?) {
                        // 空实现
                    }

                    override fun onSuccess(downLoadInfo: DownloadInfo?) {
                        // 空实现
                    }

                    override fun onError(downLoadInfo: DownloadInfo?, throwable: Throwable?) {
                        // 空实现
                    }

                    override fun onFail(
                        downloadInfo: DownloadInfo?,
                        errorCode: Int,
                        errorMsg: String?
                    ) {
                        // 空实现
                    }

                    // Returns null for the task id.
                    override fun getTaskId(): String? = null

                    override fun onNetworkChanged(
                        fromNetType: NetType?,
                        toNetType: NetType?,
                        isInterrupted: Boolean
                    ) {
                        // The only callback that does anything: network changes are forwarded to
                        // the configured total listener, read again on each call.
                        ConfigManager.totalDownloadPluginListener?.onNetworkChanged(
                            fromNetType, toNetType, isInterrupted
                        )
                    }
                }
            )
        }
        // Storage dirs are set from the context after the manager is configured and before the
        // permission check.
        StorageDirs.setExternalFilesDir(context)
        checkPermission(context)
    }

    private fun initNetworkManager(context: Context) {
        // Uses the configured environment, so apiService is only usable after this has run.
        NetworkManager.init(context, ConfigManager.env)
    }

    private fun initSP(context: Context) {
        // Must run before any local lookup that reads preferences, which is why init calls it
        // before the network and download steps.
        SharedPreferencesUtils.init(context)
        PSLogger.d(TAG, "init SharedPreferencesUtils")
    }

    private fun getPluginVersion(pluginInfo: PluginVersionResultDTO<PluginInfo>): String? {
        // Gives the version string compared against the local one in downloadPlugin.
        return StoragePluginFetcher.getPluginVersion(pluginInfo)
    }

    private fun checkPermission(context: Context) {
        // Only logs when all-files access is missing; init carries on either way.
        if (!Environment.isExternalStorageManager()) {
            PSLogger.e(TAG, "No MANAGE_EXTERNAL_STORAGE permission")
        }
    }
}
