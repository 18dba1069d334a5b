/*
 * Exposes the "webViewCallback" JavaScript API, through which the web page reports events to the
 * native side. The handler reads an "eventId" from the argument object and matches it against the
 * ids declared in the companion object. For each known id, it builds an EventActionBean whose flag
 * and payload come from the "params" object. Beans go out through SendEventHelper, either with the
 * fragment's activity via sendProcessEventData or without it via sendEventData. Only the two
 * validation failures answer the callback; matched and unknown events return without a response.
 */
package com.wx.desktop.bathmos.operator

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import org.json.JSONException
import unnamed.JsApiOperator
import unnamed.LogUtils
import unnamed.SendEventHelper

@SecurityExecutor(score = 90)
@JsApi(
    method = "webViewCallback",
    product = "ipspace"
)
class WebViewCallbackOperator : JsApiOperator() {

    /**
     * These values are the eventId strings the web page sends. The eventFlag forwarded for a
     * matched id is a separate string chosen in each branch; for example, "downloadProgressNotify"
     * becomes "download_progress_notify".
     */
    companion object {
        private const val TAG = "WebViewCallbackOperator"
        private const val BATH_MOS_USE_ITEM = "bathMosUseItem"
        private const val DOWNLOAD_PROGRESS_NOTIFY = "downloadProgressNotify"
        private const val RESOURCE_DOWNLOADED = "resourceDownloaded"
        private const val INTERACTIVE_PAGE_NOTIFY = "interactivePageNotify"
        private const val DOWNLOAD_FILES_FINISHED = "downloadFilesFinished"
        private const val PENDANT_SWITCH_CHANGE = "pendantSwitchChange"
        private const val WALLPAPER_SWITCH_CHANGE = "wallpaperSwitchChange"
        private const val CHANGE_MAIN_BATHMOS_ROLE_SELECT = "changeMainBathmosRoleSelect"
        private const val WEBVIEW_LOAD_FINISHED = "webviewLoadFinished"
        private const val AD_JD_FINISHED = "adJDFinished"

        private const val SHOW_REWARD_COLLECT_ANIMATION = "showRewardCollect"
        private const val TASK_PAGE_CLOSE_NOTIFY = "taskPageCloseNotify"
        private const val COLLECTION_ANIMATION_PLAY_NOTIFY = "collectionAnimationNotify"
        private const val NOTIFY_PROGRESS_VISIBLE = "notifyProgressVisible"
        private const val NOTIFY_AFTER_TREASURE_BOX_CLICKED =
            "notifyAfterTreasureBoxClicked"
        private const val CHANGE_TAB = "changeTab"
        private const val LOVE_COUNT_ADD = "loveCountAdd"

        private const val AD_ACTIVITY_FINISH = "adActivityFinishCallback"

    }


    @Throws(JSONException::class)
    override fun handleJsApi(
        fragment: IJsApiFragment,
        arguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        arguments.let {
            // An argument object that prints as empty text is rejected with a failure response
            // before any field is read.
            if (TextUtils.isEmpty(it.toString())) {
                CommonJsResponse.callFailResponse(callback, "handleJsApi apiArguments data is error")
                ModuleSharedComponents.logger.e(TAG, "handleJsApi apiArguments is error")
                return
            }
            ModuleSharedComponents.logger.i(TAG, "arguments.asObject()为："+ it.asObject())
            val jsonObject = it.asObject()
            // getString throws JSONException when eventId is absent; the method declares it
            // instead of catching it, so the exception propagates to the caller.
            val eventId = jsonObject.getString("eventId")
            // Logs the event id and reports whether it is empty
            if (LogUtils.logIfEmpty(ModuleSharedComponents.logger, "handleJsApi eventId = ", eventId, TAG, eventId)) {
                CommonJsResponse.callFailResponse(callback, "handleJsApi eventId is empty")
                ModuleSharedComponents.logger.e(TAG, "handleJsApi eventId is empty")
                return
            }
            // Matching is exact and case sensitive, and any id without a branch falls into the
            // empty else and is dropped without a response.
            when(eventId) {
                BATH_MOS_USE_ITEM -> {
                    // The params object is forwarded unchanged as JSON text. getJSONObject throws
                    // if params is missing or is not an object, and this holds for every branch
                    // that reads it.
                    val params = jsonObject.getJSONObject("params")
                    val sendEventBean = EventActionBean()
                    sendEventBean.eventFlag = "bathMosUseItem"
                    sendEventBean.jsonData = params.toString()
                    SendEventHelper.sendProcessEventData(fragment.activity, sendEventBean)
                }

                DOWNLOAD_PROGRESS_NOTIFY -> {
                    val params = jsonObject.getJSONObject("params")
                    ModuleSharedComponents.logger.i(TAG, "下载的资源为：DOWNLOAD_PROGRESS_NOTIFY："+ params)
                    // Both values must be integers; for params {"totalProgress":50,"roleId":3} the
                    // bundle carries totalProgress=50 and roleId=3.
                    val totalProgress = params.getInt("totalProgress")
                    val roleId = params.getInt("roleId")
                    val sendEventBean = EventActionBean()
                    sendEventBean.eventFlag = "download_progress_notify"
                    sendEventBean.eventData = bundleOf(
                        "totalProgress" to totalProgress,
                        "roleId" to roleId
                    )
                    SendEventHelper.sendEventData(sendEventBean)
                }

                RESOURCE_DOWNLOADED -> {
                    // This event carries no payload, so params is not read for this id.
                    val sendEventBean = EventActionBean()
                    sendEventBean.eventFlag = "resource_downloaded"
                    SendEventHelper.sendProcessEventData(fragment.activity, sendEventBean)
                }

                INTERACTIVE_PAGE_NOTIFY -> {
                    val params = jsonObject.getJSONObject("params")
                    if (!TextUtils.isEmpty(params.toString())) {
                        // The isExitHomePage value is renamed to interactiveEnterType in the
                        // bundle, so receivers must read that key.
                        val eventData = params.getInt("isExitHomePage")
                        val sendEventBean = EventActionBean()
                        sendEventBean.eventFlag = "interactive_page_notify"
                        sendEventBean.eventData = bundleOf(
                            "interactiveEnterType" to eventData
                        )
                        SendEventHelper.sendEventData(sendEventBean)
                    }
                }

                DOWNLOAD_FILES_FINISHED -> {
                    val params = jsonObject.getJSONObject("params")
                    val sendEventBean = EventActionBean()
                    // roleId is sent both as a bundle integer and inside the full params JSON, so
                    // receivers can use either.
                    sendEventBean.eventData = bundleOf(
                        "roleId" to params.getInt("roleId")
                    )
                    sendEventBean.jsonData = params.toString()
                    sendEventBean.eventFlag = "download_Files_Finished"
                    SendEventHelper.sendProcessEventData(fragment.activity, sendEventBean)
                }

                PENDANT_SWITCH_CHANGE -> {
                    val params = jsonObject.getJSONObject("params")
                    // Unlike the other branches, jsonData here holds the bare switchStatus string
                    // and not a JSON document.
                    val switchState = params.getString("switchStatus")
                    val sendEventBean = EventActionBean()
                    sendEventBean.eventFlag = "open_or_close_pendant_from_setting"
                    sendEventBean.jsonData = switchState
                    SendEventHelper.sendEventData(sendEventBean)
                }

                WALLPAPER_SWITCH_CHANGE -> {
                    val params = jsonObject.getJSONObject("params")
                    // This has the same shape as the pendant case but its own flag, so receivers
                    // can tell wallpaper and pendant settings apart.
                    val switchState = params.getString("switchStatus")
                    ModuleSharedComponents.logger.i(TAG, "WALLPAPER_SWITCH_CHANGE switchStatus = $switchState")
                    val sendEventBean = EventActionBean()
                    sendEventBean.eventFlag = "open_or_close_wallpaper_from_setting"
                    sendEventBean.jsonData = switchState
                    SendEventHelper.sendEventData(sendEventBean)
                }

                WEBVIEW_LOAD_FINISHED -> {
                    // This event is only logged; nothing is sent for it.
                    ModuleSharedComponents.logger.i(TAG, "礼物h5页面加载完毕后的通知")
                }

                CHANGE_TAB -> {
                    val params = jsonObject.getJSONObject("params")
                    val sendEventBean = EventActionBean()
                    // The flag matches the incoming event id here, and params go through the
                    // activity-bound sendProcessEventData path, as in the bathMosUseItem branch.
                    sendEventBean.eventFlag = "changeTab"
                    sendEventBean.jsonData = params.toString()
                    SendEventHelper.sendProcessEventData(fragment.activity, sendEventBean)
                }

                else -> {}
            }
        }
    }
}
