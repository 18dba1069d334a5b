/*
 * Shows one waterfall feed of recommendation cards in a staggered grid, backed by an
 * activity-scoped RecommendModel whose mates map the code indexes by both target and page id.
 * getRecommendBottomFm packs the target, page id, slot list and feedback flag into arguments.
 * initData reads them, wires the RecyclerView, adapter, load-more callback and LiveData observers,
 * then binds the page's flow to the adapter through setFlow and requests the first batch only when
 * that flow is empty. Results return through the model's more LiveData tagged with a page id, and
 * onMore turns them into load-more, content or empty states. Card clicks go through the model to
 * doItemChildClick, which removes cards, sends negative feedback and shows a snackbar or reason
 * dialog; onDestroyView undoes the registrations.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import unnamed.ErrorLogger4
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.util.keyIterator
import androidx.core.util.putAll
import androidx.core.util.set
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.LandingPageActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.FragmentRecommendBottomBinding
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.WaterfallList
import com.hihonor.android.thememanager.logic.label.entity.FeedBackList
import com.hihonor.android.thememanager.logic.label.entity.ItemChild
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import com.hihonor.android.thememanager.logic.recommend.HnSnackBarView
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendTabEvent
import com.hihonor.android.thememanager.logic.recommend.model.FeedBackViewModel
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import com.hihonor.android.thememanager.logic.recommend.ui.adpop.FeedBackDialog
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter
import com.hihonor.android.thememanager.logic.recommend.utils.FeedBackReportUtil
import com.hihonor.android.thememanager.logic.recommend.utils.FeedBackUtil
import com.hihonor.android.thememanager.logic.recommend.utils.RecommendScrollHelper
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.android.thememanager.utils.singleClick
import com.hihonor.uikit.hnsnackbar.widget.HnSnackBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppEventBus
import unnamed.FlagLogger
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.MiscHelper
import unnamed.NetWorkUtil
import unnamed.ScreenUtils

private const val TAG = "RecommendBottomFm"

class RecommendBottomFm : LoadSirFragment<FragmentRecommendBottomBinding, ListViewModel>() {

    /**
     * Both view models come from the activity's store, so every feed fragment in that activity
     * shares one instance and its per-page data.
     */
    private val model: RecommendModel by createViewModelLazy(RecommendModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })
    private val feedBackViewModel: FeedBackViewModel by createViewModelLazy(FeedBackViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })
    private var bottomAdapter: MateFlowAdapter? = null
    /**
     * Number of waterfall tabs; above 1, the list height in the main activity leaves room for a
     * toolbar.
     */
    private var size = 0
    /**
     * When the target is 2305, screenAnalyzer is turned on and setup can wait until the model
     * reports a column count.
     */
    var target = 0
    private var pageId = 0
    /**
     * Passed to exposure gathering; it is true only when the target is 2305.
     */
    var screenAnalyzer: Boolean = false
    private var waterfallList: List<Slot>? = null
    /**
     * Computed on first use, when the load-more footer is built, and then fixed for the fragment's
     * lifetime.
     */
    private val maxScrollRange: Int by lazy {
        RecommendScrollHelper.maxScrollRange(activity)
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_recommend_bottom
    }

    override fun initVariableId(): Int {
        return 4
    }

    override fun initData() {
        // EventBus throws if the same subscriber registers twice, so the registration is checked
        // first; onDestroyView unregisters.
        if (!AppEventBus.getDefault().isRegistered(this)) {
            AppEventBus.getDefault().register(this)
        }
        // Missing arguments leave every one of these values at 0.
        size = arguments?.getInt(WATERFALL_LIST_SIZE) ?: 0
        target = arguments?.getInt(TARGET) ?: 0
        pageId = arguments?.getInt(PAGE_ID) ?: 0
        screenAnalyzer = target == 2305
        val title = arguments?.getString(TITLE)
        val tagId = arguments?.getString(TAB_ID)
        waterfallList = arguments?.getParcelableArrayList<Slot>(WATERFALL_LIST)
        val bottomLis = model.listener
        bottomAdapter = MateFlowAdapter(bottomLis, target, tagId, title, 0)
        binding.recyclerView.run {
            refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
            layoutManager = FlowLayoutManager()
            layoutManager?.isItemPrefetchEnabled = false
            val space = getFlowSpace(this)
            // The side padding is common_8 minus half the item spacing. For example, if common_8
            // resolves to 24px and common_16 to 48px, the padding is 24 - 24 = 0.
            val padding = (Box.dimens(this@run, R.dimen.common_8) - space / 2.0f).toInt()
            setPaddingRelative(padding, 0, padding, 0)
            // Uses the model's shared recycled view pool at index 5, so card views can be reused
            // across views that use the same pool.
            setRecycledViewPool(model.recommendItemPools[5])
            enableOverScroll(false)
            enablePhysicalFling(false)
            // Starts with no item animator; isShowFeedBack installs a DefaultItemAnimator when
            // long-press feedback is enabled.
            itemAnimator = null
            bottomAdapter?.openLoadAnimation()
            bottomAdapter?.setLoadMoreView(CustomLoadMore().apply {
                // The footer's bottom padding clears the main bottom bars, plus the extra scroll
                // range when that range is positive.
                paddingBottom = if (maxScrollRange > 0) WindowManager.onMainTotalBottomHeight(context) + maxScrollRange else WindowManager.onMainTotalBottomHeight(context)
            })
            // Load more only runs when a slot list was passed. Exceptions from the model are
            // logged, so a failed fetch does not crash the list.
            bottomAdapter?.setOnLoadMoreListener({
                waterfallList?.let { list ->
                    try {
                        val needBehaviour = arguments?.getBoolean(IS_NEED_FEED_BACK, false) ?: false
                        model.onMoreTask(
                            target,
                            sceneId = 0,
                            flowList = list,
                            slotList = model.mates[target]?.flowSlotList,
                            pageId = pageId,
                            isNeedFeedBack = needBehaviour
                        )
                    } catch (e: Exception) {
                        LogUtil.error("RecommendBottomFm", "Data inconsistency detected, resetting adapter", e)
                    }
                }
            }, this)
            adapter = bottomAdapter

            // Checked so that running initData again on the same RecyclerView does not stack a
            // second spacing decoration.
            if (itemDecorationCount <= 0) addItemDecoration(FlowItemDecoration(space))
            // Inside the main activity the list gets an explicit height: with more than one tab it
            // is the window height minus the top bars and a toolbar, otherwise the full window
            // height. Other host activities keep the layout's height.
            if (activity is HwThemeManagerActivity) {
                if (size > 1) {
                    layoutParams.height = ScreenUtils.getWindowHeight(activity) - WindowManager.onMainTotalTopHeight(activity) - (activity?.let {
                        Box.dimen(it, R.dimen.toolsbar_height)
                    } ?: 0)
                } else {
                    layoutParams.height = ScreenUtils.getWindowHeight(activity)
                }
            }
            addOnScrollListener(scrollListener)
        }
        model.run {
            // The result is shared by every feed fragment, so only results whose index 0 matches
            // this page id are handled; index 1 is the status passed to onMore.
            more.observe(viewLifecycleOwner, Observer { result ->
                if (result != null && result[0] == this@RecommendBottomFm.pageId) {
                    onMore(result[1])
                }
            })

            // Any non-null touch signal hides an open mask on the adapter.
            touchScreen.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    bottomAdapter?.dismissMask()
                }
            })

            // Child clicks arrive through the shared model, so only the resumed fragment acts on
            // them, and feeds that are not resumed ignore the same click.
            childClickListener.observe(viewLifecycleOwner, Observer {
                if (it != null && isResumed) {
                    this@RecommendBottomFm.doItemChildClick(it)
                }
            })
        }
        setPreLoadNumber()
        setLoadSir(binding.recyclerView, 0)
        registerNetWorkChange()
        // Setup runs at once unless the target is 2305 and the column count is still unknown; in
        // that case it waits for flowSlotListCheck to emit 2305. On both paths the first request
        // is sent only when the page's flow is empty, so a rebuilt view reuses loaded cards.
        if (target != 2305 || model.mates[target]?.flowSlotList?.localColumn != null) {
            setSpan()
            setFlow()
            if (model.mates[pageId]?.flow?.isEmpty() == true) requestFlowData()
        } else {
            model.flowSlotListCheck.observe(viewLifecycleOwner, Observer {
                if (it != null && it == 2305) {
                    setSpan()
                    setFlow()
                    if (model.mates[pageId]?.flow?.isEmpty() == true) requestFlowData()
                }
            })
        }
        // Runs after the adapter is created, so the listeners it sets have an adapter to attach
        // to.
        isShowFeedBack()
    }

    private fun getFlowSpace(view: View): Float {
        return Box.dimens(view, R.dimen.common_16)
    }

    private fun setEmptyPageHeight(view: View) {
        // The bottom padding keeps the state page clear of the main bottom bar.
        view.setPadding(0, 0, 0, WindowManager.onMainBottomHeight(view.context))
    }

    override fun showLoading() {
        super.showLoading()
        binding?.root?.findViewById<View>(R.id.loading_layout)?.apply {
            setEmptyPageHeight(this)
        }
    }

    override fun showNoNetwork() {
        super.showNoNetwork()
        binding?.root?.findViewById<View>(R.id.no_network_layout)?.apply {
            setEmptyPageHeight(this)
        }
    }

    override fun showNoResources() {
        super.showNoResources()
        binding?.root?.findViewById<View>(R.id.no_resources_layout)?.apply {
            setEmptyPageHeight(this)
        }
    }

    /**
     * Bases the preload count on how many slots are placeholder cards, and only on phones. On
     * other device types, or without a list, the count stays 0. For example, three slots of which
     * two have isPlaceholCard "1" give FlowHelper a count of 2.
     */
    private fun setPreLoadNumber() {
        // 判断流卡广告
        var listCount = 0
        if (waterfallList != null) {
            if (DeviceBox.deviceType == DeviceType.PhonePort || DeviceBox.deviceType == DeviceType.PhoneLand) {
                listCount = waterfallList?.filter { it.isPlaceholCard == "1" }?.size ?: 1
            }
        }
        bottomAdapter?.setPreLoadNumber(FlowHelper.getPreLoadNumber(listCount))
    }

    private fun setSpan() {
        try {
            // The column count comes from the model's slot list for this target and defaults to 2.
            // If the layout manager is not a StaggeredGridLayoutManager, the cast fails and the
            // failure is only logged.
            val adapterSize = model.mates[target]?.flowSlotList?.localColumn ?: 2
            val layoutManager = binding.recyclerView.layoutManager as StaggeredGridLayoutManager
            layoutManager.spanCount = adapterSize
        } catch (e: Exception) {
            LogUtil.error("RecommendBottomFm", "Failed to set Span", e)
        }
    }

    override fun onRetryEvent() {
        // Posted so the retry runs after the current layout pass; nothing is requested if the
        // adapter already has data.
        binding.recyclerView.post {
            if (bottomAdapter?.differ?.isEmpty() == true) {
                requestFlowData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks this page as current in the shared model, which notifyItemRemoved later reads to
        // find this page's data.
        model.currentPageId = pageId
        val title = arguments?.getString(TITLE)
        val tagId = arguments?.getString(TAB_ID)
        model.mates[target]?.currentWaterfall = WaterfallList(title, tagId)
        gatherData()
        // An empty flow leaves whatever state page is showing instead of switching to content.
        if (model.mates[pageId]?.flow?.isEmpty() == true) {
            return
        }
        showContent()
    }

    private fun gatherData() {
        try {
            // Exposure is gathered only for a positive target while the fragment is visible. In
            // the main activity it is also limited to when the pager is on its first page.
            if (target <= 0 || isHidden) {
                return
            }
            if (activity is HwThemeManagerActivity && activity is HwThemeManagerActivity) {
                val hwThemeManagerActivity = activity as HwThemeManagerActivity?
                if (hwThemeManagerActivity?.mainPager != null && hwThemeManagerActivity.mainPager.currentItem == 0) {
                    MainExposureUtil.gatherMain(arrayOf(binding.recyclerView), false)
                } else {
                    return
                }
            } else if (activity is LandingPageActivity && activity is LandingPageActivity) {
                MainExposureUtil.gatherMain(arrayOf(binding.recyclerView), false, screenAnalyzer = screenAnalyzer)
            }
        } catch (e: Throwable) {
            // Any failure while gathering is logged and not rethrown.
            LogHelper.logDetail("gatherData CauseException : ", LogUtil.printException(e), "RecommendBottomFm")
        }
    }

    override fun onDestroyView() {
        // Observers, the load-more listener, the adapter and the scroll listener are all detached
        // before super.onDestroyView, while the binding is still in use.
        AppEventBus.getDefault().unregister(this)
        model.run {
            intent.removeObservers(viewLifecycleOwner)
            more.removeObservers(viewLifecycleOwner)
            touchScreen.removeObservers(viewLifecycleOwner)
            childClickListener.removeObservers(viewLifecycleOwner)
            flowSlotListCheck.removeObservers(viewLifecycleOwner)
        }
        bottomAdapter?.setOnLoadMoreListener(null, binding.recyclerView)
        // With the reference cleared, adapter calls made through it in onMore and the click
        // handlers do nothing until initData builds a new adapter.
        bottomAdapter = null
        binding.recyclerView.run {
            adapter = null
            removeOnScrollListener(scrollListener)
        }
        super.onDestroyView()
    }

    /**
     * Status 0 re-enables load more and completes the current load, 1 ends loading with the end
     * footer shown, and 3 turns load more off; other values leave the adapter unchanged.
     * Afterwards, status 4 on an empty flow shows the empty page, and every other case shows the
     * content.
     */
    private fun onMore(result: Int) {
        MiscHelper.logFlag("onMore $target $result getMainLooper:", Looper.getMainLooper() == Looper.myLooper(), "RecommendBottomFm")
        when (result) {
            0 -> {
                bottomAdapter?.setEnableLoadMore(true)
                bottomAdapter?.loadMoreComplete()
            }

            1 -> {
                bottomAdapter?.loadMoreEnd(false)
            }

            3 -> {
                bottomAdapter?.setEnableLoadMore(false)
            }
        }
        model.mates[pageId]?.apply {
            if (flow?.isEmpty() == true) {
                if (result == 4) {
                    showNoResources()
                    return
                }
            }
        }
        showContent()
    }

    /**
     * Gets or creates the page's RecommendData in the shared map. It binds the data's flow to the
     * adapter only while the flow's callback is null, then calls onMore(0) to enable load more and
     * show content.
     */
    private fun setFlow() {
        val fdObj = model.mates[pageId] ?: RecommendData().apply {
            model.mates[pageId] = this
        }
        if (fdObj.flow.callback == null) {
            bottomAdapter?.differ = fdObj.flow
            ErrorLogger4.logNumberAfter(target, "onCheckBottomLink ", "RecommendBottomFm")
        }
        onMore(0)
    }

    /**
     * Removes the card at this position from both the adapter data and the current page's flow,
     * then rebinds the items after it so their positions refresh. For example, removing position 3
     * from 10 items leaves 9, and items 3 through 8 are rebound, a count of 6.
     */
    private fun notifyItemRemoved(position: Int) {
        model.currentPageId?.toInt()?.apply {
            try {
                val item = bottomAdapter?.data?.get(position) as Slot?
                bottomAdapter?.data?.remove(item)
                @Suppress("UNCHECKED_CAST")
                (model.mates[this].flow.getData() as MutableCollection<Slot?>).remove(item)
                bottomAdapter?.notifyItemRemoved(position)
                val dataSize = bottomAdapter?.data?.size ?: 0
                if (position != dataSize) {
                    bottomAdapter?.notifyItemRangeChanged(position, dataSize - position)
                }
                // The shifted keys are collected in a new array and copied back after a clear, so
                // the array is not changed while it is being iterated. For example, removing
                // position 2 turns keys {1, 3, 5} into {1, 2, 4}.
                val map = SparseArray<Any?>()
                // Keys after the removed position shift down by one
                for (next in model.mates[this].replaceCardData.keyIterator()) {
                    if (next > position) {
                        map.put(next - 1, model.mates[this].replaceCardData[next])
                    } else {
                        map.put(next, model.mates[this].replaceCardData[next])
                    }
                }
                model.mates[this].replaceCardData.clear()
                @Suppress("UNCHECKED_CAST")
                val cardData = model.mates[this].replaceCardData as SparseArray<Any?>
                cardData.putAll(map)
            } catch (e: Throwable) {
                // Any failure, such as an out-of-range position, is logged, and the remaining
                // steps of the removal are skipped.
                LogUtil.error("RecommendBottomFm", LogUtil.printException(e))
            }
        }
    }

    /**
     * Without a network nothing is removed or sent, and only a toast shows. The negative-feedback
     * button removes the card at once, sends feedback without tags and offers a snackbar for
     * adding reasons, while the select-feedback text opens the reason dialog first. Every click
     * with a network reports a click type of 1, 2 or 3.
     */
    private fun doItemChildClick(it: ItemChild) {
        activity?.apply {
            if (NetWorkUtil.isNetworkAvailable(this)) {
                val slot = bottomAdapter?.getItem(it.position) as Slot?
                val itemInfo = slot?.localData as? ItemInfo
                val clickType = when (it.viewId) {
                    R.id.item_negative_feedback_relative -> {
                        notifyItemRemoved(it.position)
                        feedBackViewModel.negativeFeedBack(itemInfo?.serviceId, itemInfo?.onlineResType)
                        showSelectToast(itemInfo, it.position)
                        1
                    }

                    R.id.item_select_feedback_text -> {
                        showFeedBackDialog(itemInfo, it.position, R.id.item_select_feedback_text)
                        2
                    }

                    else -> {
                        3
                    }
                }
                FeedBackReportUtil.longClickReport(
                    "884009015001",
                    itemInfo?.serviceId ?: 0,
                    clickType
                )
            } else {
                ThemeHelper.showToastNow(this@RecommendBottomFm.getString(R.string.tm_network_none))
            }
        }
    }


    /**
     * 反馈弹窗
     *
     * @param viewId 触发反馈的控件 id
     */
    private fun showFeedBackDialog(itemInfo: ItemInfo?, position: Int, viewId: Int = 0) {
        // Only tags whose id and name are both non-empty become dialog options, and each starts
        // unchecked.
        activity?.apply {
            val serviceId = itemInfo?.serviceId ?: 0
            val list: MutableList<FeedBackList> = mutableListOf()
            itemInfo?.tagList?.forEach {
                if (!TextUtils.isEmpty(it.tagId) && !TextUtils.isEmpty(it.tagName)) {
                    list.add(
                        FeedBackList(
                            false, it.tagId
                                ?: "", it.tagName ?: ""
                        )
                    )
                }
            }
            FeedBackReportUtil.backDialogReport(
                "884009017002",
                serviceId
            )
            // Confirming with a network sends the checked tags, toasts success and reports 2;
            // confirming without a network, or cancelling, reports 1. The card is removed here
            // only when the dialog came from the select-feedback text, because the
            // negative-feedback button already removed it.
            FeedBackDialog(this).showDialog(list) { isPositive, checkList ->
                val dialogClick = if (isPositive) {
                    if (NetWorkUtil.isNetworkAvailable(this)) {
                        feedBackViewModel.negativeFeedBack(itemInfo?.serviceId, itemInfo?.onlineResType, checkList)
                        ThemeHelper.showToastNow(this@RecommendBottomFm.getString(R.string.feedback_toast_commit_success))
                        if (viewId == R.id.item_select_feedback_text) {
                            notifyItemRemoved(position)
                        }
                        2
                    } else {
                        ThemeHelper.showToastNow(this@RecommendBottomFm.getString(R.string.tm_network_none))
                        1
                    }
                } else 1
                FeedBackReportUtil.backDialogReport(
                    "884009017001",
                    serviceId,
                    dialogClick,
                    checkList
                )
            }
        }
    }

    /**
     * 显示选择消失的Toast
     */
    private fun showSelectToast(itemInfo: ItemInfo?, position: Int) {
        // Nothing shows unless the activity has a bottom navigation root. The snackbar is anchored
        // to the coordinator layout when present, otherwise to that root.
        val parentLayout = activity?.findViewById<ViewGroup>(R.id.bottom_navigation_root)
        val coordinatorLayout = activity?.findViewById<ViewGroup>(R.id.coordinatorLayout)
        if (parentLayout != null) {
            FeedBackReportUtil.backPopReport(
                "884009016002",
                itemInfo?.serviceId ?: 0
            )
            HnSnackBar.make(parentLayout, "", -1).apply {
                setShowTime(3 * 1000)
                setAnchorView(coordinatorLayout ?: parentLayout)
                val snackBar = this
                val snackBarView = HnSnackBarView(parentLayout.context).apply {
                    singleClick {
                        FeedBackReportUtil.backPopReport(
                            "884009016001",
                            itemInfo?.serviceId ?: 0
                        )
                        snackBar.dismiss()
                        showFeedBackDialog(
                            itemInfo,
                            position,
                            R.id.item_negative_feedback_relative
                        )
                    }
                }
                (view as? FrameLayout)?.apply {
                    removeAllViews()
                    addView(snackBarView)
                }

            }.show()
        }
    }

    /**
     * With no slot list there is nothing to request, so an empty page shows the empty state.
     * Otherwise the loading page shows only while the flow is empty, and the first batch is
     * requested with the target's page random id and a copy of the slot list.
     */
    private fun requestFlowData() {
        if (waterfallList.isNullOrEmpty()) {
            if (model.mates[pageId]?.flow?.isEmpty() == true) {
                showNoResources()
            }
            return
        }
        waterfallList?.apply {
            if (model.mates[pageId]?.flow?.isEmpty() == true) {
                showLoading()
            }
            val recommendpageRandomId = model.mates[target]?.recommendpageRandomId
            val needBehaviour = arguments?.getBoolean(IS_NEED_FEED_BACK, false) ?: false
            model.bottomFlowTask(
                target,
                isLoadMore = false,
                sceneId = 0,
                pageRandomId = recommendpageRandomId,
                flowList = this.toMutableList(),
                slotList = model.mates[target]?.flowSlotList,
                pageId = pageId,
                isNeedFeedBack = needBehaviour
            )
        }
    }

    /**
     * Scrolls back to the top only when the event names this feed's target. It is delivered on the
     * main thread because it touches the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recommendTabEvent(recommendTabEvent: RecommendTabEvent) {
        run {
            if (target == recommendTabEvent.target) {
                binding.recyclerView.stopScroll()
                (binding.recyclerView.layoutManager as StaggeredGridLayoutManager).scrollToPositionWithOffset(0, 0)
            }
        }
    }

    /**
     * 是否展示反馈
     */
    private fun isShowFeedBack() {
        if (GrsHelper.isChina) {
            val needBehaviour = arguments?.getBoolean(IS_NEED_FEED_BACK, false) ?: false
            val isSupportFeedBack = FeedBackUtil.isSupportFeedBack()
            val isTypeShowFeedBack = DefaultCountSource().isAlgorithmRecommendType(findFirstFlowMainData()?.resType)
            if (isSupportFeedBack && needBehaviour && isTypeShowFeedBack) {
                binding.recyclerView.itemAnimator = DefaultItemAnimator()
                bottomAdapter?.setOnItemLongClickListener { adapter, _, position ->
                    val item = adapter.getItem(position)
                    if (item is Slot) {
                        val localData = item.localData
                        val type = item.targetType
                        if (item.isPlaceholCard != "1" && localData is ItemInfo && localData.serviceId > 0 && type != "94") {
                            if (adapter is MateFlowAdapter) {
                                adapter.notifyItemByPosition(position)
                            }
                            FeedBackReportUtil.longClickReport(
                                "884009015002",
                                localData.serviceId
                            )
                            return@setOnItemLongClickListener true
                        } else {
                            FlagLogger.logFlag("isShowFeedBack localData is null:", "RecommendBottomFm", localData == null)
                        }
                    }
                    return@setOnItemLongClickListener true
                }
            }
            bottomAdapter?.setOnItemChildClickListener { _, view, position ->
                model.doItemChildClick(ItemChild(position, view.id))
            }
        }
    }

    /**
     * 获取第一个流卡
     */
    private fun findFirstFlowMainData(): Slot? {
        // With more than one slot, FlowHelper picks the main flow slot; with exactly one slot it
        // is that slot. With no slots, or no list, the result is null.
        return waterfallList?.run {
            if (size > 1) {
                FlowHelper.findFirstFlowMainData(this)
            } else {
                firstOrNull()
            }
        }
    }

    companion object {
        const val TARGET = "target"
        const val PAGE_ID = "id"
        const val TITLE = "title"
        const val TAB_ID = "tagId"
        const val IS_NEED_FEED_BACK = "isNeedFeedBack"
        const val WATERFALL_LIST = "waterfallList"
        const val WATERFALL_LIST_SIZE = "waterfallListSize"

        /**
         * Packs every value the fragment reads in initData, onResume and its feedback checks;
         * isNeedFeedBack defaults to false.
         */
        fun getRecommendBottomFm(target: Int, id: Int, size: Int, title: String, tabId: String, waterfallList: ArrayList<Slot>, isNeedFeedBack: Boolean = false): RecommendBottomFm {
            return RecommendBottomFm().apply {
                val bundle = Bundle()
                bundle.putInt(TARGET, target)
                bundle.putInt(PAGE_ID, id)
                bundle.putInt(WATERFALL_LIST_SIZE, size)
                bundle.putParcelableArrayList(WATERFALL_LIST, waterfallList)
                bundle.putString(TITLE, title)
                bundle.putString(TAB_ID, tabId)
                bundle.putBoolean(IS_NEED_FEED_BACK, isNeedFeedBack)
                arguments = bundle
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Exposure is gathered on every scroll step through MainExposureUtil.executeOperation,
        // which wraps gatherScrollExposure.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            MainExposureUtil.executeOperation {
                gatherScrollExposure()
            }
        }

        // When scrolling stops, a main-page scroll exposure is reported for this target. The
        // landing page activity, if that is the host, is told whether the list is moving.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    (activity as? LandingPageActivity)?.onBottomButtonScroll(false)
                    MainExposureUtil.scrollExposure(
                        ExposureReporter.buildMainPage(
                            target,
                            1
                        )
                    )
                }

                RecyclerView.SCROLL_STATE_DRAGGING,
                RecyclerView.SCROLL_STATE_SETTLING -> {
                    (activity as? LandingPageActivity)?.onBottomButtonScroll(true)
                }
            }
        }
    }

    /**
     * Unlike gatherData, this does not check the target, visibility, the host activity or the
     * pager page.
     */
    private fun gatherScrollExposure() {
        MainExposureUtil.gatherMain(
            arrayOf(binding.recyclerView),
            screenAnalyzer = screenAnalyzer
        )
    }
}
