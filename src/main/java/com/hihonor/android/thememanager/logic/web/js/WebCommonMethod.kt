/*
 * Declares the status codes that the bridge methods in this package report, and WebCommonMethod,
 * which answers general page requests about the device, language and theme. It also drives ring
 * choice and setting, host scrolling, app events and authorization. Most methods first resolve
 * JsModel or WebModel from the web view's host through localGetModel, hand the work to that model,
 * and answer through callback or callbackSuccess, often from inside a model callback. WebModel
 * addresses pages by index, which canHostScroll and onAppEventByNative look up by url with
 * findIndexByUrl. The companion holds this class's own error codes and the helpers that turn model
 * results into replies.
 */
package com.hihonor.android.thememanager.logic.web.js

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.auto.service.AutoService
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.box.base64Encode
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.ams.source.AmsManagerSource
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.logic.web.mate.WebBarHeight
import com.hihonor.android.thememanager.logic.web.mate.WebHostScroll
import com.hihonor.android.thememanager.logic.web.mate.WebRingAuthCode
import com.hihonor.android.thememanager.logic.web.mate.WebRingParam
import com.hihonor.android.thememanager.logic.web.mate.WebRingResult
import com.hihonor.android.thememanager.logic.web.mate.WebSender
import com.hihonor.android.thememanager.logic.web.model.JsModel
import com.hihonor.android.thememanager.logic.web.model.WebModel
import com.hihonor.android.thememanager.logic.web.tool.WebViewManager
import com.hihonor.android.thememanager.ringtone.RingtoneHelper
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.hm.h5.container.js.BaseJsMethod
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.LogUtil
import unnamed.MobileInfo

// 成功
const val SUCCESS = 0

// 没有对应方法
const val NO_METHOD = -1001

// 没有对应插件
const val NO_PLUGN = -1000

// json解析错误
const val ECODE_JSON_PARSE = -1

// 关联页面错误
const val ECODE_RELEVANCE_PAGE = -2

// actionType参数错误
const val ECODE_ACTIONTYPE = -3

// 更换铃声取消
const val ECODE_CANCELED = -4

// 更换铃声配置
const val ECODE_CONFIGURATION = -5

private val TAG: String = "WebJsMethod"

@Keep
@AutoService(BaseJsMethod::class)
class WebCommonMethod : BaseJsMethod() {

    fun getAppVersion(params: JSONObject){
        val json = MobileInfo.getVersionCode()
        callbackSuccess(json)
    }

    fun getPhoneLanguageByNative(params: JSONObject){
        // Only the language part of the default locale is sent, for example "zh" for zh-CN.
        val json = Locale.getDefault().language
        callbackSuccess(json)
    }

    fun getCurLanguageByNative(params: JSONObject){
        val ams = AmsManagerSource()
        // GrsHelper.isChina selects which AmsManagerSource method builds the reported language.
        val json = if(GrsHelper.isChina){
            ams.countLanguageForAMSSummary()
        }else{
            ams.countLanguageForAMS()
        }
        callbackSuccess(json)
    }

    fun isDarkModeByNative(params: JSONObject){
        val web = iWebView
        val context = web?.context
        val webModel = context.localGetModel(WebModel::class.java)
        // Requires a valid host, a WebModel and an entry in mates for the current page index;
        // otherwise CODE_CONTEXT_ERROR is sent.
        if (context != null && webModel != null && webModel.nowIndex in webModel.mates){
            val webData = webModel.mates[webModel.nowIndex]
            // A forceDark set on the page wins. Otherwise the page counts as dark when either the
            // power theme is on or its web view is in dark mode, e.g. power theme off with a dark
            // web view gives true.
            var result = if(webData.forceDark != null){
                webData.forceDark
            }else {
                val powerThemeOn = PowerThemeHelper.isPowerThemeOn(context)
                val webDarkMode = WebViewManager.isDarkMode(webData.web)
                powerThemeOn || webDarkMode
            }
            callbackSuccess(result)
        }else{
            LogUtil.error(TAG, "isDarkModeByNative Web Error !")
            callback(CODE_CONTEXT_ERROR, null, CODE_CONTEXT_ERROR_MSG)
        }
    }

    fun chooseRingSetType(params: JSONObject) {
        LogUtil.info(TAG, "choseRingSetType")
        // Only a null bean is rejected; its ringId is echoed in the reply once the user has
        // chosen.
        val bean = GsonUtils.fromJson(params.toString(), WebRingParam::class.java)
        if (bean == null) {
            LogUtil.error(TAG, "chooseRingSetType Json Error !")
            callback(CODE_JSON_ERROR, "$CODE_JSON_ERROR_MSG null", null)
            return
        }
        val web = iWebView
        val context = web?.context
        val jsModel = context.localGetModel(JsModel::class.java)
        if (context != null && jsModel != null) {
            // The chosen ring types reach chooseRingSetTypeResult, which sends nothing for an
            // empty list.
            jsModel.onChooseRingSetTypeTask { chooseRingSetTypeResult(bean, this, it) }
        }
    }

    fun getBarHeightByNative(params: JSONObject){
        val json = GsonUtils.fromJson(params.toString(), WebBarHeight::class.java)
        // "navigation" returns the bottom height; any other type, and params that do not parse,
        // return the top height.
        if(json?.type == "navigation"){
            callbackSuccess(WindowManager.getBottomHeight())
        }else{
            callbackSuccess(WindowManager.getTopHeight())
        }
    }

    fun canHostScroll(params: JSONObject) {
        val web = iWebView
        val context = web?.context
        val jsModel = context.localGetModel(JsModel::class.java)
        val webModel = context.localGetModel(WebModel::class.java)
        if (context != null && jsModel != null && webModel != null) {
            // The current page index, used when the request does not name a page by url.
            val nowIndex = webModel.nowIndex
            val jsonModel = GsonUtils.fromJson(params.toString(), WebHostScroll::class.java)
            // A request is accepted when it has both a non-blank url and register, or has enable.
            // For example, {"url":"a"} alone is rejected with CODE_JSON_ERROR.
            if (jsonModel != null && (!jsonModel.url.isNullOrBlank() && jsonModel.register != null ||
                        jsonModel.enable != null)
            ) {
                // Without both url and register, the event goes to the current page, even if a url
                // is present.
                if (jsonModel.url.isNullOrBlank() || jsonModel.register == null) {
                    jsModel.onScrollEvent(nowIndex, jsonModel)
                } else {
                    var index = webModel.findIndexByUrl(jsonModel.url!!)
                    // Int.MIN_VALUE marks an unknown url; the reply uses CODE_CANT_FIND_INDEX,
                    // which has the same value -1 as CODE_JSON_ERROR.
                    if (index == Int.MIN_VALUE) {
                        LogUtil.error(TAG, "canHostScroll Cant Find Index Error !")
                        callback(CODE_CANT_FIND_INDEX, CODE_CANT_FIND_INDEX_MSG, null)
                    } else {
                        jsModel.onScrollEvent(index, jsonModel)
                    }
                }
            } else {
                LogUtil.error(TAG, "canHostScroll Json Error !")
                callback(CODE_JSON_ERROR, "$CODE_JSON_ERROR_MSG null", null)
            }
        }
    }

    fun setRing(params: JSONObject) {
        val webRingParam = GsonUtils.fromJson(params.toString(), WebRingParam::class.java)
        // Same validation as in VideoRIngMethod.setVring, but errors use this class's codes.
        if(webRingParam == null || webRingParam.actionType.isNullOrBlank()) {
            LogUtil.error(TAG, "setRing Json Error ! $webRingParam")
            callback(CODE_JSON_ERROR, "$CODE_JSON_ERROR_MSG $webRingParam", null)
            return
        }
        val web = iWebView
        val context = web?.context
        val jsModel = context.localGetModel(JsModel::class.java)
        if (context != null && jsModel != null) {
            if (webRingParam.actionType == "apply"){
                applyRing(webRingParam, jsModel, context)

            }else if(webRingParam.actionType == "cancel"){
                // The stop task's value is turned into a reply by setRingResult.
                jsModel.onStopSetRingTask { setRingResult(this, webRingParam, it) }
            }else{
                LogUtil.error(TAG, "setRing actionType Error")
                callback(CODE_ACTION_TYPE_ERROR, CODE_ACTION_TYPE_ERROR_MSG, null)
                return
            }
        }
    }

    /**
     * Runs the model's set task and answers each of its callbacks on this bridge call. call, when
     * given, receives true after the ring is saved or handed to onSetCustomRing, and false when
     * the scan yields no uri or throws. In-progress, error-code and empty-list results do not
     * invoke it.
     */
    fun applyRing(param: WebRingParam, model: JsModel, owner: Context, haveCallback: Boolean = true, call: ((Boolean)->Unit)? = null) {
        model.onSetRingTask(param) { code, resultList, resultProgress, file ->
            if (code == Int.MIN_VALUE) {
                LogUtil.info(TAG, "setRing Applying")
                // -5 has the same value as ECODE_CONFIGURATION; in-progress is sent as an error
                // reply, not a success.
                callback(-5, "Configuring...", null)
            } else if (code != 0) {
                LogUtil.info(TAG, "callbackSuccess , CODE_SET , resultProgress = $resultProgress")
                val result = WebRingResult()
                result.ringId = param.ringId
                result.code = code
                result.setType = "0"
                result.percent = resultProgress
                callbackSuccess(result)
            } else if (resultList.isNotEmpty()) {
                val path = FileUtil2.getFileCanonicalPath(file)
                try {
                    // Register the ring file with the media store before saving it as a ringtone
                    MediaScannerConnection.scanFile(
                        owner,
                        arrayOf(path),
                        arrayOf("video/*", "audio/*"),
                        object : MediaScannerConnection.MediaScannerConnectionClient {
                            override fun onMediaScannerConnected() {}

                            override fun onScanCompleted(path: String?, uri: Uri?) {
                                // No uri means nothing can be saved: the model and call get false,
                                // and the page gets code 0 with setType "7".
                                if (uri == null) {
                                    LogUtil.info(TAG, "setRing , uri is null")
                                    model.onSetRingOKTask(param, false)
                                    val result = WebRingResult()
                                    result.ringId = param.ringId
                                    result.code = 0
                                    result.setType = "7"
                                    result.percent = resultProgress
                                    callbackSuccess(result)
                                    call?.invoke(false)
                                    return
                                }
                                LogUtil.info(TAG, "setRing , resultList = $resultList")
                                // When ringSetDef is false, the uri goes to onSetCustomRing and
                                // resultList is only used to build the reported setType.
                                if (!model.ringSetDef) {
                                    model.onSetCustomRing(uri)
                                } else {
                                    // Each selected ring type maps to the ring slots it is saved to
                                    for (type in resultList) {
                                        // Types 1 and 2 each fill two slots, while 3, 6, 111, 112,
                                        // 121 and 122 fill one. Any other value saves nothing but
                                        // still appears in setType. For example, [1, 3] saves
                                        // ringtone, ringtone2 and alarm.
                                        when (type) {
                                            1 -> {
                                                RingtoneHelper.saveRingForH5(uri, "ringtone")
                                                RingtoneHelper.saveRingForH5(uri, "ringtone2")
                                            }
                                            2 -> {
                                                RingtoneHelper.saveRingForH5(uri, "message")
                                                RingtoneHelper.saveRingForH5(uri, "messageSub1")
                                            }
                                            3 -> RingtoneHelper.saveRingForH5(uri, "alarm")
                                            6 -> RingtoneHelper.saveRingForH5(uri, "notification")
                                            111 -> RingtoneHelper.saveRingForH5(uri, "ringtone")
                                            112 -> RingtoneHelper.saveRingForH5(uri, "ringtone2")
                                            121 -> RingtoneHelper.saveRingForH5(uri, "message")
                                            122 -> RingtoneHelper.saveRingForH5(uri, "messageSub1")
                                        }
                                    }
                                }
                                // The model and call are told of success before the page is
                                // answered.
                                model.onSetRingOKTask(param, true)
                                call?.invoke(true)
                                val result = WebRingResult()
                                result.ringId = param.ringId
                                result.code = 0
                                // Joined with a bare comma, for example [111, 6] becomes "111,6".
                                result.setType = resultList.joinToString(",")
                                result.percent = resultProgress
                                callbackSuccess(result)
                            }
                        }
                    )
                } catch (e: Throwable) {
                    ErrorLogger.logConcat("setRingtone Exception ", e.message.base64Encode(), TAG)
                    model.onSetRingOKTask(param, false)
                    call?.invoke(false)
                    val result = WebRingResult()
                    result.ringId = param.ringId
                    result.code = 0
                    result.setType = "7"
                    result.percent = resultProgress
                    callbackSuccess(result)
                }
            } else {
                LogUtil.info(TAG, "callbackSuccess , TYPE_CANCEL , resultProgress = $resultProgress")
                val result = WebRingResult()
                result.ringId = param.ringId
                result.code = 0
                result.setType = "7"
                result.percent = resultProgress
                callbackSuccess(result)
            }
        }
    }

    fun onAppEventByNative(params: JSONObject){
        val web = iWebView
        val context = web?.context
        val jsModel = context.localGetModel(JsModel::class.java)
        val webModel = context.localGetModel(WebModel::class.java)
        if (context != null && jsModel != null && webModel != null) {
            val callbackModel = GsonUtils.fromJson(params.toString(), WebSender::class.java)
            // The page to subscribe for must be named by a non-blank url.
            if (callbackModel == null || callbackModel.url.isNullOrBlank()) {
                LogUtil.error(TAG, "canHostScroll Json Error !")
                callback(CODE_JSON_ERROR, "$CODE_JSON_ERROR_MSG null", null)
                return
            }
            val index = webModel.findIndexByUrl(callbackModel.url!!)
            if (index == Int.MIN_VALUE) {
                LogUtil.error(TAG, "canHostScroll Cant Find Index Error !")
                callback(CODE_CANT_FIND_INDEX, CODE_CANT_FIND_INDEX_MSG, null)
                return
            }

            // A page index already in eventListenList is not subscribed again, and the repeat
            // request gets no reply.
            if(index in jsModel.eventListenList){
                ErrorLogger4.logWithValue(index, "onAppEventByNative ", " Has Listen Event!", TAG)
                return
            }
            jsModel.eventListenList.add(index)
            LogUtil.info(TAG, "onAppEventByNative $index Observe Event")
            // Makes the first "onResume" for this page reply "onVision", unless "onVision" was
            // already sent because the page was current when subscribing. Later events are
            // forwarded by name.
            var isBackVision = false
            if(webModel.nowIndex == index){
                ErrorLogger4.logWithValue(index, "onAppEventByNative ", " onVision", TAG)
                callbackSuccess("onVision")
                isBackVision = true
            }

            (context as LifecycleOwner).lifecycleScope.launch {
                context.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    jsModel.event.collect {
                        // Events are lists whose [0] is the event name and [1] the page index as
                        // text. Events for other pages, short lists and blank names are skipped,
                        // e.g. ["onPause", "2"] only reaches the subscriber for index 2.
                        if(it == null || it.size < 2 || index.toString() != it[1] || it[0].isBlank()){
                            return@collect
                        }
                        if(it[0] == "onResume" && !isBackVision){
                            isBackVision = true
                            LogUtil.info(TAG, "onAppEventByNative onVision ${it[1]}")
                            callbackSuccess("onVision")
                        }else{
                            LogUtil.info(TAG, "onAppEventByNative ${it[0]} ${it[1]}")
                            callbackSuccess(it[0])
                        }
                    }
                }
            }
        }


    }

    fun requestAuthorization(params: JSONObject) {
        LogUtil.info(TAG, "requestAuthorization")
        val web = iWebView
        val context = web?.context
        val jsModel = context.localGetModel(JsModel::class.java)
        if (context != null && jsModel != null) {
            // The model's authorization result is replied through requestAuthorizationResult.
            jsModel.onRequestAuthorizationTask { requestAuthorizationResult(this, it) }
        }
    }

    fun popWebviewByNative(params: JSONObject){
        val web = iWebView
        val context = web?.context
        val jsModel = context.localGetModel(JsModel::class.java)
        if (context != null && jsModel != null) {
            LogUtil.info(TAG, "popWebViewByNative Send")
            // The page is closed through the model and gets no reply.
            jsModel.onClose()
        }
    }

    /**
     * Also rejects a null context, since null matches neither type. The rejection is sent to the
     * page as CODE_CONTEXT_ERROR, so callers only need to stop when this yields null.
     */
    private fun <T : ViewModel> Context?.localGetModel(clazz: Class<T>): T? {
        if (this !is HwThemeManagerActivity && this !is WebAC) {
            LogUtil.error(TAG, "localGetModel Context Error !")
            callback(CODE_CONTEXT_ERROR, null, CODE_CONTEXT_ERROR_MSG)
            return null
        } else {
            return com.hihonor.android.thememanager.common.Box.viewModelX(this as ViewModelStoreOwner, clazz)
        }
    }

    /**
     * These codes are separate from the top-level ones above. CODE_JSON_ERROR and
     * CODE_CANT_FIND_INDEX share -1, so the page can only tell them apart by message.
     */
    companion object {
        private const val TAG = "WebJsMethod"
        private const val CODE_JSON_ERROR = -1
        private const val CODE_JSON_ERROR_MSG = "Json parse error"
        private const val CODE_CANT_FIND_INDEX = -1
        private const val CODE_CANT_FIND_INDEX_MSG = "Cant Find Index"
        private const val CODE_CONTEXT_ERROR = -2
        private const val CODE_CONTEXT_ERROR_MSG = "Correlation page webview error"
        private const val CODE_ACTION_TYPE_ERROR = -3
        private const val CODE_ACTION_TYPE_ERROR_MSG = "actionType Error"
        private const val CODE_CANCEL = -4

        /**
         * Int.MIN_VALUE from the stop task is reported as CODE_CANCEL (-4); any other value is
         * sent as a result with the ringId and that code.
         */
        private fun setRingResult(method: WebCommonMethod, webRingParam: WebRingParam, code: Int) {
            if (code == Int.MIN_VALUE) {
                LogUtil.info(TAG, "setRing Has Cancel Error")
                method.callback(CODE_CANCEL, "canceled..", null)
            } else {
                val result = WebRingResult()
                result.ringId = webRingParam.ringId
                result.code = code
                method.callbackSuccess(result)
            }
        }

        private fun chooseRingSetTypeResult(
            webRingParam: WebRingParam,
            method: WebCommonMethod,
            it: List<Int>
        ) {
            // No chosen type means no reply to the page.
            if (it.isEmpty()) {
                return
            }
            val json = JSONObject()
            json.put("code", 0)
            json.put("ringId", webRingParam.ringId)
            // joinToString separates items with ", ", and the loop strips the whitespace. For
            // example, [1, 3] becomes "1,3".
            val string = it.joinToString()
            val result = StringBuilder()
            for (char in string) {
                if (!char.isWhitespace()) {
                    result.append(char)
                }
            }
            json.put("setType", result.toString())
            LogUtil.info(TAG, "chooseRingTypeDialog json = $json")
            method.callbackSuccess(json)
        }

        /**
         * The phone value is filled only for the Number variant and is empty otherwise. Unlike
         * chooseRingSetTypeResult, the reply is the JSON text rather than a JSONObject.
         */
        private fun requestAuthorizationResult(method: WebCommonMethod, result: WebRingAuthCode) {
            LogUtil.info(TAG, "auth result = $result")
            val stringValue = if (result is WebRingAuthCode.Number) result.value  else ""
            val json = JSONObject()
            json.put("code", result.code)
            json.put("phone", stringValue)
            LogUtil.info(TAG, "resultData = $json")
            method.callbackSuccess(json.toString())
        }
    }
}
