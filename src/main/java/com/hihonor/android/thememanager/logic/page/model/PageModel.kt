/*
 * Runs the splash page. It chooses what to show first (a local slot ad, the domestic SDK ad, or an
 * overseas Google/CP open or interstitial ad), loads that ad from a cache or a live request, and
 * then sends the activity to the main page, an offline page, or the ad's target through the shared
 * flows and conflated channels declared below. onModelTask starts the flow and
 * onSignDialogNextTask continues it after the agreement dialog. Overseas cold starts call
 * loadColdStartAd, playAnimation and then onAnimationFinish. currentSplashType, pass, click and
 * the ad fields are the state shared between the find*, load*, onNoSign, onTime and onTurn steps.
 * Preloading of system parameters, recommend slots and the next ad runs in background coroutines
 * that nothing waits on.
 */
package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd
import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.AppOpenAdWrapper
import com.hihonor.android.thememanager.ads.data.OverseaInterstitialAdWrapper
import com.hihonor.android.thememanager.ads.data.OverseaOpenAdWrapper
import com.hihonor.android.thememanager.ads.data.SplashAdData
import com.hihonor.android.thememanager.ads.data.SplashAdReportData
import com.hihonor.android.thememanager.ads.data.SplashConfig
import com.hihonor.android.thememanager.ads.loader.OverseaInterstitialAdLoader
import com.hihonor.android.thememanager.ads.loader.OverseaSplashAdloader
import com.hihonor.android.thememanager.ads.loader.SplashAdLoader
import com.hihonor.android.thememanager.ads.oversea.AdStrategyFactory
import com.hihonor.android.thememanager.ads.oversea.CpBannerAdCachePool
import com.hihonor.android.thememanager.ads.oversea.CpBannerStrategy
import com.hihonor.android.thememanager.ads.oversea.GoogleBannerAdCachePool
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleInterstitialAdLoader
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleOpenAdLoader
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.VideoResLevelUtils
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean
import com.hihonor.android.thememanager.hitop.mate.SlotData
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.page.mate.ADData
import com.hihonor.android.thememanager.logic.page.source.ADSource
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import com.google.android.gms.ads.appopen.AppOpenAd
import unnamed.AodSettings
import unnamed.BaseAmsUpdateEvent
import unnamed.ErrorLogger
import unnamed.ErrorLogger4
import unnamed.ExceptionLogger2
import com.google.android.gms.ads.interstitial.InterstitialAd
import unnamed.KindDispatcher
import unnamed.LogConcatHelper
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.LogUtil2
import unnamed.Logger
import unnamed.NetWorkUtil
import unnamed.ScreenUtils
import unnamed.ScreenUtils2
import unnamed.ValueLogger

// View model of the splash page: its splash types, ad state, event flows and the
// suspend helpers for child protection, network checks and jump events.
class PageModel(app: Application) : AndroidViewModel(app) {

    /**
     * Instance tag used by most log calls here; the companion object also declares TAG and LABEL
     * with the same text.
     */
    private val TAG = "PageACTag"
    /**
     * Builds the jump intents for the slot ad's target in onTurn.
     */
    internal val countSource = DefaultCountSource()
    /**
     * System parameters are counted from here by onInitPreload, onPreload, onNoSign and
     * onAfterSign.
     */
    val systemParamSource = SystemParamSource()
    /**
     * Local slot ad store; its checkDevice result gates slot ads, the countdown and the ad passed
     * to onCount.
     */
    val adSource = ADSource()
    /**
     * Domestic SDK splash loader: findSDKAd obtains an ad from it and preloadNextAd refills it in
     * China.
     */
    private val splashAdLoader = SplashAdLoader()

    /**
     * loadSlotAd emits true on the main dispatcher to show the slot picture; onTime emits false
     * when the device check fails. Like the other flows built without arguments, it has no replay,
     * so a value emitted while nothing collects is lost.
     */
    private val _adPic = MutableSharedFlow<Boolean>()
    val adPic: SharedFlow<Boolean> = _adPic.asSharedFlow()

    /**
     * Countdown seconds from onTime: duration down to 1, then 0 at the end, or -1 when the
     * duration is not positive.
     */
    private val _adTime = MutableSharedFlow<Int>()
    val adTime: SharedFlow<Int> = _adTime.asSharedFlow()

    /**
     * Replay of 1, so the value that onModelTask emits is still delivered to a collector that
     * subscribes afterwards.
     */
    private val _checkSign = MutableSharedFlow<String>(1, 0, BufferOverflow.SUSPEND)
    val checkSign: SharedFlow<String> = _checkSign.asSharedFlow()

    /**
     * Receives the shared AMS result from onAfterSign when its event is anything other than
     * nothing.
     */
    private val _modify = MutableSharedFlow<AmsData>()
    val modify: SharedFlow<AmsData> = _modify.asSharedFlow()

    /**
     * emitJumpOfflineEvent emits here when the page counts as foreground or is in multi-window
     * mode.
     */
    private val _single = MutableSharedFlow<String>()
    val single: SharedFlow<String> = _single.asSharedFlow()

    /**
     * Carries the jump reason to the main page: "click" or "". It is internal, so other code in
     * the module can emit on it too.
     */
    internal val _next = MutableSharedFlow<String>()
    val next: SharedFlow<String> = _next.asSharedFlow()

    /**
     * Target intents built by onTurn travel here through emitJumpIntentEvent.
     */
    private val _intent = MutableSharedFlow<Intent>()
    val intent: SharedFlow<Intent> = _intent.asSharedFlow()

    /**
     * Carries string resource ids, typed as Any.
     */
    private val _toast = MutableSharedFlow<Any>()
    val toast: SharedFlow<Any> = _toast.asSharedFlow()

    /**
     * emitJumpOfflineEvent emits here when the splash page is in the background but the app is
     * still in the foreground.
     */
    internal val _finish = MutableSharedFlow<String>()
    val finish: SharedFlow<String> = _finish.asSharedFlow()

    /**
     * checkChild emits any protection type other than NONE.
     */
    private val _child = MutableSharedFlow<ChildProtectionType>()
    val child: SharedFlow<ChildProtectionType> = _child.asSharedFlow()

    /**
     * Domestic SDK ads only; loadSplashAd is the sole emitter.
     */
    private val _splashAd = MutableSharedFlow<SplashAdData>()
    val splashAd: SharedFlow<SplashAdData> = _splashAd.asSharedFlow()

    /**
     * Conflated channel: only the newest unreceived value is kept, and receiveAsFlow hands each
     * value to a single collector. Google open ads, Google interstitials, overseas splash ads and
     * CP interstitials all arrive through it.
     */
    val _googleopenAd = Channel<SplashAdData>(Channel.CONFLATED)
    val googleAd: Flow<SplashAdData> = _googleopenAd.receiveAsFlow()

    /**
     * playAnimation sends true on it after its computed delay.
     */
    private val _overseasAnimation = Channel<Boolean>(Channel.CONFLATED)
    val overseasAnimation: Flow<Boolean> = _overseasAnimation.receiveAsFlow()

    /**
     * Read once at construction. While its adId is null or empty, every splash-ad check that reads
     * adId fails.
     */
    var localSplashConfig: SplashConfig? = AdStrategy.getSplashLocalConfig()

    /**
     * Set by onClickTask. It stops the countdown and makes onTurn follow the ad target instead of
     * jumping straight to the main page.
     */
    private var click = false
    /**
     * Set by findCpInterstitialAdForColdStart; the wrapper is only replaced on the cache path.
     */
    var cpInterstitialAd: InterstitialExpressAd? = null
    var cpInterstitialAdWrapper: OverseaInterstitialAdWrapper? = null

    /**
     * 0 default, 1 slot ad, 2 SDK ad, 3 any overseas ad. onNoSign, onNext, onTurn and
     * onSDKNextTask branch on it.
     */
    var currentSplashType = 0
    /**
     * The Google and overseas ad handles below are filled by the cold-start finders and read later
     * by the load* methods.
     */
    var googleopenAd: AppOpenAd? = null
    var googleopenAdWrapper: AppOpenAdWrapper? = null
    var interstitialAd: InterstitialAd? = null
    var overseaOpenAdWrapper: OverseaOpenAdWrapper? = null
    var overseaSplashAd: SplashExpressAd? = null
    /**
     * Set by onPassTask and onSDKNextTask; onTime polls it to stop the countdown.
     */
    var pass = false
    /**
     * Guard that lets onAnimationFinish load an ad only once per model.
     */
    private var sIsOnAnimationFinish = false
    /**
     * Domestic SDK ad, a different type from overseaSplashAd.
     */
    var sdkAd: com.hihonor.adsdk.base.api.splash.SplashExpressAd? = null
    /**
     * Set by findSlotAd. onTurn reads it with !!, so its click path expects a slot ad to have been
     * found.
     */
    var slotAd: ADData? = null
    /**
     * Start time from onModelTask; onAfterSign waits until at least ONLINE_MIN_DELAY has passed
     * since then.
     */
    var timing = 0L

    /**
     * Read by both jump methods to decide between emitting a jump and finishing activities.
     */
    var isForeground = false
    /**
     * While false, onNoSign counts the system parameters itself before jumping.
     */
    internal var loadedSystemParam = false

    /**
     * Updated by onWindowModeChanged. Multi-window counts as foreground for jumps and turns off
     * overseas ad pre-caching.
     */
    var isMultiWindow = false

    init {
        // A new id per model, so every splash event of one page shares a report id.
        SplashAdEventHelper.splashReportId = UUID.randomUUID().toString()
        LogUtil.info(TAG, "init localSplashConfig: $localSplashConfig")
    }

    companion object {

        /**
         * Public values of currentSplashType. The code below compares it with these, with the
         * private copies and with bare literals.
         */
        const val SPLASH_TYPE_DEFAULT = 0
        const val SPLASH_TYPE_SLOT_AD = 1
        const val SPLASH_TYPE_SDK_AD = 2
        const val SPLASH_TYPE_AppOpen_AD = 3

        private const val START_OP_AREA_NULL_STR = "2"

        private const val ERROR_CODE_400 = "400"
        private const val AddisplaySlotID: Int = 1700
        private const val TAG = "PageACTag"

        /**
         * Shares the value 3 with SPLASH_TYPE_SG, so onNoSign treats a CP interstitial like the
         * Google ads.
         */
        private const val SPLASH_TYPE_CP_INTERSTITIAL: Int = 3

        private const val CLICK_JUMP = "click"

        private const val LABEL = "PageACTag"

        /**
         * Minimum number of milliseconds between onModelTask and the online jump in onAfterSign.
         */
        private const val ONLINE_MIN_DELAY = 500L

        private const val DEFAULT_SPLASH_TYPE = 0

        private const val SPLASH_TYPE_AD = 1

        private const val SPLASH_TYPE_SDK = 2

        private const val SPLASH_TYPE_SG = 3
        /**
         * Compared with accessOnlineTabPolicy only in onModelTask; the other checks compare with a
         * literal 0.
         */
        private const val ACCESS_ONLINE_TAB_DISABLE = 0
}

    /**
     * Returns true only for NONE. Any other type is emitted for the UI and false is returned, so
     * onTurn stops before opening the ad target.
     */
    private suspend fun checkChild(): Boolean {
        LogUtil.info(TAG, "checkChild Start")
        val typeFromLocal = ChildProtectionManager.checkChildProtectionType()
        LogUtil.info(TAG, "checkChild End")
        return if (typeFromLocal == ChildProtectionType.NONE) {
            true
        } else {
            _child.emit(typeFromLocal)
            false
        }
    }

    /**
     * When there is no network, it starts the offline route and returns false; every caller then
     * returns without doing anything else.
     */
    private suspend fun checkNet(): Boolean {
        val app = getApplication<Application>()
        if (!NetWorkUtil.isNetworkAvailable(app)) {
            LogUtil.info(TAG, "onSingle NetError")
            // Because delay is true, onSingle launches onSingleCoroutine in viewModelScope instead
            // of calling the AMS check directly.
            onSingle(
                delay = true,
                scope = true
            )
            return false
        }
        return true
    }

    /**
     * Each launch overwrites its field, so clearJobs can only cancel the most recent job of each
     * kind.
     */
    private var mEmitIntentJob: Job? = null
    private var mEmitJumpMainJob: Job? = null
    private var mEmitJumpOfflineJob: Job? = null
    private var mOnSignNextTaskJob: Job? = null

    /**
     * Suspends only to launch; it returns before the intent is emitted.
     */
    private suspend fun emitJumpIntentEvent(mIntent: Intent) {
        mEmitIntentJob = viewModelScope.launch {
            LogUtil.info(TAG, "emitJumpIntentEvent")
            _intent.emit(mIntent)
        }
    }

    /**
     * Launched in viewModelScope and returns at once. Example: with the check on, isMultiWindow
     * false, isForeground true and another page in the foreground, the result is false and all
     * activities are finished instead of emitting.
     */
    suspend fun emitJumpMainEvent(event: String, isNeedCheckForeground: Boolean = true) {
        mEmitJumpMainJob = viewModelScope.launch {
            // This local shadows the property of the same name. Passing false skips the check and
            // jumps. Multi-window counts as foreground without consulting isForeground().
            val isForeground =
                !isNeedCheckForeground || isMultiWindow || (this@PageModel.isForeground && !ThemeManagerApp.app.otherPageIsForeground())

            LogUtil.info(TAG, "emitJumpMainEvent isForeground: $isForeground")
            if (isForeground) {
                _next.emit(event)
            } else {
                LogUtil.info(TAG, "emitJumpMainEvent FinishAll")
                ActivityMgr.finishAll(false)
            }
        }
    }

    /**
     * Inverse of the main jump. In the foreground or in multi-window mode it emits _single.
     * Otherwise it emits _finish when the app still has a foreground page, or finishes every
     * activity when it does not.
     */
    suspend fun emitJumpOfflineEvent() {
        mEmitJumpOfflineJob = viewModelScope.launch {
            if (!isForeground && !isMultiWindow) {
                if (ThemeManagerApp.app.isAppInForeground()) {
                    LogUtil.info(TAG, "emitJumpOfflineEvent otherPageIsForeground")
                    _finish.emit("")
                } else {
                    LogUtil.info(TAG, "emitJumpOfflineEvent FinishAll")
                    ActivityMgr.finishAll()
                }
            } else {
                _single.emit("")
            }
        }
    }

    /**
     * 冷启动时查找 Google Splash 广告
     * 返回 true 表示从缓存找到广告并显示；否则实时加载广告并返回 false
     */
    private suspend fun findGoogleSplashAdForColdStart(content: Context): Boolean {
        // Runs on IO and returns true only on a cache hit. The live request stores only
        // googleopenAdWrapper and returns false; loadColdStartAd ignores the returned value in any
        // case.
        return withContext(Dispatchers.IO) {
            val adId = localSplashConfig?.adId
            LogConcatHelper.logWithValue("findGoogleSplashAdForColdStart adId:", adId, "PageACTag")
            // A missing id is reported to both helpers with this source's own code, and no request
            // is made.
            if (adId.isNullOrEmpty()) {
                LogUtil2.error("PageACTag", "findGoogleSplashAdForColdStart adId null")
                SplashAdEventHelper.reportOverSeaAdRequestFail(
                    "5",
                    "3",
                    0,
                    AdStrategy.getHotCountryAreaGroupId(),
                    adId,
                    "300400",
                    "300400"
                )
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "3",
                    AdStrategy.getHotCountryAreaGroupId(),
                    "300400",
                    "300400"
                )
                return@withContext false
            }
            // Every path that gets past the id check starts preloadNextAd, whether the ad came
            // from the cache or not.
            if (tryLoadGoogleSplashAdFromCache(content)) {
                LogUtil2.info("PageACTag", "Cold start: loaded Splash ad from cache")
                preloadNextAd(content)
                return@withContext true
            }
            // The timeout is configured in seconds: a value of 5 gives 5000 ms for the live
            // request.
            val timeout = AdStrategy.getSplashAppOpenAdTimeout() * 1000L
            googleopenAdWrapper = GoogleOpenAdLoader.loadAdRealtime(adId, content, timeout)
            preloadNextAd(content)
            false
        }
    }

    /**
     * Same steps as the Google splash finder, but through OverseaSplashAdloader. The live path
     * also copies appOpenAd into overseaSplashAd, so loadOverseaSplashAd can still show it even
     * though false is returned.
     */
    private suspend fun findOverseaSplashAdForColdStart(content: Context): Boolean {
        return withContext(Dispatchers.IO) {
            val adId = localSplashConfig?.adId
            LogConcatHelper.logWithValue("findOverseaSplashAdForColdStart adId:", adId, "PageACTag")
            if (adId.isNullOrEmpty()) {
                LogUtil2.error("PageACTag", "findOverseaSplashAdForColdStart adId null")
                SplashAdEventHelper.reportOverSeaAdRequestFail(
                    "5",
                    "7",
                    0,
                    AdStrategy.getHotCountryAreaGroupId(),
                    adId,
                    "300400",
                    "300400"
                )
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "7",
                    AdStrategy.getHotCountryAreaGroupId(),
                    "300400",
                    "300400"
                )
                return@withContext false
            }
            if (tryLoadOverseaSplashAdFromCache(content)) {
                LogUtil2.info("PageACTag", "Cold start: loaded Splash ad from cache")
                preloadNextAd(content)
                return@withContext true
            }
            val timeout = AdStrategy.getSplashAppOpenAdTimeout() * 1000L
            overseaOpenAdWrapper =
                OverseaSplashAdloader.loadAdRealtime(adId, content, timeout)
            // A failed live load leaves overseaSplashAd null, which makes loadOverseaSplashAd fall
            // through to onNoSign.
            overseaSplashAd = overseaOpenAdWrapper?.appOpenAd
            ExceptionLogger2.logWithFlag("Cold start: loaded Splash ad is exist: ", "PageACTag", overseaSplashAd != null)
            preloadNextAd(content)
            false
        }

    }

    /**
     * 冷启动时查找 Google Interstitial 广告
     * 返回 true 表示找到广告并显示，false 表示没有广告，直接跳转
     */
    private suspend fun findGoogleinterstitialAdForColdStart(content: Context): Boolean {
        // Keys on interstitialPositionId rather than adId. It tries the cache first, then a
        // parallel cold-start request, and returns true when either one yields an ad.
        return withContext(Dispatchers.IO) {
            val adId = localSplashConfig?.interstitialPositionId
            LogConcatHelper.logWithValue("findGoogleinterstitialAdForColdStart adId:", adId, "PageACTag")
            if (adId.isNullOrEmpty()) {
                LogUtil2.error("PageACTag", "findGoogleinterstitialAdForColdStart adId null")
                SplashAdEventHelper.reportOverSeaAdRequestFail(
                    "5",
                    "4",
                    0,
                    AdStrategy.getHotCountryAreaGroupId(),
                    adId,
                    "300400",
                    "300400"
                )
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "4",
                    AdStrategy.getHotCountryAreaGroupId(),
                    "300400",
                    "300400"
                )
                return@withContext false
            }
            if (tryLoadInterstitialAdFromCache(adId, content)) {
                LogUtil2.info("PageACTag", "Cold start: loaded interstitial ad from cache")
                // 加载完成后，启动下一次的广告加载操作
                preloadNextAd(content)
                return@withContext true
            }
            // Only reached after a cache miss; a null result means no ad, and the caller's later
            // load falls through to onNoSign.
            val ad = GoogleInterstitialAdLoader.loadMultipleAdsForColdStart(adId, content)
            if (ad != null) {
                interstitialAd = ad
                LogUtil2.info("PageACTag", "Cold start: loaded interstitial ad from parallel request")
                // 加载完成后，启动下一次的广告加载操作
                preloadNextAd(content)
                return@withContext true
            }
            LogUtil2.info("PageACTag", "Cold start: interstitial ad failed, skip ad and jump to main page")
            preloadNextAd(content)
            return@withContext false
        }
    }

    /**
     * 冷启动时查找 Cp Interstitial 广告
     * 返回 true 表示找到广告并显示，false 表示没有广告，直接跳转
     */
    private suspend fun findCpInterstitialAdForColdStart(content: Context): Boolean {
        // CP counterpart of the Google interstitial finder. It reports with the country group id
        // instead of the hot one and reads the cache from OverseaInterstitialAdLoader.
        return withContext(Dispatchers.IO) {
            val adId = localSplashConfig?.interstitialPositionId
            LogConcatHelper.logWithValue("findCpInterstitialAdForColdStart adId:", adId, "PageACTag")
            if (adId.isNullOrEmpty()) {
                LogUtil2.error("PageACTag", "findCpInterstitialAdForColdStart adId null")
                SplashAdEventHelper.reportOverSeaAdRequestFail(
                    "5",
                    "8",
                    0,
                    AdStrategy.getCountryAreaGroupId(),
                    adId,
                    "300400",
                    "300400"
                )
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "8",
                    AdStrategy.getCountryAreaGroupId(),
                    "300400",
                    "300400"
                )
                return@withContext false
            }
            // The second argument is the same false that the Google interstitial cache call
            // passes.
            val oversealSplashAdWrapper = OverseaInterstitialAdLoader.obtainAdFromCache(adId, false)
            // 检查Cp插屏广告缓存
            if (oversealSplashAdWrapper != null) {
                cpInterstitialAd = oversealSplashAdWrapper.interstitialAd
                cpInterstitialAdWrapper = oversealSplashAdWrapper
                LogUtil2.info("PageACTag", "Cold start: loaded Cp interstitial ad from cache")
                // 加载完成后，启动下一次的广告加载操作
                preloadNextAd(content)
                return@withContext true
            }
            // The parallel request sets only cpInterstitialAd and leaves cpInterstitialAdWrapper
            // as it was.
            val ad = OverseaInterstitialAdLoader.loadMultipleAdsForColdStart(adId)
            if (ad != null) {
                cpInterstitialAd = ad
                LogUtil2.info(
                        "PageACTag",
                        "Cold start: loaded Cp interstitial ad from parallel request"
                )
                // 加载完成后，启动下一次的广告加载操作
                preloadNextAd(content)
                return@withContext true
            }
            LogUtil2.info("PageACTag", "Cold start: Cp interstitial ad failed, skip ad and jump to main page")
            preloadNextAd(content)
            return@withContext false
        }
    }

    /**
     * Domestic only. An empty id is reported as a failure, while a region outside China returns
     * false without any report. A found ad stays in sdkAd for loadSplashAd.
     */
    private suspend fun findSDKAd(): Boolean {
        return withContext(Dispatchers.IO) {
            val adId: String? = localSplashConfig?.adId
            LogUtil2.debug(TAG, "findSDKAd adId: $adId")
            if (adId.isNullOrEmpty()) {
                LogUtil2.error(TAG, "loadSplashAd failed: adId is null or empty")
                SplashOpReportHelper.reportOmFailSplashLoading(
                    START_OP_AREA_NULL_STR,
                    AdStrategy.getCountryAreaGroupId(), ERROR_CODE_400
                )
                return@withContext false
            }
            if (!GrsHelper.isChina()) {
                LogUtil2.info(TAG, "loadSplashAd skipped: not China region")
                return@withContext false
            }

            // obtainAd may return null, which turns into a false result.
            sdkAd = splashAdLoader.obtainAd(adId)
            val result = sdkAd != null
            LogUtil2.debug(TAG, "loadSplashAd result: $result")
            result
        }
    }

    /**
     * Looks up the current ads of slot 1700 at the stored pointer. It keeps the first ad whose
     * preview picture is stored locally and returns true.
     */
    private suspend fun findSlotAd(): Boolean {
        return withContext(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            val type = SlotList.onSlotIntType(100)
            val pointer = adSource.roomPointer(AddisplaySlotID, type)
            LogUtil2.info(TAG, "findSlotAd pointer:$pointer")

            val adDatas = adSource.roomNowAD(AddisplaySlotID, type, pointer)

            adDatas?.forEach { adData ->
                val adPicEntity = adSource.roomADPic(adData.preview)
                if (adPicEntity != null) {
                    slotAd = ADData(adData, adPicEntity.pic)
                    LogUtil2.info(TAG, "onAD OK 耗时:${System.currentTimeMillis() - start}")
                    // forEach is inline, so this return leaves the whole withContext block at the
                    // first match and skips the remaining ads.
                    return@withContext true
                } else {
                    LogUtil2.info(TAG, "adPic empty")
                }
            }

            LogUtil2.info(TAG, "onAD Empty 耗时:${System.currentTimeMillis() - start}")
            false
        }
    }

    /**
     * The body runs in a supervisor scope, so one failing child it starts does not cancel its
     * other children.
     */
    private fun handleAppOpenAd(context: Context) {
        viewModelScope.launch {
            supervisorScope {
                handleAppOpenAdBody(this, context)
            }
        }
    }

    /**
     * An empty adId returns false without asking AdStrategy; otherwise AdStrategy decides with the
     * local config.
     */
    private fun isNeedShowSplashAd(isNormalProcess: Boolean = true): Boolean {
        val adId: String? = localSplashConfig?.adId
        LogUtil2.info(TAG, "isNeedShowSplashAd adId:$adId")
        if (adId.isNullOrEmpty()) {
            LogUtil2.error(TAG, "check isNeedShowSplashAd adId is null")
            return false
        }
        return AdStrategy.isNeedShowSplashAd(isNormalProcess, localSplashConfig)
    }

    //cold start
    internal suspend fun loadColdStartAd(
        splashConfig: SplashConfig?,
        context: Context
    ) {
        // A null config counts as switched off.
        if (splashConfig?.coldSwitch != true) {
            LogUtil2.info(TAG, "loadColdStartAd -> coldSwitch:${splashConfig?.coldSwitch}")
            return
        }
        // Routing: style 1 with position source 1 goes to the overseas splash, any other style
        // goes to an interstitial (CP when interstitial source is 1, otherwise Google), and style
        // 1 with any other source goes to the Google splash. onAnimationFinish follows the same
        // mapping to show the result.
        if (splashConfig.coldAdStyle == 1 && splashConfig.adPositionIdSource == 1) {
            findOverseaSplashAdForColdStart(context)
            return
        }
        if (splashConfig.coldAdStyle != 1) {
            if (splashConfig.interstitialPositionIdSource != 1) {
                findGoogleinterstitialAdForColdStart(context)
                return
            }
            findCpInterstitialAdForColdStart(context)
            return
        }
        findGoogleSplashAdForColdStart(context)
    }

    /**
     * Marks the page as type 3 before any check. A missing ad or a negative strategy check goes to
     * onNoSign; otherwise the ad is sent on the shared channel and the loader is told it was
     * shown.
     */
    private suspend fun loadCpInterstitialAd(isNormalProcess: Boolean = true) {
        LogUtil2.info(TAG, "loadCpInterstitialAd method start")
        currentSplashType = SPLASH_TYPE_CP_INTERSTITIAL
        // Local copy of the mutable property, so the null check holds for the rest of the method.
        val cpInterstitialAd = this.cpInterstitialAd
        if (cpInterstitialAd == null) {
            LogUtil2.warn(TAG, "Cp interstitial ad is null")
            onNoSign()
            return
        }
        val canShowAd = AdStrategy.isNeedShowSplashAd(splashConfig = localSplashConfig)
        if (!canShowAd) {
            onNoSign()
            return
        }
        // isBackCache is false when no wrapper is held, as on the parallel-request path.
        SplashAdData(
            isNormalProcess,
            null,
            cpInterstitialAd = cpInterstitialAd,
            isBackCache = cpInterstitialAdWrapper?.isFromCache ?: false
        ).also { _googleopenAd.send(it) }
        OverseaInterstitialAdLoader.onAdShowed(localSplashConfig?.interstitialPositionId)
    }

    /**
     * 加载谷歌插屏广告被调的逻辑
     * @param isNormalProcess Boolean
     */
    private suspend fun loadGoogleInterstitialAd(isNormalProcess: Boolean = true) {
        // Same steps as the CP version, using interstitialAd.
        LogUtil.info("PageACTag", "loadGoogleInterstitialAd method start")
        currentSplashType = 3
        val interstitial = interstitialAd ?: run {
            LogUtil.warn("PageACTag", "Google interstitial ad is null")
            onNoSign()
            return
        }

        val needShowAd = AdStrategy.isNeedShowSplashAd(
            splashConfig = localSplashConfig
        )
        if (!needShowAd) {
            onNoSign()
            return
        }
        LogUtil.info("PageACTag", "_googleopenAd send")
        // The interstitial travels on the same channel as the open ads.
        _googleopenAd.send(
            SplashAdData(
                isNormalProcess = isNormalProcess, sdkAd = null, interstitialAd = interstitial, needShowAd = true
            )
        )
        // Records the show against the loader's own interstitialAdid, not against the local
        // config.
        GoogleInterstitialAdLoader.onAdShowed(GoogleInterstitialAdLoader.interstitialAdid)
    }

    /**
     * 加载谷歌开屏广告被调的逻辑
     */
    private suspend fun loadGoogleSplashAd(isNormalProcess: Boolean = true) {
        // Shows only googleopenAd, which is set on the cache path. The show is recorded against
        // the config's adId.
        LogUtil.info("PageACTag", "loadGoogleSplashAd method start")
        currentSplashType = 3
        val googleAd = googleopenAd
        if (googleAd == null) {
            LogUtil.warn("PageACTag", "loadGoogleSplashAd ad is null")
            onNoSign()
            return
        }
        val needShowAd = AdStrategy.isNeedShowSplashAd(
            splashConfig = localSplashConfig
        )
        if (!needShowAd) {
            onNoSign()
            return
        }
        _googleopenAd.send(
            SplashAdData(
                isNormalProcess = isNormalProcess, sdkAd = null, googleopenAd = googleAd, needShowAd = true
            )
        )
        val adId = localSplashConfig?.adId
        if (adId == null) {
            LogUtil.warn("PageACTag", "loadGoogleSplashAd ad is null")
            onNoSign()
            return
        }
        GoogleOpenAdLoader.onAdShowed(adId)
    }

    /**
     * 加载海外广告被调的逻辑
     */
    private suspend fun loadOverseaSplashAd(isNormalProcess: Boolean = true) {
        // Overseas splash counterpart: it shows overseaSplashAd and records the show through
        // OverseaSplashAdloader.
        LogUtil.info("PageACTag", "loadOverseaSplashAd method start")
        currentSplashType = 3
        val oversea = overseaSplashAd
        if (oversea == null) {
            LogUtil.warn("PageACTag", "loadGoogleSplashAd ad is null")
            onNoSign()
            return
        }
        val needShowAd = AdStrategy.isNeedShowSplashAd(
            splashConfig = localSplashConfig
        )
        ExceptionLogger2.logBoolean("loadOverseaSplashAd needShowAd:", "PageACTag", needShowAd)
        if (!needShowAd) {
            onNoSign()
            return
        }
        _googleopenAd.send(
            SplashAdData(
                isNormalProcess = isNormalProcess, sdkAd = null, overseaSplashAd = oversea, needShowAd = true
            )
        )
        val adId = localSplashConfig?.adId
        if (adId == null) {
            LogUtil.warn("PageACTag", "loadGoogleSplashAd ad is null")
            onNoSign()
            return
        }
        OverseaSplashAdloader.onAdShowed(adId)
    }

    /**
     * 发送卡槽广告路由事件
     */
    private suspend fun loadSlotAd() {
        // After the picture event it suspends for the whole countdown, then hands over to
        // onNoSign, which sends type 1 to onTurn.
        currentSplashType = 1
        withContext(Dispatchers.Main) {
            _adPic.emit(true)
        }
        LogUtil.info("PageACTag", "onTime Start")
        onTime()
        LogUtil.info("PageACTag", "onTime End")
        onNoSign()
    }

    /**
     * 显示开屏广告
     * @param isNormalProcess Boolean
     */
    private suspend fun loadSplashAd(isNormalProcess: Boolean = true) {
        // Without an SDK ad it returns without changing currentSplashType or emitting anything.
        val ad = sdkAd ?: return
        currentSplashType = 2
        _splashAd.emit(SplashAdData(isNormalProcess = isNormalProcess, sdkAd = ad, googleopenAd = null))
    }

    /**
     * Type 2 does nothing here. In all other cases it jumps to the main page, passing "click" when
     * click is true (the default) and "" when it is false.
     */
    internal suspend fun onNext(click: Boolean = true) {
        ExceptionLogger2.logValue("onNext click:", LABEL, click)
        when (currentSplashType) {
            SPLASH_TYPE_SDK -> {
                return
            }
            else -> {
                val jumpReason = if (click) {
                    CLICK_JUMP
                } else {
                    ""
                }
                emitJumpMainEvent(jumpReason)
            }
        }
    }

    /**
     * Launched from onModelTask. It signs the online config and counts system parameters with the
     * false flag, then counts the bottom-tab config.
     */
    private fun onInitPreload() {
        viewModelScope.launch {
            OnlineConfigData.sign()
            systemParamSource.countSystemParams(intArrayOf(0, 1), false)
            systemParamSource.countBottomTabConfig(AgreeRepo.isSupportVip(), systemParamSource.remoteBottomTab())
        }
    }

    /**
     * Common exit once an ad has finished or none was found. It counts the launch, loads system
     * parameters if they are not loaded yet, takes the offline route when online access is off,
     * and stops when there is no network. Otherwise it routes by currentSplashType.
     */
    private suspend fun onNoSign(isSkip: Boolean = false) {
        val hadLoaderSystemParam = loadedSystemParam
        ErrorLogger.logValues(
            "onNoSign currentSplashType:",
            currentSplashType,
            ", hadLoaderSystemParam:",
            LABEL,
            hadLoaderSystemParam,
        )
        // The slot ad is passed to onCount only when the device check passes and a slot ad was
        // found.
        val ad = if (adSource.checkDevice()) slotAd?.ad else null
        onCount(false, ad)
        if (!loadedSystemParam) {
            val systemParams = systemParamSource.countSystemParams(intArrayOf(0, 1))
            systemParamSource.countSystemParamsByResultsForNext(systemParams)
        }
        // A policy of 0 or no online support both send the page to the offline route.
        if (ThemeHelper.accessOnlineTabPolicy() == 0 || !AgreeRepo.isSupportOnline()) {
            LogUtil2.info(LABEL, "onSingle OffLine")
            onSingle()
            return
        }
        if (!checkNet()) {
            return
        }
        when (currentSplashType) {
            // A slot ad continues in onTurn, which decides between opening its target and going to
            // the main page.
            SPLASH_TYPE_AD -> {
                LogUtil2.info(LABEL, "onNoSign Slot AD Next")
                onTurn()
                return
            }
            // The jump skips the foreground check, so it always emits on _next.
            SPLASH_TYPE_SDK, SPLASH_TYPE_SG -> {
                LogUtil2.info(LABEL, "onNoSign SDK/Google AD Next")
                emitJumpMainEvent("", false)
                return
            }
            else -> {
                LogUtil2.info(LABEL, "onNoSign Default Next")
                emitJumpMainEvent("", false)
                return
            }
        }
    }

    /**
     * Path taken after the user signs. It counts system parameters, reports the agreement
     * exposure, counts the launch as signed, then checks online access and network the same way
     * onNoSign does before looking at the AMS result.
     */
    private suspend fun onAfterSign() {
        val systemParams =
            systemParamSource.countSystemParams(intArrayOf(0, 1))
        systemParamSource.countSystemParamsByResultsForNext(systemParams)
        ExposureReporter.getInstance().amsAgreementExposure()
        onCount(true)
        val isSupportOnline = AgreeRepo.isSupportOnline()
        LogUtil2.info(LABEL, "onAfterSign -> isSupportOnline:$isSupportOnline")
        if (ThemeHelper.accessOnlineTabPolicy() == 0 || !isSupportOnline) {
            LogUtil2.info(LABEL, "onSingle OffLine")
            onSingle(true, false)
            return
        }
        if (!checkNet()) {
            return
        }
        when (AmsManager.checkBaseAmsResult?.event) {
            null, BaseAmsUpdateEvent.EVENT_BASE_NOTHING -> {
                // Wait out the rest of the minimum splash time counted from timing
                val remaining = ONLINE_MIN_DELAY - (System.currentTimeMillis() - timing)
                // Example: with timing 200 ms ago the remainder is 300, so it waits 300 ms; with
                // timing 600 ms ago the remainder is -100, which is out of range, so it jumps at
                // once.
                if (remaining in 0L..ONLINE_MIN_DELAY) {
                    delay(remaining)
                }
                onNext(false)
            }
            else -> {
                // Any other AMS event does not jump. It emits the shared result with next set to 0
                // in place, so other holders of that object see the change; without a result nothing
                // is emitted.
                AmsManager.checkBaseAmsResult?.apply {
                    next = 0
                }?.let { _modify.emit(it) }
            }
        }
    }

    /**
     * Runs on GlobalScope and is not awaited, so the counting can outlive the view model.
     */
    private suspend fun onCount(sign: Boolean = false, ad: AD? = null) {
        GlobalScope.launch {
            onCountBody(ad, sign)
        }
    }

    /**
     * When there is no network, checkNet starts the offline route and neither preloading nor ad
     * selection runs. Signed goes to onAfterSign and unsigned goes to onShowAD.
     */
    private suspend fun onNextTask(init: Boolean, context: Context?) {
        if (!checkNet()) {
            return
        }
        ExceptionLogger2.logValue("onNextTask init:", LABEL, init)
        onPreload(init, context)
        if (!init) {
            context?.let { onShowAD(it) } ?: run {
                LogUtil2.warn(LABEL, "Context is null, skip ad show")
                onNoSign()
            }
        } else {
            onAfterSign()
            LogUtil2.info(LABEL, "onAfterSign")
        }
        // Only domestic ads are preloaded here; the overseas cold-start finders start their own
        // preloading.
        if (GrsHelper.isChina() && context != null) {
            preloadNextAd(context)
        }
        // Runs after the ad path, so old ad pictures are deleted once a slot ad has already been
        // chosen or skipped.
        adSource.deleteHistoryAdPicData()
    }

    /**
     * Switches to the Default dispatcher and delegates to onLoadsItemCoroutine.
     */
    internal suspend fun onLoadsItem(app: Application, deviceType: DeviceType, source: RecommendSource, preload: Boolean, type: SlotList, isShowError: Boolean = false) = withContext(Dispatchers.Default) {
        onLoadsItemCoroutine(type, source, app, isShowError, preload)
    }

    /**
     * Starts three independent jobs and returns without waiting for any of them. The IO job counts
     * parameters and starts the theme scan, the second fetches the ad slot, and the GlobalScope
     * job preloads the recommend tab. Only the video level reset runs in line.
     */
    private suspend fun onPreload(
        init: Boolean,
        context: Context?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            SystemParamManager.getInstance().getCacheDuration()
            SystemParamManager.getInstance().getDismissThemeTitle()
            systemParamSource.countSystemParamsByResultsForNext(
                systemParamSource.countSystemParams(
                    intArrayOf(
                        0,
                        1
                    ), false
                )
            )
            // Online work needs both the policy and online support; the scan also needs storage
            // permission.
            if (ThemeHelper.accessOnlineTabPolicy() != 0 && AgreeRepo.isSupportOnline()) {
                if (ThemeHelper.checkStoragePermission(getApplication())) {
                    ErrorLogger4.logFlag("onPreload -- init:", "PageACTag", init)
                    // Unsigned runs the AMS check here, while signed only sets the init-scan flag,
                    // because onAfterSign reads the AMS result itself.
                    if (!init) {
                        AmsManager.onCheckBaseAms(true)
                    } else {
                        StoreBox.union(
                            "store_app_init_scan",
                            true
                        )
                    }
                    Logger.info("PageACTag", "onNextTask startScanThemeTask")
                    ThemeHelper.startScanThemeTask()
                }
                AnalyticsEventReporter.getInstance()
                    .appOpenEvent("spread_page", "1")
            }
        }
        VideoResLevelUtils.resetVideoResLevel()

        viewModelScope.launch {
            adSource.remoteADSlot(
                Const.Cache.NET_ELSE_CACHE,
                false
            )
        }

        // Preloads the slots of the recommend tab in the background
        GlobalScope.launch {
            Logger.info("PageACTag", "onPreload Start Recommend Preload")
            // A fresh count source for this background job, separate from the field.
            val countSource = DefaultCountSource()
            val application = getApplication<ThemeManagerApp>()
            val recommendSource = RecommendSource(countSource)
            val tabs =
                recommendSource.countTab(
                    application,
                    false,
                    GetSecondTabResBean.TabMenu.RECOMMEND,
                    true
                )
            if (tabs.isEmpty()) {
                Logger.info("PageACTag", "onPreload Recommend No Tabs")
                return@launch
            }
            // Prefers the tab flagged priorityDisplay "true" and falls back to the first one; the
            // empty check above keeps first() from throwing.
            val tab = tabs.firstOrNull { it -> it.priorityDisplay == "true" } ?: tabs.first()
            // A tab without a usable target or menu id is not preloaded.
            if (tab.targetId == -1 || tab.menuId <= 0) {
                return@launch
            }
            Logger.info("PageACTag", "onPreload Recommend Has Tabs")
            val data = RecommendData()
            val slotList =
                recommendSource.remoteSlot(tab.menuId, false)
            // A null result counts as a failure.
            if (slotList?.isSuccess != true) {
                return@launch
            }
            if (slotList.list.isNullOrEmpty()) {
                return@launch
            }
            Logger.info("PageACTag", "onPreload Recommend Has Slots")
            // Banner ads are preloaded only outside China and only for users outside the AM group.
            if (!GrsHelper.isChina() && !AgreeRepo.isAMGroup()) {
                preloadGoogleBannerAds(slotList, application)
            }
            val localSort = ArrayList<SlotList>()
            val scanSort = ArrayList<SlotSort>()
            val bottomSort = ArrayList<SlotList>()
            var deviceType: DeviceType = DeviceBox.getDeviceType()
            // Float or multi-window mode uses the phone-portrait layout when sizing the preload.
            if (ScreenUtils.isFloatWindowMode(context) || ScreenUtils.isMultiWindowMode(context)) {
                Logger.info("PageACTag", "onPreload float or Multi")
                deviceType = DeviceType.PhonePort
            }
            recommendSource.countLocalTheme(
                getApplication(),
                slotList.list!!,
                tab.menuId
            )
            // Fills data, localSort and scanSort from the slot list; the later steps read from
            // them.
            recommendSource.countSlotListFilter(
                deviceType,
                slotList.list!!,
                data,
                localSort,
                scanSort,
                ArrayList<SlotList>(),
                false,
                context,
                false
            )
            recommendSource.countBottomButtonSlotListFilter(
                slotList.list!!,
                data,
                bottomSort
            )
            // Number of slots that count as visible on first load for this device type.
            val loadNum =
                recommendSource.countLoadNum(
                    deviceType
                )
            val preloadScanSlot = ArrayList<SlotSort>()
            scanSort.forEach {
                if (!recommendSource.isScanLocalTheme(
                        it.target
                    )
                ) {
                    val levelIndex =
                        recommendSource.onSort(
                            localSort,
                            it
                        )
                    // Half-open range. With loadNum 3, sorted positions 0 to 2 are preloaded,
                    // while -1 (not found) and 3 or higher are skipped.
                    if (levelIndex in 0..<loadNum) {
                        preloadScanSlot.add(it)
                    }
                }
            }
            val isContentOpen = TaskRecordSource().isContentOpen()
            if (preloadScanSlot.isNotEmpty()) {
                // The deferred results are unused. The end log can print before these loads
                // finish, although the launch itself completes only once they do.
                preloadScanSlot.map {
                    async {
                        onPreloadCoroutine(
                            app = application,
                            deviceType = deviceType,
                            recommendSource = recommendSource,
                            switch = isContentOpen,
                            slotSort = it
                        )
                    }
                }
            } else if (data.flowSlotList != null) {
                onLoadsItem(
                    application,
                    deviceType,
                    recommendSource,
                    isContentOpen,
                    data.flowSlotList!!,
                    true
                )
            }
            Logger.info("PageACTag", "onPreload Recommend Slots End")
        }
    }

    /**
     * AM-group users see no ad. In China the type is 2 when the splash ad strategy allows it and 1
     * otherwise; overseas it is always 3. Each type tries its ads in order and falls back to
     * onNoSign.
     */
    private suspend fun onShowAD(context: Context) {
        LogUtil2.info(
            "PageACTag", "onshowAD: isChina=" + GrsHelper.isChina()
        )
        if (AgreeRepo.isAMGroup()) {
            LogUtil2.info("PageACTag", "AMGroup user, skip all ads")
            onNoSign()
            return
        }
        currentSplashType = if (GrsHelper.isChina()) {
            if (isNeedShowSplashAd()) 2 else 1
        } else {
            3
        }
        when (currentSplashType) {
            1 -> {
                if (adSource.checkDevice() && findSlotAd()) {
                    loadSlotAd()
                } else if (isNeedShowSplashAd(false) && findSDKAd()) {
                    loadSplashAd(false)
                } else {
                    onNoSign()
                }
            }

            2 -> {
                if (findSDKAd()) {
                    loadSplashAd(true)
                } else if (adSource.checkDevice() && findSlotAd()) {
                    loadSlotAd()
                } else {
                    onNoSign()
                }
            }

            3 -> {
                // Overseas app-open ads are shown only in full-window mode; otherwise the page
                // jumps to the main page at once.
                if (!ScreenUtils2.isMultiWindowMode(context)
                    && !ScreenUtils2.isFloatWindowMode(context)
                ) {
                    handleAppOpenAd(context)
                } else {
                    LogUtil2.info(
                        "PageACTag", "In multi-window or float mode, skip Google AppOpenAd and jump to main page"
                    )
                    emitJumpMainEvent("", false)
                }
            }

            else -> {
                onNoSign()
            }
        }
    }

    /**
     * Either flag launches onSingleCoroutine and returns. With neither, it runs the AMS check with
     * false and then the offline jump in line.
     */
    private suspend fun onSingle(delay: Boolean = false, scope: Boolean = false) {
        if (delay || scope) {
            viewModelScope.launch {
                onSingleCoroutine(delay)
            }
        } else {
            LogUtil2.info("PageACTag", "onSingle -- else onCheckBaseAms")
            AmsManager.onCheckBaseAms(false)
            emitJumpOfflineEvent()
        }
    }

    /**
     * Countdown for a slot ad, with a default of 5 seconds. Example: duration 3 emits 3, 2, 1,
     * each followed by up to 950 ms of 50 ms polls, then 0. A skip, a click or a failed device
     * check stops further emits.
     */
    private suspend fun onTime() {
        if (!adSource.checkDevice()) {
            return
        }
        val time = slotAd?.ad?.duration ?: 5
        if (0 < time) {
            for (i in time - 1 downTo 0) {
                if (!pass && !click && adSource.checkDevice()) {
                    _adTime.emit(i + 1)
                    LogHelper.logCountDown(i + 1, "onTime CountDown ", "PageACTag")
                    // wait up to 19 * 50ms, stopping early once skipped, clicked or the device check fails
                    var waitCount = 1
                    while (waitCount < 20) {
                        delay(50L)
                        if (pass || click || !adSource.checkDevice()) {
                            break
                        }
                        waitCount++
                    }
                    if (waitCount >= 20 && !pass && !click) {
                        adSource.checkDevice()
                    }
                }
            }
            // A device check that fails during or after the countdown hides the picture instead of
            // emitting 0.
            if (adSource.checkDevice()) {
                if (!pass && !click) {
                    LogUtil2.info("PageACTag", "onTime 0")
                    _adTime.emit(0)
                }
            } else {
                LogUtil2.error("PageACTag", "onTime Slot AD checkDevice")
                _adPic.emit(false)
            }
        } else if (!adSource.checkDevice()) {
            LogUtil2.error("PageACTag", "onTime Slot AD checkDevice And Time Error")
            _adPic.emit(false)
        } else {
            ValueLogger.logError(time, "onTime Error ", "PageACTag")
            _adTime.emit(-1)
            var waitCount = 1
            while (waitCount < 20) {
                delay(50L)
                if (pass || click || !adSource.checkDevice()) {
                    break
                }
                waitCount++
            }
        }
    }

    /**
     * Handles the end of a slot ad. Type 2 returns, no click jumps to the main page, and a click
     * passes the child check before opening the first slot's target.
     */
    suspend fun onTurn() {
        LogUtil2.info(TAG, "onTurn")
        if (currentSplashType == 2) {
            return
        }

        if (!click) {
            onNext(false)
            return
        }
        if (!checkChild()) {
            return
        }

        val ad = slotAd!!.ad
        val slot = adSource.countADToSlotList(ad)
        val first = KindDispatcher.getFirstSlot(slot)

        // With no URL, the click is reported first and the target is chosen by resType; with a
        // URL, the URL intent is opened and the click is reported afterwards.
        if (Box.isNull(first.targetUrl)) {
            ClickReportHelper.getInstance().slotClick(
                first,
                SlotList.onSlotType(slot.slotType),
                null,
                -1
            )
            when (first.resType) {
                "1", "2", "4", "5" -> {
                    val intentForRes = countSource.countIntentForRes(
                        first.targetType,
                        first.targetId
                    )
                    if (intentForRes != null) {
                        onNext()
                        emitJumpIntentEvent(intentForRes)
                    }
                }
                "3" -> {
                    // AOD resources open only when AOD is enabled; otherwise the page jumps
                    // without a click reason and shows a toast.
                    if (AodSettings.settingAodEnable()) {
                        val intentForRes = countSource.countIntentForRes(
                            first.targetType,
                            first.targetId
                        )
                        if (intentForRes != null) {
                            onNext()
                            emitJumpIntentEvent(intentForRes)
                        }
                    } else {
                        onNext(false)
                        _toast.emit(if (AodSettings.settingAodEnable()) R.string.aod_not_available else R.string.aod_not_available_new)
                    }
                }
                //   图标
                "91" -> {
                    // Icons need online icon support from the launcher.
                    if (AgreeRepo.isIconSupportOnline()) {
                        countSource.countIntentForRes(first.targetType, first.targetId)?.let {
                            onNext()
                            emitJumpIntentEvent(it)
                        }
                    } else {
                        onNext(false)
                        _toast.emit(R.string.launcher_not_support_tips)
                    }
                }
                "90" -> {
                    // Widgets need the launcher to have theme provider access.
                    if (WidgetUtil.isLauncherHasThemeProviderAccess(getApplication())) {
                        countSource.countIntentForRes(first.targetType, first.targetId)?.let {
                            onNext()
                            emitJumpIntentEvent(it)
                        }
                    } else {
                        onNext(false)
                        _toast.emit(R.string.launcher_not_support_tips)
                    }
                }
                "94" -> {
                    countSource.countIntentForRes(first.targetType, first.targetId)?.let {
                        onNext()
                        emitJumpIntentEvent(it)
                    }
                }
                "1000" -> {
                    onNext()
                    emitJumpIntentEvent(countSource.countIntentForCollect(first))
                }
                //   分类页
                "1001" -> {
                    onNext()
                    emitJumpIntentEvent(countSource.countIntentForCategory(first))
                }
                //   排行榜
                "1002" -> {
                    // The main-page jump is emitted even when no rank intent can be built.
                    onNext()
                    countSource.countIntentForRank(first)?.let { emitJumpIntentEvent(it) }
                }
                else -> {
                    LogUtil2.error(TAG, "targetUrl Empty & resType Wrong")
                    onNext(false)
                }
            }
        } else {
            onNext()
            emitJumpIntentEvent(countSource.countUrl(first))
            ClickReportHelper.getInstance().slotClick(
                first,
                SlotList.onSlotType(slot.slotType),
                null,
                -1
            )
        }
    }

    /**
     * Sends the overseas animation event after the ad wait time minus 3 seconds. Example: a
     * timeout of 5 waits 2000 ms. With a timeout of 3 and a logo time of 300 ms, the wait becomes
     * 700 ms, so about one second passes in total.
     */
    internal suspend fun playAnimation() {
        val timeout = AdStrategy.getSplashAppOpenAdTimeout()
        val totalAdWaitMillis = timeout * 1000L
        // 减去3秒，剩余的为可优化时间
        var timeOptimizable = totalAdWaitMillis - 3000

        var hadShowLogoTime: Long = ThemeManagerApp.app.showLogoTime

        // 避免application初始化就用时太久导致delayTime为负数
        if (hadShowLogoTime < 1000L && timeOptimizable < 1000L) {
            timeOptimizable = 1000 - hadShowLogoTime
            LogUtil.info(TAG, "init application and activity too fast , set total delayTime = 1000ms")
        }

        // The first call after a cold start clears the flag and uses the app's logo time; later
        // calls measure from activity creation.
        if (ThemeManagerApp.sIsColdStart) {
            // 冷启动
            ThemeManagerApp.sIsColdStart = false
        } else {
            hadShowLogoTime =
                System.currentTimeMillis() - PageActivity.activityCreateTime
            // 避免首页初始化用时太久导致delayTime为负数
            if (hadShowLogoTime < 1000L && timeOptimizable < 1000L) {
                timeOptimizable = 1000 - hadShowLogoTime
                LogUtil.info(TAG, "init activity too fast , set total delayTime = 1000ms")
            }
        }
        // A zero or negative value makes delay return at once, for example with a timeout of 2 and
        // a logo time of 1500 ms.
        delay(timeOptimizable)
        LogUtil.info(
            TAG,
            "Emit overseas animation event  timeout:${timeout}s  " +
                    "delayTime:${timeOptimizable}s" +
                    "  hadShowLogoTime:$hadShowLogoTime ms"
        )

        _overseasAnimation.send(true)
    }

    @Suppress("unused")
    @Deprecated("Use preloadNextAd instead")
    private fun preloadAppOpenAdsInBackground(adId: String, context: Context) {
        // 已弃用，仅输出日志
        LogUtil.warn(TAG, "preloadAppOpenAdsInBackground is deprecated, use preloadNextAd instead")
    }

    /**
     * 预加载下次开屏广告
     */
    private fun preloadNextAd(context: Context) {
        // An Exception from any loader is logged and not rethrown, so the cold-start finders still
        // return their result.
        try {
            if (GrsHelper.isChina()) {
                LogUtil.debug(TAG, "Preloading domestic ad")
                splashAdLoader.checkAndPreloadAd()
            } else {
                // A null rule config counts as no caching.
                val needCache = AdStrategy.overSeaAdRuleLocalConfig?.coldStartCache == 1
                LogUtil.debug(TAG, "Preloading ad")
                LogUtil.debug(TAG, "isMultiWindow:$isMultiWindow  needCache:$needCache")
                // 多窗口模式不走预缓存
                if (!isMultiWindow && needCache) {
                    // The overseas loader is used for position source 1 and the Google loader for
                    // any other source, matching loadColdStartAd.
                    if (localSplashConfig?.adPositionIdSource == 1) {
                        OverseaSplashAdloader.checkAndPreloadAd(context)
                    } else {
                        GoogleOpenAdLoader.checkAndPreloadAd(context)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError("preloadNextAd error: ", e.message, TAG)
        }
    }

    /**
     * 为海外版预加载横幅广告（Google 及 CP）
     */
    private fun preloadGoogleBannerAds(slotData: SlotData, context: Context) {
        // 如果是海外未成年用户不进行预加载
        if (AccountManager.isOverseaMinor()) {
            LogUtil.info(TAG, "preloadGoogleBannerAds skipped: oversea minor")
            return
        }

        try {
            slotData.list?.forEach { slotList ->
                // 对每个slot的广告进行预加载
                slotList.list?.filter { it.resType == "1015" }?.forEach { slot ->
                    slot.advertisementEntityList?.firstOrNull()?.let { ad ->
                        // 使用工厂创建策略及对应的广告ID
                        val (strategy, adId) = AdStrategyFactory.createBannerStrategy(ad)

                        // 验证广告ID是否有效
                        if (adId.isNullOrEmpty()) {
                            if (strategy is CpBannerStrategy) {
                                OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading("1", "400")
                            }
                            return@let
                        }

                        // 根据策略类型调用预加载
                        when (strategy) {
                            is CpBannerStrategy -> {
                                LogUtil.info(TAG, "preloadCpBannerAds adId: $adId")
                                CpBannerAdCachePool.preload(adId, context, slot.bannerAdvertisingRatioType)
                            }

                            else -> {
                                // Google Banner预加载
                                LogUtil.info(TAG, "preloadGoogleBannerAds adId: $adId")
                                GoogleBannerAdCachePool.preload(adId, context, slot.bannerAdvertisingRatioType)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError("preloadBannerAds error: ", e.message, TAG)
        }
    }

    /**
     * Any Exception counts as a cache miss. A hit is stored in interstitialAd.
     */
    private suspend fun tryLoadInterstitialAdFromCache(adId: String, context: Context): Boolean {
        return try {
            // 从插屏广告加载器的缓存池中获取已经加载好的广告
            val cachedInterstitialAd = GoogleInterstitialAdLoader.obtainAdFromCache(context, false)
            if (cachedInterstitialAd != null) {
                interstitialAd = cachedInterstitialAd
                LogUtil.info(TAG, "Successfully loaded interstitial ad from cache")
                true
            } else {
                LogUtil.info(TAG, "No interstitial ad in cache")
                false
            }
        } catch (e: Exception) {
            ErrorLogger.logError("Error loading interstitial ad from cache: ", e.message, TAG)
            false
        }
    }

    /**
     * A hit stores both the wrapper and its appOpenAd, which loadGoogleSplashAd reads.
     */
    private suspend fun tryLoadGoogleSplashAdFromCache(context: Context): Boolean {
        return try {
            // 从开屏广告加载器的缓存池中获取已经加载好的广告
            val cachedGoogleSplashAd = GoogleOpenAdLoader.obtainAdFromCache(
                context,
                splashAdId = localSplashConfig?.adId
            )
            if (cachedGoogleSplashAd != null) {
                googleopenAdWrapper = cachedGoogleSplashAd
                googleopenAd = googleopenAdWrapper?.appOpenAd
                LogUtil.info(TAG, "Successfully loaded googleSplash ad from cache")
                true
            } else {
                LogUtil.info(TAG, "No googleSplash ad in cache")
                false
            }
        } catch (e: Exception) {
            ErrorLogger.logError("Error loading googleSplash ad from cache: ", e.message, TAG)
            false
        }
    }

    /**
     * A hit stores both the wrapper and its appOpenAd, which loadOverseaSplashAd reads.
     */
    private suspend fun tryLoadOverseaSplashAdFromCache(context: Context): Boolean {
        return try {
            // 从开屏广告加载器的缓存池中获取已经加载好的广告
            val cachedOverseaSplashAd = OverseaSplashAdloader.obtainAdFromCache(
                context,
                adId = localSplashConfig?.adId
            )
            if (cachedOverseaSplashAd != null) {
                overseaOpenAdWrapper = cachedOverseaSplashAd
                overseaSplashAd = overseaOpenAdWrapper?.appOpenAd
                LogUtil.info(TAG, "Successfully loaded OverseaSplash ad from cache")
                true
            } else {
                LogUtil.info(TAG, "No OverseaSplash ad in cache")
                false
            }
        } catch (e: Exception) {
            ErrorLogger.logError("Error loading OverseaSplash ad from cache: ", e.message, TAG)
            false
        }
    }

    /**
     * Cancels only the four tracked jobs. The jobs started by onPreload, onCount, onSingle and the
     * other launches are not tracked here.
     */
    fun clearJobs() {
        mOnSignNextTaskJob?.cancel()
        mEmitJumpOfflineJob?.cancel()
        mEmitJumpMainJob?.cancel()
        mEmitIntentJob?.cancel()
    }

    /**
     * 获取广告上报数据
     * @param adSelfId 广告的自身ID，需要动态传入
     */
    fun getAdReportData(adSelfId: String?): SplashAdReportData {
        // Missing ids become empty strings.
        return SplashAdReportData().apply {
            this.adId = localSplashConfig?.adId ?: ""
            this.adSelfId = adSelfId ?: ""
        }
    }

    /**
     * Takes the ad id from the Google interstitial loader instead of the local config.
     */
    fun getgoogleAdReportData(adSelfId: String?): SplashAdReportData {
        val data = SplashAdReportData()
        data.adId = GoogleInterstitialAdLoader.interstitialAdid ?: ""
        data.adSelfId = adSelfId ?: ""
        return data
    }

    /**
     * Predicts the splash type without loading anything. It returns "0" when the agreement is not
     * signed locally. Otherwise it returns "2" in China or "3" overseas when the strategy allows a
     * splash ad, "1" when the device check passes, and "0" when neither holds.
     */
    fun getExceptSplashType(): String {
        return if (!AgreeRepo.isLocalSigned()) {
            "0"
        } else {
            if (GrsHelper.isChina()) {
                if (isNeedShowSplashAd(true)) {
                    "2"
                }else if (adSource.checkDevice()) {
                    "1"
                } else {
                    "0"
                }
            } else {
                if (isNeedShowSplashAd(true)) {
                    "3"
                } else if (adSource.checkDevice()) {
                    "1"
                } else {
                    "0"
                }
            }
        }
    }

    fun getSplashType() = currentSplashType

    /**
     * Runs once per model. It shows the ad that loadColdStartAd fetched, using the same config
     * mapping. A null config reaches the Google interstitial path.
     */
    fun onAnimationFinish() {
        LogUtil.info(TAG, "onAnimationFinish method called")
        if (sIsOnAnimationFinish) {
            LogUtil2.logFlag("onAnimationFinish:  ", TAG, sIsOnAnimationFinish)
            return
        }
        sIsOnAnimationFinish = true
        viewModelScope.launch {
            when (localSplashConfig?.let { it.coldAdStyle == 1 }) {
                true -> when (localSplashConfig?.let { it.adPositionIdSource == 1 }) {
                    true -> loadOverseaSplashAd(true)
                    else -> loadGoogleSplashAd(true)
                }

                else -> when (localSplashConfig?.let { it.interstitialPositionIdSource == 1 }) {
                    true -> loadCpInterstitialAd(true)
                    else -> loadGoogleInterstitialAd(true)
                }
            }
        }
    }

    fun onCheckDialogNextTask(next: Int) {
        viewModelScope.launch {
            onCheckDialogNextTaskBody(next)
        }
    }

    /**
     * Clearing cancels viewModelScope, but the GlobalScope jobs from onCount and onPreload keep
     * running.
     */
    override fun onCleared() {
        LogUtil.info(TAG, "onCleared")
        super.onCleared()
    }

    /**
     * Returns the launched Job; the countdown sees the flag on its next 50 ms poll.
     */
    fun onClickTask() = viewModelScope.launch {
        click = true
    }

    /**
     * Entry point. It records the start time, then either takes the delayed offline route when the
     * online tab is disabled, or emits the replayed sign check and starts the initial preload.
     */
    fun onModelTask() = viewModelScope.launch {
        timing = System.currentTimeMillis()
        if (ThemeHelper.accessOnlineTabPolicy() == ACCESS_ONLINE_TAB_DISABLE) {
            LogUtil.info(TAG, "onModelTask ONLINE_TAB_DISABLE")
            onSingle(true, false)
        } else {
            AodSettings.init(getApplication<Application>())
            LogUtil.info(TAG, "onModelTask checkSign Send")
            _checkSign.emit("")
            onInitPreload()
        }
    }

    /**
     * Set directly, so the countdown stops at its next poll.
     */
    fun onPassTask() {
        pass = true
    }

    /**
     * Type 2 sets pass to the skip flag; types 0, 1 and 3 always set pass. Each then goes to
     * onNoSign, and any other type does nothing.
     */
    fun onSDKNextTask(isSkip: Boolean) = viewModelScope.launch {
        when (currentSplashType) {
            2 -> {
                pass = isSkip
                onNoSign(isSkip)
            }

            3 -> {
                pass = true
                onNoSign(true)
            }

            0, 1 -> {
                pass = true
                onNoSign(true)
            }
        }

    }

    fun onSignDialogNextTask(signed: Boolean, context: Context?) {
        // Replaces the tracked job, so clearJobs cancels only the latest dialog continuation.
        mOnSignNextTaskJob = viewModelScope.launch {
            onNextTask(signed, context)
        }
    }

    fun onWindowModeChanged(isMultiWindow: Boolean) {
        this.isMultiWindow = isMultiWindow
    }

}
