/*
 * Runs the recommend pages: for each page (the target) it keeps a RecommendData in mates, loads
 * that page's slot lists, flow, ads and questionnaires, and publishes results to the page through
 * LiveData fields. A load started by onModelTask raises the page's version, and the code checks
 * that version again after each suspending step, so a newer load always replaces an older one.
 * List changes are not applied to the adapter directly. They travel as RecommendMsg values through
 * an actor channel created for each load, and onChannel reads them, rebuilds a copy of the current
 * list with its header, footer, ad and questionnaire items, and submits the whole list. Ad display
 * state lives in each RecommendData's dialog and move fields, and onADTask guards them with
 * dialogMark and moveMark. Click handlers turn slot codes into intents built by countSource and
 * publish them on _intent.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import unnamed.ExceptionLogger2
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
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
import com.hihonor.android.arch.box.delayOnce
import com.hihonor.android.arch.box.delayScopeOnce
import com.hihonor.android.arch.box.once
import com.hihonor.android.arch.box.scopeOnce
import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.extend.MoveView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.AdsRequestSource
import com.hihonor.android.thememanager.ads.data.AdRuleResponse
import com.hihonor.android.thememanager.ads.loader.GoogleNativeAdLoader
import com.hihonor.android.thememanager.ads.loader.PictureTextLoader
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.app.runOnMainThread
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotData
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotList.Companion.onSlotIntType
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.label.entity.ItemChild
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.page.mate.ADData
import com.hihonor.android.thememanager.logic.page.source.ADSource
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import com.hihonor.android.thememanager.logic.recommend.RecommendAdManager
import com.hihonor.android.thememanager.logic.recommend.RecommendQuestionManager
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendAdMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendAdRemoveMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendFlowTitleMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendInertMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendListMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendQuestionnaireMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendQuestionnaireRemoveMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList
import com.hihonor.android.thememanager.core.recommend.base.buildRecommendItemPools
import com.hihonor.android.thememanager.core.recommend.base.buildRecommendPools
import com.hihonor.android.thememanager.core.recommend.base.buildRecommendProviders
import com.hihonor.android.thememanager.logic.recommend.source.FlowSource
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCarouselProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlatBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ProviderRefresh
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.search.entity.HotTextList
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.welfareplugin.MateWelfarePluginProvider
import com.hihonor.hm.cem_sdk.QuestionnaireEntry
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.common.ThemeHelper
import java.util.UUID
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AodSettings
import unnamed.ClickEventReporter
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogFormatHelper
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.LogUtil2
import unnamed.LogUtils
import unnamed.MobileInfo
import unnamed.MultiTypeHandler
import unnamed.PreDrawDispatcher
import unnamed.PreferenceUtils
import unnamed.RecommendCallback
import unnamed.RecommendModelSupplier
import unnamed.ScreenUtils
import unnamed.SingleLiveEvent
import unnamed.StringHelper
import unnamed.TextLog
import unnamed.ThemeEventReporter
import unnamed.ThemeListFilter
import unnamed.ValueLog
import unnamed.WallpaperListCache

/**
 * Declared open so subclasses can override getParentItemInfoForClick, getisFromLockScreen and
 * onListener. The Application is held by AndroidViewModel and read through getApplication() by the
 * loaders, the local theme query and the widget access check.
 */
open class RecommendModel(application: Application) : AndroidViewModel(application) {

    companion object {

        /**
         * Callbacks of the channel submits in onChannel (RecommendModelSupplier kinds 0 to 2,
         * RecommendCallback): once the list is submitted, the page scrolls once to the target.
         */
        @JvmStatic
        fun reloadChannelSlot(model: RecommendModel, target: Int) = model.scrollOnChannel45(model, target)

        /**
         * Like reloadChannelSlot, each of these three posts target once to the model's _scroll in
         * its viewModelScope. They differ only in which private scrollOnChannel copy they call,
         * and those copies all have the same body.
         */
        @JvmStatic
        fun invokeChannelTask51(model: RecommendModel, target: Int) = model.scrollOnChannel52(model, target)

        @JvmStatic
        fun updateChannelSlot(model: RecommendModel, target: Int) = model.scrollOnChannel43(model, target)

        @JvmStatic
        fun scrollChannel(model: RecommendModel, target: Int) = model.scrollOnChannel32(model, target)

        /**
         * Event codes carried as the second element of the array posted by onMore; onMore(8,
         * FLAG_NO_MORE_DATA) publishes [8, 1]. onRefreshTask sends FLAG_CLOSE_LOAD_MORE before it
         * reloads. The flow tasks send FLAG_LOAD_DATA_END, then the first key of the flow result,
         * and bottomFlowTask adds FLAG_EMPTY_DATA when no slots came back.
         */
        const val FLAG_CLOSE_LOAD_MORE = 3
        const val FLAG_EMPTY_DATA = 4
        const val FLAG_HAS_MORE_DATA = 2
        const val FLAG_LOAD_DATA_END = 0
        const val FLAG_NO_MORE_DATA = 1

        /**
         * TAG and logTag hold the same text. onADTask logs under logTag, and most other methods
         * log under TAG or the literal.
         */
        private const val TAG = "RecommendModel"

        private const val logTag = "RecommendModel"

        /**
         * Type-9 slots leave the channel list when an inserted slot has type 0.
         */
        @JvmStatic
        fun isSlotVisibleOnChannel(slotList: SlotList): Boolean = slotList.slotType == onSlotIntType(9)

        /**
         * Flow-title slots (type 2) leave the channel list before a new title is added.
         */
        @JvmStatic
        fun isSlotOnChannelFilter(slotList: SlotList): Boolean = slotList.slotType == onSlotIntType(2)

        /**
         * The pager's pre-draw listener (viewTreeListener, PreDrawDispatcher kind 3), as
         * BaseRecommendModel's: tells the page once that the view tree is laid out; the draw
         * goes on.
         */
        @JvmStatic
        fun isViewTreeReady(model: RecommendModel): Boolean {
            model._viewTree.once("")
            return true
        }

    }

    private var ELF_SLOT_TYPE = 0

    /**
     * Page id passed as pageId when the target-only onMoreTask forwards to the bottom-flow
     * overload; a null value is sent as 0.
     */
    var currentPageId: Int ?= null

    /**
     * Number of header rows in front of the adapter data. onListener subtracts it from every
     * reported position, so with one header, adapter position 4 is handled as item 3.
     */
    var headerCount = 0

    var hitopId: String? = null

    /**
     * Holds the running hot-text request, so that getSearchHotTextData can cancel it before it
     * starts the next one.
     */
    private var hotTextRequestJob: Job? = null

    var init = false

    /**
     * Written only through setisShowAdDialog. startDeepLink reads it to choose between the
     * locked-screen deeplink and the normal one.
     */
    private var isFromLockScreen = false

    var isHideNavBar = false

    /**
     * Shared with source, which receives it in its constructor. The click handlers also use it to
     * check slot support and to build every intent posted to _intent.
     */
    val countSource = DefaultCountSource()

    /**
     * Ad store used by onADTask and onFindAD. Its room* calls keep, for each target and ad type, a
     * pointer AD and the current, future and group ads, and they return stored pictures by
     * preview.
     */
    val adSource = ADSource()

    val source = RecommendSource(countSource)

    /**
     * Fetches the advertisement rule that remoteAdConfig checks before it loads a home ad.
     */
    private val adSdkSource = AdsRequestSource()

    /**
     * Loads the home ad content in loadHomeAd, using the ad id and the mapped display type.
     */
    private val pictureAdLoader = PictureTextLoader()

    /**
     * Performs the flow request in onFlowTaskBody, with the mate, device type, version, scene and
     * ranking flag.
     */
    internal val flowSource = FlowSource()

    private val googleNativeAdLoader = GoogleNativeAdLoader()

    var isPriorityDisplay = true

    var currentTab = SecondTabBean()

    /**
     * The first value is read when the model is built. onModelTask, onCheckChanges and
     * refreshDeviceType replace it with PadPort or PhonePort in floating or multi-window mode.
     * Providers, slot filtering and the phone-only placeholder logic all read it.
     */
    var deviceType: DeviceType = DeviceBox.getDeviceType()

    var screenH = Box.getScreenHeight()

    /**
     * Bound references that are handed to every provider built below. Item events from the list
     * come back to onListener, and banner events come back to onBannerListener.
     */
    val listener: (Int, Int, Int) -> Unit = ::onListener

    val bannerListener: (ImmersiveBanner) -> Unit = ::onBannerListener

    val linkHeight = IntArray(2)

    val viewTreeListener: ViewTreeObserver.OnPreDrawListener = PreDrawDispatcher(this, 3)

    val tabs: MutableList<SecondTabBean> = ArrayList()

    /**
     * State for each page, keyed by target or page id: version, the mark, finish and refreshing
     * flags, the channel list (mate), the flow list, the actor channel, pending loads and the
     * current ad data. onModelTaskBody and bottomFlowTask create entries when missing; the other
     * methods that read it expect the entry to exist already.
     */
    val mates = SparseArray<RecommendData>()

    /**
     * MoveViews registered by the page; onResetTask forgets them all.
     */
    val rootLifecycleObserver: MutableList<MoveView> = ArrayList()

    internal val tabLoadedOnce: MutableSet<Int> = LinkedHashSet()

    val hotTexts = MutableLiveData<HotTextList>()

    var useType = -1

    // Pools and providers from BaseRecommendModel's builders: the page's list and RecommendTypeAdapter
    // take one provider per slot type.
    var recommendPools: RecyclerView.RecycledViewPool = buildRecommendPools()

    var recommendItemPools: SparseArray<RecyclerView.RecycledViewPool> = buildRecommendItemPools()

    /**
     * Keyed by slot type. onCheckChanges, refreshDeviceType, onDestroy and onCleared walk every
     * entry. These providers are built with deviceType as it stood before the init block below
     * ran.
     */
    var recommendProviders: SparseArray<BaseItemProvider<SlotList, BaseViewHolder>> =
        buildRecommendProviders(recommendItemPools, listener, bannerListener, deviceType)

    /** The language the tabs were last loaded in; none before the first load. */
    internal var currentLan: String = ""

    /**
     * Same value indexOfFirst returns when nothing matches. questionnaireAddInChannel compares its
     * flow indexes and the chosen position with it.
     */
    val INDEX_NOT_FOUND = -1

    val _tab = MutableLiveData<Boolean>()

    val tab: LiveData<Boolean> = _tab

    /**
     * Fired with an empty payload by isViewTreeReady; it only signals, and the text carries
     * nothing.
     */
    private val _viewTree = MutableLiveData<String>()

    val viewTree: LiveData<String> = _viewTree

    /**
     * Every navigation ends here. Click handlers and onClickDivideRank publish built intents
     * through Box.once, and a builder that returns null posts nothing.
     */
    var _intent = MutableLiveData<Intent?>()

    var intent: LiveData<Intent?> = _intent

    val _myDownloadJump = MutableLiveData<ThemeInfo>()

    val myDownloadJump: LiveData<ThemeInfo> = _myDownloadJump

    /**
     * Receives a string resource id from onToast when a click reaches a feature that is switched
     * off or not supported.
     */
    val _toast = MutableLiveData<Any>()

    val toast: LiveData<Any> = _toast

    /**
     * Pairs [target, state] posted by onControl: 0 means the list is empty, 1 means it has
     * content, and 2 means a reload.
     */
    private val _control = MutableLiveData<IntArray>()

    val control: LiveData<IntArray> = _control

    /**
     * Receives the target from onRefresh when a load started by a refresh has finished.
     */
    private val _refresh = MutableLiveData<Int>()

    val refresh: LiveData<Int> = _refresh

    /**
     * Pairs [target, event] from onMore. The event is one of the FLAG_ codes or the key of a flow
     * result.
     */
    private var _more = MutableLiveData<IntArray>()

    val more: LiveData<IntArray> = _more

    internal val _reCheck = MutableLiveData<Int>()

    val reCheck: LiveData<Int> = _reCheck

    private val _flowSlotListCheck = MutableLiveData<Int>()

    val flowSlotListCheck: LiveData<Int> = _flowSlotListCheck

    private val _scroll = MutableLiveData<Int>()

    val scroll: LiveData<Int> = _scroll

    /**
     * Pairs [target, column count] from onSpan; the flow tasks send the flow slot list's
     * localColumn. Unlike most of its neighbours it is a SingleLiveEvent.
     */
    private val _span = SingleLiveEvent<IntArray>()

    val span: LiveData<IntArray> = _span

    internal val _dialog = MutableLiveData<Array<Any>>()

    val dialog: LiveData<Array<Any>> = _dialog

    private val _touchScreen = MutableLiveData<Boolean>()

    val touchScreen: LiveData<Boolean> = _touchScreen

    /**
     * Fed by doItemChildClick through once.
     */
    private val _childClickListener = MutableLiveData<ItemChild>()

    val childClickListener: LiveData<ItemChild> = _childClickListener

    /**
     * Written with postValue, so onResourceSpace can be called from any thread.
     */
    private val _resourceSpace = MutableLiveData<Int>()

    val resourceSpace: LiveData<Int> = _resourceSpace

    /**
     * Read through isVisible, which treats a null value as false.
     */
    var _isVisible = ObservableField(false)

    internal val _move = MutableLiveData<Array<Any>>()

    val move: LiveData<Array<Any>> = _move

    internal val _flowExtraDataNum = MutableLiveData<Int>()

    val flowExtraDataNum: LiveData<Int> = _flowExtraDataNum

    private val _recommendFmScrollY = MutableLiveData<Scroll>()

    val recommendFmScrollY: LiveData<Scroll> = _recommendFmScrollY

    private var _recommendFmTopY = MutableLiveData<Scroll>()

    val recommendFmTopY: LiveData<Scroll> = _recommendFmTopY

    private val _blurEnable = MutableLiveData<Boolean>()

    val blurEnable: LiveData<Boolean> = _blurEnable

    /**
     * Search slot lists of type "20" (searchSlot) and "22" (searchSlotLeft) from getSearchSlot.
     * Either holds null when no supported list came back or when filterGoldCoinsLinkInAmGroup
     * filtered it out.
     */
    private val _searchSlot = MutableLiveData<SlotList?>()

    val searchSlot: LiveData<SlotList?> = _searchSlot

    private val _searchSlotLeft = MutableLiveData<SlotList?>()

    val searchSlotLeft: LiveData<SlotList?> = _searchSlotLeft

    /**
     * Posted on every search-slot response, whether it succeeded or not; a null response posts
     * null.
     */
    private val _availableCoins = MutableLiveData<Int>()

    val availableCoins: LiveData<Int> = _availableCoins

    /**
     * Receives the target from onCloseQuestion, which removeQuestionnaire also calls.
     */
    private var _closeQuestion = MutableLiveData<Int>()

    val closeQuestion: LiveData<Int> = _closeQuestion

    /**
     * Receives the target when a questionnaire card is inserted while the flow title is visible.
     */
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

    /**
     * Set by onBannerListener, which providers reach through bannerListener.
     */
    private val _bannerSlot = MutableLiveData<ImmersiveBanner>()

    val bannerSlot: LiveData<ImmersiveBanner> = _bannerSlot

    private val _autoCloseBubbleViewEvent = MutableLiveData<String>()

    val autoCloseBubbleViewEvent: LiveData<String> = _autoCloseBubbleViewEvent

    /**
     * Receives RecommendWaterfallList(target, waterSlotList) on every page load in
     * onModelTaskBody, including loads where the list is null.
     */
    private val _waterfallList = MutableLiveData<RecommendWaterfallList>()

    val waterfallList: LiveData<RecommendWaterfallList> = _waterfallList

    // 沉浸式banner
    private val _isImmersiveBanner = SingleLiveEvent<ImmersiveBannerEvent>()

    val isImmersiveBanner: LiveData<ImmersiveBannerEvent> = _isImmersiveBanner

    /**
     * Protected so subclasses can publish to it; getBottomFloatInfo reads its current value
     * directly.
     */
    protected val _bottomFloat = MutableLiveData<SlotList>()

    val bottomFloat: LiveData<SlotList> = _bottomFloat

    private val _bottomHeightFromOnResume = MutableLiveData<Int>()

    val bottomHeightFromOnResume: LiveData<Int> = _bottomHeightFromOnResume

    /**
     * Shorthand for codes that need neither recall items nor a SlotList. For a resType outside the
     * explicit cases it posts nothing, because the fallback branch needs a slotList.
     */
    private suspend fun onClickCollectionResources(slot: Slot) {
        onClickCollectionResources(slot, null, null)
    }

    /**
     * Load-more entry that knows only the target. mates must already hold target, since the !!
     * throws otherwise. When a flow slot list exists and flowIndex is at least 0, it forwards to
     * the full overload with currentPageId as the page; otherwise it reports FLAG_NO_MORE_DATA. A
     * target of 0 or less does nothing.
     */
    fun onMoreTask(target: Int, sceneId: Int = 0) {
        if (target > 0) {
            ErrorLogger4.logWithValue(target, "onMoreTask:", " enter", "RecommendModel")
            val data = mates[target]!!
            if (data.flowSlotList != null && data.flowIndex >= 0) {
                viewModelScope.launch {
                    // flowSlotList is read again inside the coroutine, so it sees a reload that
                    // happened between the launch and the run. A null there becomes an empty slot
                    // list and a null SlotList, which the overload reports as no more data.
                    val flowSlotList = mates[target]?.flowSlotList
                    onMoreTask(target, sceneId, flowSlotList?.list.orEmpty(), flowSlotList, currentPageId ?: 0)
                }
            } else {
                ErrorLogger4.logWithValue(target, "onMoreTask:", " no more data", "RecommendModel")
                onMore(target, 1)
            }
        }
    }

    /**
     * Fetches the search slot data on IO, passing refresh to remoteSearchSlot; onModelTaskBody
     * passes its loadAll flag here. Results go out with postValue because this runs off the main
     * thread.
     */
    private fun getSearchSlot(refresh: Boolean) {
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
                _availableCoins.postValue(it?.availableCoins)
                if (it?.isSuccess == true) {
                    // Type "20" feeds searchSlot and type "22" feeds searchSlotLeft. Both go
                    // through the gold-coin filter, which posts the chosen list or null.
                    val slotList = findSupportedSlotList(it.list, this@RecommendModel, "20")
                    filterGoldCoinsLinkInAmGroup(_searchSlot, slotList)
                    val slotListLeft = findSupportedSlotList(it.list, this@RecommendModel, "22")
                    filterGoldCoinsLinkInAmGroup(_searchSlotLeft, slotListLeft)
                } else {
                    ValueLog.log("remoteSearchSlot fail ", "RecommendModel", it?.isSuccess)
                }
            }
        }
    }

    /**
     * 广告弹窗刷新。
     */
    fun isShowAdDialog(isShow: Boolean) {
        // Sets the value directly, so this must be called on the main thread, unlike the setters
        // that use postValue.
        _isShowAdDialog.value = isShow
    }

    /**
     * 根据栏目的资源类型生成跳转 Intent
     */
    suspend fun onClickCollectionResources(
        slot: Slot,
        recallItems: List<String>?,
        slotList: SlotList?,
    ) {
        // Each resType code selects a countSource builder. Codes 1005 to 1007, 1017 and 1018 share
        // the algorithm builder and codes 1008 and 1009 share the hybrid builder, and both are
        // given the recall items. Any other code falls back to the SlotList's more-intent and
        // posts nothing when slotList is null.
        when (slot.resType) {
            "1000" -> {
                com.hihonor.android.arch.box.Box.once(_intent, countSource.countIntentForCollect(slot))
            }

            "1001" -> {
                com.hihonor.android.arch.box.Box.once(_intent, countSource.countIntentForCategory(slot))
            }

            "1002" -> {
                com.hihonor.android.arch.box.Box.once(_intent, countSource.countIntentForRank(slot))
            }

            "1005", "1006", "1007",
            "1017", "1018",
            -> {
                com.hihonor.android.arch.box.Box.once(_intent, countSource.countIntentForAlgorithmRecommendation(slot, recallItems))
            }

            "1008", "1009",
            -> {
                com.hihonor.android.arch.box.Box.once(_intent, countSource.countIntentHybirdRecommendation(slot, recallItems))
            }

            "1010" -> {
                com.hihonor.android.arch.box.Box.once(_intent, countSource.countIntentForMyDownload(slot))
            }

            "1013" -> {
                com.hihonor.android.arch.box.Box.once(_intent, countSource.countIntentForGalleryWallpaper(slot))
            }

            else -> {
                slotList?.let {
                    com.hihonor.android.arch.box.Box.once(_intent, countSource.countIntentForMore(it))
                }
            }
        }
    }

    /**
     * Bottom-flow load-more for an explicit page. The mate is looked up by pageId rather than
     * target and must exist, while target only has to be positive. With a SlotList and a flowIndex
     * of at least 0, the request runs in onMoreTaskBottomFlow on viewModelScope; otherwise
     * FLAG_NO_MORE_DATA is sent for pageId.
     */
    fun onMoreTask(
        target: Int,
        sceneId: Int,
        flowList: List<Slot>,
        slotList: SlotList?,
        pageId: Int,
        isNeedFeedBack: Boolean? = false,
    ) {
        if (target > 0) {
            LogUtils.i(target, "onMoreTask:", " enter", TAG)
            val mate = mates[pageId]!!
            if (slotList != null && mate.flowIndex >= 0) {
                viewModelScope.launch {
                    onMoreTaskBottomFlow(
                        target, sceneId, flowList, slotList, pageId,
                        isNeedFeedBack,
                    )
                }
            } else {
                LogUtils.i(target, "onMoreTask:", " no more data", TAG)
                onMore(pageId, 1)
            }
        }
    }

    /**
     * Puts at most one type -3 ad slot into a channel list. The slot is built from the first ad
     * RecommendAdManager holds for appPage and placed at the configured adStartIndex, where a
     * missing or negative index counts as 0. An empty list, or a page with no ads, leaves the list
     * untouched, old ad slots included; otherwise the old ad slots are removed first.
     */
    private fun adAddInChannel(appPage: Int, slotList: MutableList<SlotList>) {
        // Ad slots already in the list are replaced by a fresh one
        val hasAdList = slotList.filter { it.slotType == SlotList.onSlotIntType(-3) }
        if (slotList.isNotEmpty()) {
            val adList = RecommendAdManager.getAdList(appPage)
            if (adList.isNullOrEmpty()) return
            slotList.removeAll(hasAdList)
            LogUtil2.info("RecommendModel", "adAddInChannel add ad")
            val ad = adList[0]
            val adConfigList = RecommendAdManager.getAdConfig(appPage)
            // Lists with more than one item shift the index by one to step over the type -1 header
            // at index 0. With 6 items and adStartIndex 2 the ad goes to index 3. With
            // adStartIndex 4 or more (at least size - 2), it goes to index 5, just before the last
            // item, so a trailing footer stays last.
            var needAddPosition = (adConfigList?.adStartIndex ?: 0).coerceAtLeast(0)
            val adSlot = SlotList().apply {
                slotType = SlotList.onSlotIntType(-3)
                slotId = ad.adId
                this.appPage = appPage
            }

            // A list with one item is ordered by that item's type. A type 5 or -2 item stays after
            // the ad and a type -1 header stays before it. For any other type, a start index of 1
            // or more appends the ad, and 0 puts it in front.
            var first = slotList.first()
            if (slotList.size == 1) {
                when (first.slotType) {
                    SlotList.onSlotIntType(5),
                    SlotList.onSlotIntType(-2) -> slotList.add(0, adSlot)

                    SlotList.onSlotIntType(-1) -> slotList.add(adSlot)

                    else -> {
                        if (needAddPosition >= 1) {
                            slotList.add(adSlot)
                        } else {
                            slotList.add(needAddPosition, adSlot)
                        }
                    }
                }
            } else {
                val size = slotList.size
                if (needAddPosition >= size - 2) {
                    slotList.add(size - 1, adSlot)
                } else {
                    slotList.add(needAddPosition + 1, adSlot)
                }
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order. deviceType first came from
     * DeviceBox.getDeviceType(), and the providers above were built with that value before this
     * block replaces it with DeviceBox.deviceType.
     */
    init {
        // countSource, source (sharing that countSource), pictureAdLoader and mates are set by
        // their initializers. The device type is read once, when the model is built.
        deviceType = DeviceBox.deviceType
    }

    /**
     * Runs on IO and adds preset themes only after the app's first scan has finished. The store
     * flag reads true, which is also its default, until onScanThemeFinish writes false.
     */
    private suspend fun addLocalPresetTheme(
        target: Int,
        channelList: MutableList<SlotList>? = null
    ) {
        withContext(Dispatchers.IO) {
            if (!StoreBox.unionBoolean("store_app_init_scan", true)) {
                handleLoadPresetTheme(target, channelList)
            }
        }
    }

    /**
     * Builds local slot lists for entries holding exactly one slot with resType "1010". Each copy
     * gets one slot per system theme, made from the template slot and carrying the theme, its
     * titles and its cover. Type 21 lists, and entries when there is no system theme, are skipped.
     * An exception on one entry is logged and the loop moves on. The outer while (true) runs its
     * body once, because the body ends in return.
     */
    private fun addMyDownloadSort(
        dataList: List<SlotList>,
        target: MutableList<SlotList>,
        mode: Int
    ) {
        val itr = dataList.iterator()
        while (true) {
            while (itr.hasNext()) {
                try {
                    val slotList = itr.next()
                    val slotType = slotList.slotType?.toIntOrNull()
                    if (slotType != null && slotType == 21) {
                        continue
                    } else {
                        val slots = slotList.list
                        if (slots != null && slots.size == 1) {
                            val first = slots[0]
                            if (first.resType == "1010") {
                                val sysThemeList =
                                    (ThemeListFilter<ThemeInfo>().filterThemeList(1, null) ?: emptyList())
                                if (sysThemeList.isEmpty()) {
                                    LogUtil2.info("RecommendModel", "sysTheme: themeInfoList is empty")
                                    continue
                                }
                                val temp = slotList.copy()
                                // Only pad landscape corrects the slot type, while the row and
                                // column correction applies on every device type.
                                if (deviceType == DeviceType.PadLand) {
                                    temp.slotType = countSource!!.onCorrectionSlotType(
                                        deviceType, temp.slotType, "1"
                                    )
                                }
                                countSource!!.onCorrectionRowColumn(deviceType, temp)
                                val tempList = temp.list
                                if (tempList != null) {
                                    tempList.clear()
                                    for (themeInfo in sysThemeList) {
                                        // A theme without a cover path gets empty text, so both
                                        // preview fields receive a non-null value.
                                        var pic = themeInfo!!.getCoverPath(1)
                                        if (pic == null) {
                                            pic = ""
                                        }
                                        val localSlot = first.copy()
                                        localSlot.fragmentTabId = mode
                                        localSlot.localData = themeInfo
                                        localSlot.title = themeInfo.title
                                        localSlot.localText = themeInfo.cnTitle
                                        localSlot.preview = pic
                                        localSlot.previewInFoldOrLand = pic
                                        tempList.add(localSlot)
                                    }
                                    // localMore tells whether there are more themes than the grid
                                    // shows. With 7 themes, 3 columns and 2 rows, 7 > 6 gives
                                    // true; with exactly 6 themes it is false.
                                    temp.localMore =
                                        tempList.size > temp.localColumn * temp.localRow
                                    LogUtil2.debug(
                                        "RecommendModel",
                                        "sysTheme: localMore = " + temp.localMore + " size = " + tempList.size + " localColumn = " + temp.localColumn + " localRow = " + temp.localRow
                                    )
                                }
                                target.add(temp)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(
                        "addMyDownloadSort error: ", e.message, "RecommendModel"
                    )
                }
            }
            return
        }
    }

    /**
     * Copies preview, title and local data from realSlot onto localSlot and sets targetType to
     * "2". realSlot must not be null, because of the !!.
     */
    internal fun convertToLocalWallSlot(localSlot: Slot, realSlot: Slot?) {
        localSlot.preview = realSlot!!.preview
        localSlot.title = realSlot.title
        val info = realSlot.localData
        localSlot.targetId = localSlot.targetId
        localSlot.resType = localSlot.resType
        localSlot.targetType = "2"
        localSlot.localData = info
    }

    /**
     * Builds a questionnaire entry from the device, user and app identifiers and the scene and
     * position. cardNo and id are sent as text, and toString() on a null gives "null". Without a
     * Context it returns null. The lifecycle callback receives key, the model and mode, which is
     * the target.
     */
    private fun createQuestionnaireEntry(
        cardNo: String?,
        id: String?, context: Context?, key: String, mode: Int
    ): QuestionnaireEntry? {
        LogUtil2.info("RecommendModel", "createQuestionnaireEntry start")
        if (context == null) {
            LogUtil2.error(
                "RecommendModel", "Context is null, cannot create QuestionnaireEntry"
            )
            return null
        }
        return QuestionnaireEntry.Builder.setParams(
            MobileInfo.getUdId(),
            AccountManager.getUserId() ?: "",
            MobileInfo.getDeviceName(),
            "cemTheme",
            MobileInfo.getVersionName(),
            cardNo.toString(),
            id.toString(),
            ""
        )
            .setLifecycleCallback(QuestionnaireEntryCallback(key, this, mode)) //设置生命周期回调
            .setEnvType(QuestionnaireEntry.Builder.EnvType.BUILD_TYPE) //环境类型
            .build(context)
    }

    /**
     * Returns null at once when GrsHelper.isChina is true. Otherwise it walks the slot lists,
     * their slots and each slot's ad entities in order and returns the first adId with at least
     * one character, or null when none has one.
     */
    private fun getFirstAdIdFromSlotData(slotData: SlotData): String? {
        if (!GrsHelper.isChina) {
            val list = slotData.list
            if (list != null) {
                for (slotList in list) {
                    val publicSlotList = slotList.list
                    if (publicSlotList != null) {
                        for (slot in publicSlotList) {
                            val adList = slot.advertisementEntityList
                            if (adList != null) {
                                for (ad in adList) {
                                    val adId = ad?.adId
                                    if (adId != null && adId.length != 0) {
                                        return adId
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    // Returns 1 when the configured hot ranking value contains the target, else 0
    private fun getShowRanking(mode: Int): Int {
        var showRanking = 0
        try {
            showRanking = 0
            // The check is a substring test on the stored text: the value "12,30" gives 1 for mode
            // 12, and also for mode 2 or mode 3. A missing key yields the default text passed
            // here, and any exception leaves the result at 0.
            val empty = PreferenceUtils.readString("hot_ranking_show_config_value", "themename")
            if (!empty.isNullOrEmpty() && empty.contains(mode.toString())) {
                showRanking = 1
            }
            LogUtil2.info("RecommendModel", "getShowRanking : $showRanking , target：$mode")
        } catch (e: Exception) {
            ErrorLogger.logError("getShowRanking failed: ", e.message, "RecommendModel")
        }
        return showRanking
    }

    /**
     * Fills the page's local-theme slot sort with local themes. With a non-empty channelList (a
     * refresh in onChannel), the slot list is inserted directly at the index onSort returns, and a
     * negative index means there is no place for it. Otherwise it is sent to the page's actor as a
     * RecommendInertMsg for onChannel to merge. Nothing happens without a mate or
     * localThemeLoadSlot, or when loading finds no themes.
     */
    private suspend fun handleLoadPresetTheme(
        target: Int, channelList: MutableList<SlotList>? = null
    ) {
        val mate = mates[target] ?: return
        val sort = mate.localThemeLoadSlot ?: return
        // Works on a copy of the sort target inside a new SlotSort and clears that copy's list
        // before loadLocalPresetTheme fills it.
        val realSort = SlotSort(sort.target!!.copy(), sort.order, false)
        realSort.target!!.list?.clear()
        val change = loadLocalPresetTheme(getApplication(), realSort)
        if (change) {
            if (channelList != null && channelList.isNotEmpty()) {
                val insertData = source.onSort(channelList, realSort)
                LogHelper.logValue(
                    insertData, "handleLocalPresetTheme insertData:", "RecommendModel"
                )
                if (insertData >= 0) {
                    channelList.add(insertData, realSort.target!!)
                }
            } else {
                LogUtil2.info("RecommendModel", "handleLocalPresetTheme sendInsertMsg")
                mate.sendChannel?.send(RecommendInertMsg(realSort))
            }
        }
    }

    /**
     * Turns the first advertisement entity of the rule into home ad data for mode. It needs an
     * adId and an adDisplayType of 1 or 2, which is passed on to the loader as 1 or 0. Any other
     * value, or an empty load, returns false and stores nothing. On success the config and the ads
     * are stored in RecommendAdManager, where adAddInChannel reads them for the page.
     */
    private suspend fun loadHomeAd(mode: Int, remoteAdConfig: AdRuleResponse): Boolean {
        val advertisementEntityList = remoteAdConfig.advertisementEntityList
        if (advertisementEntityList.isNullOrEmpty()) {
            return false
        }
        val adEntity = advertisementEntityList.getOrNull(0) ?: return false
        if (adEntity.adId.isNullOrEmpty() || adEntity.adDisplayType == null) {
            LogUtil2.error("RecommendModel", "remoteAdConfig adId or adDisplayType is null")
            return false
        }
        val displayType = when (adEntity.adDisplayType) {
            1 -> 1
            2 -> 0
            else -> {
                LogUtil2.error("RecommendModel", "unknown displayType")
                return false
            }
        }
        val adDataList = pictureAdLoader.loadAd(adEntity.adId, displayType)
        if (adDataList.isNullOrEmpty()) {
            return false
        }
        RecommendAdManager.addAdConfig(mode, adEntity)
        RecommendAdManager.addAdList(mode, adDataList)
        return true
    }

    /**
     * Runs the resume-time ad check for one ad type on IO. onResumeTask calls it once for type 102
     * and once for type 101.
     */
    private suspend fun onADResumeTask(target: Int, type: String) {
        withContext(Dispatchers.IO) {
            onADResumeTaskBody(this, target, type)
        }
    }

    /**
     * Launches the restore in viewModelScope and returns without waiting for it.
     */
    internal suspend fun onADRestoreTask(target: Int) {
        viewModelScope.launch {
            adSource.roomRestoreAD(target)
        }
    }

    /**
     * Resets the questionnaires of a page. Local entries for the target are dropped and the actor
     * is told to remove every card (-1). Then each configured scene gets an entry, and that entry
     * fetches its questionnaire. The remove message is sent from a separate coroutine and does not
     * hold back the fetches.
     */
    private suspend fun loadQuestionnaireData(target: Int, context: Context) {
        LogUtil.info(TAG, "loadQuestionnaireData start")
        RecommendQuestionManager.removeAllEntriesByTarget(target)
        // Tell the target's channel that its questionnaires were removed
        viewModelScope.launch {
            mates[target]?.sendChannel?.send(RecommendQuestionnaireRemoveMsg(-1))
        }
        val configs = RecommendQuestionManager.queryQuestionConfig(target)
        configs.forEach {
            createQuestionnaireEntry(
                cardNo = it.scene,
                id = it.position,
                context = context,
                key = it.index,
                mode = target
            )?.let {
                // Here it still refers to the config from the outer forEach. cemEntry is the built
                // entry, and the config's index becomes the questionnaire position passed to the
                // callback.
                cemEntry -> queryQuestionnaire(cemEntry, target, it.index)
            }
        }
    }

    // Fills the slot with local themes once the initial app scan has finished
    private suspend fun loadLocalPresetTheme(app: Application, slotSort: SlotSort): Boolean {
        // Only type 0 slot lists take local themes. The result is true only when the list ends up
        // with at least one slot; a null list gives false.
        if (SlotList.onSlotType(slotSort.target.slotType) != 0) {
            return false
        }
        if (StoreBox.unionBoolean("store_app_init_scan", true)) {
            LogUtil.info(TAG, "loadLocalPresetTheme: not scan finish")
            return false
        }
        LogUtil.info(TAG, "loadLocalPresetTheme: scan finish")
        val themes = source.roomLocalTheme(app)
        source.onLocalThemeToSlot(slotSort, themes)
        return slotSort.target.list?.isEmpty() == false
    }

    /**
     * 处理广告任务：根据recommend target和slot接收到的adList更新状态并确定广告展示等内容
     */
    suspend fun onADTask(
        target: Int,
        version: Int,
        collect: List<SlotList>,
        type: String,
    ) {
        // Rejects negative targets only; a target of 0 passes this check.
        if (target < 0) {
            LogUtil2.error(logTag, "Invalid target or mates is null")
            return
        }

        val data = mates[target] ?: run {
            ExceptionLogger2.log(target, "RecommendData is null for target: ", logTag)
            return
        }

        // isDialog selects which fields this run uses: dialog, dialogMark and dialogDelay for type
        // 102, and move, moveMark and moveDelay for every other type.
        val isDialog = try {
            type == SlotList.onSlotIntType(102)
        } catch (e: Exception) {
            LogUtil2.error(logTag, "SlotList type check failed", e)
            return
        }

        ErrorLogger4.logWithValue(
            "onADTask target:$target isDialog:$isDialog version:",
            logTag,
            version
        )

        val dialogMark = try {
            data.dialogMark
        } catch (e: Exception) {
            LogUtil2.error(logTag, "Get dialogMark failed", e)
            false
        }

        val moveMark = try {
            data.moveMark
        } catch (e: Exception) {
            LogUtil2.error(logTag, "Get moveMark failed", e)
            false
        }
        // 重置标志
        val resetMark = {
            if (data.checkVersion(version)) {
               if (isDialog) data.dialogMark = false else data.moveMark = false
           }
        }

        // A run starts only when no earlier run of the same kind holds the mark. It clears the
        // shown ad and any pending delay, filters and stores the incoming slots, then either shows
        // a current ad at once or schedules the nearest future one. resetMark clears the mark only
        // while version is still current, so a run that stops on a stale version leaves the mark
        // set.
        if ((isDialog && !dialogMark) || (!isDialog && !moveMark)) {
            run adTask@{
                if (isDialog) data.dialogMark = true else data.moveMark = true
                if (isDialog) data.dialogDelay?.cancel() else data.moveDelay?.cancel()
                if (isDialog) data.dialogDelay = null else data.moveDelay = null

                if (isDialog) data.dialog = null else data.move = null

                // Only slot lists of this ad type are kept, and countFilterAndSavePic then reduces
                // them to the final set for this target.
                val slot = collect.filter { it.slotType == type }

                val finalSlot = adSource.countFilterAndSavePic(target, type, slot)

                // A version check follows each suspending call. When a newer load has started in
                // the meantime, the run stops without touching the page.
                if (!data.checkVersion(version)) return@adTask

                if (finalSlot.isEmpty()) {
                    // 清除该类型的数据库记录
                    adSource.roomCleanByType(target, type)
                    resetMark()
                    return@adTask
                }
                // The pointer AD for this target and type anchors the current, future and group
                // queries that follow; it may be null.
                val ad = adSource.roomPointer(target, type)
                if (!data.checkVersion(version)) return@adTask

                adSource.countSlotToAD(target, type, ad, finalSlot)

                if (!data.checkVersion(version)) return@adTask

                // 查找当前应该展示的广告
                var showList = adSource.roomNowAD(target, type, ad)
                if (!data.checkVersion(version)) return@adTask

                // 如果当前有广告，直接通知视图展示
                if (showList != null && showList.isNotEmpty()) {
                    onFindAD(target, version, showList.toMutableList(), type, true)
                    resetMark()
                    return@adTask
                }

                // 查找未来时间段的广告
                showList = if (ad != null) {
                    adSource.roomFutureAD(ad)
                } else {
                    arrayListOf()
                }

                // Nearest future ad: the first future entry, else the first group entry dated
                // after now, else the pointer itself when its date is still ahead. For example, a
                // pointer dated now plus 60 s with no other entries is scheduled to show in 60 s.
                val now = System.currentTimeMillis()
                // 获取最近的广告
                val findAD = if (showList.isNotEmpty()) {
                    showList.first()
                } else {
                    ad?.let {
                        adSource.roomGroupAD(it).firstOrNull { groupAD -> groupAD.date > System.currentTimeMillis() }
                    }
                }

                // 如果有未来的广告，设置定时器尝试展示
                val finalFindAD = findAD ?: if ((ad?.date ?: 0L) > now) ad else null
                if (finalFindAD != null && data.checkVersion(version)) {

                    if (isDialog) data.dialogDelay?.cancel()
                    else data.moveDelay?.cancel()

                    // delay() returns at once for zero or negative times, so an ad whose start
                    // passed while the job was being set up shows immediately. The version is
                    // checked again after waking.
                    val delayJob = viewModelScope.launch(Dispatchers.IO) {
                        // 等到广告开始时间后再展示
                        delay(finalFindAD.date - System.currentTimeMillis())
                        if (data.checkVersion(version)) {
                            onFindAD(target, version, mutableListOf(finalFindAD), type, false)
                        }
                    }

                    // The job is kept so that onPauseTask and the next run of this kind can cancel
                    // it.
                    if (isDialog) data.dialogDelay = delayJob
                    else data.moveDelay = delayJob
                }

                resetMark()
            }
        }

        LogUtil2.info(logTag, "onADTask $target $isDialog End")
    }

    // 处理通知
    suspend fun onChannel(channelType: Int, version: Int, channel: Channel<RecommendMsg>) {
        // Reads the page's actor messages until the channel closes. The mate is read once, at the
        // start. Messages are handled only while version matches, and every load makes a new actor
        // with its own version. Each branch edits either the message's list or a copy of the
        // submitted list (mate.mate.copy()), then submits the whole list.
        val mate = mates.get(channelType)
        LogUtil2.info("RecommendModel","CASE_LOADING: onChannel enter, target=$channelType, version=$version")
        for (recommendMsg in channel) {
            LogUtil2.info("RecommendModel","CASE_LOADING: onChannel received msg=${recommendMsg.javaClass.simpleName}")
            if (mate.checkVersion(version)) {
                when (recommendMsg) {
                    is RecommendListMsg -> {
                        val listMsg = recommendMsg
                        // Type 6 slot lists never reach the page from a list message.
                        listMsg.list.removeAll { it.slotType == onSlotIntType(6) }
                        if (listMsg.isRefresh) {
                            // Preset themes are added only on refresh, after the type-6 filter
                            // and before the header. The header therefore stays first.
                            addLocalPresetTheme(channelType, listMsg.list)
                        }
                        // The header's display flag is false only for page -1.
                        listMsg.list.add(
                            0,
                            SlotList().apply {
                                slotType = onSlotIntType(-1)
                                display = channelType != -1
                            }
                        )
                        // last() always finds an element here, because the header was just added.
                        val lastRecommendData = listMsg.list.last()
                        // 最后一个元素不是类型5且waterSlotList为空时，在末尾追加类型-2的条目
                        val insertSlotAddCondition = lastRecommendData.slotType !=
                            onSlotIntType(5) && (mate.waterSlotList.isNullOrEmpty())
                        if (insertSlotAddCondition) {
                            listMsg.list.add(
                                SlotList().apply {
                                    slotType = onSlotIntType(-2)
                                }
                            )
                        }
                        // 广告
                        adAddInChannel(channelType, listMsg.list)
                        // The set only feeds the duplicate check in the log line; the list is
                        // submitted unchanged.
                        val src = listMsg.list.toSet()
                        LogUtil2.debug("RecommendModel", "onChannel data is repeat = " + (src.size < listMsg.list.size))
                        mate.mate.onChannelSubmit(
                            listMsg.list,
                            RecommendCallback(this, channelType, 3)
                        )
                        // The list holds at least the header here, so this always reports content,
                        // [target, 1].
                        onControl(channelType, listMsg.list.isEmpty())
                        LogFormatHelper.logTwoValues(
                            "CASE_LOADING: onChannel ListMsg submitted, target=",
                            channelType,
                            ", list.size=",
                            listMsg.list.size,
                            "RecommendModel"
                        )
                        LogFormatHelper.logTwoValues("onChannel ListMsg ", channelType, " ", listMsg.list.size, "RecommendModel")
                    }

                    is RecommendInertMsg -> {
                        // isEmpty and lastViewType describe the list as it was submitted, before
                        // header, footer, type 5 and ad entries are stripped so that onSort sees
                        // only content.
                        val dataset = mate.mate.copy()
                        val isEmpty = dataset.isEmpty()
                        val lastViewType = dataset.lastOrNull()

                        dataset.removeAll { it.slotType == onSlotIntType(-3) }
                        dataset.removeAll { isNegOneTwoOrFive(it) }
                        if (recommendMsg.sort.target.slotType == onSlotIntType(0)) {
                            dataset.removeAll { isSlotVisibleOnChannel(it) }
                        }

                        // 在数据集合中插入推荐数据
                        val index = source.onSort(dataset, recommendMsg.sort)
                        // A negative index means the sort has no place, so the message is dropped
                        // and the list stays as it was.
                        if (index < 0) {
                            continue
                        }
                        // The first insert into a page whose list was empty reports content,
                        // [target, 1], on the main scope.
                        if (isEmpty) {
                            onControl(channelType, false, true)
                        }
                        dataset.add(index, recommendMsg.sort.target)
                        // 头部插入类型-1的条目
                        dataset.add(0, SlotList().apply {
                            slotType = onSlotIntType(-1)
                            display = channelType != -1
                        })
                        // 原始数据最后一条为类型5时，将其加回末尾
                        if (lastViewType != null && lastViewType.slotType == onSlotIntType(5)) {
                            dataset.add(lastViewType)
                        } else if (mate.waterSlotList.isNullOrEmpty()) {
                            dataset.add(
                                SlotList().apply {
                                    slotType = onSlotIntType(-2)
                                }
                            )
                        }
                        // 广告
                        adAddInChannel(channelType, dataset)
                        mate.mate.onChannelSubmit(dataset, RecommendModelSupplier(this, channelType, 2))
                    }

                    is RecommendFlowTitleMsg -> {
                        // Replaces any earlier flow title. Type 2 lists and the header are
                        // removed, the header goes back at index 0 and the new title is appended
                        // last, after any footer or type 5 item left in place. This submit has no
                        // callback, so no scroll follows.
                        val dataset = mate.mate.copy()
                        dataset.removeAll { isSlotOnChannelFilter(it) }
                        dataset.removeAll { it.slotType == onSlotIntType(-1) }
                        // 头部插入类型-1的条目
                        dataset.add(0, SlotList().apply {
                            slotType = onSlotIntType(-1)
                            display = channelType != -1
                        })
                        // add FLOW_TITLE
                        dataset.add(recommendMsg.title)
                        // 广告
                        adAddInChannel(channelType, dataset)
                        mate.mate.onChannelSubmit(dataset)
                        LogHelper.logWithValue(channelType, "onChannel TitleMsg ", "RecommendModel")
                    }

                    is RecommendAdMsg -> {
                        // 仅加载全部后执行后续方案
                        if (mate.finish) {
                            // The ad stored by loadHomeAd is placed on the current list. Before
                            // the page load has finished, the message is dropped.
                            val listData = mate.mate.copy()
                            if (listData.size != 0) {
                                adAddInChannel(channelType, listData)
                                mate.mate.onChannelSubmit(listData, RecommendCallback(this, channelType, 0))
                            }
                        }
                    }

                    is RecommendAdRemoveMsg -> {
                        val listData = mate.mate.copy()
                        if (listData.size != 0) {
                            LogUtil2.info("RecommendModel", "RecommendAdRemoveMsg:$channelType")
                            val size = listData.size
                            // Removes by index only when the index is in range and that item is
                            // still an ad slot, so a stale index never removes another item.
                            if (recommendMsg.index in 0..<size) {
                                if (listData[recommendMsg.index].slotType == onSlotIntType(-3)
                                ) {
                                    listData.removeAt(recommendMsg.index)
                                    mate.mate.onChannelSubmit(listData, RecommendModelSupplier(this, channelType, 0))
                                }
                            }
                        }
                    }

                    is RecommendQuestionnaireMsg -> {
                        // 仅加载全部后执行后续方案
                        if (mate.finish) {
                            // Until the load has finished the message is dropped. After that,
                            // questionnaireAddInChannel may leave the list unchanged, and the list
                            // is still submitted with callback kind 1.
                            val listData = mate.mate.copy()
                            if (listData.size != 0) {
                                questionnaireAddInChannel(
                                    channelType,
                                    listData,
                                    recommendMsg.start,
                                    recommendMsg.end,
                                    recommendMsg.flowTitleIsVisible
                                )
                                mate.mate.onChannelSubmit(listData, RecommendCallback(this, channelType, 1))
                            }
                        }
                    }

                    is RecommendQuestionnaireRemoveMsg -> {
                        val listData = mate.mate.copy()
                        if (listData.size != 0) {
                            // A newPosition of -1 removes every type -4 item. Any other value
                            // removes only the first type -4 item whose slotId
                            // equals that number as text. For example, newPosition 3 matches
                            // slotId "3".
                            if (recommendMsg.newPosition == -1) {
                                listData.removeAll { it.slotType == onSlotIntType(-4) }
                                mate.mate.onChannelSubmit(listData, RecommendCallback(this, channelType, 2))
                            } else {
                                val indexToRemove = listData.indexOfFirst {
                                    it.slotId == recommendMsg.newPosition.toString() &&
                                        it.slotType == onSlotIntType(-4)
                                }
                                if (indexToRemove != -1) {
                                    LogUtil2.info("RecommendModel", "indexToRemove = $indexToRemove")
                                    listData.removeAt(indexToRemove)
                                    mate.mate.onChannelSubmit(listData, RecommendModelSupplier(this, channelType, 1))
                                } else {
                                    MultiTypeHandler.logPosition(recommendMsg.newPosition, "No element found matching the criteria at position ", "RecommendModel")
                                }
                            }
                        } else {
                            LogUtil2.error("RecommendModel", "Size is 0")
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun isNegativeOneOrTwo(slotList: SlotList): Boolean {
        return (slotList.slotType == SlotList.onSlotIntType(-1))
                || (slotList.slotType == SlotList.onSlotIntType(-2))
    }

    /**
     * Every scrollOnChannel copy posts i to the given model's _scroll through scopeOnce in that
     * model's viewModelScope.
     */
    private fun scrollOnChannel32(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun isNegOneTwoOrFive(it: SlotList): Boolean {
        return it.slotType == SlotList.onSlotIntType(-1) || it.slotType == SlotList.onSlotIntType(
            -2
        ) || it.slotType == SlotList.onSlotIntType(5)
    }

    private fun isZeroSlot(slotList: SlotList): Boolean {
        return slotList.slotType == SlotList.onSlotIntType(0)
    }

    private fun scrollOnChannel38(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun isNegOneTwoOrFive41(it: SlotList): Boolean {
        return it.slotType == SlotList.onSlotIntType(-1) || it.slotType == SlotList.onSlotIntType(
            -2
        ) || it.slotType == SlotList.onSlotIntType(5)
    }

    private fun scrollOnChannel43(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun scrollOnChannel45(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun scrollOnChannel47(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun isMinusFourSlot(slotList: SlotList): Boolean {
        return slotList.slotType == SlotList.onSlotIntType(-4)
    }

    private fun scrollOnChannel52(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun scrollOnChannel52a(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    /**
     * Posts [target, state] to control: 2 when reload is set, otherwise 0 for empty and 1 for
     * content, so reload outweighs isEmpty. onControl(7, isEmpty = true) posts [7, 0]. mainThread
     * selects delayScopeOnce on viewModelScope instead of delayOnce.
     */
    private suspend fun onControl(
        target: Int,
        isEmpty: Boolean = false,
        mainThread: Boolean = false,
        reload: Boolean = false
    ) {
        LogHelper.appendAndLog(StringHelper.concat("onControl Send ", target, " ", " ", isEmpty), reload, "RecommendModel")
        val value = intArrayOf(target, if (reload) 2 else (if (isEmpty) 0 else 1))
        if (mainThread) {
            _control.delayScopeOnce(viewModelScope, value)
        } else {
            _control.delayOnce(value)
        }
    }

    /**
     * Fills the page's dialog or move slot with the first ad in showList whose picture data is
     * available. Entries are taken from the front until one is stored or the list runs out.
     * showList must not be empty, because removeAt(0) throws on an empty list. isMark lets
     * onADTask, which holds the mark, store the ad; the delayed path passes false and stores only
     * when no run holds it. findAdCheck then runs on Main.
     */
    internal suspend fun onFindAD(
        target: Int,
        version: Int,
        showList: MutableList<AD>,
        type: String,
        isMark: Boolean = false
    ) {
        val recommendData = mates[target]
        val isDialog = type == SlotList.onSlotIntType(102)
        var data: ByteArray? = null
        while (true) {
            val ad = showList.removeAt(0)
            // An ad with this target id needs no stored picture and gets an empty byte array.
            // Every other ad needs its preview picture, and an ad without one is skipped.
            data = if (ad.targetId == "1019002") {
                ByteArray(0)
            } else {
                adSource.roomADPic(ad.preview)?.pic
            }
            // The ad is stored only when the slot is empty, the mark allows it and version is
            // current; otherwise the next entry is tried.
            if (data != null && ((isDialog && recommendData.dialog == null) || (!isDialog && recommendData.move == null)) && ((isMark) || (isDialog && !recommendData.dialogMark) || (!isDialog && !recommendData.moveMark)) && recommendData.checkVersion(
                    version
                )
            ) {
                if (isDialog) {
                    recommendData.dialog = ADData(ad, data)
                } else {
                    recommendData.move = ADData(ad, data)
                }
            }
            // The loop ends when the list is empty or the slot has been filled.
            if (showList.isEmpty()) {
                break
            } else if ((isDialog && recommendData.dialog != null) || (!isDialog && recommendData.move != null)) {
                break
            }

        }
        withContext(Dispatchers.Main) {
            findAdCheck(recommendData, version, isDialog, isMark, target, this@RecommendModel)
        }
    }

    internal suspend fun onLoadsItem(
        app: Application, slotSort: SlotSort, fragmentTabId: Int, sceneId: Int, pageRandomId: String? = null, isRefresh: Boolean = false
    ): Boolean {
        return withContext(Dispatchers.Default) {
            onLoadsItemSlot(slotSort, fragmentTabId, pageRandomId, sceneId, app, isRefresh)
        }
    }

    /**
     * Loads one SlotSort on Default and returns it, or null, for onLoadsTask to place. A missing
     * pageRandomId is passed on as empty text.
     */
    internal suspend fun onLoadsItemTask(
        app: Application,
        target: Int,
        version: Int,
        actor: SendChannel<RecommendMsg>,
        slotSort: SlotSort,
        loadAll: Boolean,
        priority: Boolean,
        sceneId: Int,
        pageRandomId: String? = null,
        isRefresh: Boolean = false
    ): SlotSort? {
        return withContext(Dispatchers.Default) {
            onLoadsItemTaskBody(
                slotSort,
                app,
                target,
                sceneId,
                pageRandomId ?: "",
                isRefresh,
                version,
                priority,
                loadAll,
                actor
            )
        }
    }

    /**
     * Loads every pending SlotSort of the page at once, one async each, on Default. It uses
     * priority when given, else a copy of the mate's load list; that mate must exist, and later
     * changes to load do not affect this run. Without collect, nothing is inserted here.
     */
    private suspend fun onLoadsTask(
        target: Int,
        version: Int,
        actor: SendChannel<RecommendMsg>,
        collect: MutableList<SlotList>?,
        priority: MutableList<SlotSort>? = null,
        sceneId: Int,
        pageRandomId: String? = null,
        isRefresh: Boolean
    ) {
        withContext(Dispatchers.Default) {
            val loading = getApplication<ThemeManagerApp>()
            // Copying into a new list keeps this run's iteration apart from the clear() and
            // addAll() that the next full load performs on load.
            val load = priority ?: ArrayList<SlotSort>().apply { addAll(mates[target]!!.load) }
            val await = load.map {
                async {
                    onLoadsTaskBody(
                        loading,
                        target,
                        version,
                        actor,
                        it,
                        collect,
                        priority,
                        sceneId,
                        pageRandomId ?: "",
                        isRefresh
                    )
                }
            }
            // Results are awaited in load-list order, not in completion order. Each returned sort
            // is inserted where onSort places it among the sorts already inserted, and a negative
            // index skips it.
            await.forEach { all ->
                val slotSort = all.await()
                if (slotSort != null && collect != null) {
                    val onSort = source.onSort(collect, slotSort)
                    if (onSort >= 0) {
                        collect.add(onSort, slotSort.target)
                    }
                }
            }
        }
    }

    /**
     * Ends a refresh: refreshing is cleared so that onRefreshTask accepts the next pull, then the
     * target is posted to refresh.
     */
    internal suspend fun onRefresh(target: Int) {
        mates[target].refreshing = false
        com.hihonor.android.arch.box.Box.delayOnce(_refresh, target)
    }

    internal fun onResourceSpace(size: Int) {
        _resourceSpace.postValue(size)
    }

    /**
     * Posts [target, span] with postValue, so the flow task can call it from Default.
     */
    internal fun onSpan(target: Int, span: Int) {
        _span.postValue(intArrayOf(target, span))
    }

    private fun queryQuestionnaire(cemEntry: QuestionnaireEntry, target: Int, newPosition: String?) {
        /**
         * CEM SDK 问卷初始化，查询问卷总入口
         */
        LogUtil2.info("RecommendModel", "queryQuestionnaire start")
        cemEntry.fetch(RecommendQuestionnaireCallback(newPosition, target, cemEntry))
    }

    /**
     * Inserts one questionnaire card (type -4) into the channel list, after the first suitable
     * content item in the visible range start..end. Nothing happens for an empty list, a start or
     * end outside the list, a list that already holds a card, no cached questionnaires for target,
     * or a start at or past the type 5 flow item. The card's slotId holds the questionnaire
     * position, which RecommendQuestionnaireRemoveMsg later matches.
     */
    private fun questionnaireAddInChannel(
        target: Int,
        list: MutableList<SlotList>?,
        start: Int,
        end: Int,
        flowTitleIsVisible: Boolean
    ) {
        //打印插入范围
        LogUtil2.info("RecommendModel", "questionnaireAddInChannel location:$start - $end ------ target:$target")
        //列表真正的插入位置
        var insertIndex = -1
        if (list.isNullOrEmpty()) {
            LogUtil2.info("RecommendModel", "questionnaireAddInChannel list empty")
            return
        }
        if (start < 0 || end >= list.size) {
            LogUtil2.info("RecommendModel", "questionnaireAddInChannel start or end invalid")
            return
        }
        //列表中已有问卷卡片时不再插入
        if (list.any { it.slotType == SlotList.onSlotIntType(-4) }) {
            LogUtil2.info("RecommendModel", "list includes questionnaires")
            return
        }

        //获取本地缓存的问卷列表
        val questionnaireList = RecommendQuestionManager.getEntriesByTarget(target)
        val questionnaireListIsNullOrEmpty = questionnaireList.isNullOrEmpty()
        //若问卷缓存列表为空，不做任务处理
        if (questionnaireListIsNullOrEmpty) {
            LogUtil2.info("RecommendModel", "queryQuestionnaireList is isNullOrEmpty")
            return
        }
        //过滤后的列表（过滤掉各种无法插入卡片的卡位)
        val filteredList = list.filter {
            it.slotType != SlotList.onSlotIntType(-3)
                    && it.slotType != SlotList.onSlotIntType(-2)
                    && it.slotType != SlotList.onSlotIntType(-1)
                    && it.slotType != SlotList.onSlotIntType(-4)
        }
        val flowIndex = list.indexOfFirst { it.slotType == SlotList.onSlotIntType(5) }
        val otherFlowIndex = list.indexOfFirst { it.slotType == SlotList.onSlotIntType(-2) }
        // endIsLast tells whether end is the last content item, which sits just before the
        // trailing items. With neither a type 5 nor a type -2 item, end must be size - 1; with
        // both it must be size - 3; with one of them, size - 2. For example, 10 items ending in a
        // single -2 footer with end 8 give true.
        if (flowIndex != -1 && start >= flowIndex) {
            LogUtil2.info("RecommendModel", "queryQuestionnaireList start >= flowIndex")
            return
        }
        //问卷插入结尾
        val endIsLast = if (flowIndex == INDEX_NOT_FOUND && otherFlowIndex == INDEX_NOT_FOUND) {
            end == list.size - 1
        } else if (flowIndex != INDEX_NOT_FOUND && otherFlowIndex != INDEX_NOT_FOUND) {
            end == list.size - 3
        } else {
            end == list.size - 2
        }
        // position stays INDEX_NOT_FOUND unless a matching questionnaire entry is found during the
        // walk.
        var position = INDEX_NOT_FOUND
        var searchIndex = start
        if (start <= end) {
            loop@ while (true) {
                if (searchIndex >= 0 && searchIndex < list.size) {
                    if (!(list[searchIndex].slotType == SlotList.onSlotIntType(-3)
                                || list[searchIndex].slotType == SlotList.onSlotIntType(-2)
                                || list[searchIndex].slotType == SlotList.onSlotIntType(-1)
                                || list[searchIndex].slotType == SlotList.onSlotIntType(-4))
                    ) {
                        // i is the item's content position, and the questionnaire looked up is the
                        // one registered for position i + 1, so a card follows the content item it
                        // belongs to. For example, content item 2 at list index 4 looks up
                        // position 3, and the card goes to list index 5.
                        var i = filteredList.indexOf(list[searchIndex])
                        if (i >= 0) {
                            // At the last content item, an entry for position 0 wins. The entry
                            // for i + 1 is removed and the card takes position 0; without a
                            // position 0 entry, position i + 1 is tried as usual.
                            if (searchIndex == end && endIsLast) {
                                //拿占位卡片的第一个位置
                                if (RecommendQuestionManager.getEntryByTargetAndPosition(target, 0) != null) {
                                    RecommendQuestionManager.removeEntry(target, i+1)
                                    insertIndex = searchIndex+1
                                    position = 0
                                    break@loop
                                }
                                //取占位卡片后一位
                                i++
                                if (RecommendQuestionManager.getEntryByTargetAndPosition(target, i) != null) {
                                    position = i
                                    insertIndex = searchIndex+1
                                    break@loop
                                }
                            } else {
                                //拿占位卡片后一位
                                i++
                                if (RecommendQuestionManager.getEntryByTargetAndPosition(target, i) != null) {
                                    position = i
                                    insertIndex = searchIndex+1
                                    break@loop
                                }
                            }
                        } else {
                            LogUtil2.error("RecommendModel", "filteredList i < 0")
                        }
                    }
                } else {
                    LogUtil2.error("RecommendModel", "index " + searchIndex + " invalid")
                }
                // The walk covers start to end inclusive and stops at the first match.
                if (searchIndex == end) {
                    break
                }
                searchIndex++
            }
        }

        val listSize = list.size
        val flowListSize = filteredList.size
        LogUtil2.info("RecommendModel",
            "queryQuestionnaireList position = " + position + ", insertIndex = " + insertIndex
                        + ", endIsLast = " + endIsLast + ", flowIndex = " + flowIndex
                        + ", listSize = " + listSize + ", flowListSize = " + flowListSize
        )
        //问卷需要展示，且插入位置在有效范围内
        if (insertIndex > 0 && insertIndex < list.size) {
            //CEM 问卷卡位
            val questionSlot = SlotList()
            // The insert index must be above 0 and inside the list. A match on the final list item
            // gives an index equal to the size, and that index is rejected with a log line.
            questionSlot.slotType = SlotList.onSlotIntType(-4)
            questionSlot.slotId = position.toString()
            questionSlot.appPage = target
            list.add(insertIndex, questionSlot)
            //插入问卷卡片，把滑动位置移动到问卷列表的顶部
            if (flowTitleIsVisible) {
                com.hihonor.android.arch.box.Box.once(_endQuestionScroll, target)
            }
        } else {
            LogUtil2.info("RecommendModel", "queryQuestionnaireList insertIndex = $insertIndex invalid listSize = ${list.size}")
        }
    }

    /**
     * Fetches the home-page ad rule for target, passing 1 as the first argument. When AdStrategy
     * asks for an ad and loadHomeAd stores one, it sends RecommendAdMsg to the actor while version
     * is still current. A null sendChannel just skips the message.
     */
    internal suspend fun remoteAdConfig(target: Int, version: Int, sendChannel: SendChannel<RecommendMsg>? = null) {
        val rules = adSdkSource.getAdvertisementRule(1, target)
        LogUtil2.info("RecommendModel", "remoteAdConfig rules:$rules")
        if (rules == null || !AdStrategy.isNeedShowHomePageAd(rules.hitAdvertisement)) return
        val result = loadHomeAd(target, rules)
        if (result && mates[target].checkVersion(version)) {
            sendChannel?.send(RecommendAdMsg())
        }
    }

    /**
     * A non-null newPosition must be decimal text, because toInt() throws otherwise. The local
     * entry is removed on the main thread, the actor removes the matching card, and closeQuestion
     * fires for target even when newPosition is null.
     */
    internal fun removeQuestionnaire(newPosition: String?, target: Int) {
        if (newPosition != null) {
            runOnMainThread { RecommendQuestionManager.removeEntry(target, newPosition.toInt()) }
        }
        viewModelScope.launch {
            val data = mates[target]
            if (data != null && newPosition != null) {
                data.sendChannel?.send(RecommendQuestionnaireRemoveMsg(newPosition.toInt()))
            }
        }
        onCloseQuestion(target)
    }

    /**
     * Switches to Main for applyFlowPreloadNum, because onFlowTaskBody calls this from Default.
     */
    internal suspend fun setFlowPreloadNum(target: Int, flow: SlotList?) {
        withContext(Dispatchers.Main) {
            applyFlowPreloadNum(flow, target)
        }
    }

    internal fun startDeepLink(slot: Slot) {
        if (isFromLockScreen) {
            AppDeeplinkHelper.startDeeplinkWhenLocked(slot)
        } else {
            AppDeeplinkHelper.startDeeplink(slot)
        }
    }

    /**
     * Loads one page of the bottom waterfall flow for pageId from the given flow slots. The
     * placeholder, replacement and flow requests run at the same time, and the result is submitted
     * to the mate's flow. A null slotList does nothing. The refreshing flag rejects a second
     * request for the page while one runs, and the mate is created when missing.
     */
    fun bottomFlowTask(
        target: Int,
        isLoadMore: Boolean,
        sceneId: Int,
        pageRandomId: String?,
        flowList: MutableList<Slot>,
        slotList: SlotList?,
        pageId: Int,
        isNeedFeedBack: Boolean?
    ) {
        slotList?.let {
            viewModelScope.launch {
                val data = mates.get(pageId) ?: RecommendData().also {
                    mates.put(pageId, it)
                }
                // A fresh request, not a load-more, resets the flow paging data before the
                // refreshing check.
                if (!isLoadMore) {
                    data.resetFlowRequestData()
                }
                if (data.refreshing) {
                    return@launch
                }
                data.refreshing = true

                // The slot list's own list is replaced by flowList before the three requests read
                // it.
                it.list = flowList
                //占位卡
                val placeholderList =
                    flowList.firstOrNull {
                        it.isPlaceholCard == "1" && countSource.checkSlotForSupport(
                            it
                        )
                    }
                val placeHolderCard = async {
                    requestPlaceHolderCardTask(placeholderList, it, target)
                }

                //替换卡 过滤后的替换slot集合
                val replaceSlotList =
                    flowList.filter {
                        !TextUtils.isEmpty(it.replaceTargetPos) && it.replaceTargetPos != "-1"
                                && countSource.checkSlotForSupport(it)
                    }
                val replaceSlot = async {
                    replaceCardTask(replaceSlotList, target, pageId, it, data)
                }
                //排位
                val showRanking = getShowRanking(target)

                //瀑布流
                val flowTask = async {
                    requestFlowTask(
                        target, it, data, sceneId, pageRandomId, showRanking, isNeedFeedBack
                    )
                }
                // All three results are awaited before anything is submitted; placeholder data is
                // stored on the mate first.
                data.placeHolderCardData = placeHolderCard.await()
                replaceSlot.await()
                val resultFlow = flowTask.await()
                // Key of the first result entry, 0 when there is none
                val flowKey = if (resultFlow.size() != 0) resultFlow.keyAt(0) else 0
                val slots =
                    if (resultFlow.size() != 0) resultFlow.get(flowKey) else null

                LogUtil2.info(
                    TAG,
                    "requestFlowData end:version: $target:$flowKey:$pageId"
                )
                // On phones with showDefaultPlaceHolder, a placeholder goes first: the marked
                // placeholder slot when there is one, else a blank Slot. A fresh load always adds
                // it, while a load-more adds it only when the flow is still empty.
                if (!slots.isNullOrEmpty()) {
                    if (!isLoadMore) {
                        // 首次加载时，手机上在头部补占位卡
                        if (data.showDefaultPlaceHolder) {
                            if (this@RecommendModel.deviceType == DeviceType.PhonePort
                                || this@RecommendModel.deviceType == DeviceType.PhoneLand
                            ) {
                                if (placeholderList != null && placeholderList.isPlaceholCard == "1") {
                                    slots.add(0, placeholderList)
                                } else {
                                    slots.add(0, Slot())
                                }
                            }
                        }
                    } else {
                        //翻页时，如果flow 是空的，建立占位卡
                        if ((data.flow.isEmpty())) {
                            if (data.showDefaultPlaceHolder) {
                                if (this@RecommendModel.deviceType == DeviceType.PhonePort
                                    || this@RecommendModel.deviceType == DeviceType.PhoneLand) {
                                    if (placeholderList != null && placeholderList.isPlaceholCard == "1") {
                                        slots.add(0, placeholderList)
                                    } else {
                                        slots.add(0, Slot())
                                    }
                                }
                            }
                        }
                    }
                    FlowHelper.handleReplaceFlowData(target, isLoadMore, slots, replaceSlotList, data)
                    data.flow.onSubmit(slots, isLoadMore)
                    LogUtil2.info(
                        TAG,
                        "onFlowTask version target:$target pageId $pageId"
                    )
                }
                // refreshing is cleared on every path that reached the requests, before the more
                // events go out.
                data.refreshing = false

                // Sends FLAG_LOAD_DATA_END, then the result key, then FLAG_EMPTY_DATA when no
                // slots came back; all three go out on the main scope.
                onMore(pageId, 0, true)
                onMore(pageId, flowKey, true)
                if (slots.isNullOrEmpty()) {
                    onMore(pageId, 4, true)
                }
            }
        }
    }

    /**
     * Subclasses return a parent item to attach to click reports; null reports the click without
     * one.
     */
    open fun getParentItemInfoForClick(): ItemInfo? {
        return null
    }

    /**
     * Reports the click with source 5 and the position, with the parent item when one exists.
     * Codes 1000, 1001 and 1002 then open through the collection intents, and every other code
     * through onClickSingleResource with the copy list.
     */
    suspend fun clickFlowCard(
        slot: Slot,
        position: Int,
        itemInfo: ItemInfo?,
        copyList: List<Slot>
    ) {
        LogUtil2.info(TAG, "onClickCollectionResources:${slot.resType}")
        val parentItemInfo = getParentItemInfoForClick()
        if (parentItemInfo != null) {
            ClickReportHelper.getInstance()
                .slotClick(slot, 5, itemInfo, position, parentItemInfo)
        } else {
            ClickReportHelper.getInstance().slotClick(slot, 5, itemInfo, position)
        }

        ClickEventReporter.reportClickResult(
            itemInfo,
            position,
            "recommend",
            5,
            slot.resType
        )
        when (slot.resType) {
            "1000", "1001", "1002" -> onClickCollectionResources(slot)
            else -> onClickSingleResource(slot, itemInfo, copyList)
        }
    }

    fun doItemChildClick(item: ItemChild) {
        _childClickListener.once(item)
    }

    /**
     * Posts slotList to the given LiveData, or null when its first slot's targetUrl has remoteType
     * 1027 and AgreeRepo.isAMGroup() is true. postValue lets getSearchSlot call it from IO.
     */
    fun filterGoldCoinsLinkInAmGroup(searchSlot: MutableLiveData<SlotList?>, slotList: SlotList?) {
        val targetUrl = slotList?.list?.firstOrNull()?.targetUrl ?: ""
        val remoteType = Uri.parse(targetUrl).getQueryParameter("remoteType")
        if (remoteType == "1027" && AgreeRepo.isAMGroup()) {
            LogUtil2.info(TAG, "filterGoldCoinsLinkInAmGroup isAMGroup: true")
            searchSlot.postValue(null)
        } else {
            searchSlot.postValue(slotList)
        }
    }

    /**
     * Cancels the running hot-text request before it starts the next one on IO with the new
     * resType.
     */
    fun getSearchHotTextData(resType: Int) {
        hotTextRequestJob?.cancel()
        hotTextRequestJob = viewModelScope.launch (Dispatchers.IO){
            loadSearchHotTexts(resType)
        }
    }

    /**
     * Handles a tap on the page's dialog ad (type 102) or move ad. An enabled current ad starts
     * ADClickTask, and ADClickFlow runs on IO whether or not there is an ad. Targets of 0 or less
     * are ignored, and the mate must exist.
     */
    fun onADClickTask(target: Int, type: String, turn: Boolean) {
        if (target <= 0) return
        val data = mates.get(target)
        val isD = type == SlotList.onSlotIntType(102)
        LogUtil.debug("RecommendModel", "onADClickTask $target $isD")
        val ad = when {
            isD && data.dialog != null -> data.dialog!!.ad
            !isD && data.move != null -> data.move!!.ad
            else -> null
        }
        if (ad?.enable == true) viewModelScope.launch { ADClickTask(ad, this@RecommendModel, turn, target, isD).run() }
        viewModelScope.launch(Dispatchers.IO) { with(ADClickFlow(data, isD, turn, target, this@RecommendModel, type)) { run() } }
    }

    /**
     * Empties every page. Each mate is reset and given empty channel and flow lists, then
     * [currentTab.menuId, 2] is posted as a reload. The returned Job lets the caller wait for this
     * or cancel it.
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

    internal fun onClickDivideRank(resType: String, rankListType: String?) {
        countSource.countIntentForDivideRank(resType, rankListType)?.let {
            com.hihonor.android.arch.box.Box.once(_intent, it)
        }
    }

    /**
     * Works out the device type again (PadPort or PhonePort in floating or multi-window mode, else
     * DeviceBox.deviceType) and asks every ProviderRefresh to recount on Default. Unlike
     * refreshDeviceType, it calls onCount rather than refresh, and it catches provider exceptions.
     */
    fun onCheckChanges(context: Context? = null) {
        var deviceTypeTemp = DeviceBox.deviceType
        if (ScreenUtils.isFloatWindowMode(context) || ScreenUtils.isMultiWindowMode(
                context
            )
        ) {
            deviceTypeTemp =
                if (DeviceBox.isPad()) DeviceType.PadPort else DeviceType.PhonePort
        }
        if (deviceType != deviceTypeTemp) {
            deviceType = deviceTypeTemp
        }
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
     * Runs when the model is destroyed. Banner providers clear their ads, carousels are destroyed,
     * the provider array is emptied, and the ad and questionnaire managers are cleared.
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

    /**
     * Asks the page's actor to insert a questionnaire card in start..end. Pads and expanded
     * screens get none, and a page without a mate or actor drops the request.
     */
    fun insertQuestionnaireByPosition(target: Int, start: Int, end: Int, flowTitleIsVisible: Boolean) {
        LogUtil.info("RecommendModel", "getPosition:$target start:$start - $end flowTitleIsVisible:$flowTitleIsVisible")
        if (DeviceBox.isPad() || ScreenUtils.isExpandState()) {
            LogUtil.info("RecommendModel", "isPad or isExpandState")
            return
        }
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
        _blurEnable.value = enable
    }

    fun onBottomHeightFromOnResume(height: Int) {
        _bottomHeightFromOnResume.postValue(height)
    }

    fun onChangesTabTask(context: Context?) {
        onTabTask(refresh = true, context = context)
    }

    /**
     * Opens a resource by its resType code. Codes 1, 2, 4 and 5 open directly; 3, 90, 91 and 94
     * open only when their feature check passes, and show a toast otherwise. Any other code goes
     * through the collection intents.
     */
    suspend fun onClickResourceById(slot: Slot) {
        LogUtil.info(TAG, "onClickResourceById:" + slot.resType)
        when (slot.resType) {
            "1", "2", "4", "5" -> countSource.countIntentForRes(
                slot.targetType,
                slot.targetId
            )?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }

            "3" -> {
                if (AodSettings.settingAodEnable()) {
                    countSource.countIntentForRes(slot.targetType, slot.targetId, slot)
                        ?.let {
                            com.hihonor.android.arch.box.Box.once(
                                _intent,
                                it
                            )
                        }
                } else {
                    onToast(
                        if (AodSettings.settingAodEnable()) {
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
                        ?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }
                } else {
                    onToast(R.string.not_support_widget)
                }
            }

            "91" -> {
                if (AgreeRepo.isIconSupportOnline()) {
                    countSource.countIntentForRes(slot.targetType, slot.targetId)
                        ?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }
                } else {
                    onToast(R.string.not_support_widget)
                }
            }

            "94" -> {
                if (AgreeRepo.isMagicBabySupportOnline()) {
                    countSource.countIntentForRes(slot.targetType, slot.targetId)
                        ?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }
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
     * Opens one resource by targetType, using the matching countSource builder. The wallpaper and
     * live wallpaper types need a WallPaperInfo and save copyList to WallpaperListCache before
     * building, and the font type needs a FontInfo; any other info type posts nothing. Types that
     * depend on a feature show a toast when it is unsupported.
     */
    fun onClickSingleResource(
        slot: Slot,
        itemInfo: ItemInfo?,
        copyList: List<Slot?>?
    ) {
        LogUtil.info(TAG, "onClickSingleResource targetType: " + slot.targetType)
        when (slot.targetType) {
            "1" -> countSource.countIntentForTheme(itemInfo)
                ?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }

            "2" -> {
                if (itemInfo is WallPaperInfo) {
                    WallpaperListCache.getInstance().saveSlotList(copyList)
                    countSource.countIntentForWall(itemInfo)
                        ?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }
                }
            }

            "4" -> {
                if (itemInfo is FontInfo) {
                    countSource.countIntentForFont(getApplication(), itemInfo)
                        ?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }
                }
            }

            "3" -> {
                if (AodSettings.settingAodEnable()) {
                    countSource.countIntentForAOD(itemInfo)?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }
                } else {
                    onToast(
                        if (AodSettings.settingAodEnable()) {
                            R.string.aod_switch_status_prompt
                        } else {
                            R.string.aod_support_tip
                        }
                    )
                }
            }

            "94" -> {
                if (AgreeRepo.isMagicBabySupportOnline()) {
                    countSource.countIntentForMagicBaby(itemInfo)?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }
                } else {
                    onToast(R.string.not_support_widget)
                }
            }

            "90" -> {
                if (WidgetUtil.isLauncherHasThemeProviderAccess(getApplication())) {
                    countSource.countIntentForWidget(itemInfo)?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }
                } else {
                    onToast(R.string.not_support_widget)
                }
            }

            "5" -> {
                if (itemInfo is WallPaperInfo) {
                    WallpaperListCache.getInstance().saveSlotList(copyList)
                    countSource.countIntentForLiveWall(itemInfo)
                        ?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }
                }
            }

            "91" -> {
                if (AgreeRepo.isIconSupportOnline()) {
                    countSource.countIntentForIcon(itemInfo)?.let { com.hihonor.android.arch.box.Box.once(_intent, it) }
                } else {
                    onToast(R.string.not_support_widget)
                }
            }

            else -> LogUtil.info(TAG, "onClickSingleResource else")
        }
    }

    fun onCloseQuestion(target: Int) {
        com.hihonor.android.arch.box.Box.once(_closeQuestion, target)
    }

    /**
     * target is only logged. Every provider loses its context, and every carousel provider is
     * destroyed.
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

    /**
     * Runs onFlowTaskBody on Default. A collect list means the full-load path, where the flow slot
     * list joins the given list; without one, the page's title comes through the actor's title
     * message.
     */
    suspend fun onFlowTask(
        target: Int,
        version: Int? = null,
        actor: SendChannel<RecommendMsg>? = null,
        collect: List<SlotList>? = null,
        isLoadMore: Boolean = false,
        hitopId: String? = null,
        sceneId: Int = 0,
        pageRandomId: String? = null,
    ) {
        withContext(Dispatchers.Default) {
            onFlowTaskBody(
                collect, target, version, sceneId, actor, isLoadMore, hitopId, pageRandomId
            )
        }
    }

    /**
     * Loads one page of flow data for the mate at target (the same steps as the settings pages'
     * BaseRecommendModel flow task): placeholder, replacement and flow requests run at once, and
     * the merged list is submitted to mate.flow.
     */
    private suspend fun onFlowTaskBody(
        collect: List<SlotList>?,
        target: Int,
        version: Int?,
        sceneId: Int,
        actor: SendChannel<RecommendMsg>?,
        isLoadMore: Boolean,
        hitopId: String?,
        pageRandomId: String?,
    ) = coroutineScope {
        // A page without a mate requests nothing and sends no more events.
        val mate = mates[target]
        if (mate == null) {
            LogUtil2.info(TAG, "onFlowTask version:$version mate is null")
            return@coroutineScope
        }
        // Returns when a given version fails checkVersion, or when there is no flowSlotList.
        if (version != null && !mate.checkVersion(version) || mate.flowSlotList == null) {
            val cur = mate.takeForNow()
            LogUtil2.info(TAG, "onFlowTask version:$version cur version:$cur no need request")
            return@coroutineScope
        }
        LogUtil2.info(TAG, "onFlowTask version:$version $target Start ${mate.flowIndex}")
        val flowSlotList = mate.flowSlotList ?: return@coroutineScope
        if (sceneId == 2) {
            // Retitle the flow when the content is not open
            if (!TaskRecordSource().isContentOpen()) {
                flowSlotList.title = ThemeHelper.getString(2132017418)
            }
        }
        setFlowPreloadNum(target, flowSlotList)

        val placeCard = flowSlotList.list?.find { slot ->
            slot.isPlaceholCard == "1" && countSource.checkSlotForSupport(slot)
        }
        // The three requests start together. Placeholder data is stored on the mate before the
        // flow result is used.
        val placeHolderTask = async { requestPlaceHolderCardTask(placeCard, flowSlotList, target) }
        val replaceCard = flowSlotList.list?.filter { slot ->
            !TextUtils.isEmpty(slot.replaceTargetPos) && slot.replaceTargetPos != "-1" &&
                countSource.checkSlotForSupport(slot)
        }.orEmpty()
        val replaceTask = async { replaceCardTask(replaceCard, target, target, flowSlotList, mate) }
        val flowTask = async {
            flowSource.requestFlowData(
                target, flowSlotList, mate, deviceType, hitopId, version, sceneId, pageRandomId,
                getShowRanking(target)
            )
        }
        mate.placeHolderCardData = placeHolderTask.await()
        replaceTask.await()
        val flowData = flowTask.await()
        // Only the first key of the result and its list are used, and the key is also sent as a
        // more event.
        var key = 0
        var list: MutableList<Slot>? = null
        if (flowData.size() != 0) {
            key = flowData.keyAt(0)
            list = flowData[key]
        }
        LogUtil2.info(TAG, "requestFlowData end:version:$version $target:$key:$list")
        // An empty result, or a version that changed during the request, submits nothing.
        if (list.isNullOrEmpty() || (version != null && !mate.checkVersion(version))) {
            LogUtil2.info(TAG, "onFlowTask result:version:$version cur version:${mate.takeForNow()}")
            onMore(target, 0, true)
            onMore(target, key, true)
            return@coroutineScope
        }
        val phone = deviceType == DeviceType.PhonePort || deviceType == DeviceType.PhoneLand
        // Full load: when sceneId is not 0, the flow slot list joins the channel list, which is
        // sent again, and the flow is submitted as a first page (false). Incremental load: an
        // empty channel list first gets content state, and the title message and placeholder are
        // added only while the flow is still empty.
        if (collect != null) {
            if (sceneId != 0 && collect is MutableList<SlotList>) {
                collect.add(flowSlotList)
                actor?.send(RecommendListMsg(collect, true))
            }
            onSpan(target, flowSlotList.localColumn)
            if (mate.showDefaultPlaceHolder && phone) {
                list.add(0, if (placeCard?.isPlaceholCard == "1") placeCard else Slot())
            }
            FlowHelper.handleReplaceFlowData(target, isLoadMore, list, replaceCard, mate)
            mate.flow.onSubmit(list, false)
        } else {
            if (mate.mate.isEmpty) onControl(target, false, true)
            onSpan(target, flowSlotList.localColumn)
            // The title message and leading placeholder are added only while the flow is empty.
            if (mate.flow.isEmpty()) {
                if (sceneId != 0) {
                    actor?.send(RecommendFlowTitleMsg(flowSlotList))
                }
                if (mate.showDefaultPlaceHolder && phone) {
                    list.add(0, if (placeCard?.isPlaceholCard == "1") placeCard else Slot())
                }
            }
            FlowHelper.handleReplaceFlowData(target, isLoadMore, list, replaceCard, mate)
            mate.flow.onSubmit(list)
        }
        LogUtil2.info(TAG, "onFlowTask version:$version $target onSubmit")
        onMore(target, 0, true)
        onMore(target, key, true)
    }

    /**
     * 加载推荐页: the page's slots are fetched and filtered into the channel list, the slots still
     * to load and the ad slots; the channel list goes to the page's actor (onChannel). With loadAll
     * the slots load first and the full list is handed over once; otherwise the list goes out at
     * once and each slot is inserted when it arrives. The flow, the ads and the questionnaire
     * follow. A page already loaded, when not reloaded, only reports its state again.
     */
    private suspend fun onModelTaskBody(
        target: Int,
        isNeedTabs: Boolean?,
        loadAll: Boolean,
        context: Context?,
        sceneId: Int,
        hitopId: String?,
    ) {
        LogUtil2.info(TAG, "onModelTask body $target loadAll:$loadAll needTabs:$isNeedTabs")
        val data = mates[target] ?: RecommendData().also { mates.put(target, it) }
        // mark is set on the first attempt and cleared here on an empty response and by
        // onRefreshTask, so a second call that is not a reload does nothing while a load runs.
        if (data.mark && !loadAll) {
            if (data.finish) onControl(target, data.mate.isEmpty)
            return
        }
        data.mark = true
        // versionUp makes this the current load, and every checkVersion(version) below and in the
        // tasks fails once a newer load starts. The random page id tags this load's requests.
        val version = data.versionUp()
        val pageRandomId = UUID.randomUUID().toString()
        data.recommendpageRandomId = pageRandomId
        // The search slots refresh with every load, with loadAll passed as the refresh flag.
        getSearchSlot(loadAll)
        val slotLists = source.remoteSlot(target, loadAll)?.takeIf { it.isSuccess }?.list
        // A newer load for the page has started meanwhile: this one stops here.
        if (!data.checkVersion(version)) return
        // An empty or failed response ends the load: mark and refreshing are cleared and [target,
        // 0] reports an empty page.
        if (slotLists.isNullOrEmpty()) {
            LogUtil2.error(TAG, "onModelTask $target remoteSlot empty")
            data.mark = false
            data.refreshing = false
            onControl(target, true)
            return
        }
        // A full reload drops pending sorts and the previous flow state before filtering, so the
        // filter can set them afresh.
        if (loadAll) {
            data.load.clear()
            data.flowSlotList = null
            data.resetFlowRequestData()
        }
        val mateCollect = ArrayList<SlotList>()
        val loadCollect = ArrayList<SlotSort>()
        val adCollect = ArrayList<SlotList>()
        // countSlotListFilter splits the response into lists shown now, sorts still to load and ad
        // slot lists, and the code below then reads the mate's flowSlotList.
        source.countSlotListFilter(
            deviceType, slotLists, data, mateCollect, loadCollect, adCollect, loadAll, context, true
        )
        // The flow slot list's waterfall tabs (SlotList.waterfallList) make the page's bottom feed
        data.waterSlotList = data.flowSlotList?.waterfallList
        data.cacheSlotList = data.waterSlotList
        _waterfallList.postValue(RecommendWaterfallList(target, data.waterSlotList))
        processMateCollect(mateCollect)
        data.load.addAll(loadCollect)
        // Each load gets a new actor with unlimited capacity, so sends never suspend.
        // onModelChannelActor receives this load's version, and messages are checked against it.
        val actor = viewModelScope.actor<RecommendMsg>(capacity = Channel.UNLIMITED) {
            onModelChannelActor(target, version, this)
        }
        data.sendChannel = actor
        // On a full load, onLoadsTask finishes every item before the list is sent, so the page
        // sees nothing of this load until all items are in place. On an incremental load, the list
        // goes out first and the loaded sorts are placed by onSort without a collect list here.
        if (loadAll) {
            onLoadsTask(target, version, actor, mateCollect, null, sceneId, pageRandomId, true)
            if (!data.checkVersion(version)) return
            actor.send(RecommendListMsg(mateCollect, true))
            onFlowTask(target, version, actor, mateCollect, false, hitopId, sceneId, pageRandomId)
        } else {
            actor.send(RecommendListMsg(mateCollect, true))
            onLoadsTask(target, version, actor, null, null, sceneId, pageRandomId, false)
            onFlowTask(target, version, actor, null, false, hitopId, sceneId, pageRandomId)
        }
        if (!data.checkVersion(version)) return
        // Ads follow content: first the two ad kinds from the response, then the remote home ad.
        // finish is set only after these, so onChannel drops ad and questionnaire messages that
        // arrive before then.
        onModelTaskAdCollect101(target, version, adCollect)
        onModelTaskAdCollect102(target, version, adCollect)
        remoteAdConfig(target, version, actor)
        data.finish = true
        // A load started by onRefreshTask ends its refresh here.
        if (data.refreshing) onRefresh(target)
        context?.let { loadQuestionnaireData(target, it) }
    }

    fun onLanguageChangeTask() {
        tabs.clear()
    }

    /**
     * Open hook for provider item events. The adapter position minus headerCount goes to
     * OnListenerAction with the event type and the item; with headerCount 1, position 4 is handled
     * as 3.
     */
    open fun onListener(type: Int, pos: Int, item: Int) {
        val realPosition = pos - headerCount
        LogUtil.debug(TAG, "onListener, type=$type, position=$realPosition , item = $item")
        viewModelScope.launch { OnListenerAction(type, this@RecommendModel, realPosition, item).execute() }
    }

    /**
     * Starts a page load in viewModelScope; floating or multi-window mode first switches
     * deviceType to the portrait type.
     */
    fun onModelTask(
        target: Int,
        loadAll: Boolean = false,
        context: Context?,
        hitopId: String? = null,
        sceneId: Int = 0,
        isNeedTabs: Boolean? = null
    ) {
        LogUtil.info(TAG, "onModelTask $target $loadAll")
        if (ScreenUtils.isFloatWindowMode(context) ||
            ScreenUtils.isMultiWindowMode(context)
        ) {
            deviceType = if (DeviceBox.isPad()) DeviceType.PadPort else DeviceType.PhonePort
        }
        // target must be positive, and when isNeedTabs is true the tabs must already be loaded.
        if ((isNeedTabs == true && tabs.isNotEmpty() && target > 0) || (isNeedTabs != true && target > 0)) {
            viewModelScope.launch {
                onModelTaskBody(target, isNeedTabs, loadAll, context, sceneId, hitopId)
            }
        }
    }

    /**
     * mainThread posts through scopeOnce on viewModelScope; otherwise the pair goes through once.
     */
    fun onMore(target: Int, event: Int, mainThread: Boolean = false) {
        LogUtil.info(TAG, "onMore Send $target $event")
        val intArray = intArrayOf(target, event)
        if (mainThread) {
            com.hihonor.android.arch.box.Box.scopeOnce(_more, viewModelScope, intArray)
        } else {
            com.hihonor.android.arch.box.Box.once(_more, intArray)
        }
    }

    /**
     * Cancels the page's pending ad delays and drops the jobs, so no scheduled ad is stored while
     * the page is paused.
     */
    fun onPauseTask(target: Int) {
        if (target > 0) {
            viewModelScope.launch {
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
        _recommendFmTopY.value = scroll
    }

    /**
     * Pull-to-refresh, ignored while a refresh runs. Otherwise it sets refreshing, clears mark,
     * closes load-more with FLAG_CLOSE_LOAD_MORE and starts a full load. onRefresh clears
     * refreshing when that load finishes, and so does an empty response. The mate must already
     * exist.
     */
    fun onRefreshTask(target: Int, context: Context?, sceneId: Int = 0, isNeedTabs: Boolean? = null) {
        if (target > 0) {
            val recommendData = mates[target]
            if (!recommendData.refreshing) {
                recommendData.refreshing = true
                recommendData.mark = false
                onMore(target, 3)
                ThemeEventReporter.initModuleStartTime()
                onModelTask(target, true, context, sceneId = sceneId, isNeedTabs = isNeedTabs)
            }
        }
    }

    /**
     * Clears every recycled view pool, resets each mate, works out the device type again (which
     * also refreshes the providers) and forgets the registered MoveViews.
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

    /**
     * Checks both ad kinds, 102 and 101, in separate coroutines, for positive targets only.
     */
    fun onResumeTask(target: Int) {
        if (target > 0) {
            viewModelScope.launch { onADResumeTask(target, SlotList.onSlotIntType(102)) }
            viewModelScope.launch { onADResumeTask(target, SlotList.onSlotIntType(101)) }
        }
    }

    /**
     * Stores isShow as isFromLockScreen, which startDeepLink and getisFromLockScreen read.
     */
    fun setisShowAdDialog(isShow: Boolean) {
        this.isFromLockScreen = isShow
    }

    open fun getisFromLockScreen(): Boolean = this.isFromLockScreen

    /**
     * A null in the observable field reads as false.
     */
    val isVisible: Boolean
        get() = _isVisible.get() ?: false

    fun getBottomFloatInfo(): SlotList? = _bottomFloat.value

    /**
     * 扫描完成后重新加载预置主题
     */
    fun onScanThemeFinish(target: Int) {
        mates.get(target)?.let {
            // Cancels any earlier preset-theme job, so only one runs per page. The store flag is
            // written false before loading, so loadLocalPresetTheme passes its scan check.
            it.loadPresetThemeJob?.cancel()
            it.loadPresetThemeJob = viewModelScope.launch(Dispatchers.IO) {
                StoreBox.union("store_app_init_scan", false)
                handleLoadPresetTheme(target)
            }
        }
    }

    /**
     * 更新当前页面滚动位置
     */
    fun onScrollY(scroll: Scroll) {
        this._recommendFmScrollY.value = scroll
    }

    /**
     * A null slot is ignored; otherwise the click is handled in a coroutine.
     */
    fun onSearchClick(type: Int, slot: Slot?) {
        slot?.let {
            viewModelScope.launch {
                onSearchClickResource(type, it)
            }
        }
    }

    /**
     * Loads the tabs in viewModelScope; onChangesTabTask passes refresh as true.
     */
    fun onTabTask(refresh: Boolean, context: Context?) {
        viewModelScope.launch {
            onTabTaskRefresh(refresh, context)
        }
    }

    /**
     * 刷新设备类型
     */
    fun refreshDeviceType(context: Context? = null) {
        //当前的设备类型
        val tempDeviceType = if (ScreenUtils.isFloatWindowMode(context)
            || ScreenUtils.isMultiWindowMode(context)
        ) {
            //平板、手机
            if (DeviceBox.isPad()) DeviceType.PadPort else DeviceType.PhonePort
        } else {
            DeviceBox.getDeviceType()
        }
        // The field changes only when the new type differs, but the providers below are refreshed
        // in both cases.
        if (deviceType != tempDeviceType) {//设备类型改变
            deviceType = tempDeviceType
        }
        //刷新各卡片的样式
        viewModelScope.launch(Dispatchers.Default) {
            val application = getApplication<ThemeManagerApp>()
            LogUtil.info(TAG, "recommendProviders provider.onCount")
            recommendProviders.forEach { _, provider ->
                if (provider is ProviderRefresh) {
                    provider.refresh(application, deviceType)
                }
            }
        }
    }

    /**
     * 设置底部悬浮数据
     */
    fun setBottomFloat(res: SlotList) {
        com.hihonor.android.arch.box.Box.once(_bottomFloat, res)
    }

    /**
     * 设置沉浸式横幅事件
     */
    fun setImmersiveBanner(isImmersiveBanner: ImmersiveBannerEvent) {
        com.hihonor.android.arch.box.Box.once(_isImmersiveBanner, isImmersiveBanner)
    }

    fun onToast(input: Any) {
        com.hihonor.android.arch.box.Box.once(_toast, input)
    }

}
