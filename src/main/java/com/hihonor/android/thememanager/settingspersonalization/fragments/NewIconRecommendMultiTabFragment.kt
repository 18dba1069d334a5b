/*
 * Shows a recommendation page made of a vertical top list of slot rows above a row of tabs, with
 * one child page per waterfall entry, switched through a ViewPager2 that a TabLayoutMediator keeps
 * in step with the TabLayout. initView sets up the top list, its height cap, its scroll behavior,
 * the content observer and analytics. observeData then waits for the activity-scoped model to emit
 * a waterfall list for this page and rebuilds the tabs and child fragments in initTabLayout. A
 * database change, a pull-to-refresh or a successful sticky scan-finished event each make the
 * shared model refresh, which leads to a new emission. The selected tab and a hash of the last
 * list survive view recreation, so the rebuilt pager restores the tab unless the new list hashes
 * differently.
 */
package com.hihonor.android.thememanager.settingspersonalization.fragments

import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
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
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.BottomButtonStyle
import com.hihonor.android.thememanager.databinding.FragmentIconMultiTabBinding
import com.hihonor.android.thememanager.designer.adapter.DesignerFragmentAdapter
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.WaterfallList
import com.hihonor.android.thememanager.logic.mine.bean.ScanThemeFinishMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ItemDecorationHelper
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingIconMutiRecommendModel
import com.hihonor.dataupdate.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import unnamed.LogUtil
import unnamed.ScreenUtils

/**
 * 多tab图标推荐列表页 Fragment
 *
 * 该Fragment用于展示包含多个瀑布流tab的推荐页面。
 * 每个tab对应一个独立的瀑布流数据源，使用ViewPager2进行tab切换。
 *
 * 主要功能：
 * 1. 页面初始化和布局加载
 * 2. 多tab管理和切换
 * 3. 瀑布流数据加载和刷新
 * 4. 埋点统计和数据上报
 *
 * @see BaseRecommendFragment 基类Fragment
 */
class NewIconRecommendMultiTabFragment : BaseRecommendFragment() {

    /** 页面类型标识 */
    private val pageType = "icon"
    /**
     * Set from the waterfall list size at the start of initTabLayout, even when that call is then
     * skipped as a duplicate. The top list's decoration, its scroll callbacks and onPin read it,
     * and each child fragment receives it.
     */
    private var currentTabCount = 0

    /**
     * 页面ID，固定为2304
     *
     * 用于标识当前页面，加载对应的推荐数据
     */
    override val pageId: Int by lazy { 2304 }

    /**
     * 页面布局资源ID
     *
     * 返回该页面对应的XML布局文件ID: fragment_icon_multi_tab.xml
     */
    override val layoutResId: Int = R.layout.fragment_icon_multi_tab

    /**
     * Only one mediator exists at a time: the old one is detached before every rebuild and again
     * in onDestroyView, so a stale mediator never fills the TabLayout.
     */
    private var mediator: TabLayoutMediator? = null
    /** 共享的ViewModel实例，包含页面数据和业务逻辑 */
    private val sharedModel: NewSystemSettingIconMutiRecommendModel by activityViewModels()

    /**
     * Typed binding over the same root view as the base binding. It is created in initBinding and
     * cleared in onDestroyView, and the tab selection listener reads the selected position through
     * it.
     */
    private var _detailBinding: FragmentIconMultiTabBinding? = null

    /**
     * 瀑布流数据重复标签容器
     * 用于缓存瀑布流数据，避免重复处理相同的数据源
     */
    private var waterfallListRepeatTag: MutableList<WaterfallList> = mutableListOf()

    /**
     * TabLayout组件
     * 用于展示多个tab标签
     */
    private var tabLayout: TabLayout? = null

    /**
     * ViewPager2组件
     * 用于管理多个tab页面的切换
     */
    private var viewPager2: ViewPager2? = null

    /**
     * 顶部推荐列表的滚动行为
     */
    private var recommendTopBehavior: RecommendTopBehavior? = null

    // 保存的状态，用于配置变更后恢复
    private var savedSelectedTab: Int = -1
    /**
     * Zero means no hash has been saved. Otherwise it holds the hashCode of
     * waterfallListRepeatTag, taken when the view was destroyed or state was saved. initTabLayout
     * compares it with the incoming list, so a saved [A, B] followed by a new [A, C] normally
     * drops the saved tab position.
     */
    private var savedWaterfallHash: Int = 0

    /**
     * 设置tab样式
     *
     * 根据tab的位置（首个、末尾、中间）设置不同的内边距
     *
     * @param customView 自定义tab视图
     * @param index 当前tab的索引
     * @param tabCount tab总数量
     */
    private fun applyTabStyle(customView: View, index: Int, tabCount: Int) {
        // Every tab view inflated in the mediator callback must contain a TextView with id title,
        // or the calls below fail on null.
        val tvTabName = customView.findViewById<TextView>(R.id.title)


        // 单tab时直接显示标题文字
        if (tabCount == 1) {
            tvTabName.background = null
            tvTabName.setTextColor(resources.getColor(R.color.text_color_primary, null))
            tvTabName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.magic_text_size_subtitle2)
            )
            tvTabName.gravity = Gravity.CENTER
        } else {
            // With several tabs the title keeps its default look and only gets a width cap, so one
            // long title cannot widen its tab without limit.
            tvTabName.maxWidth = resources.getDimensionPixelSize(R.dimen.space_9_dp)
        }

        // The first branch is tested first, so with a single tab (index 0 is also tabCount - 1)
        // the first-tab padding applies. For three tabs: index 0 gets start margin_m (or
        // space_20_dp) and end space_20_dp, index 1 gets end space_20_dp, and index 2 gets end
        // margin_m.
        when (index) {
            0 -> {
                // Only a lone tab on a non-pad device gets the wider space_20_dp start inset.
                // Every other first tab starts at margin_m.
                val startPadding = if (tabCount == 1 && !DeviceBox.isPad()) {
                    R.dimen.space_20_dp
                } else {
                    R.dimen.margin_m
                }
                customView.setPaddingRelative(
                    resources.getDimensionPixelSize(startPadding),
                    0,
                    resources.getDimensionPixelSize(R.dimen.space_20_dp),
                    0
                )
            }

            tabCount - 1 -> customView.setPaddingRelative(
                0, 0,
                resources.getDimensionPixelSize(R.dimen.margin_m), 0
            )

            else -> customView.setPaddingRelative(
                0, 0,
                resources.getDimensionPixelSize(R.dimen.space_20_dp), 0
            )

        }
    }

    /**
     * 用于底部按钮布局
     */
    private val bottomLayout: LinearLayout? by lazy {
        (binding.root.findViewById<View?>(R.id.ll_bottom) as LinearLayout?)
    }

    /**
     * Re-read from binding.linkLayout on each access. It is null when that view is not a
     * MaxHeightRecyclerView, and then the top-list setup methods return early and do nothing.
     */
    private val topRecyclerView: MaxHeightRecyclerView?
        get() = binding.linkLayout as? MaxHeightRecyclerView

    /**
     * 指定底部按钮的样式，使用单按钮样式
     */
    override fun getBottomButtonStyle(): BottomButtonStyle = BottomButtonStyle.SINGLE

    /**
     * 图标数据观察者，用于监听数据库变化
     */
    private val iconDataObserver = object : ContentObserver(null) {
        // The observer is built without a Handler, so onChange can arrive off the main thread; it
        // only reposts to the main-looper reloadHandler. Dropping the pending message first
        // debounces bursts: changes at 0, 200 and 400 ms give a single reload at about 900 ms.
        override fun onChange(selfChange: Boolean) {
            // 当数据库发生变化时，延迟刷新数据
            // 避免频繁刷新，使用延迟消息
            reloadHandler.removeMessages(MSG_DATA_RELOAD)
            reloadHandler.sendEmptyMessageDelayed(MSG_DATA_RELOAD, DATA_RELOAD_DELAY)
        }
    }

    /**
     * 图标数据重新加载的Handler
     */
    private val reloadHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            // Runs on the main thread. The fragment check stops a delayed message from refreshing
            // the model after the fragment has been removed.
            MSG_DATA_RELOAD -> {
                // 检查Fragment是否还活跃
                if (!isAdded || isDetached) {
                    LogUtil.warn(TAG, "Fragment not active, skip reload")
                    // Returning true marks the message as handled even when the reload is skipped.
                    return@Handler true
                }
                LogUtil.info(TAG, "Icon database changed, reloading pageId=$pageId")
                // 使用ViewModel的刷新方法
                sharedModel.refreshOnDatabaseChange()
                true
            }

            else -> false
        }
    }

    /**
     * Must run before anything reads _detailBinding, which is why initView calls it first. Setting
     * vm and the view lifecycle owner lets the layout's data-binding expressions observe the
     * shared model.
     */
    override fun initBinding() {
        _detailBinding = FragmentIconMultiTabBinding.bind(binding.root)
        _detailBinding?.vm = sharedModel // 给布局中的变量赋值
        // 绑定 View 的生命周期
        _detailBinding?.lifecycleOwner = viewLifecycleOwner
    }

    /**
     * 初始化顶部推荐列表容器，覆写父类中的初始化。
     */
    override fun initTopRecyclerView() {
        val recyclerView = topRecyclerView ?: return

        // Shares the model's recycled view pool with this list, so holders of matching view types
        // can come from that pool instead of being inflated anew.
        recyclerView.setRecycledViewPool(model.recommendPools)
        recyclerView.adapter = topAdapter
        // Exceptions thrown during layout or scrolling are logged instead of crashing. A failed
        // scroll reports 0 pixels consumed, as if the list were at its edge.
        recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: Exception) {
                    LogUtil.error(TAG, "LinkTop Exception!", e)
                }

            }

            override fun scrollVerticallyBy(
                dy: Int,
                recycler: RecyclerView.Recycler,
                state: RecyclerView.State
            ): Int {
                return try {
                    super.scrollVerticallyBy(dy, recycler, state)
                } catch (throwable: Throwable) {
                    LogUtil.error(TAG, "scrollVerticallyBy error", throwable)
                    return 0
                }
            }
        }.apply {
            // Prefetch is off, so rows are only laid out when they are actually needed.
            isItemPrefetchEnabled = false
        }
        recyclerView.refreshFlingVelocityFactor(1f)

        // 检查是否已经设置过分隔线，避免重复添加
        if (recyclerView.itemDecorationCount <= 0) {
            // Resolved once at setup; each later offset reuses this value.
            val space = Box.dimens(recyclerView, R.dimen.magic_dimens_element_vertical_middle_2)
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Offsets are decided by adapter position: the first row is pushed down by the
                    // header container's height; other rows get the vertical gap unless
                    // ItemDecorationHelper hides their title and price, in which case they get
                    // none.
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    if (childAdapterPosition == RecyclerView.NO_POSITION) return
                    if (childAdapterPosition == 0) {
                        topContainerView?.let {
                            outRect.set(0, it.height, 0, 0)
                        }
                    } else {
                        // Every row after the first must be a SlotList, or this cast throws.
                        val item = topAdapter.getItem(childAdapterPosition) as SlotList
                        if (ItemDecorationHelper.isHideTitlePrice(item)) {
                            outRect.setEmpty()
                        } else {
                            outRect.set(0, space.toInt(), 0, 0)
                        }
                    }
                    // With no tabs, the last row gets a bottom offset equal to the bottom
                    // container's height. Because outRect.set replaces all four sides, a
                    // single-row list loses its top offset here: top 0, bottom equal to that
                    // height.
                    if (childAdapterPosition == (parent.adapter?.itemCount ?: 0) - 1 && currentTabCount <= 0) {
                        bottomContainerView?.let {
                            outRect.set(
                                0,
                                0,
                                0,
                                it.height
                            )
                        }
                    }
                }
            })
        }
        // 初始化最大高度限制和顶部滚动行为
        initTopMaxHeight()
        // Runs after the height cap so the behavior works on a list whose maximum height is
        // already set.
        initTopBehavior()
    }

    /**
     * 设置顶部列表的最大高度，竖屏和横屏分别取不同的配置值
     */
    private fun initTopMaxHeight() {
        val recyclerView = topRecyclerView ?: return
        // Keeps a cap that is already positive, so only the first call on a given view sets a
        // value.
        if (recyclerView.maxHeight > 0) {
            return
        }
        val deviceType = DeviceBox.deviceType
        // Portrait phone, pad and fold use linkHeight[0]; any other device type uses
        // linkHeight[1].
        val index = if (deviceType == DeviceType.PhonePort ||
            deviceType == DeviceType.PadPort ||
            deviceType == DeviceType.FoldPort
        ) {
            0
        } else {
            1
        }
        var maxHeight = model.linkHeight[index]
        // A configured value of zero or less falls back to the full window height, so the list is
        // never capped at zero.
        if (maxHeight <= 0) {
            maxHeight = ScreenUtils.getWindowHeight(requireActivity())
        }
        recyclerView.maxHeight = maxHeight
        LogUtil.info(
            TAG,
            "initTopMaxHeight: maxHeight=$maxHeight index=$index deviceType=${DeviceBox.deviceType}"
        )
    }

    /**
     * 初始化顶部列表的滚动行为，处理置顶和下拉刷新状态
     */
    private fun initTopBehavior() {
        val recyclerView = topRecyclerView ?: return
        val layoutParams = recyclerView.layoutParams as? CoordinatorLayout.LayoutParams
        // If the layout params are not CoordinatorLayout params or the behavior is a different
        // type, recommendTopBehavior stays null and every later call through it does nothing.
        val behavior = layoutParams?.behavior as? RecommendTopBehavior ?: return
        recommendTopBehavior = behavior
        // Starts with the waterfall flow assumed present. initTabLayout later sets it false for an
        // empty list and true otherwise.
        behavior.haveWaterfallFlow = true
        behavior.foldHeight = 0
        behavior.setScrollingListener(object : RecommendTopBehavior.ScrollListener {
            override fun onScroll(scroll: Scroll) {
            }

            // Forwards the moving state to the bottom button listener. With more than one tab, the
            // pin height follows the header container's current height; a single tab keeps the
            // negative pin height set in initTabLayout.
            override fun onScroll(moving: Boolean) {
                bottomButtonScrollListener?.onScroll(moving)
                topContainerView?.let {
                    if (currentTabCount > 1) {
                        recommendTopBehavior?.pinHeight = it.height
                    }
                }
            }

            override fun linkTopScrollingAtBottom(isTop: Boolean, isBottom: Boolean) {
                // Pull-to-refresh is allowed only while the top list is scrolled to its top.
                binding.swipeRefresh.setSwipeRefreshLayoutDisabled(!isTop)
            }

            override fun onPin(isPin: Boolean) {
                val isMagic11 = ThemeConstants.IS_MAGIC_11_0
                // With more than one tab on Magic 11, unpinned shows the transparency container
                // and pinned shows the blur container. On other versions only the blur container
                // follows the pin state. With one tab or none, nothing changes.
                if (isMagic11 && currentTabCount > 1) {
                    transparencyContainerView?.visibility = if (!isPin) View.VISIBLE else View.GONE
                    blurContainerView?.visibility = if (isPin) View.VISIBLE else View.GONE
                } else if (!isMagic11 && currentTabCount > 1) {
                    blurContainerView?.visibility = if (isPin) View.VISIBLE else View.GONE
                }
            }
        })
    }

    /**
     * 注册图标数据库监听器，先注销旧的再重新注册
     */
    private fun registerIconDataObserver() {
        // Unregistering first keeps the observer registered once even if this runs again. Passing
        // true also reports changes under descendant URIs. Failures are only logged, and the page
        // then runs without live reloads.
        try {
            activity?.contentResolver?.unregisterContentObserver(iconDataObserver)
            activity?.contentResolver?.registerContentObserver(ThemeInfo.CONTENT_URI, true, iconDataObserver)
            LogUtil.info(TAG, "IconDataObserver registered for IconInfo.CONTENT_URI")
        } catch (e: SecurityException) {
            LogUtil.info(TAG, "SecurityException when registering IconDataObserver: ${e.message}")
        } catch (e: Exception) {
            LogUtil.info(TAG, "Exception when registering IconDataObserver: ${e.message}")
        }
    }

    /**
     * initBinding must come first because later steps read the typed binding. The tab and pager
     * views are only looked up here; they are filled in once observeData delivers a waterfall
     * list.
     */
    override fun initView() {
        LogUtil.info(TAG, "initView pageId=$pageId (multi-tab mode)")
        initBinding()
        initPageWidth()
        initSwipeRefresh()
        initTopRecyclerView()
        model.createTab(requireActivity(), pageId, tabName)

        model.currentPageId = pageId // 设置当前页

        NetworkManager.addListener(requireContext(), this)

        // 注册数据库监听器
        registerIconDataObserver()

        // 初始化 TabLayout 和 ViewPager2
        tabLayout = binding.root.findViewById(R.id.tab_layout)
        viewPager2 = binding.root.findViewById(R.id.view_pager2)

        // The analytics config is keyed by pageType, and onResume and onPause fetch the same
        // config so exposure start and stop use the same keys.
        val analyticsConfig = getAnalyticsConfig(pageType)
        addAnalyticsScrollListener(
            topRecyclerView,
            analyticsConfig.pageKey,
            analyticsConfig.from
        )
        reportAppOpenEvent(
            analyticsConfig.pageKey,
            analyticsConfig.from
        )

        initTopAndBottomView()
        setBottomButtonPadding(binding.includeBottomButtonContainer)
    }

    override fun observeData() {
        LogUtil.info(TAG, "observeData pageId=$pageId (multi-tab mode)")
        observeRefresh()
        observeLoadMore()
        observeIntent()
        observeReCheck()
        observeBottomFloat()

        // The model is activity-scoped, so emissions whose target is not this page's id are
        // ignored. A null emission is ignored too.
        model.waterfallList.observe(viewLifecycleOwner) {
            if (it != null && it.target == pageId) {
                val tabNames = it.waterfallList?.map { item -> item.title }
                LogUtil.info(
                    TAG,
                    "CAUSE_WATER [observe] waterfallList triggered, tabCount=${it.waterfallList?.size}, titles=$tabNames"
                )
                initTabLayout(it.waterfallList)
            }
        }

        model.resourceSpace.observe(viewLifecycleOwner) {
            LogUtil.debug(TAG, "The resource space is $it")
            // Only a value of exactly 0 triggers noSourceSpaceSkipAodRank. Null and every other
            // value are only logged.
            if (it != null && it == 0) {
                noSourceSpaceSkipAodRank(91)
            }
        }
    }

    /** 初始化 TabLayout 和 ViewPager2 */
    private fun initTabLayout(waterfallList: List<WaterfallList>?) {
        LogUtil.info(TAG, "initTabLayout waterfallList size=${waterfallList?.size}")
        currentTabCount = waterfallList?.size ?: 0
        // 避免重复数据
        if (!waterfallList.isNullOrEmpty() && waterfallListRepeatTag == waterfallList) {
            LogUtil.info(TAG, "initTabLayout skipped, same waterfallList as before")
            return
        }
        // 检查配置变更后，数据是否发生了变化
        val newHash = waterfallList?.hashCode() ?: 0
        // Example: saved hash H1, new list hashes to H2 ≠ H1, so the old adapter is dropped and
        // the saved tab is forgotten. When nothing was saved (hash 0), this step is skipped.
        if (savedWaterfallHash != 0 && newHash != savedWaterfallHash) {
            // 数据已变化，不需要恢复保存的tab位置
            LogUtil.info(TAG, "initTabLayout: waterfall data changed during config change, clear viewPager2")
            viewPager2?.adapter = null
            mediator?.detach()
            savedSelectedTab = -1
            savedWaterfallHash = 0
        }

        // The tag is refilled before the empty check, so an empty list leaves the tag empty.
        waterfallListRepeatTag.clear()
        if (waterfallList != null) {
            waterfallListRepeatTag.addAll(waterfallList)
        }
        // An empty or null list switches off the behavior's waterfall flag and returns before any
        // fragment is built.
        if (waterfallList.isNullOrEmpty()) {
            LogUtil.info(TAG, "initTabLayout waterfallList is empty/ null")
            recommendTopBehavior?.haveWaterfallFlow = false
            return
        }
        recommendTopBehavior?.haveWaterfallFlow = true
        val dataList = waterfallList
        // May be null; the random id and flow slot list passed to each child are then null.
        val data = sharedModel.mates[pageId] as RecommendData?

        // 准备fragment列表
        val fragments = dataList.map { item ->
            val tabId = item.tabId
            val title = item.title
            // The child id comes from the string "tabId_title". For example, tabId 12 and title
            // Hot give the absolute value of "12_Hot".hashCode(). Two tabs with the same id and
            // title get the same id.
            val id = Math.abs("${tabId}_${title}".hashCode())

            val tabPageId = pageId
            val bottomTabId = item.tabId
            val bottomTabTitle = item.title
            val ids = item.list?.size
            LogUtil.info(
                TAG,
                "creating NewRecommendBottomFragment:" +
                        "pageId:" + tabPageId + ", tabId=" + bottomTabId +
                        " title=" + bottomTabTitle + " tabPageId=" + id + " listSize=" + ids
            )
            // Each child receives its own slot list (an empty list when it is null), the page-wide
            // random id and flow slots, its tab id and title, and the total tab count.
            NewRecommendBottomFragment.newInstance(
                pageId,
                id,
                item.list ?: arrayListOf(),
                sceneId, data?.recommendpageRandomId,
                data?.flowSlotList,
                item.tabId, item.title,
                pageType,
                currentTabCount
            )
        }
        LogUtil.info(TAG, "fragmentList size=${fragments.size}")

        // A new adapter is built on every rebuild, tied to childFragmentManager and this
        // fragment's lifecycle, so the old children are replaced rather than reused.
        val adapter = DesignerFragmentAdapter(childFragmentManager, lifecycle)
        adapter.addFragments(fragments.toMutableList())
        viewPager2?.adapter = adapter
        LogUtil.info(
            TAG,
            "viewPager2 adapter set, itemCount=${adapter.itemCount}, viewPager=$viewPager2"
        )

        // Swiping is disabled, so pages change only when a tab is selected.
        viewPager2?.isUserInputEnabled = false
        // 恢复保存的tab位置（配置变更后）- 在adapter设置后立即恢复
        if (savedSelectedTab >= 0 && savedSelectedTab < currentTabCount) {
            // Bounds example: a saved index of 2 with only 2 tabs is out of range and ignored. The
            // jump happens before the mediator attaches and without animation.
            viewPager2?.setCurrentItem(savedSelectedTab, false)
            LogUtil.info(TAG, "initTabLayout: restored selectedTab=$savedSelectedTab")
        }

        // 重新注册tab选中监听
        tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        // Removing before adding keeps a single copy of the listener across rebuilds.
        tabLayout?.addOnTabSelectedListener(tabSelectedListener)

        mediator?.detach() // 先清理旧的
        // Passing false for autoRefresh means the tabs are not repopulated on adapter data
        // changes, and false for smoothScroll means tab clicks jump without animation. Both views
        // must have been found in initView, or the !! operators throw.
        mediator = TabLayoutMediator(
            tabLayout!!,
            viewPager2!!,
            false,
            false
        ) { tab, position ->
            val customView =
                layoutInflater.inflate(R.layout.layout_product_list_detail_content_new, tabLayout, false)
            tab.customView = customView
            // The tab id stored in the tag is what the selection listener reports as the waterfall
            // id.
            tab.tag = dataList[position].tabId
            customView.findViewById<TextView>(R.id.title).text = dataList[position].title
            applyTabStyle(customView, position, dataList.size)
        }
        mediator?.attach()

        // 设置 TabLayout 的模式和对齐方式
        tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout?.tabGravity = TabLayout.GRAVITY_START

        // A single tab is shown as a header, so the tab row is disabled unless there are at least
        // two tabs.
        tabLayout?.isEnabled = currentTabCount > 1
        LogUtil.info(TAG, "initTabLayout: tabCount=$currentTabCount, enabled=${currentTabCount > 1}")
        // 单tab时调整置顶高度和页面高度
        if (currentTabCount == 1) {
            // Example for a single tab: with a 2000 px window and a 48 px label, pinHeight becomes
            // -48 and the coordinator container becomes 2048 px tall.
            val linkTitleHeight =
                resources.getDimensionPixelSize(R.dimen.recommend_two_level_label_height)
            recommendTopBehavior?.pinHeight = -linkTitleHeight

            // 给页面设置高度
            val topLayout =
                binding.root.findViewById<ForbiddenCoordinatorLayout>(R.id.cl_coordinate_scroll_container)

            val topLayoutParams = topLayout.layoutParams
            topLayoutParams.height =
                ScreenUtils.getWindowHeight(activity) + linkTitleHeight
            topLayout.layoutParams = topLayoutParams
        }
        LogUtil.info(TAG, "initTabLayout: tabCount=$currentTabCount, pinHeight for topBehavior")
        // 显示底部布局
        bottomLayout?.visibility = View.VISIBLE
    }

    /**
     * tab被选中时，回调上报埋点
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        // Reports only when the tab's custom view has a TextView title. The tag string, which may
        // be null, is sent as the waterfall id.
        override fun onTabSelected(tab: TabLayout.Tab) {
            val title = tab.customView?.findViewById<View?>(R.id.title)
            if (title is TextView) {
                val tabTitle = title.text.toString()
                val reutestId = tab.tag?.toString()
                ClickReportHelper.getInstance().slotClick(
                    Slot(waterFallId = reutestId, waterFallName = tabTitle),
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
     * Clearing the duplicate tag first means the next emission rebuilds the tabs, even when it
     * equals the previous list.
     */
    override fun onRefreshStart() {
        LogUtil.info(TAG, "onRefreshStart pageId=$pageId")
        waterfallListRepeatTag.clear()
        // 刷新的时候调用
        model.onRefreshTask(target = pageId, context = context, sceneId = sceneId)
    }

    override fun provideBottomButtonContainer(): LinearLayout? {
        return binding.includeBottomButtonContainer as? LinearLayout
    }

    /**
     * Hands the activity-scoped shared model to the base class as its model.
     */
    override fun provideModel(): BaseRecommendModel {
        return sharedModel
    }

    /**
     * Paired with onPause: exposure sampling on the top list restarts every time the page becomes
     * visible.
     */
    override fun onResume() {
        super.onResume()
        // 恢复内容显示，重新开始曝光采样
        val analyticsConfig = getAnalyticsConfig(pageType)
        reportPageExposure(
            analyticsConfig.pageKey,
            analyticsConfig.from,
            analyticsConfig.clickEvent,
            topRecyclerView
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        onCountChange()
    }

    override fun onPause() {
        super.onPause()
        // 隐藏内容时清除曝光缓存，停止曝光采样。
        val analyticsConfig = getAnalyticsConfig(pageType)
        // Clears with the same pageKey and from values that onResume used to start sampling.
        clearPageExposure(
            analyticsConfig.pageKey,
            analyticsConfig.from
        )
    }

    override fun onStart() {
        super.onStart()
        // The subscription depends on the persisted flag store_app_init_scan, which defaults to
        // true. The isRegistered check avoids registering twice. Because the subscriber is sticky,
        // a scan result posted earlier is delivered as soon as registration happens.
        model.viewModelScope.launch {
            val shouldRegister =
                StoreBox.unionBoolean("store_app_init_scan", true)
            LogUtil.info(TAG, "onStart: shouldRegister=$shouldRegister")
            if (shouldRegister) {
                if (!EventBus.getDefault().isRegistered(this@NewIconRecommendMultiTabFragment)) {
                    EventBus.getDefault().register(this@NewIconRecommendMultiTabFragment)
                }
                LogUtil.info(TAG, "onStart: EventBus registered")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtil.info(TAG, "onStop: isRegistered=${EventBus.getDefault().isRegistered(this)}")
        // Events reach this fragment only between onStart and onStop.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
            LogUtil.info(TAG, "onStop: EventBus unregistered")
        }
    }

    /**
     * 监听主题扫描完成消息
     *
     * @param scanThemeFinishMsg ScanThemeFinishMsg
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun scanThemeFinish(scanThemeFinishMsg: ScanThemeFinishMsg) {
        // A failed scan only logs. A successful one persists the flag as false, so later onStart
        // calls stop subscribing, then refreshes the shared model on the IO dispatcher and logs
        // any exception.
        LogUtil.info(TAG, "scanThemeFinishMsg:${scanThemeFinishMsg.scanResult}")

        if (scanThemeFinishMsg.scanResult) {
            // 检查Fragment是否还活跃
            if (!isAdded || isDetached) {
                LogUtil.warn(TAG, "Fragment not active, skip scanThemeFinish")
                return
            }
            model.viewModelScope.launch(Dispatchers.IO) {
                try {
                    StoreBox.union("store_app_init_scan", false)
                    // 使用ViewModel的刷新方法，触发数据更新
                    sharedModel.refreshOnDatabaseChange()
                } catch (e: Exception) {
                    LogUtil.error(TAG, "scanThemeFinish: error", e)
                }
            }
        }
    }


    override fun onDestroyView() {
        // 保存当前tab位置和数据哈希（用于配置变更后恢复）
        savedSelectedTab = viewPager2?.currentItem ?: -1
        savedWaterfallHash = waterfallListRepeatTag.hashCode()

        // 移除数据库监听器
        try {
            activity?.contentResolver?.unregisterContentObserver(iconDataObserver)
            LogUtil.info(TAG, "IconDataObserver unregistered")
        } catch (e: Exception) {
            LogUtil.info(TAG, "Exception when unregistering IconDataObserver: ${e.message}")
        }

        // 清理Handler
        reloadHandler.removeMessages(MSG_DATA_RELOAD)
        // Removing with a null token drops every pending message and callback, not only the reload
        // message.
        reloadHandler.removeCallbacksAndMessages(null)

        // Releases the mediator, listener, views and binding so nothing keeps the destroyed view
        // hierarchy alive. The base cleanup runs last.
        mediator?.detach()
        mediator = null
        tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        tabLayout = null
        viewPager2 = null
        _detailBinding = null
        waterfallListRepeatTag.clear()
        recommendTopBehavior = null
        super.onDestroyView()
    }


    /**
     * This writes the current values while the view exists, otherwise those captured in onDestroyView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without a view, the values captured in onDestroyView are written instead of reading a
        // pager that no longer exists.
        if (view != null) {
            savedSelectedTab = viewPager2?.currentItem ?: -1
            savedWaterfallHash = waterfallListRepeatTag.hashCode()
        }
        // 保存状态用于配置变更后恢复
        outState.putInt(KEY_SELECTED_TAB, savedSelectedTab)
        outState.putInt(KEY_WATERFALL_HASH, savedWaterfallHash)
        LogUtil.info(
            TAG,
            "onSaveInstanceState: savedSelectedTab=$savedSelectedTab, savedWaterfallHash=$savedWaterfallHash"
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // 恢复保存的状态
        if (savedInstanceState != null) {
            // The defaults -1 and 0 mean that initTabLayout has no tab to restore and no hash to
            // compare.
            savedSelectedTab = savedInstanceState.getInt(KEY_SELECTED_TAB, -1)
            savedWaterfallHash = savedInstanceState.getInt(KEY_WATERFALL_HASH, 0)
            LogUtil.info(
                TAG,
                "onViewStateRestored: savedSelectedTab=$savedSelectedTab, savedWaterfallHash=$savedWaterfallHash"
            )
        }
    }

    companion object {
        private const val TAG = "NewIconRecommendMultiTabFragment"

        /** Handler消息类型：数据重新加载 */
        private const val MSG_DATA_RELOAD = 1

        /** 数据重新加载延迟时间（毫秒）- 避免频繁刷新 */
        private const val DATA_RELOAD_DELAY = 500L

        /** 保存状态的Key */
        private const val KEY_SELECTED_TAB = "selected_tab"
        private const val KEY_WATERFALL_HASH = "waterfall_hash"

        /**
         * 创建Fragment实例，指定pageId
         *
         * @param pageId 页面ID，写入arguments
         * @return NewIconRecommendMultiTabFragment实例
         */
        fun newInstance(pageId: Int): NewIconRecommendMultiTabFragment {
            // Stores the given id in the arguments under the key page_id.
            return NewIconRecommendMultiTabFragment().apply {
                arguments = Bundle().apply {
                    putInt("page_id", pageId)
                }
            }
        }
    }
}
