/*
 * Handles the downLoadCommonRes web call: parses the JSON parameters into a ResData, overrides its
 * type and save path, validates it, and starts a download through a new ResUpdateManager. The
 * listener answers the callback once, on success or failure, then unregisters itself and destroys
 * the manager. An exception thrown inside the try becomes a fail response instead.
 */
package com.wx.desktop.bathmos.operator.download

import com.misadex.androidutils.GsonUtil
import com.misadex.download.IDownloadApi
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.ResData
import com.wx.desktop.common.manager.ResUpdateManager
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor

import org.json.JSONObject

import unnamed.JsApiOperator

@JsApi(method = "downLoadCommonRes", product = "vip")
@SecurityExecutor(permissionType = 4, score = 90)
class DownloadCommonOperator : JsApiOperator() {

    companion object {
        private const val TAG = "DownloadCommonOperator"
    }

    override fun handleJsApi(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val commonParamStr = apiArguments.getString("commonParams")
        // Declared outside the try so the catch block can destroy a manager created before a
        // throw; the listener callbacks also destroy and clear it.
        var resUpdateManager: ResUpdateManager? = null
        try {
            ModuleSharedComponents.logger.i(TAG, "downLoadCommonRes:$commonParamStr")
            val commonResInfo = GsonUtil.gson.fromJson(commonParamStr.toString(), ResData::class.java)
            // The save path and type 10 replace whatever the caller sent; !! throws when no path
            // comes back, and the catch turns that into a fail response.
            commonResInfo.savaPath = ResUpdateManager.getFileSavePath(10, 0)!!
            commonResInfo.type = 10
            // This check runs before any manager exists, so an early return leaves nothing to
            // destroy.
            if (commonResInfo.url.isEmpty() || commonResInfo.md5.isNullOrEmpty() || commonResInfo.savaPath.isEmpty()) {
                CommonJsResponse.callFailResponse2(callback, "url or savaPath or md5 is empty")
                return
            }
            val manager = ResUpdateManager()
            resUpdateManager = manager
            manager.downloadCommonRes(commonResInfo, object : DownloadListener {
                // Progress is ignored; the page hears only the final outcome.
                override fun onProgress(downloadId: String, progress: Double, speed: Long) {
                }

                override fun onSuccess(downloadId: String) {
                    try {
                        ModuleSharedComponents.logger.i(TAG, "success id=$downloadId")
                        CommonJsResponse.callSuccessResponse(callback, JSONObject().apply {
                            put("result", 0)
                            put("message", "download success")
                        })
                    } finally {
                        // Cleanup sits in finally so it runs even if sending the response throws;
                        // nulling the field keeps a later call from destroying the manager twice.
                        IDownloadApi.get().unregisterListener(downloadId)
                        resUpdateManager?.destroy()
                        resUpdateManager = null
                    }
                }

                override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
                    try {
                        // Failures also go out as success responses, with result -1 and a
                        // minus-prefixed code, e.g. errorCode 404 gives message "-404".
                        CommonJsResponse.callSuccessResponse(callback, JSONObject().apply {
                            put("result", -1)
                            put("message", "-$errorCode")
                        })
                    } finally {
                        IDownloadApi.get().unregisterListener(downloadId)
                        resUpdateManager?.destroy()
                        resUpdateManager = null
                    }
                }
            })
        } catch (e: Exception) {
            // The reference is non-null only if the exception came after the manager was created.
            resUpdateManager?.destroy()
            ModuleSharedComponents.logger.e(TAG, "downloadRes error: ${e.message}")
            CommonJsResponse.callFailResponse2(callback, "downloadRes error: ${e.message}")
        }
    }
}
