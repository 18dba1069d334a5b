/*
 * Takes tabHeight from the web arguments and stores it on the hosting BathWebView. It then
 * broadcasts the height as a "get_h5_tab_height" process event and reports success. The call fails
 * early if the fragment has no BathWebView or if the arguments lack the key.
 */
package com.wx.desktop.bathmos.operator

import android.util.Log
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.desktop.web.view.BathWebView
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import org.json.JSONObject
import unnamed.JsApiOperator
import unnamed.SendEventHelper

/**
 * 获取web tab height 并通过进程事件通知
 *
 */
@JsApi(method = "tabSize", product = "ipspace")
@SecurityExecutor(score = 90)
class GetTabSizeOperator : JsApiOperator() {
    companion object {
        private const val TAG = "GetTabSizeOperator"
    }

    override fun handleJsApi(
        fragment: IJsApiFragment,
        arguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        val mBathWebView = fragment.getWebView(BathWebView::class.java)
        // Nothing is stored or sent when the webview is missing.
        if (mBathWebView == null) {
            CommonJsResponse.callFailResponse(callback, "webview is null")
            return
        }

        val data: JSONObject = arguments.asObject()
        if (!data.has("tabHeight")) {
            CommonJsResponse.callFailResponse(callback, "has no key")
            return
        }
        Log.i(TAG, "handleJsApi: tabHeight:" + data.has("tabHeight"))

        // org.json getInt also accepts numeric strings such as "48", but a non-numeric value makes
        // it throw.
        mBathWebView.tabHeight = data.getInt("tabHeight")
        val eventActionBean = EventActionBean()
        eventActionBean.eventFlag = "get_h5_tab_height"
        // The event payload is the bare decimal text of the height, for example 48 becomes "48",
        // not a JSON object.
        eventActionBean.jsonData = data.getInt("tabHeight").toString()

        // The event is sent before the web callback is answered.
        SendEventHelper.sendProcessEventData(fragment.activity, eventActionBean)
        CommonJsResponse.callSuccessResponse(callback)
    }
}
