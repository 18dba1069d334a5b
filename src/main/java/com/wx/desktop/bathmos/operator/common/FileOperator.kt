/*
 * Answers a web page's fileExist call with whether a relative path names an existing file inside
 * the app's external files directory. A path that resolves outside that directory is reported as
 * not existing.
 */
package com.wx.desktop.bathmos.operator.common

import androidx.annotation.Keep

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor

import java.io.File
import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import unnamed.JsApiOperator
import unnamed.FileUtils6

@JsApi(method = "fileExist", product = "ipspace")
@SecurityExecutor(score = 90)
@Keep
class FileOperator : JsApiOperator() {

    private val TAG = "FileOperator"

    @Throws(IOException::class, JSONException::class)
    override fun handleJsApi(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        ModuleSharedComponents.logger.i(TAG, "handleJsApi downloadFile arguments = $apiArguments")
        val path = apiArguments.getString("path")
        val baseDir = "${FileUtils6.getExternalFilesDir(ContextUtil.getContext())}"
        val filePath = "$baseDir${File.separator}$path"
        // The && short-circuits, so a path that escapes the base directory yields false without
        // any existence check.
        val exist = isInsideDir(baseDir, filePath) && FileUtils6.isFileExist(filePath)
        CommonJsResponse.callSuccessResponse(callback, JSONObject().apply { put("exist", exist) })
    }

    @Throws(IOException::class)
    private fun isInsideDir(baseDir: String, filePath: String): Boolean {
        // canonicalFile resolves "." and ".." segments and symlinks, so "../x" from base /d/files
        // becomes /d/x and fails the test below.
        val base = File(baseDir).canonicalFile
        val target = File(filePath).canonicalFile
        // The appended separator stops a sibling such as /d/files2 from matching base /d/files by
        // bare prefix.
        return target.path == base.path || target.path.startsWith(base.path + File.separator)
    }
}
