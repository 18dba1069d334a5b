package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.page.mate.ADData
import com.hihonor.android.thememanager.logic.page.source.ADSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import unnamed.AodSettings
import unnamed.KindDispatcher
import unnamed.LogUtil2

/**
 * Handles a tap on the slot ad. Jumps go out as intent events and messages through _toast as
 * string resource ids.
 */
class PageModel(application: Application) : AndroidViewModel(application) {
    private val countSource = DefaultCountSource()
    private val adSource = ADSource()

    val intent = _intent.asSharedFlow()
    private val _toast = MutableSharedFlow<Any>()
    private var currentSplashType = 0
    private var slotAd: ADData? = null
    private var click = false

    suspend fun onTurn() {
        LogUtil2.info(TAG, "onTurn")
        // When currentSplashType is 2, a tap does nothing at all, not even a report.
        if (currentSplashType == 2) {
            return
        }

        // With no recorded click, flow moves on via onNext(false) and no jump is emitted.
        if (!click) {
            onNext(false)
            return
        }
        if (!checkChild()) {
            return
        }

        // slotAd must be set once checkChild passes, or this throws.
        val ad = slotAd!!.ad
        val slot = adSource.countADToSlotList(ad)
        val first = KindDispatcher.getFirstSlot(slot)

        // With no targetUrl, resType picks the destination, and the click is reported before any
        // jump.
        if (Box.isNull(first.targetUrl)) {
            ClickReportHelper.getInstance().slotClick(
                first,
                SlotList.onSlotType(slot.slotType),
                null,
                -1
            )
            when (first.resType) {
                "1", "2", "4", "5" -> {
                    // If no intent can be built, neither onNext nor a jump happens.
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
                    // Type "3" opens only when AOD is enabled; otherwise flow moves on and a toast
                    // explains why.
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
                        _toast.emit(if (AodSettings.settingAodEnable) R.string.aod_not_available else R.string.aod_not_available_new)
                    }
                }
                //   图标
                "91" -> {
                    // Icons need online icon support on the device.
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
                    // Types 1000 to 1002 always jump, building the intent from the whole slot.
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
                    onNext()
                    emitJumpIntentEvent(countSource.countIntentForRank(first))
                }
                else -> {
                    LogUtil2.error(TAG, "targetUrl Empty & resType Wrong")
                    onNext(false)
                }
            }
        } else {
            // A targetUrl overrides resType, and here the click is reported after the jump.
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

    companion object {
        private const val TAG = "PageACTag"
    }
}
