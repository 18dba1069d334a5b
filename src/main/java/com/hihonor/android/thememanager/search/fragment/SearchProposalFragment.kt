/*
 * Runs the search page's proposal screen, shown before a query is typed: a history chip row,
 * suggestion chips, a hot-search ranking, a top slot list and a two-column flow feed below it with
 * load-more. initData builds the views and adapters, binds both adapters to the model's mate data,
 * and then requestData starts the suggestion, hot-rank and tab requests. The observers in
 * initViewObservable and initObserves route the results back into the views. Each section writes
 * whether it came back empty into emptyData, and showLoadSir reads all four entries to choose
 * between the no-resources page and the content. Scroll-idle, resume and first setup all go
 * through reportFirstShow, which debounces a single delayed exposure gather over both lists.
 */
package com.hihonor.android.thememanager.search.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.dimen
import com.hihonor.android.magicui.box.dimens
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.setBackgroundCorner
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.SearchActivity
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.viewModelX
import com.hihonor.android.thememanager.databinding.FragmentSearchProposalBinding
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ItemDecorationHelper
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlatBannerProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.android.thememanager.mvvm.pay.CustomWithEndLoadMore
import com.hihonor.android.thememanager.search.entity.SearchWord
import com.hihonor.android.thememanager.search.viewmodel.SearchHistoryViewModel
import com.hihonor.android.thememanager.search.viewmodel.SynthesisViewModel
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BlurViewHelper
import unnamed.LogUtil
import unnamed.ScreenUtils
import unnamed.ThreadUtil2

@NBSInstrumented
open class SearchProposalFragment : SearchBaseFragment<FragmentSearchProposalBinding, ListViewModel>() {
    /** The binding for the listeners of this package (binding itself is protected in the base class). */
    val proposalBinding: FragmentSearchProposalBinding get() = binding

    /**
     * Flow-feed adapter, null until initSlotView calls createAdapter. initRecycler and
     * initSlotData act on it only when it is a MateFlowAdapter, so a subclass adapter of another
     * type skips that setup.
     */
    protected var bottomAdapter: BaseQuickAdapter<*, *>? = null

    /**
     * Clear-history confirmation, built once and then reshown. onDestroyView cancels it and drops
     * the reference so it does not outlive the view.
     */
    private var dialog: AlertDialog? = null

    private var mHnBlurBasePattern: HnBlurBasePattern? = null

    /**
     * Scoped to the activity, so the search history and its blur state are shared with the host
     * activity rather than owned by this fragment.
     */
    private val historyViewmodel: SearchHistoryViewModel by activityViewModels()

    internal val model: SynthesisViewModel by lazy {
        viewModelX(this, SynthesisViewModel::class.java)
    }

    /**
     * Id that the more, span and control events must match in their first element to be handled.
     * It stays -1 until the tab task or initSlotData assigns it.
     */
    protected var target: Int = -1

    /**
     * Lazy, so this runs the first time topAdapter is touched, which is in initSlotView. It flags
     * the providers at entries 5, 8, 24 and 3 as used from search before wrapping them. Each cast
     * throws if the model holds a different provider type at that entry.
     */
    protected val topAdapter: SearchProposalSlotAdapter by lazy {
        val providers = model.recommendProviders
        (providers[5] as MateFlowProvider).fromSearch = true
        (providers[8] as MateGridProvider).fromSearch = true
        (providers[24] as MateGridProvider).fromSearch = true
        (providers[3] as MateFlatBannerProvider).fromSearch = true
        SearchProposalSlotAdapter(providers, false)
    }

    /**
     * Footer shared with bottomAdapter. onMore switches its end tips on when the feed reports
     * there is no more data.
     */
    private val mLoadMoreView: CustomWithEndLoadMore by lazy {
        CustomWithEndLoadMore()
    }

    private var flowModuleExposure = true

    /**
     * Each exposure flag lets its module report exposure only the first time its data appears. It
     * is set false after that report, and initData resets all of them to true.
     */
    private var slotModuleExposure = true

    internal var historyModuleExposure = true

    private var guessModuleExposure = true

    private var hotModuleExposure = true

    /**
     * One tri-state entry per section: 0 history, 1 suggestions, 2 hot rank, 3 control content.
     * null means no result yet, true means the section is empty and false means it has data.
     * requestData resets the list and showLoadSir reads it.
     */
    internal val emptyData: MutableList<Boolean?> = mutableListOf(null, null, null, null)

    /**
     * The handler and delayedRunnable form a debounce: reportFirstShow removes any pending run
     * before reposting, so only the last request within the interval fires.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val delayedRunnable = Runnable { performDelayedAction() }

    /**
     * Each time the top slot list settles, the debounced exposure gather restarts so it measures
     * what is now on screen.
     */
    private val slotScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportFirstShow()
            }
        }
    }

    /**
     * A separate instance for the flow list, so onDestroyView can remove each listener from its
     * own RecyclerView.
     */
    private val flowScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportFirstShow()
            }
        }
    }

    /**
     * Returns early when the activity is finishing, so no dialog is shown on a closing window. The
     * dialog is created on the first tap. Later taps only show it again when it is not already
     * showing, so repeated taps never stack dialogs. The positive button clears the stored words
     * through the shared historyViewmodel.
     */
    private fun clearHistoryDialog() {
        activity?.run {
            if (this.isFinishing) {
                return
            }
            if (dialog == null) {
                dialog = AlertDialog.Builder(activity, ThemeHelper.getAlertDialogThemeId())
                    .setMessage(R.string.search_delete_history_str)
                    .setPositiveButton(
                        R.string.search_clear_title,
                        DialogInterface.OnClickListener { _, _ ->
                            historyViewmodel.clearSearchWord()
                        })
                    .setNegativeButton(R.string.search_cancel_str, null)
                    .create()
                dialog?.myShow()
            } else if (dialog?.isShowing != true) {
                dialog?.let {
                    it.myShow()
                }
            }
        }
    }

    /**
     * Inflates a label against singleRowHistory so it gets that parent's layout params, but
     * without attaching it. The final cast throws if the layout root is not an HwTextView. The
     * same labels are used for history and suggestion chips.
     */
    internal fun getItemText(word: String): HwTextView =
        LayoutInflater.from(requireContext())
            .inflate(R.layout.search_label_view, binding.singleRowHistory, false)
            .apply {
                (this as? HwTextView)?.text = word
            } as HwTextView

    /**
     * Configures the top slot list and the bottom flow feed. It must run before initSlotData,
     * because bottomAdapter is created here.
     */
    private fun initSlotView() {
        LogUtil.debug(TAG, "initSlotView,  resType =${resType}")
        binding.historyRecyclerView?.apply {
            val space = dimens(R.dimen.magic_dimens_element_vertical_large_2)
            setRecycledViewPool(model.recommendPools)
            // Reports the slot module exposure after the first layout pass that succeeds. Any
            // exception during layout is caught and logged, and the report is then skipped until a
            // later pass succeeds.
            val listManager = object : LinearLayoutManager(this.context) {
                override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                    try {
                        super.onLayoutChildren(recycler, state)
                        if (slotModuleExposure) {
                            slotModuleExposure = false
                            SearchPageReportHelper.reportModuleExposure(
                                model.getAppPage(),
                                "300.0.04"
                            )
                        }
                    } catch (e: Throwable) {
                        LogUtil.info(TAG, "LinkTop Exception! ${e.message}")
                    }
                }
            }
            setNestedScrollingEnabled(false)
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = listManager
            adapter = topAdapter
            // The decoration is added only when the list has none, so running this setup again
            // does not stack the bottom offsets.
            val count = itemDecorationCount
            if (count <= 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val position = parent.getChildAdapterPosition(view)
                        val slot = topAdapter.getItem(position)
                        // Items that ItemDecorationHelper marks as hiding title and price get no
                        // offset. Every other item gets a bottom gap of `space`.
                        if (ItemDecorationHelper.isHideTitlePrice(slot)) {
                            outRect.setEmpty()
                        } else {
                            // 卡片间距 bottom
                            outRect.set(0, 0, 0, space.toInt())
                        }
                    }
                })
            }
            this.addOnScrollListener(slotScrollListener)
        }
        binding.proposalRecyclerView?.apply {
            isFocusable = false
            setNestedScrollingEnabled(false)
            setOverScrollMode(View.OVER_SCROLL_NEVER)
            // Two staggered columns, with layout exceptions logged instead of thrown. initRecycler
            // replaces this manager with an equivalent one when bottomAdapter is a
            // MateFlowAdapter.
            layoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (e: Exception) {
                        LogUtil.error(TAG, "onLayoutChildren: ${e.message}")
                    }
                }
            }
            // Takes view holders from the model's item pool at entry 5 instead of a pool owned by
            // this view.
            setRecycledViewPool(model.recommendItemPools[5])
            bottomAdapter = createAdapter()
            bottomAdapter?.openLoadAnimation()
            bottomAdapter?.setLoadMoreView(mLoadMoreView)
            // The load-more request reads target when the user reaches the end of the feed, so it
            // goes to whichever id was assigned last.
            bottomAdapter?.setOnLoadMoreListener({ model.onMoreTask(target, 3) }, this)
            mLoadMoreView.setLoadEndTips(R.string.title_add_end_tips, null)
            adapter = bottomAdapter
            initRecycler()
            binding.proposalRecyclerView?.addOnScrollListener(flowScrollListener)
        }

        setRecyclersMargin()

        // The preload threshold is recomputed by FlowHelper from each non-null extra-data count. A
        // null value leaves the current threshold unchanged.
        model.flowExtraDataNum.observe(viewLifecycleOwner) {
            if (it != null) {
                bottomAdapter?.setPreLoadNumber(FlowHelper.getPreLoadNumber(it))
            }
        }
        // Starts the first debounced exposure gather once both lists are wired up.
        reportFirstShow()
    }

    /**
     * Called from initData and again on every configuration change. Each step sets a listener, a
     * visibility or a margin outright instead of adding to it, so repeating the call is harmless.
     */
    private fun initView() {
        binding.scrollerLayout.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
        binding.singleRowHistory.run {
            setOnTrashClickListener {
                clearHistoryDialog()
            }
            setTrashContentDescription(getString(R.string.search_trash_button_title) + "," + getString(R.string.search_clear_history_title))
        }
        binding.guessTitle.findViewById<View>(R.id.hwsubheader_more).gone()
        binding.guessTitle.findViewById<HwTextView>(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left).text =
            getString(R.string.search_hot_search_ranked_title)
        // The guess section is shown only when GrsHelper.isChinaByAsk() is true. Otherwise both
        // the title and the chips are hidden.
        if (GrsHelper.isChinaByAsk()) {
            binding.guessFlow.visible()
            binding.guessTitle.visible()
        } else {
            binding.guessFlow.gone()
            binding.guessTitle.gone()
        }
        // Both branches resolve the same margin_m. They differ only in line count and image:
        // phones get 2 lines and the hotline image, other devices get 1 line and the support
        // image.
        val marginSize: Int = if (isPhone()) {
            binding.guessFlow.setMaxLines(2)
            binding.image.setImageResource(R.drawable.thm_search_customer_hotline)
            binding.root.dimen(R.dimen.margin_m)
        } else {
            binding.guessFlow.setMaxLines(1)
            binding.image.setImageResource(R.drawable.thm_search_customer_support)
            binding.root.dimen(R.dimen.margin_m)
        }
        binding.magicCardBg.setBackgroundCorner()
        binding.guessFlow.setMargin(marginSize)
        binding.searchHotView.setMargin(marginSize)
        // On phones the history row indents only its first item at the start and keeps an end
        // margin on the row. Other devices get the margin on both sides of the row.
        if (isPhone()) {
            binding.singleRowHistory.run {
                firstItemMarginStart = marginSize
                (this.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = marginSize
            }
        } else {
            binding.singleRowHistory.setMargin(marginSize)
        }
        mHnBlurBasePattern?.setTopBlurred(true)
        // The blurred top bar is hidden while the scroller sits at the top and shown as soon as
        // content scrolls under it.
        binding.scrollerLayout.setOnVerticalScrollChangeListener { _, _, _, _ ->
            if (binding.scrollerLayout.isScrollTop) {
                binding.blurTopView.gone()
            } else {
                binding.blurTopView.visible()
            }
        }
    }

    /**
     * Casts to MarginLayoutParams and throws if the parent gives another type. It edits the params
     * in place, so the new margins apply on the next layout pass.
     */
    private fun View.setMargin(margin: Int) {
        this.layoutParams.run {
            (this as ViewGroup.MarginLayoutParams).run {
                marginStart = margin
                marginEnd = margin
            }
        }
    }

    /**
     * Counts resolved sections. For example, [true, true, true, true] gives 4 empty results and
     * shows the no-resources page. [true, false, null, null] has one section with data and shows
     * the content. [true, null, null, null] changes nothing until more results arrive.
     */
    internal fun showLoadSir() {
        var successTimes = 0
        var failTimes = 0
        for (item in emptyData) {
            if (item == true) {
                successTimes++
            } else if (item == false) {
                failTimes++
            }
        }
        when {
            successTimes == 4 -> {
                showNoResources()
            }

            failTimes > 0 -> {
                showContent()
            }
        }
    }

    /**
     * A content value of 0 marks the control entry empty. Any other value marks it filled and
     * shows the content at once, before the combined check.
     */
    private fun onControl(content: Int) {
        emptyData[3] = !(content != 0)
        if (content != 0) {
            showContent()
        }
        showLoadSir()
    }

    /**
     * Launches an intent produced by the model. Any failure to start it is logged and the
     * state-page padding is reapplied instead of crashing.
     */
    private fun onIntent(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Throwable) {
            LogUtil.error(TAG, "onIntent() E = ${e.message}")
            setStatePagePadding(R.id.search_tab_carrier_custom)
        }
    }

    /**
     * 0 means a page arrived, so load-more is re-enabled and completed. 1 means the feed is
     * finished, so the end tips are shown and the list is redrawn. 3 turns load-more off. Any
     * other value is ignored.
     */
    private fun onMore(more: Int) {
        LogUtil.debug(TAG, "onMore $target $more")
        when (more) {
            0 -> {
                bottomAdapter?.run {
                    setEnableLoadMore(true)
                    loadMoreComplete()
                }
            }

            1 -> {
                bottomAdapter?.loadMoreEnd()
                mLoadMoreView.setNeedShowEndTips(true)
                bottomAdapter?.notifyDataSetChanged()
            }

            3 -> {
                bottomAdapter?.setEnableLoadMore(false)
            }
        }
    }

    /**
     * Only the suggestion, hot-rank and tab requests are re-run here, not the history collection.
     * onRetryEvent therefore passes the previous history result into entry 0 so it is not lost.
     */
    private fun requestData(discard: Boolean? = null) {
        emptyData.clear()
        emptyData.addAll(mutableListOf(discard, null, null, null))
        showLoading()
        model.getSearchSuggestion(resType)
        model.getSearchHotRankList(resType)
        loadTabTask()
    }

    /**
     * Runs in the fragment's lifecycleScope. It returns without work if the fragment is no longer
     * attached to a context, and runCatching swallows any failure from the tab task. initSlotData
     * runs right after the launch and again inside the callback, once the tab's target is known.
     */
    private fun loadTabTask() {
        lifecycleScope.launch {
            runCatching {
                val context = this@SearchProposalFragment.context ?: return@launch
                model.onTabTask {
                    // The tab's menuId becomes target for the onModelTask call that follows.
                    target = it.menuId
                    model.onModelTask(target, false, context)
                    initSlotData()
                }
            }
        }
        initSlotData()
    }

    private fun marginStartAndEnd(): Int {
        return if ((ScreenUtils.isExpandState() && !ScreenUtils.isSplitWindowMode(activity)) || DeviceBox.isPadLand() || DeviceBox.isPadPort()) {
            resources.getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_element_horizontal_large_2)
        } else {
            resources.getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_element_horizontal_large)
        }
    }

    /**
     * Wraps setBlurState so any failure while setting up blur is logged and does not crash.
     */
    private fun setBlur() {
        try {
            setBlurState()
        } catch (e: Exception) {
            LogUtil.error(TAG, "setBlur failE=${LogUtil.printException(e)}")
        }
    }

    /**
     * Uses a transparent background when transparency mode or device blur is on. Otherwise both
     * top layers use the opaque card color. onResume calls this again on every resume.
     */
    private fun setBlurColor() {
        val bgResourceId =
            if (ThemeHelper.transparencyModeYES() || isDeviceBlurAbilityOn) {
                Color.TRANSPARENT
            } else {
                resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview, null)
            }
        binding.blurTopView.setBackgroundColor(bgResourceId)
        binding.topTransLayout.setBackgroundColor(bgResourceId)
    }

    /**
     * Unless both transparency style and transparency mode are on, it either enables real blur on
     * both top layers, when the device supports it, or falls back to the opaque card color. Only
     * when both flags are on does it hand off to setBlurColor, which then picks transparent
     * because transparencyModeYES() is true.
     */
    private fun setBlurState() {
        if (!ThemeHelper.isTransparencyStyle() || !ThemeHelper.transparencyModeYES()) {
            if (isDeviceBlurAbilityOn) {
                binding.blurTopView.setBackgroundColor(Color.TRANSPARENT)
                binding.topTransLayout.setBackgroundColor(Color.TRANSPARENT)
                BlurViewHelper.setViewBlurEnable(
                    binding.topTransLayout,
                    true,
                    binding.root.context,
                    com.hihonor.dataupdate.R.color.magic_color_bg_cardview
                )
                BlurViewHelper.setViewBlurEnable(
                    binding.blurTopView,
                    true,
                    binding.root.context,
                    com.hihonor.dataupdate.R.color.magic_color_bg_cardview
                )
            } else {
                binding.blurTopView.setBackgroundColor(
                    resources.getColor(
                        com.hihonor.dataupdate.R.color.magic_color_bg_cardview,
                        null
                    )
                )
                binding.topTransLayout.setBackgroundColor(
                    resources.getColor(
                        com.hihonor.dataupdate.R.color.magic_color_bg_cardview,
                        null
                    )
                )
            }
            return
        }
        setBlurColor()
    }

    /**
     * Open so subclasses can supply a different feed adapter. A non-MateFlowAdapter skips the
     * setup in initRecycler and initSlotData.
     */
    protected open fun createAdapter(): BaseQuickAdapter<Slot, BaseViewHolder> {
        return MateFlowAdapter(model.listener, -1)
    }

    fun getCurrentTabPageName(): String {
        return SearchPageReportHelper.getSearchTabPageName(model.getAppPage())
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_search_proposal
    }

    /**
     * The order matters. initSlotView creates bottomAdapter and topAdapter before initSlotData
     * binds data to them, and requestData comes after that binding. The exposure flags are reset
     * so each fresh data load reports again.
     */
    override fun initData() {
        setLoadSir(binding.scrollerLayout, 0)
        flowModuleExposure = true
        slotModuleExposure = true
        historyModuleExposure = true
        guessModuleExposure = true
        hotModuleExposure = true
        model.searchType = arguments?.getInt("category_type", 93) ?: 93
        initView()
        initSlotView()
        initSlotData()
        requestData()
        setBlur()
    }

    @SuppressLint("NotifyDataSetChanged")
    protected open fun initObserves() {
        model.intent.observe(viewLifecycleOwner) {
            it?.run {
                onIntent(it)
            }
        }
        model.more.observe(viewLifecycleOwner) {
            it?.run {
                if (it[0] == target) {
                    onMore(it[1])
                }
            }
        }
        model.span.observe(viewLifecycleOwner) {
            it?.run {
                if (it[0] == target) {
                    onSpan(it[1])
                }
            }
        }
        model.control.observe(viewLifecycleOwner) {
            it?.run {
                if (it[0] == target) {
                    onControl(it[1])
                }
            }
        }
        // Any change in window insets redraws the top slots so their layout matches the new
        // insets.
        WindowManager.windowInsets.observe(viewLifecycleOwner) {
            topAdapter.notifyDataSetChanged()
        }
    }

    /**
     * For a MateFlowAdapter this turns on placeholders, swaps in a fresh two-column manager, and
     * adds the bottom-gap decoration only when the list has none.
     */
    protected open fun initRecycler() {
        if (bottomAdapter != null && bottomAdapter is MateFlowAdapter) {
            (bottomAdapter as MateFlowAdapter).apply {
                setShowPalaceHolder(true)
                binding.proposalRecyclerView?.apply {
                    val space = dimens(R.dimen.magic_dimens_element_vertical_large_2)
                    layoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                            try {
                                super.onLayoutChildren(recycler, state)
                            } catch (e: Exception) {
                                LogUtil.error(TAG, "onLayoutChildren: ${e.message}")
                            }
                        }
                    }
                    if (this.itemDecorationCount <= 0) {
                        addItemDecoration(object : RecyclerView.ItemDecoration() {
                            override fun getItemOffsets(
                                outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State
                            ) {
                                outRect.set(0, 0, 0, space.toInt())
                            }
                        })
                    }
                }
            }
        }
    }

    protected open fun initSlotData() {
        if (bottomAdapter != null && bottomAdapter is MateFlowAdapter) {
            // Ends with target equal to model.getAppPage(), which is the id the more, span and control
            // observers compare against.
            target = model.getAppPage()
            (bottomAdapter as MateFlowAdapter).targetId = model.getAppPage()
            // If the model has no mates entry for target, both adapters keep their previous
            // differ. Placeholders are enabled before the differs are swapped in.
            model.mates[target]?.run {
                this.showDefaultPlaceHolder = true
                topAdapter.differ = this.mate
                (bottomAdapter as MateFlowAdapter).differ = this.flow
            }
        }
    }

    override fun initVariableId(): Int {
        return 4
    }

    /**
     * Applies the bottom system-bar inset as padding on the top layer and on frameLayout.
     */
    override fun initViewObservable() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.topTransLayout) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // Magic 11.0 enlarges the bottom inset by half
            val pads = if (ThemeConstants.IS_MAGIC_11_0) bars + (bars / 2) else bars
            // Worked example: with a 96px bar on Magic 11.0, both views get 144px of bottom
            // padding; elsewhere they get 96px.
            view.apply {
                setPadding(0, 0, 0, pads)
            }
            binding.frameLayout.apply {
                setPadding(0, 0, 0, pads)
            }
            // Under gesture navigation the top layer's padding is reset to 0, while frameLayout
            // keeps the inset padding.
            if (ScreenUtils.isBarGestureNavigation(activity)) {
                view.apply {
                    setPadding(0, 0, 0, 0)
                }
            }
            insets
        }
        viewLifecycleOwner.lifecycleScope.launch {
            historyViewmodel.blurBasePatternTop.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED).collect {
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // History comes from a flow collected while the view lifecycle is at least CREATED.
            // Each emission rebuilds the whole chip row.
            historyViewmodel.searchWordEntity.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED).collect { words ->
                if (words.isNotEmpty()) {
                    emptyData[0] = false
                    val list: MutableList<View> = ArrayList()
                    for (item in words) {
                        val itemText = getItemText(item.word)
                        // A history chip searches with the word's own stored resType. Suggestion
                        // chips use the fragment's resType instead.
                        itemText.setOnClickListener {
                            searchRequest(item.word, item.resType)
                        }
                        list.add(itemText)
                    }
                    binding.singleRowHistory.setData(list)
                    if (historyModuleExposure) {
                        historyModuleExposure = false
                        SearchPageReportHelper.reportModuleExposure(model.getAppPage(), "300.0.01")
                    }
                    showContent()
                } else {
                    emptyData[0] = true
                }
                showLoadSir()
            }
        }
        model.suggestionListEntity.observe(viewLifecycleOwner) {
            // Suggestions are shown only when there are more than 3 words. A list of 3 or fewer
            // counts as empty and hides the section.
            if (it != null && it.isNotEmpty() && it.size > 3) {
                emptyData[1] = false
                binding.guessView.visible()
                val list: MutableList<View> = ArrayList()
                for (word in it) {
                    val itemText = getItemText(word)
                    // Caps each suggestion chip's width at 9 ems.
                    itemText.maxEms = 9
                    itemText.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            ClickReportHelper.getInstance()
                                .searchClick(
                                    word,
                                    "3",
                                    System.currentTimeMillis().toString(),
                                    resType.toString()
                                )
                            searchRequest(word, resType)
                        }
                    })
                    list.add(itemText)
                }
                binding.guessFlow.setData(list)
                if (guessModuleExposure) {
                    guessModuleExposure = false
                    SearchPageReportHelper.reportModuleExposure(
                        model.getAppPage(),
                        "300.0.02"
                    )
                }
                showContent()
            } else {
                emptyData[1] = true
                binding.guessView.gone()
            }
            showLoadSir()
        }
        model.searchHotRankListEntity.observe(viewLifecycleOwner) {
            // The hot ranking needs more than 5 entries. For example, 5 entries are treated as
            // empty and the section is hidden.
            if (it != null && it.isNotEmpty() && it.size > 5) {
                emptyData[2] = false
                binding.searchHotView.visible()
                val list = mutableListOf<SearchWord>()
                for (word in it) {
                    // Copies each entry into a SearchWord with 0L as its third value. The click
                    // listener captures this copy, so the index reported by the rank view is
                    // looked up in it.
                    list.add(SearchWord(word.word, word.resType, 0L))
                }
                binding.hotSearchRankView.setData(list, resType)
                binding.hotSearchRankView.setOnItemClickListener {
                    val item = list[it]
                    val word: String = item.word
                    // This local shadows the fragment's resType, so the click report and the
                    // search both use the tapped entry's type.
                    val resType: Int = item.resType
                    ClickReportHelper.getInstance()
                        .searchClick(
                            word,
                            "1",
                            System.currentTimeMillis().toString(),
                            resType.toString()
                        )
                    searchRequest(word, resType)
                }
                if (hotModuleExposure) {
                    hotModuleExposure = false
                    SearchPageReportHelper.reportModuleExposure(
                        model.getAppPage(),
                        "300.0.03"
                    )
                }
                showContent()
            } else {
                binding.searchHotView.gone()
                emptyData[2] = true
            }
            showLoadSir()
        }
    }

    /**
     * Re-runs initView so phone and pad line counts, images and margins match the new
     * configuration, then lets the two custom rows re-measure.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initView()
        binding.hotSearchRankView.onConfigurationChanged()
        binding.singleRowHistory.onConfigurationChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerNetWorkChange()
        arguments?.let {
            // Bundle.getInt gives 0 here when category_type is missing, whereas initData falls
            // back to 93 for searchType.
            resType = it.getInt("category_type")
        }
        LogUtil.info(TAG, "onCreate, resType = $resType")
    }

    /**
     * Removes the scroll listeners, cancels any pending exposure gather and dismisses the dialog
     * before super runs, while the binding is still reachable.
     */
    override fun onDestroyView() {
        model.suggestionListEntity.removeObservers(viewLifecycleOwner)
        model.searchHotRankListEntity.removeObservers(viewLifecycleOwner)
        binding.historyRecyclerView.removeOnScrollListener(slotScrollListener)
        binding.proposalRecyclerView.removeOnScrollListener(flowScrollListener)
        handler.removeCallbacks(delayedRunnable)
        dialog?.cancel()
        dialog = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Reports view exposure for the current tab's page name each time the fragment pauses.
        SearchPageReportHelper.viewExposureForSearchProposal(getCurrentTabPageName())
        LogUtil.info(TAG, "onPause")
    }

    /**
     * Passes resType to a SearchActivity host, reports the tab exposure, restarts the debounced
     * gather and reapplies the blur colors.
     */
    override fun onResume() {
        super.onResume()
        if (activity is SearchActivity) {
            (activity as SearchActivity).setSearchResType(resType)
        }
        val curTabPageName = SearchPageReportHelper.getSearchTabPageName(model.getAppPage())
        LogUtil.info(TAG, "onResume appPage = ${model.getAppPage()} curTabPageName =$curTabPageName resType =$resType")
        SearchPageReportHelper.reportSearchTabExposure(model.getAppPage())
        reportFirstShow()
        setBlurColor()
    }

    override fun onRetryEvent() {
        // Keeps the last history result, since the retry only repeats the network-backed requests.
        requestData(emptyData[0])
    }

    /**
     * Casts to StaggeredGridLayoutManager, which initSlotView and initRecycler install. A subclass
     * that installs a different manager would make this cast throw.
     */
    protected open fun onSpan(span: Int) {
        (binding.proposalRecyclerView.layoutManager as StaggeredGridLayoutManager).spanCount = span
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserves()
    }

    /**
     * Runs on the main looper once the gather interval passes. It gathers the slot list under
     * module code 300.0.04 and the flow list under 300.0.05.
     */
    fun performDelayedAction() {
        LogUtil.info(TAG, "onResume performDelayedAction  resType =${resType}}")
        SearchPageReportHelper.executeOperation {
            LogUtil.info(TAG, "onResume performDelayedAction gather slotRecyclerView data,  resType =$resType")
            SearchPageReportHelper.gatherMain(
                arrayOf(binding.historyRecyclerView),
                true,
                true,
                "300.0.04"
            )
            LogUtil.info(TAG, "onResume performDelayedAction gather flowRecyclerView data, resType =${resType}}")
            SearchPageReportHelper.gatherMain(
                arrayOf(binding.proposalRecyclerView),
                true,
                true,
                "300.0.05"
            )
        }
    }

    /**
     * Debounce example: three scroll-idle events within one interval produce a single gather,
     * which fires one interval after the last event.
     */
    fun reportFirstShow() {
        LogUtil.debug(TAG, "onResume reportFirstShow  resType =${resType}")
        handler.removeCallbacks(delayedRunnable)
        handler.postDelayed(delayedRunnable, AgreeRepo.readGatherIntervalValue())
    }

    /**
     * Empty hook that subclasses can override.
     */
    protected open fun scrollerLayoutIdle() {}

    /**
     * Applies the same start and end margin to the flow list. The cast assumes the list sits
     * inside an HnConsecutiveScrollerLayout.
     */
    open fun setRecyclersMargin() {
        binding.proposalRecyclerView.apply {
            dimens(R.dimen.magic_dimens_element_vertical_middle)
            val marginStart = dimens(R.dimen.magic_dimens_element_vertical_large_2).toInt()
            val layoutParams = this.layoutParams
            (layoutParams as HnConsecutiveScrollerLayout.LayoutParams).run {
                setMarginStart(marginStart)
                setMarginEnd(marginStart)
            }
        }
    }

    /**
     * Each call waits 300 ms in the view's lifecycle scope, so a call made just before the view is
     * destroyed is cancelled with the scope. With no view, nothing happens, and any exception is
     * swallowed. Several sections may queue overlapping delayed calls.
     */
    override fun showContent() {
        try {
            if (view != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(300)
                    super@SearchProposalFragment.showContent()
                }
            }
        } catch (e: Throwable) {
            return
        }
    }

    override fun showLoading() {
        super.showLoading()
        // Padding work touches views, so it is moved onto the main thread when showLoading is
        // called from elsewhere.
        if (!ThreadUtil2.isMainThread()) {
            activity?.runOnUiThread {
                setStatePagePadding(R.id.search_tab_carrier_custom)
            }
        } else {
            setStatePagePadding(R.id.search_tab_carrier_custom)
        }
    }

    override fun showNoNetwork() {
        super.showNoNetwork()
        // Raises the retry button above the bottom bar: its bottom margin is the bottom bar height
        // plus 60dp converted to pixels.
        binding?.root?.findViewById<View>(R.id.tvRetry)?.apply {
            (this.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                WindowManager.getBottomHeight() + dp2px(requireContext(), 60f)
        }
    }

    override fun showNoResources() {
        super.showNoResources()
        // The no-resources page takes its padding from the hdb_scrollview container instead of the
        // tab carrier used by loading.
        setStatePagePadding(R.id.hdb_scrollview)
    }

    companion object {
        private const val TAG = "SearchProposalFragment"
    }
}
