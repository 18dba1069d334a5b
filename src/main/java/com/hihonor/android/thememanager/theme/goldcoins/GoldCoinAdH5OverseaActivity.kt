/*
 * Hosts an H5 page on top of WebAC and loads and shows Google rewarded video ads for it. When the
 * page asks for an ad, loadGoogleRewardedAd starts a load in the view model, and the ad arrives
 * through the googleRewardedAd LiveData. showGoogleRewardedAd then displays it and hands the
 * earned reward to the view model. Results collected from notifyH5EarnRewardInfo go back to the
 * page as a JS event, but only while the activity is resumed; otherwise they are cached until
 * onResume. Back presses go to the page as events instead of closing the activity, and in
 * split-window mode the web container is padded for the navigation bar.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import android.webkit.CookieManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.GoldCoinH5AdJsPlugin
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.GoogleAdSdkManager
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.GoogleVideoAdEventHelper
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.recommend.utils.SearchSlotBubbleGuideUtils
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.utils.WelfareCenterUtils
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.hm.h5.container.WebViewWrapper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import unnamed.GoldCoinAdOverseaData
import unnamed.LogUtil
import unnamed.ScreenUtils

@NBSInstrumented
@Route(path = "/theme/GoldCoinAdH5OverseaActivity")
class GoldCoinAdH5OverseaActivity : WebAC(),
    WelfareCenterGuideDialog.WelfareCenterGuideDialogListener,
    GoldCoinH5AdJsPlugin.GoldCoinPageListener {

    /**
     * Created on first access, so parseIntentData and initDataObserver share the same instance
     * that onResume reads later.
     */
    private val viewModel: GoldCoinAdH5Vm by lazy { Box.viewModelX(this, GoldCoinAdH5Vm::class.java) }

    /**
     * True only between onResume and onPause. It decides whether a reward result goes to the page
     * at once or waits in viewModel.cacheEarnRewardInfoStr.
     */
    private var mIsResumed: Boolean = false

    companion object {
        private const val TAG = "GoldCoinAdH5OverseaActivity_TAG"
        /**
         * Event names passed to the page's JS listeners; the page has to handle these exact
         * strings.
         */
        private const val JS_EVENT_BACK_PRESS = "nativeBackPress"
        private const val JS_EVENT_EARNED_GOOGLE_VIDEO_REWARD = "onEarnedGoogleVideoReward"
    }

    /**
     * Writes extras into the launching intent. It runs before super.onCreate, so they are already
     * present when WebAC sets itself up.
     */
    private fun buildDefaultConfig() {
        intent?.run {
            putExtra("web_intent_mode", 2)
        }
        intent?.putExtra("respond_to_network_change", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        buildDefaultConfig()
        super.onCreate(savedInstanceState)
        // The cookie is set after super.onCreate and before any data observers start.
        setUserIdCookie()
        SearchSlotBubbleGuideUtils.putSearchSlotBubbleOpenLastDate()
        parseIntentData()
        initDataObserver()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun setUserIdCookie() {
        val cookieManager = CookieManager.getInstance()
        // The value is built from AccountManager.getUserId() at creation time. A later account
        // change does not refresh it until the activity is recreated.
        val cookie = "userId=${AccountManager.getUserId()};Domain=theme-web.example;Path=/;"
        LogUtil.debug(TAG, "userid: ${AccountManager.getUserId()}")
        cookieManager.setCookie("theme-web.example", cookie)
        LogUtil.debug(TAG, "setUserIdCookie history: " + cookieManager.getCookie("theme-web.example"))
        // flush persists the cookie store, so the value survives even if the process ends before
        // the automatic sync.
        cookieManager.flush()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info(TAG, "onConfigurationChanged")
        // Other orientation values, such as undefined, leave the padding untouched.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            updateWebContainerPadding()
        }
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        LogUtil.info(TAG, "onStop")
        super.onStop()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        LogUtil.info(TAG, "onResume")
        super.onResume()
        // A result that arrived while paused or started-but-not-resumed is delivered here once. It
        // is then cleared so a later resume does not send it again.
        LogUtil.debug(TAG, "setUserIdCookie history2: ${CookieManager.getInstance().getCookie("theme-web.example")}")
        mIsResumed = true
        viewModel.cacheEarnRewardInfoStr?.let {
            notifyH5OnEarnRewardEvent(it)
        }
        viewModel.cacheEarnRewardInfoStr = null

        // Reported on every resume, including the return from a full-screen ad.
        ExposureReporter.getInstance().goldCoinH5AdPageExposure(
            viewModel.enterType(),
            IncentiveCommonManager.userType(),
            "gold_coin_oversea_h5_ad"
        )
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        LogUtil.info(TAG, "onPause")
        mIsResumed = false
        super.onPause()
    }

    /**
     * super is not called, so the system back action never finishes the activity directly; the
     * page reacts to nativeBackPress.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        notifyH5BackPressEvent()
    }

    override fun onTitleBack() {
        notifyH5BackPressEvent()
    }

    override fun onSystemBar(mode: Int) {
        super.onSystemBar(mode)
        updateWebContainerPadding()
    }

    /**
     * Returns early for gesture navigation. Outside split-window mode it also returns without
     * touching the padding, so any padding set earlier stays in place.
     */
    private fun updateWebContainerPadding() {
        if (ScreenUtils.isBarGestureNavigation(this)) {
            // 使用手势导航时，不进行padding的设置
            return
        }
        // 系统导航栏高度
        val wmHeight = WindowManager.getBottomHeight()
        // 是否是分屏模式
        val isSplitWindowMode = ScreenUtils.isSplitWindowMode(this)
        // 是否是横屏模式
        val isLandMode = ScreenUtils.isWindowLandMode(this)
        val isPad = DeviceBox.isPad()
        val isFoldLand = DeviceBox.isFoldLand()
        if (isSplitWindowMode) {
            // Tablets and folds in landscape always get bottom padding in split mode, whatever the
            // orientation or pane side.
            if (isPad || isFoldLand) {
                // pad或折叠屏分屏
                webContainer?.setPadding(0, 0, 0, wmHeight)
            } else {
                // 手机分屏，区分横屏和竖屏
                if (isLandMode) {
                    // 手机虚拟导航，横屏分屏，需要区分布局在左右哪个有导航栏
                    val rotation = ScreenUtils.getScreenRotation(this)
                    // Only the right or bottom pane borders the navigation bar, so only that pane
                    // gets padding.
                    if (!ScreenUtils.isSplitRightBottom(this)) {
                        // 左导航
                        webContainer?.setPadding(0, 0, 0, 0)
                    } else {
                        // 右导航
                        when (rotation) {
                            // Only rotations 90 and 270 are matched. Any other rotation leaves the
                            // current padding unchanged, because the when has no else branch.
                            Surface.ROTATION_90 -> {
                                webContainer?.setPadding(0, 0, wmHeight, 0)
                            }

                            Surface.ROTATION_270 -> {
                                // At rotation 270 the right padding is twice the bar height; for
                                // example, a bar height of 126 gives a right padding of 252.
                                webContainer?.setPadding(0, 0, wmHeight * 2, 0)
                            }
                        }
                    }
                } else {
                    // 竖屏
                    if (!ScreenUtils.isSplitRightBottom(this)) {
                        webContainer?.setPadding(0, 0, 0, 0)
                    } else {
                        webContainer?.setPadding(0, 0, 0, wmHeight)
                    }
                }
            }
        }
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Returning true consumes the exit and shows the guide instead. The activity then closes only
     * when the guide's acknowledge button calls onHaveKnowClick.
     */
    override fun interceptExit(params: JSONObject): Boolean {
        val isNeedShow: Boolean = WelfareCenterUtils.isNeedOpenWelfareCenterGuideDialog()
        LogUtil.debug(TAG, "interceptExit --- isNeedShow: $isNeedShow")
        if (isNeedShow) {
            handleShowGoToWelfareCenterGuide()
            return true
        }
        return false
    }

    override fun onHaveKnowClick() {
        finish()
    }

    /**
     * After showing the dialog, it records the open count and the last open date through
     * WelfareCenterUtils.
     */
    private fun handleShowGoToWelfareCenterGuide() {
        Box.launch(viewModel) {
            val dialog = WelfareCenterGuideDialog()
            dialog.show(supportFragmentManager, "WelfareCenterGuideDialog")
            WelfareCenterUtils.putWcOpenCount()
            WelfareCenterUtils.putWcOpenLastDate()
        }
    }

    private fun parseIntentData() {
        // Defaults to 0 when the launching intent has no "from" extra.
        viewModel.from = intent.getIntExtra("from", 0)
    }

    private fun initDataObserver() {
        // The ad SDK is initialised here, before any load request from the page can arrive.
        GoogleAdSdkManager.initGoogleAdSdk()
        viewModel.googleRewardedAd.observe(
            this
        ) {
            // A null value marks a failed load: the progress dialog opened in loadGoogleRewardedAd
            // is hidden and an error toast is shown.
            if (it == null) {
                MashupDialogManager.getInstance().hideProgressDialog()
                ThemeHelper.showToastNow(getString(R.string.coins_praise_error_text))
            } else {
                showGoogleRewardedAd(it)
            }
        }

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED; it is cancelled in
            // onStop and restarted in onStart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.notifyH5EarnRewardInfo.collect {
                    LogUtil.debug(TAG, "notifyH5EarnRewardInfo onResume: $mIsResumed $it")
                    if (mIsResumed) {
                        notifyH5OnEarnRewardEvent(it)
                        viewModel.cacheEarnRewardInfoStr = null
                    } else {
                        // Only the latest value is kept, so a second result that arrives before
                        // onResume replaces the first.
                        viewModel.cacheEarnRewardInfoStr = it
                    }
                }
            }
        }
    }

    private fun notifyH5BackPressEvent() {
        LogUtil.debug(TAG, "notifyH5BackPressEvent ---")
        notifyH5Event(JS_EVENT_BACK_PRESS, null)
    }

    private fun notifyH5Event(eventType: String, responseJson: String?) {
        LogUtil.debug(TAG, "notifyH5Event --- eventType: $eventType, responseJson: $responseJson")
        // If the wrapper view is not found, the safe call skips the event without sending
        // anything.
        this.findViewById<WebViewWrapper>(R.id.inner_h5_web_view)?.notifyJsEvent(eventType, responseJson)
    }

    private fun notifyH5OnEarnRewardEvent(responseJson: String) {
        LogUtil.debug(TAG, "notifyH5OnEarnRewardEvent ---")
        notifyH5Event(JS_EVENT_EARNED_GOOGLE_VIDEO_REWARD, responseJson)
        // After telling the page, it refreshes the gold coin balance on the IO dispatcher. Because
        // it uses lifecycleScope, the refresh is cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            IncentiveCommonManager.queryGoldCoinsSuspend()
        }
    }

    /**
     * Invoked from the page's JS plugin. The progress dialog stays up until the ad observer or one
     * of the ad's full-screen callbacks hides it.
     */
    override fun loadGoogleRewardedAd(params: JSONObject) {
        lifecycleScope.launch {
            LogUtil.info(TAG, "loadGoogleRewardedAd begin")
            MashupDialogManager.getInstance().showProgressDialog(this@GoldCoinAdH5OverseaActivity, 77)

            // When adPositionId is missing, the dialog is hidden and the load and the report below
            // do not run.
            if (!params.has("adPositionId")) {
                MashupDialogManager.getInstance().hideProgressDialog()
                return@launch
            }
            // The same slot id is used for the load request and its report.
            val adPositionId = params.getString("adPositionId")
            viewModel.loadGoogleAdRewardedAd(this@GoldCoinAdH5OverseaActivity, adPositionId)
            GoogleVideoAdEventHelper.reportGoogleAdSdkData(
                adEventType = "10",
                adReqType = "1",
                adSlotId = adPositionId
            )
        }
    }

    private fun showGoogleRewardedAd(ad: GoldCoinAdOverseaData) {
        // The progress dialog is hidden in the shown, impression, dismissed and failure callbacks,
        // so it closes whichever of these the SDK calls.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                LogUtil.info(TAG, "onAdClicked")
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                MashupDialogManager.getInstance().hideProgressDialog()
                LogUtil.info(TAG, "onAdDismissedFullScreenContent")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                MashupDialogManager.getInstance().hideProgressDialog()
                LogUtil.info(TAG, "onAdFailedToShowFullScreenContent ${adError.code} ${adError.message}")

                // The code and message are joined into one string; for example, code 3 with
                // message "No fill" is sent as "3 + No fill".
                GoogleVideoAdEventHelper.reportGoogleAdSdkData(
                    adEventType = "5",
                    adReqType = "1",
                    adSlotId = ad.adUnitId,
                    adRspCode = "${adError.code} + ${adError.message}"
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                MashupDialogManager.getInstance().hideProgressDialog()
                LogUtil.info(TAG, "onAdImpression")
                GoogleVideoAdEventHelper.reportGoogleAdSdkData(
                    adEventType = "2",
                    adReqType = "1",
                    adSlotId = ad.adUnitId
                )
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                MashupDialogManager.getInstance().hideProgressDialog()
                LogUtil.info(TAG, "onAdShowedFullScreenContent")
            }
        })
        // The reward listener only asks the view model to claim coins. The page learns the outcome
        // later, through the notifyH5EarnRewardInfo collector.
        ad.show(this) { rewardItem ->
            LogUtil.info(
                TAG,
                "OnUserEarnedRewardListener ${rewardItem.amount} ${rewardItem.type} ${ad.adUnitId}"
            )
            viewModel.getGoogleAdRewardCoins(ad)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The gesture hook sees the event before normal dispatch and does not change the returned
        // result.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key hook records the key code, then default handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
