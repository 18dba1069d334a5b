/*
 * Shows a recommendation page made of a linked top list of slot rows over a tab strip, where each
 * tab hosts a NewRecommendBottomFragment in a ViewPager2. initView sets up the binding, the top
 * RecyclerView and its coordinator behavior. observeData listens to the activity-shared model and
 * builds the tabs from the first waterfall list whose target matches pageId. Two pieces of state
 * gate rebuilds: hasInitTabLayout and waterfallListRepeatTag. onRefreshStart,
 * onConfigurationChanged and onDestroyView reset them. currentTabCount is read later by the scroll
 * behavior, the top list's item offsets and the pin handling, so all three follow the latest tab
 * count.
 */
package com.hihonor.android.thememanager.settingspersonalization.fragments

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.ForbiddenCoordinatorLayout
import com.hihonor.android.magicui.view.MaxHeightRecyclerView
import com.hihonor.android.magicui.view.RecommendTopBehavior
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.BottomButtonStyle
import com.hihonor.android.thememanager.databinding.FragmentNewThemeMultiTabBinding
import com.hihonor.android.thememanager.designer.adapter.DesignerFragmentAdapter
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.WaterfallList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ItemDecorationHelper
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingThemeMutiRecommendModel
import com.hihonor.dataupdate.R
import unnamed.LogUtil
import unnamed.ScreenUtils
import kotlin.math.abs

/**
 * Supplies the activity-scoped model and the top-list setup to BaseRecommendFragment. The tab
 * strip and pager are created only once waterfall data arrives.
 */
class NewThemeRecommendMultiTabFragment : BaseRecommendFragment() {

    override fun getBottomButtonStyle(): BottomButtonStyle = BottomButtonStyle.SINGLE
    /**
     * Read once from the arguments. The 2300 fallback applies only when there is no bundle at all,
     * because Bundle.getInt returns 0 for a missing key. newInstance always sets the key.
     */
    override val pageId: Int by lazy {
        val bundle = arguments
        bundle?.getInt(ARG_PAGE_ID) ?: 2300
    }
    override val layoutResId: Int
        get() = R.layout.fragment_new_theme_multi_tab

    /**
     * Scoped to the activity, so it outlives this fragment's view and is shared with other
     * fragments of the same activity. That is why observeData filters emissions by target.
     */
    private val sharedModel: NewSystemSettingThemeMutiRecommendModel by activityViewModels()
    /**
     * Holds a copy of the last list that built tabs, for content comparison in initTabLayout. It
     * is cleared on refresh and on view destruction so the next list always rebuilds.
     */
    private var waterfallListRepeatTag: MutableList<WaterfallList> = ArrayList()
    private val bottomLayout: LinearLayout? by lazy {
        binding.root.findViewById(R.id.include_bottom_button_container)
    }

    /**
     * The mediator, tab strip and pager are tied to the current view. They are set in initView and
     * initTabLayout, and dropped in onDestroyView.
     */
    private var mediator: TabLayoutMediator? = null
    private var tabLayout: TabLayout? = null
    private var viewPager2: ViewPager2? = null

    /**
     * 当前真实的 tab 个数。
     */
    var currentTabCount: Int = 0

    /**
     * tabLayout 是否已初始化
     */
    private var hasInitTabLayout: Boolean = false

    /**
     * Returns null when the link layout is not a MaxHeightRecyclerView. Every caller here then
     * returns early and skips its setup.
     */
    private fun getTopRecyclerView(): MaxHeightRecyclerView? {
        return binding.linkLayout as? MaxHeightRecyclerView
    }

    /**
     * Kept as one instance so initTabLayout and onDestroyView can remove exactly the listener that
     * was added. Selection is reported only when the tab's custom view has a TextView title.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val titleView = tab.customView?.findViewById<View>(R.id.tab_title_text)
            if (titleView is TextView) {
                val label = titleView.text.toString()
                val tabTitle = tab.tag?.toString()
                // The label and the tab's tag are reported as the waterfall tab's name and id. The
                // position comes from the bound TabLayout.
                ClickReportHelper.getInstance().slotClick(
                    Slot().apply {
                        waterFallName = label
                        waterFallId = tabTitle
                    },
                    50,
                    null,
                    _detailBinding?.tabLayout?.selectedTabPosition!!
                )
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * A second binding over the same root as the base binding. It gives access to the tab layout
     * and the shared view model, and exists from initBinding until onDestroyView.
     */
    private var _detailBinding: FragmentNewThemeMultiTabBinding? = null

    /**
     * Stays null when the top list has no RecommendTopBehavior, so all later uses through ?. then
     * do nothing.
     */
    private var recommendTopBehavior: RecommendTopBehavior? = null

    /** TabLayout 页面类型，用于曝光上报 key 映射 */
    private val pageType: String = "theme"

    /**
     * 初始化 hiTop 滚动行为
     */
    private fun initTopBehavior() {
        // Returns silently when the parent is not a CoordinatorLayout or the attached behavior is
        // a different type.
        val topRecyclerView = getTopRecyclerView() ?: return
        val layoutParams = topRecyclerView.layoutParams
        val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
        val recommendBehavior = if (behavior is RecommendTopBehavior) {
            behavior
        } else {
            null
        } ?: return
        recommendTopBehavior = recommendBehavior
        // Starts as true. initTabLayout sets it to false when the list is empty or null, and back
        // to true when tabs are built.
        recommendBehavior.haveWaterfallFlow = true
        recommendBehavior.foldHeight = 0
        recommendBehavior.setScrollingListener(object : RecommendTopBehavior.ScrollListener {
            // With more than one tab, the pin height follows the top container's current height on
            // every scroll, so later size changes are picked up. With one tab, the negative value
            // from initTabLayout is kept.
            override fun onScroll(moving: Boolean) {
                bottomButtonScrollListener?.onScroll(moving)
                topContainerView?.let { topLayout ->
                    if (currentTabCount > 1) {
                        recommendTopBehavior?.pinHeight = topLayout.height
                    }
                }
            }

            override fun onScroll(scroll: Scroll) {
            }

            // With more than one tab, pinning shows the blur container. Under the version flag it
            // also swaps visibility with the transparency container. With zero or one tab, neither
            // container changes.
            override fun onPin(isPin: Boolean) {
                if (ThemeConstants.IS_MAGIC_11_0 && currentTabCount > 1) {
                    transparencyContainerView?.visibility = if (isPin) View.GONE else View.VISIBLE
                    blurContainerView?.visibility = if (isPin) View.VISIBLE else View.GONE
                } else if (!ThemeConstants.IS_MAGIC_11_0 && currentTabCount > 1) {
                    blurContainerView?.visibility = if (isPin) View.VISIBLE else View.GONE
                }
            }

            override fun linkTopScrollingAtBottom(isTop: Boolean, isBottom: Boolean) {
                // Pull-to-refresh stays enabled only while the linked top list is at its top, so
                // it does not compete with scrolling inside the list.
                binding.swipeRefresh.setSwipeRefreshLayoutDisabled(!isTop)
            }
        })
    }

    private fun initTopMaxHeight() {
        val topRecyclerView = getTopRecyclerView() ?: return
        // Runs only while no max height is set, so repeated calls keep the first value. Portrait
        // phone, pad and fold use linkHeight[0], and every other device type uses [1]. For
        // example, PhonePort with linkHeight[0] = 0 falls back to the window height.
        if (topRecyclerView.maxHeight <= 0) {
            val deviceType: DeviceType = DeviceBox.getDeviceType()
            val index = if (deviceType == DeviceType.PhonePort ||
                deviceType == DeviceType.PadPort ||
                deviceType == DeviceType.FoldPort
            ) {
                0
            } else {
                1
            }
            var maxHeight = model.linkHeight[index]
            if (maxHeight <= 0) {
                maxHeight = ScreenUtils.getWindowHeight(requireActivity())
            }
            topRecyclerView.maxHeight = maxHeight
            LogUtil.info(
                TAG,
                "initTopMaxHeight: maxHeight=" + maxHeight
                    + " index=" + index
                    + " deviceType=" + DeviceBox.getDeviceType()
            )
        }
    }

    /**
     * Returns null when the included container's root is not a LinearLayout.
     */
    override fun provideBottomButtonContainer(): LinearLayout? {
        return binding.includeBottomButtonContainer as? LinearLayout
    }

    override fun provideModel(): BaseRecommendModel {
        return sharedModel
    }

    override fun initBinding() {
        // Rebinds the existing root instead of inflating again. The view-lifecycle owner makes
        // data-bound LiveData stop updating once this view is destroyed.
        _detailBinding = FragmentNewThemeMultiTabBinding.bind(binding.root)
        _detailBinding?.vm = sharedModel
        _detailBinding?.lifecycleOwner = viewLifecycleOwner
    }

    override fun initTopRecyclerView() {
        val topRecyclerView = getTopRecyclerView() ?: return
        // Shares the model's recycled view pool, so row views can be reused across lists that use
        // the same pool.
        topRecyclerView.setRecycledViewPool(model.recommendPools)
        topRecyclerView.adapter = topAdapter

        topRecyclerView.layoutManager =
            object : LinearLayoutManager(topRecyclerView.context) {
                // Exceptions during layout are logged and swallowed, leaving the children as the
                // failed pass left them instead of crashing.
                override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (e: Exception) {
                        LogUtil.error(TAG, "LinkTop Exception!", e)
                    }
                }

                override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
                    return try {
                        super.scrollVerticallyBy(dy, recycler, state)
                    } catch (e: Throwable) {
                        // Returning 0 reports that no pixels were consumed, so the scroll stops
                        // for this step instead of propagating an error.
                        LogUtil.error(TAG, "scrollVerticallyBy error", e)
                        0
                    }
                }
            }
        topRecyclerView.layoutManager?.isItemPrefetchEnabled = false
        topRecyclerView.refreshFlingVelocityFactor(1.0f)
        // Adds the decoration only once, even if this setup runs again on the same view.
        if (topRecyclerView.itemDecorationCount <= 0) {
            topRecyclerView.addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    val margin: Float = Box.dimens(topRecyclerView, R.dimen.magic_dimens_element_vertical_middle_2)
                    val marginLantern: Float = Box.dimens(topRecyclerView, R.dimen.magic_dimens_element_vertical_middle)
                    val marginAdLarge: Float =
                        Box.dimens(topRecyclerView, R.dimen.magic_dimens_element_horizontal_large)
                    val marginAdMiddle: Float =
                        Box.dimens(topRecyclerView, R.dimen.magic_dimens_element_horizontal_middle_2)

                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Item 0 gets a top inset equal to the top container's height, so it
                        // starts below that overlay. Rows whose title and price are hidden get no
                        // inset, and all other rows get the middle vertical margin.
                        val position = parent.getChildAdapterPosition(view)
                        if (position == RecyclerView.NO_POSITION) return
                        if (position == 0) {
                            topContainerView?.let { topLayout ->
                                outRect.set(0, topLayout.height, 0, 0)
                            }
                        } else if (ItemDecorationHelper.isHideTitlePrice(
                                topAdapter.getItem(position) as SlotList
                            )
                        ) {
                            outRect.setEmpty()
                        } else {
                            outRect.set(0, margin.toInt(), 0, 0)
                        }

                        // With no tabs, the last row gets a bottom inset equal to the bottom
                        // container's height. Rect.set replaces all four edges. So with a single
                        // row and zero tabs, row 0 is also last and loses its top inset.
                        if (position == (parent.adapter?.itemCount ?: 0) - 1 && currentTabCount <= 0) {
                            bottomContainerView?.let { bottomLayout ->
                                outRect.set(0, 0, 0, bottomLayout.height)
                            }
                        }
                    }
                }
            )
        }
        initTopMaxHeight()
        initTopBehavior()
    }

    override fun initView() {
        // Binding comes first because every later step reads views through it. The analytics
        // config is derived from pageType, as in onResume and onPause.
        LogUtil.info(TAG, "initView pageId=" + pageId + " (multi-tab mode)")
        initBinding()
        initPageWidth()
        initSwipeRefresh()
        initTopRecyclerView()
        model.createTab(requireActivity(), pageId, tabName)
        model.currentPageId = pageId
        // Registers this fragment with NetworkManager using the current context.
        NetworkManager.addListener(requireContext(), this)
        tabLayout = binding.root.findViewById(R.id.tab_layout)
        viewPager2 = binding.root.findViewById(R.id.view_pager)
        val analyticsConfig = getAnalyticsConfig(pageType)
        addAnalyticsScrollListener(
            getTopRecyclerView(),
            analyticsConfig.pageKey,
            analyticsConfig.from
        )
        reportAppOpenEvent(analyticsConfig.pageKey, analyticsConfig.from)
        initTopAndBottomView()
        setBottomButtonPadding(binding.includeBottomButtonContainer)
    }

    override fun observeData() {
        // The model is shared across the activity. An emission is acted on only when its target
        // equals this fragment's pageId, so lists meant for other pages are ignored.
        LogUtil.info(TAG, "observeData pageId=" + pageId + " (multi-tab mode)")
        observeRefresh()
        observeLoadMore()
        observeIntent()
        observeReCheck()
        observeBottomFloat()
        model.waterfallList.observe(viewLifecycleOwner) { recommendWaterfallList ->
            if (recommendWaterfallList != null && recommendWaterfallList.target == pageId) {
                // tabCount and titles are computed only for logging. Both are null when the list
                // is null.
                val tabCount = recommendWaterfallList.waterfallList?.size
                val titles = recommendWaterfallList.waterfallList
                    ?.map { it.title }
                LogUtil.info(
                    TAG,
                    "CAUSE_WATER [observe] waterfallList triggered, tabCount=$tabCount, titles=$titles"
                )
                // Only the first matching emission builds tabs. onRefreshStart,
                // onConfigurationChanged and onDestroyView reset this flag to allow a rebuild.
                if (hasInitTabLayout) {
                    LogUtil.info(TAG, "waterfallList skipped, already initialized")
                    return@observe
                }
                hasInitTabLayout = true
                // Called only after the flag is set, so further emissions are ignored until a
                // reset.
                initTabLayout(recommendWaterfallList.waterfallList)
            }
        }
        model.resourceSpace.observe(viewLifecycleOwner) { resourceSpace ->
            LogUtil.debug(TAG, "The resource space is $resourceSpace")
            // Only an exact zero triggers the skip. A null value or any other count does nothing.
            if (resourceSpace != null && resourceSpace == 0) {
                noSourceSpaceSkipAodRank(1)
            }
        }
    }

    /**
     * 配置 TabView：字号、maxWidth、内边距。
     */
    private fun applyTabStyle(
        tabView: View,
        position: Int,
        totalSize: Int,
    ) {
        // 单个 tab 时去掉背景并居中显示
        if (totalSize == 1) {
            // With a single tab, the title drops its background and uses the emphasized color,
            // subtitle text size and centered gravity, so it reads as a heading rather than a
            // selectable chip.
            tabView.findViewById<TextView>(R.id.tab_title_text)?.background = null
            tabView.findViewById<TextView>(R.id.tab_title_text).setTextColor(
                resources.getColor(
                    R.color.magic_button_text_elevated_first_color_emphasize,
                    null,
                )
            )
            tabView.findViewById<TextView>(R.id.tab_title_text).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.magic_text_size_subtitle2),
            )
            tabView.findViewById<TextView>(R.id.tab_title_text).setGravity(Gravity.CENTER)
        } else {
            // With several tabs, each title is capped at the short-text max width, so long titles
            // do not push neighbors off the strip.
            tabView.findViewById<TextView>(R.id.tab_title_text).maxWidth =
                resources.getDimensionPixelSize(R.dimen.magic_dimens_max_width_short_text)
        }

        // 内边距
        if (position == 0) {
            // For example, with three tabs: tab 0 gets a start padding and a page-margin end
            // padding, tab 1 only a page-margin end padding, and tab 2 only a menu-item end
            // padding. A lone tab is position 0, so the first branch wins and it uses the
            // page-margin start unless on a pad.
            val start = if (totalSize == 1 && !DeviceBox.isPad()) {
                R.dimen.magic_dimens_page_margin_horizontal_default
            } else {
                R.dimen.magic_dimens_menu_item_horizontal_padding
            }
            tabView.setPaddingRelative(
                resources.getDimensionPixelSize(start),
                0,
                resources.getDimensionPixelSize(R.dimen.magic_dimens_page_margin_horizontal_default),
                0
            )
        } else if (position == totalSize - 1) {
            tabView.setPaddingRelative(
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.magic_dimens_menu_item_horizontal_padding),
                0
            )
        } else {
            tabView.setPaddingRelative(
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.magic_dimens_page_margin_horizontal_default),
                0
            )
        }
    }

    /**
     * 初始化 Tab 布局。
     */
    private fun initTabLayout(waterfallList: List<WaterfallList>?) {
        LogUtil.info(TAG, "initTabLayout waterfallList size=${waterfallList?.size}")
        // Updated before the repeat check, so a skipped rebuild still records the new count. A
        // null list counts as 0.
        currentTabCount = waterfallList?.size ?: 0

        // List equality compares elements, so a list with the same content skips the rebuild.
        // currentTabCount is already updated above, so it still tracks the latest list. A null
        // list never equals the non-null tag and goes on. An empty list is never skipped, so it
        // always reaches the branch below that clears the waterfall flow.
        if (!waterfallList.isNullOrEmpty() && waterfallListRepeatTag == waterfallList) {
            LogUtil.info(TAG, "initTabLayout skipped, same waterfallList as before")
            return
        }

        // The tag keeps its own copy of the element references. Later changes to the incoming list
        // do not alter what the next call compares against.
        waterfallListRepeatTag.clear()
        waterfallList?.let { waterfallListRepeatTag.addAll(it) }

        if (!waterfallList.isNullOrEmpty()) {
            recommendTopBehavior?.haveWaterfallFlow = true

            // Page-level data passed to every tab. When it is absent, each tab gets a null page
            // random id and flow slot list.
            val recommendData =
                sharedModel.mates.get(pageId) as RecommendData?
            val tabItemFragmentList = waterfallList.map { item ->
                val title = item.tabId + "_" + item.title
                // The target is derived from "tabId_title". Two tabs with the same tabId and title
                // get the same target.
                val uniqueId = abs(title.hashCode())
                LogUtil.info(
                    TAG, "creating NewRecommendBottomFragment:" +
                        "pageId:${pageId}, tabId=${item.tabId}" +
                        " title=${item.title} tabPageId=$uniqueId" +
                        " listSize=${item.list?.size}"
                )
                NewRecommendBottomFragment.newInstance(
                    pageId = pageId,
                    target = uniqueId,
                    waterfallList = item.list ?: arrayListOf(),
                    sceneId = sceneId,
                    pageRandomId = recommendData?.recommendpageRandomId,
                    flowSlotList = recommendData?.flowSlotList,
                    waterfallTabId = item.tabId,
                    waterfallTabTitle = item.title,
                    pageType = pageType,
                    tabCount = currentTabCount,
                )
            }
            LogUtil.info(TAG, "fragmentList size=${tabItemFragmentList.size}")

            // A new adapter is created on each rebuild, owned by the child fragment manager and
            // this fragment's lifecycle.
            val adapter = DesignerFragmentAdapter(childFragmentManager, lifecycle)
            adapter.addFragments(tabItemFragmentList.toMutableList())
            viewPager2?.adapter = adapter
            LogUtil.info(TAG, "viewPager2 adapter set, itemCount=${adapter.itemCount}, viewPager=$viewPager2")

            // Swiping between pages is disabled, so pages change only through the tab strip.
            viewPager2?.isUserInputEnabled = false

            // Removing before adding keeps one registration across rebuilds, so each selection is
            // reported once.
            tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
            tabLayout?.addOnTabSelectedListener(tabSelectedListener)

            // The previous mediator is detached before a new one attaches. The two false arguments
            // turn off auto-refresh and smooth scrolling, so tabs are regenerated only when a new
            // mediator is attached.
            mediator?.detach()
            mediator = TabLayoutMediator(
                tabLayout!!,
                viewPager2!!,
                false,
                false,
                { tab: TabLayout.Tab, position: Int ->
                    val inflater = layoutInflater
                    val tabView = inflater.inflate(R.layout.tab_items_titile, tabLayout, false)
                    tab.customView = tabView
                    // The tabId stored here is what the selection listener reports as the
                    // waterfall id.
                    tab.tag = waterfallList[position].tabId
                    tabView.findViewById<TextView>(R.id.tab_title_text).text =
                        waterfallList[position].title
                    applyTabStyle(tabView, position, waterfallList.size)
                }
            ).apply { attach() }

            // Scrollable mode with start gravity lets any number of tabs lay out from the start
            // edge instead of being squeezed to fit.
            tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout?.tabGravity = TabLayout.GRAVITY_START
            // 如果 tab 的 item >= 2 个开启切换， 1个或者0个不需要开启
            tabLayout?.isEnabled = currentTabCount > 1
            LogUtil.info(TAG, "initTabLayout: tabCount=$currentTabCount, enabled=${currentTabCount > 1}")

            // 单个 tab 时调整吸顶高度并拉高布局
            if (currentTabCount == 1) {
                // With one tab, the pin height becomes the negative of the title-plus-tabs height.
                // The coordinator is then made taller than the window by that same amount, so the
                // page can scroll the single tab out of the way.
                val pinHeight = resources.getDimensionPixelSize(R.dimen.magic_dimens_navigation_title_plus_tabs_height)
                recommendTopBehavior?.pinHeight = -pinHeight
                val coordinatorLayout = binding.root.findViewById<ForbiddenCoordinatorLayout>(R.id.coordinator)
                val layoutParams = coordinatorLayout.layoutParams
                layoutParams.height = ScreenUtils.getWindowHeight(activity) + pinHeight
                coordinatorLayout.layoutParams = layoutParams
            }
            LogUtil.info(TAG, "initTabLayout: tabCount=$currentTabCount, pinHeight for topBehavior")
        } else {
            LogUtil.info(TAG, "initTabLayout waterfallList is empty/ null")
            // For an empty or null list, only the waterfall flag changes. Any adapter and tabs
            // from an earlier build remain.
            recommendTopBehavior?.haveWaterfallFlow = false
        }
    }

    override fun onRefreshStart() {
        LogUtil.info(TAG, "onRefreshStart pageId=$pageId")
        // Clears both gates, so the next matching emission rebuilds tabs even when its content is
        // unchanged.
        hasInitTabLayout = false
        waterfallListRepeatTag.clear()
        model.onRefreshTask(pageId, context, sceneId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the emission flag is reset; the repeat tag is kept. After a configuration change,
        // an identical non-empty list still returns early in initTabLayout with just the count
        // updated.
        onCountChange()
        hasInitTabLayout = false
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause: exposure is reported while visible and cleared when paused, using
        // the same analytics keys.
        val analyticsConfig = getAnalyticsConfig(pageType)
        reportPageExposure(
            analyticsConfig.pageKey,
            analyticsConfig.from,
            analyticsConfig.clickEvent,
            getTopRecyclerView()
        )
    }

    override fun onPause() {
        super.onPause()
        val analyticsConfig = getAnalyticsConfig(pageType)
        clearPageExposure(analyticsConfig.pageKey, analyticsConfig.from)
    }

    override fun onDestroyView() {
        // View references are dropped before the base cleanup runs. The gates are reset so a
        // recreated view rebuilds its tabs from the next emission.
        mediator?.detach()
        mediator = null
        tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        tabLayout = null
        viewPager2 = null
        _detailBinding = null
        waterfallListRepeatTag.clear()
        hasInitTabLayout = false
        recommendTopBehavior = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG: String = "NewThemeRecommendMultiTabFragment"
        private const val ARG_PAGE_ID: String = "page_id"

        /**
         * The page id goes into the arguments, which the system restores when it recreates the
         * fragment, so pageId survives recreation.
         */
        fun newInstance(pageId: Int): NewThemeRecommendMultiTabFragment {
            val fragment = NewThemeRecommendMultiTabFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_PAGE_ID, pageId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
