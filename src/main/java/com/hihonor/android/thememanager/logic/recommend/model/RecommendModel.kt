package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.content.Intent
import android.util.SparseArray
import android.view.ViewTreeObserver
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
import com.hihonor.android.thememanager.ads.AdsRequestSource
import com.hihonor.android.thememanager.ads.loader.GoogleNativeAdLoader
import com.hihonor.android.thememanager.ads.loader.PictureTextLoader
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.label.entity.ItemChild
import com.hihonor.android.thememanager.logic.page.source.ADSource
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList
import com.hihonor.android.thememanager.logic.recommend.source.FlowSource
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.search.entity.HotTextList
import com.hihonor.android.thememanager.utils.GsonUtils
import kotlin.reflect.KFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.IntLog
import unnamed.PreDrawDispatcher
import unnamed.SingleLiveEvent
import unnamed.TextLog
import unnamed.ValueLog

open class RecommendModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Load-state codes from 0 to 4. onMoreTask passes the raw value 1 to onMore rather than
         * the constant, so renumbering these would change its meaning.
         */
        const val FLAG_CLOSE_LOAD_MORE = 3
        const val FLAG_EMPTY_DATA = 4
        const val FLAG_HAS_MORE_DATA = 2
        const val FLAG_LOAD_DATA_END = 0
        const val FLAG_NO_MORE_DATA = 1
    }

    private var ELF_SLOT_TYPE = 0

    /**
     * Stays null until set; onMoreTask treats null as page 0.
     */
    private var currentPageId: Int ?= null

    private var headerCount = 0

    private var hitopId: String? = null

    private var hotTextRequestJob: Job? = null

    private var init = false

    private var isFromLockScreen = false

    private var isHideNavBar = false

    private val countSource = DefaultCountSource()

    private val adSource = ADSource()

    val source = RecommendSource(countSource)

    private val adSdkSource = AdsRequestSource()

    private val pictureAdLoader = PictureTextLoader()

    internal val flowSource = FlowSource()

    private val googleNativeAdLoader = GoogleNativeAdLoader()

    private var isPriorityDisplay = true

    private var currentTab = SecondTabBean()

    private var deviceType: DeviceType = DeviceBox.getDeviceType()

    private var screenH = Box.getScreenHeight()

    private val listener: KFunction<Unit> = ::onCountChanged

    private val bannerListener: KFunction<Unit> = ::onBannerChanged

    private val linkHeight = IntArray(2)

    private val viewTreeListener: ViewTreeObserver.OnPreDrawListener = PreDrawDispatcher(this, 3)

    private val tabs: MutableList<SecondTabBean> = ArrayList()

    /**
     * Keyed by the same target number that onMoreTask receives.
     */
    private val mates = SparseArray<RecommendData>()

    private val rootLifecycleObserver: MutableList<MoveView> = ArrayList()

    /**
     * Insertion-ordered and without duplicates, so adding a tab a second time changes neither its
     * position nor the size.
     */
    internal val tabLoadedOnce: MutableSet<Int> = LinkedHashSet()

    private val hotTexts = MutableLiveData<HotTextList>()

    var useType = -1

    private val recommendPools: RecyclerView.RecycledViewPool

    private val recommendItemPools: SparseArray<RecyclerView.RecycledViewPool>

    private val recommendProviders: SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>

    internal lateinit var currentLan: String

    private val INDEX_NOT_FOUND: Int

    private val _tab = MutableLiveData<Boolean>()

    val tab: LiveData<Boolean> = _tab

    private val _viewTree = MutableLiveData<String>()

    val viewTree: LiveData<String> = _viewTree

    private val _intent = MutableLiveData<Intent>()

    val intent: LiveData<Intent> = _intent

    private val _myDownloadJump = MutableLiveData<ThemeInfo>()

    val myDownloadJump: LiveData<ThemeInfo> = _myDownloadJump

    private val _toast = MutableLiveData<Any>()

    val toast: LiveData<Any> = _toast

    private val _control = MutableLiveData<IntArray>()

    val control: LiveData<IntArray> = _control

    private val _refresh = MutableLiveData<Int>()

    val refresh: LiveData<Int> = _refresh

    private val _more = MutableLiveData<IntArray>()

    val more: LiveData<IntArray> = _more

    private val _reCheck = MutableLiveData<Int>()

    val reCheck: LiveData<Int> = _reCheck

    private val _flowSlotListCheck = MutableLiveData<Int>()

    val flowSlotListCheck: LiveData<Int> = _flowSlotListCheck

    private val _scroll = MutableLiveData<Int>()

    val scroll: LiveData<Int> = _scroll

    private val _span = SingleLiveEvent<IntArray>()

    val span: LiveData<IntArray> = _span

    private val _dialog = MutableLiveData<Array<Any>>()

    val dialog: LiveData<Array<Any>> = _dialog

    private val _touchScreen = MutableLiveData<Boolean>()

    val touchScreen: LiveData<Boolean> = _touchScreen

    private val _childClickListener = MutableLiveData<ItemChild>()

    val childClickListener: LiveData<ItemChild> = _childClickListener

    private val _resourceSpace = MutableLiveData<Int>()

    val resourceSpace: LiveData<Int> = _resourceSpace

    private var _isVisible = ObservableField(false)

    private val _move = MutableLiveData<Array<Any>>()

    val move: LiveData<Array<Any>> = _move

    private val _flowExtraDataNum = MutableLiveData<Int>()

    val flowExtraDataNum: LiveData<Int> = _flowExtraDataNum

    private val _recommendFmScrollY = MutableLiveData<Scroll>()

    val recommendFmScrollY: LiveData<Scroll> = _recommendFmScrollY

    private val _recommendFmTopY = MutableLiveData<Scroll>()

    val recommendFmTopY: LiveData<Scroll> = _recommendFmTopY

    private val _blurEnable = MutableLiveData<Boolean>()

    val blurEnable: LiveData<Boolean> = _blurEnable

    private val _searchSlot = MutableLiveData<SlotList>()

    val searchSlot: LiveData<SlotList> = _searchSlot

    private val _searchSlotLeft = MutableLiveData<SlotList>()

    val searchSlotLeft: LiveData<SlotList> = _searchSlotLeft

    private val _availableCoins = MutableLiveData<Int>()

    val availableCoins: LiveData<Int> = _availableCoins

    private val _closeQuestion = MutableLiveData<Int>()

    val closeQuestion: LiveData<Int> = _closeQuestion

    private val _endQuestionScroll = MutableLiveData<Int>()

    val endQuestionScroll: LiveData<Int> = _endQuestionScroll

    /**
     * 广告弹窗刷新。
     */
    private val _isShowAdDialog = SingleLiveEvent<Boolean>()

    /**
     * 广告弹窗刷新。
     */
    val isShowAdDialog: LiveData<Boolean> = _isShowAdDialog

    private val _bannerSlot = MutableLiveData<ImmersiveBanner>()

    val bannerSlot: LiveData<ImmersiveBanner> = _bannerSlot

    private val _autoCloseBubbleViewEvent = MutableLiveData<String>()

    val autoCloseBubbleViewEvent: LiveData<String> = _autoCloseBubbleViewEvent

    private val _waterfallList = MutableLiveData<RecommendWaterfallList>()

    val waterfallList: LiveData<RecommendWaterfallList> = _waterfallList

    // 沉浸式banner
    private val _isImmersiveBanner = SingleLiveEvent<ImmersiveBannerEvent>()

    private val isImmersiveBanner: LiveData<ImmersiveBannerEvent> = _isImmersiveBanner

    private val _bottomFloat = MutableLiveData<SlotList>()

    val bottomFloat: LiveData<SlotList> = _bottomFloat

    private val _bottomHeightFromOnResume = MutableLiveData<Int>()

    val bottomHeightFromOnResume: LiveData<Int> = _bottomHeightFromOnResume

    /**
     * Delegates with null for both extra arguments. Because it is suspend, it can only be called
     * from a coroutine.
     */
    private suspend fun onClickCollectionResources(slot: Slot) {
        onClickCollectionResources(slot, null, null)
    }

    fun onMoreTask(target: Int, sceneId: Int = 0) {
        // Zero and negative targets are ignored without logging or reporting anything.
        if (target > 0) {
            IntLog.i(target, "onMoreTask:", " enter", "RecommendModel")
            // mates must hold an entry for every positive target passed in; a missing key makes
            // the !! throw a NullPointerException instead of being skipped.
            val data = mates[target]!!
            if (data.flowSlotList != null && data.flowIndex >= 0) {
                viewModelScope.launch {
                    // The list is read from mates again inside the coroutine, so the load uses
                    // whatever entry is stored for target when the coroutine runs, not the one
                    // checked above. A null list here becomes an empty list.
                    val flowSlotList = mates[target]?.flowSlotList
                    // A null currentPageId is sent as page 0.
                    onMoreTask(target, sceneId, flowSlotList?.list.orEmpty(), flowSlotList, currentPageId ?: 0)
                }
            } else {
                IntLog.i(target, "onMoreTask:", " no more data", "RecommendModel")
                // The literal 1 equals FLAG_NO_MORE_DATA. It is reported whenever there is no flow
                // list or flowIndex is negative.
                onMore(target, 1)
            }
        }
    }

    private fun getSearchSlot(refresh: Boolean) {
        // This runs on the IO dispatcher, so every LiveData update below uses postValue; calling
        // setValue off the main thread would throw.
        viewModelScope.launch(Dispatchers.IO) {
            // First slot list of the given type whose first slot is supported.
            fun findSupportedSlotList(slotLists: List<SlotList>?, model: RecommendModel, type: String): SlotList? {
                slotLists?.forEach { slotList ->
                    if (slotList.slotType == type && slotList.list?.firstOrNull()?.let { model.countSource.checkSlotForSupport(it) } == true) {
                        return slotList
                    }
                }
                return null
            }

            source.remoteSearchSlot(refresh).also {
                TextLog.v("getSearchSlot result: ", GsonUtils.toJson(it), "RecommendModel")
                // The coin count is posted before the success check. A null or failed result still
                // posts a value, which is null when the result itself is null.
                _availableCoins.postValue(it?.availableCoins)
                if (it?.isSuccess == true) {
                    // Type "20" feeds searchSlot and type "22" feeds searchSlotLeft. Each gets the
                    // first supported match, or null when none matches.
                    val slotList = findSupportedSlotList(it.list, this@RecommendModel, "20")
                    filterGoldCoinsLinkInAmGroup(_searchSlot, slotList)
                    val slotListLeft = findSupportedSlotList(it.list, this@RecommendModel, "22")
                    filterGoldCoinsLinkInAmGroup(_searchSlotLeft, slotListLeft)
                } else {
                    // A null result also reaches this branch and logs null as the success flag.
                    ValueLog.log("remoteSearchSlot fail ", "RecommendModel", it?.isSuccess)
                }
            }
        }
    }

    /**
     * 广告弹窗刷新。
     */
    fun isShowAdDialog(isShow: Boolean) {
        // This uses setValue, so it must be called on the main thread.
        _isShowAdDialog.value = isShow
    }
}
