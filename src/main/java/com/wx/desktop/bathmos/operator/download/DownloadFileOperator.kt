/*
 * Handles a web page's downloadFile call by turning each downloadFileList entry into a
 * DownloadItem whose paths must stay inside the app's external files directory, then enqueuing
 * every item with the download API on the app's IO scope. Per-file download events are forwarded
 * by id into a MultiDownloadHelper built with a MyMultiDownloadListener. The listener reaches the
 * page only through a weak fragment reference from a JsFragmentHolder, and it skips JS calls once
 * the fragment is gone or its activity is destroyed. With autoUnzip set, a finished download goes
 * on either to an IPC theme analysis (task ids containing "hThemeID_") or to unzipping by the
 * silent downloader. For the custom biz type each JS callback receives one toEncode'd JSON string;
 * other types receive plain positional string arguments.
 */
package com.wx.desktop.bathmos.operator.download

import android.app.Activity
import android.text.TextUtils
import androidx.annotation.Keep
import com.misadex.download.IDownloadApi
import com.misadex.download.data.DownloadError
import com.misadex.download.data.DownloadRequest
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.bathmos.model.DownloadItem
import com.wx.desktop.common.bean.PublicTemporary
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.httpapi.model.ThemeAnalysisResult
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.desktop.core.web.callJsMethod
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import unnamed.GsonUtil2 as GsonUtil
import unnamed.JsApiOperator
import unnamed.NetworkUtils
import unnamed.SendEventHelper
import unnamed.SpUtils
import unnamed.toEncode

@SecurityExecutor(score = 90)
@JsApi(method = "downloadFile", product = "ipspace")
@Keep
class DownloadFileOperator : JsApiOperator() {

    /**
     * Used for the operator's own log lines; the nested listener logs under its own TAG instead.
     */
    private val logTag = "DownloadFileOperator"

    companion object {
        const val TAG = "DownloadFileExecutor"

        /**
         * Appends endPath to the external files directory, adding a separator only when endPath
         * lacks a leading "/": "a/b.zip" and "/a/b.zip" both become "<dir>/a/b.zip". The returned
         * path is the joined form, not the canonical one. The directory must exist, because the !!
         * throws otherwise; handleJsApi checks this before any item is built.
         */
        fun getFileAbsolutePath(endPath: String): String {
            val externalFilesDir = ContextUtil.getContext().getExternalFilesDir(null)
            var absolutePath = externalFilesDir!!.absolutePath
            absolutePath = if (endPath.startsWith("/")) {
                absolutePath + endPath
            } else {
                absolutePath + File.separator + endPath
            }
            // Canonical paths resolve ".", ".." and symlinks, so the comparison below is made on
            // real locations: "../x" resolves to the directory's parent and is rejected.
            val basePath = externalFilesDir.canonicalPath
            val targetPath = File(absolutePath).canonicalPath
            // Accepts the base directory itself or anything under base plus a separator; the
            // separator stops a sibling such as "<dir>2" from passing a bare prefix test. The
            // IllegalArgumentException reaches the page through the catch in handleJsApi.
            if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
                throw IllegalArgumentException("path is outside the files directory: $endPath")
            }
            return absolutePath
        }

        // The custom biz type expects a single encoded JSON argument in js callbacks
        fun isBizCustomType(bizType: String): Boolean {
            // Exact, case-sensitive comparison; every branch in this file that picks a JS argument
            // format goes through it.
            return bizType == "biz_type_a"
        }
    }

    /**
     * Holds one downloadFile call's arguments and turns the helper's outcomes into JS callbacks.
     * setFragmentHolder must run before any event arrives; without a holder every callback finds
     * no fragment and returns, although an autoUnzip success still runs the unzip step.
     */
    class MyMultiDownloadListener(
        private val autoUnzipFile: Boolean,
        private val taskId: String,
        private val downloadItems: List<DownloadItem>,
        private val bizType: String,
        private val apiArguments: JsApiObject
    ) : MultiDownloadHelper.MultiDownloadListener {

        /**
         * Instance-level tag, so the listener's logs are told apart from the operator's logTag.
         */
        val TAG = "DownloadFileOperator:MyDownloadListener"
        /**
         * Highest progress already sent to the page. It is reset to 0 on success and on failure,
         * so a later run starts reporting from scratch.
         */
        private var lastProgress: Int = 0
        /**
         * Supplies the weak fragment reference; it is read again at each callback, so a page that
         * has closed is seen at that moment.
         */
        private var jsFragmentHolder: JsFragmentHolder? = null

        fun getFragmentHolder(): JsFragmentHolder? {
            return jsFragmentHolder
        }

        fun setFragmentHolder(jsFragmentHolder: JsFragmentHolder) {
            this.jsFragmentHolder = jsFragmentHolder
        }

        /**
         * With autoUnzip the page never gets onDownloadComplete: unzipFile reports onUnzipComplete
         * or onUnzipFailure instead. Without it, the page gets onDownloadComplete, and non-custom
         * types also run PublicTemporary().updateConfig() after that call.
         */
        override fun onSuccess() {
            ModuleSharedComponents.logger.i(TAG, "onSuccess called. taskId:$taskId")
            lastProgress = 0
            val hosterHolder = jsFragmentHolder
            val fragment = hosterHolder?.getJsApiFragment()?.get()
            if (autoUnzipFile) {
                unzipFile(downloadItems, jsFragmentHolder?.getJsApiFragment(), bizType, taskId, apiArguments)
            } else {
                // Null here means the weak reference was cleared or no holder was set.
                if (fragment == null) {
                    ModuleSharedComponents.logger.i(TAG, "onSuccess() but fragment has gc")
                    return
                }
                val activity: Activity? = fragment.activity
                if (activity?.isDestroyed == true) {
                    ModuleSharedComponents.logger.i(TAG, "解压文件结束: activity已销毁")
                    return
                }
                if (fragment.activity != null && fragment.activity?.isDestroyed == false) {
                    if (isBizCustomType(bizType)) {
                        val dataJson = JSONObject()
                        dataJson.put("taskId", taskId)
                        fragment.callJsMethod("onDownloadComplete", dataJson.toString().toEncode())
                    } else {
                        fragment.callJsMethod("onDownloadComplete", taskId)
                        PublicTemporary().updateConfig()
                    }

                }
            }
        }

        /**
         * Chooses between theme analysis and plain unzipping from the task id alone. Every reply
         * re-reads jsApiRef, because the page may close while work runs; only a destroyed activity
         * stops the reply, and a cleared fragment just turns the fragment?.let calls into no-ops.
         */
        private fun unzipFile(downloadItems: List<DownloadItem>, jsApiRef: WeakReference<IJsApiFragment>?, bizType: String, taskId: String, apiArguments: JsApiObject) {

                // Plain substring test, so "x_hThemeID_7" also counts as a theme task.
                val hasTheme = taskId.contains("hThemeID_")
                if (hasTheme) {
                    val firstItem = downloadItems.firstOrNull()
                    val extraJsonObj = firstItem?.extraJsonObj
                    // Only the first item's themeHitopId is read. create always stores that key (0
                    // when absent), so optInt > 0 separates real ids from missing ones.
                    if (firstItem != null && extraJsonObj != null && extraJsonObj.optInt("themeHitopId", 0) > 0) {
                        val themeHitopId = extraJsonObj.optInt("themeHitopId")
                        // Theme packages are analysed over IPC instead of being unzipped here
                        ContextUtil.getApp().ioScope.launch {
                            // The request body carries the theme id and the first item's saved
                            // file path, e.g. {"id":42,"path":"<dir>/t.zip"}.
                            try {
                                val jsonDataString = JSONObject().apply {
                                    put("id", themeHitopId)
                                    put("path", firstItem.savePath)
                                }.toString()
                                // blockingGet holds this IO coroutine's thread until the IPC reply
                                // arrives. A reply that isn't a String fails the cast and, like
                                // any error in this block, ends in the catch below.
                                val result = ContextUtil.getApp().ipcClient.requestSingle(
                                    5,
                                    -22,
                                    jsonDataString
                                ).blockingGet() as String
                                val fragment = jsApiRef?.get()
                                val activity: Activity? = fragment?.activity
                                if (activity?.isDestroyed == true) {
                                    ModuleSharedComponents.logger.i(TAG, "主题解析接口完成,回调h5时: activity已销毁")
                                    return@launch
                                }
                                // The reply is parsed as JSON and its "result" field is parsed
                                // again by Gson; if Gson yields null, a default
                                // ThemeAnalysisResult stands in.
                                val tempResult = GsonUtil.StringToObject(
                                    JSONObject(result).optString("result"),
                                    ThemeAnalysisResult::class.java
                                ) ?: ThemeAnalysisResult()
                                ModuleSharedComponents.logger.i(
                                    TAG,
                                    "主题解析接口调用完成, result: $tempResult"
                                )
                                // Codes 0 and 1 both count as success: a reply whose result is
                                // {"code":1} leads to onUnzipComplete, while {"code":2} leads to
                                // onUnzipFailure.
                                if (tempResult.code == 0 || tempResult.code == 1) {
                                    if (isBizCustomType(bizType)) {
                                        val dataJson = JSONObject()
                                        dataJson.put("taskId", taskId)
                                        fragment?.let {
                                            it.callJsMethod("onUnzipComplete",
                                                dataJson.toString().toEncode()
                                            )
                                        }
                                    } else {
                                        fragment?.let {
                                            it.callJsMethod("onUnzipComplete", taskId)
                                        }
                                    }
                                } else {
                                    if (isBizCustomType(bizType)) {
                                        val dataJson = JSONObject()
                                        dataJson.put("taskId", taskId)
                                        fragment?.let {
                                            it.callJsMethod("onUnzipFailure",
                                                dataJson.toString().toEncode()
                                            )
                                        }
                                    } else {
                                        fragment?.let {
                                            it.callJsMethod("onUnzipFailure", taskId)
                                        }
                                    }
                                }

                            } catch (e: Throwable) {
                                // Catches Throwable so malformed JSON, a failed cast or an IPC
                                // error still gives a live page an onUnzipFailure.
                                ModuleSharedComponents.logger.e(TAG, "ACT_ANALYTIC_THEME exception: ", e)
                                val fragment = jsApiRef?.get()
                                val activity: Activity? = fragment?.activity
                                if (activity?.isDestroyed == true) {
                                    ModuleSharedComponents.logger.i(TAG, "主题解析exception时回调h5: activity已销毁")
                                    return@launch
                                }
                                if (isBizCustomType(bizType)) {
                                    val dataJson = JSONObject()
                                    dataJson.put("taskId", taskId)
                                    fragment?.let {
                                        it.callJsMethod("onUnzipFailure",
                                            dataJson.toString().toEncode()
                                        )
                                    }
                                } else {
                                    fragment?.let {
                                        it.callJsMethod("onUnzipFailure", taskId)
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached when there is no first item or its themeHitopId is not positive;
                        // the failure is reported at once, without any IPC call.
                        ModuleSharedComponents.logger.i(
                            TAG,
                            "unzipFile called. downloadItems is empty or extraJsonObj is null. firstItem: $firstItem"
                        )
                        val fragment = jsApiRef?.get()
                        val activity: Activity? = fragment?.activity
                        if (activity?.isDestroyed == true) {
                            ModuleSharedComponents.logger.i(TAG, "主题解析参数异常要回调h5解压失败时: activity已销毁")
                            return
                        }
                        if (isBizCustomType(bizType)) {
                            val dataJson = JSONObject()
                            dataJson.put("taskId", taskId)
                            fragment?.let {
                                it.callJsMethod("onUnzipFailure", dataJson.toString().toEncode())
                            }
                        } else {
                            fragment?.let {
                                it.callJsMethod("onUnzipFailure", taskId)
                            }
                        }
                    }
                } else {
                    // Non-theme tasks hand every item to the silent downloader, whose callback
                    // gets one flag for the whole batch: a single failed file makes the entire
                    // task report onUnzipFailure.
                    IBathmosApi.get().silentDownloader().unzipFilesForDownloadItems(
                        downloadItems
                    ) { allUnZipSuccess ->
                        ModuleSharedComponents.logger.i(TAG, "unzipFilesForDownloadItems解压文件结束: allUnZipSuccess = $allUnZipSuccess")
                        val fragment = jsApiRef?.get()
                        val activity: Activity? = fragment?.activity
                        if (activity?.isDestroyed == true) {
                            ModuleSharedComponents.logger.i(TAG, "解压文件结束,回调h5时: activity已销毁")
                            return@unzipFilesForDownloadItems
                        }
                        if (allUnZipSuccess) {

                            if (isBizCustomType(bizType)) {
                                val dataJson = JSONObject()
                                dataJson.put("taskId", taskId)
                                fragment?.let {
                                    it.callJsMethod("onUnzipComplete", dataJson.toString().toEncode())
                                }
                            } else {
                                fragment?.let {
                                    it.callJsMethod("onUnzipComplete", taskId)
                                }
                            }
                            // Sent after the JS callback, even when the fragment reference has
                            // been cleared, but not when the activity was destroyed, since that
                            // case returns above.
                            handleAllUnZipSuccess(apiArguments.asObject())
                        } else {

                            if (isBizCustomType(bizType)) {
                                val dataJson = JSONObject()
                                dataJson.put("taskId", taskId)
                                fragment?.let {
                                    it.callJsMethod("onUnzipFailure", dataJson.toString().toEncode())
                                }
                            } else {
                                fragment?.let {
                                    it.callJsMethod("onUnzipFailure", taskId)
                                }
                            }

                        }
                    }
                }
            }
        /**
         * Wraps the complete original JS argument object, not just the task id, in an event
         * flagged H5_RES_DOWNLOAD_AND_UNZIP_SUCCESS_NOTIFY and passes it to SendEventHelper.
         */
        private fun handleAllUnZipSuccess(jsonData: JSONObject) {
            ModuleSharedComponents.logger.i(TAG, "handleAllUnZipSuccess jsonData = $jsonData")
            val actionBean = EventActionBean().also {
                it.eventFlag = "H5_RES_DOWNLOAD_AND_UNZIP_SUCCESS_NOTIFY"
                it.jsonData = jsonData.toString()
            }
            SendEventHelper.sendProcessEventData(ContextUtil.getContext(), actionBean)
        }

        /**
         * downloadItem may be null, so the logged id may print as null. A null errorMessage is
         * sent as "" in both formats.
         */
        override fun onFailure(downloadItem: DownloadItem?, errorCode: Int, errorMessage: String?) {
            lastProgress = 0
            ModuleSharedComponents.logger.e(TAG, "onFailure called with:taskId:$taskId failureState = ${downloadItem?.downloadId}, reason = $errorMessage")
            val hosterHolder = jsFragmentHolder
            val fragment = hosterHolder?.getJsApiFragment()?.get()
            if (fragment == null || fragment.activity == null || fragment.activity?.isDestroyed == true) {
                ModuleSharedComponents.logger.i(TAG, "activity关闭.return")
                return
            }

            // Custom-type payload example: code 3 and message "timeout" become
            // {"taskId":…,"reasonValue":"3","reasonName":"timeout"}, then toEncode'd.
            if (isBizCustomType(bizType)) {
                val dataJson = JSONObject()
                dataJson.put("taskId", taskId)
                dataJson.put("reasonValue", errorCode.toString())
                dataJson.put("reasonName", errorMessage ?: "")
                fragment.callJsMethod("onDownloadFailure", dataJson.toString().toEncode())
            } else {
                // Positional form: taskId, the code as a string, then the message.
                fragment.callJsMethod("onDownloadFailure", taskId, errorCode.toString(), errorMessage ?: "")
            }
        }

        /**
         * The fragment check runs first, so progress that arrives while the page is gone neither
         * reaches JS nor moves lastProgress.
         */
        override fun onProgress(progress: Int) {
            val hosterHolder = jsFragmentHolder
            val fragment = hosterHolder?.getJsApiFragment()?.get()
            if (fragment == null || fragment.activity == null || fragment.activity?.isDestroyed == true) {
                ModuleSharedComponents.logger.i(TAG, "taskId:$taskId activity关闭. return")
                return
            }

            // Only strict increases are forwarded: the inputs 10, 10, 8 and 15 send 10 and 15.
            // This drops repeats and backward steps from the helper.
            if (progress > lastProgress) {
                ModuleSharedComponents.logger.e(TAG, "taskId:$taskId progress = $progress 监听对象：$this")
                lastProgress = progress
                if (isBizCustomType(bizType)) {
                    val dataJson = JSONObject()
                    dataJson.put("taskId", taskId)
                    dataJson.put("progress", progress)
                    fragment.callJsMethod("onDownloadProgress", dataJson.toString().toEncode())
                } else {
                    fragment.callJsMethod("onDownloadProgress", taskId, progress.toString())
                }
            }
        }

        /**
         * Per-file unzip progress is deliberately not forwarded to the page.
         */
        override fun onUnZipFileSuccess(downloadItem: DownloadItem?, hasUnZipFileCount: Int, totalFileCount: Int) {}

        /**
         * Unlike the other callbacks, this one sends plain JSON without toEncode to both biz
         * types. handleJsApi also calls it directly when forceWifi rejects the current network.
         */
        override fun onNetworkChanged() {
            val hosterHolder = jsFragmentHolder
            val fragment = hosterHolder?.getJsApiFragment()?.get()
            if (fragment == null || fragment.activity == null || fragment.activity?.isDestroyed == true) {
                ModuleSharedComponents.logger.i(TAG, "onNetworkChanged activity关闭. return")
                return
            }

            ModuleSharedComponents.logger.i(TAG, "onNetworkChanged 调用js方法. taskId:$taskId")
            // Reads the current type at call time, so the message reflects the network at this
            // moment, not when the download started.
            val netType = NetworkUtils.getNetworkType(ContextUtil.getContext())
            val resultJson = JSONObject().apply {
                put("networkType", netType)
                put("code", -2)
                put("msg", "current network is $netType")
                put("taskId", taskId)
            }
            fragment.callJsMethod("onNetworkChanged", resultJson.toString())
        }
    }

    /**
     * Cleans up after an enqueue loop that stopped partway, then tells the page the download
     * failed. Unlike the listener's callbacks, it checks only whether the fragment is still
     * present, not whether its activity is destroyed.
     */
    private fun handleDownloadFailure(
        jsApiRef: WeakReference<IJsApiFragment>,
        taskId: String,
        bizType: String,
        downloadStateMap: List<String>,
        errorMessage: String,
        errorCode: Int
    ) {
        // Cancellation runs in its own coroutine, so the failure callback below can reach JS
        // before the cancels finish. Each cancel has its own try, so one failing cancel doesn't
        // skip the rest.
        ContextUtil.getApp().ioScope.launch {
            downloadStateMap.forEach { downloadId ->
                try {
                    IDownloadApi.get().cancel(downloadId)
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.w(logTag, "handleDownloadFailure: cancel ",e)
                }
            }
        }
        ModuleSharedComponents.logger.i(logTag, "onFailure called with: errorMessage = $errorMessage, errorCode = $errorCode")
        // The reference is re-read at each use below, because it can be cleared between reads.
        if (jsApiRef.get() == null) {
            ModuleSharedComponents.logger.i(logTag, "activity关闭")
            return
        }
        ModuleSharedComponents.logger.i(logTag, "onFailure invoke callback")
        val dataJson = JSONObject()
        dataJson.put("taskId", taskId)
        if (isBizCustomType(bizType)) {
            dataJson.put("reasonValue", errorCode.toString())
            dataJson.put("reasonName", errorMessage)
            jsApiRef.get()?.let { it.callJsMethod("onDownloadFailure", dataJson.toString().toEncode()) }
        } else {
            jsApiRef.get()?.let { it.callJsMethod("onDownloadFailure", taskId, errorCode.toString(), errorMessage) }
        }
    }
    /**
     * Maps one downloadFileList entry to a DownloadItem. Missing numbers default to 0, and
     * downloadId defaults to the url. Each problem surfaces as IllegalArgumentException, which
     * handleJsApi turns into a failure response.
     */
    fun create(jsonObject: JSONObject): DownloadItem {
        val fileSize = jsonObject.optLong("fileSize")
        val savePath = jsonObject.optString("savePath")
        val url = jsonObject.optString("url")
        // Resolved before the empty checks, so a savePath that escapes the directory fails with
        // the path message. An empty savePath resolves to the directory itself, passes that check,
        // and then fails on the empty check below.
        val absolutePath = getFileAbsolutePath(savePath)
        val downloadId = jsonObject.optString("downloadId", url)
        val md5 = jsonObject.optString("md5")
        val newVersion: Int = jsonObject.optInt("newVersion")
        val roleId: Int = jsonObject.optInt("roleId")
        val sourceType: Int = jsonObject.optInt("sourceType")
        if (TextUtils.isEmpty(savePath)) throw IllegalArgumentException("savePath 不能为空")
        if (TextUtils.isEmpty(url)) throw IllegalArgumentException("downloadUrl 不能为空")

        val downloadItem = DownloadItem(fileSize, absolutePath, url, downloadId, md5)
        // Saving is keyed by roleId, which is 0 when absent; a failed save is only logged and does
        // not stop the download.
        val themeHitopId: Int = jsonObject.optInt("themeHitopId")
        if (themeHitopId != 0) {
            try {
                SpUtils.saveThemeHitopIdByRoleId(roleId, themeHitopId)
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.w(logTag, "saveThemeHitopIdByRoleId errorMessage = : ${e.message}", e)
            }
        }
        // Always carries all four keys (zeros when missing); unzipFile later reads themeHitopId
        // from the first item's copy.
        val extraJsonObj = JSONObject().apply {
            put("newVersion", newVersion)
            put("roleId", roleId)
            put("sourceType", sourceType)
            put("themeHitopId", themeHitopId)
        }
        downloadItem.extraJsonObj = extraJsonObj
        // Optional, but when present it passes the same directory confinement check as savePath.
        val unzipPath = jsonObject.optString("unzipPath")
        if (!TextUtils.isEmpty(unzipPath)) {
            val unzipAbsolutePath = getFileAbsolutePath(unzipPath)
            downloadItem.unzipPath = unzipAbsolutePath
        }
        return downloadItem

    }

    /**
     * Order matters: storage check, argument parsing, item building, listener wiring, the Wi-Fi
     * gate, then enqueueing. In this method the callback only ever gets failure responses;
     * everything else reaches the page through JS method calls on the fragment.
     */
    override fun handleJsApi(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        ModuleSharedComponents.logger.i(logTag, "handleJsApi downloadFile arguments = $apiArguments")
        // Must come first, because getFileAbsolutePath would otherwise fail on the !! with a null
        // directory.
        if (ContextUtil.getContext().getExternalFilesDir(null) == null) {
            CommonJsResponse.callFailResponse2(callback, "sd卡不可用")
            return
        }
        val taskId = apiArguments.getString("taskId")
        val autoUnzipFile = apiArguments.getBoolean("autoUnzip", false)
        val bizType = apiArguments.getString("bizType")
        // Null when the key is missing or isn't an array. An empty array passes this check and
        // enqueues nothing.
        val array = apiArguments.asObject().optJSONArray("downloadFileList")
        if (array == null) {
            CommonJsResponse.callFailResponse2(callback, "downloadFileList is empty")
            return
        }

        // All-or-nothing: the first invalid entry rejects the whole request before anything is
        // enqueued.
        val downloadItems = mutableListOf<DownloadItem>()
        try {
            for (i in 0 until array.length()) {
                val jsObj = array.getJSONObject(i)
                downloadItems.add(create(jsObj))
            }
        } catch (e: IllegalArgumentException) {
            ModuleSharedComponents.logger.i(logTag, "handleJsApi error: ${e.message}")
            CommonJsResponse.callFailResponse2(callback, e.message!!)
            return
        }
        ModuleSharedComponents.logger.i(logTag, "downloadItems $downloadItems")
        // A weak reference, so pending downloads and coroutines don't keep a closed page's
        // fragment in memory.
        val jsApiRef = WeakReference(fragment)
        // The holder is attached before any download starts, so no listener callback can run
        // without it.
        val downloadListener = MyMultiDownloadListener(autoUnzipFile, taskId, downloadItems, bizType, apiArguments).apply {
            setFragmentHolder(object : JsFragmentHolder {
                override fun getJsApiFragment(): WeakReference<IJsApiFragment> {
                    return jsApiRef
                }

            })
        }

        // With forceWifi, any network other than "wifi" stops the request here: nothing is
        // enqueued, and the page gets an onNetworkChanged payload instead of a failure response.
        val forceWifi = apiArguments.getBoolean("forceWifi", false)
        val netType = NetworkUtils.getNetworkType(ContextUtil.getContext())
        if (forceWifi && netType != "wifi") {
            ModuleSharedComponents.logger.w(logTag, "downloadFileList current network type is $netType")
            downloadListener.onNetworkChanged()
            return
        }

        // Custom-type pages get an immediate 0% progress. lastProgress is still 0, so a later
        // report of 0 isn't sent again.
        if (isBizCustomType(bizType)) {
            val dataJson = JSONObject()
            dataJson.put("taskId", taskId)
            dataJson.put("progress", 0)
            fragment.callJsMethod("onDownloadProgress", dataJson.toString().toEncode())
        }
        // The helper receives the same listener and the forceWifi flag; all per-file events go
        // through it.
        val helper =
            MultiDownloadHelper(downloadItems, autoUnzipFile, forceWifi, true, downloadListener)

        // Collects the ids enqueued so far, so a failure partway through can cancel them.
        val downloadStateMap = mutableListOf<String>()
        ContextUtil.getApp().ioScope.launch {
            try {
                // Each item gets its own DownloadListener that forwards events to the helper by
                // download id. The progress value and speed are dropped here, so the helper gets
                // only the id on progress.
                downloadItems.forEach { downloadItem ->
                    val downloadListener = object : DownloadListener {

                        override fun onSuccess(downloadId: String) {
                            helper.onDownloadSuccess(downloadId)
                        }

                        override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
                            helper.onDownloadFailure(downloadId, errorMessage, errorCode)
                        }

                        override fun onProgress(downloadId: String, progress: Double, speed: Long) {
                            helper.onProgress(downloadId)
                        }

                        override fun onUnregistered(downloadId: String?) {
                            super.onUnregistered(downloadId)
                        }

                        override fun getThreadType(): Int {
                            return 1
                        }
                    }
                    val downloadRequest = DownloadRequest(
                        url = downloadItem.downloadUrl,
                        savePath = downloadItem.savePath,
                        md5 = downloadItem.md5,
                        downloadListener = downloadListener
                    )
                    // A null or empty id aborts the loop: later items are never enqueued, and
                    // earlier ones are cancelled in handleDownloadFailure.
                    val downloadId = IDownloadApi.get().enqueue(downloadRequest)
                    if (downloadId.isNullOrEmpty()) {
                        throw Exception("enqueue downloadId is empty")
                    }
                    downloadStateMap.add(downloadId)
                    // Replaces the id set in create (url by default) with the one the download API
                    // assigned, so the items match the ids the helper receives.
                    downloadItem.downloadId = downloadId
                }
            } catch (e: Exception) {
                // Any exception from building requests or enqueueing is reported with
                // DownloadError.UNKNOWN_ERROR's code; a null message becomes "download error".
                ModuleSharedComponents.logger.w(logTag, "download errorMessage = : ${e.message}", e)
                handleDownloadFailure(jsApiRef, taskId, bizType, downloadStateMap, e.message
                    ?: "download error", DownloadError.UNKNOWN_ERROR.code)
            }
        }
    }
}
