/*
 * Serves as the warm-start landing activity: it watches a HotPageModel for the start result,
 * child-protection data and a ready ad, then either shows one full-screen ad or finishes right
 * away. onCreate hides both containers, makes the window pass touches through and starts three
 * flow collectors; the first onResume asks the model to try a warm-start ad, whose SplashAdData
 * arrives through the googleAd flow into showGoogleOpenAd. That method picks one of four ad
 * formats, and each format's listener records impression time, reports exposure and clicks, and
 * finishes the page on dismiss, skip or failure. HotSplashGuard is marked while an ad is on screen
 * and cleared on every exit path and in onDestroy.
 */
package com.hihonor.android.thememanager

import unnamed.ExceptionLogger2
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams as WindowParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd
import com.hihonor.adsdk.oversea.base.callback.AdListener
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.GoogleAdSdkManager
import com.hihonor.android.thememanager.ads.data.SplashAdData
import com.hihonor.android.thememanager.ads.loader.OverseaInterstitialAdLoader
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleInterstitialAdLoader
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleOpenAdLoader
import com.hihonor.android.thememanager.ams.ac.AmsAC
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.AcHotpageBinding
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.HotStartPage.HotSplashGuard
import com.hihonor.android.thememanager.logic.HotStartPage.HotStartResult
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC
import com.hihonor.android.thememanager.logic.page.model.HotPageModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.UUID
import kotlinx.coroutines.launch
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import unnamed.BooleanLogger
import unnamed.ErrorLogger
import com.google.android.gms.ads.FullScreenContentCallback
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.ScreenUtils

/**
 * 热启动承接页。
 *
 * 观察热启结果，决定是否展示热启广告；不展示时立即关闭。
 */
@NBSInstrumented
class HotPageActivity : AmsAC() {

    companion object {
        /**
         * Log tag shared by every log call in this activity.
         */
        const val TAG = "HotPageACTag"
    }

    /**
     * Resolved lazily through Box.viewModelX, so the first read in onCreate creates or fetches the
     * view model bound to this activity.
     */
    private val model: HotPageModel by lazy { obtainModel(this) }
    /**
     * Reading binding the first time inflates the layout and sets it as the content view; onCreate
     * reads it under gesture navigation and onBottomBar reads it otherwise, so by the first
     * onResume the layout is in place.
     */
    private val binding: AcHotpageBinding by lazy { inflateBinding(this) }
    /**
     * Starts true and is set false by spreadExposure on a normal exit type, after which a later
     * type "2" exposure is dropped.
     */
    private var isUnusualKill: Boolean = true

    /**
     * Guards model.tryShowHotAd so it runs on the first onResume only, even though onResume runs
     * again whenever the user returns from an ad or the background.
     */
    private var hasTriedShowHotAd = false

    // 4层 AdFormat 的缓存广告引用
    private var mAppOpenAd: AppOpenAd? = null
    /**
     * Each m-field holds the ad last handed to its show method so it stays referenced while on
     * screen; onDestroy drops them.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private var mCpInterstitialAd: InterstitialExpressAd? = null
    private var mOverseaSplashAd: SplashExpressAd? = null

    // resume 时待展示的广告
    private var pendingAppOpenAd: AppOpenAd? = null
    /**
     * Consumed by showPendingAd on resume, which checks the interstitial before the app-open ad
     * and needs pendingAdData as well.
     */
    private var pendingInterstitialAd: InterstitialAd? = null
    private var pendingCpInterstitialAd: InterstitialExpressAd? = null
    private var pendingOverseaSplashAd: SplashExpressAd? = null

    // 待展示广告的 SplashAdData，resume 时用于重新触发 show
    private var pendingAdData: SplashAdData? = null

    // 热启广告曝光时间，用于计算停留时长
    internal var interstitialImpressionTime: Long = 0

    /**
     * Both containers start hidden so nothing is visible until the hot result says ShowAd.
     */
    private fun inflateBinding(activity: HotPageActivity): AcHotpageBinding {
        return DataBindingUtil.setContentView<AcHotpageBinding>(activity, R.layout.ac_hotpage).also {
            it.constraintLayout.visibility = View.GONE
            it.secondFrameLayout.visibility = View.GONE
        }
    }

    /**
     * Helper behind the lazy model property.
     */
    private fun obtainModel(activity: HotPageActivity): HotPageModel {
        return Box.viewModelX(activity, HotPageModel::class.java)
    }

    // ==================== 生命周期 ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        // NBS instrumentation calls bracket each lifecycle callback; the begin call must precede
        // super and the end call must come last.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // A zero transition keeps the page from animating in; finish does the same on the way out.
        overridePendingTransition(0, 0)
        // Read before super.onCreate and passed to handleMultiWindowForOversea once the collectors
        // are running.
        val isMultiWindowMode = ScreenUtils.isMultiWindowMode(this) || ScreenUtils.isFloatWindowMode(this)
        super.onCreate(savedInstanceState)

        // While set, touches fall through this window to whatever is beneath; each show method
        // clears it once an ad is about to appear.
        window.addFlags(WindowParams.FLAG_NOT_TOUCHABLE)
        window.clearFlags(WindowParams.FLAG_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT

        // The project's WindowManager, not the platform one, which is imported as WindowParams to
        // avoid the clash.
        if (ScreenUtils.isBarGestureNavigation(this)) {
            WindowManager.setWindowInsetsListener(binding.root)
        }

        // The ad SDK is initialised before any collector can deliver an ad to showGoogleOpenAd.
        GoogleAdSdkManager.initGoogleAdSdk()

        // The collectors start here so they are live before onResume triggers tryShowHotAd.
        observeChild()
        observeHotResult()
        observeHotAd()
        BooleanLogger.logBoolean("onCreate: isNowMultiWindow=", TAG, isMultiWindowMode)
        // Example: not China mode and in float window finishes the page; China mode in
        // multi-window keeps it.
        handleMultiWindowForOversea(isMultiWindowMode)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        onBottomBar()
        // After the one-time tryShowHotAd, showPendingAd runs on every resume to show an ad that
        // was set aside while the page was not in front.
        if (!hasTriedShowHotAd) {
            hasTriedShowHotAd = true
            model.tryShowHotAd(this@HotPageActivity)
        }
        // 回到前台时展示缓存的 pending 广告
        showPendingAd()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onDestroy() {
        // Clearing the guard first means a destroy in the middle of an ad still releases it, even
        // if no dismiss callback arrives.
        HotSplashGuard.clearHotAdShowing()
        mAppOpenAd = null
        mInterstitialAd = null
        mCpInterstitialAd = null
        // 清理 pending 资源
        pendingAppOpenAd = null
        pendingInterstitialAd = null
        pendingCpInterstitialAd = null
        pendingAdData = null
        // 移除并释放开屏广告视图
        mOverseaSplashAd?.expressAdView?.let { view ->
            val parent = view.parent
            // The splash express view may sit in another activity's content area, so it is
            // detached from whatever parent it has before release.
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
        }
        mOverseaSplashAd?.release()
        // The same detach-and-release is done for a pending splash ad that was never shown.
        pendingOverseaSplashAd?.expressAdView?.let { view ->
            val parent = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
        }
        pendingOverseaSplashAd?.release()
        // Resources are released before super.onDestroy.
        super.onDestroy()
        LogUtil.info(TAG, "onDestroy")
    }

    override fun onBarGestureNavigation() {
        window.addFlags(WindowParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    private fun onBottomBar() {
        // With a visible navigation bar, both containers get its height as bottom margin so
        // content is not covered; under gesture navigation the window insets listener set in
        // onCreate applies instead.
        if (!ScreenUtils.isBarGestureNavigation(this)) {
            (binding.constraintLayout.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.bottomMargin = WindowManager.getBottomHeight()
            (binding.secondFrameLayout.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.bottomMargin = WindowManager.getBottomHeight()
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit transition is suppressed as well.
        overridePendingTransition(0, 0)
    }

    // ==================== 公共 Util ====================

    /**
     * 安全启动 Activity。
     */
    internal fun safeStartActivity(intent: Intent) {
        // Any exception from startActivity, such as a missing target activity, is logged and
        // swallowed; callers carry on, so JumpOffline still finishes.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            ErrorLogger.logError("safeStartActivity failed: ", e.message, TAG)
        }
    }

    // ==================== 观察逻辑 ====================

    private fun observeChild() {
        // Each emitted value goes to ChildProtectionManager on whatever activity is on top, not
        // necessarily this one; with no top activity the value is ignored.
        val stateFlow = model.child
        lifecycleScope.launch {
            // CREATED keeps collection running while the page is stopped in the background, ending
            // only at destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                stateFlow.collect { data ->
                    ActivityMgr.getTopActivity()?.let {
                        ChildProtectionManager.showDialog(it, data)
                    }
                }
            }
        }
    }

    private fun observeHotAd() {
        // Every emitted SplashAdData goes straight to showGoogleOpenAd, which shows at most one ad
        // or finishes.
        val stateFlow = model.googleAd
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                stateFlow.collect { adData ->
                    showGoogleOpenAd(adData)
                }
            }
        }
    }

    private fun observeHotResult() {
        val stateFlow = model.hotResult
        lifecycleScope.launch {
            // The result decides the page: ShowAd swaps the visible container, Finish closes,
            // JumpOffline opens OfflineAC and closes.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                stateFlow.collect { state ->
                    when (state) {
                        // Reveals secondFrameLayout and keeps constraintLayout hidden; the ad
                        // itself arrives separately through googleAd.
                        HotStartResult.ShowAd -> {
                            binding.constraintLayout.visibility = View.GONE
                            binding.secondFrameLayout.visibility = View.VISIBLE
                        }

                        HotStartResult.Finish -> {
                            finish()
                            // return@collect ends only this emission's lambda; collection goes on
                            // until the lifecycle ends.
                            return@collect
                        }

                        HotStartResult.JumpOffline -> {
                            // The offline page is started before finish so the task has something
                            // to show once this page closes.
                            safeStartActivity(Intent(this@HotPageActivity, OfflineAC::class.java))
                            finish()
                            return@collect
                        }
                    }
                }
            }
        }
    }

    private fun handleMultiWindowForOversea(isNowMultiWindow: Boolean) {
        val isChinaMode = GrsHelper.isChina()
        // Outside China mode, being in multi-window or float-window mode closes the page at once.
        if (!isChinaMode && isNowMultiWindow) {
            finish()
        }
    }

    // ==================== 按 AdFormat 展示逻辑 ====================

    /**
     * 按 AdFormat 分发展示逻辑：依次尝试 Interstitial、CpInterstitial、AppOpenAd、OverseaSplashAd，都没有时关闭。
     */
    internal fun showGoogleOpenAd(adData: SplashAdData) {
        // Order sets priority: for data holding both interstitialAd and appOpenAd, only the
        // interstitial is shown, since each branch returns after dispatching.
        adData.interstitialAd?.let { showInterstitialAd(it, adData); return }
        adData.overseaInterstitialAd?.let { showCpInterstitialAd(it, adData); return }
        adData.appOpenAd?.let { showAppOpenAd(it, adData); return }
        adData.overseaSplashAd?.let { showOverseaSplashAd(it, adData); return }
        // With none of the four formats present, the page closes.
        finish()
    }

    private fun showAppOpenAd(ad: AppOpenAd, adData: SplashAdData) {
        // The ad is shown over the current top activity, so that activity must exist, not be
        // finishing, and be a LifecycleOwner at least RESUMED; a non-LifecycleOwner fails the
        // check because the safe cast yields null.
        val activity = ActivityMgr.getTopActivity()
        // 仅在前台 Activity 已 resume 时展示
        if (activity == null || activity.isFinishing ||
            (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true
        ) {
            // On failure the page finishes without showing the ad.
            LogUtil.warn(TAG, "No available foreground activity for AppOpenAd")
            finish()
            return
        }
        // 恢复本页的触摸
        window.clearFlags(WindowParams.FLAG_NOT_TOUCHABLE)

        // Kept so the ad object stays referenced while on screen; onDestroy clears it.
        mAppOpenAd = ad
        // Reset so a timestamp left by an earlier ad cannot feed this ad's stay time.
        interstitialImpressionTime = 0L
        // The callback must be set before show so no event is missed.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdClicked() {
                LogUtil.info(TAG, "Hot AppOpenAd clicked")
                ClickReportHelper.getInstance().AppOpenAdClick(model.getHotAdReportData(ad.adUnitId), "3")
            }

            override fun onAdDismissedFullScreenContent() {
                LogUtil.info(TAG, "Hot AppOpenAd dismissed")
                // Stay time is elapsed milliseconds since impression; e.g. impression at 10000 and
                // dismiss at 13500 gives 3500, and no impression gives 0.
                val stayTime = if (interstitialImpressionTime > 0) {
                    SystemClock.elapsedRealtime() - interstitialImpressionTime
                } else 0L
                // Dismiss, show failure and exceptions all end in finish, so the page never
                // outlives the ad.
                HotSplashGuard.clearHotAdShowing()
                spreadExposure("4", stayTime)
                finish()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                ErrorLogger.logError("Hot AppOpenAd failed: ", adError.message, TAG)
                HotSplashGuard.clearHotAdShowing()
                finish()
            }

            override fun onAdImpression() {
                LogUtil.info(TAG, "Hot AppOpenAd impression")
                // elapsedRealtime is monotonic, so the stay time is unaffected by wall-clock
                // changes.
                interstitialImpressionTime = SystemClock.elapsedRealtime()
                ExposureReporter.getInstance().AppOpenAdExposure(
                    model.getHotAdReportData(ad.adUnitId), 1021
                )
                SplashAdEventHelper.reportSplashAdExposure("3", AdStrategy.getCountryAreaGroupId(), adData.isGoogleAdFromCache)
                SplashOpReportHelper.reportOmSuccessSplashLoading("3", AdStrategy.getCountryAreaGroupId(), "${UUID.randomUUID()}_${ad.adUnitId}")
            }

            // The guard is marked only once the SDK reports the ad on screen, and the show record
            // and loader are told it was used.
            override fun onAdShowedFullScreenContent() {
                LogUtil.info(TAG, "Hot AppOpenAd showed")
                HotSplashGuard.markHotAdShowing()
                AdStrategy.updateHotSplashShowRecord(adData.isNormalProcess)
                GoogleOpenAdLoader.openAdId?.let { GoogleOpenAdLoader.onAdShowed(it) }
            }
        })
        // A throwing show is logged and the page closes.
        try {
            ad.show(activity)
        } catch (e: Exception) {
            LogUtil.error(TAG, "Hot AppOpenAd show exception: ${e.message}")
            finish()
        }
    }

    private fun showInterstitialAd(ad: InterstitialAd, adData: SplashAdData) {
        val activity = ActivityMgr.getTopActivity()
        // Same foreground check as showAppOpenAd, against the activity the interstitial will be
        // shown on.
        if (activity == null || activity.isFinishing ||
            (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true
        ) {
            LogUtil.warn(TAG, "No available foreground activity for InterstitialAd")
            finish()
            return
        }
        // From here on this page takes touches again.
        window.clearFlags(WindowParams.FLAG_NOT_TOUCHABLE)
        mInterstitialAd = ad
        interstitialImpressionTime = 0L
        // Mirrors the app-open callback but reports under its own constants and logs the stay time
        // before reporting.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdClicked() {
                LogUtil.info(TAG, "Hot InterstitialAd clicked")
                ClickReportHelper.getInstance().AppOpenAdClick(
                    model.getgoogleAdReportData(ad.adUnitId), "5"
                )
            }

            override fun onAdDismissedFullScreenContent() {
                LogUtil.info(TAG, "Hot InterstitialAd dismissed")
                HotSplashGuard.clearHotAdShowing()
                // Same stay-time rule: zero when no impression was recorded.
                val stayTime = if (interstitialImpressionTime > 0) {
                    SystemClock.elapsedRealtime() - interstitialImpressionTime
                } else 0L
                // Logged just before the exit exposure is reported.
                ExceptionLogger2.log(stayTime, "InterstitialAd stayTime=", TAG)
                spreadExposure("5", stayTime)
                finish()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                ErrorLogger.logError("Hot InterstitialAd failed: ", adError.message, TAG)
                HotSplashGuard.clearHotAdShowing()
                finish()
            }

            override fun onAdImpression() {
                LogUtil.info(TAG, "Hot InterstitialAd impression")
                interstitialImpressionTime = SystemClock.elapsedRealtime()
                ExposureReporter.getInstance().AppOpenAdExposure(
                    model.getHotAdReportData(ad.adUnitId), 1023
                )
                SplashAdEventHelper.reportSplashAdExposure("4", AdStrategy.getCountryAreaGroupId(), adData.isGoogleAdFromCache)
                SplashOpReportHelper.reportOmSuccessSplashLoading("4", AdStrategy.getCountryAreaGroupId(), "${UUID.randomUUID()}_${ad.adUnitId}")
            }

            // The interstitial loader is notified with its current id, if any.
            override fun onAdShowedFullScreenContent() {
                LogUtil.info(TAG, "Hot InterstitialAd showed")
                HotSplashGuard.markHotAdShowing()
                AdStrategy.updateHotSplashShowRecord(adData.isNormalProcess)
                GoogleInterstitialAdLoader.interstitialAdid?.let { GoogleInterstitialAdLoader.onAdShowed(it) }
            }
        })
        try {
            ad.show(activity)
        } catch (e: Exception) {
            LogUtil.error(TAG, "Hot InterstitialAd show exception: ${e.message}")
            finish()
        }
    }

    private fun showCpInterstitialAd(ad: InterstitialExpressAd, adData: SplashAdData) {
        val activity = ActivityMgr.getTopActivity()
        // Same top-activity guard; this ad type uses the ad SDK's AdListener rather than a
        // FullScreenContentCallback.
        if (activity == null || activity.isFinishing ||
            (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true
        ) {
            LogUtil.warn(TAG, "No available foreground activity for CpInterstitialAd")
            finish()
            return
        }
        // Touch is restored and the reference kept, as in the other show paths.
        window.clearFlags(WindowParams.FLAG_NOT_TOUCHABLE)
        mCpInterstitialAd = ad
        interstitialImpressionTime = 0L
        // The listener is attached before show so the impression callback is not missed.
        ad.setAdListener(object : AdListener() {
            // With no separate shown callback here, the impression marks the guard, updates the
            // show record and notifies the loader in one place.
            override fun onAdImpression() {
                super.onAdImpression()
                LogUtil.info(TAG, "Hot CpInterstitialAd impression")
                interstitialImpressionTime = SystemClock.elapsedRealtime()
                HotSplashGuard.markHotAdShowing()
                AdStrategy.updateHotSplashShowRecord(adData.isNormalProcess)
                OverseaInterstitialAdLoader.getInterstitialAdId()?.let {
                    OverseaInterstitialAdLoader.onAdShowed(it)
                }
                AdOverseaETHelper.reportSplashAdData(
                    "884010021002", null, "8", null, null, null,
                    null, null, null, null,
                    AdStrategy.getCountryAreaGroupId(), ad.adId, ad.adUnitId, null
                )
                OverseaCpAdReportHelper.reportOmExposeOverSeaCpAd("3")
                SplashOpReportHelper.reportOmSuccessSplashLoading("8", AdStrategy.getCountryAreaGroupId(), "${UUID.randomUUID()}_${ad.adUnitId}")
            }

            override fun onAdClicked() {
                LogUtil.info(TAG, "Hot CpInterstitialAd clicked")
                AdOverseaETHelper.reportSplashAdData(
                    "884010021001", null, "8", null, null, null,
                    null, null, null, null,
                    AdStrategy.getCountryAreaGroupId(), ad.adId, ad.adUnitId, null
                )
            }

            // Closing computes the stay time, clears the guard, reports the close event and
            // finishes, like a dismiss.
            override fun onAdClosed() {
                LogUtil.info(TAG, "Hot CpInterstitialAd closed")
                // Example: impression at 2000 and close at 2600 gives 600; a close without
                // impression gives 0.
                val stayTime = if (interstitialImpressionTime > 0) {
                    SystemClock.elapsedRealtime() - interstitialImpressionTime
                } else 0L
                HotSplashGuard.clearHotAdShowing()
                AdOverseaETHelper.reportSplashAdData(
                    "884010021003", null, "8", null, null, null,
                    null, null, null, null,
                    AdStrategy.getCountryAreaGroupId(), ad.adId, ad.adUnitId, null
                )
                spreadExposure("5", stayTime)
                finish()
            }

            // A failed impression is reported with its error code and message, then the page
            // closes.
            override fun onAdImpressionFailed(errCode: Int, errMsg: String?) {
                super.onAdImpressionFailed(errCode, errMsg)
                LogUtil.error(TAG, "Hot CpInterstitialAd impression failed: $errCode $errMsg")
                HotSplashGuard.clearHotAdShowing()
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "8", AdStrategy.getCountryAreaGroupId(),
                    "300402", errCode.toString(), errMsg,
                    "${UUID.randomUUID()}_${ad.adUnitId}"
                )
                finish()
            }
        })
        // An exception clears the guard too, covering the case where the impression already marked
        // it.
        try {
            ad.show(activity)
        } catch (e: Exception) {
            ErrorLogger.logError("Hot CpInterstitialAd show exception: ", e.message, TAG)
            // Clearing here is harmless when nothing was marked yet.
            HotSplashGuard.clearHotAdShowing()
            finish()
        }
    }

    /**
     * Splash ads follow one of two show paths chosen by adnType, and both finish the page on skip
     * or impression failure.
     */
    private fun showOverseaSplashAd(ad: SplashExpressAd, adData: SplashAdData) {
        LogUtil.info(TAG, "showOverseaSplashAd start")
        val activity = ActivityMgr.getTopActivity()
        if (activity == null || activity.isFinishing ||
            (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true
        ) {
            LogUtil.warn(TAG, "No available foreground activity for OverseaSplashAd")
            finish()
            return
        }
        window.clearFlags(WindowParams.FLAG_NOT_TOUCHABLE)
        mOverseaSplashAd = ad
        // Reset for consistency with the other show paths.
        interstitialImpressionTime = 0L

        // Read up front because the second branch attaches this view to the top activity.
        val view = ad.expressAdView

        // For the two listed adnType values the SDK shows the ad itself with this activity; the
        // listener is attached right after showAd.
        if (ad.adnType == "51" || ad.adnType == "50") {
            // 51/50 类型直接 showAd
            ad.showAd(null, this)
            // Clicks and impressions are reported; skip clears the guard and finishes, impression
            // failure only finishes.
            ad.setAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    LogHelper.logWithPrefix(ad.promotionPurpose, "onAdClicked:", TAG)
                    AdOverseaETHelper.reportSplashAdData(
                        "884010002001", null, "7", null, null, null, null,
                        null, null, null, AdStrategy.getCountryAreaGroupId(), ad.adId, ad.adUnitId, null
                    )
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    LogUtil.info(TAG, "onAdImpression")
                    // Impression updates the splash show record, marks the guard and sends
                    // exposure reports.
                    AdStrategy.updateSplashShowRecord(adData.isNormalProcess)
                    HotSplashGuard.markHotAdShowing()
                    ExposureReporter.getInstance().AppOpenAdExposure(
                        model.getHotAdReportData(ad.adUnitId), 1021
                    )
                    AdOverseaETHelper.reportSplashAdData(
                        "884010000002", null, "7", null, null, null, null,
                        null, null, null, AdStrategy.getCountryAreaGroupId(), ad.adId, ad.adUnitId, null
                    )
                    OverseaCpAdReportHelper.reportOmExposeOverSeaCpAd("0")
                }

                // No view was attached in this branch, so only finish is needed.
                override fun onAdImpressionFailed(errCode: Int, errMsg: String?) {
                    super.onAdImpressionFailed(errCode, errMsg)
                    LogUtil.error(TAG, "OverseaSplashAd impression failed: $errCode $errMsg")
                    finish()
                }

                // Skip is the normal exit of this branch: guard cleared, event reported, page
                // finished.
                override fun onAdSkip(closeType: Int) {
                    super.onAdSkip(closeType)
                    LogHelper.logWithPrefix(ad.promotionPurpose, "onAdSkip:", TAG)
                    HotSplashGuard.clearHotAdShowing()
                    AdOverseaETHelper.reportSplashAdData(
                        "884010003003", null, "7", null, null, null, null,
                        null, null, null, AdStrategy.getCountryAreaGroupId(), ad.adId, ad.adUnitId, null
                    )
                    finish()
                }

                override fun onMiniAppStarted() {
                    super.onMiniAppStarted()
                }
            })
        } else {
            // 其余类型把广告视图加入前台 Activity 的内容区
            if (view != null) {
                // For other types the listener is set before the view is attached, so its
                // impression callback can fire once the view is on screen.
                ad.setAdListener(object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        LogHelper.logWithPrefix(ad.promotionPurpose, "onAdClicked:", TAG)
                        AdOverseaETHelper.reportSplashAdData(
                            "884010002001", null, "7", null, null, null, null,
                            null, null, null, AdStrategy.getCountryAreaGroupId(), ad.adId, ad.adUnitId, null
                        )
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        LogUtil.info(TAG, "onAdImpression")
                        AdStrategy.updateSplashShowRecord(adData.isNormalProcess)
                        HotSplashGuard.markHotAdShowing()
                        ExposureReporter.getInstance().AppOpenAdExposure(
                            model.getHotAdReportData(ad.adUnitId), 1021
                        )
                        AdOverseaETHelper.reportSplashAdData(
                            "884010000002", null, "7", null, null, null, null,
                            null, null, null, AdStrategy.getCountryAreaGroupId(), ad.adId, ad.adUnitId, null
                        )
                        OverseaCpAdReportHelper.reportOmExposeOverSeaCpAd("0")
                    }

                    // Removes the attached view from the top activity's content before finishing,
                    // since it lives outside this page.
                    override fun onAdImpressionFailed(errCode: Int, errMsg: String?) {
                        super.onAdImpressionFailed(errCode, errMsg)
                        LogUtil.error(TAG, "OverseaSplashAd impression failed: $errCode $errMsg")
                        val parent = view.parent
                        (parent as? ViewGroup)?.removeView(view)
                        finish()
                    }

                    // Skip removes the view, clears the guard, reports and finishes.
                    override fun onAdSkip(closeType: Int) {
                        super.onAdSkip(closeType)
                        LogHelper.logWithPrefix(ad.promotionPurpose, "onAdSkip:", TAG)
                        val parent = view.parent
                        (parent as? ViewGroup)?.removeView(view)
                        HotSplashGuard.clearHotAdShowing()
                        AdOverseaETHelper.reportSplashAdData(
                            "884010003003", null, "7", null, null, null, null,
                            null, null, null, AdStrategy.getCountryAreaGroupId(), ad.adId, ad.adUnitId, null
                        )
                        finish()
                    }

                    override fun onMiniAppStarted() {
                        super.onMiniAppStarted()
                    }
                })
                // A View may have only one parent, so it is detached first; addView would
                // otherwise throw IllegalStateException.
                val parent = view.parent
                (parent as? ViewGroup)?.removeView(view)
                // The ad is added to the top activity's content area, not this page, and fills it
                // at MATCH_PARENT in both directions.
                val contentView = activity.window.decorView.findViewById<ViewGroup>(
                    android.R.id.content
                )
                contentView.addView(view, android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT
                ))
            } else {
                // Without an express view there is nothing to attach, so the page closes.
                LogUtil.warn(TAG, "showOverseaSplashAd splashView is null")
                finish()
            }
        }
    }

    /**
     * Activity resume 时处理缓存的 pending ad。
     */
    private fun showPendingAd() {
        // Called on every resume; at most one pending ad is shown per call.
        LogUtil.info(TAG, "prepare show ad ,activity state = ${this.lifecycle.currentState}")
        // Interstitial wins over app-open when both are set.
        if (pendingInterstitialAd != null) {
            LogUtil.info(TAG, "show pending interstitial ad")
            val ad = pendingInterstitialAd
            val data = pendingAdData
            // Fields are cleared before showing so a later resume cannot show the same ad twice;
            // if pendingAdData is null the ad is dropped anyway.
            pendingInterstitialAd = null
            pendingAdData = null
            if (ad != null && data != null) showInterstitialAd(ad, data)
            return
        }
        // Reached only when no pending interstitial exists.
        if (pendingAppOpenAd != null) {
            LogUtil.info(TAG, "show pending appOpen ad")
            val ad = pendingAppOpenAd
            val data = pendingAdData
            pendingAppOpenAd = null
            pendingAdData = null
            if (ad != null && data != null) showAppOpenAd(ad, data)
            return
        }
    }

    // ==================== 曝光事件分发 ====================

    /**
     * 曝光事件分发。
     * 标记正常退出，然后调用 ExposureReporter 上报。
     */
    internal fun spreadExposure(exitType: String, exposuretime: Long? = 0L) {
        // 退出类型 0/1/3/4/5 视为正常退出
        if (exitType == "0" ||
            exitType == "1" ||
            exitType == "3" ||
            exitType == "4" ||
            exitType == "5"
        ) {
            // Example: spreadExposure("5", 1200) clears isUnusualKill and reports; a type not in
            // the list is reported without touching the flag.
            isUnusualKill = false
        }
        // 已正常退出时，type="2" 的曝光不再上报
        if (!isUnusualKill && exitType == "2") {
            // Once a normal exit has been recorded, a later type "2" returns here without
            // reporting.
            return
        }
        // exposuretime is nullable and defaults to 0 when omitted.
        ExposureReporter.getInstance().spreadPageExposure(exitType, exposuretime)
    }

    // ==================== NBS 触摸拦截 ====================

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The NBS gesture hook sees every touch before normal dispatch; the result comes from
        // super.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    // ==================== NBS 键盘拦截 ====================

    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        // Key presses are recorded by NBS and then handled as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
