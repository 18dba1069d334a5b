/*
 * Fetches, caches, displays and submits an in-app questionnaire for one scene and position of an
 * Activity, and reports exposure, submit and closure tracking events. The companion Builder
 * gathers parameters into static fields, and build checks the context and creates an entry. fetch
 * fills questionnaireInfo, either from the cache while the fetch time limit holds or from a POST
 * request. show then checks the exposure limits, the plugin and the cache before asking
 * CemFrameLayout to display. submit posts the answers, then clears the cache and the info.
 * questionnaireInfo, currentQuestionNumber and the per-position cache are the state these methods
 * share.
 */
package com.hihonor.hm.cem_sdk

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.gson.Gson
import com.hihonor.hm.cem_sdk.bean.QuestionnaireInfo
import com.hihonor.hm.cem_sdk.bean.QuestionnaireRequestInfo
import com.hihonor.hm.cem_sdk.bean.QuestionnaireResponseInfo
import com.hihonor.hm.cem_sdk.cache.CacheManager
import com.hihonor.hm.cem_sdk.callback.EmptyQuestionnaireLifecycleCallback
import com.hihonor.hm.cem_sdk.callback.QuestionnaireFetchCallback
import com.hihonor.hm.cem_sdk.callback.QuestionnaireLifecycleCallback
import com.hihonor.hm.cem_sdk.gson.init
import com.hihonor.hm.cem_sdk.limit.ExposureLimitManager
import com.hihonor.hm.cem_sdk.limit.FetchLimitManager
import com.hihonor.hm.cem_sdk.track.Action
import com.hihonor.hm.cem_sdk.track.ExposureTrackEvent
import com.hihonor.hm.cem_sdk.util.CemLog
import com.hihonor.hm.cem_sdk.util.SystemPropertyUtil
import com.hihonor.hm.cem_sdk.util.UrlUtil
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URLEncoder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.NetworkClient2

/**
 * The constructor is private, so instances come only from Builder.build, which first rejects any
 * context that is not an Activity.
 */
class QuestionnaireEntry private constructor(
    val context: Context,
    val udId: String,
    val uid: String = "",
    val deviceInfo: String,
    val appId: String,
    val appVer: String,
    val scene: String,
    val position: String,
    val extra: String?,
    val envType: Builder.EnvType,
    val lifecycleCallback: QuestionnaireLifecycleCallback?
    ) {

    /**
     * Stays null until fetch yields data; clear resets it to null, and show refuses to display
     * while it is null.
     */
    private var questionnaireInfo: QuestionnaireInfo?

    private val requestInfo: QuestionnaireRequestInfo

    val triggerType: String?
        get() = questionnaireInfo?.triggerType

    val triggerValue: String?
        get() = questionnaireInfo?.triggerValue

    /**
     * Although it is lazy, the init block reads it, so the layout is created or found during
     * construction.
     */
    private val cemFrameLayout by lazy {

        initCemView()
    }

    /**
     * Holds the question number last reported by onExposure or recordCurrentNumber; close passes
     * it on to the closure event.
     */
    private var currentQuestionNumber: Int = 0

    init {
        questionnaireInfo = null
        requestInfo = QuestionnaireRequestInfo(udId, uid,
            deviceInfo, appId, appVer, scene, position)
        // This first access forces the lazy initCemView to run here, which binds the layout to
        // this entry.
        cemFrameLayout.lifecycleCallback = lifecycleCallback
    }

    private fun setQuestionnaireInfo(value: QuestionnaireInfo?) {

        // A null value keeps the previous info, so a successful response without data does not
        // erase an earlier questionnaire.
        if (value == null) {
            CemLog.e(TAG, "Empty questionnaireInfo, ignore update")
            return
        }
        questionnaireInfo = value
    }

    private fun initCemView(): CemFrameLayout {

        // This cast succeeds because build throws for any context that is not an Activity.
        val activity = context as Activity
        val decorView = activity.window.decorView
        // Reuse a layout already attached for the same scene and position
        var cemFrameLayout = decorView.findViewWithTag<CemFrameLayout>("cem_layout_tag_$_scene" + "_" + _position)
        if (cemFrameLayout == null) {

            // The tag uses the scene and position last passed to setParams: scene "home" and
            // position "top" give "cem_layout_tag_home_top".
            cemFrameLayout = CemFrameLayout(context)

            cemFrameLayout.tag = "cem_layout_tag_$_scene" + "_" + _position
        }

        // A reused layout is rebound to this newest entry, so its callbacks reach the latest
        // instance.
        cemFrameLayout.setEntry(this)
        return cemFrameLayout
    }

    /**
     * Answers from the cache without any network call when the fetch time limit holds. Otherwise
     * it posts a request and delivers the result to callback on OkHttp's worker thread.
     */
    fun fetch(callback: QuestionnaireFetchCallback) {

        val limitManager = FetchLimitManager.getInstance(context, position)
        val cacheManager = CacheManager.getInstance(context, position)
        // Both conditions are needed. A cache miss inside the time window still goes to the
        // network, and this cached path does not refresh the fetch time.
        if (limitManager.inFetchTimeLimit() && cacheManager.contains()) {
            val responseInfo = QuestionnaireResponseInfo.fromCache(
                appId, appVer, cacheManager.get()
            )
            setQuestionnaireInfo(responseInfo.data)
            cemFrameLayout.questionnaireInfo = questionnaireInfo
            callback.onSucceed(responseInfo)
            return
        }
        val url = UrlUtil.getFetchUrl(context,envType)
        // The request data travels in headers built from requestInfo plus magicVer; the body is
        // only an empty JSON object.
        val headerMap: MutableMap<String, String> = requestInfo.toMutableMap()
        headerMap["magicVer"] = SystemPropertyUtil.getMagicVersion()
        val headers = headerMap.toHeaders()
        val body = "{}".toRequestBody("application/json".toMediaTypeOrNull())
        val request = Request.Builder()
            .url(url)
            .headers(headers)
            .post(body)
            .build()
        val client = NetworkClient2.ClientBuilder(context.applicationContext)
            .setBaseUrl(UrlUtil.getBaseUrl(context,envType))
            .build()
        val call = client.httpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                CemLog.e(TAG, "onFailure: fetch: " + e.message)
                callback.onFailure(e, null)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body can be read only once; a missing body becomes an empty string.
                val result = response.body?.string() ?: ""
                val code = response.code
                if (code != HttpURLConnection.HTTP_OK) {
                    // For a non-200 status, the status code as text and the raw body go back, with
                    // no data.
                    callback.onFailure(null, QuestionnaireResponseInfo(code.toString(), result, null))
                    return
                }
                val gson = Gson().init(appId, appVer)
                val responseInfo = try {
                    gson.fromJson(result, QuestionnaireResponseInfo::class.java)
                } catch (e: Exception) {
                    CemLog.e(TAG, "onResponse: parse failed: " + e.message)
                    null
                }
                // Parse errors and bodies that Gson maps to null, such as an empty string, give
                // the same failure shape, with code "200".
                if (responseInfo == null) {
                    callback.onFailure(null, QuestionnaireResponseInfo(code.toString(), result, null))
                    return
                }
                if (!responseInfo.isSucceed()) {
                    callback.onFailure(null, responseInfo)
                } else {
                    setQuestionnaireInfo(responseInfo.data)
                    cemFrameLayout.questionnaireInfo = questionnaireInfo
                    // Caches the data as JSON so that a later fetch inside the time limit and
                    // show's cache check can use it.
                    cacheManager.put(responseInfo.data?.toJson())
                    CemLog.i(TAG, "onResponse: get questionnaire id: "
                            + if (questionnaireInfo == null) "null" else questionnaireInfo!!.questionnaireId)
                    callback.onSucceed(responseInfo)
                    // The exposure limit is set up after the caller's callback has run.
                    questionnaireInfo?.let {
                        ExposureLimitManager.getInstance(context, it)
                            .initLimit()
                    }
                }
            }
        })
        // Runs as soon as the request is queued, before any response, so a failed request still
        // starts the fetch time window.
        limitManager.updateFetchTime()
    }

    /**
     * Drops both the cached data for this position and the in-memory info; afterwards show returns
     * EMPTY_INFO until the next fetch.
     */
    fun clear() {

        val cacheManager = CacheManager.getInstance(context, position)
        cacheManager.clear()
        questionnaireInfo = null
    }

    /**
     * Needs questionnaireId, surveyId and answers in params; org.json throws JSONException if any
     * of them is missing. closed, answerId and otherParams are optional.
     */
    fun submit(params: JSONObject) {

        if (questionnaireInfo == null) {
            CemLog.e(TAG, "submit: QuestionnaireInfo is null, failed to submit")
            return
        }
        val answersUrl = UrlUtil.getAnswerUrl(context,envType)

        val questionnaireId = params.getInt("questionnaireId")
        val surveyId = params.getInt("surveyId")
        val answers = params.getJSONArray("answers")

        // The number of answers is reported as the question number for the submit event and for
        // onSubmit.
        val submitQuestionNumber = answers.length()

        val headerMap: MutableMap<String, String> = mutableMapOf()
        headerMap["udid"] = udId
        headerMap["uid"] = uid
        headerMap["appId"] = appId
        headerMap["appVer"] = appVer
        headerMap["questionnaireId"] = questionnaireId.toString()
        headerMap["surveyId"] = surveyId.toString()
        headerMap["magicVer"] = SystemPropertyUtil.getMagicVersion()
        if (extra != null) {
            // URL-encoding keeps header values ASCII, since OkHttp rejects non-ASCII header
            // characters.
            headerMap["extras"] = URLEncoder.encode(extra, "UTF-8")
        }
        val headers = headerMap.toHeaders()
        // A missing "closed" key leaves the string "false", while a present one gives a Boolean,
        // so the body carries "closed":"false" or "closed":true.
        var closed: Any = "false"
        try {
            closed = params.getBoolean("closed")
        } catch (ignored: JSONException) {
        }
        var answerId: String? = null
        try {
            answerId = params.getString("answerId")
        } catch (ignored: JSONException) {
        }
        var otherParams: String? = null
        try {
            otherParams = params.getString("otherParams")
        } catch (ignored: JSONException) {
        }
        // org.json's put with a null value removes the key, so a missing answerId or otherParams
        // is left out of the body.
        val reqBodyJson = JSONObject()
            .put("answers", answers)
            .put("closed", closed)
            .put("answerId", answerId)
            .put("otherParams", otherParams)
        val body = reqBodyJson.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        val client = NetworkClient2.ClientBuilder(context)
            .setBaseUrl(UrlUtil.getBaseUrl(context,envType))
            .build()
        val request = Request.Builder()
            .url(answersUrl)
            .headers(headers)
            .post(body)
            .build()
        val call = client.httpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                CemLog.e(TAG,"Answer failed for questionnaire: " +
                        questionnaireInfo?.questionnaireId + ": " + e.message)
            }

            // Runs for every HTTP status, not only 200: it calls onSubmit, clears the cache and
            // info, and reports a SUBMIT event using the question count from params.
            override fun onResponse(call: Call, response: Response) {
                CemLog.i(TAG, "Answer response for questionnaire: " + response.body?.string())
                lifecycleCallback?.onSubmit(questionnaireId, surveyId, submitQuestionNumber)
                clear()
                val exposureTrackEvent = ExposureTrackEvent.getInstance(context, envType)
                exposureTrackEvent.questionnaireId = questionnaireId
                exposureTrackEvent.surveyId = surveyId
                exposureTrackEvent.udid = udId
                exposureTrackEvent.uid = uid
                exposureTrackEvent.action = Action.SUBMIT
                exposureTrackEvent.questionNumber = submitQuestionNumber
                exposureTrackEvent.appId = appId
                exposureTrackEvent.appVer = appVer
                // The string template turns a null extra into the text "null".
                exposureTrackEvent.extra = "$extra"
                exposureTrackEvent.report()
            }
        })
    }

    /**
     * Falls back to -1 for both IDs when no questionnaire is loaded, and still reports through
     * onClose.
     */
    fun close() {

        onClose(questionnaireInfo?.questionnaireId ?: -1,
            questionnaireInfo?.surveyId ?: -1,
            currentQuestionNumber)
    }

    /**
     * Checks run in a fixed order: missing info, exposure limit, end time, plugin readiness, then
     * cache. The first check that fails gives the result, and only a full pass shows the layout
     * and counts an exposure.
     */
    fun show(reload: Boolean = false): ExposureResult{
        if (questionnaireInfo == null) {
            CemLog.e(TAG, "show: Entry has no questionnaireInfo, questionnaire not shown")
            return ExposureResult.EMPTY_INFO
        }

        val limitManager = questionnaireInfo.let{ it?.let {
                it1 -> ExposureLimitManager.getInstance(context, it1) } }

        if (limitManager?.inExposureTimeLimit() == true) {
            CemLog.i(TAG, "show: In Exposure time limit, $position not shown")
            return ExposureResult.LIMITED
        }

        if (limitManager?.inEndTimeLimit() == true) {
            CemLog.w(TAG, "show: Later than endTime, questionnaire not shown")
            return ExposureResult.EXPIRED
        }

        if (!cemFrameLayout.isPluginDownloaded) {
            CemLog.i(TAG, "show: H5 plugin unready")

            return ExposureResult.H5_UNREADY
        }

        val cacheManager = CacheManager.getInstance(context, position)
        if (!cacheManager.contains()) {
            CemLog.i(TAG, "show: no questionnaireInfo cache data.")
            return ExposureResult.NO_DATA
        }
        cemFrameLayout.show(reload)
        // Counted only after a successful show, so the rejected paths above do not use up the
        // exposure allowance.
        limitManager?.addExposureCount()
        return ExposureResult.SUCCESS
    }

    /**
     * Needs questionnaireNumber-free keys questionNumber, questionnaireId and surveyId in params;
     * the stored question number is later used by close.
     */
    internal fun onExposure(params: JSONObject) {
        currentQuestionNumber = params.getInt("questionNumber")
        val exposureTrackEvent = ExposureTrackEvent.getInstance(context, envType)
        exposureTrackEvent.questionnaireId = params.getInt("questionnaireId")
        exposureTrackEvent.surveyId = params.getInt("surveyId")
        exposureTrackEvent.udid = udId
        exposureTrackEvent.uid = uid
        exposureTrackEvent.action = Action.EXPOSURE
        exposureTrackEvent.questionNumber = currentQuestionNumber
        exposureTrackEvent.appId = appId
        exposureTrackEvent.appVer = appVer
        exposureTrackEvent.extra = "$extra"
        exposureTrackEvent.report()
    }
    internal fun recordCurrentNumber(number: Int) {
        currentQuestionNumber = number
    }

    internal fun onClose(questionnaireId: Int, surveyId: Int, questionNum: Int) {
        // Only a visible layout reports CLOSURE and is closed, so repeated close calls on a hidden
        // view send no extra events.
        if (cemFrameLayout.visibility == View.VISIBLE) {
            val exposureTrackEvent = ExposureTrackEvent.getInstance(context, envType)
            exposureTrackEvent.questionnaireId = questionnaireId
            exposureTrackEvent.surveyId = surveyId
            exposureTrackEvent.udid = udId
            exposureTrackEvent.action = Action.CLOSURE
            exposureTrackEvent.questionNumber = questionNum
            exposureTrackEvent.appId = appId
            exposureTrackEvent.appVer = appVer
            exposureTrackEvent.extra = "$extra"
            exposureTrackEvent.report()
            cemFrameLayout.close(questionnaireId, surveyId, questionNum)
        } else {
            CemLog.w(TAG, "onClose: cemFrameLayout is not visible, no need to close")
        }
    }

    val cemView: CemFrameLayout
        get() = cemFrameLayout

    /**
     * Its fields are static and shared by every build. setParams must be called before build, or
     * the lateinit fields throw UninitializedPropertyAccessException.
     */
    companion object Builder {

        private const val TAG = "QuestionnaireEntry"

        private lateinit var _udId: String

        private lateinit var _uid: String
        private lateinit var _deviceInfo: String

        private lateinit var _appId: String

        private lateinit var _appVer: String

        private lateinit var _scene: String

        private lateinit var _position: String

        private var _extra: String? = null

        private var _envType = EnvType.BUILD_TYPE

        /**
         * Starts as a no-op callback, so that the first build without setLifecycleCallback still
         * gets a callback.
         */
        private var _lifecycleCallback: QuestionnaireLifecycleCallback? = EmptyQuestionnaireLifecycleCallback()

        @JvmStatic
        fun setLifecycleCallback(callback: QuestionnaireLifecycleCallback?): Builder {
            _lifecycleCallback = callback
            return this
        }

        @JvmStatic
        fun setParams(
            udid: String,
            uid: String,
            deviceInfo: String,
            appId: String,
            appVer: String,
            scene: String,
            position: String,
            extra: String? = null
        ): Builder {

            _udId = udid
            _uid = uid
            _deviceInfo = deviceInfo
            _appId = appId
            _appVer = appVer
            _scene = scene
            _position = position
            _extra = extra
            return this
        }

        @JvmStatic
        fun setEnvType(envType: EnvType): Builder {
            _envType = envType
            return this
        }

        @JvmStatic
        fun build(context: Context): QuestionnaireEntry {


            // initCemView casts this context to Activity, so any other context is rejected here
            // before construction.
            if (context !is Activity) {
                throw IllegalArgumentException("Context must be Activity")
            }

            CemConfigs.init(context)

            val entry = QuestionnaireEntry(
                context,
                _udId, _uid, _deviceInfo,
                _appId, _appVer, _scene, _position,
                _extra, _envType, _lifecycleCallback
            )

            // After the first build, later builds get a null callback unless setLifecycleCallback
            // is called again.
            _lifecycleCallback = null

            return entry
        }

        /**
         * Passed to UrlUtil to choose the fetch, answer and base URLs. BUILD_TYPE is the default
         * when setEnvType is not called.
         */
        enum class EnvType {
            DEV, UAT, PRD, BUILD_TYPE
        }
    }
}
