/*
 * Shows one target's recommendation waterfall as a staggered grid, using a model shared at
 * Activity level whose per-target RecommendData entries in model.mates are keyed by target.
 * newInstance stores the configuration in the arguments Bundle, and lazy properties read it back.
 * initView creates the target's entry, then sets up the grid, load-more and bottom padding.
 * loadData binds the adapter to that entry's flow and requests the first page through
 * bottomFlowTask. observeLoadMore turns the model's more signal into adapter load-more state, and
 * onResume/onPause report and clear page exposure.
 */
package com.hihonor.android.thememanager.settingspersonalization.fragments

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.WaterfallList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter
import com.hihonor.android.thememanager.settingspersonalization.models.NewBottomFlowModel
import unnamed.LogUtil

/**
 * 瀑布流底部 Fragment
 */
class NewRecommendBottomFragment : BaseRecommendFragment() {
    // 在 Activity 级别共享的 Model
    private val sharedModel: NewBottomFlowModel by activityViewModels()

    // 提供给父类使用的 Model 实例
    override fun provideModel(): BaseRecommendModel = sharedModel

    /**
     * Not filled from the argument: requestFlowData copies it from the target's RecommendData
     * before passing it to bottomFlowTask.
     */
    private var pageRandomId: String? = null

    companion object {
        private const val TAG = "NewRecommendBottomFragment"
        private const val ARG_PAGE_ID = "page_id"
        private const val ARG_TARGET = "target"
        private const val ARG_WATERFALL_LIST = "waterfall_list"
        private const val ARG_SCENE_ID = "scene_id"
        private const val ARG_PAGE_RANDOM_ID = "page_random_id"
        private const val ARG_FLOW_SLOT_LIST = "flow_slot_list"
        private const val ARG_WATERFALL_TAB_ID = "waterfall_tab_id"
        private const val ARG_WATERFALL_TAB_TITLE = "waterfall_tab_title"
        private const val ARG_PAGE_TYPE = "page_type"
        /**
         * Read directly inside the insets listener rather than through a lazy property.
         */
        private const val TAB_COUNT = "current_tab_count"

        fun newInstance(
            pageId: Int,
            target: Int,
            waterfallList: ArrayList<Slot>,
            sceneId: Int,
            pageRandomId: String? = null,
            flowSlotList: SlotList? = null,
            waterfallTabId: String? = null,
            waterfallTabTitle: String? = null,
            pageType: String = "theme", // 默认值
            tabCount: Int = 0
        ): NewRecommendBottomFragment {
            // Nullable values are stored as-is, so the matching getters later return null and the
            // argument-backed properties stay null.
            val fragment = NewRecommendBottomFragment()
            val args = Bundle()
            args.putInt(ARG_PAGE_ID, pageId)
            args.putInt(ARG_TARGET, target)
            args.putParcelableArrayList(ARG_WATERFALL_LIST, waterfallList)
            args.putInt(ARG_SCENE_ID, sceneId)
            args.putString(ARG_PAGE_RANDOM_ID, pageRandomId)
            args.putParcelable(ARG_FLOW_SLOT_LIST, flowSlotList)
            args.putString(ARG_WATERFALL_TAB_ID, waterfallTabId)
            args.putString(ARG_WATERFALL_TAB_TITLE, waterfallTabTitle)
            args.putString(ARG_PAGE_TYPE, pageType)
            args.putInt(TAB_COUNT, tabCount)
            fragment.arguments = args
            return fragment
        }
    }

    // 页面类型，默认 "theme"
    private val pageType: String by lazy { arguments?.getString(ARG_PAGE_TYPE, "theme") ?: "theme" }
    // 页面 ID
    override val pageId: Int by lazy { arguments?.getInt(ARG_PAGE_ID) ?: 0 }

    // target ID
    private val target: Int by lazy { arguments?.getInt(ARG_TARGET) ?: 0 }

    // 瀑布流数据
    private val waterfallList: ArrayList<Slot>? by lazy { arguments?.getParcelableArrayList<Slot>(ARG_WATERFALL_LIST) }

    // 场景 ID
    override val sceneId: Int by lazy { arguments?.getInt(ARG_SCENE_ID) ?: 0 }

    // 页面随机 ID
    private val pageRandomIdArg: String? by lazy { arguments?.getString(ARG_PAGE_RANDOM_ID) }

    // 流槽位列表
    private val flowSlotListArg: SlotList? by lazy { arguments?.getParcelable(ARG_FLOW_SLOT_LIST) }

    // 瀑布流 tab ID
    private val waterfallTabIdArg: String? by lazy { arguments?.getString(ARG_WATERFALL_TAB_ID) }

    // 瀑布流 tab 标题
    private val waterfallTabTitleArg: String? by lazy { arguments?.getString(ARG_WATERFALL_TAB_TITLE) }

    override val layoutResId: Int = R.layout.layout_new_recommend_bottom

    /**
     * Created on first access and kept for the fragment instance's whole life, across view
     * recreations; it captures model.listener and the tab id/title arguments at that moment.
     */
    override val bottomAdapter: MateFlowAdapter by lazy {
        MateFlowAdapter(
            model.listener,
            waterfallPageId,
            tabId = waterfallTabIdArg,
            tabTitle = waterfallTabTitleArg
        )
    }

    // 瀑布流页面 ID 与 pageId 相同
    override val waterfallPageId: Int
        get() = pageId

    /**
     * No pull-to-refresh and no top list are set up here; only the bottom waterfall list is built.
     */
    override fun initSwipeRefresh() {}

    override fun initTopRecyclerView() {}

    /**
     * 初始化流式布局的 SpanCount
     */
    private fun initFlowSpanCount() {
        val flow = binding.mtLinkBottom

        // Starts with 2 spans; the span count calculated below replaces it.
        flow.layoutManager = object : StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
            @SuppressLint("MissingSuperCall")
            override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
                // 有意留空，不调用 super
            }

            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                // A failed layout pass is logged and swallowed, leaving the list as it was instead
                // of crashing.
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: Exception) {
                    LogUtil.error(TAG, "Failed to onLayoutChildren", e)
                }
            }

            // Any Throwable during scrolling is logged and 0 is returned, so RecyclerView treats
            // the scroll as consuming no distance.
            override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
                try {
                    val count = super.scrollVerticallyBy(dy, recycler, state)
                    return count
                } catch (e: Throwable) {
                    LogUtil.error(TAG, "scrollVerticallyBy error", e)
                    return 0
                }
            }
        }

        // Depends on initTargetMate having already run, so flowSlotList may come from the argument
        // when the entry was new.
        val spanCount = model.pageStrategy.calculateFlowSpan(
            DeviceBox.getDeviceType(),
            model.mates[target]?.flowSlotList
        )
        val layoutManager = flow.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            layoutManager.spanCount = spanCount
            LogUtil.info(TAG, "initFlowSpanCount: spanCount=$spanCount pageId=$pageId")
        } else {
            LogUtil.warn(TAG, "[STAGGER] initFlowSpanCount: layoutManager is not StaggeredGridLayoutManager")
        }
    }

    /**
     * 初始化 target 对应的数据配置
     */
    private fun initTargetMate() {
        LogUtil.info(TAG, "[STAGGER] initTargetMate START pageId=$pageId target=$target")
        // Fields are only filled while still null. If the shared model already holds a
        // pageRandomId or flowSlotList for this target, that value wins over this fragment's
        // arguments.
        var mate = model.mates[target]
        if (mate == null) {
            mate = RecommendData()
            model.mates[target] = mate
            LogUtil.info(TAG, "[STAGGER] initTargetMate: created NEW mates[target=$target]")
        }
        if (pageRandomIdArg != null && mate.recommendpageRandomId == null) {
            mate.recommendpageRandomId = pageRandomIdArg
            LogUtil.info(TAG, "[STAGGER] initTargetMate: set pageRandomId=$pageRandomIdArg for target=$target")
        }
        if (flowSlotListArg != null && mate.flowSlotList == null) {
            mate.flowSlotList = flowSlotListArg
            LogUtil.info(TAG, "[STAGGER] initTargetMate: set flowSlotList for target=$target")
        }
        LogUtil.info(TAG, "[STAGGER] initTargetMate: pageId=$pageId target=$target flowSlotList=${flowSlotListArg} pageRandomId=${pageRandomIdArg}")
    }

    /**
     * 触发流式数据请求
     */
    private fun requestFlowData() {
        LogUtil.info(TAG, "[STAGGER] requestFlowData pageId=$pageId")
        // A null or empty waterfallList means no request is made and the grid stays empty.
        val list = waterfallList
        if (list == null) {
            LogUtil.info(TAG, "[STAGGER] requestFlowData waterfallList is null")
            return
        }
        if (list.isEmpty()) {
            LogUtil.info(TAG, "[STAGGER] requestFlowData waterfallList is empty")
            return
        }

        // Values come from the shared entry, not directly from the arguments, because
        // initTargetMate may have kept earlier ones.
        val mate = model.mates[target]
        pageRandomId = mate?.recommendpageRandomId
        val flow = mate?.flowSlotList
        LogUtil.info(TAG, "[STAGGER] requestFlowData: target=$target pageId=$pageId pageRandomId=$pageRandomId slotList=$flow listSize=${list.size}")

        // Always the first page (isLoadMore = false); later pages go through onMoreTask from the
        // load-more listener.
        model.bottomFlowTask(
            target = target,
            isLoadMore = false,
            sceneId = sceneId,
            pageRandomId = pageRandomId,
            flowList = list,
            slotList = flow,
            pageId = pageId
        )
    }

    override fun initView() {
        LogUtil.info(TAG, "[STAGGER] initView START pageId=$pageId")

        // Must run before initFlowSpanCount, which reads model.mates[target].flowSlotList.
        initTargetMate()

        // The value is discarded; only whatever reading topAdapter triggers matters here.
        topAdapter

        super.initView()

        initFlowSpanCount()

        val flow = binding.mtLinkBottom

        // 底部加载更多监听
        bottomAdapter.setOnLoadMoreListener({
            // Load-more requests are keyed by target and sceneId; results come back through
            // model.more.
            model.onMoreTask(target, sceneId)
        }, flow)

        // The padding is recomputed on every insets dispatch with a fresh CustomLoadMore. Example:
        // bottom bar 48px, tab count 3, tab dimen 40px gives 88px; with tab count 1 it gives 48px.
        // Insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navBarHeight = systemBars.bottom
            val loader = CustomLoadMore()
            val currentCount = arguments?.getInt(TAB_COUNT, 0) ?: 0
            loader.paddingBottom = if (currentCount > 1) {
                // 有多个 Tab 时，额外加上 Tab 栏的高度
                navBarHeight + resources.getDimensionPixelSize(R.dimen.mt_head_tab_arrtibute_h)
            } else {
                // 只有一个 Tab 时，只用系统栏底部高度
                navBarHeight
            }
            bottomAdapter.setLoadMoreView(loader)
            insets
        }

        LogUtil.info(TAG, "[STAGGER] initView END pageId=$pageId")
        // The entry normally exists here because initTargetMate created it if it was missing.
        model.mates[target]?.currentWaterfall = WaterfallList(waterfallTabTitleArg, waterfallTabIdArg)

        val config = getAnalyticsConfig(pageType)
        // The analytics page key and source depend on pageType, which defaults to "theme".
        addAnalyticsScrollListener(binding.mtLinkBottom, config.pageKey, config.from)
    }

    override fun loadData() {

        // Guards a call that arrives after the view is gone; otherwise the binding below would be
        // touched with no view.
        val rootView = _binding
        if (rootView == null) {
            LogUtil.verbose(TAG, "[STAGGER] loadData ignored, view destroyed pageId=$pageId")
            return
        }

        LogUtil.info(TAG, "[STAGGER] loadData START pageId=$pageId")

        // Marks this fragment's page and target as current on the shared model, which other
        // instances also write.
        model.currentPageId = pageId
        model.currentTargetId = target

        // Recreates the target's entry if it was removed after initView.
        var mate = model.mates[target]
        if (mate == null) {
            mate = RecommendData()
            model.mates[target] = mate
            LogUtil.info(TAG, "loadData: created mates[target]=$target")
        }

        // Assigned only while null. Because the adapter outlives the view, it keeps the first flow
        // it was bound to even if mates[target] is later replaced.
        if (bottomAdapter.differ == null) {
            bottomAdapter.differ = mate.flow
        }

        requestFlowData()
    }

    override fun observeLoadMore() {
        model.more.observe(viewLifecycleOwner, Observer {
            // The LiveData value carries the target at index 0 and a flag at index 1; updates for
            // other targets are ignored.
            if (it != null && it.getOrNull(0) == target) {
                val moreFlag = it[1]

                LogUtil.info(TAG, "more flag=$moreFlag target=$target")

                // 0 finishes the current page and keeps loading enabled; 1 marks the end; 3
                // disables loading; any other flag (e.g. 2) changes nothing.
                when (moreFlag) {
                    0 -> {
                        bottomAdapter.setEnableLoadMore(true)
                        bottomAdapter.loadMoreComplete()
                    }

                    1 -> bottomAdapter.loadMoreEnd(false)

                    3 -> bottomAdapter.setEnableLoadMore(false)
                }
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change asks the shared model to reset, after the base class has
        // handled the change.
        model.onResetTask()
    }

    override fun onRefreshStart() {
        LogUtil.info(TAG, "[STAGGER] onRefreshStart ignored (handled by parent) pageId=$pageId")
    }

    override fun onDestroyView() {
        // Cleared before super because the lazily held adapter survives the view and would
        // otherwise keep calling into the model for a dead view.
        bottomAdapter.setOnLoadMoreListener(null)
        super.onDestroyView()
        LogUtil.info(TAG, "[STAGGER] onDestroyView END pageId=$pageId")
    }

    override fun onPause() {
        super.onPause()
        val config = getAnalyticsConfig(pageType)
        // Pairs with reportPageExposure in onResume, using the same key and source.
        clearPageExposure(config.pageKey, config.from)
    }

    override fun onResume() {
        super.onResume()
        val config = getAnalyticsConfig(pageType)
        reportPageExposure(config.pageKey, config.from, null, binding.mtLinkBottom)
        // Reasserted on resume because another instance's loadData or onResume may have
        // overwritten the shared current target and page.
        model.currentTargetId = target
        model.currentPageId = pageId
    }
}
