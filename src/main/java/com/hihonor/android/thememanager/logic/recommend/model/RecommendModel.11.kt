package com.hihonor.android.thememanager.logic.recommend.model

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
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.extend.MoveView
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.RecommendAdManager
import com.hihonor.android.thememanager.logic.recommend.RecommendQuestionManager
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendQuestionnaireMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCarouselProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlatBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ProviderRefresh
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.ScreenUtils
import unnamed.ThemeEventReporter

class RecommendModel(application: Application) : AndroidViewModel(application) {
    private var hotTextRequestJob: Job? = null
    internal val countSource = DefaultCountSource()
    val source = RecommendSource(countSource)
    val _tab = MutableLiveData<Boolean>()
    val tab: LiveData<Boolean> = _tab
    val tabs: MutableList<SecondTabBean> = ArrayList()
    val dialog: LiveData<Array<Any>> = MutableLiveData()
    val viewTree: LiveData<String> = MutableLiveData()
    /**
     * Returning true never cancels the pending draw.
     */
    val viewTreeListener = ViewTreeObserver.OnPreDrawListener {
        true
    }
    val refresh: LiveData<Int> = MutableLiveData()
    val scroll: LiveData<Int> = MutableLiveData()
    val span: LiveData<IntArray> = MutableLiveData()
    val mates = SparseArray<RecommendData>()
    val rootLifecycleObserver: MutableList<MoveView> = ArrayList()
    var useType = -1
    val recommendPools = RecyclerView.RecycledViewPool()
    val recommendItemPools = SparseArray<RecyclerView.RecycledViewPool>()
    val recommendProviders = SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>()
    val toast: LiveData<Any> = MutableLiveData()
    val _intent = MutableLiveData<Intent>()

    val _myDownloadJump = MutableLiveData<ThemeInfo>()
    private val _touchScreen = MutableLiveData<Boolean>()
    val touchScreen: LiveData<Boolean> = _touchScreen
    val resourceSpace: LiveData<Int> = MutableLiveData()
    var _isVisible = ObservableField<Boolean>(false)
        private set
    val recommendFmTopY: LiveData<Scroll> = MutableLiveData()
    private val _blurEnable = MutableLiveData<Boolean>()
    val searchSlotLeft: LiveData<SlotList> = MutableLiveData()
    private val _bannerSlot = MutableLiveData<ImmersiveBanner>()
    private val _autoCloseBubbleViewEvent = MutableLiveData<String>()
    val waterfallList: LiveData<RecommendWaterfallList> = MutableLiveData()
    val isImmersiveBanner: LiveData<ImmersiveBannerEvent> = MutableLiveData()
    private val _bottomHeightFromOnResume = MutableLiveData<Int>()
    var deviceType: DeviceType = DeviceBox.deviceType
        private set
    var isHideNavBar = false
        private set
    var isPriorityDisplay = true
        private set
    var screenH = Box.getScreenHeight()
        private set

    fun getSearchHotTextData(resType: Int) {
        // Cancel any earlier request first, so a slower reply for an older resType cannot land
        // after the newest one.
        hotTextRequestJob?.cancel()
        hotTextRequestJob = viewModelScope.launch (Dispatchers.IO){
            searchHotTextTask(resType, this@RecommendModel)
        }
    }

    fun onADClickTask(target: Int, type: String, turn: Boolean) {
        if (target <= 0) return
        val data = mates.get(target)
        // A type equal to the string form of slot type 102 picks the dialog's ad. Any other type
        // picks the move ad.
        val isD = type == SlotList.onSlotIntType(102)
        LogUtil.debug("RecommendModel", "onADClickTask $target $isD")
        val ad = when {
            isD && data.dialog != null -> data.dialog!!.ad
            !isD && data.move != null -> data.move!!.ad
            else -> null
        }
        // The ad handler runs only for an enabled ad, on the main dispatcher. The slot handler
        // below always runs, on IO, whether or not an ad was found.
        if (ad?.enable == true) viewModelScope.launch { onADClickTask(ad, turn, target, isD) }
        viewModelScope.launch(Dispatchers.IO) { onADClickTask(data, isD, turn, target, type) }
    }

    /**
     * The Job is returned so a caller can wait for or cancel the reload. Every mate is reset and
     * its channel and flow lists emptied before the current tab is reloaded.
     */
    fun onChangesTask(): Job {
        return viewModelScope.launch {
            LogUtil.info("RecommendModel", "onChangesTask")
            ThemeEventReporter.initModuleStartTime()
            mates.forEach { _, value ->
                value.onReset()
                value.mate.onChannelSubmit(arrayListOf())
                value.flow.onSubmit(arrayListOf(), false)
            }
            onControl(currentTab.menuId, reload = true)
        }
    }

    protected fun onClickDivideRank(resType: String, rankListType: String?) {
        countSource.countIntentForDivideRank(resType, rankListType)?.let {
            com.hihonor.android.arch.box.Box.once(_intent, it)
        }
    }

    fun onCheckChanges(context: Context?) {
        var deviceTypeTemp = DeviceBox.deviceType
        // Floating and multi-window modes force a portrait type (PadPort on pads, PhonePort
        // otherwise), whatever DeviceBox reports.
        if (ScreenUtils.isFloatWindowMode(context) || ScreenUtils.isMultiWindowMode(
                context
            )
        ) {
            deviceTypeTemp =
                if (DeviceBox.isPad()) DeviceType.PadPort else DeviceType.PhonePort
        }
        // The field is reassigned only when the computed type differs.
        if (deviceType != deviceTypeTemp) {
            deviceType = deviceTypeTemp
        }
        // Providers recount off the main thread. An exception from one provider ends the loop for
        // all providers after it and is only logged.
        viewModelScope.launch(Dispatchers.Default) {
            val application = getApplication<ThemeManagerApp>()
            LogUtil.info("RecommendModel", "recommendProviders provider.onCount")
            try {
                recommendProviders.forEach { _, provider ->
                    if (provider is ProviderRefresh) provider.onCount(application, deviceType)
                }
            } catch (e: Exception) {
                LogHelper.e("RecommendModel", "onCheckChanges Exception = ${e.message}")
            }
        }
    }

    /**
     * Banner ads and carousels are released before the provider map is emptied. The shared ad and
     * questionnaire managers are then cleared too, so their entries do not outlive this model.
     */
    override fun onCleared() {
        LogUtil.info("RecommendModel", "recommendProviders clear")
        recommendProviders.forEach { _, provider ->
            when (provider) {
                is MateBannerProvider -> provider.clearGoogleAds()
                is MateFlatBannerProvider -> provider.clearGoogleAds()
                is MateCarouselProvider -> provider.onDestroy()
                else -> {
                }
            }
        }
        recommendProviders.clear()

        RecommendAdManager.onClearAll()
        RecommendQuestionManager.clearAllEntries()
    }

    fun insertQuestionnaireByPosition(target: Int, start: Int, end: Int, flowTitleIsVisible: Boolean) {
        LogUtil.info("RecommendModel", "getPosition:$target start:$start - $end flowTitleIsVisible:$flowTitleIsVisible")
        // Questionnaires are never inserted on pads or in the expanded screen state.
        if (DeviceBox.isPad() || ScreenUtils.isExpandState()) {
            LogUtil.info("RecommendModel", "isPad or isExpandState")
            return
        }
        // send may suspend, so it runs in a coroutine. An unknown target or a missing channel is
        // skipped without error.
        viewModelScope.launch {
            mates.get(target)?.sendChannel?.send(RecommendQuestionnaireMsg(start, end, flowTitleIsVisible))
        }
    }

    fun notifyTouchScreen() {
        com.hihonor.android.arch.box.Box.once(_touchScreen, true)
    }

    fun onAutoCloseBubbleViewEvent(){
        com.hihonor.android.arch.box.Box.once(_autoCloseBubbleViewEvent, "")
    }

    fun onBannerListener(banner: ImmersiveBanner) {
        com.hihonor.android.arch.box.Box.once(_bannerSlot, banner)
    }

    fun onBlurEnable(enable: Boolean) {
        // This sets the value synchronously, so it must be called on the main thread.
        _blurEnable.value = enable
    }

    fun onBottomHeightFromOnResume(height: Int) {
        // postValue may be called from any thread. If several heights arrive before the main
        // thread runs, only the last one is delivered.
        _bottomHeightFromOnResume.postValue(height)
    }

    fun onChangesTabTask(context: Context?) {
        onTabTask(refresh = true, context = context)
    }
}
