/*
 * Answers "readConfigFile" by reading publicTemporary/publicTemporary.json under the path
 * PublicTemporary resolves. The file is read on the IO dispatcher and the reply is sent on the
 * main thread. A missing file gives an empty object. A file that cannot be read or parsed as an
 * array gives {"data":[]}. Any other file gives {"data":[...]} holding its contents.
 */
package com.wx.desktop.bathmos.operator

import androidx.annotation.Keep
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.PublicTemporary
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import unnamed.FileUtils6
import unnamed.JsApiOperator

@Keep
@JsApi(method = "readConfigFile", product = "ipspace")
@SecurityExecutor(score = 90)
class PublicTemporaryConfigOperator : JsApiOperator() {
    private val TAG = "PublicTemporaryConfigOperator"
    override fun handleJsApi(fragment: IJsApiFragment, arguments: JsApiObject, callback: IJsApiCallback) {
        // Each call makes a fresh scope, and nothing here cancels it, so the read continues even
        // if the page goes away.
        val coroutineScope = CoroutineScope(SupervisorJob())
        coroutineScope.launch(Dispatchers.IO) {
            val file = File(
                PublicTemporary.getFileAbsolutePath(
                    "publicTemporary"
                            + File.separator + "publicTemporary.json"
                )
            )
            // A missing file gets {} with no "data" key, unlike a parse failure.
            if (!file.exists()) {
                withContext(Dispatchers.Main) {
                    ModuleSharedComponents.logger.w(TAG, file.absolutePath + "文件不存在")
                    CommonJsResponse.callSuccessResponse(callback, data = JSONObject())
                }
                return@launch
            }
            // The catch covers both the read and the parse. For example, a file holding a JSON
            // object rather than an array fails the JSONArray constructor and falls back to an
            // empty array.
            val json = runCatching {
                JSONArray(FileUtils6.readText(file.absolutePath))
            }.getOrElse {
                ModuleSharedComponents.logger.e(TAG, "json解析失败$it")
                JSONArray()
            }
            withContext(Dispatchers.Main) {
                val data = JSONObject().put("data", json)
                CommonJsResponse.callSuccessResponse(callback, data = data)
            }
        }
    }
}
