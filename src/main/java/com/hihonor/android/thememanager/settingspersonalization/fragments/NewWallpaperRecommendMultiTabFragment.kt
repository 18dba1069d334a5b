/*
 * Shows a wallpaper recommendation page: a top RecyclerView of slots, with a TabLayout and
 * ViewPager2 below it that are built from the waterfallList of an activity-scoped shared model.
 * initView sets up the bindings, the top list, its CoordinatorLayout behavior and analytics.
 * observeData then waits for waterfall data whose target matches pageId and builds one
 * NewRecommendBottomFragment per tab. The hasInitTabLayout flag and the waterfallListRepeatTag
 * copy decide whether a rebuild happens; refresh, view destruction and configuration changes reset
 * them. currentTabCount, set while tabs are built, drives the top list's bottom inset, pin height
 * and blur visibility, and gallery picks come back through onActivityResult.
 */
package com.hihonor.android.thememanager.settingspersonalization.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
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
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.BottomButtonStyle
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.databinding.FragmentNewWallpaperMultiTabBinding
import com.hihonor.android.thememanager.designer.adapter.DesignerFragmentAdapter
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.WaterfallList
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ItemDecorationHelper
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingWallpaperMutiRecommendModel
import com.hihonor.android.thememanager.settingspersonalization.observer.ResourceDelObserverManager
import com.hihonor.android.thememanager.systemsetting.LocalImageWallpaperHelper
import com.hihonor.dataupdate.R

import kotlin.math.absoluteValue

import unnamed.LogUtil
import unnamed.ScreenUtils

/**
 * 推荐多标签壁纸Fragment
 * 继承自BaseRecommendFragment
 */
class NewWallpaperRecommendMultiTabFragment : BaseRecommendFragment(), ResourceDelObserverManager.ResourceDelObserver {

    /** 当前标签数量 */
    var currentTabCount: Int = 0

    /**
     * Read once, on first access, from the arguments that newInstance writes. The 2301 fallback
     * applies only when arguments is null; a Bundle without the key would give 0 from getInt
     * instead.
     */
    override val pageId: Int by lazy { arguments?.getInt(ARG_PAGE_ID) ?: 2301 }

    /**
     * Passed to getAnalyticsConfig in several lifecycle methods and to each tab fragment.
     */
    private val pageType = "wallpaper"

    /**
     * Scoped to the activity, so every fragment of that activity asking for this type gets the
     * same instance; provideModel hands it to the base class.
     */
    private val sharedModel: NewSystemSettingWallpaperMutiRecommendModel by activityViewModels()
    override fun provideModel(): BaseRecommendModel = sharedModel

    /** 标签页布局 */
    private var tabLayout: TabLayout? = null
    /**
     * Both tab views are looked up in initView and cleared in onDestroyView; initTabLayout
     * dereferences them with !!.
     */
    private var viewPager2: ViewPager2? = null

    /** 底部布局 */
    private val bottomLayout: LinearLayout? by lazy { binding.root.findViewById<LinearLayout>(2131362362) }

    /** 标签页与ViewPager2的同步控制器 */
    private var mediator: TabLayoutMediator? = null

    /** 标签页监听器 */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) { }
        override fun onTabUnselected(tab: TabLayout.Tab) { }
        override fun onTabReselected(tab: TabLayout.Tab) { }
    }

    override val layoutResId: Int = R.layout.fragment_new_wallpaper_multi_tab

    /** 底部按钮样式，使用单按钮 */
    override fun getBottomButtonStyle(): BottomButtonStyle = BottomButtonStyle.SINGLE

    /** 提供底部按钮容器 */
    override fun provideBottomButtonContainer(): LinearLayout? {
        // The safe cast yields null when the included container is not a LinearLayout.
        return binding.includeBottomButtonContainer as? LinearLayout
    }

    /** ViewBinding */
    private var _detailBinding: FragmentNewWallpaperMultiTabBinding? = null

    /**
     * Binds the generated binding onto the base binding's root and sets vm so layout expressions
     * read sharedModel; the view lifecycle owner makes LiveData-backed bindings follow the view
     * rather than the fragment.
     */
    override fun initBinding() {
        _detailBinding = FragmentNewWallpaperMultiTabBinding.bind(binding.root).apply {
            vm = sharedModel
        }
        _detailBinding?.lifecycleOwner = viewLifecycleOwner
    }

    /**
     * The steps run in order: bindings first, then the top list with its behavior, then the tab
     * views. tabLayout and viewPager2 must be found before any waterfall emission reaches
     * initTabLayout, because that method uses them with !!.
     */
    override fun initView() {
        LogUtil.info(TAG, "initView pageId=$pageId (multi-tab mode)")
        initBinding()
        initPageWidth()
        initSwipeRefresh()
        initTopRecyclerView()
        // Registers this page's tab with the model before the model is told which page is current.
        model.createTab(requireActivity(), pageId, tabName)
        model.currentPageId = pageId
        // This fragment is passed as the network listener.
        NetworkManager.addListener(requireContext(), this)
        
        // 初始化TabLayout和ViewPager2
        tabLayout = binding.root.findViewById(R.id.tab_layout)
        viewPager2 = binding.root.findViewById(R.id.view_pager)
        // The same page key and source are used for the scroll listener on the top list and for
        // the app-open event.
        val analyticsConfig = getAnalyticsConfig(pageType)
        addAnalyticsScrollListener(binding.linkLayout as? MaxHeightRecyclerView, analyticsConfig.pageKey, analyticsConfig.from)
        reportAppOpenEvent(analyticsConfig.pageKey, analyticsConfig.from)
        initTopAndBottomView()
        // Applies the base class's padding to the bottom button container from the binding.
        setBottomButtonPadding(binding.includeBottomButtonContainer)
    }

    /**
     * Registers the base observers first, then this page's waterfall and resource-space observers,
     * then joins the resource deletion observers.
     */
    override fun observeData() {
        LogUtil.info(TAG, "observeData pageId=$pageId (multi-tab mode)")
        observeRefresh()
        observeLoadMore()
        observeIntent()
        observeReCheck()
        observeBottomFloat()

        /** 观察瀑布流列表以初始化Tab布局 */
        model.waterfallList.observe(viewLifecycleOwner) { data ->
            if (data != null && data.target == pageId) {
                // A null waterfallList gives a null tabCount here; initTabLayout treats it like an
                // empty list.
                val waterfallList = data.waterfallList
                val tabCount = waterfallList?.size
                // Set to true before initTabLayout, so repeated emissions of the same LiveData are
                // ignored. Only onRefreshStart, onConfigurationChanged and onDestroyView reset it.
                val skip = hasInitTabLayout
                LogUtil.info(TAG, "waterfallList triggered, tabCount=$tabCount, hasInit=$skip")
                
                if (skip) {
                    LogUtil.info(TAG, "waterfallList skipped, already initialized")
                    return@observe
                }
                
                // Set before building, so emissions arriving while the tabs are built are skipped
                // as well.
                hasInitTabLayout = true
                initTabLayout(data.waterfallList)
            }
        }

        /** 空间监听，为0时跳转aod排行 */
        model.resourceSpace.observe(viewLifecycleOwner) {
            LogUtil.debug(TAG, "The resource space is $it")
            // Only exactly 0 triggers the jump; null and positive values are just logged.
            if (it != null) {
                if (it == 0) {
                    noSourceSpaceSkipAodRank(2)
                }
            }
        }

        // Added here but removed in onDestroy, so the observer stays registered across view
        // recreation.
        ResourceDelObserverManager.addResourceDelObserver(this)
    }

    @Suppress("DEPRECATION")
    @SuppressLint("ActivitySecurityDetector")
    override fun observeIntent() {
        // Each non-null intent is launched from this fragment, so results come back to this
        // fragment's onActivityResult.
        model.intent.observe(viewLifecycleOwner) { intent ->
            if (intent != null) {
                LogUtil.info(TAG, "navigate intent: action=${intent.action}, data=${intent.data}")
                // Only pages that PageConstants classes as system-setting-like get the extra flag.
                if (PageConstants.isSystemSettingLikePage(pageId)) {
                    // 记录来源
                    intent.putExtra("deepLinkFromSystemSetting", true)
                }
                // 图库壁纸入口需要使用requestCode
                if (LocalImageWallpaperHelper.isGalleryWallpaperIntent(intent)) {
                    LogUtil.info(TAG, "launch gallery wallpaper picker with requestCode")
                    // Request code 0 is the value onActivityResult checks before setting a
                    // wallpaper.
                    startActivityForResult(intent, 0)
                } else {
                    startActivity(intent)
                }
            }
        }
    }

    /** 是否已经初始化过TabLayout */
    private var hasInitTabLayout = false

    /**
     * Copy of the last tab list that was built, compared against each new list so an identical one
     * is not rebuilt.
     */
    private val waterfallListRepeatTag = mutableListOf<WaterfallList>()


    /**
     * 初始化TabLayout和ViewPager2
     * @param waterfallList 瀑布流列表数据
     */
    private fun initTabLayout(waterfallList: List<WaterfallList>?) {
        LogUtil.info(TAG, "initTabLayout waterfallList size=${waterfallList?.size}")
        // Updated before any early return, so a skipped rebuild still leaves the count matching
        // the latest list.
        currentTabCount = waterfallList?.size ?: 0
        // MutableList equality compares elements in order, so an identical tab list skips the
        // rebuild. currentTabCount is already updated above. A null or empty list never returns
        // here.
        if (!waterfallList.isNullOrEmpty() && waterfallListRepeatTag == waterfallList) {
            LogUtil.info(TAG, "initTabLayout skipped, same waterfallList as before")
            return
        }
        // Replaces the stored copy with the new list; when the list is null the copy is left
        // empty.
        waterfallListRepeatTag.clear()
        waterfallList?.let { waterfallListRepeatTag.addAll(it) }
        // With no tabs, the behavior is told there is no waterfall flow, and the existing adapter
        // and tabs are left as they were.
        if (waterfallList.isNullOrEmpty()) {
            LogUtil.info(TAG, "initTabLayout waterfallList is empty/ null")
            recommendTopBehavior?.haveWaterfallFlow = false
            return
        }
        recommendTopBehavior?.haveWaterfallFlow = true
        /** 获取推荐附加信息中的slot列表用于传递 */
        val recommendData = sharedModel.mates[pageId]

        /** 创建Fragment列表 */
        val fragmentList = waterfallList.map { waterfallItem ->
            /** 使用标签ID和标题的组合生成tabPageId */
            val tabPageId = (waterfallItem.tabId + "_" + waterfallItem.title).hashCode().absoluteValue
            // tabPageId is the absolute hash of "tabId_title"; for example tabId "a" and title "b"
            // hash the string "a_b". Two tabs with the same tabId and title get the same id.
            LogUtil.info(TAG, "creating NewRecommendBottomFragment: tabId=${waterfallItem.tabId} title=${waterfallItem.title} tabPageId=$tabPageId listSize=${waterfallItem.list?.size}")
            // Each tab gets its own item list (an empty list when null), the page-wide random id
            // and flow slot list from the model's mates entry for pageId, and the total tab count.
            NewRecommendBottomFragment.newInstance(
                pageId,
                tabPageId, 
                waterfallItem.list ?: arrayListOf(),
                sceneId, 
                recommendData?.recommendpageRandomId,
                recommendData?.flowSlotList,
                waterfallItem.tabId,
                waterfallItem.title,
                pageType,
                currentTabCount
            )
        }

        LogUtil.info(TAG, "fragmentList size=${fragmentList.size}")

        /** 设置ViewPager2适配器 */
        val adapter = DesignerFragmentAdapter(childFragmentManager, lifecycle)
        // A new adapter is made on every rebuild, using the child fragment manager and this
        // fragment's lifecycle.
        adapter.addFragments(fragmentList.toMutableList())
        viewPager2?.adapter = adapter
        LogUtil.info(TAG, "viewPager2 adapter set, itemCount=${adapter.itemCount}, viewPager=$viewPager2")

        /** 禁用ViewPager2的用户滑动 */
        viewPager2?.isUserInputEnabled = false 

        /** 在重新初始化之前移除旧的监听器 */
        tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        // Removing before adding keeps a single registration of the listener when tabs are
        // rebuilt.
        tabLayout?.addOnTabSelectedListener(tabSelectedListener)

        // The old mediator is detached before a new one is attached to the same TabLayout and
        // ViewPager2.
        mediator?.detach()

        /**
         * 使用TabLayoutMediator同步TabLayout和ViewPager2
         */
        val mediator = TabLayoutMediator(tabLayout!!, viewPager2!!, false, false) { titleTab, position ->
            /** 创建自定义tab视图 */
            val titleView = layoutInflater.inflate(R.layout.design_layout_tab_normal_new, tabLayout, false)
            // The mediator calls this once per position while it attaches; each tab gets a freshly
            // inflated custom view.
            titleTab.customView = titleView
            /** 设置标题 */
            val textView = titleView.findViewById<TextView>(R.id.textView)
            // The position indexes the same list that built the fragments, so each title matches
            // its page.
            textView.text = waterfallList[position].title
            applyTabStyle(titleView, position, waterfallList.size)
        }
        this.mediator = mediator
        // attach creates the tabs through the lambda above; the field is assigned first so a later
        // rebuild or onDestroyView can detach it.
        mediator.attach()

        /** 配置TabLayout样式 */
        tabLayout?.apply {
            // Scrollable mode with start gravity lets tabs wider than the screen scroll instead of
            // being squeezed.
            tabMode = TabLayout.MODE_SCROLLABLE
            tabGravity = TabLayout.GRAVITY_START
            /** 设置是否可用（超过1个标签才可用） */
            isEnabled = currentTabCount > 1
        }
        LogUtil.info(TAG, "initTabLayout: tabCount=$currentTabCount, enabled=${currentTabCount > 1}")

        // 当只有一个tab时，减小pinHeight
        if (currentTabCount == 1) {
            // With a single tab the pin height becomes minus the tab bar height, and the to-top
            // layout grows by that height. For example, a 150px tab bar and a 2400px window give
            // pinHeight -150 and a layout height of 2550.
            val tabBarHeight = resources.getDimensionPixelSize(R.dimen.common_50_dp)
            recommendTopBehavior?.pinHeight = -tabBarHeight
            // 增加toTopLayout高度
            val toTopLayout = binding.root.findViewById<ForbiddenCoordinatorLayout>(R.id.ll_to_top)
            toTopLayout.layoutParams.let { params ->
                val statusBarHeight = ScreenUtils.getWindowHeight(activity)
                params.height = statusBarHeight + tabBarHeight
                toTopLayout.layoutParams = params
            }
        }
        LogUtil.info(TAG, "initTabLayout: tabCount=$currentTabCount, pinHeight for topBehavior")
        
        // The bottom layout is shown only after a non-empty tab list has been built.
        bottomLayout?.visibility = View.VISIBLE
    }

    /**
     * 设置Tab的样式
     * @param tabView Tab视图
     * @param index 当前Tab的索引
     * @param totalSize Tab总数
     */
    private fun applyTabStyle(tabView: View, index: Int, totalSize: Int) {

        /** 设置文字Textview的最大宽度。 */
        tabView.findViewById<TextView>(R.id.textView).apply {
            /** 单个直接设置为主色调*/
            if (totalSize == 1) {
                // A lone tab drops its background and uses a primary color, a subtitle size and
                // centered text.
                background = null
                setTextColor(resources.getColor(R.color.color_bg_primary, null))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.magic_text_size_subtitle2))
                gravity = Gravity.CENTER
            } else {
                // With several tabs, each title is capped at a maximum width.
                maxWidth = resources.getDimensionPixelSize(R.dimen.recommend_tab_margin_max)
            }
        }

        /** 设置首部和尾部的间距 */
        when (index) {
            // The when branches are checked in order, so with one tab, index 0 matches here and
            // never reaches the totalSize - 1 branch.
            0 -> {
                // A lone tab on a non-pad device starts with the end padding value; all other
                // first tabs use the tab padding.
                val startPadding =
                    if (totalSize == 1 && !DeviceBox.isPad()) R.dimen.recommend_tab_padding_end else R.dimen.recommend_tab_padding_tab
                tabView.setPaddingRelative(
                    resources.getDimensionPixelSize(startPadding), 0,
                    resources.getDimensionPixelSize(R.dimen.recommend_tab_padding_end), 0
                )
            }
            // The last tab gets only an end padding; the middle tabs below use the other end
            // value.
            totalSize - 1 ->
                tabView.setPaddingRelative(
                    0, 0, resources.getDimensionPixelSize(R.dimen.recommend_tab_padding_tab), 0
                )
            else ->
                tabView.setPaddingRelative(
                    0, 0, resources.getDimensionPixelSize(R.dimen.recommend_tab_padding_end), 0
                )
        }
    }

    companion object {
        private const val TAG = "NewWallpaperRecommendMultiTabFragment"
        /**
         * Argument key that newInstance writes and pageId reads.
         */
        const val ARG_PAGE_ID = "page_id"
        
        /**
         * Stores the page id in the arguments so pageId can read it after the fragment is
         * recreated.
         */
        fun newInstance(pageId: Int): NewWallpaperRecommendMultiTabFragment {
            return NewWallpaperRecommendMultiTabFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PAGE_ID, pageId)
                }
            }
        }
    }

    /**
     * Set in initTopBehavior only when the top list's layout params carry a RecommendTopBehavior;
     * cleared in onDestroyView, so every use is null-safe.
     */
    private var recommendTopBehavior : RecommendTopBehavior? = null
    
    override fun initTopRecyclerView() {
        // If linkLayout is not a MaxHeightRecyclerView, nothing in this method runs, including the
        // max height and behavior setup.
        val topRecyclerView = binding.linkLayout as? MaxHeightRecyclerView ?: return
        topRecyclerView.apply {
            // Shares the model's view pool, so view holders can be reused with other lists that
            // use the same pool.
            this.setRecycledViewPool(model.recommendPools)
            adapter = topAdapter
            // Exceptions during layout are logged and swallowed. A failed scroll reports 0 pixels
            // consumed, so the scroll stops instead of crashing.
            layoutManager = object : LinearLayoutManager(context) {
                override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (e: Exception) {
                        LogUtil.error(TAG, "LinkTop Exception!", e)
                    }
                }

                override fun scrollVerticallyBy(
                    dy: Int,
                    recycler: RecyclerView.Recycler,
                    state: RecyclerView.State?
                ): Int {
                    return try {
                        super.scrollVerticallyBy(dy, recycler, state)
                    } catch (e:Throwable) {
                        LogUtil.error(TAG, "scrollVerticallyBy error", e)
                        0
                    }
                }
            }
            layoutManager?.isItemPrefetchEnabled = false
            refreshFlingVelocityFactor(1.0f)
            // The check keeps a second call on the same RecyclerView from stacking another
            // decoration.
            if (itemDecorationCount <= 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    val margin = Box.dimens(
                        topRecyclerView,
                        R.dimen.magic_dimens_element_vertical_middle_2
                    )
                    val marginLantern = Box.dimens(
                        topRecyclerView,
                        R.dimen.magic_dimens_element_vertical_middle
                    )
                    val marginAdLarge = Box.dimens(
                        topRecyclerView,
                        R.dimen.magic_dimens_element_horizontal_large
                    )
                    val marginAdMiddle = Box.dimens(
                        topRecyclerView,
                        R.dimen.magic_dimens_element_horizontal_middle_2
                    )

                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Views that are being removed have no adapter position and get no offset.
                        val position = parent.getChildAdapterPosition(view)
                        if (position == RecyclerView.NO_POSITION) return
                        // The first item is pushed down by the top container's current height,
                        // which is 0 before that view has been laid out.
                        if (position == 0) {
                            val topView = topContainerView
                            if (topView != null) {
                                outRect.set(0, topView.height, 0, 0)
                            }
                        } else {
                            // Every item after position 0 is cast to SlotList, so the top adapter
                            // must hold only SlotList items there.
                            val item = topAdapter.getItem(position) as SlotList
                            val hideTitlePrice = ItemDecorationHelper.isHideTitlePrice(item)
                            if (hideTitlePrice) {
                                outRect.setEmpty()
                            } else {
                                outRect.set(0, margin.toInt(), 0, 0)
                            }
                        }
                        val totalCount = parent.adapter?.itemCount ?: 0
                        // Only when there are no tabs does the last item get a bottom inset of the
                        // bottom container's height. set replaces all four sides, so with a
                        // one-item list the top offset from position 0 is lost.
                        if (position == totalCount - 1 && currentTabCount <= 0) {
                            bottomContainerView?.let { bottomView ->
                                outRect.set(0, 0, 0, bottomView.height)
                            }
                        }
                    }
                })
            }
        }
        // The max height is set before the behavior is taken from the layout params.
        initTopMaxHeight()
        initTopBehavior()
    }

    private fun initTopBehavior() {
        val topRecyclerView = binding.linkLayout as? MaxHeightRecyclerView ?: return
        val lp = topRecyclerView.layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = lp?.behavior as? RecommendTopBehavior

        behavior?.let {
            recommendTopBehavior = it
            // foldHeight is set to 0 on the behavior before the scroll listener is attached.
            behavior.foldHeight = 0
            behavior.setScrollingListener(object : RecommendTopBehavior.ScrollListener {
                override fun onScroll(scroll: Scroll) {
                    // 无需处理
                }

                // Forwards movement to the bottom button listener. With more than one tab, the pin
                // height follows the top container's height; a single tab keeps the negative value
                // set in initTabLayout.
                override fun onScroll(isMove: Boolean) {

                    bottomButtonScrollListener?.onScroll(isMove)
                    topContainerView?.let {
                        if (currentTabCount > 1) {
                            recommendTopBehavior?.pinHeight = it.height
                        }
                    }
                }

                override fun linkTopScrollingAtBottom(pullUp: Boolean, pullDown: Boolean) {
                    // Pull-to-refresh is enabled only while pullUp is reported true.
                    val isRefreshEnable = pullUp
                    binding.swipeRefresh.setSwipeRefreshLayoutDisabled(!isRefreshEnable)
                }

                // Only multi-tab pages react to pinning. On Magic 11 the transparency and blur
                // containers swap; otherwise only the blur container toggles.
                override fun onPin(isPin: Boolean) {
                    if (ThemeConstants.IS_MAGIC_11_0 && currentTabCount > 1) {
                        transparencyContainerView?.visibility =
                            if (isPin) View.GONE else View.VISIBLE
                        blurContainerView?.visibility =
                            if (isPin) View.VISIBLE else View.GONE
                    } else if (!ThemeConstants.IS_MAGIC_11_0 && currentTabCount > 1) {
                        blurContainerView?.visibility =
                            if (isPin) View.VISIBLE else View.GONE
                    }
                }
            })
        }
    }
    
    private fun initTopMaxHeight() {
        val topRecyclerView = binding.linkLayout as? MaxHeightRecyclerView ?: return
        // A max height that is already positive is kept, so repeated calls do not recompute it.
        if (topRecyclerView.maxHeight > 0) return
        
        // 判断横竖屏
        val type = DeviceBox.getDeviceType()
        // The three portrait device types map to index 0 and all other types to index 1, which
        // selects the entry in model.linkHeight.
        val orientationIndex = if (type == DeviceType.PhonePort ||
            type == DeviceType.PadPort ||
            type == DeviceType.FoldPort
        ) 0 else 1
        
        var height = model.linkHeight[orientationIndex]
        // A stored height of zero or less falls back to the window height.
        if (height <= 0) {
            height = ScreenUtils.getWindowHeight(requireActivity())
        }
        
        topRecyclerView.maxHeight = height
        val deviceType = DeviceBox.getDeviceType()
        LogUtil.info(TAG, "initTopMaxHeight: maxHeight=$height index=$orientationIndex deviceType=$deviceType")
    }

    /**
     * Releases view references and resets both rebuild guards, so a recreated view builds its tabs
     * from the next emission; the base class cleanup runs last.
     */
    override fun onDestroyView() {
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

    override fun onDestroy() {
        // Pairs with the registration in observeData, so deletions are heard for the whole life of
        // the fragment.
        ResourceDelObserverManager.removeResourceDelObserver(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val analyticsConfig = getAnalyticsConfig(pageType)
        // Exposure reporting starts on resume and is cleared on pause with the same config.
        reportPageExposure(analyticsConfig.pageKey, analyticsConfig.from, analyticsConfig.clickEvent, binding.linkLayout as? MaxHeightRecyclerView)
    }

    override fun onPause() {
        super.onPause()
        val analyticsConfig = getAnalyticsConfig(pageType)
        clearPageExposure(analyticsConfig.pageKey, analyticsConfig.from)
    }

    override fun onRefreshStart() {
        LogUtil.info(TAG, "onRefreshStart pageId=$pageId")
        // Both guards are reset before the refresh, so the resulting emission rebuilds the tabs
        // even when the list is unchanged.
        hasInitTabLayout = false
        waterfallListRepeatTag.clear()
        model.onRefreshTask(pageId, context, sceneId)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.info(TAG, "onActivityResult requestCode:$requestCode, resultCode:$resultCode, data:$data")

        // 处理从图库返回的结果
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.data != null) {
                LogUtil.info(TAG, "onActivityResult ALBUM_REQUEST_CODE, launch set wallpaper")
                // The picked image is passed on only when the result carries a data URI.
                LocalImageWallpaperHelper.startSetWallpaper(data)
            } else {
                LogUtil.warn(TAG, "onActivityResult: data or data.data is null, skip set wallpaper")
            }
        }
    }

    override fun onResourceDeleted(resType: Int, serviceId: Int) {
        LogUtil.info(TAG, "onResourceDeleted Resource deleted: resType=$resType, serviceId=$serviceId")

        // 确保在主线程中执行刷新操作
        if (resType == 2) {
            activity?.runOnUiThread { refreshWallpaperList(resType, serviceId) }
        }
    }

    private fun refreshWallpaperList(resType: Int, serviceId: Int) {
        LogUtil.info(TAG, "refreshWallpaperList: resType=$resType, serviceId=$serviceId")
        // 刷新当前页面数据
        model.onRefreshTask(pageId, context, sceneId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only hasInitTabLayout is reset here. The stored list copy is kept, so an identical list
        // still returns early in initTabLayout after updating currentTabCount.
        onCountChange()
        // 尺寸变化时，重置初始化标志
        hasInitTabLayout = false
        LogUtil.info(TAG, "onConfigurationChanged: hasInitTabLayout reset")
    }
}
