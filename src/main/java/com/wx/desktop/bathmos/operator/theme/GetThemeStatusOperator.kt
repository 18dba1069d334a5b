/*
 * Handles "getThemeStatus". For manufacturerType 2 it sends the theme id and roleId over IPC on
 * the IO scope, reads the integer themeStatus from the JSON reply, and returns it to the page
 * together with the roleId. If the reported status is UN_DOWNLOAD but a local
 * "<roleId><themeHitopId>/theme/" path exists under the external files dir, it reports
 * DOWNLOAD_COMPLETE instead. Other types get result -5. Failures inside the coroutine go to the
 * fail callback.
 */
package com.wx.desktop.bathmos.operator.theme

import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ExceptionLogger2
import unnamed.FileUtils6
import unnamed.JsApiOperator
import unnamed.LogUtils

@SecurityExecutor(
    permissionType = 4,
    score = 90
)
@JsApi(
    method = "getThemeStatus",
    product = "ipspace"
)
class GetThemeStatusOperator : JsApiOperator() {
    companion object {
        private const val TAG = "getThemeStatus"
    }

    private val ioScope = CoroutineScope(Dispatchers.IO)

    override fun handleJsApi(
        fragment: IJsApiFragment,
        apiArguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        ModuleSharedComponents.logger.i(TAG, "handleJsApi getThemeStatus arguments = $apiArguments")

        val manufacturerType = apiArguments.getInt("manufacturerType", -1)
        val themeHitopId = apiArguments.getInt("themeHitopId", 0)
        // Unlike applyTheme, which reads the role id from SpUtils, this operator takes roleId from
        // the page and echoes it back in both reply branches.
        val roleId = apiArguments.getInt("roleId", 0)

        try {
            //  荣耀主题
            if (manufacturerType == 2) {
                ioScope.launch {
                    try {

                    val params = JSONObject().apply {
                        put("id", themeHitopId)
                        put("roleId", roleId)
                    }.toString()

                    // The request body is a JSON string such as {"id":12,"roleId":3}, and
                    // blockingGet holds the IO thread until the reply arrives or rethrows an IPC
                    // error.
                    val result = ContextUtil.getApp().ipcClient.requestSingle(5, -17, params)
                        .blockingGet()


                    // A reply without an integer themeStatus makes getInt throw a JSONException,
                    // which is then reported through the fail callback.
                    val statusInt = JSONObject(result)
                        .getInt("themeStatus")

                    // Statuses are compared by enum ordinal, so the integers coming over IPC must
                    // follow ThemeStatus's declaration order.
                    var resultStatus = statusInt
                    // 判断如果主题尚未下载完成 但是本地已经有主题目录那么也认为主题已经下载完成
                    if (statusInt == ThemeStatus.UN_DOWNLOAD.ordinal) {
                        // The directory name joins the two ids with no separator, e.g. roleId 3
                        // and themeHitopId 12 give "312/theme/".
                        val themeDir = "$roleId$themeHitopId/theme/"
                        val filePath: String =
                            FileUtils6.getExternalFilesDir(ContextUtil.getContext()) + File.separator + themeDir
                        // Only whether the path is present is checked; when it is, UN_DOWNLOAD
                        // becomes DOWNLOAD_COMPLETE.
                        val isFileExist = FileUtils6.isFileExist(filePath)
                        if (isFileExist) {
                            resultStatus = ThemeStatus.DOWNLOAD_COMPLETE.ordinal
                            LogUtils.logDebugMessage(
                                "handleIpcRequest: sdk未下载状态，但本地已下载，返回 DOWNLOAD_COMPLETE ",
                                filePath, ModuleSharedComponents.logger, TAG
                            )
                        }
                    }


                    ModuleSharedComponents.logger.e(TAG, "theme status is result:$resultStatus")

                    val data = JSONObject().apply {
                        // result carries the status ordinal, which may have been overridden above.
                        put("result", resultStatus)
                        put("roleId",roleId )
                    }
                    CommonJsResponse.callSuccessResponse(callback, data)
                    } catch (e: Exception) {
                        ExceptionLogger2.logError("getThemeStatus error: ", e.message, ModuleSharedComponents.logger, TAG)
                        CommonJsResponse.callFailResponse(callback, "getThemeStatus error: ${e.message}")
                    }
                }
            } else {
                ModuleSharedComponents.logger.e(TAG,"manufacturerType is not 荣耀")

                val data = JSONObject().apply {
                    put("result", -5)
                    put("message", "manufacturerType is not 2")
                    // roleId is added here as well, so every non-failing reply for this call
                    // carries it.
                    put("roleId",roleId )
                }
                CommonJsResponse.callSuccessResponse(callback, data)
            }
        } catch (e: Exception) {
            // Only errors thrown before the launch land here; the coroutine's own catch handles
            // IPC and JSON failures.
            ExceptionLogger2.logError("getThemeStatus error: ", e.message, ModuleSharedComponents.logger, TAG)
        }
    }
}
