/*
 * Extends the web page activity to host a ring-setting page chosen from an incoming ring type.
 * handleIntent runs before super.onCreate, so the page URL it writes into this activity's intent
 * is already there during the parent's setup. The parsed default flag feeds an analytics event and
 * JsModel.ringSetDef. URIs from JsModel.customRing are kept in ringUri and returned to the caller
 * on exit when that flag is false. Both the back key and the toolbar arrow go through finishSelf.
 */
package com.hihonor.android.thememanager.logic.web.ac

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.logic.web.model.JsModel
import com.hihonor.secure.android.common.intent.SafeIntent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.AnalyticsUtils
import unnamed.ComponentAdapter
import unnamed.LogUtil2
import unnamed.PreferenceUtils

const val RESULT_IS_FROM_HNTHEME: String = "is_from_hnTheme"
const val INTENT_RING_DEFAULT: String = "ringDefault"
const val HONOR_RING_TYPE: String = "honorSetRingType"
const val INTENT_RING_TYPE: String = "ringType"

/**
 * 本地个性化运行容器
 */
@NBSInstrumented
class WebRingAC : WebAC() {
    private val jsModel: JsModel by lazy { Box.viewModelX(this, JsModel::class.java) }
    /**
     * Copied from the INTENT_RING_DEFAULT extra, which defaults to true when absent. When it is
     * false, finishSelf returns ringUri as an OK result.
     */
    private var def: Boolean = true
    private val TAG: String = "WebRingAC"
    /**
     * Holds the last non-null value from jsModel.customRing. It is still null if the page never
     * sent one.
     */
    var ringUri: Uri? = null

    private fun exposureReport(ringType: String, defaultValue: Boolean) {
        val tempParam: LinkedHashMap<String, String> = LinkedHashMap()
        tempParam.put("type", ringType)
        // The custom field is "0" for the default flow and "1" otherwise, so def=false reports
        // "1".
        tempParam.put("custom", if (defaultValue) "0" else "1")
        AnalyticsUtils.getInstance().onEvent(
            0,
            "884021001002", tempParam, false
        )
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * 关闭self
     */
    fun finishSelf() {
        // When model.onBackTask() returns false, this returns without setting a result or
        // finishing.
        if (!model.onBackTask()) return
        if (!def) {
            val ringIntent = Intent()
            ringIntent.data = ringUri
            ringIntent.putExtra(RESULT_IS_FROM_HNTHEME, true)
            setResult(Activity.RESULT_OK, ringIntent)
        }
        finish()

    }

    /**
     * 解析铃声类型，设置要加载的页面地址
     */
    fun handleIntent(safeIntent: SafeIntent, shouldReportExposure: Boolean = true) {
        try {
            LogUtil2.info(TAG, "input intent=" + this.intent?.extras)
            var type = safeIntent.getStringExtra(INTENT_RING_TYPE)
            LogUtil2.info(TAG, "input type=$type")
            if (type == null || type.isEmpty()) {
                finish()
                return
            }
            // Type "4" is looked up as "111", and the exposure event then reports "111".
            if ("4" == type) {
                type = "111"
            }
            val localUrl = PreferenceUtils.getAppMenuForOutAppURL(type)
            LogUtil2.info(TAG, "local url=$localUrl")
            if (localUrl == null || localUrl.isEmpty()) {
                finish()
                return
            }
            // Read only after both early exits, so def keeps its initial true when the type or URL
            // is missing.
            def = safeIntent.getBooleanExtra(INTENT_RING_DEFAULT, true)
            // The URL is written into this activity's own intent rather than returned. Because
            // onCreate calls handleIntent before super.onCreate, the extra is set while the
            // parent's onCreate runs.
            this.intent.putExtra("web_intent_url", localUrl)
            if (shouldReportExposure) {
                exposureReport(type, def)
            }
        } catch (e: Exception) {
            ComponentAdapter.logErrorConcat(
                "Exception in handleIntentParam: ",
                e.message,
                TAG,
                e
            )
        }
    }

    override fun onBackPressed() {
        finishSelf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)

        // Exposure is reported only when savedInstanceState is null, so a recreated activity
        // parses the intent again without sending a second event.
        handleIntent(SafeIntent(this.intent), savedInstanceState == null)
        super.onCreate(savedInstanceState)
        // Set after handleIntent, so the model receives the parsed default flag.
        jsModel.ringSetDef = def

        val customRing = jsModel.customRing
        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                customRing.collect {
                    // Null values are skipped, so ringUri keeps the last real URI.
                    if (it != null)
                        ringUri = it
                }
            }
        }

        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * The toolbar arrow returns the same result as the back key, instead of going through the
     * parent's ExternalHelper navigation.
     */
    override fun onTitleBack() {
        finishSelf()
    }


}
