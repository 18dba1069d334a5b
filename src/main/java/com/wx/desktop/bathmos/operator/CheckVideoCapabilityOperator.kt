/*
 * Answers the web's video capability query by running the hardware codec test at most once and
 * then returning the saved result. The work runs on the app's IO scope, so handleJsApi returns
 * before the callback fires. A mutex held by this operator instance wraps the tested-already check
 * and the test start. The saved result is read only after the lock is released.
 */
package com.wx.desktop.bathmos.operator

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.util.MediaCodecCapabilityTester
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import unnamed.JsApiOperator

/**
 * @Description 向web提供检测Android设备硬解video的能力，依赖[MediaCodecCapabilityTester]实现
 */
@JsApi(method = "checkVideoCapability", product = "ipspace")
@SecurityExecutor(score = 90)
class CheckVideoCapabilityOperator : JsApiOperator() {
    /**
     * Makes the check and the test start one step, so overlapping calls on this instance do not
     * both start the test.
     */
    private val codecTesterMutex = Mutex()
    override fun handleJsApi(
        fragment: IJsApiFragment,
        arguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        val appCtx = ContextUtil.getContext()
        val tester = MediaCodecCapabilityTester(appCtx)
        ContextUtil.getApp().ioScope.launch {
            codecTesterMutex.withLock {
                if (!tester.testedAlready()) {
                    tester.startTest()
                }
            }
            // A missing saved value, or one of zero or below, counts as no result.
            val codecType = tester.loadTestResultInt()?.takeUnless { it <= 0 }
            val data = JSONObject()
            // Example: a saved value of 2 gives {"result":0,"resSplitType":2}. A saved value of 0
            // gives {"result":-1,"resSplitType":0}.
            if (codecType != null) {
                ModuleSharedComponents.logger.i(TAG, "checkVideoCapability: return saved result=$codecType")
                data.put("result", 0)
                data.put("resSplitType", codecType)
            } else {
                ModuleSharedComponents.logger.i(TAG, "checkVideoCapability: 查询接果为空")
                data.put("result", -1)
                data.put("resSplitType", 0)
            }
            // Both branches use the success response, so the web side must read "result" to tell
            // them apart.
            CommonJsResponse.callSuccessResponse(callback, data = data)
        }
    }

    companion object {
        private const val TAG = "CheckVideoCapabilityOperator"
    }
}
