package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.page.mate.ADData
import com.hihonor.android.thememanager.logic.page.source.ADSource
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseAmsUpdateEvent
import unnamed.ErrorLogger
import unnamed.ExceptionLogger2
import unnamed.LogUtil2

// Handles the splash flow: sign-in checks, preloading, ad display and jumping to the main page.
class PageModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val CLICK_JUMP = "click"

        private const val LABEL = "PageACTag"

        private const val ONLINE_MIN_DELAY = 500L

        private const val DEFAULT_SPLASH_TYPE = 0

        private const val SPLASH_TYPE_AD = 1

        private const val SPLASH_TYPE_SDK = 2

        private const val SPLASH_TYPE_SG = 3
    }

    private var currentSplashType = DEFAULT_SPLASH_TYPE

    private var slotAd: ADData? = null

    private var loadedSystemParam = false

    private val systemParamSource = SystemParamSource()

    private val adSource = ADSource()

    private var timing = 0L

    private val _modify = MutableSharedFlow<AmsData?>()

    private suspend fun onNext(click: Boolean = true) {
        ExceptionLogger2.logValue("onNext click:", LABEL, click)
        when (currentSplashType) {
            // For the SDK splash type this returns without emitting a jump, whether or not it was
            // a click.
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

    private fun onInitPreload() {
        // This work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            OnlineConfigData.sign()
            systemParamSource.countSystemParams(intArrayOf(0, 1), false)
            systemParamSource.countBottomTabConfig(AgreeRepo.isSupportVip(), systemParamSource.remoteBottomTab())
        }
    }

    private suspend fun onNoSign(isSkip: Boolean = false) {
        val hadLoaderSystemParam = loadedSystemParam
        ErrorLogger.logValues(
            "onNoSign currentSplashType:",
            currentSplashType,
            ", hadLoaderSystemParam:",
            LABEL,
            hadLoaderSystemParam,
        )
        // An ad is reported only when the device check passes and a slot ad was loaded; otherwise
        // the count runs with null.
        val ad = if (adSource.checkDevice()) slotAd?.ad else null
        onCount(false, ad)
        if (!loadedSystemParam) {
            val systemParams = systemParamSource.countSystemParams(intArrayOf(0, 1))
            systemParamSource.countSystemParamsByResultsForNext(systemParams)
        }
        // The offline path is taken before the network check, so it does not need a connection.
        if (ThemeHelper.accessOnlineTabPolicy() == 0 || !AgreeRepo.isSupportOnline()) {
            LogUtil2.info(LABEL, "onSingle OffLine")
            onSingle()
            return
        }
        // With no network this returns without emitting a jump event.
        if (!checkNet()) {
            return
        }
        when (currentSplashType) {
            SPLASH_TYPE_AD -> {
                LogUtil2.info(LABEL, "onNoSign Slot AD Next")
                onTurn()
                return
            }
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
                // Delay only for a remaining time within 0..500 ms. For example, if timing was 200
                // ms ago, remaining is 300 and the jump waits 300 ms. If 600 ms have passed,
                // remaining is -100 and there is no wait. A clock set back past timing gives more
                // than 500 and is skipped too.
                if (remaining in 0L..ONLINE_MIN_DELAY) {
                    delay(remaining)
                }
                onNext(false)
            }
            else -> {
                // Any other AMS event does not jump. It emits the shared result with next set to 0
                // in place, so other holders of that object see the change.
                _modify.emit(AmsManager.checkBaseAmsResult?.apply {
                    next = 0
                })
            }
        }
    }

    private suspend fun onCount(sign: Boolean = false, ad: AD? = null) {
        // GlobalScope keeps this job alive after the ViewModel is cleared. The caller does not
        // wait for the count to finish.
        GlobalScope.launch {
            onCountTask(ad, slotAd?.getSplashShowTime(), sign)
        }
    }

    private suspend fun onNextTask(init: Boolean, context: Context?) {
        if (!checkNet()) {
            return
        }
        ExceptionLogger2.logValue("onNextTask init:", LABEL, init)
        onPreload(init, context)
        if (!init) {
            // A null context skips showing the ad and falls back to the no-sign flow.
            context?.let { onShowAD(it) } ?: run {
                LogUtil2.warn(LABEL, "Context is null, skip ad show")
                onNoSign()
            }
        } else {
            onAfterSign()
            LogUtil2.info(LABEL, "onAfterSign")
        }
        // The next ad is preloaded only in the China region and only when a context is present.
        if (GrsHelper.isChina() && context != null) {
            preloadNextAd(context)
        }
        // Runs after either branch, but not when the network check at the top fails.
        adSource.deleteHistoryAdPicData()
    }

    private suspend fun onLoadsItem(app: Application, deviceType: DeviceType, source: RecommendSource, preload: Boolean, type: SlotList, isShowError: Boolean = false) = withContext(Dispatchers.Default) {
        onLoadsItemTask(type, source, app, isShowError, this@PageModel, preload)
    }
}
