package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.page.mate.ADData
import com.hihonor.android.thememanager.logic.page.source.ADSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ScreenUtils2
import unnamed.ValueLogger

class PageModel(application: Application) : AndroidViewModel(application) {

    /**
     * 广告点击事件
     */
    private var click = false

    /**
     * 当前展示的启动页
     * 0: 初始状态
     * 1: Slot启动页
     * 2: Splash启动页
     * 3: Google AppOpenAd启动页
     */
    var currentSplashType = 0

    /**
     * 广告是否已跳过
     */
    private var pass = false

    /**
     * 广告数据实例
     */
    private var slotAd: ADData? = null

    /**
     * 广告来源
     */
    private val adSource = ADSource()

    private val _adPic = MutableSharedFlow<Boolean>()

    private val _adTime = MutableSharedFlow<Int>()

    private suspend fun onShowAD(context: Context) {
        LogUtil2.info(
            "PageACTag", "onshowAD: isChina=" + GrsHelper.isChina()
        )
        // This returns before currentSplashType is set, so it keeps its previous value.
        if (AgreeRepo.isAMGroup()) {
            LogUtil2.info("PageACTag", "AMGroup user, skip all ads")
            onNoSign()
            return
        }
        // Outside China only type 3 is used. In China the splash check picks 2 over 1.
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
                // Multi-window and floating-window modes skip the AppOpenAd and go straight to the
                // main page.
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

    private suspend fun onSingle(delay: Boolean = false, scope: Boolean = false) {
        // Either flag moves the work into viewModelScope, so this returns before onSingleLaunch
        // finishes.
        if (delay || scope) {
            viewModelScope.launch {
                onSingleLaunch(delay, this)
            }
        } else {
            LogUtil2.info("PageACTag", "onSingle -- else onCheckBaseAms")
            AmsManager.onCheckBaseAms(false)
            emitJumpOfflineEvent()
        }
    }

    private suspend fun onTime() {
        if (!adSource.checkDevice()) {
            return
        }
        // A missing slot ad or duration counts as 5 seconds. A duration of 3 emits 3, 2 and 1
        // about 0.95 s apart, then 0.
        val time = slotAd?.ad?.duration ?: 5
        if (0 < time) {
            for (i in time - 1 downTo 0) {
                // Once skipped or clicked, the remaining iterations emit nothing and finish at
                // once without waiting.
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
            // 0 is emitted only when the countdown ends with no skip or click. A failed device
            // check instead emits false on the picture flow.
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
}
