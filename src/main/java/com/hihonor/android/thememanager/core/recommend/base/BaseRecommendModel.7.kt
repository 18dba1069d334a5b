package com.hihonor.android.thememanager.core.recommend.base

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import android.view.ViewTreeObserver
import androidx.core.util.forEach
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCarouselProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlatBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ProviderRefresh
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AodSettings
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.PreDrawDispatcher
import unnamed.ScreenUtils2
import unnamed.ThemeEventReporter
import unnamed.WallpaperListCache

open class BaseRecommendModel(application: Application) : AndroidViewModel(application) {

    /**
     * Ad hooks with empty defaults; subclasses that show ads override them.
     */
    open fun onAdInsertInChannel(target: Int, list: MutableList<SlotList>) {}
    open fun onAdRelatedTasks(
        target: Int,
        version: Int,
        adCollect: List<SlotList>,
        actor: SendChannel<RecommendMsg>?
    ) {
    }
    open fun onCleanAdData(target: Int) {}

    var isHideNavBar = false
        private set

    private val countSource = DefaultCountSource()

    var isPriorityDisplay = true
        private set

    var deviceType = DeviceBox.getDeviceType()
        private set

    /**
     * Default channel handling is delegated to onChannelSuspendImpl with this model as receiver.
     */
    protected open suspend fun onChannel(target: Int, version: Int, channel: Channel<RecommendMsg>) {
        onChannelSuspendImpl(this, target, version, channel)
    }

    /**
     * A null result is passed through from onChannelExtraSuspendImpl unchanged.
     */
    open suspend fun onChannelExtra(msg: RecommendMsg, target: Int, mate: RecommendData): Boolean? {
        return onChannelExtraSuspendImpl(this, msg, target, mate)
    }


    val viewTreeListener: ViewTreeObserver.OnPreDrawListener = PreDrawDispatcher(this, 0)

    val tabs = mutableListOf<SecondTabBean>()

    val recommendProviders = SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>()

    protected val _intent: MutableLiveData<Intent>

    protected val _myDownloadJump: MutableLiveData<ThemeInfo>

    val _tab: MutableLiveData<Boolean>
    val tab: LiveData<Boolean>

    val viewTree: LiveData<String>

    var _isVisible: ObservableField<Boolean>
        private set

    private val _blurEnable: MutableLiveData<Boolean>

    val intent: LiveData<Intent>

    val toast: LiveData<Any>

    /*
     * 问卷逻辑展示
     */
    private val _closeQuestion: MutableLiveData<Int>
    val waterfallList: LiveData<RecommendWaterfallList?>

    private val _bannerSlot: MutableLiveData<ImmersiveBanner>
    val isImmersiveBanner: LiveData<ImmersiveBannerEvent>

    /*
     * 底部导航栏高度
     */
    private val _bottomHeightFromOnResume: MutableLiveData<Int>

    fun onChangesTask(): Job = viewModelScope.launch {
        LogUtil2.info("BaseRecommendModel", "onChangesTask")
        ThemeEventReporter.initModuleStartTime()

        // Every entry is reset and given empty lists before the reload, so no item from the
        // previous load stays on screen while the current tab is fetched again with forceLoad set.
        mates.forEach { _, data ->
            data.onReset()
            data.mate.onChannelSubmit(mutableListOf())
            data.flow.onSubmit(mutableListOf(), false)
        }

        onControl(currentTab.menuId, forceLoad = true)
    }

    fun onChangesTabTask(context: Context?) {
        onTabTask(true, context)
    }

    fun onLanguageChangeTask() {
        // Clearing tabs means no tab built under the previous language is kept.
        tabs.clear()
    }

    fun onBannerListener(banner: ImmersiveBanner) {
        Box.once(_bannerSlot, banner)
    }

    fun onBlurEnable(enable: Boolean) {
        // LiveData.value must be set on the main thread.
        _blurEnable.value = enable
    }

    fun onCheckChanges(context: Context?) {
        // 判断wms 真实设备
        val type = DeviceBox.getDeviceType().run {
            // In floating or multi-window mode the reported device type is overridden with the
            // portrait variant for pad or phone, so layout follows the window rather than the
            // physical screen.
            if (ScreenUtils2.isFloatWindowMode(context) || ScreenUtils2.isMultiWindowMode(context)) {
                if (DeviceBox.isPad()) DeviceType.PadPort else DeviceType.PhonePort
            } else this
        }
        // deviceType is reassigned only when the computed type differs.
        if (deviceType != type) {
            deviceType = type
        }

        // Recounting runs on the Default dispatcher, off the main thread. Only providers that
        // implement ProviderRefresh are recounted, using deviceType as read when the coroutine
        // runs.
        viewModelScope.launch(Dispatchers.Default) {
            val app = getApplication<Application>() as ThemeManagerApp
            LogUtil2.info("BaseRecommendModel", "recommendProviders provider.onCount")
            recommendProviders.forEach { k, v ->
                if (v is ProviderRefresh) v.onCount(app, deviceType)
            }
        }
    }

    fun onBottomHeightFromOnResume(height: Int) {
        // postValue lets this be called from any thread. Several calls before the main thread runs
        // deliver only the last height.
        _bottomHeightFromOnResume.postValue(height)
    }

    /**
     * Types "1", "2", "4" and "5" open directly. "3", "94", "91" and "90" open only when their
     * capability check passes and show a toast otherwise. Any other type is handled as a
     * collection. A null intent from countSource emits nothing.
     */
    suspend fun onClickResourceById(slot: Slot) {
        when (slot.resType) {
            "1",
            "2",
            "4",
            "5" -> {
                countSource.countIntentForRes(
                    slot.targetType, slot.targetId
                )?.let { Box.once(_intent, it) }
            }
            "3" -> {
                if (AodSettings.settingAodEnable()) {
                    countSource.countIntentForRes(
                        slot.targetType, slot.targetId, slot
                    )?.let { Box.once(_intent, it) }
                } else {
                    onToast(if (AodSettings.settingAodEnable) 2132018790 else 2132018576)
                }
            }
            "94" -> {
                if (AgreeRepo.isMagicBabySupportOnline()) {
                    countSource.countIntentForRes(
                        slot.targetType, slot.targetId
                    )?.let { Box.once(_intent, it) }
                } else {
                    onToast(2132019852)
                }
            }
            "91" -> {
                if (AgreeRepo.isIconSupportOnline()) {
                    countSource.countIntentForRes(
                        slot.targetType, slot.targetId
                    )?.let { Box.once(_intent, it) }
                } else {
                    onToast(2132019852)
                }
            }
            "90" -> {
                if (WidgetUtil.isLauncherHasThemeProviderAccess(getApplication<Application>())) {
                    countSource.countIntentForRes(
                        slot.targetType, slot.targetId
                    )?.let { Box.once(_intent, it) }
                } else {
                    onToast(2132019852)
                }
            }
            else -> {
                onClickCollectionResources(slot)
            }
        }
    }

    /**
     * Dispatches on targetType, not resType. "2", "4" and "5" act only when itemInfo is the
     * matching subclass and otherwise do nothing. An unknown targetType also does nothing.
     */
    protected fun onClickSingleResource(slot: Slot, itemInfo: ItemInfo?, copyList: List<Slot?>?) {
        when (slot.targetType) {
            "1" -> {
                countSource.countIntentForTheme(itemInfo)?.let { Box.once(_intent, it) }
            }
            "2" -> {
                if (itemInfo is WallPaperInfo) {
                    // The slot list is saved before the intent is emitted, so it is already stored
                    // when the intent is observed.
                    WallpaperListCache.getInstance().saveSlotList(copyList)
                    countSource.countIntentForWall(itemInfo)?.let { Box.once(_intent, it) }
                }
            }
            "3" -> {
                if (AodSettings.settingAodEnable()) {
                    countSource.countIntentForAOD(itemInfo)?.let { Box.once(_intent, it) }
                } else {
                    onToast(if (AodSettings.settingAodEnable) 2132018790 else 2132018576)
                }
            }
            "4" -> {
                if (itemInfo is FontInfo) {
                    countSource.countIntentForFont(
                        getApplication<Application>(), itemInfo
                    )?.let { Box.once(_intent, it) }
                }
            }
            "5" -> {
                if (itemInfo is WallPaperInfo) {
                    WallpaperListCache.getInstance().saveSlotList(copyList)
                    countSource.countIntentForLiveWall(itemInfo)?.let { Box.once(_intent, it) }
                }
            }
            "94" -> {
                if (AgreeRepo.isMagicBabySupportOnline()) {
                    countSource.countIntentForMagicBaby(itemInfo)?.let { Box.once(_intent, it) }
                } else {
                    onToast(2132019852)
                }
            }
            "91" -> {
                if (AgreeRepo.isIconSupportOnline()) {
                    countSource.countIntentForIcon(itemInfo)?.let { Box.once(_intent, it) }
                } else {
                    onToast(2132019852)
                }
            }
            "90" -> {
                if (WidgetUtil.isLauncherHasThemeProviderAccess(getApplication<Application>())) {
                    countSource.countIntentForWidget(itemInfo)?.let { Box.once(_intent, it) }
                } else {
                    onToast(2132019852)
                }
            }
        }
    }

    fun onCloseQuestion(target: Int) {
        Box.once(_closeQuestion, target)
    }

    /**
     * Only the context reference is dropped and carousels stopped; providers stay in
     * recommendProviders so they can be reused. Full release happens in onCleared.
     */
    fun onDestroy(target: Int) {
        LogHelper.logWithValue(target, "recommendProviders context clear:", "BaseRecommendModel")
        recommendProviders.forEach { k, v ->
            v.mContext = null
            if (v is MateCarouselProvider) {
                v.onDestroy()
            }
        }
    }

    /**
     * Banner providers release their ads and carousels are stopped before the map is emptied.
     * After clear() no provider is reachable from this model.
     */
    override fun onCleared() {
        LogUtil2.info("BaseRecommendModel", "recommendProviders clear")
        recommendProviders.forEach { key, value ->
            if (value is MateBannerProvider) {
                value.clearGoogleAds()
            } else if (value is MateFlatBannerProvider) {
                value.clearGoogleAds()
            } else if (value is MateCarouselProvider) {
                value.onDestroy()
            }
        }
        recommendProviders.clear()
    }

    suspend fun onFlowTask(
        target: Int,
        version: Int?,
        actor: SendChannel<RecommendMsg>?,
        collect: List<SlotList>?,
        isLoadMore: Boolean,
        hitopId: String?,
        sceneId: Int,
        pageRandomId: String?
    ) {
        withContext(Dispatchers.Default) {
        }
    }

}
