package com.hihonor.android.thememanager.core.recommend.base

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.extend.MoveView
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.source.FlowSource
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import kotlin.reflect.KFunction
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.ClickEventReporter
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.StringConcat
import unnamed.ValueLogger

open class BaseRecommendModel(application: Application) : AndroidViewModel(application) {

    open var currentPageId: Int? = null

    open var currentTargetId = 0

    var hitopId: String? = null

    var init = false

    open val pageStrategy: PageStrategy = DefaultPageStrategy()

    protected val countSource = DefaultCountSource()

    val source = RecommendSource(countSource)

    protected val flowSource = FlowSource()

    var currentTab = SecondTabBean()
    var deviceType: DeviceType = DeviceBox.getDeviceType()
    var screenH = Box.getScreenHeight()

    val listener: KFunction<Unit> = ::onMore

    val linkHeight = IntArray(2)

    val tabs = mutableListOf<SecondTabBean>()

    val mates = SparseArray<RecommendData>()

    val rootLifecycleObserver = mutableListOf<MoveView>()

    val recommendPools: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    val recommendItemPools: SparseArray<RecyclerView.RecycledViewPool> = SparseArray()
    val recommendProviders: SparseArray<BaseItemProvider<SlotList, BaseViewHolder>> = SparseArray()

    val INDEX_NOT_FOUND = -1

    val intent: LiveData<Intent> = MutableLiveData()

    val myDownloadJump: LiveData<ThemeInfo> = MutableLiveData()

    val control: LiveData<IntArray> = MutableLiveData()

    val refresh: LiveData<Int> = MutableLiveData()

    val more: LiveData<IntArray> = MutableLiveData()

    val reCheck: LiveData<Int> = MutableLiveData()

    val scroll: LiveData<Int> = MutableLiveData()

    val span: LiveData<IntArray> = MutableLiveData()

    val dialog: LiveData<Array<Any>> = MutableLiveData()

    val resourceSpace: LiveData<Int> = MutableLiveData()

    val move: LiveData<Array<Any>> = MutableLiveData()

    val flowExtraDataNum: LiveData<Int> = MutableLiveData()

    val blurEnable: LiveData<Boolean> = MutableLiveData()

    val closeQuestion: LiveData<Int> = MutableLiveData()

    val endQuestionScroll: LiveData<Int> = MutableLiveData()

    val bannerSlot: LiveData<ImmersiveBanner> = MutableLiveData()

    val bottomFloat: LiveData<SlotList> = MutableLiveData()

    val bottomHeightFromOnResume: LiveData<Int> = MutableLiveData()

    val netShow: LiveData<Int> = MutableLiveData()

    fun clearPageData(target: Int) {
        LogHelper.infoWithValue(target, "clearPageData target=", "BaseRecommendModel")
        // The next bottomFlowTask for this target starts from a new RecommendData.
        mates.remove(target)
    }
    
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

        // Types 1000 to 1002 go to the collection handler, and every other type is treated as a
        // single resource.
        when (slot.resType) {
            "1000", "1001", "1002" -> {
                onClickCollectionResources(slot)
            }
            else -> {
                onClickSingleResource(slot, itemInfo, copyList)
            }
        }
    }

    fun bottomFlowTask(
        target: Int,
        isLoadMore: Boolean,
        sceneId: Int,
        pageRandomId: String?,
        flowList: List<Slot>,
        slotList: SlotList?,
        pageId: Int
    ) {
        // A null slotList does nothing: no coroutine runs, no flag changes and no onMore is sent.
        if (slotList != null) {
            viewModelScope.launch {
                val requestPageId = pageId

                // A missing entry is created and stored per target, so later calls share its flow
                // and refreshing state.
                val mate = mates[target] ?: RecommendData().apply {
                    mates.put(target, this)
                }

                if (!isLoadMore) {
                    mate.resetFlowRequestData()
                }

                // 重复触发过滤
                if (mate.refreshing) return@launch

                // Set before any task starts so a second call for the same target returns early
                // until this run clears the flag at the end. For a fresh load the reset above runs
                // before this check.
                mate.refreshing = true

                // The list is set before the tasks start so they all see this flowList.
                slotList.list = flowList

                // 占位卡
                val placeHolder = flowList.find { it.isPlaceholCard == "1" && countSource.checkSlotForSupport(it) }
                // Only the first supported slot flagged "1" is used. It may be null and is passed
                // on as is.
                val placeHolderData = async { placeHolderCardTask(placeHolder, slotList, target) }

                // 替换卡
                val replaceSlot = flowList.filter {
                    // A blank replaceTargetPos or "-1" means the slot replaces nothing.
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

                // All three tasks already run in parallel. The placeholder result is stored first,
                // and the flow result is only used after the replace task has finished.
                mate.placeHolderCardData = placeHolderData.await()

                replaceFost.await()

                val it = flow.await()

                var type = 0

                // The flow result is keyed by type, and only the first key is used. An empty
                // result leaves type at 0 and result null.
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
                        // On load-more, a placeholder is added only when nothing has been shown
                        // yet. A fresh load always adds one when allowed. It is added only on
                        // phone portrait or landscape, using the flagged slot if there is one and
                        // a blank Slot otherwise. Example: 10 returned slots on PhonePort become
                        // 11, with the placeholder at index 0.
                        if (mate.flow.isEmpty() && mate.showDefaultPlaceHolder) {
                            if (deviceType == DeviceType.PhonePort || deviceType == DeviceType.PhoneLand) {
                                if (placeHolder != null && placeHolder.isPlaceholCard == "1") {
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
                    // Replacement runs on the list after the placeholder is inserted, and before
                    // it is submitted to mate.flow.
                    FlowHelper.handleReplaceFlowData(target, isLoadMore, result, replaceSlot, mate)
                    mate.flow.onSubmit(result, isLoadMore)

                    LogUtil2.info("BaseRecommendModel", "onFlowTask version target:$target pageId $pageId")
                }

                // Cleared on every path that reaches here, whether or not data came back. onMore
                // always fires for 0 and for the returned type, and fires for 4 as well when
                // nothing came back.
                mate.refreshing = false
                onMore(target, 0, true)
                onMore(target, type, true)
                if (result == null || result.isEmpty()) {
                    onMore(target, 4, true)
                }
            }
        }
    }
    
    open fun createTab(context: Context, appPage: Int, menuName: String) {
        LogUtil2.info("BaseRecommendModel", "createTab appPage=$appPage")
        val secondTabBean = SecondTabBean().apply {
            targetId = appPage
            menuId = appPage
            menuEnName = menuName
        }
        // The new tab becomes current and is always appended. Repeated calls with the same appPage
        // add duplicate tabs.
        currentTab = secondTabBean
        tabs.add(secondTabBean)
    }
}
