/*
 * Applies or cancels a video ringtone on the page's request. setVring checks the parsed
 * WebRingParam and the host activity, then routes by actionType: "apply" starts JsVideoModel's set
 * task, and "cancel" stops it and reports through onSetRingFinished. The set task's callback is
 * dispatched on its status. On SUCCESS with a non-negative ringNum, the file is scanned into the
 * media store and the returned uri is set as ringtone through RingtoneHelper. Every result sent
 * back carries the request id, and the SUCCESS paths that set no ring report setType 7.
 */
package com.hihonor.android.thememanager.logic.web.js

import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelStoreOwner
import com.google.auto.service.AutoService
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.box.base64Encode
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.logic.web.mate.WebRingParam
import com.hihonor.android.thememanager.logic.web.mate.WebRingResult
import com.hihonor.android.thememanager.logic.web.model.JsVideoModel
import com.hihonor.android.thememanager.ringtone.RingtoneHelper
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.hm.h5.container.js.BaseJsMethod
import java.io.File
import org.json.JSONObject
import unnamed.LogUtil2

/**
 * File-private, so it does not clash with the top-level TAG of the same name in
 * WebCommonMethod.kt.
 */
private val TAG: String = "WebJsMethod"

/**
 * js适配：视频铃声
 */
@Keep
@AutoService(BaseJsMethod::class)
class VideoRIngMethod : BaseJsMethod() {
    /**
     * js桥接调用设置或取消设置视频铃声
     * @param params 传递的参数
     */
    fun setVring(params: JSONObject) {
        val webRingParam = GsonUtils.fromJson(params.toString(), WebRingParam::class.java)
        // Unparsable params, or a null or blank actionType, are rejected with ECODE_JSON_PARSE
        // (-1) before the host is looked at.
        if (webRingParam == null || webRingParam.actionType.isNullOrBlank()) {
            LogUtil2.error(TAG, "setRing Json Error ! $webRingParam")
            callback(ECODE_JSON_PARSE, "Json parse error $webRingParam", null)
            return
        }
        val context = iWebView?.context
        // Only these two host types are accepted; anything else, including a missing web view,
        // gets ECODE_RELEVANCE_PAGE (-2).
        if (context !is HwThemeManagerActivity && context !is WebAC) {
            LogUtil2.error(TAG, "setRing Context Error !")
            callback(ECODE_RELEVANCE_PAGE, "Correlation page webView error", null)
            return
        }

        // The host is cast to ViewModelStoreOwner to obtain the model, and the cast throws if the
        // host does not implement it.
        val videoModel = com.hihonor.android.thememanager.common.Box.viewModelX(
            context as ViewModelStoreOwner,
            JsVideoModel::class.java
        )

        when (webRingParam.actionType) {
            "apply" -> {
                // The callback receives status, ringNum, percent and the ring file, and each
                // invocation is answered separately.
                videoModel.onSetRingTask(webRingParam
                ) { status: Int, ringNum: Int, percent: Int, path: File? ->
                    when (status) {
                        // 正在设置中
                        Int.MIN_VALUE -> {
                            LogUtil2.info(TAG, "setRing Applying")
                            // In-progress is sent through callback with ECODE_CONFIGURATION (-5),
                            // not as a success result.
                            callback(
                                ECODE_CONFIGURATION,
                                "Configuring...",
                                null
                            )
                        }

                        SUCCESS -> {
                            // A negative ringNum skips the scan and reports setType 7 with code
                            // SUCCESS, without calling onSetRingOKTask.
                            if (ringNum >= 0) {
                                val videoPath = FileUtil2.getFileCanonicalPath(path)
                                try {
                                    // Assigned inside onScanCompleted; it only holds the uri as
                                    // text for Uri.parse.
                                    var muri = ""
                                    // The scan is asynchronous, so the ringtone is set only once
                                    // onScanCompleted delivers a uri.
                                    MediaScannerConnection.scanFile(context,
                                        arrayOf<String>(videoPath),
                                        arrayOf("video/*"),
                                        object : MediaScannerConnection.MediaScannerConnectionClient {
                                            override fun onMediaScannerConnected() {}
                                            // Runs after scanFile has returned, so the surrounding
                                            // catch does not cover errors thrown here; a null uri
                                            // is reported to JS with code SUCCESS and setType 7.
                                            override fun onScanCompleted(path: String?, uri: Uri?) {
                                                if (null != uri) {
                                                    muri = uri.toString()
                                                    // The same bundle is passed to every setRingtoneUri
                                                    // call below, with only RINGTYPE changed between
                                                    // them.
                                                    val bundle = Bundle()
                                                    bundle.putInt("RINGTYPE", ringNum)
                                                    bundle.putString("appCategory", "settings")
                                                    bundle.putString("StringappSubCategory", null)
                                                    bundle.putBoolean("isFollowSystem", false)
                                                    bundle.putString("videoTitel", "myVideo")
                                                    // If iWebView is gone by the time the scan
                                                    // completes, null is passed as the activity.
                                                    RingtoneHelper.setRingtoneUri(
                                                        iWebView?.context as Activity?,
                                                        Uri.parse(muri),
                                                        null,
                                                        bundle
                                                    )
                                                    // For ringNum 0 the uri is set three times in total:
                                                    // with RINGTYPE 0, then 1, then 8.
                                                    if (ringNum == 0) {
                                                        bundle.putInt("RINGTYPE", 1)
                                                        RingtoneHelper.setRingtoneUri(
                                                            iWebView?.context as Activity?, Uri.parse(muri), null,
                                                            bundle
                                                        )
                                                        bundle.putInt(
                                                            "RINGTYPE",
                                                            8
                                                        )
                                                        RingtoneHelper.setRingtoneUri(
                                                            iWebView?.context as Activity?, Uri.parse(muri), null,
                                                            bundle
                                                        )
                                                    }
                                                    // The model learns the outcome before the page is
                                                    // answered.
                                                    videoModel.onSetRingOKTask(true)
                                                    val result = WebRingResult()
                                                    result.id = webRingParam.id
                                                    result.code = SUCCESS
                                                    // Echoes ringNum, so the triple set above reports
                                                    // setType 0.
                                                    result.setType = ringNum
                                                    result.percent = percent
                                                    callbackSuccess(result)
                                                } else {
                                                    LogUtil2.error(TAG, "setRingtone scan uri null")
                                                    videoModel.onSetRingOKTask(false)
                                                    val result = WebRingResult()
                                                    result.id = webRingParam.id
                                                    result.code = SUCCESS
                                                    result.setType = 7
                                                    result.percent = percent
                                                    callbackSuccess(result)
                                                }
                                            }
                                        })
                                } catch (e: Throwable) {
                                    // The message is base64-encoded before it is logged.
                                    LogUtil2.error(TAG, "setRingtone Exception " + e.message.base64Encode())
                                    videoModel.onSetRingOKTask(false)
                                    val result = WebRingResult()
                                    result.id = webRingParam.id
                                    result.code = SUCCESS
                                    result.setType = 7
                                    result.percent = percent
                                    callbackSuccess(result)
                                }

                            } else {
                                val result = WebRingResult()
                                result.id = webRingParam.id
                                result.code = SUCCESS
                                result.setType = 7
                                result.percent = percent
                                callbackSuccess(result)
                            }

                        }

                        else -> {
                            // Any other status is forwarded unchanged as code, together with
                            // ringNum and percent.
                            val result = WebRingResult()
                            result.id = webRingParam.id
                            result.code = status
                            result.setType = ringNum
                            result.percent = percent
                            callbackSuccess(result)
                        }
                    }

                }
            }

            "cancel" -> {
                // The value the stop task reports decides, in onSetRingFinished, between a cancel
                // error and a plain result.
                videoModel.onStopSetRingTask { stop ->
                    onSetRingFinished(
                        this,
                        webRingParam,
                        stop
                    )
                }
            }

            else -> {
                // Any actionType other than "apply" or "cancel" gets ECODE_ACTIONTYPE (-3).
                LogUtil2.error(TAG, "setRing actionType Error")
                callback(ECODE_ACTIONTYPE, "actionType Error", null)
            }
        }
    }

    companion object {
        /**
         * Int.MIN_VALUE from the stop task is reported through callback as ECODE_CANCELED (-4).
         * Any other status is sent as a WebRingResult with the request id and that code, without
         * setType or percent.
         */
        private fun onSetRingFinished(method: VideoRIngMethod, webRingParam: WebRingParam, status: Int) {
            // 设置已被取消
            if (status == Int.MIN_VALUE) {
                LogUtil2.info(TAG, "setRing Has Cancel Error")
                method.callback(
                    ECODE_CANCELED,
                    "canceled..",
                    null
                )
            } else {
                val result = WebRingResult()
                result.id = webRingParam.id
                result.code = status
                method.callbackSuccess(result)
            }
        }
    }
}
