package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.arch.box.Box
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.extend.MoveView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCarouselProvider
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel

import unnamed.AodSettings
import unnamed.LogUtil
import unnamed.ScreenUtils
import unnamed.ThemeEventReporter
import unnamed.WallpaperUtils

private const val TAG = "RecommendModel"

/**
 * The non-null assertion throws a NullPointerException when the application is null, so callers
 * must always pass one.
 */
open class RecommendModel(application: Application?) : AndroidViewModel(application!!) {
    internal val countSource = DefaultCountSource()

    private var deviceType: DeviceType = DeviceBox.deviceType

    private val tabs = mutableListOf<SecondTabBean>()

    val mates = SparseArray<RecommendData>()

    private val rootLifecycleObserver = mutableListOf<MoveView>()

    private lateinit var recommendPools: RecyclerView.RecycledViewPool

    private lateinit var recommendItemPools: SparseArray<RecyclerView.RecycledViewPool>

    private lateinit var recommendProviders: SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>

    private lateinit var _intent: MutableLiveData<Intent>

    lateinit var intent: LiveData<Intent>
        private set

    private lateinit var _more: MutableLiveData<IntArray>

    private lateinit var _recommendFmTopY: MutableLiveData<Scroll>

    private var headerCount = 0

    private lateinit var _closeQuestion: MutableLiveData<Int>

    companion object

    /**
     * Resource types "1", "2", "4" and "5" publish their intent directly. "3", "90", "91" and "94"
     * publish only after a feature check, and otherwise show a toast. Any other type is handled as
     * a collection.
     */
    suspend fun onClickResourceById(slot: Slot) {
        LogUtil.info(TAG, "onClickResourceById:" + slot.resType)
        when (slot.resType) {
            "1", "2", "4", "5" -> countSource.countIntentForRes(
                slot.targetType,
                slot.targetId
            )?.let { Box.once(_intent, it) }

            "3" -> {
                if (AodSettings.settingAodEnable()) {
                    countSource.countIntentForRes(slot.targetType, slot.targetId, slot)
                        ?.let {
                            Box.once(
                                _intent,
                                it
                            )
                        }
                } else {
                    // The prompt depends on the second AOD setting check: one message when it
                    // returns true, the support tip when it returns false.
                    onToast(
                        if (AodSettings.getSettingAodEnable()) {
                            R.string.aod_switch_status_prompt
                        } else {
                            R.string.aod_support_tip
                        }
                    )
                }
            }

            "90" -> {
                if (WidgetUtil.isLauncherHasThemeProviderAccess(getApplication())) {
                    countSource.countIntentForRes(slot.targetType, slot.targetId)
                        ?.let { Box.once(_intent, it) }
                } else {
                    onToast(R.string.not_support_widget)
                }
            }

            "91" -> {
                if (AgreeRepo.isIconSupportOnline()) {
                    countSource.countIntentForRes(slot.targetType, slot.targetId)
                        ?.let { Box.once(_intent, it) }
                } else {
                    onToast(R.string.not_support_widget)
                }
            }

            "94" -> {
                if (AgreeRepo.isMagicBabySupportOnline()) {
                    countSource.countIntentForRes(slot.targetType, slot.targetId)
                        ?.let { Box.once(_intent, it) }
                } else {
                    onToast(R.string.not_support_widget)
                }
            }

            else -> {
                onClickCollectionResources(slot)
            }
        }
    }

    /**
     * Wallpaper types "2" and "5" need a WallPaperInfo, and font type "4" needs a FontInfo. With
     * any other item those branches publish nothing and show no toast.
     */
    fun onClickSingleResource(
        slot: Slot,
        itemInfo: ItemInfo?,
        copyList: List<Slot?>?
    ) {
        LogUtil.info(TAG, "onClickSingleResource targetType: " + slot.targetType)
        when (slot.targetType) {
            "1" -> countSource.countIntentForTheme(itemInfo)
                ?.let { Box.once(_intent, it) }

            "2" -> {
                if (itemInfo is WallPaperInfo) {
                    // The copied slot list is saved before the wallpaper intent is built and
                    // published.
                    WallpaperUtils.getInstance().saveSlotList(copyList)
                    countSource.countIntentForWall(itemInfo)
                        ?.let { Box.once(_intent, it) }
                }
            }

            "4" -> {
                if (itemInfo is FontInfo) {
                    countSource.countIntentForFont(getApplication(), itemInfo)
                        ?.let { Box.once(_intent, it) }
                }
            }

            "3" -> {
                if (AodSettings.settingAodEnable()) {
                    countSource.countIntentForAOD(itemInfo)?.let { Box.once(_intent, it) }
                } else {
                    onToast(
                        if (AodSettings.getSettingAodEnable()) {
                            R.string.aod_switch_status_prompt
                        } else {
                            R.string.aod_support_tip
                        }
                    )
                }
            }

            "94" -> {
                if (AgreeRepo.isMagicBabySupportOnline()) {
                    countSource.countIntentForMagicBaby(itemInfo)?.let { Box.once(_intent, it) }
                } else {
                    onToast(R.string.not_support_widget)
                }
            }

            "90" -> {
                if (WidgetUtil.isLauncherHasThemeProviderAccess(getApplication())) {
                    countSource.countIntentForWidget(itemInfo)?.let { Box.once(_intent, it) }
                } else {
                    onToast(R.string.not_support_widget)
                }
            }

            "5" -> {
                if (itemInfo is WallPaperInfo) {
                    WallpaperUtils.getInstance().saveSlotList(copyList)
                    countSource.countIntentForLiveWall(itemInfo)
                        ?.let { Box.once(_intent, it) }
                }
            }

            "91" -> {
                if (AgreeRepo.isIconSupportOnline()) {
                    countSource.countIntentForIcon(itemInfo)?.let { Box.once(_intent, it) }
                } else {
                    onToast(R.string.not_support_widget)
                }
            }

            else -> LogUtil.info(TAG, "onClickSingleResource else")
        }
    }

    fun onCloseQuestion(target: Int) {
        Box.once(_closeQuestion, target)
    }

    /**
     * The target is only logged. Every provider loses its context, but only carousel providers get
     * their own onDestroy call.
     */
    fun onDestroy(target: Int) {
        LogUtil.info(TAG, "recommendProviders context clear:$target")
        for (index in 0 until recommendProviders.size()) {
            val key = recommendProviders.keyAt(index)
            val recommendProvider = recommendProviders.valueAt(index)
            recommendProvider.mContext = null
            if (recommendProvider is MateCarouselProvider) {
                recommendProvider.onDestroy()
            }
        }
    }

    suspend fun onFlowTask(
        target: Int,
        version: Int?,
        actor: SendChannel<RecommendMsg>?,
        collect: List<SlotList>?,
        isLoadMore: Boolean,
        hitopId: String?,
        sceneId: Int,
        pageRandomId: String?,
    ) {
        // This runs on the Default dispatcher, and the caller stays suspended until the body
        // finishes.
        withContext(Dispatchers.Default) {
            onFlowTaskBody(
                collect, target, version, sceneId, actor, isLoadMore, hitopId, pageRandomId
            )
        }
    }

    fun onLanguageChangeTask() {
        tabs.clear()
    }

    fun onListener(type: Int, pos: Int, item: Int) {
        // The adapter position is shifted past the header rows. For example, position 5 with 2
        // headers gives 3.
        val realPosition = pos - headerCount
        LogUtil.debug(TAG, "onListener, type=$type, position=$realPosition , item = $item")
        viewModelScope.launch { onListenerTask(type, realPosition, item) }
    }

    fun onModelTask(
        target: Int,
        loadAll: Boolean,
        context: Context?,
        hitopId: String? = null,
        sceneId: Int,
        isNeedTabs: Boolean?
    ) {
        LogUtil.info(TAG, "onModelTask $target $loadAll")
        // In floating or multi-window mode the device type is forced to portrait. Only
        // refreshDeviceType in onResetTask recomputes it here.
        if (ScreenUtils.isFloatWindowMode(context) ||
            ScreenUtils.isMultiWindowMode(context)
        ) {
            deviceType = if (DeviceBox.isPad()) DeviceType.PadPort else DeviceType.PhonePort
        }
        // The target must be positive. When isNeedTabs is true, tabs must also be non-empty, so
        // loads are skipped after onLanguageChangeTask until tabs are filled again. A null
        // isNeedTabs is treated like false.
        if ((isNeedTabs == true && tabs.isNotEmpty() && target > 0) || (isNeedTabs != true && target > 0)) {
            viewModelScope.launch {
                onModelTaskBody(target, isNeedTabs, loadAll, context, sceneId, hitopId)
            }
        }
    }

    fun onMore(target: Int, event: Int, mainThread: Boolean = false) {
        LogUtil.info(TAG, "onMore Send $target $event")
        val intArray = intArrayOf(target, event)
        // The mainThread flag only chooses between emitting through viewModelScope and emitting
        // directly.
        if (mainThread) {
            Box.scopeOnce(_more, viewModelScope, intArray)
        } else {
            Box.once(_more, intArray)
        }
    }

    fun onPauseTask(target: Int) {
        if (target > 0) {
            viewModelScope.launch {
                // A target with no entry in mates is a no-op. The delays are cancelled and then
                // cleared so that no stale job is kept.
                mates[target]?.run {
                    dialogDelay?.cancel()
                    moveDelay?.cancel()
                    dialogDelay = null
                    moveDelay = null
                }
            }
        }
    }

    fun onRecommendFmTopY(scroll: Scroll) {
        // LiveData.setValue must be called on the main thread.
        _recommendFmTopY.value = scroll
    }

    fun onRefreshTask(target: Int, context: Context?, sceneId: Int, isNeedTabs: Boolean?) {
        if (target > 0) {
            // The target must already have an entry in mates. SparseArray returns null for a
            // missing key.
            val recommendData = mates[target]
            // The refreshing flag stops a second refresh from starting while one is under way. It
            // is set before anything else runs.
            if (!recommendData.refreshing) {
                recommendData.refreshing = true
                recommendData.mark = false
                // Event 3 is sent for the target before the full reload starts.
                onMore(target, 3)
                ThemeEventReporter.initModuleStartTime()
                // Refresh always reloads everything, and it does not pass a hitop id.
                onModelTask(target, true, context, sceneId = sceneId, isNeedTabs = isNeedTabs)
            }
        }
    }

    /**
     * This clears the shared view pool and every per-type pool, resets each mate's data,
     * recomputes the device type and drops the move-view observers.
     */
    fun onResetTask() {
        recommendPools.clear()
        for (index in 0 until recommendItemPools.size()) {
            val id = recommendItemPools.keyAt(index)
            val recycledViewPool = recommendItemPools.valueAt(index)
            recycledViewPool.clear()
        }
        for (index in 0 until mates.size()) {
            val id = mates.keyAt(index)
            val recommendData = mates.valueAt(index)
            recommendData.onReset()
        }
        refreshDeviceType()
        rootLifecycleObserver.clear()
    }

    fun onResumeTask(target: Int) {
        if (target > 0) {
            // The two slot types are resumed in separate coroutines, so neither one waits for the
            // other.
            viewModelScope.launch { onADResumeTask(target, SlotList.onSlotIntType(102)) }
            viewModelScope.launch { onADResumeTask(target, SlotList.onSlotIntType(101)) }
        }
    }

}
