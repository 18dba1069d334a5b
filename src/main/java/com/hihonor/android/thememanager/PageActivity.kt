/*
 * Runs the launch screen: it starts app-wide services, wires the PageModel's streams to view
 * handlers, shows at most one splash ad, and leaves for the main, offline or another target
 * activity. onCreate picks the flow. With no cached service country code and no local signing, the
 * login state is read off the main thread; otherwise model.onModelTask() starts at once. Inside
 * China, ads come from model.splashAd and go to showSplashAd; elsewhere, collectGoogleAd runs and
 * showGoogleOpenAd picks one ad type by priority. The ad and listener fields are shared between
 * the show paths, releaseAd and onDestroy. The exposure flags make sure each report is sent only
 * once per page.
 */
package com.hihonor.android.thememanager

import unnamed.ErrorLogger4
import unnamed.ExceptionLogger2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.request.onAnimationEnd
import coil.request.repeatCount

import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd
import com.hihonor.adsdk.oversea.base.callback.AdListener
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.isNull
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.GoogleAdSdkManager
import com.hihonor.android.thememanager.ads.data.SplashAdData
import com.hihonor.android.thememanager.ads.data.SplashAdReportData
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.ams.ac.AmsAC
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.AcPageBinding
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.link.other.RouterManager
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC
import com.hihonor.android.thememanager.logic.page.model.PageModel
import com.hihonor.android.thememanager.utils.NightModeUtils
import com.hihonor.android.thememanager.utils.getCopyrightYear
import com.hihonor.android.thememanager.utils.observer
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.vip.vipreminder.VipIdentityReminderManager
import com.hihonor.themes.imageloader.loadImage
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.google.android.gms.ads.appopen.AppOpenAd
import unnamed.DurationLogger
import unnamed.FailureLogger
import com.google.android.gms.ads.interstitial.InterstitialAd
import unnamed.LogUtil
import unnamed.ScreenUtils
import unnamed.ThemeEventReporter
import unnamed.TrialBuyHandler
import unnamed.ValueLogger

/**
 * Launch activity whose views react to PageModel's streams; it owns the current ad objects and the
 * one-shot reporting flags until onDestroy.
 */
@NBSInstrumented
class PageActivity : AmsAC() {
    /**
     * 开屏ViewModel
     */
    val model: PageModel by lazy {
        // The model is created on first access. onCreate first touches it at clearJobs(), after
        // super.onCreate, and every observer is registered after that call.
        Box.viewModelX(this, PageModel::class.java)
    }

    /**
     * AC_PAGE资源对象
     */
    val binding: AcPageBinding by lazy {
        // The first access inflates ac_page through data binding and installs it as the content
        // view. Every view in this class is reached through this object.
        DataBindingUtil.setContentView<AcPageBinding>(this, R.layout.ac_page)
    }

    /**
     * 海外SDK广告
     */
    private var mOverseaSplashAd: SplashExpressAd? = null

    /**
     * 中国SDK广告
     */
    private var mSplashExpressAd: com.hihonor.adsdk.base.api.splash.SplashExpressAd? = null

    /**
     * Guards the splash-page exposure report in onResume, so a page that resumes again after a
     * pause does not report a second time.
     */
    private var mHasReportSplashExposure = false

    /**
     * Stored in a field so the Coil request in playAnimationOverSea keeps a reference to it;
     * releaseAnimation clears it in onDestroy.
     */
    private var imageRequestListener: ImageRequest.Listener? = null

    /**
     * Stored in a field for the same reason as imageRequestListener. When called, it tells the
     * model that the overseas animation has ended.
     */
    private var onAnimationEndListener: (() -> Unit)? = null

    //是否异常退出
    private var isUnusualKill = true

    /**
     * Only onRequestPermissionsResult changes this, for request code 1001. onNext reads it to
     * choose between the main page and OfflineAC. It starts true, so a page that never receives a
     * permission result goes on as if permission was granted.
     */
    private var hasPermission = true

    /**
     * Holds onADTime's last decision. The pic fade-in end callback in onADPic reads it to decide
     * whether the skip button may reappear.
     */
    private var showTime = true

    /*
    CP广告
     */
    private var mCpInterstitialAd: InterstitialExpressAd? = null

    /**
     * 开屏广告SDK
     */
    private var mAppOpenAd: AppOpenAd? = null

    /**
     * Holds the elapsedRealtime value taken at an interstitial's impression. 0 means no impression
     * yet. The show methods reset it, so an ad closed before any impression reports a stay time of
     * 0.
     */
    @JvmField
    var interstitialImpressionTime = 0L

    /**
     * Runs in onCreate and again on each resume.
     */
    private fun cleanBadge() {
        LocalRedPointHelper.getApp().onClick()
    }

    override fun onBarGestureNavigation() {
        // Lets the window draw behind the navigation bar when gesture navigation is in use.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This begin call and activityCreateEndIns at the end of onCreate bracket the whole method
        // for instrumentation timing.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // Stored in the companion object, so it is overwritten by each new instance and stays
        // readable after this page finishes.
        activityCreateTime = System.currentTimeMillis()
        LogUtil.info(TAG, "Super.onCreate")
        NightModeUtils.clearApiMode()
        RouterManager.init(this.application)
        AdStrategy.updateSplashTimes()
        AdStrategy.prefetchHotSplashConfigAfterColdStart()
        VipManager.initVipMeta()
        VipIdentityReminderManager.getInstance().resetManager()
        super.onCreate(savedInstanceState)
        LogUtil.info(TAG, "Self.onCreate")
        // Sets ac_page directly. The first later access of binding inflates and sets the same
        // layout through data binding.
        setContentView(R.layout.ac_page)
        // Only gesture navigation needs the insets listener; with three-key navigation,
        // onBottomBar adds a fixed bottom margin instead.
        if (ScreenUtils.isBarGestureNavigation(this)) {
            WindowManager.setWindowInsetsListener(binding.root)
        }
        // 启动统计
        AppStartupStatics.reportColdStartup(this)
        // 初始化 GoogleAdSdk
        GoogleAdSdkManager.initGoogleAdSdk()
        // 重置前一个国家
        GrsHelper.resetAreaChange()
        // Clears any pending model work before the observers below are attached, so nothing queued
        // earlier reaches the new handlers.
        model.clearJobs()
        // Each model stream is routed to one handler. The handlers that leave the page (onSingle,
        // onIntent, onNext, finish) all end by finishing it, though onNext finishes only when its
        // argument is null.
        model.child.observer(this) {
            onChildDialog(it)
        }
        model.adPic.observer(this) {
            onADPic(it)
        }
        model.adTime.observer(this) {
            onADTime(it)
        }
        model.checkSign.observer(this) {
            onCreateObserver4Collect(it, this)
        }
        model.modify.observer(this) {
            onCreateObserver5Collect(it, this)
        }
        model.single.observer(this) {
            onSingle()
        }
        model.next.observer(this) {
            onNext(it)
        }
        model.intent.observer(this) {
            onIntent(it)
        }
        model.toast.observer(this) {
            ThemeHelper.showToastNow(it.toString())
        }
        model.finish.observer(this) {
            finish()
        }
        // Picks the ad source once, at creation. A region change after this point does not switch
        // the ad path for this instance.
        if (GrsHelper.isChina()) {
            model.splashAd.observer(this) {
                showSplashAd(it)
            }
        } else {
            lifecycleScope.launch { collectGoogleAd(this@PageActivity) }
        }
        // flowWithLifecycle collects only while the page is at least STARTED. Each emission
        // replays the overseas animation from the beginning.
        lifecycleScope.launch {
            model.overseasAnimation
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    playAnimationOverSea()
                }
        }
        lifecycleScope.launch {
            // The block runs every time the page reaches RESUMED and is cancelled when it leaves
            // that state, so cleanBadge runs once per resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                cleanBadge()
            }
        }
        LogUtil.info(TAG, "onModelTask")
        val countrycode: String? = AccountChangeHelper.readCachedServiceCountryCode()
        val serviceCountryCode: String? = AccountManager.getServiceCountryCode()
        val localSigned: Boolean = AgreeRepo.isLocalSigned()


        LogUtil.info(
            TAG, "countrycode: " + countrycode + " " +
                    "AccountManager.serviceCountryCode= " + serviceCountryCode + " " +
                    "AgreeRepo.isLocalSigned():" + localSigned + " }"
        )
        // Re-reads both values rather than using the locals above. Only when no country code is
        // cached and nothing is signed locally does the async login check run; in every other case
        // the model task starts at once.
        if (AccountChangeHelper.readCachedServiceCountryCode() == null
            && !AgreeRepo.isLocalSigned()) {
            handleAccountInitialization()
        } else {
            LogUtil.info(TAG, "the secound time flow")
            model.onModelTask()
        }

        cleanBadge()
        onClearTrialListener()

        LogUtil.info(TAG, "onCreateEnd")
        AnalyticsEventReporter.getInstance().checkReportResourceUsages()
        setPageNextMargin()
        // 首次进入如果已经是分屏模式/小窗模式，插入分屏/小窗数据
        val isNowMultiWindow = ScreenUtils.isMultiWindowMode(this) || ScreenUtils.isFloatWindowMode(this)
        ErrorLogger4.logFlag("onCreate: isNowMultiWindow=", TAG, isNowMultiWindow)
        model.onWindowModeChanged(isNowMultiWindow)
        // Outside China, starting in split-screen or float mode skips ads entirely: ads are
        // released, model jobs are dropped, the main page opens and this page finishes.
        handleMultiWindowForOversea(isNowMultiWindow)

        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun onClearTrialListener() {
        TrialBuyHandler.getInstance().removeAllTrialBuyListener()
    }

    // 海外多窗模式处理
    private fun handleMultiWindowForOversea(isNowMultiWindow: Boolean) {
        // Inside China nothing happens here; multi-window handling there relies on
        // model.onWindowModeChanged alone.
        if (GrsHelper.isChina()) {
            return
        }
        if (isNowMultiWindow) {
            releaseAd()
            model.clearJobs()
            safeStartActivity(Intent(this, HwThemeManagerActivity::class.java))
            finish()
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        // A float window counts as multi-window, the same rule onCreate uses.
        val isInMultiWindow = isInMultiWindowMode || ScreenUtils.isFloatWindowMode(this)
        ErrorLogger4.logFlag("onMultiWindowModeChanged: isInMultiWindow=", TAG, isInMultiWindow)
        model.onWindowModeChanged(isInMultiWindow)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Resets the area change on each new intent, as onCreate does on first launch.
        GrsHelper.resetAreaChange()
    }

    /**
     * Dialog results are passed straight to the model, which decides the next step.
     */
    override fun onCheckDialogNext(checkNext: Int) {
        model.onCheckDialogNextTask(checkNext)
    }

    override fun onSignDialogNext(signNext: Boolean) {
        // The activity itself is passed with the signing result, presumably for use as a context.
        model.onSignDialogNextTask(signNext, this)
    }

    override fun onPause() {
        // Set before super.onPause; onResume sets it back to true after super.onResume.
        model.isForeground = false
        super.onPause()
    }

    override fun onDestroy() {
        // Exit type "2" is sent only if no normal exit was recorded earlier, because
        // spreadExposure drops it once isUnusualKill is false.
        spreadExposure("2")
        releaseAd()
        releaseAnimation()
        mAccountObserver?.let {
            AccountManager.unRegisterAccountObserver(it)
        }
        LogUtil.info(TAG, "onDestroy")
        super.onDestroy()
    }

    private fun releaseAnimation() {
        imageRequestListener = null
        onAnimationEndListener = null
    }

    fun releaseAd() {
        // Called from onDestroy, the ad close and failure paths, and the multi-window exits, so it
        // can run more than once. Every step either does nothing or uses a safe call when the ad
        // objects are already gone.
        binding.flAdRoot.removeAllViews()
        mSplashExpressAd?.release()
        mSplashExpressAd = null
        binding.flOverseaAdRoot.removeAllViews()
        mAppOpenAd = null
        mOverseaSplashAd?.release()
    }

    /**
     * 底部按钮兼容手机傻瓜机和FW版本手机手势导航和三键导航区别
     */
    private fun onBottomBar() {
        // With three-key navigation, the page layout and the China ad root are raised by the
        // bottom bar height so their bottom content stays above the keys.
        if (!ScreenUtils.isBarGestureNavigation(this)) {
            (binding.acPageLayout.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.bottomMargin = WindowManager.getBottomHeight()
            (binding.flAdRoot.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.bottomMargin = WindowManager.getBottomHeight()
        }
    }


    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        model.isForeground = true
        onBottomBar()

        // 在onResume中上报开屏页面被展示，上报一次即可，防止再次拉起开屏一直上报页面展示
        if (!mHasReportSplashExposure) {
            ValueLogger.log("SplashType：", model.getExceptSplashType(), TAG)
            SplashAdEventHelper.reportSplashExposure(model.getExceptSplashType(), AdStrategy.getCountryAreaGroupId())
            mHasReportSplashExposure = true
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Finishes whether the start succeeded or not. A missing target shows a toast; any other
     * Throwable is swallowed without a log.
     */
    fun onIntent(intent: Intent) {
        try {
            LogUtil.info(TAG, "jump onIntent")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil.info(TAG, "jump onIntent Error")
            ThemeHelper.showToastNow(getString(R.string.no_theme_product))
        } catch (ignore: Throwable) {
        }
        finish()
    }

    /**
     * PAGE曝光退出方式
     */
    fun spreadExposure(exitType: String, exposuretime: Long? = 0) {
        // Exit types "0", "1", "3" and "5" mark a normal exit and clear isUnusualKill. Example:
        // onNext in China with no ins and model.pass true sends "1", which is reported. The later
        // onDestroy "2" then returns early. A page destroyed with no normal exit reports "2"
        // instead.
        if ("0" == exitType || "1" == exitType ||
            "3" == exitType ||
            "5" == exitType ) {
            isUnusualKill = false
        }
        if (!isUnusualKill && "2" == exitType) {
            return
        }
        // Every call that gets this far sends one page-exposure report and then one crash event
        // with a null argument. exposuretime defaults to 0 for callers that do not measure a stay
        // time.
        ExposureReporter.getInstance().spreadPageExposure(exitType, exposuretime)
        ThemeEventReporter.crashEvent(null)
    }

    fun onNext(ins: String?) {
        // Handles events delivered after the page began closing: they are ignored, so the next
        // page is never started twice.
        if (isFinishing || isDestroyed) {
            LogUtil.info(TAG, "Page is destroy")
            return
        }
        val localSigned: Boolean = AgreeRepo.isLocalSigned()
        // China with no ins: "1" if model.pass is true, else "0". China with ins: "3".
        // Outside China: always "5". All four mark a normal exit in spreadExposure.
        val exitType: String = when {
            GrsHelper.isChina() -> {
                if (ins.isNull()) {
                    if (model.pass) {
                        "1"
                    } else {
                        "0"
                    }
                } else {
                    "3"
                }
            }

            else -> {
                "5"
            }
        }
        spreadExposure(exitType)
        try {
            // The main page needs both a granted permission and local signing; failing either one
            // leads to OfflineAC.
            if (hasPermission && localSigned) {
                LogUtil.info(TAG, "Start Main Page Success")
                safeStartActivity(Intent(this, HwThemeManagerActivity::class.java))
            } else {
                LogUtil.info(
                    TAG,
                    "Start Main Page Failed hasPermission = $hasPermission" +
                            " localSign = $localSigned"
                )
                safeStartActivity(Intent(this, OfflineAC::class.java))
            }
        } catch (e: ActivityNotFoundException) {
            LogUtil.error(TAG, "onNext startActivity ActivityNotFoundException")
            finish()
        }
        // With a non-null ins the page stays open after starting the next activity; only a null
        // ins finishes it here.
        if (ins.isNull()) {
            finish()
        }
    }

    /**
     * Inside China only: in a float window on Magic 8.0 devices, the skip button is moved down by
     * the insets bar height. The value is added to the current margin, so it is meant to run once,
     * which it does, from onCreate.
     */
    private fun setPageNextMargin() {
        if (!GrsHelper.isChina()) {
            return
        }
        if (ScreenUtils.isFloatWindowMode(this) && ThemeConstants.IS_MAGIC_8_0) {
            val params = binding.acPageNext.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin += WindowManager.getWindowInsetsBar(this)
        }
    }

    fun onADTime(adTime: Int) {
        // Example: adTime 3 shows the skip button with "3" formatted into the countdown text and
        // sets showTime true. Any negative value hides the button and sets showTime false.
        showTime = if (adTime >= 0) {
            binding.acPageNext.visible()
            binding.acPageNext.text = getString(R.string.splash_skip_ad_time, adTime.toString())
            true
        } else {
            binding.acPageNext.gone()
            false
        }
    }

    fun onADPic(isSetAd: Boolean) {
        // An ad is shown only when the flag is set and the model has a slot ad; in any other case
        // the page falls back to the logo.
        val isShowAd = isSetAd && model.slotAd != null
        if (isShowAd) {
            // If the logo is still showing, the logo and the app name fade out over 350 ms and
            // become GONE when the fade ends. If the logo is already gone, this step is skipped.
            if (binding.acPageLogo.visibility != View.GONE) {
                val animatorListenerImageView = object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator) {
                        binding.acPageLogo.gone()
                    }
                }
                binding.acPageLogo.alpha = 1f
                binding.acPageLogo
                    .animate()
                    .alpha(0f)
                    .setDuration(350)
                    .setListener(animatorListenerImageView)
                    .start()
                val animatorListenerTv = object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator) {
                        binding.acPageName.gone()
                    }
                }
                binding.acPageName.alpha = 1f
                binding.acPageName
                    .animate()
                    .alpha(0f)
                    .setDuration(350)
                    .setListener(animatorListenerTv)
                    .start()
            }
            // The picture starts fully transparent and fades in after a 350 ms delay, so it
            // appears only after the logo has faded out.
            binding.acPagePic.alpha = 0f
            val animatorListenerImageView = object : AnimatorListenerAdapter() {

                // When the picture is fully shown, the skip button returns only if onADTime last
                // allowed it, and the click area shows only if the slot ad is enabled.
                override fun onAnimationEnd(animation: Animator) {
                    if (showTime) {
                        binding.acPageNext.visible()
                    }
                    model.slotAd?.ad?.enable?.let { enable ->
                        if (enable) {
                            binding.acPageArea.visible()
                        }
                    }
                }
            }
            binding.lySlotAdRoot.visible()
            binding.acPagePic
                .animate()
                .alpha(1f)
                .setStartDelay(350)
                .setDuration(350)
                .setListener(animatorListenerImageView)
                .start()
            binding.acPagePic.visible()
            // The click listener is attached only for an enabled ad, so a disabled ad's area never
            // calls onClickTask.
            val enable = model.slotAd?.ad?.enable
            enable?.let {
                if (it) {
                    binding.acPageArea.setOnClickListener {
                        model.onClickTask()
                    }
                }
            }
            binding.acPageNext.setOnClickListener {
                model.onPassTask()
            }
            // The ad exposure is reported before the image load, so it is sent even if loading
            // fails below.
            ExposureReporter.getInstance().spreadAdExposure(model.slotAd?.ad)
            try {
                // Loaded with no placeholder or error image and no disk caching. Any exception,
                // including a slot ad that has become null, is logged instead of crashing.
                val pic = model.slotAd!!.pic
                binding.acPagePic.loadImage(
                    load = pic,
                    holderResId = 0,
                    errorResId = 0,
                    diskCacheStrategy = "NONE"
                )
            } catch (e: Exception) {
                FailureLogger.log("load spreadAd failed ", LogUtil.printException(e), TAG)
            }
        } else {
            // No ad: all ad controls are hidden. If no picture was ever shown, the logo simply
            // fades in.
            binding.acPageArea.gone()
            binding.acPageNext.gone()
            binding.lySlotAdRoot.gone()
            if (binding.acPagePic.visibility == View.GONE) {
                binding.acPageLogo.alpha = 0f
                binding.acPageLogo
                    .animate()
                    .alpha(1f)
                    .setDuration(350)
                    .start()
                binding.acPageLogo.visible()
            } else {
                // A picture is showing: it fades out over 350 ms and becomes GONE. A hidden logo
                // fades back in after the same 350 ms delay, so the two fades do not overlap.
                val animatorListener = object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator) {
                        binding.acPagePic.gone()
                    }
                }
                binding.acPagePic.alpha = 1f
                binding.acPagePic
                    .animate()
                    .alpha(0f)
                    .setDuration(350)
                    .setListener(animatorListener)
                    .start()
                if (binding.acPageLogo.visibility == View.GONE) {
                    binding.acPageLogo.alpha = 0f
                    binding.acPageLogo
                        .animate()
                        .alpha(1f)
                        .setStartDelay(350)
                        .setDuration(350)
                        .start()
                    binding.acPageLogo.visible()
                }
            }
        }
    }

    fun onSingle() {
        LogUtil.info(TAG, "jump onSingle")
        // Opens the offline flow through the navigator, then closes the splash page.
        ThemeNavigator.startOffline(this)
        finish()
    }

    fun onChildDialog(type: ChildProtectionType) {
        LogUtil.info(TAG, "onChildDialog type=$type")
        // The dialog is attached to whichever activity ActivityMgr reports as on top, which may
        // not be this one. If there is none, no dialog is shown.
        ActivityMgr.getTopActivity()?.let {
            ChildProtectionManager.showDialog(it, type)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request 1001 is handled. Empty results, as when the request is cancelled, leave
        // hasPermission unchanged. The first denial sets it to false and stops; all granted sets
        // it to true.
        if (requestCode == 1001) {
            if (grantResults.isEmpty()) {
                return
            }
            for (result in grantResults) {
                ExceptionLogger2.logCode(result, "onRequestPermissionsResult result ", TAG)
                if (result == PackageManager.PERMISSION_DENIED) {
                    hasPermission = false
                    return
                }
            }
            hasPermission = true
        }
    }

    fun showSplashAd(adData: SplashAdData) {
        // Does nothing if the data holds no China SDK ad. Otherwise the page layout is swapped for
        // the ad container, and the ad is kept so releaseAd can free it.
        adData.splashAd?.let {
            binding.acPageLayout.gone()
            binding.flAdRoot.visible()
            val splashAd = it
            mSplashExpressAd = splashAd
            var splashView: View? = splashAd.expressAdView
            splashAd.setLogoResId(R.drawable.hw_logo)
            splashAd.setMediaNameResId(R.string.global_app_name)
            splashAd.setMediaCopyrightString(getString(
                R.string.ads_copyright,
                getCopyrightYear()))
            LogUtil.info(TAG, "is cache:" + splashAd.isCachedData)
            splashAd.setAdListener(object : com.hihonor.adsdk.base.callback.AdListener() {

                override fun onAdClicked() {
                    super.onAdClicked()
                    ClickReportHelper.getInstance().slotSplashAdClick(model.getAdReportData(splashAd.adId))
                    ValueLogger.logValue(splashAd.promotionPurpose, "onAdClicked:", TAG)
                }

                override fun onAdSkip(skipType: Int) {
                    super.onAdSkip(skipType)
                    // 广告消失，展示主界面
                    model.onSDKNextTask(skipType == 0)
                }
                override fun onAdImpression() {
                    super.onAdImpression()
                    LogUtil.info(TAG, "onAdImpression")
                    // The show record is updated only on a real impression, not when the ad is
                    // merely received.
                    AdStrategy.updateSplashShowRecord(adData.isNormalProcess)
                    val reportData: SplashAdReportData? = model.getAdReportData(splashAd.adId)
                    LogUtil.info(TAG, "reportData:$reportData")
                    ExposureReporter.getInstance().splashAdExposure(reportData)
                    // 上报启屏曝光 2-广告
                    SplashAdEventHelper.reportSplashAdExposure(
                        "2",
                        AdStrategy.getCountryAreaGroupId(),
                        splashAd.isCachedData
                    )
                    SplashOpReportHelper.reportOmSuccessSplashLoading("2",AdStrategy.getCountryAreaGroupId(),
                        "${splashAd.requestId}_${splashAd.adId}")
                }
               override fun onAdImpressionFailed(errorCode: Int, reason: String?) {
                    super.onAdImpressionFailed(errorCode, reason)
                   // Failure reports use type "2" like the success report above, plus the fixed
                   // code "403" and the SDK's own error code.
                   SplashOpReportHelper.reportOmFailSplashLoading("2",AdStrategy.getCountryAreaGroupId(),"403",errorCode.toString(),reason,
                       "${splashAd.requestId}_${splashAd.adId}")
                }
            })
            // Clears the container first so only one ad view is ever attached.
            binding.flAdRoot.removeAllViews()
            binding.flAdRoot.addView(splashView)
        }
    }

    /* Google Start */

    /**
     * 按优先级展示海外广告
     */
    fun showGoogleOpenAd(adData: SplashAdData) {
        // 多窗模式拦截
        if (ScreenUtils.isMultiWindowMode(this) || ScreenUtils.isFloatWindowMode(this)) {
            LogUtil.info(TAG, "showGoogleOpenAd: In multi-window/float mode, jump main directly")
            model.clearJobs()
            safeStartActivity(Intent(this, HwThemeManagerActivity::class.java))
            finish()
            return
        }

        // Stops an ad from showing over a page that is already closing.
        if (isFinishing || isDestroyed) {
            LogUtil.warn(TAG, "Activity finishing or destroyed, do not show ad")
            return
        }
        // Exactly one ad is shown, in this order: Google interstitial, CP interstitial, Google
        // app-open, oversea splash. With none available, the model moves on as after a normal
        // skip.
        if (adData.interstitialAd != null) {
            adData.interstitialAd?.let {
                showInterstitialAd(it,adData)
            }
        } else if(adData.overseaInterstitialAd != null){
            adData.overseaInterstitialAd?.let {
                showCpInterstitialAd(it,adData)
            }
        }else if (adData.appOpenAd != null) {
            adData.appOpenAd?.let {
                showGoogleSplashAd(adData)
            }
        } else if (adData.overseaSplashAd != null) {
            adData.overseaSplashAd?.let {
                showOverseaSplashAd(adData)
            }
        } else {
            LogUtil.warn(TAG, "No ad to show, jump to main page")
            model.onSDKNextTask(true)
        }
    }

    private fun showGoogleSplashAd(adData: SplashAdData) {
            // Every other container and the animation are hidden, and the ad is kept for
            // releaseAd. The full-screen callback is set before show() so it receives every event.
            adData.appOpenAd?.let {
                binding.acPageLayout.gone()
                binding.flAdRoot.gone()
                binding.animation.gone()
                binding.flAnimation.gone()
                binding.flOverseaAdRoot.visible()
                mAppOpenAd = it
                it.fullScreenContentCallback = GoogleSplashAdListener(adData,this,it)
                try {
                    // If show() throws, the ad is released, the flow moves on, and a type "3"
                    // failure is reported under a random id plus the ad unit id.
                    it.show(this)
                } catch (e: Exception) {
                    FailureLogger.log("show Google open ad failed: ", e.message, TAG)
                    releaseAd()
                    model.onSDKNextTask(true)
                    SplashOpReportHelper.reportOmFailSplashLoading("3",AdStrategy.getCountryAreaGroupId(),
                        "300403","300403",e.message,"${UUID.randomUUID()}_${it.adUnitId}")
                }
            } ?: run {
                // Reached only when the data holds no app-open ad.
                LogUtil.warn(TAG, "Google open ad is null")
                model.onSDKNextTask(true)
            }
    }

    /**
     * The CP ad is kept in a field, and interstitialImpressionTime is reset, so every stay time
     * measured below belongs to this ad.
     */
    private fun showCpInterstitialAd(cpInterstitialAd: InterstitialExpressAd,adData: SplashAdData) {
        binding.acPageLayout.gone()
        binding.flAdRoot.gone()
        binding.animation.gone()
        binding.flAnimation.gone()
        binding.flOverseaAdRoot.visible()
        mCpInterstitialAd = cpInterstitialAd
        interstitialImpressionTime = 0L
        cpInterstitialAd.setAdListener(object : AdListener() {
            override fun onAdImpression() {
                super.onAdImpression()
                LogUtil.info(TAG, "CpInterstitialAd onAdImpression")
                // Marks the impression on the elapsed-realtime clock; the close and skip callbacks
                // subtract from this value.
                interstitialImpressionTime = SystemClock.elapsedRealtime()
                AdStrategy.updateSplashShowRecord(adData.isNormalProcess)
                // 上报CP开屏曝光
                AdOverseaETHelper.reportSplashAdData("884010021002", adType = "8",
                    countryAreaGroupId = AdStrategy.getCountryAreaGroupId(), adId = cpInterstitialAd.adId,
                    adUnitId = cpInterstitialAd.adUnitId)
                // 海外CP广告展示率
                OverseaCpAdReportHelper.reportOmExposeOverSeaCpAd("3")
            }
            override fun onAdClicked() {
                super.onAdClicked()
                LogUtil.info(TAG, "CpInterstitialAd onAdClicked")
                // 上报CP开屏点击
                AdOverseaETHelper.reportSplashAdData("884010021001", adType = "8",
                    countryAreaGroupId = AdStrategy.getCountryAreaGroupId(), adId = cpInterstitialAd.adId,
                    adUnitId = cpInterstitialAd.adUnitId)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                LogUtil.info(TAG, "CpInterstitialAd onAdClosed")
                // Example: impression at 10000 ms and close at 15500 ms give 5500, passed to
                // spreadExposure("5", 5500). With no impression the value is 0.
                val stayTime =
                    if (interstitialImpressionTime > 0) SystemClock.elapsedRealtime() - interstitialImpressionTime else 0L
                DurationLogger.log(stayTime, "CpInterstitialAd stayTime=", TAG)
                // 上报CP开屏关闭
                AdOverseaETHelper.reportSplashAdData("884010021003", adType = "8",
                    countryAreaGroupId = AdStrategy.getCountryAreaGroupId(), adId = cpInterstitialAd.adId,
                    adUnitId = cpInterstitialAd.adUnitId)
                // 曝光退出方式  广告
                spreadExposure("5", stayTime)
                // 广告消失，展示主界面
                model.onSDKNextTask(true)
                releaseAd()
            }

            override fun onAdImpressionFailed(errorCode: Int, reason: String?) {
                super.onAdImpressionFailed(errorCode, reason)
                LogUtil.error(TAG, "CpInterstitialAd onAdImpressionFailed: $errorCode $reason")
                // An impression failure reports type "8" with its own code and the SDK error, then
                // releases the ad and moves on.
                SplashOpReportHelper.reportOmFailSplashLoading("8",AdStrategy.getCountryAreaGroupId(),
                    "300402",errorCode.toString(),reason,"${UUID.randomUUID()}_${cpInterstitialAd.adUnitId}")
                releaseAd()
                model.onSDKNextTask(true)
            }

            override fun onAdSkip(skipType: Int) {
                super.onAdSkip(skipType)
                LogUtil.info(TAG, "CpInterstitialAd onAdSkip")
                val stayTime =
                    if (interstitialImpressionTime > 0) SystemClock.elapsedRealtime() - interstitialImpressionTime else 0L
                DurationLogger.log(stayTime, "CpInterstitialAd stayTime=", TAG)
                // 上报CP开屏跳过
                AdOverseaETHelper.reportSplashAdData("884010021003", adType = "8",
                    countryAreaGroupId = AdStrategy.getCountryAreaGroupId(), adId = cpInterstitialAd.adId,
                    adUnitId = cpInterstitialAd.adUnitId)
                // 曝光退出方式  广告
                spreadExposure("5", stayTime)
                // 广告消失，展示主界面
                model.onSDKNextTask(true)
                releaseAd()
            }
        })
        // If show() throws, the ad is released, the flow moves on, and a type "8" failure is
        // reported.
        try {
            cpInterstitialAd.show(this)
        } catch (e: Exception) {
            FailureLogger.log("show CpInterstitialAd failed: ", e.message, TAG)
            releaseAd()
            model.onSDKNextTask(true)
            SplashOpReportHelper.reportOmFailSplashLoading("8",AdStrategy.getCountryAreaGroupId(),
                "300403","300403",e.message,"${UUID.randomUUID()}_${cpInterstitialAd.adUnitId}")
        }
    }

    /**
     * 显示插屏广告
     */
    private fun showInterstitialAd(p: InterstitialAd,data: SplashAdData) {
        // The same container changes as the other oversea paths. This ad is not kept in a field;
        // only its callback object holds it.
        binding.acPageLayout.gone()
        binding.flAdRoot.gone()
        binding.animation.gone()
        binding.flAnimation.gone()
        binding.flOverseaAdRoot.visible()
        interstitialImpressionTime = 0L

        // The callback gets the ad data, this activity and the ad, so it can report and move on
        // without any more fields here.
        p.fullScreenContentCallback = InterstitialAdListener(data,this,p)
        try {
            p.show(this)
        } catch (e: Exception) {
            FailureLogger.log("show interstitial ad failed: ", e.message, TAG)
            releaseAd()
            model.onSDKNextTask(true)
            SplashOpReportHelper.reportOmFailSplashLoading("4",AdStrategy.getCountryAreaGroupId(),
                "300403","300403",e.message,"${UUID.randomUUID()}_${p.adUnitId}")
        }
    }

    /**
     * 显示oversea广告
     */
    private fun showOverseaSplashAd(adData: SplashAdData) {

        // The ad is kept in mOverseaSplashAd so releaseAd can release it.
        adData.overseaSplashAd?.let {
            binding.acPageLayout.gone()
            binding.flAdRoot.gone()
            binding.animation.gone()
            binding.flAnimation.gone()
            binding.flOverseaAdRoot.visible()
            mOverseaSplashAd = it
            var splashView: View? = it.expressAdView
            // For the two adnType values checked here, the SDK shows the ad itself through
            // showAd(null, this) and OverseaSplashAdListener. Any other type needs an express
            // view, which is added to the container under OverseaSplashAdListener2.
            if (it.adnType == "51" || it.adnType == "50") {
                it.setLogoResId(R.drawable.hw_logo)
                it.setMediaNameResId(R.string.global_app_name)
                it.setMediaCopyrightString(getString(R.string.ads_copyright, getCopyrightYear()))
                LogUtil.info(TAG, "is cache:" + it.isCachedData)
                it.setAdListener(OverseaSplashAdListener(it,this,adData))
                it.showAd(null, this)
            } else if (splashView != null) {
                it.setLogoResId(R.drawable.hw_logo)
                it.setMediaNameResId(R.string.global_app_name)
                it.setMediaCopyrightString(getString(R.string.ads_copyright, getCopyrightYear()))
                LogUtil.info(TAG, "is cache:" + it.isCachedData)
                // 广告状态回调监听
                it.setAdListener(OverseaSplashAdListener2(it,this,adData))

                // 添加进入 frameLayout
                binding.flOverseaAdRoot.removeAllViews()
                binding.flOverseaAdRoot.addView(splashView)
            } else {
                // An express ad with no view cannot be shown, so the flow moves on as after a
                // skip.
                LogUtil.warn(TAG, "oversea expressAdView is null")
                model.onSDKNextTask(true)
            }
        } ?: run {
            LogUtil.warn(TAG, "OverseaSplashAd is null")
            model.onSDKNextTask(true)
        }
    }
    /* Google End */
    @JvmField
    var mAccountObserver: AccountObserver? = null

    fun playAnimationOverSea() {
        LogUtil.info(TAG, "playAnimationOverSea")
        // The background follows the app's dark-mode state, not this activity's configuration.
        if (PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp())) {
            binding.animation.setBackgroundResource(R.drawable.theme_splash_dark_anim_bg)
        } else {
            binding.animation.setBackgroundResource(R.drawable.theme_splash_anim_bg)
        }
        // The end, cancel and error callbacks all call onAnimationFinish, so the flow continues
        // even if the GIF fails to load. onStart and onSuccess only log.
        onAnimationEndListener = {
            model.onAnimationFinish()
            LogUtil.info(TAG, "playAnimationOverSea  onAnimationEnd")
        }
        imageRequestListener = object : ImageRequest.Listener {
            override fun onCancel(request: ImageRequest) {
                LogUtil.info(TAG, "playAnimationOverSea ImageRequest onCancel")
                model.onAnimationFinish()
            }

            override fun onError(request: ImageRequest, result: ErrorResult) {
                ValueLogger.log("playAnimationOverSea ImageRequest onError: ", result.throwable?.message, TAG)
                model.onAnimationFinish()
            }

            override fun onStart(request: ImageRequest) {
                LogUtil.info(TAG, "playAnimationOverSea ImageRequest onStart")
            }

            override fun onSuccess(request: ImageRequest, metadata: SuccessResult) {
                LogUtil.info(TAG, "playAnimationOverSea ImageRequest onSuccess")
            }
        }
        binding.animation.visible()
        binding.flAnimation.visible()
        binding.acPageLayout.gone()
        binding.flAdRoot.gone()
        // repeatCount(0) makes Coil play the animated drawable once, so onAnimationEnd fires after
        // a single pass.
        binding.animation.load(R.drawable.ad_splash_gif) {
            repeatCount(0)
            onAnimationEnd(onAnimationEndListener)
            listener(imageRequestListener)
        }
    }

    /**
     * Any start failure is logged and then ignored, so the caller carries on, for example with
     * finish(), whether or not the target opened.
     */
    private fun safeStartActivity(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            FailureLogger.log("safeStartActivity failed: ", e.message, "HotPageACTag")
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Every finish, including the one from the model's finish stream, uses a fade-in/fade-out
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(com.misadex.ipspace.ipc.R.anim.fade_in, com.misadex.ipspace.ipc.R.anim.fade_out);
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 异步获取登录状态后在主线程处理
     */
    private fun handleAccountInitialization() {
        // The refresh of the login state runs on the IO dispatcher. The result is handed back on
        // Main because registerAccountLogin works with the activity. The job belongs to
        // lifecycleScope, so it is cancelled if the page is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            val hasLogin = AccountManager.getRefreshLoginState()
            LogUtil.info(TAG, "hasLogin:${hasLogin}")
            withContext(Dispatchers.Main) {
                registerAccountLogin(hasLogin)
            }
        }
    }
    companion object {
        /**
         * The tag for this class's logs; safeStartActivity logs under its own separate tag.
         */
        const val TAG = "PageACTag"

        const val SHOW_TIME = 1000

        /**
         * Shared by all instances and set at the very start of each onCreate, before
         * super.onCreate, in milliseconds since the epoch.
         */
        var activityCreateTime = 0L
    }
}
