/*
 * Shows a grid of ranking items in a RecyclerView, with a header for the rank title, work count
 * and view count, and pages through results by cursor. initData reads the arguments into a request
 * body that is kept for the fragment's lifetime, then starts the first load. Results come back
 * through the observers set up in initViewObservable: the first page goes through setData and
 * later pages through addData. The load-more listener copies the last item's cursor fields into
 * that same body before each further request. Scrolling refreshes the top and bottom overlay
 * visibility and reports a title and alpha to the registered listener, which should be set so the
 * loading dialog can be dismissed.
 */
package com.hihonor.android.thememanager.logic.rank.fm

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.StaticLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.SubRankingManagerActivity
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.SubRankingResListFragmentBinding
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean
import com.hihonor.android.thememanager.hitop.mate.HotRankVo
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.logic.rank.ui.SubRankingResListAdapter
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hwtextview.widget.HwTextView
import unnamed.ArrayUtils
import unnamed.BlurViewHelper
import unnamed.ScreenUtils2
import unnamed.ErrorLogger
import unnamed.HitopHelper
import unnamed.LogHelper2
import unnamed.LogUtil2
import unnamed.MathUtils3
import kotlin.math.abs
import kotlin.math.min

/**
 * 二级榜单列表页
 */
class SubRankingListFragment :
    LoadSirFragment<SubRankingResListFragmentBinding, ListViewModel>() {

    /**
     * Tag passed to every log call in this class.
     */
    companion object {
        private const val TAG = "SubRankingListFragment_TAG"
    }

    /**
     * Number of items a full page holds, taken from ThemeHelper.listPageSize. A first page or
     * appended page with fewer items is treated as the last one: with pageSize 30 and 12 items
     * returned, the footer is added and load-more ends.
     */
    private var pageSize: Int = 0
    /**
     * Receives the title/alpha updates from handleScrollTitleChange and the first-item
     * notification; when it is a SubRankingManagerActivity it is also kept in activityInstance.
     */
    private var scrollTitleChangeListener: OnScrollTitleChangeListener? = null
    /**
     * Latest first-page list from successData; setData shows it and addRankFlag writes rank
     * numbers into its first ten items in place.
     */
    private var itemSlots: List<ItemSlot>? = null

    // 资源请求参数（加载更多时更新游标）
    private var getResBaseBodyBean: GetResBaseBodyBean? = null

    // Footer View
    private var footerView: View? = null

    // 首屏数据是否已就绪
    private var adHeaderReady: Boolean = false

    // 缓存的 RecyclerView 适配器
    private var resListAdapter: BaseQuickAdapter<ItemSlot, BaseViewHolder>? = null

    // 缓存的 Header View
    private var headerView: View? = null

    /**
     * Set in setData from the adapter's headerLayoutCount before the header is re-added, so it
     * counts headers from before that call.
     */
    private var headerCount: Int = 0

    /**
     * Stays 0 until initData parses the "resType" argument; it then feeds the page size, request
     * body, load-state page and adapter.
     */
    private var resType = 0

    // 榜单类型
    private var rankType: String? = null

    // 活动引用（用于关闭 loading）
    private var activityInstance: SubRankingManagerActivity? = null

    // ==================== 透明区域 ====================
    // 从 Activity 获取的顶部容器
    private var transparencyContainer: View? = null
    /**
     * Only ever set to true, in onResume, and read through getIsResume.
     */
    private var isResume = false
    /**
     * Timestamp from onResume, used by onPause as the start of the exposure period it reports.
     */
    private var startTime = 0L

    // ==================== Header View 相关 ====================
    // Header 根布局，用于设置 padding
    private var headerViewRoot: View? = null
    // 标题、作品数量、浏览量、日榜更新
    private var tvHeaderTitle: HwTextView? = null
    private var tvHeaderWorkTitle: HwTextView? = null
    private var tvHeaderWorkCount: HwTextView? = null
    private var tvHeaderBrowseTitle: HwTextView? = null
    private var tvHeaderBrowseCount: HwTextView? = null
    private var tvHeaderDailyUpdate: HwTextView? = null
    // Header 高度
    private var headerHeight = 0
    // 榜单信息（HotRankVo）中的值
    private var subRankingWorksNum: String? = null
    /**
     * These strings are copied from HotRankVo by the observer; an empty or null value hides the
     * matching header views in updateHeaderViewContent.
     */
    private var subRankingBrowseNum: String? = null
    private var subRankingTitle: String? = null
    // 二级标题（用于 toolbar 透明度渐变）
    private var subRankingToolbarTitle: String? = null

    // 滚动监听器：停止滚动时刷新顶部/底部区域显示，滚动中同时刷新标题
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Idle is a final refresh once the fling stops, since onScrolled may not report the very
        // last position change.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 到达顶部/底部时隐藏对应区域，否则显示
                resListState()
            }
        }

        // Every scroll step recomputes both the title alpha and the top/bottom overlay visibility.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            handleScrollTitleChange()
            resListState()
        }
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.sub_ranking_res_list_fragment
    }

    override fun initVariableId(): Int {
        return 4
    }

    /**
     * 初始化变量，如resType、pageSize、请求参数、列表等
     */
    override fun initData() {
        super.initData()
        // 初始化 resType
        if (arguments != null) {
            // MathUtils3.parseInt is given 1 as its second argument; the result drives everything
            // else that depends on resource type here.
            resType = MathUtils3.parseInt(requireArguments().getString("resType"), 1)

            // 榜单类型
            rankType =
                requireArguments().getString("rankListType")
                    LogHelper2.logIntAndString(resType, "initData -> resType = ", ", rankType = ", rankType, TAG)

            // 默认分页大小 根据类型进行分开
            pageSize = ThemeHelper.listPageSize(context, resType)

            // This body instance is reused for every request: the load-more listener writes
            // cursor, rankCursor and pageNum into it, and startLoadData always sends it.
            getResBaseBodyBean = HitopHelper.bundleBuildTopBean(arguments, resType)
            // The request body takes the page size as a string.
            getResBaseBodyBean?.setPageSize(pageSize.toString())
            // 回调资源请求体
            onResourceBodyCreate(getResBaseBodyBean)
        }

        // 初始化RecyclerView: GridLayoutManager
        initRecycler()

        // With no item animator or layout animation, setNewData and addData apply their changes
        // without animating.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutAnimation = null
        // 设置 flingVelocityFactor
        binding.recyclerView.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
        // 关闭过度滚动效果
        binding.recyclerView.enableOverScroll(false)
        // 初始化加载状态页
        setLoadSir(binding.recyclerView, resType)
        LogUtil2.info(TAG, "initData -> viewModel.startLoadData")
        // 重置快照版本号
        (viewModel as ListViewModel).model.initSnapVersion()
        // The first request is sent before the adapter exists; its result reaches the list only
        // through the observers registered in initViewObservable.
        startLoadData()

        // 初始化 Adapter
        resListAdapter = createResListAdapter()
        val adapter = resListAdapter
        // createResListAdapter always returns a SubRankingResListAdapter, so module name and
        // load-more are always configured here.
        if (adapter is SubRankingResListAdapter) {
            // 设置模块名称
            adapter.setModuleName(
                arguments?.getString("listToWallpaper", "both_wallpaper") ?: "both_wallpaper"
            )
            // 设置加载更多：以最后一条数据的游标继续请求
            adapter.setOnLoadMoreListener({
                // The next page continues from the last shown item: if its info has cursor 40,
                // rankCursor 3 and pageNum 2, the body gets "40", 3 and 2. If there is no last
                // element or no cursor, cursor falls to -1 and load-more is ended instead of
                // requesting.
                val lastElement: ItemSlot? = ArrayUtils.getLastElement(adapter.data)
                val cursor = lastElement?.info?.cursor ?: -1
                val rankCursor = lastElement?.info?.rankCursor ?: 0
                val pageNum = lastElement?.info?.pageNum ?: 1
                if (cursor != -1) {
                    getResBaseBodyBean?.let {
                        it.setCursor(cursor.toString())
                        it.setRankCursor(rankCursor)
                        it.setPageNum(pageNum)
                    }
                    LogUtil2.info(
                        TAG,
                        "initData -> resListAdapter.setOnLoadMoreListener -> viewModel.startLoadData"
                    )
                    startLoadData()
                } else {
                    // loadMoreEnd(true) stops further load-more callbacks and hides the load-more
                    // view rather than showing an end message.
                    resListAdapter?.loadMoreEnd(true)
                }
            }, binding.recyclerView)
        }
        // 开启加载动画
        resListAdapter?.openLoadAnimation()
        // 自定义加载更多视图
        val customLoadMore = CustomLoadMore()
        // The same CustomLoadMore instance is captured by the insets listener below, which later
        // sets its paddingBottom.
        resListAdapter?.setLoadMoreView(customLoadMore)
        // The adapter is attached before the header and footer are inflated; the header is only
        // added to the adapter later, in setData.
        binding.recyclerView.adapter = resListAdapter
        // 初始化底部view
        initFooterView()
        // 初始化顶部view
        initHeaderView()

        // 滚动监听
        binding.recyclerView.addOnScrollListener(scrollListener)

        // 从 Activity 获取 transparencyContainer 并绑定
        transparencyContainer = activity?.findViewById(R.id.layout_rank_bottom_nav)
        // Insets handling is installed only when the Activity has layout_rank_bottom_nav; without
        // it no paddings are applied here and setBottomNavAndTopStyle is never reached.
        transparencyContainer?.let {
            ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { v, insets ->
                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The bottom system-bar inset pads the load-more view, the footer and
                // transFrameLayout. The top inset plus the action bar height pads the header: with
                // a 96 px status bar and a 168 px toolbar, the header gets 264 px of top padding,
                // so its content starts below the toolbar.
                val paddingBottom = systemBarInsets.bottom
                val paddingTop = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                val toolbarHeight = resources.getDimensionPixelSize(com.networkbench.R.dimen.abc_action_bar_default_height_material)
                // 更新 CustomLoadMore 的 paddingBottom
                customLoadMore.paddingBottom = paddingBottom
                footerView?.setPadding(0, 0, 0, paddingBottom)
                // 更新 headerView 的顶部 padding（标题栏高度 + 状态栏高度）
                headerViewRoot?.setPadding(0, paddingTop + toolbarHeight, 0, 0)

                binding.transFrameLayout?.let {
                    if (ThemeConstants.IS_MAGIC_11_0) {
                        // On MAGIC 11.0 the frame gets one and a half times the inset: 48 px
                        // becomes 24 + 48 = 72 px; otherwise it gets 48 px.
                        it.setPadding(0, paddingBottom / 2 + paddingBottom, 0, 0)
                    } else {
                        it.setPadding(0, paddingBottom, 0, 0)
                    }
                }
                // Runs on every insets dispatch and after the padding above; under gesture
                // navigation it resets transFrameLayout's padding to zero, overriding what was
                // just set.
                setBottomNavAndTopStyle()
                // Insets are returned as received, so they are not consumed here.
                insets
            }
        }

    }

    /**
     * Forwards the freshly built body to the onInitResourceBody hook, which has an empty body in
     * this class.
     */
    private fun onResourceBodyCreate(body: GetResBaseBodyBean?) {
        onInitResourceBody(body)
    }

    private fun createResListAdapter(): BaseQuickAdapter<ItemSlot, BaseViewHolder> {
        LogUtil2.info(TAG, "resType = $resType, rankType = $rankType")
        return SubRankingResListAdapter(resType, rankType)
    }

    /**
     * The grid's span count comes from ThemeHelper.listSpanCount.
     */
    private fun initRecycler() {
        // 显示列数
        val listSpanCount: Int = ThemeHelper.listSpanCount(context)
        // scrollVerticallyBy catches any Throwable, logs it and reports 0 pixels scrolled, so a
        // failing scroll step stops that scroll instead of propagating.
        val layoutManager = object : GridLayoutManager(context, listSpanCount) {
            override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
                return try {
                    super.scrollVerticallyBy(dy, recycler, state)
                } catch (throwable: Throwable) {
                    LogUtil2.error(TAG, "scrollVerticallyBy error: ${throwable.message}")
                    0
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        // Horizontal padding is asymmetric: medium_large on the left, large on the right, with
        // each item adding defaultDecoration on its right side.
        binding.recyclerView.setPadding(binding.root.context.resources.getDimension(R.dimen.magic_dimens_element_medium_large).toInt(), 0, binding.root.context.resources.getDimension(R.dimen.magic_dimens_element_large).toInt(),0)
        val dp4 = requireContext().resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_4);
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The decoration does not check view type, so header and footer rows get the same
                // dp4 vertical gap and right offset as grid items.
                outRect.set(0, dp4, defaultDecoration(), dp4)
            }
        })

    }

    /**
     * Reads the large_1 dimension on each call; getItemOffsets calls it for every item.
     */
    internal fun defaultDecoration(): Int {
        return requireContext().resources.getDimensionPixelSize(R.dimen.magic_dimens_element_large_1)
    }

    /**
     * 初始化Viewmodel 相关订阅事件
     */
    override fun initViewObservable() {
        super.initViewObservable()
        // ==================== ViewModel 观测 ====================
        // 观测榜单信息，更新 header 中的作品数量、浏览量和标题
        (viewModel as ListViewModel).model.subRankingListWorksNumber.observe(
            this
        ) { hotRankVo: HotRankVo? ->
            LogUtil2.debug(TAG, "onchange initViewObservable subRankingListWorksNumber= $hotRankVo")
            // A null HotRankVo keeps the previous values. The header is refreshed here only after
            // the first page has arrived and the adapter exists; before that, setData applies the
            // stored values.
            if (hotRankVo != null) {
                subRankingWorksNum = hotRankVo.rankNum
                subRankingBrowseNum = hotRankVo.rankView
                subRankingTitle = hotRankVo.rankName
                subRankingToolbarTitle = hotRankVo.rankName
            }
            if (adHeaderReady && resListAdapter != null) {
                updateHeaderViewContent()
            }
        }

        // 观测首个 ItemSlot，通知监听者
        (viewModel as ListViewModel).model.subRankingFirstSlotLiveData.observe(
            this
        ) { itemSlot: ItemSlot? ->
            if (itemSlot != null) {
                LogUtil2.debug(TAG, "subRankingFirstSlotLiveData: onFirstItemLoaded")
                // Only non-null slots are forwarded to the listener.
                scrollTitleChangeListener?.onFirstItemLoaded(itemSlot)
            }
        }

        // 观测首屏列表数据
        (viewModel as ListViewModel).resultHolder.successData.observe(this
        ) { list: List<ItemSlot> ->
            itemSlots = list
            // Set before setData, so any later HotRankVo update refreshes the header directly.
            adHeaderReady = true
            setData()
        }
        // 观测分页数据，批量添加到列表
        (viewModel as ListViewModel).resultHolder.failData.observe(this
        ) { list: List<ItemSlot>? ->
            addData(list)
        }
    }

    /**
     * 初始化Footer View
     */
    private fun initFooterView() {
        // Inflated only once per view; onDestroyView clears footerView, so a recreated view
        // inflates a new footer.
        if (footerView != null) {
            return
        }
        // 初始化底部view
        footerView = LayoutInflater.from(context)
            .inflate(R.layout.layout_res_list_footer_no_more, binding.recyclerView, false)
    }

    /**
     * 初始化Header View
     */
    private fun initHeaderView() {
        // Returns early when a header already exists, so the header views are bound only once.
        if (headerView != null) {
            return
        }
        headerView = LayoutInflater.from(context)
            .inflate(R.layout.sub_ranking_res_list_header, binding.recyclerView, false)

        // 绑定 header root view（用于 setPadding）
        headerViewRoot = headerView?.findViewById(R.id.headerViewRoot)

        // 绑定二级标题
        tvHeaderTitle = headerView?.findViewById(R.id.tvHeaderTitle)

        // 绑定作品数量和浏览量相关 view
        tvHeaderWorkTitle = headerView?.findViewById(R.id.tvHeaderWorkTitle)
        tvHeaderWorkCount = headerView?.findViewById(R.id.tvHeaderWorkCount)
        tvHeaderBrowseTitle = headerView?.findViewById(R.id.tvHeaderBrowseTitle)
        tvHeaderBrowseCount = headerView?.findViewById(R.id.tvHeaderBrowseCount)

        // 绑定日榜更新提示
        tvHeaderDailyUpdate = headerView?.findViewById(R.id.tvHeaderDailyUpdate)

        // 测量 header 高度
        headerView?.post {
            // Posted so the measurement is read after the header is laid out; 0 if the header is
            // gone.
            headerHeight = headerView?.measuredHeight ?: 0
            LogHelper2.logIntWithPrefix(headerHeight, "initHeaderView, headerHeight = ", TAG)
        }
    }

    // 是否启用曝光
    protected fun enableExposed(): Boolean {
        // Always returns true in this class.
        return true
    }

    /**
     * Hook with an empty body; onResourceBodyCreate is its only caller here.
     */
    protected fun onInitResourceBody(body: GetResBaseBodyBean?) {
    }

    /**
     * Hides the Activity's top container when the list cannot scroll up (it is at the top), and
     * hides transFrameLayout when it cannot scroll down. A short list that fits on screen hides
     * both. Nothing happens without the container.
     */
    private fun resListState() {
        transparencyContainer?.let {
            if (!binding.recyclerView.canScrollVertically(-1)) {
                Box.gone(it)
            } else {
                Box.visible(it)
            }
            if (!binding.recyclerView.canScrollVertically(1)) {
                binding.transFrameLayout?.let { bottomNav -> Box.gone(bottomNav) }
            } else {
                binding.transFrameLayout?.let { bottomNav -> Box.visible(bottomNav) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, before any view is created.
        registerNetWorkChange()
    }

    /**
     * 设置首屏列表数据，并更新 header 与底部加载状态
     */
    private fun setData() {
        // Work is deferred until the RecyclerView is not laying out. The sequence is: header text,
        // rank flags, header re-attach, new data, footer/load-more decision, then a scroll back to
        // the top. Any exception dismisses the loading dialog and asks the Activity to show the
        // fragment content.
        LogUtil2.debug(TAG, "setData()")
        runWhenRecyclerViewIdle {
            try {
                // 更新 headerView 的数据（作品数量、浏览量）
                updateHeaderViewContent()

                // 记录当前 headerCount
                headerCount = resListAdapter?.headerLayoutCount ?: 0

                // 添加排名标识
                val arguments = arguments
                // Rank numbers are added only when the "rank_flag" argument is true.
                if (arguments != null && requireArguments().getBoolean("rank_flag")) {
                    addRankFlag(itemSlots)
                }

                if (!ArrayUtils.isEmpty(itemSlots)) {
                    resListAdapter?.let { adapter ->
                        // 重新添加Header View（确保使用最新的 headerView 实例）
                        headerView?.let { header ->
                            // 移除所有旧的 header，避免重复添加
                            adapter.removeAllHeaderView()
                            (header.parent as? ViewGroup)?.removeView(header)
                            // The header is detached from any old parent first, because a View
                            // with a parent cannot be added again.
                            adapter.addHeaderView(header)
                        }
                        // 添加数据
                        adapter.setNewData(itemSlots)
                        // 显示内容
                        showContent()
                        activityInstance?.dismissLoadingDialog()
                        val slots = itemSlots
                        if (slots != null) {
                            // A short first page is the last page: with pageSize 30, 18 items add
                            // the footer and end load-more, while 30 items enable load-more.
                            if (slots.size < pageSize) {
                                // 没有更多数据
                                if (footerView != null && adapter.footerLayoutCount == 0) {
                                    adapter.addFooterView(footerView)
                                }
                                adapter.loadMoreEnd(true)
                            } else {
                                adapter.setEnableLoadMore(true)
                            }
                        }

                        // Returns to the top so the header is visible after a full reload.
                        binding.recyclerView.scrollToPosition(0)
                    }
                } else {
                    // 无数据
                    showNoResources()
                }
            } catch (e: Exception) {
                LogUtil2.error(TAG, "setData error", e)
                activityInstance?.dismissLoadingDialog()
                activityInstance?.showFragmentContent()
            }
        }
    }

    /**
     * 更新 headerView 的内容（作品数量、浏览量、标题）
     */
    private fun updateHeaderViewContent() {
        // Work count and browse count are each shown or hidden together with their label; the
        // title is handled alone. After that, the daily-update text alignment is recalculated.
        LogUtil2.debug(TAG, "updateHeaderViewContent")
        // 更新作品数量
        if (TextUtils.isEmpty(subRankingWorksNum)) {
            tvHeaderWorkTitle?.visibility = View.GONE
            tvHeaderWorkCount?.visibility = View.GONE
        } else {
            tvHeaderWorkCount?.visibility = View.VISIBLE
            tvHeaderWorkTitle?.visibility = View.VISIBLE
            tvHeaderWorkCount?.text = subRankingWorksNum
        }

        // 更新浏览量
        if (TextUtils.isEmpty(subRankingBrowseNum)) {
            tvHeaderBrowseTitle?.visibility = View.GONE
            tvHeaderBrowseCount?.visibility = View.GONE
        } else {
            tvHeaderBrowseCount?.visibility = View.VISIBLE
            tvHeaderBrowseTitle?.visibility = View.VISIBLE
            tvHeaderBrowseCount?.text = subRankingBrowseNum
        }

        // 更新标题
        if (TextUtils.isEmpty(subRankingTitle)) {
            tvHeaderTitle?.visibility = View.GONE
        } else {
            tvHeaderTitle?.visibility = View.VISIBLE
            tvHeaderTitle?.text = subRankingTitle
        }

        // 动态调整日榜更新文字的对齐方式
        adjustDailyUpdateTextAlignment()
    }

    /**
     * 动态调整日榜更新文字的对齐方式
     * 单行：垂直居中
     * 多行：顶部对齐，并让第一行与左侧浏览量文字垂直居中
     */
    private fun adjustDailyUpdateTextAlignment() {
        // Measuring is posted so the TextView has a real width; a missing, empty or unmeasured
        // text leaves the layout unchanged.
        val textView = tvHeaderDailyUpdate ?: return
        textView.post {
            try {
                val text = textView.text?.toString() ?: return@post
                if (text.isEmpty()) return@post

                // 获取可用文字宽度
                val paint = textView.paint
                // The width available for text is the view width minus its horizontal padding; 0
                // or less means the view is not laid out yet.
                val textWidth = textView.width - textView.paddingLeft - textView.paddingRight
                if (textWidth <= 0) return@post

                // 创建 StaticLayout 来计算行数和每行文字信息
                val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, textWidth)
                    .setIncludePad(textView.includeFontPadding)
                    .build()

                // The StaticLayout uses the TextView's own paint, width and font padding, so its
                // line count predicts how the view will wrap the text.
                val lineCount = staticLayout.lineCount

                // 确保 layoutParams 是 ConstraintLayout.LayoutParams
                val layoutParams = textView.layoutParams as? ConstraintLayout.LayoutParams
                    ?: return@post

                LogUtil2.debug(TAG, "adjustDailyUpdateTextAlignment: lineCount=$lineCount")

                // One line: constraining to the parent bottom with bias 0.5 centers it vertically
                // and clears any earlier offset.
                if (lineCount <= 1) {
                    // 单行：垂直居中
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.verticalBias = 0.5f
                    // 恢复默认的垂直偏移
                    textView.translationY = 0f
                } else {
                    // 多行：顶部对齐，第一行与左侧文字垂直居中

                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET

                    // Several lines: the bottom constraint is released and the bias set to 0, so
                    // the text hangs from the top.
                    layoutParams.verticalBias = 0f
                    // 计算第一行的高度
                    val firstLineHeight = staticLayout.getLineBottom(0) - staticLayout.getLineTop(0)
                    val textViewHeight = tvHeaderBrowseCount?.height ?: 0
                    // The offset centers the first line on the browse-count view: for a 60 px
                    // browse count and a 40 px first line, offset = (60 - 40) / 2 = 10 px down. A
                    // taller first line gives a negative offset; a missing browse-count view
                    // counts as 0 px high, giving -firstLineHeight / 2.
                    val offset = ((textViewHeight - firstLineHeight) / 2f)
                    LogUtil2.debug(
                        TAG,
                        "adjustDailyUpdateTextAlignment: firstLineHeight=$firstLineHeight, leftHeight=$textViewHeight, offset=$offset"
                    )
                    // 通过 translationY 调整垂直位置
                    textView.translationY = offset
                }

                // Assigning layoutParams again makes the constraint changes take effect.
                textView.layoutParams = layoutParams
            } catch (e: Exception) {
                // Any failure is only logged, leaving the previous alignment in place.
                ErrorLogger.logConcat("adjustDailyUpdateTextAlignment error: ", e.message, TAG)
            }
        }
    }

    /**
     * 为前10条数据添加排名标识
     */
    private fun addRankFlag(itemSlots: List<ItemSlot>?) {
        // A null or empty list is left untouched.
        if (itemSlots.isNullOrEmpty()) {
            return
        }

        // 前10条添加排名标识
        val subItemSlots = itemSlots.subList(0, min(10, itemSlots.size))
        // subList is a view over the same items, so the first min(10, size) items get rankFlag 1,
        // 2, 3 and so on; with 4 items they get 1 to 4, and items past the tenth keep their value.
        for (i in subItemSlots.indices) {
            subItemSlots[i].info.rankFlag = i + 1
        }
    }

    private fun startLoadData() {
        // Every request, first page, load-more or retry, sets the pay check and sends the same
        // shared body instance.
        viewModel.setCheckPay(true)
        viewModel.startLoadData(getResBaseBodyBean)
    }

    /**
     * 在 RecyclerView 空闲时执行回调
     * @param runnable 要执行的回调
     */
    private fun runWhenRecyclerViewIdle(runnable: Runnable) {
        // If there is no binding or RecyclerView, the runnable is silently dropped.
        if (binding != null) {
            val resList: FlingControllableHwRecyclerview? = binding.recyclerView
            if (resList != null) {
                // While the RecyclerView is computing layout or has layout frozen, the check
                // reposts itself until neither holds, so adapter changes are not made during a
                // layout pass, which RecyclerView rejects.
                if (resList.isComputingLayout || resList.isLayoutFrozen) {
                    resList.post { runWhenRecyclerViewIdle(runnable) }
                } else {
                    runnable.run()
                }
            }
        }
    }

    /**
     * 安全的添加数据
     */
    private fun addData(itemSlots: List<ItemSlot>?) {
        // Nothing happens without an adapter. Non-empty lists are appended before the paging state
        // is updated.
        runWhenRecyclerViewIdle {
            val adapter = resListAdapter
            if (adapter == null) {
                return@runWhenRecyclerViewIdle
            }
            if (!ArrayUtils.isEmpty(itemSlots) && itemSlots != null) {
                adapter.addData(itemSlots)
            }
            val loadMore = adapter
            // A full page keeps paging open: with pageSize 30, 30 items remove any footer and
            // complete this load-more. 7 items, an empty list or null add the footer once and end
            // load-more.
            if (itemSlots != null && itemSlots.size >= pageSize) {
                if (loadMore.footerLayoutCount > 0) {
                    loadMore.removeAllFooterView()
                }
                loadMore.loadMoreComplete()
            } else {
                if (footerView != null && loadMore.footerLayoutCount == 0) {
                    loadMore.addFooterView(footerView)
                }
                loadMore.loadMoreEnd(true)
            }
        }
    }

    private fun safeRemoveAllFooterView() {
        // Footer removal is deferred through the same idle check used for adding data.
        runWhenRecyclerViewIdle {
            if (resListAdapter != null) {
                resListAdapter?.removeAllFooterView()
            }
        }
    }

    private fun safeRemoveAllHeaderView() {
        // Header removal is likewise deferred until the RecyclerView is idle.
        runWhenRecyclerViewIdle {
            if (resListAdapter != null) {
                resListAdapter?.removeAllHeaderView()
            }
        }
    }

    /**
     * 设置底部导航区域的 padding 以及顶部/底部区域的模糊背景
     */
    private fun setBottomNavAndTopStyle() {
        // Does nothing without an attached activity.
        val baseActivity: FragmentActivity = activity ?: return
        // 底部面板
        if (ScreenUtils2.isBarGestureNavigation(baseActivity)) {
            binding.transFrameLayout?.setPadding(0, 0, 0, 0)
        }
        val hnBlurBasePattern = HnBlurBasePattern(baseActivity)
        val isEnableBlur = hnBlurBasePattern.isDeviceBlurAbilityOn
        // Blur is turned on only off MAGIC 11.0 and only when the device reports blur ability.
        // Both backgrounds are made transparent first, then blur is enabled with the card
        // background color.
        if (!ThemeConstants.IS_MAGIC_11_0 && isEnableBlur) {
            transparencyContainer?.setBackgroundColor(Color.TRANSPARENT)
            binding.transFrameLayout?.setBackgroundColor(Color.TRANSPARENT)
            // 开启模糊效果
            BlurViewHelper.setViewBlurEnable(
                transparencyContainer, true, binding.root.context, com.hihonor.dataupdate.R.color.magic_color_bg_cardview
            )
            BlurViewHelper.setViewBlurEnable(
                binding.transFrameLayout, true, binding.root.context, com.hihonor.dataupdate.R.color.magic_color_bg_cardview
            )
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil2.debug(TAG, "onPause()")
        // onPause reports the period that started in onResume and ends now; the tag is "261."
        // joined with rankType.
        val rankPageTag = LogHelper2.concat("261.", rankType)
        ExposureReporter.getInstance().divideRankPageExposure(rankPageTag, startTime, System.currentTimeMillis(), true)
    }

    override fun onDestroyView() {
        // The listener is removed from this view's RecyclerView so scroll callbacks stop reaching
        // a destroyed view.
        super.onDestroyView()
        // 移除滚动监听器
        binding.recyclerView.removeOnScrollListener(scrollListener)
        // 释放视图相关资源
        footerView = null
        // activityInstance is restored only by setOnScrollTitleChangeListener, so loading-dialog
        // calls are skipped until that is called again.
        activityInstance = null
    }

    override fun onResume() {
        super.onResume()
        // This start time is what the next onPause reports against.
        startTime = System.currentTimeMillis()
        LogUtil2.debug(TAG, "onResume()")
        isResume = true
        val rankPageTag = LogHelper2.concat("261.", rankType)
        ExposureReporter.getInstance().divideRankPageExposure(rankPageTag, 0L, 0L, false)
    }

    override fun onRetryEvent() {
        LogUtil2.info(TAG, "onRetryEvent()")
        // A retry resends the shared body with whatever paging fields it last held.
        startLoadData()
    }

    override fun showNoNetwork() {
        // The loading dialog is dismissed before the base class shows the no-network page; then
        // the Activity is asked to show the fragment content.
        activityInstance?.dismissLoadingDialog()
        super.showNoNetwork()
        activityInstance?.showFragmentContent()
    }

    override fun showNoResources() {
        // Same order as showNoNetwork, for the empty-result page that setData also uses.
        activityInstance?.dismissLoadingDialog()
        super.showNoResources()
        activityInstance?.showFragmentContent()
    }

    fun getIsResume(): Boolean {
        return isResume
    }

    fun setOnScrollTitleChangeListener(listener: OnScrollTitleChangeListener) {
        // The listener is replaced on each call; the Activity reference is updated only for a
        // SubRankingManagerActivity.
        this.scrollTitleChangeListener = listener
        // 保存 activity 引用
        if (listener is SubRankingManagerActivity) {
            activityInstance = listener
        }
    }


    /**
     * 根据列表滚动位置更新标题及其透明度
     */
    private fun handleScrollTitleChange() {
        // Title alpha follows the view at adapter position 0, the header when present, against the
        // action bar height. Without a GridLayoutManager nothing is reported.
        val layoutManager = binding.recyclerView.layoutManager
        val gridLayoutManager = layoutManager as? GridLayoutManager
        if (gridLayoutManager == null) return

        val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
        val firstVisibleItemView = gridLayoutManager.findViewByPosition(0)
        
        // 计算 toolbar 实际高度
        val toolbarHeight = resources.getDimensionPixelSize(com.networkbench.R.dimen.abc_action_bar_default_height_material)
        
        // With a 168 px toolbar: top 0 or below reports an empty title at alpha 0; top -84 gives
        // 84 / 168 = 0.5; top -200 is at or past -168, so alpha 1. Any later first position also
        // gives 1. A position of -1, as with an empty list, matches no branch, so nothing is
        // reported.
        when {
            // 第一项还未滚出 toolbar 高度：按滚动距离渐变标题透明度
            firstVisibleItemPosition == 0 && (firstVisibleItemView?.top ?: 0) > -toolbarHeight -> {
                val headerTop = firstVisibleItemView?.top ?: 0
                if (headerTop < 0) {
                    // 计算透明度：headerTop 从 0 到 -toolbarHeight 对应 alpha 从 0 到 1
                    val alpha = min(1f, if (toolbarHeight != 0) abs(headerTop).toFloat() / toolbarHeight else 1f)
                    scrollTitleChangeListener?.onTitleScrollChanged(subRankingToolbarTitle, alpha)
                } else {
                    scrollTitleChangeListener?.onTitleScrollChanged("", 0f)
                }
            }
            // 完全滚动过了 toolbar 高度，完全显示标题
            firstVisibleItemPosition == 0 && (firstVisibleItemView?.top ?: 0) <= -toolbarHeight -> {
                scrollTitleChangeListener?.onTitleScrollChanged(subRankingToolbarTitle, 1f)
            }
            // 第一项已经离开顶部，完全显示标题
            firstVisibleItemPosition > 0 -> {
                scrollTitleChangeListener?.onTitleScrollChanged(subRankingToolbarTitle, 1f)
            }
        }
    }


}
