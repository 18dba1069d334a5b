/*
 * Hosts a gold-coin H5 page inside the shared web container and adds back and exit handling plus a
 * desktop-card offer when the page closes. onCreate sets the launch intent to mode 2 and marks an
 * independent entry before the base creation, then attaches itself as the model's navigator and
 * tints the bars. Gold-coin exchange calls are forwarded to a lazily built delegate. The page gets
 * the first chance at each back press through an "onBack" JS event. Every finish goes through the
 * desktop-card check, and only realFinish really ends the activity.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.GoldCoinH5AdJsPlugin
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.WelfareCenterUrlHelper
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.web.WebNavigator
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.theme.goldcoins.viewImpl.PublicPlatFormOpenImpl
import com.hihonor.android.thememanager.themeWidget.utils.WidgetCardManager
import com.hihonor.hm.h5.container.WebViewWrapper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import org.json.JSONObject
import unnamed.AddThemeCardCallback
import unnamed.LogUtil2

@Route(path = "/theme/GoldCoinWebActivity")
@NBSInstrumented
class GoldCoinWebActivity : WebAC(), WebNavigator, GoldCoinWebHost,
    GoldCoinH5AdJsPlugin.GoldCoinPageListener {

    /**
     * Created on the first buyItemWithGoldCoin or getExchangeResult call and given this activity
     * as its host.
     */
    private val delegate by lazy { GoldCoinWebDelegate(this) }

    /**
     * Created on first use in onCreate, then checked again after every configuration change.
     */
    private val publicPlatFormOpenImpl by lazy {
        PublicPlatFormOpenImpl(this)
    }

    /**
     * h5提示，非按键点击
     */
    private var h5ToastNotify: Boolean = false

    companion object {
        private const val TAG = "GoldCoinWebActivity_TAG"
    }

    override fun getHostActivity(): FragmentActivity = this

    /**
     * Looked up by id on every access, so it is null if the layout holds no such view;
     * onBackPressed then falls through to the default back handling.
     */
    override val webViewWrapper: WebViewWrapper?
        get() = findViewById(R.id.widget_web_view_wrapper)

    override fun getRootView(): View {
        return findViewById(android.R.id.content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // The URL is read only to log whether it is empty; openNewWeb reads the same extra later
        // to detect repeats.
        val url = intent?.getStringExtra("web_intent_url")
        LogUtil2.info(TAG, "onCreate url is empty = ${TextUtils.isEmpty(url)}")
        // Set before super.onCreate so that any read of this extra during the base creation sees
        // mode 2.
        intent?.putExtra("web_intent_mode", 2)
        WelfareCenterUrlHelper.markIndependentEntry()
        super.onCreate(savedInstanceState)
        // Registers this activity as the model's navigator, which lets openNewWeb and the other
        // WebNavigator overrides here receive navigation requests.
        model.attachNavigator(this)
        publicPlatFormOpenImpl.checkOpenPublicPlatFormDialog()
        window.decorView.apply {
            // The OR keeps the flags already set and only adds the light status bar flag.
            this.systemUiVisibility = this.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // 设置标题栏及网页容器的颜色
        acWebBar.apply {
            // The navigation icon may be null, and then it is left untinted; SRC_IN recolours only
            // its opaque pixels to white.
            navigationIcon?.apply {
                setColorFilter(getColor(R.color.emui_white), PorterDuff.Mode.SRC_IN)
            }
            setTitleTextColor(resources.getColor(R.color.emui_white))
            setBackgroundColor(resources.getColor(R.color.channel_video_bg))
        }
        webContainer?.apply {
            setBackgroundColor(resources.getColor(R.color.channel_video_bg))
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        publicPlatFormOpenImpl.checkOpenPublicPlatFormDialog()
        LogUtil2.info(TAG, "onConfigurationChanged")
    }

    override fun openNewWeb(url: String, mode: Int) {
        // The new URL is compared with the one that started this activity, and an identical URL
        // opens nothing. If the launch intent had no URL, any non-null URL opens a new page.
        if (intent?.getStringExtra("web_intent_url") == url) {
            // 如果是同一个 url 则不重新打开
            LogUtil2.info(TAG, "same url, ignore openNewWeb")
            return
        }
        // A failure to start the new activity is logged and swallowed, so the current page stays
        // open.
        try {
            val intent = Intent(this, GoldCoinWebNewActivity::class.java)
            intent.putExtra("web_intent_url", url)
            intent.putExtra("web_intent_mode", mode)
            startActivity(intent)
        } catch (e: Exception) {
            LogUtil2.error(TAG, "openNewWeb failed", e)
        }
    }

    override fun tokenInvalid(): Boolean {
        // This host always reports the token as valid.
        return false
    }

    override fun onSystemBar(mode: Int) {
        LogUtil2.debug(TAG, "onSystemBar $mode")
        // The requested mode is only logged, and the power-transparent bar mode is always applied.
        super.onSystemBar(WindowManager.SystemBarMode.PowerTransparent.mode)
    }

    override fun onDestroy() {
        LogUtil2.debug(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        LogUtil2.debug(TAG, "onResume")
        // Sent before super.onResume on every resume, including the first one after creation.
        ExposureReporter.getInstance().goldCoinH5AdPageExposure(
            "0", IncentiveCommonManager.userType(), "gold_coin_h5_ad")
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onTitleBack() {
        LogUtil2.info(TAG, "onTitleBack")
        super.onTitleBack()
    }

    override fun onBarGestureNavigation() {
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    /**
     * 金币兑换
     */
    fun buyItemWithGoldCoin(itemInfo: ItemInfo) {
        delegate.buyItemWithGoldCoin(itemInfo)
    }

    /**
     * 根据错误码获取金币兑换结果
     */
    fun getExchangeResult(errCode: Int): JSONObject {
        return delegate.getExchangeResult(errCode)
    }

    /**
     * Only logs the parameters, so no ad is loaded from this page.
     */
    override fun loadGoogleRewardedAd(params: JSONObject) {
        LogUtil2.debug(TAG, "loadGoogleRewardedAd params: $params")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        LogUtil2.info(TAG, "onBackPressed")
        // A true return means the page took the event, and its later answer goes to
        // handleH5BackCall. A false or null return (null when no wrapper exists) runs the default
        // back handling.
        val jsDoneEvent = webViewWrapper?.notifyJsEvent("onBack", null) { result ->
            handleH5BackCall(s = result)
        }
        LogUtil2.debug(TAG, "h5 call onBackPressed jsDoneEvent: $jsDoneEvent")
        if (jsDoneEvent == true) {
            // Marks that the page is driving the exit, so finish later passes toast type 0 instead
            // of 3.
            h5ToastNotify = true
            LogUtil2.info(TAG, "h5 call jsDoneEvent true onBackPressed")
            return
        }
        super.onBackPressed()
    }

    private fun handleH5BackCall(s: String?) {
        LogUtil2.info(TAG, "h5 call onBackPressed s: $s")
        // Only the exact string "true" closes the activity; null or any other answer keeps the
        // page open.
        if ("true" == s) {
            finish()
        }
    }

    override fun interceptExit(params: JSONObject): Boolean {
        LogUtil2.info(TAG, "interceptExit params: $params")
        // Every exit request is intercepted, and the flag switches the later finish to toast type
        // 0.
        h5ToastNotify = true
        return true
    }

    override fun finish() {
        // Page-driven exits use 0 and all others use 3; for example, a plain back press with no
        // page handler gives 3.
        val toastType = if (h5ToastNotify) 0 else 3
        val ret = WidgetCardManager.doAddThemeCardToDesktop(this, 3, "M", "", object: AddThemeCardCallback {
            override fun confrimAdd() {
                realFinish()
            }

            override fun cancel() {
                realFinish()
            }
        }, toastType)
        // A result of -1002 leaves the closing to the confirm or cancel callback. Any other value,
        // for example 0, calls realFinish right away.
        if (ret != -1002) {
            // dialog not shown, finish now
            realFinish()
        }
    }

    /**
     * Calls the base finish directly because calling finish from the callbacks would run the
     * desktop-card check again.
     */
    private fun realFinish() {
        super.finish()
    }

    override fun onStart() {
        // The begin and end markers surround the super call, so only the base start is timed.
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The gesture is recorded before the event is dispatched, and the dispatch result is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
