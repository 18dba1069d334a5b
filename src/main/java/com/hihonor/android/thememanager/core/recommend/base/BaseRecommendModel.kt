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

open class BaseRecommendModel(application: Application) : AndroidViewModel(application) {
    private var ELF_SLOT_TYPE = 0

    var currentPageId: Int? = null
    var currentTargetId = 0

    var hitopId: String? = null

    private var init = false

    private val pageStrategy: PageStrategy = DefaultPageStrategy()

    /**
     * 统计
     */
    private val countSource = DefaultCountSource()

    /**
     * 数据
     */
    protected val source = RecommendSource(countSource)

    /**
     * 信息流数据
     */
    private val flowSource = FlowSource()

    var isPriorityDisplay = true

    var currentTab = SecondTabBean()

    var deviceType: DeviceType = DeviceBox.deviceType

    var screenH = Box.getScreenHeight()

    private val listener: KFunction<Unit> = ::onEvent

    /**
     * banner联动回调
     */
    private val bannerListener: KFunction<Unit> = ::onBannerEvent
    private lateinit var currentLan: String
    private val linkHeight = IntArray(2)

    /**
     * viewTree联动
     */
    private val viewTreeListener: ViewTreeObserver.OnPreDrawListener = PreDrawDispatcher(this, 0)
    private val tabs = mutableListOf<SecondTabBean>()
    private val mates: SparseArray<RecommendData> = SparseArray()
    private val rootLifecycleObserver: MutableList<MoveView> = mutableListOf()
    private val recommendPools: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private val recommendItemPools: SparseArray<RecyclerView.RecycledViewPool> = SparseArray()
    private val recommendProviders: SparseArray<BaseItemProvider<SlotList, BaseViewHolder>> = SparseArray()
    private var isHideNavBar = false

    /**
     * banner
     */
    private val _bannerSlot = MutableLiveData<ImmersiveBanner>()
    val bannerSlot: LiveData<ImmersiveBanner> = _bannerSlot

    private val _waterfallList = MutableLiveData<RecommendWaterfallList>()
    val waterfallList: LiveData<RecommendWaterfallList> = _waterfallList

    /**
     * 广告弹窗
     */
    private val _isShowAdDialog = SingleLiveEvent<Boolean>()
    val isShowAdDialog: LiveData<Boolean> = _isShowAdDialog

    /**
     * 设置沉浸式banner
     */
    private val _isImmersiveBanner = SingleLiveEvent<ImmersiveBannerEvent>()
    val isImmersiveBanner: LiveData<ImmersiveBannerEvent> = _isImmersiveBanner

    /**
     * Passes no recall items and no parent list. An unmatched resType therefore emits no intent.
     */
    private suspend fun onClickCollectionResources(slot: Slot) {
        onClickCollectionResources(slot, null, null)
    }

    /**
     * Loads the next batch of flow slots for the page stored under target and reports the result
     * through onMore. A target of zero or below is ignored.
     */
    fun onMoreTask(target: Int, sceneId: Int = 0) {
        if (target <= 0) {
            return
        }

        LogHelper.i(target, "onMoreTask:", " enter", "BaseRecommendModel")
        // SparseArray returns null for a missing key, so this throws if no RecommendData was
        // stored for target.
        val data = mates[target]!!

        // With no flow list, or a negative flowIndex, "no more data" is reported straight away and
        // no coroutine starts.
        if (data.flowSlotList == null || data.flowIndex < 0) {
            LogHelper.i(target, "onMoreTask:", " no more data", "BaseRecommendModel")
            onMore(target, FLAG_NO_MORE_DATA)
            return
        }
        viewModelScope.launch {
            val data = mates[target]!!
            val onMoreList = mutableListOf<Slot>()
            var temp = data.flowIndex
            // flowIndex is advanced before the first read, so the slot it pointed at is not taken
            // again.
            data.flowIndex++
            when (sceneId) {
                BaseDelegate.HIGH_PERFORMANCE -> {
                    // Takes one slot at a time while at least data.type remain. With size 10,
                    // flowIndex 4 after the increment and type 3, it takes indices 4 to 7 and
                    // stops at 8, where only 2 remain. The leftover tail smaller than data.type is
                    // never emitted.
                    while (data.flowIndex < data.flowSlotList!!.getSize()
                        && (data.flowSlotList!!.getSize() - data.flowIndex) >= data.type
                    ) {
                        onMoreList.add(data.flowSlotList!!.list[data.flowIndex++])
                    }
                    if (onMoreList.isEmpty()) {
                        onMore(target, FLAG_LOAD_DATA_END)
                    } else {
                        onMore(target, FLAG_CLOSE_LOAD_MORE, true)
                    }
                }
                else -> {
                    // temp holds the first index this batch may read, so a start at or past the
                    // list size reports FLAG_LOAD_DATA_END.
                    temp = data.flowIndex
                    // The batch always gets exactly data.type entries. A position filled by
                    // source.createSlot() does not advance flowIndex; only slots taken from the
                    // list do.
                    for (index in 0 until data.type) {
                        val percent = deviceType.recommendPercent
                        // Only the first recommendPercent positions can pass the first test. The
                        // other positions take a list slot only when the SECOND_PERCENT check
                        // fails.
                        if ((index < percent && createRandomAndJudge(percent)) || !createRandomAndJudge(SECOND_PERCENT)) {
                            onMoreList.add(data.flowSlotList!!.list[data.flowIndex++])
                        } else {
                            onMoreList.add(source.createSlot())
                        }
                    }
                    if (temp >= data.flowSlotList!!.getSize()) {
                        onMore(target, FLAG_LOAD_DATA_END)
                    } else {
                        onMore(target, FLAG_CLOSE_LOAD_MORE, onMoreList, true)
                    }
                }
            }
        }
    }

    open fun onSupportOnlineTask(){}

    open fun onSupportOnlineTask(onResultsReady: (SparseArray<List<GetSystemParamRspBean.SystemParam>>) -> Unit){}

    fun isShowAdDialog(isShow: Boolean) {
        _isShowAdDialog.value = isShow
    }

    /**
     * Same batching as the other overload, but the data is looked up and reported under pageId.
     * target is only used for the guard and the log. Slots are appended to the caller's flowList
     * rather than a new list.
     */
    fun onMoreTask(target: Int, sceneId: Int = 0, flowList: MutableList<Slot>, slotList: SlotList?, pageId: Int) {
        if (target <= 0) {
            return
        }

        LogHelper.i(target, "onMoreTask:", " enter", "BaseRecommendModel")
        val data = mates[pageId]!!
        if (slotList == null || data.flowIndex < 0) {
            LogHelper.i(target, "onMoreTask:", " no more data", "BaseRecommendModel")
            onMore(pageId, FLAG_NO_MORE_DATA)
            return
        }
        viewModelScope.launch {
            val data = mates[pageId]!!
            data.flowIndex++
            when (sceneId) {
                BaseDelegate.HIGH_PERFORMANCE -> {
                    while (data.flowIndex < slotList.getSize()
                        && (slotList.getSize() - data.flowIndex) >= data.type
                    ) {
                        flowList.add(
                            slotList.list[data.flowIndex++]
                        )
                    }
                    // flowList may already hold the caller's entries, so this only reports an end
                    // when the list is empty as a whole.
                    if (flowList.isEmpty()) {
                        onMore(pageId, FLAG_LOAD_DATA_END)
                    } else {
                        onMore(pageId, FLAG_CLOSE_LOAD_MORE, true)
                    }
                }
                else -> {
                    // With the increment above, temp is the first index this batch may read.
                    val temp = data.flowIndex
                    for (index in 0 until data.type) {
                        val percent = deviceType.recommendPercent
                        if ((index < percent && createRandomAndJudge(percent)) || !createRandomAndJudge(SECOND_PERCENT)) {
                            flowList.add(
                                slotList.list[data.flowIndex++]
                            )
                        } else {
                            flowList.add(source.createSlot())
                        }
                    }
                    if (temp >= slotList.getSize()) {
                        onMore(pageId, FLAG_LOAD_DATA_END)
                    } else {
                        onMore(pageId, FLAG_CLOSE_LOAD_MORE, flowList, true)
                    }
                }
            }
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
        // Each resource type builds its own statistics intent. The algorithm and hybrid types also
        // carry recallItems.
        when (slot.resType) {
            // 列表
            "1000" -> ArchBox.once(_intent, countSource.countIntentForCollect(slot))
            // 分类跳转
            "1001" -> ArchBox.once(_intent, countSource.countIntentForCategory(slot))
            // 排行榜
            "1002" -> ArchBox.once(_intent, countSource.countIntentForRank(slot))
            // 算法推荐
            "1005", "1006", "1007", "1017", "1018" -> ArchBox.once(_intent, countSource.countIntentForAlgorithmRecommendation(slot, recallItems))
            // 混合推荐
            "1008", "1009" -> ArchBox.once(_intent, countSource.countIntentHybirdRecommendation(slot, recallItems))
            // 我的下载
            "1010" -> ArchBox.once(_intent, countSource.countIntentForMyDownload(slot))
            // 自定义标签资源
            "1012" -> ArchBox.once(_intent, countSource.countIntentForLabel(slot))
            "1013" -> ArchBox.once(_intent, countSource.countIntentForGalleryWallpaper(slot))
            else ->
                // 更多
                slotList?.let { parentItem ->
                    ArchBox.once(_intent, countSource.countIntentForMore(parentItem))
                }
        }
    }

    companion object {
        /**
         * Sent when a batch yields no slots, or when its start index is already past the list end.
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
         * Sent together with a loaded batch, so the footer can stop its loading state.
         */
        const val FLAG_CLOSE_LOAD_MORE = 3

        /**
         * 推荐数据流："空数据"
         */
        const val FLAG_EMPTY_DATA = 4
    }

    private val INDEX_NOT_FOUND = -1

    private val _tab = MutableLiveData<Boolean>()
    val tab: LiveData<Boolean> = _tab

    /**
     * viewTreeObserver
     */
    private val _viewTree = MutableLiveData<String>()
    val viewTree: LiveData<String> = _viewTree

    /**
     * 跳转界面
     *
     */
    private val _intent = MutableLiveData<Intent>()
    val intent: LiveData<Intent> = _intent

    /**
     * 跳转显示己下载
     *
     */
    private val _myDownloadJump = MutableLiveData<ThemeInfo>()
    val myDownloadJump: LiveData<ThemeInfo> = _myDownloadJump

    /**
     * Toast
     */
    private val _toast = MutableLiveData<Any>()// 对象实例化，为了接受所以类型的资源ID，和字符串

    val toast: LiveData<Any> = _toast

    /**
     * Read through control as an IntArray.
     */
    private val _control = MutableLiveData<IntArray>()

    val control: LiveData<IntArray> = _control

    /**
     * 代码刷新
     */
    private val _refresh = MutableLiveData<Int>()
    val refresh: LiveData<Int> = _refresh

    /**
     * 加载更多
     */
    private val _more = MutableLiveData<IntArray>()
    /**
     * Carries the load-more result for the list as an IntArray.
     */
    val more: LiveData<IntArray> = _more

    private val _reCheck = MutableLiveData<Int>()
    val reCheck: LiveData<Int> = _reCheck

    private val _scroll = MutableLiveData<Int>()
    val scroll: LiveData<Int> = _scroll

    /**
     * GridManager跨度
     */
    private val _span = SingleLiveEvent<IntArray>()
    /**
     * A SingleLiveEvent rather than MutableLiveData, so that a span change is not re-delivered
     * like a stored state.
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
    private var _isVisible = ObservableField<Boolean>()

    private val _move = MutableLiveData<Array<Any>>()
    val move: LiveData<Array<Any>> = _move

    /**
     * 信息流动态数据推送的消息数量
     */
    private val _flowExtraDataNum = MutableLiveData<Int>()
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

    private val _bottomFloat = MutableLiveData<SlotList>()
    val bottomFloat: LiveData<SlotList> = _bottomFloat

    private val _bottomHeightFromOnResume = MutableLiveData<Int>()
    val bottomHeightFromOnResume: LiveData<Int> = _bottomHeightFromOnResume

    private val _netShow = MutableLiveData<Int>()
    val netShow: LiveData<Int> = _netShow
}
