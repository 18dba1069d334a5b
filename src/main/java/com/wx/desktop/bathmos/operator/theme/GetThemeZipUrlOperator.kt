/*
 * Answers the JS call getThemeZipUrl by fetching a theme package's download address and size over
 * IPC and reporting them back to the page. The synchronous handler reads manufacturerType,
 * themeHitopId and roleId from the arguments. It answers at once for any manufacturerType other
 * than 2; otherwise it hands the work to a coroutine on the IO dispatcher. That coroutine waits on
 * one IPC request, parses the returned JSON and decodes the nested theme string into ThemeResInfo
 * with Gson. It then calls back with result 1 or 0, or with -5 from the early check, always
 * echoing roleId.
 */
package com.wx.desktop.bathmos.operator.theme

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeResInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.GsonUtil2 as GsonUtil
import unnamed.JsApiOperator

@JsApi(method = "getThemeZipUrl", product = "ipspace")
@SecurityExecutor(
    score = 90, // 权限得分
    permissionType = 4
)

class GetThemeZipUrlOperator : JsApiOperator() {

    /**
     * Scope with no parent job, owned by this operator; nothing here cancels it, and each launch
     * runs its blocking IPC wait on the IO pool.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * 获取主题数据请求，返回主题数据
     *
     * @param fragment     JS请求来源页面所属的fragment
     * @param apiArguments JS请求参数
     * @param callback     请求回调
     */
    override fun handleJsApi(
        fragment: IJsApiFragment,
        apiArguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        val logger = ModuleSharedComponents.logger
        logger.i(TAG, "handleJsApi getThemeUrl arguments = " + apiArguments)
        // Missing keys fall back to defaults: a manufacturerType of -1 takes the rejection branch,
        // and a themeHitopId of 0 is still sent in the IPC request.
        val manufacturerType = apiArguments.getInt("manufacturerType", -1)
        val themeHitopId = apiArguments.getInt("themeHitopId", 0)
        val roleId = apiArguments.getInt("roleId", 0)

        try {
            // The rejection goes through the success callback with result -5, so the page tells
            // outcomes apart by the result field rather than by success or fail.
            if (manufacturerType != 2) {
                logger.e(TAG, "manufacturerType is not 荣耀")
                val response = JSONObject().apply {
                    put("result", -5)
                    put("message", "manufacturerType is not 2")
                    put("roleId", roleId)
                }
                CommonJsResponse.callSuccessResponse(callback, response)
                return
            }
            // handleJsApi returns before any response is sent; the callback is invoked later from
            // an IO thread.
            ioScope.launch {
                try {
                // blockingGet waits for the IPC reply inside the coroutine; the payload holds only
                // the id, so a themeHitopId of 123 is sent as {"id":123}.
                val themeResInfo = ContextUtil.getApp().ipcClient
                    .requestSingle(5,
                        -23,
                        JSONObject().put("id", themeHitopId).toString())
                    .blockingGet()
                val jsonObject = JSONObject(themeResInfo)
                // getString throws if themeResInfoStr is absent, which lands in the inner catch
                // and produces a fail response instead of result 0.
                val themeResInfoStr = jsonObject.getString("themeResInfoStr")
                logger.i(TAG, "handleJsApi getThemeUrl themeResInfoStr = " + themeResInfoStr)

                if (themeResInfoStr.isNullOrEmpty()) {
                    logger.e(TAG, "themeZipUrl is empty")
                    val response = JSONObject().apply {
                        put("result", 0)
                        put("message", "themeZipUrl is empty")
                        put("roleId", roleId)
                    }
                    CommonJsResponse.callSuccessResponse(callback, response)
                } else {
                    // If Gson yields null, the reply still reports success, with an empty URL and
                    // a size of 0.
                    val themeInfo = GsonUtil.StringToObject(themeResInfoStr, ThemeResInfo::class.java)
                    val themeZipUrl = themeInfo?.downloadUrl ?: ""
                    val themeZipSize = themeInfo?.size ?: 0

                    val response = JSONObject().apply {
                        put("result", 1)
                        put("message", "success")
                        put("themeZipUrl", themeZipUrl)
                        put("themeZipSize", themeZipSize)
                        put("roleId", roleId)
                    }
                    CommonJsResponse.callSuccessResponse(callback, response)
                }
                } catch (e: Exception) {
                    logger.e(TAG, "getThemeZipUrl error: " + e.message)
                    CommonJsResponse.callFailResponse(callback, "getThemeZipUrl error: ${e.message}")
                }
            }
        } catch (e: Exception) {
            // Only logs; no callback is sent on this path.
            ModuleSharedComponents.logger.e(TAG, "getThemeZipUrl error: " + e.message)
        }
    }

    companion object {
        private const val TAG = "getThemeZipUrlOperator"
    }
}
