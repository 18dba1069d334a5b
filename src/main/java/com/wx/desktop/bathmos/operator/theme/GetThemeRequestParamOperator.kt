/*
 * Handles "getThemeRequestParam". For manufacturerType 2 it asks the app's IPC client for a JSON
 * string on the IO scope and parses it into ThemeResRequestBean with Gson. It then returns
 * themeSign, specialFeature, aoFeatureExtra, chargeFlag and udid to the page with result 1. Other
 * types get an immediate reply with result -5. IPC or parsing failures inside the coroutine are
 * logged and reported through the fail callback.
 */
package com.wx.desktop.bathmos.operator.theme

import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.httpapi.model.ThemeResRequestBean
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

@SecurityExecutor(
    permissionType = 4,
    score = 90
)
@JsApi(
    method = "getThemeRequestParam",
    product = "ipspace"
)
class GetThemeRequestParamOperator : JsApiOperator() {
    companion object {
        private const val TAG = "getThemeRequestParam"
    }

    /**
     * Work is launched on Dispatchers.IO so that the blocking IPC wait below does not hold the
     * caller's thread.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)


    override fun handleJsApi(
        fragment: IJsApiFragment,
        apiArguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        ModuleSharedComponents.logger.i(TAG, "handleJsApi arguments = $apiArguments")

        val manufacturerType = apiArguments.getInt("manufacturerType", -1)

        try {
            //  荣耀主题
            if (manufacturerType == 2) {
                ioScope.launch {
                    try {
                    // blockingGet blocks the IO worker until the single emits and rethrows its
                    // error, which the inner catch then turns into a fail response.
                    val result = ContextUtil.getApp().ipcClient.requestSingle(5, -26, "")
                        .blockingGet()
                    // Gson returns null for an empty input string, so a fresh bean with default
                    // fields stands in for it.
                    var bean = GsonUtil.gson.fromJson(result, ThemeResRequestBean::class.java)
                    if(bean == null){
                        bean = ThemeResRequestBean()
                    }
                    ModuleSharedComponents.logger.i(TAG, "request param  result:$bean")
                    val data = JSONObject().apply {
                        // result 1 is sent whenever the IPC call and the parse succeed, even when
                        // the bean was replaced by an empty one.
                        put("result", 1)

                        put("themeSign", bean.themeSign)
                        put("specialFeature", bean.specialFeature)
                        put("aoFeatureExtra", bean.aoFeatureExtra)
                        put("chargeFlag", bean.chargeFlag)
                        put("udid", bean.udid)
                    }
                    CommonJsResponse.callSuccessResponse(callback, data)
                    } catch (e: Exception) {
                        ExceptionLogger2.logError("getThemeRequestParam error: ", e.message, ModuleSharedComponents.logger, TAG)
                        CommonJsResponse.callFailResponse(callback, "getThemeRequestParam error: ${e.message}")
                    }

                }
            } else {
                ModuleSharedComponents.logger.e(TAG,"manufacturerType is not 荣耀")

                val data = JSONObject().apply {
                    put("result", -5)
                    put("message", "manufacturerType is not 2")
                }
                // As in the other operators, a rejected type is reported through the success
                // callback with result -5.
                CommonJsResponse.callSuccessResponse(callback, data)
            }
        } catch (e: Exception) {
            // Only errors thrown before the coroutine is launched reach this catch; exceptions
            // inside launch are handled by the inner catch.
            ExceptionLogger2.logError("getThemeRequestParam error: ", e.message, ModuleSharedComponents.logger, TAG)
        }
    }
}
