package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.AppOpenAdWrapper
import com.hihonor.android.thememanager.ads.data.OverseaInterstitialAdWrapper
import com.hihonor.android.thememanager.ads.data.OverseaOpenAdWrapper
import com.hihonor.android.thememanager.ads.data.SplashAdData
import com.hihonor.android.thememanager.ads.data.SplashConfig
import com.hihonor.android.thememanager.ads.loader.SplashAdLoader
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.logic.page.mate.ADData
import com.hihonor.android.thememanager.logic.page.source.ADSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.AdmobAppOpenAd
import unnamed.InterstitialAd
import unnamed.LogUtil
import unnamed.NetWorkUtil

// View model of the splash page: its splash types, ad state, event flows and the
// suspend helpers for child protection, network checks and jump events.
class PageModel(app: Application) : AndroidViewModel(app) {
    private val TAG = "PageACTag"
    private val countSource = DefaultCountSource()
    private val systemParamSource = SystemParamSource()
    val adSource = ADSource()
    private val splashAdLoader = SplashAdLoader()

    /**
     * Without replay or buffer, a value emitted while nothing collects is lost, and emit waits
     * until every current collector has taken it.
     */
    private val _adPic = MutableSharedFlow<Boolean>()
    val adPic: SharedFlow<Boolean> = _adPic.asSharedFlow()

    private val _adTime = MutableSharedFlow<Int>()
    val adTime: SharedFlow<Int> = _adTime.asSharedFlow()

    /**
     * One replayed value and no extra buffer, so a collector that subscribes after the emit still
     * receives the latest sign string, and emit suspends rather than dropping values.
     */
    private val _checkSign = MutableSharedFlow<String>(1, 0, BufferOverflow.SUSPEND)
    val checkSign: SharedFlow<String> = _checkSign.asSharedFlow()

    private val _modify = MutableSharedFlow<AmsData>()
    val modify: SharedFlow<AmsData> = _modify.asSharedFlow()

    private val _single = MutableSharedFlow<String>()
    val single: SharedFlow<String> = _single.asSharedFlow()

    private val _next = MutableSharedFlow<String>()
    val next: SharedFlow<String> = _next.asSharedFlow()

    private val _intent = MutableSharedFlow<Intent>()
    val intent: SharedFlow<Intent> = _intent.asSharedFlow()

    private val _toast = MutableSharedFlow<Any>()
    val toast: SharedFlow<Any> = _toast.asSharedFlow()

    private val _finish = MutableSharedFlow<String>()
    val finish: SharedFlow<String> = _finish.asSharedFlow()

    private val _child = MutableSharedFlow<ChildProtectionType>()
    val child: SharedFlow<ChildProtectionType> = _child.asSharedFlow()

    private val _splashAd = MutableSharedFlow<SplashAdData>()
    val splashAd: SharedFlow<SplashAdData> = _splashAd.asSharedFlow()

    /**
     * The conflated channel keeps only the newest ad until it is received, and each value reaches
     * just one collector, unlike the shared flows.
     */
    private val _googleopenAd = Channel<SplashAdData>(Channel.CONFLATED)
    val googleAd: Flow<SplashAdData> = _googleopenAd.receiveAsFlow()

    /**
     * Conflated as well, so only the latest animation state waits for a receiver.
     */
    private val _overseasAnimation = Channel<Boolean>(Channel.CONFLATED)
    val overseasAnimation: Flow<Boolean> = _overseasAnimation.receiveAsFlow()

    private var localSplashConfig: SplashConfig? = AdStrategy.getSplashLocalConfig()

    private var click = false
    private var cpInterstitialAd: InterstitialExpressAd? = null
    private var cpInterstitialAdWrapper: OverseaInterstitialAdWrapper? = null
    private var currentSplashType = 0
    private var googleopenAd: AdmobAppOpenAd? = null
    private var googleopenAdWrapper: AppOpenAdWrapper? = null
    private var interstitialAd: InterstitialAd? = null
    private var overseaOpenAdWrapper: OverseaOpenAdWrapper? = null
    private var overseaSplashAd: SplashExpressAd? = null
    private var pass = false
    private var sIsOnAnimationFinish = false
    private var sdkAd: com.hihonor.adsdk.base.api.splash.SplashExpressAd? = null
    private var slotAd: ADData? = null
    private var timing = 0L

    private var isForeground = false
    private var loadedSystemParam = false
    private var isMultiWindow = false

    init {
        // Each view model instance gets a fresh id, shared by the splash ad events it reports.
        SplashAdEventHelper.setSplashReportId(UUID.randomUUID().toString())
        LogUtil.info(TAG, "init localSplashConfig: $localSplashConfig")
    }

    /**
     * These are the values for currentSplashType, which starts at SPLASH_TYPE_DEFAULT.
     */
    companion object {
        const val SPLASH_TYPE_DEFAULT = 0
        const val SPLASH_TYPE_SLOT_AD = 1
        const val SPLASH_TYPE_SDK_AD = 2
        const val SPLASH_TYPE_AppOpen_AD = 3
    }



    private suspend fun checkChild(): Boolean {
        LogUtil.info(TAG, "checkChild Start")
        val typeFromLocal = ChildProtectionManager.checkChildProtectionType()
        LogUtil.info(TAG, "checkChild End")
        // NONE means no restriction and the splash may proceed. Any other type is sent to child
        // observers and blocks the flow.
        return if (typeFromLocal == ChildProtectionType.NONE) {
            true
        } else {
            _child.emit(typeFromLocal)
            false
        }
    }

    private suspend fun checkNet(): Boolean {
        val app = getApplication<Application?>()
        // With no network, onSingle is triggered before returning false, so callers only need to
        // stop on false.
        if (!NetWorkUtil.isNetworkAvailable(app)) {
            LogUtil.info(TAG, "onSingle NetError")
            onSingle(
                delay = true,
                scope = true
            )
            return false
        }
        return true
    }

    private var mEmitIntentJob: Job? = null
    private var mEmitJumpMainJob: Job? = null
    private var mEmitJumpOfflineJob: Job? = null
    private var mOnSignNextTaskJob: Job? = null

    private suspend fun emitJumpIntentEvent(mIntent: Intent) {
        // The emit runs in its own job, so the caller does not wait for collectors. The job is
        // kept in mEmitIntentJob.
        mEmitIntentJob = viewModelScope.launch {
            LogUtil.info(TAG, "emitJumpIntentEvent")
            _intent.emit(mIntent)
        }
    }


    suspend fun emitJumpMainEvent(event: String, isNeedCheckForeground: Boolean = true) {
        mEmitJumpMainJob = viewModelScope.launch {
            // This local shadows the property of the same name. Passing false for the check always
            // takes the finishAll(false) branch. Multi-window counts as foreground without
            // consulting isForeground().
            val isForeground =
                isNeedCheckForeground && (isMultiWindow || (isForeground() && !ThemeManagerApp.app.otherPageIsForeground()))

            LogUtil.info(TAG, "emitJumpMainEvent isForeground: $isForeground")
            if (isForeground) {
                _next.emit(event)
            } else {
                LogUtil.info(TAG, "emitJumpMainEvent FinishAll")
                ActivityMgr.finishAll(false)
            }
        }
    }

    suspend fun emitJumpOfflineEvent() {
        mEmitJumpOfflineJob = viewModelScope.launch {
            // Outside multi-window with this page in the background, the app may still be showing
            // another page. Then only this page is finished; otherwise every activity is finished.
            if (!isForeground() && !isMultiWindow) {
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

}
