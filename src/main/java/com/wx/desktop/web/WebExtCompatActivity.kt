/*
 * A WebViewActivity that opens only when process initialisation succeeds. It registers with the
 * activity manager, event bus and web agent, and onDestroy undoes those registrations. The
 * "custom_use_transition" query flag, read from the launch Uri and again from each pushed
 * fragment's uri, decides whether slide animations run on entry, on fragment pushes and on finish.
 * The flag is shared state, so the latest push decides the finish animation. The intent always
 * carries a "swl" extra set to "1".
 */
package com.wx.desktop.web

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.annotation.Keep
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.misc.ProcessInitProxy
import com.wx.webview.framework.core.WebViewActivity
import com.wx.webview.framework.core.WebViewFwFragment
import org.greenrobot.eventbus.Subscribe
import unnamed.AppEventBus
import unnamed.AppManager
import unnamed.KeyboardResizeUtil
import unnamed.LogHelper
import unnamed.StringUtils2
import unnamed.TypedAdapter
import unnamed.WebPlusAgent

@Keep
open class WebExtCompatActivity : WebViewActivity() {
    private var mKeyBoardReSizeUtil: KeyboardResizeUtil? = null
    /**
     * setPendingTransition sets this at launch, and each push overwrites it. finish reads it to
     * choose the exit animation.
     */
    private var transitionFlag: Boolean = false

    private fun setPendingTransition(intent: Intent?) {
        if (intent == null) {
            return
        }
        // The escaped dollar makes the key the literal text "$webext_uri". If that Uri extra is
        // missing, the flag keeps its current value.
        val uri = intent.getParcelableExtra<Uri>("\$webext_uri")
            ?: return
        transitionFlag = StringUtils2.getBooleanQueryParameterSafely(
            uri,
            "custom_use_transition", false
        )
        if (transitionFlag) {
            overridePendingTransition(R.anim.slide_in, R.anim.slide_in)
        }
    }

    override fun finish() {
        super.finish()
        // The exit animation is requested after super.finish, the order the platform needs for it
        // to apply to this closing.
        if (transitionFlag) {
            overridePendingTransition(R.anim.slide_out, R.anim.slide_out)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val initProcess = ProcessInitProxy.reflectCallInitProcess(
            this.application,
            "WebExtCompatActivity"
        )
        LogHelper.logFlag("onCreate: reflectCallInitProcess:", "Hd_$TAG", initProcess)
        // When init fails, super.onCreate still runs because an Activity must call through to it.
        // The method then finishes and returns before any registration or setup.
        if (!initProcess) {
            Log.i("Hd_$TAG", "initProcess failed. finish")
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        ModuleSharedComponents.logger.i(TAG, "onCreate")
        AppManager.getAppManager().addActivity(this)
        super.onCreate(savedInstanceState)
        AppEventBus.getDefault().register(this)
        WebPlusAgent.getInstance().register(this)
        val intent = intent
        // If a launch intent exists, it gets the extra. Otherwise a new empty intent carrying only
        // "swl" is installed, so later getIntent calls never see null.
        if (intent != null) {
            intent.putExtra("swl", "1")
            setPendingTransition(intent) // 设置切换动画
        } else {
            val temp = Intent()
            temp.putExtra("swl", "1")
            setIntent(temp)
        }
        setWebViewToSaveInstanceState(false)
        mKeyBoardReSizeUtil = KeyboardResizeUtil(this)
        mKeyBoardReSizeUtil!!.init()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
    }

    override fun push(fragment: WebViewFwFragment) {
        // The back-stack entry name and the fragment tag both come from uptime milliseconds, so
        // pushes in different milliseconds get different names.
        val stackName = SystemClock.uptimeMillis().toString()
        transitionFlag = StringUtils2.getBooleanQueryParameterSafely(
            fragment.uri,
            "custom_use_transition", false
        )
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (transitionFlag) {
            // The four animations are enter, exit, popEnter and popExit. Popping the fragment then
            // reuses the slide pair.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
        }
        // commitAllowingStateLoss lets a push go through even after state is saved. The
        // transaction may then be lost if the activity is recreated.
        fragmentTransaction.add(R.id.webview_activity_decor, fragment, stackName)
            .addToBackStack(stackName)
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        ModuleSharedComponents.logger.e(TAG, "onDestroy")
        AppEventBus.getDefault().unregister(this)
        mKeyBoardReSizeUtil?.release()
        AppManager.getAppManager().onDestroy(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(actionBean: EventActionBean?) {
        if (actionBean == null) {
            return
        }
        val logger = ModuleSharedComponents.logger
        // Events are only logged by their eventFlag. Null events are ignored.
        TypedAdapter.logWithValue("onEvent eventFlag : ", actionBean.eventFlag, logger, TAG)
    }

    companion object {
        private const val TAG = "WebExtCompatActivity"
    }
}
