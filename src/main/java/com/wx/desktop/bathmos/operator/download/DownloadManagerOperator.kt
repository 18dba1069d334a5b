/*
 * Handles the web page's download-manager call by reading an integer "type" from the arguments and
 * running one of four actions on the shared download API: query, pause all, resume listed ids, or
 * resume all. The query runs on the calling thread and turns the download API's task map into a
 * JSON list of role id and download id pairs. The other three actions run in this instance's IO
 * coroutine scope. They report success even when the download API throws.
 */
package com.wx.desktop.bathmos.operator.download

import android.text.TextUtils
import androidx.annotation.Keep
import com.misadex.download.IDownloadApi
import com.misadex.download.data.DownloadIPCBean
import com.misadex.download.data.entity.ExtraBizInfo
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.GsonUtil2
import unnamed.JsApiOperator

/**
 * 网页VV下载
 */
@JsApi(product = "ipspace", method = "downloadManager")
@SecurityExecutor(score = 90)
@Keep
class DownloadManagerOperator : JsApiOperator() {

    companion object {
        private const val TAG = "DownloadManagerOperator"
        /**
         * 查询所有下载中的任务
         */
        private const val QUERY_ALL_DOWNLOADING_TASK = 1

        /**
         * 恢复下载指定下载任务
         */
        private const val RESUME_DOWNLOADING_BY_TASK = 2

        /**
         * 暂停所有下载中的任务
         */
        private const val PAUSE_ALL_DOWNLOADING_TASK = 3

        /**
         * 恢复所有下载中的任务
         */
        private const val RESUME_ALL_DOWNLOADING_TASK = 4

    }

    /**
     * Scope on the IO dispatcher, created once per operator instance; the pause and resume actions
     * launch here, so their callbacks fire from a background thread after handleJsApi has
     * returned.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    override fun handleJsApi(
        fragment: IJsApiFragment,
        apiArguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        ModuleSharedComponents.logger.i(TAG, "downloadManagerExecutor arguments = $apiArguments")
        // A missing type defaults to 0, which matches no constant and falls to the else branch.
        val type = apiArguments.getInt("type", 0)
        when (type) {
            // The query has no try/catch, so an exception from the download API propagates to the
            // caller of handleJsApi instead of reaching the callback.
            QUERY_ALL_DOWNLOADING_TASK -> {
                val jsonObject: JSONObject? = createDownloadTaskJson()
                // A null result means there are no downloading tasks, and success is then reported
                // with no payload.
                jsonObject?.let {
                    callback.success(jsonObject)
                } ?: callback.success()
            }
            PAUSE_ALL_DOWNLOADING_TASK -> {
                ioScope.launch {
                    // Errors from getting the API or from pauseAll are only logged; success is
                    // still reported afterwards.
                    try {
                        val downloadApi = IDownloadApi.get()
                        downloadApi.pauseAll()
                    } catch (e: Throwable) {
                        ModuleSharedComponents.logger.w(TAG, "pauseAll() err.", e)
                    }
                    callback.success()
                }
            }
            RESUME_DOWNLOADING_BY_TASK -> {
                ioScope.launch {
                    // An absent downloadIds argument reads as an empty string, which
                    // resumeDownloadByTask rejects with code -1.
                    val downloadIds = apiArguments.getString("downloadIds", "")
                    resumeDownloadByTask(downloadIds, callback)
                }
            }
            RESUME_ALL_DOWNLOADING_TASK -> {
                ioScope.launch {
                    try {
                        val downloadApi = IDownloadApi.get()
                        downloadApi.resumeAll()
                    } catch (e: Throwable) {
                        ModuleSharedComponents.logger.w(TAG, "resumeAll() err.", e)
                    }
                    callback.success()
                }
            }
            else -> {
                // This branch never calls the callback, so the page gets no answer for an unknown
                // type.
                ModuleSharedComponents.logger.i(TAG, "无对应的type实现")
            }
        }
    }

    /**
     * 恢复指定下载任务
     * @param downloadIds 下载任务id
     * @param callback 回调
     */
    private suspend fun resumeDownloadByTask(downloadIds: String, callback: IJsApiCallback?) {
        if (TextUtils.isEmpty(downloadIds)) {
            callback?.fail(-1,"downloadId为空，无法做恢复下载")
            return
        }
        // The ids are split on commas, for example "12,34" gives "12" and "34"; "12,,34" also
        // yields an empty id, which is passed to resume unchanged.
        val ids: List<String> = downloadIds.split(",")
        if (ids.isEmpty()) {
            callback?.fail(-2,"拆分downloadIds为空，恢复下载失败")
            return
        }
        // Each id is resumed on its own, so one failure is logged and the loop goes on; success is
        // reported once after all ids are tried.
        for (downloadId in ids) {
            try {
                val downloadApi = IDownloadApi.get()
                downloadApi.resume(downloadId)
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.w(TAG, "resume() err. downloadId:$downloadId", e)
            }
        }
        callback?.success()
    }

    /**
     * 获取所有下载中的任务。数据结构如下：
     * {
     *  "data":[
     *          {
     *           "roleId":3,
     *           "downloadId":"3422605"
     *         }
     *        ]
     * }
     */
    private fun createDownloadTaskJson(): JSONObject? {
        val allDownloadingTask = getAllDownloadingTask()
        // An empty task list returns null rather than an empty data array.
        if (allDownloadingTask.isNotEmpty()){
            var roleId: Int
            val jsonArray = JSONArray()
            for (entry in allDownloadingTask) {
                val json = JSONObject()
                // Extra info is parsed from JSON only when the string is non-empty; with no info
                // or no roleId the entry gets -1, e.g. {"roleId":-1,"downloadId":"3422605"}.
                val extraInfo = if (!TextUtils.isEmpty(entry.extrasBizInfo))
                    GsonUtil2.StringToObject(entry.extrasBizInfo, ExtraBizInfo::class.java) else null
                roleId = extraInfo?.roleId ?: -1
                json.put("roleId", roleId)
                json.put("downloadId", entry.downloadId)
                jsonArray.put(json)
            }
            val resultJson = JSONObject()
            resultJson.put("data", jsonArray)
            return resultJson
        } else {
            return null
        }
    }

    private fun getAllDownloadingTask(): List<DownloadIPCBean> {
        val allDownloadingTask = mutableListOf<DownloadIPCBean>()
        val downloadApi = IDownloadApi.get()

        // Only the map's values are used; the keys are ignored.
        val map = downloadApi.getAllDownloadingTask()

        // A null or empty map yields an empty list, and null values are skipped.
        if (!map.isNullOrEmpty()) {
            for (downloadTask in map) {
                if (downloadTask.value != null) allDownloadingTask.add(downloadTask.value)
            }
        }

        return allDownloadingTask
    }
}
