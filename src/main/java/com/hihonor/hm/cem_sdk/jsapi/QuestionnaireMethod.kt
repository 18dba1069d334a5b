/*
 * Exposes questionnaire operations to an H5 page running in a WebView. Each handler finds the
 * hosting CemFrameLayout through the WebView's parent and forwards the request to that layout's
 * entry or lifecycle callback. It then answers the page with callbackSuccess or callbackFailure.
 * When the layout cannot be found, the handler reports failure to the page and passes a
 * CemJsException to the callback's onError. The layout and the callback are each resolved once per
 * instance, on first use.
 */
package com.hihonor.hm.cem_sdk.jsapi

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.annotation.Keep
import com.google.auto.service.AutoService
import com.hihonor.hm.cem_sdk.CemFrameLayout
import com.hihonor.hm.cem_sdk.callback.QuestionnaireLifecycleCallback
import com.hihonor.hm.cem_sdk.util.CemLog
import com.hihonor.hm.h5.container.WebViewWrapper
import com.hihonor.hm.h5.container.js.BaseJsMethod
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

/**
 * CEM-SDK和webView的交互类，为h5页面提供接口调用
 */
@Keep
@AutoService(BaseJsMethod::class)
class QuestionnaireMethod : BaseJsMethod {
    private val TAG = "QuestionnaireMethod"

    /**
     * Lint会提示无参构造函数找不到context对象，加入@Keep和@SuppressLint("MissingSuperCall")
     */
    @SuppressLint("MissingSuperCall")
    constructor()

    constructor(context: Context) : super(context)

    /**
     * Reading this also resolves cemView. The value is never null, so the error paths call onError
     * without a null check.
     */
    private val lifecycleCallback by lazy { initCallback() }

    private val cemView by lazy { initCemView() }

    /**
     * Falls back to a do-nothing QuestionnaireLifecycleCallback when the layout or its callback is
     * missing, so later callback calls have no effect instead of failing.
     */
    private fun initCallback(): QuestionnaireLifecycleCallback {
        /**
         * 如果getCemView返回NUll，QuestionnaireMethod不能崩溃，我们需要提供空实现作为容错处理
         */
        return cemView?.lifecycleCallback
            ?.also { CemLog.i(TAG, "initCallback succeed") }
            ?: object : QuestionnaireLifecycleCallback() {
                /* do nothing */
            }
                .also { CemLog.w(TAG, "initCallback failed, callback object is null") }
    }

    /**
     * A failure in either cast, such as a parent that is not a CemFrameLayout, is logged and
     * becomes null instead of an exception.
     */
    private fun initCemView(): CemFrameLayout? {
        return try {
            (iWebView as WebViewWrapper).parent as CemFrameLayout
        } catch (e: Exception) {
            CemLog.e(TAG, "getCemView: ${e.message}")
            null
        }
    }

    /**
     * H5 -> APP, get questionnaire content
     *
     * @param params JSONObject ? :空参数
     */
    fun getContent(params: JSONObject) {

        /**
         * 注意：getContent前提是CemFrameLayout已经创建完成，否则返回null！！
         */
        val content = cemView
            ?.questionnaireInfo
            ?.toH5Content()
            ?.also { callbackSuccess(it) }

        // content is null when the layout is missing and also when questionnaireInfo or its H5
        // form is null. The reason below tells these cases apart by checking cemView again.
        if (content == null) {
            val reason = if (cemView == null) "Failed to get CemFrameLayout" else "Empty Questionnaire info"

            val exception = CemJsException("getContent: $reason")
            lifecycleCallback.onError(exception)
            callbackFailure(reason)

        }
    }


    /**
     * H5 -> APP, close questionnaire
     *
     * @param params JSONObject  questionnaireId、surveyId、questionNumber
     */
    fun notifyClose(params: JSONObject) {
        // The entry-based handlers share this pattern: run executes only with a non-null entry.
        // The trailing lambda, invoked at once by (), runs when the left side of ?: yields null.
        val entry = cemView?.getEntry()
        entry?.run {
            try {
                // All three getInt calls run before onClose. A missing or non-numeric key, such as
                // no surveyId, throws JSONException, so onClose is skipped and the page receives
                // the exception message.
                onClose(
                    params.getInt("questionnaireId"),
                    params.getInt("surveyId"),
                    params.getInt("questionNumber")
                )
                callbackSuccess()
            } catch (e: JSONException) {
                callbackFailure(e.message)
            }
        } ?: {
            val reason = "view or entry is null"

            CemLog.e(TAG, "notifyClose: $reason, failed to invoke")
            callbackFailure(reason)

            val exception = CemJsException("notifyClose: $reason, failed to invoke")
            lifecycleCallback.onError(exception)
        }()
    }


    /**
     * H5 -> APP, report questionnaire exposure event
     *
     * @param params JSONObject
     */
    fun notifyExposure(params: JSONObject) {
        val entry = cemView?.getEntry()
        entry?.run {
            try {
                onExposure(params)
                // optInt falls back to 0, so missing ids do not fail here. For example, params
                // {"questionnaireId":5} reports surveyId 0 and currentQuestionNumber 0.
                lifecycleCallback?.onExposure(
                    questionnaireId = params.optInt("questionnaireId", 0),
                    surveyId = params.optInt("surveyId", 0),
                    currentQuestionNumber = params.optInt("questionNumber", 0)
                )

                callbackSuccess()
            } catch (e: JSONException) {
                callbackFailure(e.message)
            }
        } ?: {
            val reason = "view or entry is null"

            CemLog.e(TAG, "notifyExposure: $reason, failed to report event")
            callbackFailure(reason)

            val exception = CemJsException("notifyExposure: $reason, failed to report event")
            lifecycleCallback.onError(exception)
        }()
    }


    /**
     * H5 -> APP, finish questionnaire
     *
     * @param params JSONObject
     */
    fun notifyFinish(params: JSONObject) {
        val entry = cemView?.getEntry()
        entry?.run {
            try {
                // Unlike notifyExposure, this reads the fields with getInt, so a missing
                // lastAnsweredQuestionNumber skips onFinish and reports failure.
                lifecycleCallback?.onFinish(
                    questionnaireId = params.getInt("questionnaireId"),
                    surveyId = params.getInt("surveyId"),
                    lastAnsweredQuestionNumber = params.getInt("lastAnsweredQuestionNumber")
                )
                callbackSuccess()
            } catch (e: JSONException) {
                callbackFailure(e.message)
            }
        } ?: {
            val reason = "view or entry is null"

            CemLog.e(TAG, "notifyFinish: $reason, failed to invoke")
            callbackFailure(reason)

            val exception = CemJsException("notifyFinish: $reason, failed to invoke")
            lifecycleCallback.onError(exception)
        }()
    }


    /**
     * H5 -> APP, submit question's answer
     *
     * @param params JSONObject
     */
    @Throws(UnsupportedEncodingException::class)
    fun notifySubmit(params: JSONObject) {
        val entry = cemView?.getEntry()
        entry?.run {
            try {
                // Only JSONException is caught. An UnsupportedEncodingException, declared by
                // @Throws, leaves this method uncaught.
                submit(params)
                callbackSuccess()
            } catch (e: JSONException) {
                callbackFailure(e.message)
            }
        } ?: {
            val reason = "view or entry is null"

            CemLog.e(TAG, "notifySubmit: entry is null, failed to invoke")
            callbackFailure(reason)

            val exception = CemJsException("notifySubmit: entry is null, failed to invoke")
            lifecycleCallback.onError(exception)
        }()
    }


    /**
     * H5 -> APP, refresh CemFrameLayout's width and height
     *
     * @param params JSONObject width与height
     */
    fun notifyViewRefresh(params: JSONObject) {
        val view = cemView?.also {
            // optInt gives 0 for a missing or non-numeric key, so params without height refresh
            // the layout with height 0f.
            val width = params.optInt("width").toFloat()
            val height = params.optInt("height").toFloat()
            CemLog.d(TAG, "notifyViewRefresh: width is $width height is $height")

            it.refresh(width = width, height = height)

            lifecycleCallback.onViewRefresh(width = width, height = height)
            callbackSuccess()
        }

        if (view == null) {
            val reason = "view is null"

            callbackFailure(reason)

            val exception = CemJsException("notifyViewRefresh: $reason")
            lifecycleCallback.onError(exception)
        }

    }

    /**
     * 获取通知，允许父控件消费滑动事件
     */
    @SuppressLint("ClickableViewAccessibility")
    fun requestAllowInterceptTouchEvent(params: JSONObject) {
        // Sets a listener that runs on every touch of the questionnaire WebView and replaces any
        // listener set earlier. Nothing happens when the layout or WebView is null, and the page
        // gets no callback either way.
        cemView?.questionnaireWebView?.setOnTouchListener { view, _ ->
            // 返回false，后续事件会流到父控件，由父控件做拦截
            (view as WebView).requestDisallowInterceptTouchEvent(false)
            // Returning false leaves the event unconsumed, so the WebView still handles it.
            false
        }
    }

    /**
     * 获取通知，不允许父控件消费滑动事件
     */
    @SuppressLint("ClickableViewAccessibility")
    fun requestDisallowInterceptTouchEvent(@SuppressWarnings("unused") params: JSONObject) {
        // On each touch, the WebView asks its ancestors not to intercept, which keeps gestures
        // inside the questionnaire until requestAllowInterceptTouchEvent replaces this listener.
        cemView?.questionnaireWebView?.setOnTouchListener { view, _ ->
            (view as WebView).requestDisallowInterceptTouchEvent(true)
            false
        }
    }
}
