/*
 * Handles the "applyTheme" web call. It rejects any relativePath with a ".." segment. For
 * manufacturerType 2 it then opens ThemeApplyLoadingActivity, applies the theme on the IO scope
 * through ThemeApplyHelper.executeApply with the stored role id, and replies with that call's
 * result code and message. Any other type gets an immediate reply with result -5. The path check
 * runs before any activity starts or any work is launched.
 */
package com.wx.desktop.bathmos.operator.theme

import android.content.Intent
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.operator.download.DownloadFileOperator
import com.wx.desktop.common.util.ThemeApplyHelper
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ExceptionLogger2
import unnamed.JsApiOperator
import unnamed.SpUtils

@SecurityExecutor(
    permissionType = 4,
    score = 90
)
@JsApi(
    method = "applyTheme",
    product = "ipspace"
)
class ApplyThemeOperator :  JsApiOperator(){
    companion object {
        private const val TAG = "ApplyThemeOperator"
    }

    /**
     * This scope is owned by the operator on Dispatchers.IO, so the launched apply work is not
     * tied to the fragment's lifecycle.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    override fun handleJsApi(
        fragment: IJsApiFragment,
        apiArguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        ModuleSharedComponents.logger.i(TAG,"handleJsApi applyTheme arguments = $apiArguments")
        // Missing arguments fall back to -1, 0 and an empty path, and -1 always takes the -5
        // branch below.
        val manufacturerType = apiArguments.getInt("manufacturerType", -1)
        val themeHitopId = apiArguments.getInt("themeHitopId", 0)
        val relativePath = apiArguments.getString("relativePath", "")

        // 获取实际文件路径
        val actualFilePath =  DownloadFileOperator.getFileAbsolutePath(relativePath)


        try {
            // A ".." segment between either kind of slash, as in "a/../b" or "a\..\b", fails
            // require and throws IllegalArgumentException, which the catch below only logs.
            require(staysInsideBase(relativePath)) { "invalid relativePath" }
            //  荣耀主题
            if (manufacturerType == 2) {

                val intent = Intent(ContextUtil.getContext(), ThemeApplyLoadingActivity::class.java)
                // The loading screen is started from the fragment's activity; if there is none,
                // this step is skipped and the apply still runs.
                fragment.activity?.startActivity(intent)

                ioScope.launch {

                    val roleId = SpUtils.getRoleID()
                    // The pair's first value is the result code and its second is the message, and
                    // both go to the page unchanged.
                    val result = ThemeApplyHelper.executeApply(roleId, themeHitopId, actualFilePath, TAG)

                    ModuleSharedComponents.logger.i(TAG, "apply theme resultCode:${result.first} ,message:${result.second}")


                    val data = JSONObject().apply {
                        put("result", result.first)
                        put("message", result.second)
                    }
                    CommonJsResponse.callSuccessResponse(callback, data)

                }
            } else {
                ModuleSharedComponents.logger.e(TAG,"manufacturerType is not 荣耀")

                val data = JSONObject().apply {
                    put("result", -5)
                    put("message", "manufacturerType is not 2")
                }
                // Unsupported types still use the success callback, and the page tells them apart
                // by result -5.
                CommonJsResponse.callSuccessResponse(callback, data)
            }
        } catch (e:Exception){
            ExceptionLogger2.logError("applyTheme error: ", e.message, ModuleSharedComponents.logger, TAG)
        }
    }

    /**
     * Splits on both '/' and '\\' and rejects a path only if some segment is exactly "..", e.g.
     * "themes/1/x.zip" gives true and "../x" gives false.
     */
    private fun staysInsideBase(relativePath: String): Boolean =
        relativePath.split('/', '\\').none { it == ".." }
}
