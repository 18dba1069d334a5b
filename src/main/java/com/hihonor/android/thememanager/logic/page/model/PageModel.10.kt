package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import android.content.Context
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
import com.hihonor.android.thememanager.ads.data.SplashAdReportData
import com.hihonor.android.thememanager.ads.data.SplashConfig
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleInterstitialAdLoader
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.page.mate.ADData
import com.hihonor.android.thememanager.logic.page.source.ADSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import unnamed.AodSettings
import unnamed.AdmobAppOpenAd
import unnamed.AdmobInterstitialAd
import unnamed.LogUtil
import unnamed.LogUtil2

// This file is one part of the class PageModel, a view model that drives the splash,
// interstitial and sign-in flow. This part holds the animation, click, model and
// next-task handling, along with the getters and setters for the ad state.
//
// Used here, declared in other parts:
//   private val _modify: MutableSharedFlow<AmsData>
//   private val _single: MutableSharedFlow<String>
//   val _next: MutableSharedFlow<String>
//   private val _intent: MutableSharedFlow<Intent>
//   private val _toast: MutableSharedFlow<Any>
//   val _finish: MutableSharedFlow<String>
//   private val _child: MutableSharedFlow<ChildProtectionType>
//   private val _splashAd: MutableSharedFlow<SplashAdData>
//   private val _overseasAnimation: Channel<Boolean>
//   private fun isNeedShowSplashAd(isNormalProcess: Boolean): Boolean
//   private suspend fun loadCpInterstitialAd(isNormalProcess: Boolean)
//   private suspend fun loadGoogleInterstitialAd(isNormalProcess: Boolean)
//   private suspend fun loadGoogleSplashAd(isNormalProcess: Boolean)
//   private suspend fun loadOverseaSplashAd(isNormalProcess: Boolean)
//   private fun onInitPreload()
//   private suspend fun onNextTask(init: Boolean, context: Context?)
//   private suspend fun onNoSign(isSkip: Boolean)
//   private suspend fun onSingle(delay: Boolean, scope: Boolean)
class PageModel(application: Application) : AndroidViewModel(application) {

    private var currentSplashType: Int = 0

    var pass: Boolean = false

    private var click: Boolean = false

    var isForeground: Boolean = false

    var googleopenAd: AdmobAppOpenAd? = null
    var googleopenAdWrapper: AppOpenAdWrapper? = null
    var sdkAd: com.hihonor.adsdk.base.api.splash.SplashExpressAd? = null
    var cpInterstitialAd: InterstitialExpressAd? = null
    var cpInterstitialAdWrapper: OverseaInterstitialAdWrapper? = null
    var overseaOpenAdWrapper: OverseaOpenAdWrapper? = null
    var overseaSplashAd: SplashExpressAd? = null

    var interstitialAd: AdmobInterstitialAd? = null

    var slotAd: ADData? = null

    private var isMultiWindow: Boolean = false

    var timing: Long = 0L

    private val adSource = ADSource()

    /**
     * Replay of 1 keeps the last check signal, so a collector that subscribes after onModelTask
     * emits still receives it.
     */
    private val _checkSign = MutableSharedFlow<String>(1, 0, BufferOverflow.SUSPEND)

    val modify: SharedFlow<AmsData> = _modify.asSharedFlow()
    val single: SharedFlow<String> = _single.asSharedFlow()
    val next: SharedFlow<String> = _next.asSharedFlow()
    val intent: SharedFlow<Intent> = _intent.asSharedFlow()
    val toast: SharedFlow<Any> = _toast.asSharedFlow()
    val finish: SharedFlow<String> = _finish.asSharedFlow()
    val child: SharedFlow<ChildProtectionType> = _child.asSharedFlow()
    val splashAd: SharedFlow<SplashAdData> = _splashAd.asSharedFlow()

    /**
     * CONFLATED keeps only the newest ad data if nothing is receiving, and receiveAsFlow hands
     * each value to just one collector.
     */
    val _googleopenAd: Channel<SplashAdData> = Channel(Channel.CONFLATED)
    val googleAd: Flow<SplashAdData> = _googleopenAd.receiveAsFlow()
    val overseasAnimation: Flow<Boolean> = _overseasAnimation.receiveAsFlow()

    private var sIsOnAnimationFinish = false

    /**
     * Null IDs become empty strings, so the report fields are never null.
     */
    fun getgoogleAdReportData(adSelfId: String?): SplashAdReportData {
        val data = SplashAdReportData()
        data.adId = GoogleInterstitialAdLoader.interstitialAdid ?: ""
        data.adSelfId = adSelfId ?: ""
        return data
    }

    private var mOnSignNextTaskJob: Job? = null

    /**
     * Returns "0" before sign-in. After it, a splash ad gives "2" in China and "3" elsewhere, else
     * "1" when checkDevice passes, else "0".
     */
    fun getExceptSplashType(): String {
        return if (!AgreeRepo.isLocalSigned()) {
            "0"
        } else {
            if (GrsHelper.isChina()) {
                // isNeedShowSplashAd is checked first, so a device that also passes checkDevice
                // still reports the ad type.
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


    fun onAnimationFinish() {
        LogUtil.info(TAG, "onAnimationFinish method called")
        // This flag is set once and never cleared here, so the ad load below runs at most once per
        // model instance and later calls only log.
        if (sIsOnAnimationFinish) {
            LogUtil2.logFlag("onAnimationFinish:  ", TAG, sIsOnAnimationFinish)
            return
        }
        sIsOnAnimationFinish = true
        viewModelScope.launch {
            // A null config makes each let yield null, not true, so it falls to the else branches
            // and ends in loadGoogleInterstitialAd. Only coldAdStyle 1 picks a splash ad, and the
            // source value 1 picks the oversea or CP loader over Google.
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
            checkDialogNextTask(next)
        }
    }

    override fun onCleared() {
        LogUtil.info(TAG, "onCleared")
        super.onCleared()
    }

    fun onClickTask() = viewModelScope.launch {
        click = true
    }

    fun onModelTask() = viewModelScope.launch {
        timing = System.currentTimeMillis()
        // When the online tab is disabled, AodSettings init, the sign check and preloading are all
        // skipped.
        if (ThemeHelper.accessOnlineTabPolicy() == ACCESS_ONLINE_TAB_DISABLE) {
            LogUtil.info(TAG, "onModelTask ONLINE_TAB_DISABLE")
            onSingle(true, false)
        } else {
            AodSettings.init(getApplication<Application>())
            LogUtil.info(TAG, "onModelTask checkSign Send")
            // The sign check is emitted before preloading starts.
            _checkSign.emit("")
            onInitPreload()
        }
    }

    fun onPassTask() {
        pass = true
    }

    /**
     * pass follows isSkip only for type 2. Types 0, 1 and 3 always set pass and skip, and any
     * other type does nothing.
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
        // Each call overwrites the stored job reference with the newest one.
        mOnSignNextTaskJob = viewModelScope.launch {
            onNextTask(signed, context)
        }
    }

    fun onWindowModeChanged(isMultiWindow: Boolean) {
        this.isMultiWindow = isMultiWindow
    }

    companion object {
        private const val TAG = "PageACTag"
        private const val ACCESS_ONLINE_TAB_DISABLE = 0
    }

    /**
     * This reads AdStrategy.splashLocalConfig once, when the model is created. Later reassignments
     * of that property are not seen here.
     */
    private var localSplashConfig: SplashConfig? = AdStrategy.splashLocalConfig
}
