/*
 * A base view model for recommend pages: it fetches a page's slot lists from RecommendSource, lets
 * a PageStrategy split them into shown lists, lists still to load and ad lists, and sends them as
 * messages to a per-page actor whose loop, onChannel, rebuilds the list with top and end
 * placeholders and submits it to the page's RecommendData. All per-page state sits in mates, keyed
 * by the page target, and a version number taken at the start of each load lets older loads and
 * their messages stop early. Provider clicks arrive through listener into onListener, which finds
 * the clicked slot and posts an Intent, deeplink, toast or download jump through LiveData fields
 * the page observes. The bottom waterfall feed is loaded apart by bottomFlowTask and onMoreTask,
 * which report their progress as onMore events. Top-level builders create the shared view pools
 * and the provider table that are keyed by slot type.
 */
package com.hihonor.android.thememanager.core.recommend.base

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
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.extend.MoveView
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList
import com.hihonor.android.thememanager.logic.recommend.source.FlowSource
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import kotlinx.coroutines.launch
import unnamed.LogHelper
import unnamed.PreDrawDispatcher
import unnamed.SingleLiveEvent
import kotlin.reflect.KFunction
import com.hihonor.android.arch.box.Box as ArchBox
import android.view.View
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateAdProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCarouselProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCrossProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlatBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateIconTitleProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLanternProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLocalProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateQuestionnaireProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateRollProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateSquareRollProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateWaistProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.DiyDetailInfo
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendInertMsg
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity
import com.hihonor.secure.android.common.intent.SafeIntent
import unnamed.ClickEventReporter
import unnamed.DiyHelper
import unnamed.LogHelper2
import unnamed.LogUtil
import unnamed.ThemeDetailNavigator
import unnamed.ThemeListFilter
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendFlowTitleMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendListMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendLocalRefreshMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import kotlinx.coroutines.channels.Channel
import unnamed.LogUtil2
import unnamed.PrefixLogHelper
import unnamed.SuffixLogHelper
import unnamed.ValueLogHelper
import com.hihonor.android.arch.box.delayOnce
import com.hihonor.android.arch.box.delayScopeOnce
import com.hihonor.android.arch.box.once
import com.hihonor.android.thememanager.app.ThemeManagerApp
import kotlinx.coroutines.Deferred
import java.util.UUID
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.SendChannel
import unnamed.MiscHelper
import unnamed.TextHelper
import android.content.Context
import android.text.TextUtils
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import unnamed.StringConcat
import unnamed.ValueLogger
import androidx.core.util.forEach
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ProviderRefresh
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import kotlinx.coroutines.Job
import unnamed.AodSettings
import unnamed.ScreenUtils2
import unnamed.ThemeEventReporter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.systemsetting.LocalImageWallpaperHelper
import unnamed.ErrorLogger
import unnamed.KindDispatcher
import unnamed.SlotListUtils
import com.hihonor.android.arch.box.scopeOnce
import unnamed.ScreenUtils
import unnamed.WallpaperListCache

/**
 * Subclasses change page behaviour through the open members: pageStrategy, onChannelExtra,
 * onListenerExtra, onAdInsertInChannel, onAdRelatedTasks, onModelTaskExtras and
 * onQuestionnaireTask are all empty or return false here, so a plain instance shows the lists with
 * no ads, no extra messages and no questionnaire.
 */
open class BaseRecommendModel(application: Application) : AndroidViewModel(application) {
    private var ELF_SLOT_TYPE = 0

    /**
     * Consulted by the waterfall branch of onListener only when currentTargetId is not positive;
     * then the flow list is read under this id while the waterfall tab name is read under
     * currentTab.menuId.
     */
    var currentPageId: Int? = null
    /**
     * When positive, the waterfall branch of onListener reads both the flow list and the current
     * waterfall tab from the entry under this id before trying currentPageId or the current tab.
     */
    var currentTargetId = 0

    var hitopId: String? = null

    private var init = false

    /**
     * modelTaskWork asks this strategy how to filter the remote slots, whether a remote failure
     * shows the network view, whether an empty page stops the load, whether the flow task is
     * skipped and what to do once a refresh completes.
     */
    open val pageStrategy: PageStrategy = DefaultPageStrategy()

    /**
     * 统计
     */
    internal val countSource = DefaultCountSource()

    /**
     * 数据
     */
    internal val source = RecommendSource(countSource)

    /**
     * 信息流数据
     */
    internal val flowSource = FlowSource()

    var isPriorityDisplay = true

    /**
     * createTab replaces this bean; its menuId is the key onListener uses for every non-waterfall
     * click and the target onChangesTask sends the reload control for.
     */
    var currentTab = SecondTabBean()

    /**
     * Declared above recommendProviders, so it already holds the DeviceBox value when the
     * providers are built; the providers keep the value passed then and learn of later changes
     * only through the ProviderRefresh calls in onCheckChanges and refreshDeviceType.
     */
    var deviceType: DeviceType = DeviceBox.deviceType

    var screenH = Box.getScreenHeight()

    /**
     * Card clicks (type, position, item) of every provider go to onListener.
     */
    val listener: (Int, Int, Int) -> Unit = ::onListener

    /**
     * banner联动回调
     */
    private val bannerListener: (ImmersiveBanner) -> Unit = ::onBannerListener
    var currentLan = ""
    val linkHeight = IntArray(2)

    /**
     * viewTree联动
     */
    private val viewTreeListener: ViewTreeObserver.OnPreDrawListener = PreDrawDispatcher(this, 0)
    /**
     * createTab appends here and onLanguageChangeTask empties it; while it is empty onModelTask
     * starts no load for any target.
     */
    internal val tabs = mutableListOf<SecondTabBean>()
    /**
     * Per-page data keyed by page target; modelTaskWork and bottomFlowTask create an entry when
     * none exists and clearPageData removes it. onMoreTask, onRefresh, onRefreshTask and
     * onLoadsTask without a priority list read the entry with no null check, so they expect a load
     * to have created it first.
     */
    val mates: SparseArray<RecommendData> = SparseArray()
    /**
     * Emptied by onResetTask along with the pools and the per-page data.
     */
    val rootLifecycleObserver: MutableList<MoveView> = mutableListOf()

    /**
     * One list pool shared by every recommend list of this model; onResetTask clears it so views
     * built for an earlier device type are not reused.
     */
    val recommendPools = buildRecommendPools()

    // View pools keyed by provider type
    val recommendItemPools: SparseArray<RecycledViewPool> = buildRecommendItemPools()

    /**
     * listener, bannerListener and deviceType are declared above this line, so Kotlin has already
     * set them when the providers are built from them; moving this property above them would hand
     * null callbacks to every provider.
     */
    val recommendProviders: SparseArray<BaseItemProvider<SlotList, BaseViewHolder>> =
        buildRecommendProviders(recommendItemPools, listener, bannerListener, deviceType)
    private var isHideNavBar = false

    /**
     * banner
     */
    private val _bannerSlot = MutableLiveData<ImmersiveBanner>()
    val bannerSlot: LiveData<ImmersiveBanner> = _bannerSlot

    /**
     * modelTaskWork posts the page target together with the waterfall tabs taken from the flow
     * slot list, which may be null when the page has no flow.
     */
    internal val _waterfallList = MutableLiveData<RecommendWaterfallList>()
    val waterfallList: LiveData<RecommendWaterfallList> = _waterfallList

    /**
     * 广告弹窗
     */
    private val _isShowAdDialog = SingleLiveEvent<Boolean>()
    /**
     * Backed by a SingleLiveEvent, so each value set by isShowAdDialog is meant for one delivery
     * rather than being replayed as state.
     */
    val isShowAdDialog: LiveData<Boolean> = _isShowAdDialog

    /**
     * 设置沉浸式banner
     */
    private val _isImmersiveBanner = SingleLiveEvent<ImmersiveBannerEvent>()
    val isImmersiveBanner: LiveData<ImmersiveBannerEvent> = _isImmersiveBanner

    /**
     * Passes no recall items and no parent list, so a resType matched by none of the branches
     * posts no Intent at all.
     */
    private suspend fun onClickCollectionResources(slot: Slot) {
        onClickCollectionResources(slot, null, null)
    }

    /**
     * Loads the next flow page of the page stored under target. Targets of zero or less are
     * ignored, and a page with no flow slot list or a negative flowIndex gets FLAG_NO_MORE_DATA at
     * once instead of a request.
     */
    fun onMoreTask(target: Int, sceneId: Int = 0) {
        if (target <= 0) {
            return
        }

        LogHelper.i(target, "onMoreTask:", " enter", "BaseRecommendModel")
        // Throws when no entry exists for target, so this must run only after modelTaskWork or
        // bottomFlowTask has created one.
        val data = mates[target]!!

        if (data.flowSlotList == null || data.flowIndex < 0) {
            LogHelper.i(target, "onMoreTask:", " no more data", "BaseRecommendModel")
            onMore(target, FLAG_NO_MORE_DATA)
            return
        }
        viewModelScope.launch {
            // The flow task advances flowIndex and reports the result through onMore.
            onMoreFlowTask(target, sceneId)
        }
    }

    /**
     * Empty hook in this class; a subclass that supports online resources does its work here.
     */
    open fun onSupportOnlineTask(){}

    /**
     * Empty here, so the callback is never invoked unless a subclass overrides this overload.
     */
    open fun onSupportOnlineTask(onResultsReady: (SparseArray<List<GetSystemParamRspBean.SystemParam>>) -> Unit){}

    fun isShowAdDialog(isShow: Boolean) {
        _isShowAdDialog.value = isShow
    }

    /**
     * Loads the next page of the bottom flow; the data is looked up and reported under pageId.
     * target is only used for the guard and the log.
     */
    fun onMoreTask(target: Int, sceneId: Int = 0, flowList: MutableList<Slot>, slotList: SlotList?, pageId: Int) {
        // Same guard as the other overload; a non-positive target does nothing, not even an onMore
        // event.
        if (target <= 0) {
            return
        }

        LogHelper.i(target, "onMoreTask:", " enter", "BaseRecommendModel")
        // The entry must already exist under pageId; a missing one throws here before any flow
        // request.
        val data = mates[pageId]!!
        // A null slot list or a negative flowIndex means the flow has ended; FLAG_NO_MORE_DATA is
        // reported under pageId, not under target.
        if (slotList == null || data.flowIndex < 0) {
            LogHelper.i(target, "onMoreTask:", " no more data", "BaseRecommendModel")
            onMore(pageId, FLAG_NO_MORE_DATA)
            return
        }
        viewModelScope.launch {
            // The flow helper advances flowIndex and reports through onMore under pageId.
            onMoreBottomFlow(target, sceneId, flowList, slotList, pageId)
        }
    }

    /**
     * Click recommended resource statistics
     *
     * @param slot Slot对象
     */
    protected suspend fun onClickCollectionResources(
        slot: Slot, recallItems: List<String>?, slotList: SlotList?
    ) {
        // Each branch asks countSource to build the jump Intent for the slot's collection type and
        // posts it to _intent for the page to start; branches whose builder returns null post
        // nothing. Only the fallback uses the parent list, and only when one was passed in.
        when (slot.resType) {
            // 列表
            "1000" -> ArchBox.once(_intent, countSource.countIntentForCollect(slot))
            // 分类跳转
            "1001" -> countSource.countIntentForCategory(slot)?.let { ArchBox.once(_intent, it) }
            // 排行榜
            "1002" -> countSource.countIntentForRank(slot)?.let { ArchBox.once(_intent, it) }
            // 算法推荐
            "1005", "1006", "1007", "1017", "1018" -> countSource.countIntentForAlgorithmRecommendation(slot, recallItems)?.let { ArchBox.once(_intent, it) }
            // 混合推荐
            "1008", "1009" -> countSource.countIntentHybirdRecommendation(slot, recallItems)?.let { ArchBox.once(_intent, it) }
            // 我的下载
            "1010" -> ArchBox.once(_intent, countSource.countIntentForMyDownload(slot))
            // 自定义标签资源
            "1012" -> countSource.countIntentForLabel(slot)?.let { ArchBox.once(_intent, it) }
            "1013" -> countSource.countIntentForGalleryWallpaper(slot)?.let { ArchBox.once(_intent, it) }
            else ->
                // 更多
                slotList?.let { parentItem ->
                    ArchBox.once(_intent, countSource.countIntentForMore(parentItem))
                }
        }
    }

    companion object {
        /**
         * The view tree's pre-draw hook (PreDrawDispatcher case 0): emits the view-tree event.
         */
        @JvmStatic
        fun checkViewTreeListener(self: BaseRecommendModel): Boolean = self.viewTreeListener(self)

        /**
         * The first event bottomFlowTask sends through onMore once a flow request ends, before the
         * event carrying the result type.
         */
        const val FLAG_LOAD_DATA_END = 0

        /**
         * 推荐数据流："没有更多的数据"
         */
        const val FLAG_NO_MORE_DATA = 1

        /**
         * 推荐数据流："还有更多数据"
         */
        const val FLAG_HAS_MORE_DATA = 2

        /**
         * Shares the value 3 with MORE_REFRESH, so an observer of more receives the same event
         * number for either constant.
         */
        const val FLAG_CLOSE_LOAD_MORE = 3

        /**
         * 推荐数据流："空数据"
         */
        const val FLAG_EMPTY_DATA = 4

        private const val TAG = "BaseRecommendModel"

        private fun isTopSlotType(slotList: SlotList): Boolean {
            return slotList.slotType == SlotList.onSlotIntType(-1)
                    || slotList.slotType == SlotList.onSlotIntType(-2)
        }

        /**
         * Matches the top placeholder (-1), the end placeholder (-2) and type 5, which onChannel
         * treats as the waterfall list kept at the bottom; the insert path strips all three so the
         * sort offset counts content lists only.
         */
        private fun isPresetSlotType(slotList: SlotList): Boolean {
            return slotList.slotType == SlotList.onSlotIntType(-1)
                    || slotList.slotType == SlotList.onSlotIntType(-2)
                    || slotList.slotType == SlotList.onSlotIntType(5)
        }

        private fun isRecommendSlotType(slotList: SlotList): Boolean {
            return slotList.slotType == SlotList.onSlotIntType(-1)
                    || slotList.slotType == SlotList.onSlotIntType(-2)
                    || slotList.slotType == SlotList.onSlotIntType(5)
        }

        private fun isZeroSlotType(slotList: SlotList): Boolean {
            return slotList.slotType == SlotList.onSlotIntType(0)
        }

        /**
         * Posts the target to _scroll inside viewModelScope; showTopping uses it after each
         * channel submit so the page moves to its target once.
         */
        @JvmStatic
        fun scrollOnce(host: BaseRecommendModel, i: Int) {
            ArchBox.scopeOnce(host._scroll, host.viewModelScope, i)
        }

        /** 顶部占位数据类型 */
        const val CHANNEL_INDEX_PRESET = -1

        /** 底部占位数据类型 */
        const val CHANNEL_INDEX_END = -2

        /**
         * Sent by onRefreshTask through onMore just before a forced reload starts, so the page can
         * show its refresh state.
         */
        const val MORE_REFRESH = 3
    }

    private val INDEX_NOT_FOUND = -1

    internal val _tab = MutableLiveData<Boolean>()
    val tab: LiveData<Boolean> = _tab

    /**
     * viewTreeObserver
     */
    private val _viewTree = MutableLiveData<String>()
    /**
     * viewTreeListener posts an empty string; the value carries no data and only marks that a
     * pre-draw happened.
     */
    val viewTree: LiveData<String> = _viewTree

    /**
     * 跳转界面
     *
     */
    private val _intent = MutableLiveData<Intent>()
    /**
     * Every click path that resolves to a screen, whether collection, single resource, local theme
     * or gallery wallpaper, posts its Intent here for the page to start.
     */
    val intent: LiveData<Intent> = _intent

    /**
     * 跳转显示己下载
     *
     */
    private val _myDownloadJump = MutableLiveData<ThemeInfo>()
    /**
     * Posted for a "1010" download slot whose local data is a theme, so the page handles that jump
     * itself instead of receiving an Intent.
     */
    val myDownloadJump: LiveData<ThemeInfo> = _myDownloadJump

    /**
     * Toast
     */
    protected val _toast = MutableLiveData<Any>()// 对象实例化，为了接受所以类型的资源ID，和字符串

    val toast: LiveData<Any> = _toast

    private val _control = MutableLiveData<IntArray>()

    /**
     * Carries pairs of page target and state built by onControl.
     */
    val control: LiveData<IntArray> = _control

    /**
     * 代码刷新
     */
    private val _refresh = MutableLiveData<Int>()
    /**
     * onRefresh clears the page's refreshing flag before posting the target here.
     */
    val refresh: LiveData<Int> = _refresh

    /**
     * 加载更多
     */
    private val _more = MutableLiveData<IntArray>()
    /**
     * Carries pairs of page target and event from onMore; the event is one of the FLAG constants,
     * MORE_REFRESH, or the result type key bottomFlowTask gets from its flow task.
     */
    val more: LiveData<IntArray> = _more

    internal val _reCheck = MutableLiveData<Int>()
    val reCheck: LiveData<Int> = _reCheck

    private val _scroll = MutableLiveData<Int>()
    /**
     * Fed only through scrollOnce.
     */
    val scroll: LiveData<Int> = _scroll

    /** The preset channel list held for the first submit; cleared once the channel is submitted. */
    private val presetChannelData = arrayOfNulls<MutableList<SlotList>>(1)

    /** After a channel submit the page scrolls once to the channel's target (the list's top). */
    private fun showTopping(target: Int) = scrollOnce(this, target)

    /**
     * GridManager跨度
     */
    private val _span = SingleLiveEvent<IntArray>()
    /**
     * onSpan posts pairs of page target and span count; as a SingleLiveEvent each pair is meant
     * for one delivery.
     */
    val span: LiveData<IntArray> = _span

    /**
     * 弹窗
     */
    private val _dialog = MutableLiveData<Array<Any>>()
    val dialog: LiveData<Array<Any>> = _dialog

    private val _resourceSpace = MutableLiveData<Int>()
    val resourceSpace: LiveData<Int> = _resourceSpace

    /**
     * 页面显式
     */
    var _isVisible: ObservableField<Boolean> = ObservableField(false)

    private val _move = MutableLiveData<Array<Any>>()
    val move: LiveData<Array<Any>> = _move

    /**
     * 信息流动态数据推送的消息数量
     */
    internal val _flowExtraDataNum = MutableLiveData<Int>()
    val flowExtraDataNum: LiveData<Int> = _flowExtraDataNum

    private val _blurEnable = MutableLiveData<Boolean>()

    val blurEnable: LiveData<Boolean> = _blurEnable

    /**
     * 问卷接口
     */
    private val _closeQuestion = MutableLiveData<Int>()
    val closeQuestion: LiveData<Int> = _closeQuestion
    /**
     * 问卷接口
     */
    private val _endQuestionScroll = MutableLiveData<Int>()
    val endQuestionScroll: LiveData<Int> = _endQuestionScroll

    protected val _bottomFloat = MutableLiveData<SlotList?>(null)
    /**
     * Starts as null; setBottomFloat posts the floating button list modelTaskWork finds when the
     * strategy asks for it.
     */
    val bottomFloat: LiveData<SlotList?> = _bottomFloat

    protected val _bottomHeightFromOnResume = MutableLiveData<Int>()
    val bottomHeightFromOnResume: LiveData<Int> = _bottomHeightFromOnResume

    private val _netShow = MutableLiveData<Int>(View.GONE)
    /**
     * Starts hidden; modelTaskWork posts VISIBLE after a failed remote fetch when the strategy
     * allows it and GONE after every successful fetch.
     */
    val netShow: LiveData<Int> = _netShow

    // Loads the preset themes only while the initial store scan has not been done
    private suspend fun addLocalPresetTheme(target: Int, list: MutableList<SlotList>? = null) {
        // The store read and the local theme query run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            // While the stored flag reads true nothing is added here; onScanThemeFinish writes
            // false and then loads the preset themes itself, so the page still receives them once
            // the scan is done.
            if (StoreBox.unionBoolean("store_app_init_scan", true)) {
                return@withContext
            }
            // target is passed as the pageId, so the preset list is looked up in the page's own
            // entry.
            handleLoadPresetTheme(target, list)
        }
    }

    /**
     * Handles a click on a font card: the click is reported first, then only FontInfo data goes
     * on. Target type "101" opens NewLocalThemeActivity with resType 4 and showInfo 1; any other
     * target type opens the font's detail page.
     */
    private fun handleFontClick(item: Slot, data: Any, index: Int, clickItemType: Int) {
        // The cast runs before the FontInfo check, so data must be an ItemInfo; onListener calls
        // this only after checking that the slot's local data is not null.
        ClickReportHelper.getInstance().slotClick(item, clickItemType, data as ItemInfo, index)
        ClickEventReporter.reportClickResult(
            item.localData as ItemInfo?,
            index,
            "setting_font",
            clickItemType,
            item.resType
        )
        if (data !is FontInfo) {
            return
        }
        if (item.targetType == "101") {
            val intent: Intent = SafeIntent(Intent(AppDeeplinkHelper.getSafeActivity(), NewLocalThemeActivity::class.java))
            intent.putExtra("resType", 4)
            intent.putExtra("showInfo", 1)
            // A failing start of the local activity is logged and swallowed, so the click simply
            // does nothing.
            try {
                AppDeeplinkHelper.getSafeActivity()?.startActivity(intent)
            } catch (e: Exception) {
                LogUtil.error(TAG, "startActivity error: $e")
            }
        } else {
            // With no activity available the click ends here without a jump.
            ThemeDetailNavigator.openFontDetail(AppDeeplinkHelper.getSafeActivity() ?: return, data)
        }
    }

    /**
     * Handles a click on an icon card in three ways: target type "102" opens the local list with
     * resType 91; an icon with rescType 91 that is not preset opens its online detail page; any
     * other icon opens the DIY preview built from its "icons" preview image.
     */
    private fun handleIconClick(item: Slot, data: Any, index: Int, clickItemType: Int) {
        ClickReportHelper.getInstance().slotClick(item, clickItemType, data as ItemInfo, index)
        ClickEventReporter.reportClickResult(
            item.localData as ItemInfo?,
            index,
            "setting_icon",
            clickItemType,
            item.resType
        )
        if (data !is ThemeInfo) {
            return
        }
        if (item.targetType == "102") {
            val intent: Intent = SafeIntent(Intent(AppDeeplinkHelper.getSafeActivity(), NewLocalThemeActivity::class.java))
            intent.putExtra("resType", 91)
            intent.putExtra("showInfo", 1)
            try {
                AppDeeplinkHelper.getSafeActivity()?.startActivity(intent)
            } catch (e: Exception) {
                LogUtil.error(TAG, "startActivity error: $e")
            }
        } else if (data.rescType == 91 && !data.isPresentResource) {
            ThemeDetailNavigator.openThemeDetail(
                AppDeeplinkHelper.getSafeActivity(),
                data
            )
        } else {
            // No activity means no preview; the report has already been sent above.
            val localPreviewActivity = AppDeeplinkHelper.getSafeActivity() ?: return

            try {
                val coverPath = data.getPreviewImage("icons")
                // Without a preview image there is nothing to show, so the jump is skipped after a
                // warning.
                if (coverPath == null || coverPath.isEmpty()) {
                    LogUtil.warn(TAG, "getPreviewImage return null or empty")
                    return
                }
                val diyDetailInfo = DiyDetailInfo(
                    "icons",
                    coverPath, data
                )
                // The preview receives a one-item list holding the same detail as the one it
                // opens.
                val diyLocalPreviewer = arrayListOf(diyDetailInfo)
                DiyHelper.jumpToDiyPreview(
                    localPreviewActivity,
                    "icons",
                    diyDetailInfo,
                    diyLocalPreviewer,
                    false
                )
            } catch (e: Exception) {
                LogUtil.error(TAG, "jumpToDiyPreview error: $e")
            }
        }
    }

    /**
     * Turns target into a local wallpaper slot by copying source's display fields and identity;
     * the forced target type "2" is the one onClickSingleResource routes to the static wallpaper
     * path.
     */
    fun convertToLocalWallSlot(target: Slot, source: Slot) {
        target.preview = source.preview
        target.title = source.title
        val localData = source.localData
        target.targetId = source.targetId
        target.resType = source.resType
        target.targetType = "2"
        target.localData = localData
    }

    private fun addMyDownloadSort(
        sort: List<SlotList>, mate: MutableList<SlotList>, tabId: Int
    ) {
        for (slot in sort) {
            try {
                if (slot.slotType?.toIntOrNull() != 21) {
                    val slotItem = slot.list?.takeIf { it.size == 1 }?.get(0)
                    if (slotItem?.resType == "1010") {
                        val themeList =
                            ThemeListFilter<ThemeInfo>().filterThemeList(1, null) ?: emptyList()
                        if (themeList.isEmpty()) {
                            LogUtil.info(TAG, "sysTheme: themeInfoList is empty")
                            continue
                        }
                        val target = slot.copy()

                        if (deviceType == DeviceType.PadLand) {
                            target.slotType = countSource.onCorrectionSlotType(deviceType, target.slotType, "1")
                        }

                        countSource.onCorrectionRowColumn(deviceType, target)

                        (target.list as? MutableList<Slot>)?.apply {
                            clear()
                            themeList.forEach {
                                val cover = it.getCoverPath(1) ?: ""
                                val item = slotItem.copy()
                                item.fragmentTabId = tabId
                                item.localData = it
                                item.title = it.title
                                item.localText = it.cnTitle
                                item.preview = cover
                                item.previewInFoldOrLand = cover
                                add(item)
                            }
                            target.localMore = size > (target.localColumn * target.localRow)
                            LogUtil.debug(
                                TAG,
                                "sysTheme: localMore = ${target.localMore} size = ${size} " +
                                    "localColumn = ${target.localColumn} localRow = ${target.localRow}"
                            )
                        }
                        mate.add(target)
                    }
                }
            } catch (e: Exception) {
                LogHelper2.log("addMyDownloadSort error: ", e.message, TAG)
            }
        }
    }

    /**
     * Adds the page's local preset themes as one slot list. With a non-empty mate list, as on a
     * refresh in onChannel, the list is inserted straight into it at the offset from
     * source.onSort; otherwise a RecommendInertMsg goes to the page's actor so onChannel inserts
     * it into the shown list.
     */
    private suspend fun handleLoadPresetTheme(pageId: Int, mate: MutableList<SlotList>? = null) {
        // A page with no entry or no local theme slot skips the load.
        val slotData = mates.get(pageId) ?: return
        val loadSlot = slotData.localThemeLoadSlot ?: return
        val slotSort = SlotSort(loadSlot.target.copy(), loadSlot.order, false)
        slotSort.target.list?.clear()
        // False when the slot type is not 0, when the scan is unfinished or when no theme was
        // found; nothing is inserted or sent then.
        if (loadLocalPresetTheme(getApplication(), slotSort)) {
            if (mate != null && mate.isNotEmpty()) {
                val insertData = source.onSort(mate, slotSort)
                LogHelper.log(insertData, "handleLocalPresetTheme insertData:", TAG)
                // A negative offset means onSort found no place for the list, so it is dropped.
                if (insertData >= 0) {
                    mate.add(insertData, slotSort.target)
                }
            } else {
                LogUtil.info(TAG, "handleLocalPresetTheme sendInsertMsg")
                // With no actor yet the safe call sends nothing, and the themes are lost until the
                // next load.
                slotData.sendChannel?.send(RecommendInertMsg(slotSort))
            }
        }
    }

    /**
     * Fills slotSort's target list with the locally stored themes and reports whether anything was
     * added. Only slot lists whose type maps to 0 are loaded; a null list afterwards counts as
     * empty and gives false.
     */
    private suspend fun loadLocalPresetTheme(app: Application, slotSort: SlotSort): Boolean {
        if (SlotList.onSlotType(slotSort.target.slotType) != 0) {
            return false
        }
        // 初次安装扫描未完成时该标记为 true
        val isFinishScan: Boolean = StoreBox.unionBoolean("store_app_init_scan", true)
        // True is the answer for an unfinished scan, so no themes are read from the room store
        // then.
        if (isFinishScan) {
            LogUtil.info(TAG, "loadLocalPresetTheme: not scan finish")
            return false
        } else {
            LogUtil.info(TAG, "loadLocalPresetTheme: scan finish")
            source.roomLocalTheme(app).let {
                source.onLocalThemeToSlot(slotSort, it)
            }
            return slotSort.target.list?.isNotEmpty() ?: false
        }
    }

    /**
     * The page actor's loop: each message rebuilds a full copy of the page list and submits it
     * through the page's mate. It runs until the channel closes, and messages sent under an older
     * version are skipped, so a reload drops anything still queued from the load it replaced. The
     * entry is read once when the loop starts.
     */
    internal open suspend fun onChannel(target: Int, version: Int, channel: Channel<RecommendMsg>) {
        /** 当前列表数据 */
        val mate = mates[target]

        // 从连接通道中获取信息并处理数据
        for (msg in channel) {
            // 当前版本号不一致, 为数据无效
            if (!mate.checkVersion(version)) continue

            // 已被处理的消息
            if (onChannelExtra(msg, target, mate)) continue

            when (msg) {
                is RecommendListMsg -> {
                    // Lists of type 6 are dropped from every full list before it is shown.
                    msg.list.removeAll { it.slotType == SlotList.onSlotIntType(6) }

                    // On a refresh the preset themes go straight into the incoming list, before
                    // the placeholders are added, instead of through a separate insert message.
                    if (msg.isRefresh) {
                        addLocalPresetTheme(target, msg.list)
                    }

                    // list is the same object as msg.list, so the placeholders below are added to
                    // the message's own list.
                    val list = msg.list

                    /* 在顶部添加占位数据 */
                    list.add(0, SlotList().apply {
                        slotType = SlotList.onSlotIntType(CHANNEL_INDEX_PRESET)
                        // display is false only when the page target equals CHANNEL_INDEX_PRESET;
                        // for the positive targets modelTaskWork loads it is true.
                        display = CHANNEL_INDEX_PRESET != target
                    })

                    // The top placeholder was just added, so last() cannot fail. For an empty
                    // message the list is [top] here, its last is type -1, not 5, and with no
                    // waterfall tabs it becomes [top, end].
                    with(list.last()) {
                        // 若末位为瀑布流, 则不插入placeHold
                        if ((slotType != SlotList.onSlotIntType(5))) {
                            // 如果存在瀑布流数据, 则不在列表中插入该类型数据
                            if (mate.waterSlotList.isNullOrEmpty()) {
                                // Without waterfall tabs the end placeholder closes the list; with
                                // them the waterfall list takes the bottom instead.
                                list.add(SlotList().apply { slotType = SlotList.onSlotIntType(CHANNEL_INDEX_END) })
                            }
                        }
                    }
                    // A subclass inserts its ad lists here, after the placeholders are in place
                    // and before the submit.
                    onAdInsertInChannel(target, list)

                    // Logs whether the list holds equal entries, by comparing its size with the
                    // size of its set.
                    LogUtil2.debug(TAG, "onChannel data is repeat = ${list.size > list.toSet().size}")
                    // 更新数据
                    mate.mate.onChannelSubmit(list) {
                        // The scroll and the release of presetChannelData happen in the submit
                        // callback, after the full list is in place.
                        showTopping(target)
                        presetChannelData[0] = null
                    }
                    LogHelper.logTwoInts(
                        "onChannel ListMsg ",
                        target,
                        " ",
                        list.size, TAG
                    )
                }
                is RecommendInertMsg -> {
                    // Works on a copy, so the shown list is unchanged until the submit below.
                    val list = mate.mate.copy()

                    // Read before anything is removed: true when the page had shown nothing yet.
                    val delay = list.isEmpty()

                    val last = list.lastOrNull()

                    // Ad lists of type -3 and the placeholder and waterfall lists are stripped so
                    // source.onSort computes the offset against content lists only; the
                    // placeholders and waterfall list are added back below.
                    list.removeAll { it.slotType == SlotList.onSlotIntType(-3) }
                    list.removeAll { isPresetSlotType(it) }

                    // Inserting a type 0 list removes any type 9 lists first.
                    if (msg.sort.target.slotType == SlotList.onSlotIntType(0)) {
                        list.removeAll { it.slotType == SlotList.onSlotIntType(9) }
                    }

                    // 处理插入的offset
                    val offset = source.onSort(list, msg.sort)
                    // With no place found the message is dropped and the shown list stays as it
                    // was.
                    if (offset < 0) continue

                    // 列表原本为空时先更新控制状态
                    if (delay) onControl(target, false, true)

                    // 插入到排序位置
                    list.add(offset, msg.sort.target)

                    // 在顶部插入占位
                    list.add(
                        0,
                        SlotList().apply {
                            slotType = SlotList.onSlotIntType(CHANNEL_INDEX_PRESET)
                            // Same rule as in the full-list branch: hidden only when the target
                            // itself is CHANNEL_INDEX_PRESET.
                            display = CHANNEL_INDEX_PRESET != target
                        }
                    )

                    // 原末位为瀑布流数据时, 置回末位
                    if (last != null && last.slotType == SlotList.onSlotIntType(5)) {
                        // The waterfall list that was last before the strip goes back to the
                        // bottom. If the last list was a placeholder it is not reused; a fresh end
                        // placeholder is added below when there are no waterfall tabs.
                        list.add(last)
                    } else if (mate.waterSlotList.isNullOrEmpty()) {
                        // 如果存在瀑布流数据, 则不在列表中插入该类型数据
                        list.add(SlotList().apply { slotType = SlotList.onSlotIntType(CHANNEL_INDEX_END) })
                    }
                    onAdInsertInChannel(target, list)

                    // Unlike the full-list branch, presetChannelData is left as it is after this
                    // submit.
                    mate.mate.onChannelSubmit(list) {
                        showTopping(target)
                    }
                }

                is RecommendFlowTitleMsg -> {
                    // 数据拷贝
                    val list = mate.mate.copy()
                    // Drops the type 2 lists and the top placeholder; the new title list is then
                    // appended at the very end. The end placeholder is not removed, so when one is
                    // present the title comes after it.
                    list.removeAll { it.slotType == SlotList.onSlotIntType(2) }
                    list.removeAll { it.slotType == SlotList.onSlotIntType(CHANNEL_INDEX_PRESET) }

                    list.add(
                        0,
                        SlotList().apply {
                            slotType = SlotList.onSlotIntType(CHANNEL_INDEX_PRESET)
                            display = CHANNEL_INDEX_PRESET != target
                        }
                    )

                    list.add(msg.title)

                    onAdInsertInChannel(target, list)
                    mate.mate.onChannelSubmit(list)
                    PrefixLogHelper.logInfo(target, "onChannel TitleMsg ", TAG)
                }

                is RecommendLocalRefreshMsg -> {
                    // Replaces the list with the same slotId in place; a list not yet shown is
                    // added at index 0, ahead of the top placeholder.
                    val list = mate.mate.copy()
                    msg.slotList?.let { slot ->
                        val slotId = slot.slotId

                        val index = list.indexOfFirst { it.slotId == slotId }
                        if (index >= 0) {
                            list[index] = slot
                        } else {
                            list.add(0, slot)
                        }
                        ValueLogHelper.logInfo(
                            target,
                            "onChannel LocalRefreshMsg ",
                            ", slotId=",
                            slotId,
                            TAG
                        )
                    } ?: SuffixLogHelper.logInfo(target, "onChannel LocalRefreshMsg ", ", slotList is null", TAG)
                    onAdInsertInChannel(target, list)
                    mate.mate.onChannelSubmit(list)
                }
                else -> {}
            }
        }
    }

    /**
     * A subclass returns true for a message it has handled itself, and onChannel then skips its
     * own handling of that message.
     */
    @Suppress("UNUSED_PARAMETER")
    open suspend fun onChannelExtra(msg: RecommendMsg, target: Int, data: RecommendData): Boolean {
        return false
    }

    /**
     * Builds the page's control event; reload wins over isEmpty, so isEmpty true with reload true
     * still sends 2. mainThread selects the scoped post in viewModelScope instead of the plain
     * delayed post.
     */
    internal suspend fun onControl(
        target: Int,
        isEmpty: Boolean = false,
        mainThread: Boolean = false,
        reload: Boolean = false,
    ) {
        MiscHelper.logBoolean(StringBuilder(TextHelper.concat("onControl Send ", target, " ", " ", isEmpty)), reload, TAG)
        // 2 = reload, 0 = empty, 1 = has content
        val values = intArrayOf(target, if (reload) 2 else if (isEmpty) 0 else 1)
        if (mainThread) {
            _control.delayScopeOnce(viewModelScope, values)
        } else {
            _control.delayOnce(values)
        }
    }

    /**
     * Loads one slot sort on the Default dispatcher; a null sort gives false without loading.
     */
    suspend fun onLoadsItem(
        app: Application,
        slotSort: SlotSort?,
        fragmentTabId: Int,
        sceneId: Int,
        pageRandomId: String? = null,
        isRefresh: Boolean = false,
    ): Boolean {
        return withContext(Dispatchers.Default) {
            slotSort?.let {
                this@BaseRecommendModel.loadSlotItem(it, fragmentTabId, pageRandomId, sceneId, app, isRefresh)
            } ?: false
        }
    }

    /**
     * Loads one slot sort on the Default dispatcher through loadSortItemTask, passing the page's
     * actor and version, and returns the loaded sort or null.
     */
    suspend fun onLoadsItemTask(
        app: Application,
        target: Int,
        version: Int,
        actor: SendChannel<RecommendMsg>?,
        slotSort: SlotSort?,
        loadAll: Boolean,
        priority: Boolean,
        sceneId: Int,
        pageRandomId: String? = null,
        isRefresh: Boolean = false,
    ): SlotSort? {
        return withContext(Dispatchers.Default) {
            loadSortItemTask(
                slotSort,
                this@BaseRecommendModel,
                app,
                target,
                sceneId,
                pageRandomId,
                isRefresh,
                version,
                priority,
                loadAll,
                actor,
            )
        }
    }

    /**
     * Loads several slot sorts in parallel, one async per sort, on the Default dispatcher. The
     * sorts are either the priority list or a copy of the page's load list, so later changes to
     * that list do not disturb the loop. The loadAll and priority flags of each item task are set
     * by whether a collect list and a priority list were passed.
     */
    private suspend fun onLoadsTask(
        target: Int,
        version: Int,
        actor: SendChannel<RecommendMsg>?,
        collect: MutableList<SlotList>? = null,
        priority: MutableList<SlotSort>? = null,
        sceneId: Int,
        pageRandomId: String? = null,
        isRefresh: Boolean = false,
    ) {
        withContext(Dispatchers.Default) {
            val self = this@BaseRecommendModel
            val app = self.getApplication<ThemeManagerApp>()
            val jobs = ArrayList<Deferred<SlotSort?>>()
            val slots = priority ?: {
                val ret = ArrayList<SlotSort>()
                // Throws when the page has no entry; callers reach this only after modelTaskWork
                // has created one.
                ret.addAll(self.mates[target]!!.load)
                ret
            }()
            for (item in slots) {
                jobs.add(
                    async {
                        self.onLoadsItemTask(
                            app,
                            target,
                            version,
                            actor,
                            item,
                            collect != null,
                            priority != null,
                            sceneId,
                            pageRandomId,
                            isRefresh,
                        )
                    },
                )
            }
            val data = collect
            // Results are awaited in launch order; a null result is skipped.
            for (value in jobs) {
                val item = value.await() ?: continue
                // Without a collect list nothing is inserted here. With one, each loaded list goes
                // in at its source.onSort offset, so results may arrive in any order and still end
                // up sorted; a negative offset drops the list.
                data?.apply {
                    val size = self.source.onSort(this, item)
                    if (size >= 0) {
                        add(size, item.target)
                    }
                }
            }
        }
    }

    /**
     * Clears the page's refreshing flag before posting, so a new refresh can start as soon as the
     * page sees this event; the entry must exist.
     */
    suspend fun onRefresh(target: Int) {
        mates[target].refreshing = false
        _refresh.delayOnce(target)
    }

    /**
     * Uses postValue, so it may be called from any thread.
     */
    fun onResourceSpace(size: Int) {
        _resourceSpace.postValue(size)
    }

    fun onSpan(target: Int, span: Int) {
        _span.postValue(intArrayOf(target, span))
    }

    /**
     * The flow preload count is applied on the main dispatcher.
     */
    suspend fun setFlowPreloadNum(target: Int, flow: SlotList) {
        withContext(Dispatchers.Main) { setFlowPreloadNumBlock(flow, this@BaseRecommendModel, target) }
    }

    /**
     * Returns true so the pending draw goes ahead; returning false from a pre-draw listener would
     * cancel that frame.
     */
    private fun viewTreeListener(self: BaseRecommendModel): Boolean {
        self._viewTree.once("")
        return true
    }

    /**
     * After this, onMoreTask, onRefresh and onRefreshTask throw for this target until a new load
     * creates an entry again.
     */
    fun clearPageData(target: Int) {
        LogHelper.infoWithValue(target, "clearPageData target=", "BaseRecommendModel")
        mates.remove(target)
    }
    
    /**
     * Reports a waterfall card click with click type 5, then routes it: resTypes "1000", "1001"
     * and "1002" open their collection screens, and every other resType is handled as a single
     * resource keyed by target type.
     */
    suspend fun clickFlowCard(
        slot: Slot,
        position: Int,
        itemInfo: ItemInfo?,
        copyList: List<Slot>
    ) {
        // 对瀑布流卡片点击时进行数据上报
        ClickReportHelper.getInstance().slotClick(slot, 5, itemInfo, position)
        // 对推荐-瀑布流数据传输
        ClickEventReporter.reportClickResult(itemInfo, position, "recommend", 5, slot.resType)

        when (slot.resType) {
            "1000", "1001", "1002" -> {
                onClickCollectionResources(slot)
            }
            else -> {
                onClickSingleResource(slot, itemInfo, copyList)
            }
        }
    }

    /**
     * Requests one page of the bottom flow for target. Nothing happens with a null slot list. A
     * fresh load resets the flow request data before the refreshing check, and a request already
     * running makes a second call return without any onMore event. Placeholder card data, replace
     * cards and the flow page are fetched in parallel.
     */
    fun bottomFlowTask(
        target: Int,
        isLoadMore: Boolean,
        sceneId: Int,
        pageRandomId: String?,
        flowList: List<Slot>,
        slotList: SlotList?,
        pageId: Int
    ) {
        if (slotList != null) {
            viewModelScope.launch {
                // Kept so all three tasks receive the pageId the call was made with.
                val requestPageId = pageId

                // A page with no entry yet gets a fresh RecommendData stored under target.
                val mate = mates[target] ?: RecommendData().apply {
                    mates.put(target, this)
                }

                if (!isLoadMore) {
                    mate.resetFlowRequestData()
                }

                // 重复触发过滤
                if (mate.refreshing) return@launch

                // Set only after the check above, so until the flag is cleared at the end every
                // further call for this page returns early.
                mate.refreshing = true

                // The slot list is given its own mutable copy of the flow slots before the tasks
                // read it.
                slotList.list = flowList.toMutableList()

                // 占位卡
                val placeHolder = flowList.find { it.isPlaceholCard == "1" && countSource.checkSlotForSupport(it) }
                // The first slot marked as a placeholder card that countSource supports; with none
                // the task receives null.
                val placeHolderData = async { placeHolderCardTask(placeHolder, slotList, target) }

                // 替换卡
                val replaceSlot = flowList.filter {
                    // Replace cards are slots with a non-empty replaceTargetPos other than "-1"
                    // that countSource supports.
                    !TextUtils.isEmpty(it.replaceTargetPos) && it.replaceTargetPos != "-1" && countSource.checkSlotForSupport(it)
                }
                val replaceFost = async {
                    replaceCardTask(
                        replaceSlot,
                        target,
                        requestPageId,
                        slotList,
                        mate
                    )
                }

                // 瀑布流数据
                val flow = async {
                    flowTask(
                        target,
                        requestPageId,
                        slotList,
                        mate,
                        sceneId,
                        pageRandomId
                    )
                }

                // Awaited first so the placeholder data is stored before the flow result is used.
                mate.placeHolderCardData = placeHolderData.await()

                replaceFost.await()

                // The flow task returns a SparseArray; only its first key and that key's list are
                // used.
                val it = flow.await()

                var type = 0

                // With an empty array the result is null and type stays 0, so the onMore events
                // below are 0, 0 and then 4.
                val result: MutableList<Slot>? = if (it.size() != 0) {
                    type = it.keyAt(0)
                    it[type]
                } else {
                    null
                }

                ValueLogger.infoWithValue(
                    StringConcat.concat("requestFlowData end:version: ", target, ":", type, ":"),
                    "BaseRecommendModel",
                    pageId
                )

                if (!result.isNullOrEmpty()) {
                    if (isLoadMore) {
                        // When loading more, a placeholder goes first only if the page's flow is
                        // still empty; on a fresh load it goes first whenever
                        // showDefaultPlaceHolder is set. Either way this happens only on phone
                        // device types.
                        if (mate.flow.isEmpty() && mate.showDefaultPlaceHolder) {
                            if (deviceType == DeviceType.PhonePort || deviceType == DeviceType.PhoneLand) {
                                if (placeHolder != null && placeHolder.isPlaceholCard == "1") {
                                    // The placeholder card takes position 0 when there is one;
                                    // otherwise an empty Slot holds the place.
                                    result.add(0, placeHolder)
                                } else {
                                    result.add(0, Slot())
                                }
                            }
                        }
                    } else {
                        if (mate.showDefaultPlaceHolder) {
                            if (deviceType == DeviceType.PhonePort || deviceType == DeviceType.PhoneLand) {
                                if (placeHolder != null && placeHolder.isPlaceholCard == "1") {
                                    result.add(0, placeHolder)
                                } else {
                                    result.add(0, Slot())
                                }
                            }
                        }
                    }
                    // Replace cards are applied after the placeholder is added, so their target
                    // positions count the placeholder.
                    FlowHelper.handleReplaceFlowData(target, isLoadMore, result, replaceSlot, mate)
                    // With isLoadMore the result is handed to the flow together with the load-more
                    // flag; a fresh load hands it over with that flag false.
                    mate.flow.onSubmit(result, isLoadMore)

                    LogUtil2.info("BaseRecommendModel", "onFlowTask version target:$target pageId $pageId")
                }

                // Cleared before the events go out, so the next request is accepted as soon as the
                // page reacts to them.
                mate.refreshing = false
                // The end event, then the result type key, then FLAG_EMPTY_DATA when nothing came
                // back; all three are posted through viewModelScope.
                onMore(target, 0, true)
                onMore(target, type, true)
                if (result == null || result.isEmpty()) {
                    onMore(target, 4, true)
                }
            }
        }
    }
    
    /**
     * Makes a tab whose targetId and menuId are both appPage, makes it the current tab and appends
     * it. Calling it twice with the same page appends two equal tabs.
     */
    open fun createTab(context: Context, appPage: Int, menuName: String) {
        LogUtil2.info("BaseRecommendModel", "createTab appPage=$appPage")
        val secondTabBean = SecondTabBean().apply {
            targetId = appPage
            menuId = appPage
            menuEnName = menuName
        }
        currentTab = secondTabBean
        tabs.add(secondTabBean)
    }

    /**
     * Empty here; a subclass inserts ad lists into the list about to be submitted.
     */
    open fun onAdInsertInChannel(target: Int, list: MutableList<SlotList>) {}

    /**
     * Empty here; a subclass loads the ad lists the strategy collected and may send results
     * through the actor.
     */
    open fun onAdRelatedTasks(
        target: Int,
        version: Int,
        adCollect: List<SlotList>,
        actor: SendChannel<RecommendMsg>?
    ) {
    }

    /**
     * Empty here; a subclass drops its ad data for the page.
     */
    open fun onCleanAdData(target: Int) {}

    /**
     * The returned Job lets the caller wait for the reset and the reload event, or cancel them.
     */
    fun onChangesTask(): Job = viewModelScope.launch {
        LogUtil2.info("BaseRecommendModel", "onChangesTask")
        // The module start time is set again, so the next load is timed from this point.
        ThemeEventReporter.initModuleStartTime()

        // Every entry is reset and given empty lists before the reload, so no item from the
        // previous load stays on screen while the current tab is fetched again with reload set.
        mates.forEach { _, data ->
            data.onReset()
            data.mate.onChannelSubmit(mutableListOf())
            data.flow.onSubmit(mutableListOf(), false)
        }

        onControl(currentTab.menuId, reload = true)
    }

    fun onChangesTabTask(context: Context?) {
        // Always asks for a refreshed tab load.
        onTabTask(true, context)
    }

    fun onLanguageChangeTask() {
        // With no tabs onModelTask starts no load, so the tabs must be loaded again before any
        // page can load.
        tabs.clear()
    }

    /**
     * Handed to the banner providers as bannerListener; each banner they report is posted to
     * bannerSlot.
     */
    fun onBannerListener(banner: ImmersiveBanner) {
        ArchBox.once(_bannerSlot, banner)
    }

    fun onBlurEnable(enable: Boolean) {
        _blurEnable.value = enable
    }

    /**
     * Works out the device type, treating float and multi-window mode as portrait phone or
     * portrait pad, then asks every provider that implements ProviderRefresh to recount with the
     * new type on the Default dispatcher. Unlike refreshDeviceType, it calls onCount rather than
     * refresh.
     */
    fun onCheckChanges(context: Context?) {
        // 判断wms 真实设备
        val type = DeviceBox.getDeviceType().run {
            if (ScreenUtils2.isFloatWindowMode(context) || ScreenUtils2.isMultiWindowMode(context)) {
                if (DeviceBox.isPad()) DeviceType.PadPort else DeviceType.PhonePort
            } else this
        }
        if (deviceType != type) {
            deviceType = type
        }

        viewModelScope.launch(Dispatchers.Default) {
            val app = getApplication<Application>() as ThemeManagerApp
            LogUtil2.info("BaseRecommendModel", "recommendProviders provider.onCount")
            recommendProviders.forEach { k, v ->
                if (v is ProviderRefresh) v.onCount(app, deviceType)
            }
        }
    }

    fun onBottomHeightFromOnResume(height: Int) {
        _bottomHeightFromOnResume.postValue(height)
    }

    /**
     * Opens a resource by its id and type. Types "1", "2", "4" and "5" go straight to countSource.
     * Type "3" needs the always-on display setting enabled, and types "94", "91" and "90" need
     * their online or launcher access check; when a check fails a toast is shown. Any other
     * resType is treated as a collection with no parent list.
     */
    suspend fun onClickResourceById(slot: Slot) {
        when (slot.resType) {
            "1",
            "2",
            "4",
            "5" -> {
                countSource.countIntentForRes(
                    slot.targetType, slot.targetId
                )?.let { ArchBox.once(_intent, it) }
            }
            "3" -> {
                if (AodSettings.settingAodEnable()) {
                    countSource.countIntentForRes(
                        slot.targetType, slot.targetId, slot
                    )?.let { ArchBox.once(_intent, it) }
                } else {
                    onToast(if (AodSettings.settingAodEnable()) 2132018790 else 2132018576)
                }
            }
            "94" -> {
                if (AgreeRepo.isMagicBabySupportOnline()) {
                    countSource.countIntentForRes(
                        slot.targetType, slot.targetId
                    )?.let { ArchBox.once(_intent, it) }
                } else {
                    onToast(2132019852)
                }
            }
            "91" -> {
                if (AgreeRepo.isIconSupportOnline()) {
                    countSource.countIntentForRes(
                        slot.targetType, slot.targetId
                    )?.let { ArchBox.once(_intent, it) }
                } else {
                    onToast(2132019852)
                }
            }
            "90" -> {
                if (WidgetUtil.isLauncherHasThemeProviderAccess(getApplication<Application>())) {
                    countSource.countIntentForRes(
                        slot.targetType, slot.targetId
                    )?.let { ArchBox.once(_intent, it) }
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
     * Opens a single resource keyed by target type and only when the item info has the expected
     * kind: wallpapers need a WallPaperInfo and fonts a FontInfo, otherwise the click does
     * nothing. An unknown target type also does nothing.
     */
    protected fun onClickSingleResource(slot: Slot, itemInfo: ItemInfo?, copyList: List<Slot?>?) {
        when (slot.targetType) {
            "1" -> {
                countSource.countIntentForTheme(itemInfo)?.let { ArchBox.once(_intent, it) }
            }
            "2" -> {
                if (itemInfo is WallPaperInfo) {
                    // The sibling slots are stored in WallpaperListCache before the wallpaper
                    // Intent is posted.
                    WallpaperListCache.getInstance().saveSlotList(copyList)
                    countSource.countIntentForWall(itemInfo)?.let { ArchBox.once(_intent, it) }
                }
            }
            "3" -> {
                if (AodSettings.settingAodEnable()) {
                    countSource.countIntentForAOD(itemInfo)?.let { ArchBox.once(_intent, it) }
                } else {
                    onToast(if (AodSettings.settingAodEnable()) 2132018790 else 2132018576)
                }
            }
            "4" -> {
                if (itemInfo is FontInfo) {
                    countSource.countIntentForFont(
                        getApplication<Application>(), itemInfo
                    )?.let { ArchBox.once(_intent, it) }
                }
            }
            "5" -> {
                if (itemInfo is WallPaperInfo) {
                    WallpaperListCache.getInstance().saveSlotList(copyList)
                    countSource.countIntentForLiveWall(itemInfo)?.let { ArchBox.once(_intent, it) }
                }
            }
            "94" -> {
                if (AgreeRepo.isMagicBabySupportOnline()) {
                    countSource.countIntentForMagicBaby(itemInfo)?.let { ArchBox.once(_intent, it) }
                } else {
                    onToast(2132019852)
                }
            }
            "91" -> {
                if (AgreeRepo.isIconSupportOnline()) {
                    countSource.countIntentForIcon(itemInfo)?.let { ArchBox.once(_intent, it) }
                } else {
                    onToast(2132019852)
                }
            }
            "90" -> {
                if (WidgetUtil.isLauncherHasThemeProviderAccess(getApplication<Application>())) {
                    countSource.countIntentForWidget(itemInfo)?.let { ArchBox.once(_intent, it) }
                } else {
                    onToast(2132019852)
                }
            }
        }
    }

    /**
     * Posts the page target whose questionnaire should close.
     */
    fun onCloseQuestion(target: Int) {
        ArchBox.once(_closeQuestion, target)
    }

    /**
     * Drops every provider's context and destroys the carousel; the providers stay in the table,
     * and onCleared empties it when the model goes away.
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
     * Releases what the providers hold: the banner and flat banner providers clear their ads and
     * the carousel is destroyed. The table is then emptied, so no provider can be used after this.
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

    /**
     * Runs the flow task on the Default dispatcher; the collect list is cast to a mutable list,
     * and a null hitopId or pageRandomId is passed on as an empty string.
     */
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
            onFlowTask(
                collect as MutableList<SlotList>?, this@BaseRecommendModel, target, version, sceneId, actor,
                isLoadMore, hitopId ?: "", pageRandomId ?: ""
            )
        }
    }

    /**
     * Handles clicks from every provider. Type 5 is a waterfall card, where item indexes the flow
     * list. Every other type is a card in the page list, where position indexes the slot lists and
     * item the slot inside one. A subclass may take the click first through onListenerExtra.
     */
    open fun onListener(type: Int, position: Int, item: Int) {
        LogUtil.debug("BaseRecommendModel", "onListener, type=${type}, position=$position , item = ${item}")
        viewModelScope.launch {
            if (onListenerExtra(type, position, item)) {
                return@launch
            }
            when (type) {
                5 ->{
                        var waterFallId = ""
                        var waterFallName = ""
                        // The flow list's page is chosen in order. With currentTargetId 7 the flow
                        // and tab come from page 7. With currentTargetId 0 and currentPageId 3 the
                        // flow comes from page 3 but the tab from the current tab's page. With
                        // neither, the current tab's page is used.
                        val id = if (currentTargetId > 0) {
                            mates[currentTargetId]?.let {
                                waterFallId = it.currentWaterfall?.tabId?:""
                                waterFallName = it.currentWaterfall?.title?:""
                            }
                            currentTargetId
                        } else if (currentPageId != null) {
                            mates[currentTab.menuId]?.let {
                                waterFallId = it.currentWaterfall?.tabId?:""
                                waterFallName = it.currentWaterfall?.title?:""
                            }
                            currentPageId ?: 0
                        } else {
                            currentTab.menuId
                        }
                        mates[id]?.let {
                            it.flow?.run {
                                val mate = copy()
                                // Works on a copy of the flow, and an item outside it ends the
                                // click.
                                if (item < 0 || item >= mate.size) {
                                    return@run
                                }
                                val slot = mate[item]
                                // The waterfall tab's id and name are written into the slot before
                                // it is reported.
                                if (!TextUtils.isEmpty(waterFallId)) {
                                    slot.waterFallId = waterFallId
                                    slot.waterFallName = waterFallName
                                }
                                var iData = slot.localData
                                // A slot with a link opens it directly; the report uses the click
                                // type only for resType "1001" and 18 for every other resType.
                                if (!Box.isNull(slot.targetUrl)) {
                                    AppDeeplinkHelper.startDeeplink(slot)
                                    val clickReportType = if (slot.resType == "1001") type else 18
                                    ClickReportHelper.getInstance().slotClick(slot, clickReportType, null, position)
                                    ClickEventReporter.reportClickResult(iData as ItemInfo?, position, "recommend", type, slot.resType)
                                } else if (slot.isPlaceholCard == "1") {
                                    // A placeholder card takes its item info from the first entry
                                    // of the page's placeholder card data.
                                    val interClick = mates[id]?.placeHolderCardData?.firstOrNull()
                                    iData = interClick?.localData
                                    clickFlowCard(slot, position, iData as ItemInfo?, mate)
                                } else if (
                                    !TextUtils.isEmpty(slot.replaceTargetPos) &&
                                    slot.replaceTargetPos != "-1"
                                ) {
                                    // Replace card data is looked up by the clicked flow index.
                                    val interClick = mates[id]?.replaceCardData?.get(item)
                                    iData = interClick?.localData
                                    clickFlowCard(slot, position, iData as ItemInfo?, mate)
                                } else if (
                                    (
                                        slot.resType == "1002" && slot.recommendResultType == 4 &&
                                            slot.ranklist != null && !slot.ranklist!!.isRankItemClick
                                        ) ||
                                    (slot.resType == "1000" && slot.recommendResultType == 2) ||
                                    (slot.resType == "1001" && slot.recommendResultType == 3)
                                ) {

                                    // Rank, collection and category cards of these result types
                                    // open their collection screens through clickFlowCard.
                                    clickFlowCard(slot, position, iData as ItemInfo?, mate)
                                } else {
                                    var itemInfo = iData
                                    // When a rank item inside the card was clicked, the item info
                                    // becomes that rank entry instead of the card's own data.
                                    if (slot.resType == "1002" && slot.ranklist != null && slot.ranklist!!.isRankItemClick) {
                                        itemInfo = slot.ranklist?.run {
                                            rankListResourceList?.get(
                                                rankItemClickPos
                                            )
                                        }
                                    }
                                    ClickReportHelper.getInstance().slotClick(slot, type, itemInfo as ItemInfo?, position)
                                    ClickEventReporter.reportClickResult(itemInfo, position, "recommend", type, slot.resType)
                                    onClickSingleResource(slot, itemInfo, mate)
                                }
                            }
                        }
                }
                else ->{
                        // Non-waterfall clicks always read the current tab's page, whatever
                        // currentTargetId holds.
                        mates[currentTab.menuId]?.let {
                            it.mate?.run {
                                val data = copy()
                                // Works on a copy of the page list; a position outside it ends the
                                // click.
                                if (position < 0 || position >= data.size) {
                                    return@let
                                }
                                val clickData = data[position]
                                when (type) {
                                    0 -> {
                                        if (!clickData.list.isNullOrEmpty()) {
                                            // item is bounded by SlotListUtils.getSlotCount rather
                                            // than by the list size.
                                            if (item < 0 || item >= SlotListUtils.getSlotCount(clickData)) {
                                                return@let
                                            }
                                            // Below this free-space value a toast is shown and the
                                            // local theme is not opened.
                                            if (ThemeHelper.getAvailableExternalMemorySize() < 20) {
                                                onToast(R.string.space_size_str)
                                                return@let
                                            }
                                            try {
                                                val slot = clickData.list!![item]
                                                // The cast fails for data that is not a ThemeInfo;
                                                // the failure is logged and the click ends with no
                                                // Intent.
                                                val themeInfo = slot.localData as ThemeInfo
                                                ClickReportHelper.getInstance().slotClick(slot, type, themeInfo, position)
                                                ClickEventReporter.reportClickResult(themeInfo, position, "recommend", type, slot.resType)
                                                _intent.once(countSource.countIntentForLocalTheme(themeInfo))
                                            } catch (e: Exception) {
                                                ErrorLogger.log("onListener: ", LogUtil.printException(e), "BaseRecommendModel")
                                            }
                                        }
                                    }
                                    // For these types a link opens directly; otherwise the slot is
                                    // opened by resource id.
                                    1, 2, 3, 13, 14 -> {
                                        if (!clickData.list.isNullOrEmpty() && item >= 0 &&
                                            item < SlotListUtils.getSlotCount(clickData)
                                        ) {
                                            val slot = clickData.list!![item]
                                            if (!Box.isNull(slot.targetUrl)) {
                                                AppDeeplinkHelper.startDeeplink(slot)
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                            } else {
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                onClickResourceById(slot)
                                            }
                                        }
                                    }
                                    4 -> {
                                        if (!clickData.list.isNullOrEmpty() && item >= 0 &&
                                            item < SlotListUtils.getSlotCount(clickData)
                                        ) {
                                            val slot = clickData.list!![item]
                                            // A "1013" gallery wallpaper slot queries the image
                                            // albums and posts its Intent only when at least one
                                            // album is found.
                                            if("1013" == slot.resType) {
                                                ClickReportHelper.getInstance().slotClick(slot,type,null,position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position,"recommend",type,slot.resType)
                                                val imgList = LocalImageWallpaperHelper.queryImageAlbumInfo(getApplication())
                                                if(!imgList.isNullOrEmpty()){
                                                    val intent = countSource.countIntentForMoreWithGalleryWallpaper(clickData,slot, imgList)
                                                    _intent.once(intent)
                                                }
                                            }else  if (!Box.isNull(slot.targetUrl)) {
                                                AppDeeplinkHelper.startDeeplink(slot)
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                            } else {
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                onClickResourceById(slot)
                                            }
                                        }
                                    }
                                    6 -> {

                                        if (!clickData.list.isNullOrEmpty()) {
                                            // Type 6 always opens the list's first slot, whatever
                                            // item was clicked.
                                            val slot = SlotListUtils.getFirstSlot(clickData)
                                            if (!Box.isNull(slot.targetUrl)) {
                                                AppDeeplinkHelper.startDeeplink(slot)
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                            } else {
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                onClickResourceById(slot)
                                            }
                                        }
                                    }

                                    else -> {
                                        // 点击更多按钮
                                        if (item == -1) {
                                            if (!clickData.list.isNullOrEmpty()) {
                                                // The more button works only when the list says it
                                                // has more than it shows.
                                                if (clickData.localMore == true) { // 支持点击更多按钮
                                                    val slot = clickData.list!![0]
                                                    //点击更多按钮上报
                                                    ClickReportHelper.getInstance().slotMoreClick(slot, type)
                                                    // serviceId comes from the item only for resType "1"
                                                    // ItemInfo data and is 0 otherwise. A resType "1"
                                                    // item with serviceId -1 opens the plain more
                                                    // screen. A "1005" list gets 0 here and opens its
                                                    // collection with the service ids of all its items.
                                                    var serviceId: Int =
                                                        if (slot.localData != null && (slot.localData is ItemInfo) && slot.resType == "1") (slot.localData as ItemInfo).serviceId else 0
                                                    if (slot.localData != null && serviceId != -1) {
                                                        val serviceIdList = ArrayList<String>()
                                                        if(slot.resType == "1005" || slot.resType == "1006"){
                                                            clickData.list?.forEach {
                                                                (it.localData as? ItemInfo)?.run {
                                                                    serviceIdList.add(this.serviceId.toString())
                                                                }
                                                            }
                                                        }
                                                        onClickCollectionResources(slot, serviceIdList, clickData)
                                                    } else {
                                                        val intentForMore = countSource.countIntentForMore(clickData)
                                                        _intent.once(intentForMore)
                                                    }
                                                }
                                            }
                                            return@let
                                        }
                                        // Any other item index is bounded by
                                        // SlotListUtils.getSlotCount, as for the card types above.
                                        if (!clickData.list.isNullOrEmpty() && item >= 0 &&
                                            item < SlotListUtils.getSlotCount(clickData)
                                        ) {
                                            val slot = clickData.list!![item]
                                            val iData = slot.localData
                                            if (!Box.isNull(slot.targetUrl)) {
                                                AppDeeplinkHelper.startDeeplink(slot)
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                // Leaving the run block ends the click just as
                                                // leaving let would.
                                                return@run //若有链接直接跳转
                                            }
                                            // A slot without local data is opened by resource id.
                                            if (iData == null) {
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                onClickResourceById(slot)
                                                return@let
                                            }
                                            when {
                                                // Download slots report under their own page name;
                                                // wallpapers go through the wallpaper Intent with
                                                // the list cached, and themes are handed to the page
                                                // through myDownloadJump.
                                                slot.resType == "1010" -> {
                                                    ClickReportHelper.getInstance()
                                                        .slotClick(
                                                            slot, type, iData as ItemInfo?, position
                                                        )
                                                    ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "system_setting_theme", type, slot.resType)
                                                    if (iData is WallPaperInfo) {
                                                        val slotList = clickData.list
                                                        WallpaperListCache.getInstance().saveSlotList(slotList)
                                                        val intentForWall =
                                                            countSource.countIntentForWall(iData)
                                                        intentForWall?.run {
                                                            _intent.once(intentForWall)
                                                        }
                                                    } else {
                                                        _myDownloadJump.once(iData as ThemeInfo)
                                                    }
                                                }
                                                // These two target ids route to the local font and
                                                // icon handlers.
                                                slot.targetId == "1008010" -> {
                                                    handleFontClick(slot,iData,position,type)
                                                }
                                                slot.targetId == "1008011" -> {
                                                    handleIconClick(slot,iData,position,type)
                                                }
                                                else -> {
                                                    ClickReportHelper.getInstance().slotClick(slot, type, iData as ItemInfo?, position)
                                                    ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                    // The safe cast passes null for data that is not an
                                                    // ItemInfo, and onClickSingleResource then opens
                                                    // nothing for types that need typed data.
                                                    onClickSingleResource(slot, iData as? ItemInfo?, clickData.list)
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                }

            }
        }
    }



    /**
     * Empty hook, called once the page's actor is ready and before any slot loads.
     */
    open fun onModelTaskExtras(loadAll: Boolean) {}

    /**
     * Returning true marks the click as handled by the subclass, and onListener then skips its own
     * routing.
     */
    open fun onListenerExtra(type: Int, position: Int, item: Int): Boolean {
        return false
    }

    /**
     * Sets the device type, with float and multi-window mode treated as portrait, then loads the
     * page in viewModelScope. Nothing loads for a non-positive target or while no tab has been
     * created.
     */
    fun onModelTask(target: Int, loadAll: Boolean = false, context: Context?, hitopId: String? = null, sceneId: Int) {
        LogUtil.d(TAG, "onModelTask $target $loadAll")
        // 悬浮窗或分屏时按竖屏处理
        deviceType = if (!ScreenUtils.isFloatWindowMode(context) && !ScreenUtils.isMultiWindowMode(context)) {
            DeviceBox.getDeviceType()
        } else if (DeviceBox.isPad()) {
            DeviceType.PadPort
        } else {
            DeviceType.PhonePort
        }
        if (target > 0 && tabs.isNotEmpty()) {
            viewModelScope.launch {
                modelTaskWork(target, loadAll, context, sceneId, hitopId)
            }
        }
    }

    /**
     * 加载页面: the page's slots are fetched, the page strategy filters them into the channel list,
     * the slots still to load and the ad slots, and the channel list goes to the page's actor
     * (onChannel). With loadAll the slots load first and the full list is handed over once;
     * otherwise the list goes out at once and each slot is inserted when it arrives. The flow
     * (unless the strategy skips it), the ads and the questionnaire follow. A page already loaded,
     * when not reloaded, only reports its state again.
     */
    private suspend fun modelTaskWork(target: Int, loadAll: Boolean, context: Context?, sceneId: Int, hitopId: String?) {
        val data = mates[target] ?: RecommendData().also { mates.put(target, it) }
        // A page already marked, asked for without loadAll, does not load again; if it has
        // finished it reports its emptiness, and if it is still loading nothing is sent.
        if (data.mark && !loadAll) {
            if (data.finish) onControl(target, data.mate.isEmpty)
            return
        }
        data.mark = true
        // Each load takes a new version; every later check against it stops this load once a newer
        // one has started.
        val version = data.versionUp()
        // A fresh random id tags the requests of this load.
        val pageRandomId = UUID.randomUUID().toString()
        data.recommendpageRandomId = pageRandomId
        // A failed fetch and an unsuccessful result are treated alike as null.
        val result = source.remoteSlot(target, loadAll)?.takeIf { it.isSuccess }
        // A newer load for the page has started meanwhile: this one stops here.
        if (!data.checkVersion(version)) return
        if (result == null) {
            LogUtil2.error(TAG, "onModelTask $target remoteSlot fail")
            // The mark is cleared so the next onModelTask tries again instead of only reporting
            // state.
            data.mark = false
            data.refreshing = false
            if (pageStrategy.shouldHandleRemoteSlotFail()) _netShow.postValue(View.VISIBLE)
            onControl(target, true)
            return
        }
        _netShow.postValue(View.GONE)
        pageStrategy.insertLocalSlotList(result, deviceType)
        val slotLists = result.list ?: mutableListOf()
        // A full reload drops the slots still to load and the flow state from the last load before
        // filtering again.
        if (loadAll) {
            data.load.clear()
            data.flowSlotList = null
            data.resetFlowRequestData()
        }
        val mateCollect = ArrayList<SlotList>()
        val loadCollect = ArrayList<SlotSort>()
        val adCollect = ArrayList<SlotList>()
        pageStrategy.filterSlotList(
            source, deviceType, slotLists, data, mateCollect, loadCollect, adCollect, loadAll, context
        )
        // The flow slot list's waterfall tabs (SlotList.waterfallList) make the page's bottom feed
        data.waterSlotList = data.flowSlotList?.waterfallList
        data.cacheSlotList = data.waterSlotList
        _waterfallList.postValue(RecommendWaterfallList(target, data.waterSlotList))
        if (pageStrategy.shouldHandleBottomFloat()) {
            source.countBottomButtonSlotListFilter(slotLists, data, ArrayList())
            data.bottomFloatingButtonSlotList?.let { setBottomFloat(it) }
        }
        // A page with no shown lists, no lists to load and no flow reports itself empty and stops,
        // when the strategy asks for it.
        if (pageStrategy.shouldHandleEmptyResource() && mateCollect.isEmpty() && loadCollect.isEmpty()
            && data.flowSlotList == null
        ) {
            LogUtil2.error(TAG, "onModelTask $target no resource")
            data.refreshing = false
            onControl(target, true)
            return
        }
        pageStrategy.reportMyDownloadExposure(mateCollect)
        data.load.addAll(loadCollect)
        // With unlimited capacity, send never suspends, so the load goes on while onChannel works
        // through the queue.
        val actor = viewModelScope.actor<RecommendMsg>(capacity = Channel.UNLIMITED) {
            runRecommendActor(this, this@BaseRecommendModel, target, version)
        }
        // Kept so handleLoadPresetTheme can later send insert messages to this load's actor.
        data.sendChannel = actor
        onModelTaskExtras(loadAll)
        if (loadAll) {
            // With loadAll the slots load into mateCollect first and the page receives one
            // complete list.
            onLoadsTask(target, version, actor, mateCollect, null, sceneId, pageRandomId, true)
            if (!data.checkVersion(version)) return
            actor.send(RecommendListMsg(mateCollect, true))
            pageStrategy.onRefreshComplete(actor, mateCollect)
        } else {
            // Without loadAll the page receives the shown lists at once and each slot is inserted
            // as it loads.
            actor.send(RecommendListMsg(mateCollect, true))
            onLoadsTask(target, version, actor, null, null, sceneId, pageRandomId, false)
        }
        if (!pageStrategy.shouldSkipFlowTask(loadAll)) {
            // On a full reload the flow task receives the collected lists; otherwise it receives
            // none.
            onFlowTask(target, version, actor, if (loadAll) mateCollect else null, false, hitopId, sceneId, pageRandomId)
        }
        if (!data.checkVersion(version)) return
        onAdRelatedTasks(target, version, adCollect, actor)
        // Set only when the load reaches this point with its version current, so the early-return
        // branch above reports control only for finished loads.
        data.finish = true
        // A refresh that is still marked running is ended here, so the page hears that the refresh
        // is complete.
        if (data.refreshing) onRefresh(target)
        onQuestionnaireTask(target, context)
    }

    open fun onQuestionnaireTask(target: Int, context: Context?) {}


    /**
     * Posts the page target and event; mainThread selects the scoped post through viewModelScope.
     */
    fun onMore(target: Int, event: Int, mainThread: Boolean = false) {
        LogUtil.d(TAG, "onMore Send $target $event")
        intArrayOf(target, event).run {
            if (mainThread) {
                _more.scopeOnce(viewModelScope, this)
            } else {
                _more.once(this)
            }
        }
    }

    fun onRefreshTask(target: Int, context: Context?, sceneId: Int) {
        // Non-positive targets are ignored, and the entry must exist for other targets.
        if (target <= 0) return
        mates[target].run {
            // A refresh already running is not started again.
            if (!refreshing) {
                refreshing = true
                // Cleared so the page is treated as not loaded while the forced reload runs.
                mark = false
                onMore(target, MORE_REFRESH)
                ThemeEventReporter.initModuleStartTime()
                onModelTask(target, true, context, sceneId = sceneId)
            }
        }
    }

    /**
     * Empties the view pools, resets every page's data and observers and works out the device type
     * again, so nothing built for the old configuration is reused.
     */
    fun onResetTask() {
        recommendPools.clear()
        recommendItemPools.forEach { _, pool ->
            pool.clear()
        }
        mates.forEach { _, recommendData ->
            recommendData.onReset()
        }
        refreshDeviceType()
        rootLifecycleObserver.clear()
    }

    /**
     * Runs after the initial scan for a loaded page; an earlier preset load still running is
     * cancelled so only the latest one runs.
     */
    fun onScanThemeFinish(target: Int) {
        mates[target]?.run {
            loadPresetThemeJob?.cancel()
            loadPresetThemeJob = viewModelScope.launch(Dispatchers.IO) {
                // The flag is written before loading, so addLocalPresetTheme and
                // loadLocalPresetTheme accept preset themes from now on.
                StoreBox.union("store_app_init_scan", false)
                // No list is passed, so the themes reach the shown list through an insert message
                // to the page's actor.
                handleLoadPresetTheme(target)
            }
        }
    }

    fun onTabTask(refresh: Boolean, context: Context?) {
        viewModelScope.launch {
            // Tab loading runs in viewModelScope, so it is cancelled together with the model.
            loadTabsTask(refresh, context)
        }
    }

    fun onToast(input: Any) {
        _toast.once(input)
    }

    /**
     * Works out the device type like onCheckChanges and then calls refresh on every provider that
     * implements ProviderRefresh on the Default dispatcher.
     */
    fun refreshDeviceType(context: Context? = null) {
        var type = DeviceBox.getDeviceType()
        if (ScreenUtils.isFloatWindowMode(context) || ScreenUtils.isMultiWindowMode(context)) {
            type = if (DeviceBox.isPad()) {
                DeviceType.PadPort
            } else {
                DeviceType.PhonePort
            }
        }
        if (deviceType != type) {
            deviceType = type
        }
        // 通知各provider按当前设备类型刷新
        this.viewModelScope.launch(Dispatchers.Default) {
            val app = getApplication<ThemeManagerApp>()
            LogUtil.info(TAG, "recommendProviders provider.onCount")
            recommendProviders.run {
                for (i in 0 until this.size()) {
                    val provider = valueAt(i)
                    (provider as? ProviderRefresh)?.refresh(app, deviceType)
                }
            }
        }
    }

    fun setBottomFloat(res: SlotList) {
        _bottomFloat.once(res)
    }

    fun updateNetShow(value: Int) {
        // Sets the value directly, so this must be called on the main thread, unlike the posts
        // used elsewhere in this class.
        this._netShow.value = value
    }

    fun setImmersiveBanner(isImmersiveBanner: ImmersiveBannerEvent) {
        _isImmersiveBanner.once(isImmersiveBanner)
    }
}

/**
 * The recommend lists' view pools and providers, one table for each recommend model (this one and
 * logic.recommend.model.RecommendModel). The list pool caps view type 5 at 3 views and view type
 * 6 at 5. Other view types keep the RecyclerView default.
 */
fun buildRecommendPools() = RecycledViewPool().apply {
    setMaxRecycledViews(5, 3)
    setMaxRecycledViews(6, 5)
}

/** View pools keyed by provider type. */
fun buildRecommendItemPools(): SparseArray<RecycledViewPool> = SparseArray<RecycledViewPool>(9).apply {
    put(0, RecycledViewPool().apply { setMaxRecycledViews(0, 1) })
    put(1, RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
    put(2, RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
    put(3, RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
    put(4, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
    put(10, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
    put(11, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
    put(12, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
    put(13, RecycledViewPool().apply { setMaxRecycledViews(0, 3) })
    put(14, RecycledViewPool().apply { setMaxRecycledViews(0, 5) })
    put(15, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
    put(23, RecycledViewPool().apply { setMaxRecycledViews(0, 10) })
    put(5, RecycledViewPool().apply {
        setMaxRecycledViews(1, 10)
        setMaxRecycledViews(2, 10)
        setMaxRecycledViews(3, 10)
    })
}

/**
 * Builds the provider table keyed by slot type, every provider sharing the same click listener.
 * The grid providers 7, 8 and 9 share pools 10, 11 and 12 with the roll providers of those keys.
 * Key 23 falls back to a new pool when none is stored, and the flow, waist, icon title, ad and
 * questionnaire providers get no pool.
 */
fun buildRecommendProviders(
    recommendItemPools: SparseArray<RecycledViewPool>,
    listener: (Int, Int, Int) -> Unit,
    bannerListener: (ImmersiveBanner) -> Unit,
    deviceType: DeviceType
): SparseArray<BaseItemProvider<SlotList, BaseViewHolder>> = SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>(13).apply {
    put(0, MateLocalProvider(recommendItemPools[0], listener, deviceType))
    put(1, MateBannerProvider(recommendItemPools[1], listener, false, bannerListener))
    put(2, MateFlatBannerProvider(recommendItemPools[2], listener, 2, onBannerListener = bannerListener))
    put(3, MateFlatBannerProvider(recommendItemPools[3], listener, 3, onBannerListener = bannerListener))
    put(4, MateLanternProvider(recommendItemPools[4], listener, deviceType))
    put(5, MateFlowProvider())
    put(6, MateWaistProvider(listener))
    put(23, MateCarouselProvider(recommendItemPools.get(23) ?: RecycledViewPool(), listener, deviceType))
    // Grid type 7 borrows pool 10, so its views are recycled together with the key 10 roll
    // provider's views.
    put(7, MateGridProvider(7, recommendItemPools[10], listener, deviceType))
    put(8, MateGridProvider(8, recommendItemPools[11], listener, deviceType))
    put(24, MateIconTitleProvider(listener, deviceType))
    put(9, MateGridProvider(9, recommendItemPools[12], listener, deviceType))
    put(10, MateRollProvider(10, recommendItemPools[10], listener, deviceType))
    put(11, MateRollProvider(11, recommendItemPools[11], listener, deviceType))
    put(12, MateRollProvider(12, recommendItemPools[12], listener, deviceType))
    put(13, MateSquareRollProvider(13, recommendItemPools[13], listener, deviceType))
    put(14, MateSquareRollProvider(14, recommendItemPools[14], listener, deviceType))
    put(15, MateCrossProvider(recommendItemPools.get(15), listener, deviceType))
    put(-3, MateAdProvider(listener))
    put(-4, MateQuestionnaireProvider(listener))
}
