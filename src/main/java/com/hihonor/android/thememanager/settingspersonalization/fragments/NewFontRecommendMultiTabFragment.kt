/*
 * Shows font recommendations as a pinned top list above a tabbed pager, with one child page per
 * waterfall tab. Data comes from the activity-scoped shared model. Each waterfallList emission for
 * this page goes through initTabLayout, which rebuilds the ViewPager2 adapter, the
 * TabLayoutMediator and the tab views, and sets currentTabCount. That count is read later by the
 * item decoration and by the top behavior's scroll callbacks. Font content-provider changes and a
 * sticky scan-finished event both lead to sharedModel.refreshOnDatabaseChange(); content-provider
 * changes are first debounced through a main-looper Handler. Observers, listeners and view
 * references are released in onDestroyView.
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
import androidx.core.view.isVisible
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
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.BottomButtonStyle
import com.hihonor.android.thememanager.databinding.FragmentFontMultiTabBinding
import com.hihonor.android.thememanager.designer.adapter.DesignerFragmentAdapter
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.WaterfallList
import com.hihonor.android.thememanager.logic.mine.bean.ScanThemeFinishMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ItemDecorationHelper
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingFontMutiRecommendModel
import com.hihonor.dataupdate.R

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.LogHelper
import unnamed.LogHelper2
import unnamed.LogUtil2
import unnamed.ScreenUtils2

class NewFontRecommendMultiTabFragment // 多标签字体推荐Fragment，支持字体分类展示
    : BaseRecommendFragment() {
    // Set in initView and cleared in onDestroyView; initTabLayout uses `!!` on it when building
    // the mediator, so it must run between those two calls.
    private var viewPager2: ViewPager2? = null
    // Holds the size of the last waterfall list seen by initTabLayout, and is 0 before the first
    // one arrives. The item decoration and the pin/scroll callbacks branch on this value at the
    // time they run.
    private var currentTabCount = 0

    // Used both as the analytics config key and as the pageType passed to every child page.
    private val pageType = "font"

    // A fixed value used for logging, for model.createTab and for filtering waterfallList
    // emissions by target.
    override val pageId: Int by lazy {
        2303
    }

    private var mediator: TabLayoutMediator? = null
    private var tabLayout: TabLayout? = null

    override val layoutResId: Int get() = R.layout.fragment_font_multi_tab

    // The model is scoped to the activity, so its state outlives view recreation of this fragment.
    private val sharedModel: NewSystemSettingFontMutiRecommendModel by activityViewModels()

    // 重复标签检测：保存最新的WaterfallList，用于避免重复处理相同标签数据
    private var waterfallListRepeatTag: MutableList<WaterfallList> = mutableListOf()

    // 底部按钮样式为单按钮样式
    override fun getBottomButtonStyle(): BottomButtonStyle = BottomButtonStyle.SINGLE

    // A second binding over the same root as the base binding, used for data-binding the model; it
    // is nulled in onDestroyView.
    private var _detailBinding: FragmentFontMultiTabBinding? = null

    // 提供底部按钮容器视图
    override fun provideBottomButtonContainer(): LinearLayout? {
        return binding.includeBottomButtonContainer as? LinearLayout
    }

    // 返回当前Fragment对应的ViewModel
    override fun provideModel(): BaseRecommendModel {
        return sharedModel
    }

    // 初始化视图绑定
    override fun initBinding() {
        // Binds an existing root instead of inflating one, so it needs the base binding to be
        // ready first.
        _detailBinding = FragmentFontMultiTabBinding.bind(binding.root)
        _detailBinding?.vm = sharedModel
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        _detailBinding?.lifecycleOwner = viewLifecycleOwner
    }

    // 获取顶部RecyclerView
    private val topRecyclerView: MaxHeightRecyclerView?
        get() = binding.linkLayout as? MaxHeightRecyclerView

    // Looked up once on first access and cached, so it always refers to the first root view it was
    // read from.
    private val bottomLayout: LinearLayout? by lazy {
        binding.root.findViewById<LinearLayout>(R.id.fl_bottom_layout)
    }

    private var recommendTopBehavior: RecommendTopBehavior? = null

    /**
     * 字体数据观察者，用于监听数据库变化
     */
    private val fontDataObserver = object : ContentObserver(null) {
        // The observer is built with a null handler, so onChange can arrive on a non-main thread;
        // posting to reloadHandler moves the reload to the main looper.
        override fun onChange(selfChange: Boolean) {
            // 延迟刷新数据，避免频繁刷新
            reloadHandler.removeMessages(MSG_DATA_RELOAD)
            // This is a debounce. Each change cancels the pending message and posts it again, so a
            // burst of changes spaced under 500 ms apart gives one reload 500 ms after the last
            // change.
            reloadHandler.sendEmptyMessageDelayed(MSG_DATA_RELOAD, DATA_RELOAD_DELAY)
        }
    }

    /**
     * 数据重载Handler
     */
    private val reloadHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == MSG_DATA_RELOAD) {
            // Returns true even when it skips, so the message counts as handled; only other `what`
            // values return false.
            if (!isAdded || isDetached) {
                LogUtil2.warn(TAG, "Fragment not active, skip reload")
                true
            } else {
                LogHelper.logPageId(pageId, "Font database changed, reloading pageId=", TAG)
                sharedModel.refreshOnDatabaseChange()
                true
            }
        } else {
            false
        }
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        LogUtil2.info(TAG, "initView pageId=$pageId (multi-tab mode)")

        // initBinding must run first, because later steps and the layout's data binding use
        // _detailBinding and the model.
        initBinding()
        initPageWidth()
        initSwipeRefresh()
        initTopRecyclerView()
        model.createTab(requireActivity(), pageId, tabName)
        model.currentPageId = pageId
        // Registers this fragment as a network listener; no matching removal appears in this
        // class.
        NetworkManager.addListener(requireContext(), this)

        // 注册字体数据观察者，监听数据库变化自动刷新
        registerFontDataObserver()

        // 获取 TabLayout 和 ViewPager2 实例
        tabLayout = binding.root.findViewById(R.id.tab_layout)
        // Both views stay null-safe here, but initTabLayout assumes that both were found.
        viewPager2 = binding.root.findViewById(R.id.view_pager2)

        // 获取该页面的统计配置
        val config = getAnalyticsConfig(pageType)
        addAnalyticsScrollListener(topRecyclerView, config.pageKey, config.from)
        reportAppOpenEvent(config.pageKey, config.from)

        // setBottomButtonPadding works on the same bottom container that
        // provideBottomButtonContainer returns.
        initTopAndBottomView()
        setBottomButtonPadding(binding.includeBottomButtonContainer)
    }

    // 初始化顶部RecyclerView
    override fun initTopRecyclerView() {
        // The cast gives null if linkLayout is not a MaxHeightRecyclerView; in that case the pool,
        // adapter, decoration, max height and behavior are all skipped.
        val recyclerView = topRecyclerView ?: return
        recyclerView.setRecycledViewPool(model.recommendPools)
        recyclerView.adapter = topAdapter
        recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                try {
                    // A layout failure is logged and dropped, so the list keeps its previous
                    // layout instead of crashing.
                    super.onLayoutChildren(recycler, state)
                } catch (e: Exception) {
                    LogUtil2.error(TAG, "LinkTop Exception!", e)
                }
            }

            override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
                return try {
                    super.scrollVerticallyBy(dy, recycler, state)
                } catch (t: Throwable) {
                    LogUtil2.error(TAG, "scrollVerticallyBy error", t)
                    // Returning 0 reports that no distance was consumed, so the coordinator sees
                    // the scroll as stopped.
                    0
                }
            }
        }
        // 禁用项目预取功能
        recyclerView.layoutManager?.isItemPrefetchEnabled = false

        // Called here with a factor of 1.0f.
        recyclerView.refreshFlingVelocityFactor(1.0f)

        // The check keeps the decoration from being added again when initTopRecyclerView runs more
        // than once on the same view.
        if (recyclerView.itemDecorationCount <= 0) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Read once when the decoration is created, not on every layout pass.
                val margin = Box.dimens(
                    recyclerView,
                    R.dimen.magic_dimens_element_vertical_middle_2
                )

                // The first item is offset by the current height of topContainerView, so the list
                // starts below that overlay. Items that ItemDecorationHelper marks as hiding title
                // and price get no offset. All other items get the fixed margin. The cast to
                // SlotList throws if the item at that position is of another type.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)
                    if (position == RecyclerView.NO_POSITION) return
                    if (position == 0) {
                        // 第一个Item：添加顶部间距，避免被TopContainer遮挡
                        topContainerView?.let {
                            // If the container has not been measured yet, its height is 0 and the
                            // item gets no top offset.
                            outRect.set(0, it.height, 0, 0)
                        }
                    } else if (ItemDecorationHelper.isHideTitlePrice(topAdapter.getItem(position) as SlotList)) {
                        // 隐藏标题和价格的Item：不添加间距
                        outRect.setEmpty()
                    } else {
                        // 正常Item：添加垂直间距
                        outRect.set(0, margin.toInt(), 0, 0)
                    }

                    // 最后一个Item
                    if (position == (parent.adapter?.itemCount ?: 0) - 1) {
                        // outRect.set replaces any offset chosen above. With no tabs and a single
                        // item, position 0 is also the last one, so it gets only the bottom inset.
                        if (currentTabCount <= 0) { // 仅非多瀑布流时这里生效
                            bottomContainerView?.let {
                                outRect.set(0, 0, 0, it.height)
                            }
                        }
                    }
                }

            })
        }

        // The max height must be set before the behavior is configured; both depend on the same
        // recyclerView.
        initTopMaxHeight()
        initTopBehavior()
    }

    // 初始化顶部高度
    private fun initTopMaxHeight() {
        // A max height above 0 shows it was already set, so rotation or re-creation keeps the
        // first value.
        val recyclerView = topRecyclerView ?: return
        // 已设置最大高度时不再处理
        if (recyclerView.maxHeight > 0) return
        val deviceType = DeviceBox.getDeviceType()
        val isNotPort = deviceType != DeviceType.PhonePort &&
                deviceType != DeviceType.PadPort &&
                deviceType != DeviceType.FoldPort
        // Portrait phone, pad and fold use index 0 and every other device type uses index 1. For
        // example, a landscape pad with linkHeight of [1200, 0] gets index 1, finds 0 there and
        // falls back to the window height.
        val index = if (isNotPort) 1 else 0
        val maxHeight = model.linkHeight[index].let { height ->
            if (height > 0) height else ScreenUtils2.getWindowHeight(requireActivity())
        }
        recyclerView.maxHeight = maxHeight
        LogUtil2.info(
            TAG,
            "initTopMaxHeight: maxHeight=$maxHeight index=$index deviceType=${DeviceBox.getDeviceType()}"
        )
    }

    // 初始化顶部行为（折叠、滚动等）
    private fun initTopBehavior() {
        val recyclerView = topRecyclerView ?: return
        // Only a CoordinatorLayout child with a RecommendTopBehavior is handled; any other parent
        // or behavior returns early and leaves recommendTopBehavior null.
        val topBehavior = (recyclerView.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
        if (topBehavior !is RecommendTopBehavior) return
        recommendTopBehavior = topBehavior
        // Starts as true and is then set by initTabLayout from whether the waterfall list is
        // empty.
        topBehavior.haveWaterfallFlow = true
        topBehavior.foldHeight = 0

        topBehavior.setScrollingListener(object : RecommendTopBehavior.ScrollListener {
            override fun onPin(isPin: Boolean) {
                // With two or more tabs, pinning swaps the transparent container for the blurred
                // one on IS_MAGIC_11_0. Without that flag only the blur view is toggled. With zero
                // or one tab nothing changes.
                if (ThemeConstants.IS_MAGIC_11_0 && currentTabCount > 1) {
                    transparencyContainerView?.visibility = if (isPin) View.GONE else View.VISIBLE
                    blurContainerView?.visibility = if (isPin) View.VISIBLE else View.GONE
                } else if (!ThemeConstants.IS_MAGIC_11_0 && currentTabCount > 1) {
                    blurContainerView?.visibility = if (isPin) View.VISIBLE else View.GONE
                }
            }

            override fun onScroll(moving: Boolean) {
                bottomButtonScrollListener?.onScroll(moving)
                topContainerView?.let {
                    // Only multi-tab pages follow the container height here; a single tab keeps
                    // the negative pinHeight set in initTabLayout.
                    if (currentTabCount > 1) {
                        recommendTopBehavior?.pinHeight = it.height
                    }
                }
            }

            override fun onScroll(scroll: Scroll) {}

            override fun linkTopScrollingAtBottom(isTop: Boolean, isBottom: Boolean) {
                // Pull-to-refresh is allowed only while the top list is scrolled to its top.
                binding.swipeRefresh.setSwipeRefreshLayoutDisabled(!isTop)
            }
        })
    }

    /**
     * 注册字体数据观察者，监听数据库变化
     */
    private fun registerFontDataObserver() {
        // SecurityException gets its own log message, and any other exception is logged the same
        // way; neither is rethrown, so the page still loads without live refresh.
        try {
            // 先尝试注销，避免重复注册
            activity?.contentResolver?.unregisterContentObserver(fontDataObserver)
            // 注册字体数据变化观察者
            activity?.contentResolver?.registerContentObserver(
                FontInfo.CONTENT_URI,
                true,
                fontDataObserver
            )
            // With notifyForDescendants set to true above, changes to any URI under
            // FontInfo.CONTENT_URI also trigger onChange.
            LogUtil2.info(TAG, "FontDataObserver registered for FontInfo.CONTENT_URI")
        } catch (e: SecurityException) {
            LogHelper.logWithMessage("SecurityException when registering FontDataObserver: ", e.message, TAG)
        } catch (e: Exception) {
            LogHelper.logWithMessage("Exception when registering FontDataObserver: ", e.message, TAG)
        }
    }

    // 观察数据变化
    override fun observeData() {
        LogHelper2.logPageObserve(pageId, "observeData pageId=", " (multi-tab mode)", TAG)
        observeRefresh()
        observeLoadMore()
        observeIntent()
        observeReCheck()
        observeBottomFloat()
        // Emissions whose target is another page id, or that are null, are ignored.
        model.waterfallList.observe(viewLifecycleOwner) { list: RecommendWaterfallList? ->
            if (list != null && list.target == pageId) {
                LogUtil2.info(TAG, "CAUSE_WATER [observe] waterfallList triggered, tabCount=${list.waterfallList?.size}, " +
                        "titles=${list.waterfallList?.map { it.title }}")
                initTabLayout(list.waterfallList)
            }
        }
        model.resourceSpace.observe(
            viewLifecycleOwner
        ) { level: Int? ->
            LogUtil2.debug(TAG, "The resource space is $level")
            // Only a level of exactly 0 triggers this call; null or any other value just logs.
            if (level == 0) noSourceSpaceSkipAodRank(4)
        }
    }

    override fun onStart() {
        super.onStart()
        // The coroutine runs in the model's scope, so registration happens after onStart returns,
        // and it can still run if the view has already stopped.
        model.viewModelScope.launch {
            // The flag defaults to true, so the fragment listens for the scan event until
            // scanThemeFinish stores false.
            val shouldRegister = StoreBox.unionBoolean("store_app_init_scan", true)
            LogUtil2.info(TAG, "onStart: shouldRegister=$shouldRegister")
            if (shouldRegister) {
                // The isRegistered check is needed because EventBus throws when the same
                // subscriber is registered twice.
                if (!EventBus.getDefault().isRegistered(this@NewFontRecommendMultiTabFragment)) {
                    EventBus.getDefault().register(this@NewFontRecommendMultiTabFragment)
                }
                LogUtil2.info(TAG, "onStart: EventBus registered")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtil2.info(TAG, "onStop: isRegistered=${EventBus.getDefault().isRegistered(this@NewFontRecommendMultiTabFragment)}")
        // Unregistering here pairs with onStart, so events are only received between start and
        // stop.
        if (EventBus.getDefault().isRegistered(this@NewFontRecommendMultiTabFragment)) {
            EventBus.getDefault().unregister(this@NewFontRecommendMultiTabFragment)
            LogUtil2.info(TAG, "onStop: EventBus unregistered")
        }
    }

    /**
     * 响应扫描完成事件
     * 扫描成功后清除初始扫描标记并刷新数据
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun scanThemeFinish(scanThemeFinishMsg: ScanThemeFinishMsg) {
        LogUtil2.info(TAG, "scanThemeFinishMsg:${scanThemeFinishMsg.scanResult}")
        // A failed scan is only logged; the flag stays set, so the next onStart registers again.
        if (scanThemeFinishMsg.scanResult) {
            // 检查Fragment是否处于活动状态
            if (!isAdded || isDetached) {
                LogUtil2.warn(TAG, "Fragment not active, skip scanThemeFinish")
                return
            }
            // 在IO线程执行异步操作
            model.viewModelScope.launch(Dispatchers.IO) {
                try {
                    StoreBox.union("store_app_init_scan", false)
                    // 刷新数据
                    sharedModel.refreshOnDatabaseChange()
                } catch (e: Exception) {
                    LogUtil2.error(TAG, "scanThemeFinish: error", e)
                }
            }
        }
    }

    /**
     * 数据准备就绪时调用
     * 重复数据检测：通过比较waterfallListRepeatTag避免重复处理相同数据
     */
    private fun initTabLayout(waterfallList: List<WaterfallList>?) {
        LogUtil2.info(TAG, "initTabLayout waterfallList size=${waterfallList?.size}")
        // The count is updated before the repeat check, so a skipped duplicate still leaves the
        // latest size in currentTabCount.
        currentTabCount = waterfallList?.size ?: 0

        // 检查是否是新数据 - 如果相同则跳过
        // 通过列表内容比较（==）判断是否为相同数据，避免重复处理
        if (!waterfallList.isNullOrEmpty() && waterfallListRepeatTag == waterfallList) {
            // The comparison uses List equality, which checks size and WaterfallList.equals for
            // each element. A null or empty list never returns here.
            LogUtil2.info(TAG, "initTabLayout skipped, same waterfallList as before")
            // The existing adapter, mediator and tabs stay in place. onRefreshStart clears the
            // tag, so after a refresh even an equal list is rebuilt.
            return
        }

        // The tag is stored before the empty check, so an empty list leaves the tag empty.
        waterfallListRepeatTag.clear()
        // Elements are copied into the tag list, so later changes to the source list object do not
        // change the tag list's size.
        waterfallList?.let { waterfallListRepeatTag.addAll(it) }

        // An empty or null list leaves the old adapter and tabs in place and only marks the
        // behavior as having no waterfall flow.
        if (waterfallList.isNullOrEmpty()) {
            LogUtil2.info(TAG, "initTabLayout waterfallList is empty/ null")
            recommendTopBehavior?.haveWaterfallFlow = false
            return
        }

        // 标记存在瀑布流
        recommendTopBehavior?.haveWaterfallFlow = true

        // 获取推荐数据中的randomId和flowSlotList
        val config = sharedModel.mates[pageId] as RecommendData?

        // 创建 Fragment 列表，使用 NewRecommendBottomFragment
        val list: MutableList<BaseRecommendFragment> = waterfallList
            .map { wf ->
                // 根据标签ID和名称生成目标ID
                val targetId =
                    kotlin.math.abs("${wf.tabId}_${wf.title}".hashCode())
                LogUtil2.info(
                    TAG,
                    "creating NewRecommendBottomFragment:pageId:$pageId, tabId=${wf.tabId} title=${wf.title} tabPageId=$targetId listSize=${wf.list?.size}"
                )
                // 创建推荐底部Fragment，传递多标签页所需的配置信息
                NewRecommendBottomFragment.newInstance(
                    pageId, targetId, wf.list ?: ArrayList(), sceneId, pageRandomId = config?.recommendpageRandomId, flowSlotList = config?.flowSlotList,
                    waterfallTabId = wf.tabId, waterfallTabTitle = wf.title, pageType = pageType, tabCount = currentTabCount
                )
            }.toMutableList()

        // Each child id is the absolute value of the hashCode of "tabId_title", so two tabs with
        // the same id and title get the same targetId. Every child gets the same page id, scene,
        // random id and flow slots, plus its own item list, which defaults to empty when null.
        LogUtil2.info(TAG, "fragmentList size=${list.size}")
        // 设置 ViewPager2 适配器
        val fragmentAdapter = DesignerFragmentAdapter(childFragmentManager, lifecycle)
        fragmentAdapter.addFragments(list)
        viewPager2?.adapter = fragmentAdapter
        LogUtil2.info(TAG, "viewPager2 adapter set, itemCount=${fragmentAdapter.itemCount}, viewPager=${viewPager2}")

        // Swiping is turned off, so pages change only when a tab is selected.
        viewPager2?.setUserInputEnabled(false)
        // 移除之前的监听器，避免重复绑定
        tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        // Removing before adding keeps one listener attached after repeated rebuilds.
        tabLayout?.addOnTabSelectedListener(tabSelectedListener)

        // 解除之前的附加并创建新的附加
        mediator?.detach()
        // The old mediator is detached above so it stops driving the TabLayout. With autoRefresh
        // false, tabs are created on attach and not after adapter changes, which is why the
        // mediator is rebuilt every time. Smooth scroll is also off.
        mediator = TabLayoutMediator(
            tabLayout!!, viewPager2!!, false, false
        ) { tab: TabLayout.Tab, position: Int ->
            configureTabItem(waterfallList, tab, position)
        }.also { it.attach() }
        tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout?.tabGravity = TabLayout.GRAVITY_START
        // A single tab is shown but disabled, since there is nothing to switch to.
        tabLayout?.isEnabled = currentTabCount > 1
        LogUtil2.info(TAG, "initTabLayout: tabCount=$currentTabCount, enabled=${currentTabCount > 1}")

        if (currentTabCount == 1) {
            // 顶部吸顶（单标签放大补边）
            val pinOffset = resources.getDimensionPixelSize(R.dimen.magic_dimens_element_component_yiji_height)
            // A single tab pins higher by one component height, and the drawer grows by the same
            // amount. For example, with pinOffset at 144 px and a 2400 px window, pinHeight
            // becomes -144 and the drawer becomes 2544 px high.
            recommendTopBehavior?.pinHeight = -pinOffset

            // 单标签时增加底层布局高度
            binding.root.findViewById<ForbiddenCoordinatorLayout>(R.id.drawer_layout).let {
                val params = it.layoutParams
                params.height = ScreenUtils2.getWindowHeight(activity) + pinOffset
                it.layoutParams = params
            }
        } else {
            // Multi-tab pages start at 0 here; onScroll later sets the value to the top container
            // height.
            recommendTopBehavior?.pinHeight = 0
        }
        LogUtil2.info(TAG, "initTabLayout: tabCount=$currentTabCount, pinHeight for topBehavior")
        // The bottom area stays hidden until the first non-empty list is laid out.
        bottomLayout?.isVisible = true
    }

    /**
     * 响应用户选中选项卡并上报点击事件
     */
    private val tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Only tabs built by configureTabItem have this custom view; any other tab reports
            // nothing.
            val customView = tab.customView?.findViewById<View>(R.id.tv_tab_name)
            if (customView is TextView) {
                val tabShowName = customView.text.toString()
                // The tag holds the tabId stored in configureTabItem; it is null if no tag was
                // set.
                val tabOrderId = tab.tag?.toString()
                // The `!!` throws if _detailBinding or its tabLayout is null when a tab is
                // selected.
                ClickReportHelper.getInstance().slotClick(
                    Slot(
                        waterFallId = tabOrderId,
                        waterFallName = tabShowName
                    ), 50, null, _detailBinding?.tabLayout?.selectedTabPosition!!
                )
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * 标签样式与内容设置
     */
    private fun configureTabItem(waterfallList: List<WaterfallList>, tab: TabLayout.Tab, position: Int) {
        // The view is inflated against tabLayout for layout params but not attached; TabLayout
        // attaches it as the tab's custom view.
        val customView = layoutInflater.inflate(R.layout.item_recommend_multi_tab_view, tabLayout, false)
        tab.customView = customView
        // This tag is what tabSelectedListener later reports as the waterfall id.
        tab.tag = waterfallList[position].tabId
        customView.findViewById<TextView>(R.id.tv_tab_name).text = waterfallList[position].title

        // Styling needs the total size because one tab and several tabs are laid out differently.
        applyTabStyle(customView, position, waterfallList.size)
    }

    private fun applyTabStyle(tabView: View, position: Int, totalSize: Int) {
        val tvTabName = tabView.findViewById<TextView>(R.id.tv_tab_name)
        // 单标签时去除背景并居中显示，多标签时限制文本最大宽度
        if (totalSize == 1) {
            // A single tab is drawn as a plain centered title without the tab background.
            tvTabName.background = null
            tvTabName.setTextColor(resources.getColor(R.color.magic_color_text_primary, null))
            tvTabName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.magic_text_size_subtitle2)
            )
            tvTabName.gravity = Gravity.CENTER
        } else {
            // Only the multi-tab case limits the text width; a single title can use the full
            // width.
            tvTabName.maxWidth = resources.getDimensionPixelSize(R.dimen.magic_dimens_element_Submenu_min_width)

        }
        // 按标签位置设置首尾边距
        if (position == 0) {
            // The first tab has the page-title start margin only when it is the only tab on a
            // non-pad device; otherwise it uses the smaller vertical margin. Its end padding is
            // always the title margin.
            val safePadding = if (totalSize == 1 && !DeviceBox.isPad()) {
                R.dimen.magic_dimens_element_page_title_margin_start_2
            } else {
                R.dimen.magic_dimens_element_vertical_middle_1
            }
            tabView.setPaddingRelative(resources.getDimensionPixelSize(safePadding), 0, resources.getDimensionPixelSize(R.dimen.magic_dimens_element_page_title_margin_start_2), 0)
        } else if (position == totalSize - 1) {
            // When totalSize is 1, position 0 takes the branch above, so this branch only applies
            // to the last of two or more tabs.
            tabView.setPaddingRelative(0, 0, resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_1), 0)
        } else {
            // Middle tabs have no start padding, so the gap between tabs comes only from end
            // padding.
            tabView.setPaddingRelative(0, 0, resources.getDimensionPixelSize(R.dimen.magic_dimens_element_page_title_margin_start_2), 0)
        }
    }

    // 屏幕配置变化（横竖屏）时更新数量
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs after the base handling, so the count is updated against the new configuration.
        onCountChange()
    }

    /**
     * Fragment 销毁时的清理工作
     */
    override fun onDestroyView() {
        // 注销字体数据观察者
        try {
            // The observer is unregistered first, so no new reload message is posted after the
            // handler is cleared below.
            activity?.contentResolver?.unregisterContentObserver(fontDataObserver)
            LogUtil2.info(TAG, "FontDataObserver unregistered")
        } catch (e: Exception) {
            LogHelper.logWithMessage("Exception when unregistering FontDataObserver: ", e.message, TAG)
        }

        // 清理 Handler
        reloadHandler.removeMessages(MSG_DATA_RELOAD)
        // Passing null clears all callbacks and messages, not just reload messages.
        reloadHandler.removeCallbacksAndMessages(null)

        // Detaching first stops the mediator from touching the tab layout and pager whose
        // references are released next.
        mediator?.detach()
        mediator = null

        tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        tabLayout = null
        viewPager2 = null
        _detailBinding = null
        waterfallListRepeatTag.clear()
        recommendTopBehavior = null

        // The base teardown runs last, so the views are still valid during the cleanup above.
        super.onDestroyView()
    }

    /**
     * 在Fragment暂停时清除当前页面的曝光记录
     */
    override fun onPause() {
        super.onPause()
        val config = getAnalyticsConfig(pageType)
        // Pairs with onResume, so each visible period is reported as its own exposure.
        clearPageExposure(config.pageKey, config.from)
    }

    /**
     * 在Fragment恢复时上报页面曝光
     */
    override fun onResume() {
        super.onResume()
        val config = getAnalyticsConfig(pageType)
        // Exposure is measured on the top list only, not on the child pages.
        reportPageExposure(
            pageKey = config.pageKey, from = config.from, clickEvent = config.clickEvent, recyclerView = topRecyclerView
        )
    }

    /**
     * 刷新开始时清除重复标签跟踪列表
     */
    override fun onRefreshStart() {
        LogHelper.logPageId(pageId, "onRefreshStart pageId=", TAG)
        // Clearing first makes the next matching waterfallList emission rebuild the tabs, even if
        // it equals the previous one.
        waterfallListRepeatTag.clear()
        model.onRefreshTask(pageId, context, sceneId)
    }

    companion object {
        private const val TAG = "NewFontRecommendMultiTabFragment"
        /**
         * Debounce window in milliseconds for content changes, used by fontDataObserver.
         */
        private const val DATA_RELOAD_DELAY = 500L
        private const val MSG_DATA_RELOAD = 1

        /**
         * Puts the given id in the arguments under "page_id".
         */
        fun newInstance(pageId: Int): NewFontRecommendMultiTabFragment {
            return NewFontRecommendMultiTabFragment().apply {
                arguments = Bundle().apply {
                    putInt("page_id", pageId)
                }
            }
        }
    }
}
