/*
 * Hosts a recommendation page: it inflates a data-binding layout, wraps a linked two-list layout
 * (a top section list and a bottom staggered flow list) in a swipe-refresh container, and drives
 * both lists from a BaseRecommendModel that the subclass creates. Setup is gated. onCreate only
 * prepares the binding, insets, toolbar and subclass binding, then starts PrivacyAgreementHelper,
 * and only its onPrivacyAgreed callback builds the views and starts loading. The model reports
 * results through LiveData keyed by pageId, so every observer drops values meant for other pages.
 * Network callbacks toggle the no-network hint and can restart the privacy flow or reload data,
 * and onDestroy undoes the EventBus and NetworkManager registrations.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.logic.mine.bean.ScanThemeFinishMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.RecommendTypeAdapter
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateIconTitleProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLanternProvider
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateGridProvider
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BlurViewHelper
import unnamed.ErrorLogger
import org.greenrobot.eventbus.EventBus
import unnamed.ExceptionLogger2
import unnamed.LogHelper
import unnamed.LogHelper2
import unnamed.LogUtil2
import unnamed.MiscHelper
import unnamed.ScreenUtils2

/**
 * Subclasses supply the layout id, toolbar, link layout, swipe refresh and model, and VB must be
 * the binding class generated for layoutId. The activity is also the callback for pull-to-refresh,
 * network changes and privacy results, so those events all come back to the methods below.
 */
@NBSInstrumented
abstract class BaseRecommendActivity<VB : ViewDataBinding> : FragmentActivity(), HwSwipeRefreshLayout.Callback,
    NetworkListener, PrivacyAgreementHelper.Callback {

    companion object {
        private const val TAG = "BaseRecommendActivity"
    }

    /**
     * Assigned in onCreate before initInsets, initActionBar and initBinding run. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB

    /** 隐私协议处理器 */
    private var privacyHelper: PrivacyAgreementHelper? = null
    abstract val toolbar: ThemeToolBar
    abstract fun createModel(): BaseRecommendModel

    /** 页面 ID */
    abstract val pageId: Int
    /** 获取根视图ID (layout id)，子类必须实现 */
    abstract val layoutId: Int
    /** 获取 LinkMaxHeightRVLayout ，子类必须实现 */
    abstract val linkLayout: LinkMaxHeightRVLayout
    /** 获取 SwipeRefresh，子类必须实现 */
    abstract val swipeRefresh: HwSwipeRefreshLayout
    open val titleResId: Int = 2132019501
    open val sceneId: Int = 4
    /** 是否需要隐私检测 */
    open val needPrivacyCheck: Boolean = false
    /**
     * createModel runs once, on first access. The same instance then backs the adapters, the
     * observers and every task started below.
     */
    protected val model: BaseRecommendModel by lazy { createModel() }
    private var isScrolling = false
    /**
     * Set by the first initViews call. onAvailable reads it to decide whether a network recovery
     * should reload data.
     */
    private var isInitialized = false
    /** 底部按钮容器，子类重写返回非 null 时开启悬浮按钮 */
    open val bottomButtonContainer: LinearLayout?
        get() = null

    /** 底部按钮样式，子类重写以选择不同的布局/交互模式，默认用 [BottomButtonStyle.CLASSIC] */
    open val bottomButtonStyle: BottomButtonStyle
        get() = BottomButtonStyle.CLASSIC

    /** 当前激活的底部按钮滚动监听器（用于重新设置时清理） */
    private var bottomButtonScrollListener: LinkMaxHeightRVLayout.ScrollListener? = null

    //延时加载
    private val topAdapterDelegate = lazy {
        RecommendTypeAdapter(model.recommendProviders, false)
    }
    /**
     * The delegates are kept as separate Lazy objects so onDestroy can check isInitialized()
     * rather than build an adapter just to clear it.
     */
    protected val topAdapter: RecommendTypeAdapter by topAdapterDelegate
    private val bottomAdapterDelegate = lazy {
        // Reads pageId and model.listener on first access, so both must be usable by the time
        // initViews touches bottomAdapter.
        MateFlowAdapter(model.listener, pageId)
    }
    protected val bottomAdapter: MateFlowAdapter by bottomAdapterDelegate
    /**
     * Read once and cached, so later changes to linkLayout.maxScrollRange do not reach the
     * load-more padding.
     */
    private val maxScrollRange by lazy {
        linkLayout.maxScrollRange
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the theme is in place before the window and content
        // views are created.
        setTheme(2132082714)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        ErrorLogger.logWithIntAndFlag("onCreate pageId=", pageId, " needPrivacyCheck=", TAG, needPrivacyCheck)
        // The binding must exist before the insets listener, the toolbar and subclass bindings are
        // set up below.
        binding = DataBindingUtil.setContentView<VB>(this, layoutId)
        binding.lifecycleOwner = this
        // Registering also delivers any pending sticky ScanThemeFinishMsg to scanThemeDataFinish.
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        NetworkManager.addListener(this, this)

        initInsets()
        initActionBar()
        initBinding()

        // 所有页面统一走隐私协议流程
        privacyHelper = PrivacyAgreementHelper(this, this, this, needPrivacyCheck).also { it.start() }
    }

    /**
     * Hook for subclasses. It runs after the insets and toolbar are set but before the privacy
     * flow starts, so initViews has not run yet.
     */
    protected open fun initBinding() {}

    /**
     * 初始化数据
     */
    protected open fun initData() {
        // Creates the tab titled from titleResId, attaches the observers, then starts the page's
        // main model task.
        LogHelper.logWithInt(pageId, "initData pageId=", TAG)
        val title = getString(titleResId)
        model.createTab(this, pageId, title)
        observeModel()
        model.onModelTask(pageId, context = this, sceneId = sceneId)

        // 初始化底部悬浮按钮
        onCheckBottomFloatingButtons()
    }


    /**
     * 初始化页面布局
     */
    protected open fun initViews() {
        // 幂等：视图只初始化一次
        if (isInitialized) {
            return
        }
        isInitialized = true

        LogHelper.logWithInt(pageId, "initViews pageId=", TAG)
        // Registers a one-shot layout listener, so the page width is known only after the first
        // layout pass.
        initPageWidth()
        val mtSwipe = swipeRefresh
        val link = linkLayout
        // build
        mtSwipe.setContentView(link)
        mtSwipe.setCallback(this)
        // 去除下拉刷新view的内边距
        mtSwipe.setPadding(0, 0, 0, 0)

        // linkTop
        val mtLinkTop = link.mtLinkTop
        // Uses the model's shared view pool, so top-list item views can be recycled across pages
        // that share the model.
        mtLinkTop.setRecycledViewPool(model.recommendPools)
        mtLinkTop.setAdapter(topAdapter)

        // linkBottom
        val mtLinkBottom = link.mtLinkBottom
        val spaceX = Box.dimens(mtLinkBottom, 2131165537)
        val spaceY = Box.dimens(mtLinkBottom, 2131165528)
        // Side padding equals spaceY minus half of spaceX, truncated. For example, spaceX 13 and
        // spaceY 16 give 16 - 6.5 = 9.5, which becomes 9 on each side.
        val padding = (spaceY - spaceX / 2f).toInt()
        mtLinkBottom.setPaddingRelative(padding, 0, padding, 0)
        // With clipToPadding off, items can draw into the side padding while scrolling.
        mtLinkBottom.clipToPadding = false
        // Adds the spacing decoration only when none is attached, so the list never receives a
        // second one.
        if (mtLinkBottom.itemDecorationCount <= 0) {
            val spaceDecoration2 = FlowSpaceDecoration(spaceX)
            mtLinkBottom.addItemDecoration(spaceDecoration2)
        }
        mtLinkBottom.setRecycledViewPool(model.recommendItemPools[5])
        // A null itemAnimator turns off the default add, remove and change animations for flow
        // items.
        mtLinkBottom.itemAnimator = null
        bottomAdapter.openLoadAnimation()
        val customLoadMore = CustomLoadMore()
        // Bottom padding is the main bottom bar height plus maxScrollRange when that range is
        // positive. For example, 120 + 300 gives 420, while 120 with a range of -1 stays 120.
        customLoadMore.paddingBottom =
            WindowManager.onMainTotalBottomHeight(mtLinkBottom.context) +
                (if (maxScrollRange > 0) maxScrollRange else 0)
        bottomAdapter.setLoadMoreView(customLoadMore)
        // Load-more asks the model for the next page. The outcome comes back through model.more,
        // which observeModel maps onto the adapter's load-more state.
        bottomAdapter.setOnLoadMoreListener({ model.onMoreTask(pageId, sceneId) }, mtLinkBottom)
        mtLinkBottom.adapter = bottomAdapter
        // 设置滚动监听来判断 scrolling 状态
        link.scrollListener = object : LinkMaxHeightRVLayout.ScrollListener {
            override fun onScroll(scroll: Scroll) {
            }

            override fun onScroll(scrolling: Boolean) {
                isScrolling = scrolling
            }

            override fun gather() {
            }

            override fun linkTopScrollingAtBottom() {
            }
        }
    }

    /**
     * Pull-to-refresh is always allowed. Each pull reaches onRefreshStart.
     */
    override fun isEnabled(): Boolean = true

    override fun needToWait(): Boolean = true

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MiscHelper.logInts(
            "onActivityResult requestCode=",
            requestCode,
            " resultCode=",
            resultCode,
            TAG
        )
        privacyHelper?.handleActivityResult(requestCode, resultCode)
    }

    override fun onAvailable() {
        // Runs on the UI thread because the work below touches LiveData-backed views and the
        // privacy helper.
        runOnUiThread {
            LogUtil2.info(TAG, "Network available")
            model.updateNetShow(View.GONE)
            // 如果之前是网络异常状态，重新启动检查流程
            if (privacyHelper?.getState() is PrivacyAgreementHelper.PrivacyState.NetworkError) {
                privacyHelper?.resetForRetry()
                privacyHelper?.start()
            } else if (isInitialized) {
                // 网络恢复且页面已完成初始化，重新加载数据. Before that nothing is done here:
                // only onPrivacyAgreed initializes the page, and it sets isInitialized at once.
                LogUtil2.info(TAG, "Network recovered after init, reload data")

                // 重置刷新标记
                val data = model.mates[pageId]
                data?.mark = false
                data?.refreshing = false

                model.onRefreshTask(pageId, this, sceneId)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        MiscHelper.logInts(
            "onConfigurationChanged pageId=",
            pageId,
            " orientation=",
            newConfig.orientation,
            TAG
        )
        super.onConfigurationChanged(newConfig)
        // Runs after super.onConfigurationChanged so the new configuration is already applied when
        // device type and widths are re-read.
        onCountChange()
    }

    protected open fun onCountChange() {
        LogHelper.logWithInt(pageId, "onCountChange pageId=", TAG)
        model.refreshDeviceType(this)
        // Flags the providers whose layouts depend on device type or width. The as? cast yields
        // null for a missing key or a different provider type, so that entry is skipped.
        val providers = model.recommendProviders
        // 设置配置变化标志
        (providers[7] as? SysSettingMateGridProvider)?.fromConfigurationChanged = true
        (providers[8] as? MateGridProvider)?.fromConfigurationChanged = true
        (providers[24] as? MateIconTitleProvider)?.fromConfigurationChanged = true
        (providers[9] as? MateGridProvider)?.fromConfigurationChanged = true
        (providers[4] as? MateLanternProvider)?.fromConfigurationChanged = true
        // Re-measures the page width on the next layout, then rebinds every top item so flagged
        // providers redraw with the new values.
        initPageWidth()
        topAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil2.info(TAG, "onDestroy")
        // 销毁隐私协议处理器
        privacyHelper?.destroy()
        model.onDestroy(pageId)
        EventBus.getDefault().unregister(this)
        NetworkManager.removeListener(this)
        // Clearing differ drops the adapters' links to the differ objects held in model.mates. The
        // isInitialized checks avoid creating adapters during destroy.
        if (topAdapterDelegate.isInitialized()) {
            topAdapter.differ = null
        }
        if (bottomAdapterDelegate.isInitialized()) {
            bottomAdapter.differ = null
        }
    }

    override fun onLost() {
        // Hops to the UI thread like onAvailable before showing the no-network hint.
        runOnUiThread {
            LogUtil2.warn(TAG, "Network lost")
            // 显示暂无网络提示
            model.updateNetShow(View.VISIBLE)
        }
    }

    override fun onNetworkRecovered() {
        LogUtil2.info(TAG, "onNetworkRecovered")
        model.updateNetShow(View.GONE)
    }

    override fun onNoNetwork() {
        LogUtil2.warn(TAG, "onNoNetwork")
        model.updateNetShow(View.VISIBLE)
    }

    override fun onPrivacyAgreed(isFirstTime: Boolean) {
        ExceptionLogger2.logWithFlag("onPrivacyAgreed isFirstTime=", TAG, isFirstTime)
        // initViews runs before initData so the adapters exist when the observers first fire.
        initViews()
        if (isFirstTime) {
            // The online-support task starts only on the first agreement.
            model.onSupportOnlineTask()
        }
        initData()
    }

    override fun onPrivacyDeclined() {
        LogUtil2.info(TAG, "onPrivacyDeclined")
        // Declining the privacy agreement closes the page without initializing any views.
        finish()
    }

    override fun onQueryEnvFailed() {
        LogUtil2.warn(TAG, "onQueryEnvFailed")
        // A failed environment query also closes the page.
        finish()
    }

    override fun onRefreshStart() {
        LogUtil2.info(TAG, "onRefreshStart")
        // Also triggered from scanThemeDataFinish. The spinner stops when model.refresh reports
        // this pageId.
        model.onRefreshTask(pageId, this, sceneId)
    }

    override fun onScrollUp() {
    }

    /**
     * Sticky, main-thread subscriber. Removing the sticky event means it is handled once and not
     * replayed to later registrations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun scanThemeDataFinish(msg: ScanThemeFinishMsg) {
        LogUtil2.info(TAG, "scanThemeDataFinish=" + msg.scanResult)
        EventBus.getDefault().removeStickyEvent(msg)

        // The refresh only runs when the privacy helper reports a first entry. A null helper
        // counts as false.
        val isFirstIn = privacyHelper?.isFirstIn == true
        if (isFirstIn) {
            onRefreshStart()
        }
    }

    private fun initInsets() {
        // Margins are reapplied on each insets dispatch. Returning insets unconsumed lets child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            setBarAndViewPadding(insets)
            insets
        }
    }

    private fun initActionBar() {
        // Applies the margins once with no insets, before any insets are dispatched.
        setBarAndViewPadding()
        toolbar.title = getString(titleResId)
        setActionBar(toolbar)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * 处理底部导航型和towTop需要的样式
     */
    protected fun setBottomNavAndTopStyle(topView: View, bottomView: View) {
        // The refresh indicator's top distance is taken from a dimension resolved against topView.
        swipeRefresh.setRefreshLayoutTopDistance(
            Box.dimen(
                topView,
                2131165891
            )
        )
        val isBlurOn = HnBlurBasePattern(this).isDeviceBlurAbilityOn
        // Blur is applied only when the Magic 11.0 flag is off and the device reports blur ability
        // on. Otherwise both views keep their backgrounds.
        if (!ThemeConstants.IS_MAGIC_11_0 && isBlurOn) {
            topView.setBackgroundColor(Color.TRANSPARENT)
            bottomView.setBackgroundColor(Color.TRANSPARENT)
            val content = binding.root.context
            BlurViewHelper.setViewBlurEnable(
                topView,
                true,
                content,
                com.hihonor.dataupdate.R.color.magic_color_bg_cardview
            )
            BlurViewHelper.setViewBlurEnable(
                bottomView,
                true,
                content,
                com.hihonor.dataupdate.R.color.magic_color_bg_cardview
            )
        }
    }

    private fun initPageWidth() {
        // The listener removes itself on its first call, so each initPageWidth call measures only
        // once.
        linkLayout.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                linkLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The supplier reads linkLayout.width each time Box asks, so the returned width
                // follows later layouts.
                Box.setGetPageWidth {
                    linkLayout.width
                }
                MiscHelper.logInts(
                    "initPageWidth pageId=",
                    pageId,
                    ", width=",
                    linkLayout.width,
                    TAG
                )
            }
        })
    }

    @SuppressLint("ActivitySecurityDetector")
    private fun observeModel() {
        model.refresh.observe(this) {
            if (it != null && it == pageId) {
                LogUtil2.info(TAG, "refresh complete")
                swipeRefresh.notifyRefreshStatusEnd()
            }
        }
        model.more.observe(this) {
            // The payload is [pageId, flag]. Flag 0 re-enables load-more and completes it, 1 ends
            // it, 3 disables it, and any other value is ignored. For example, [pageId, 1] calls
            // loadMoreEnd(false).
            if (it != null && it[0] == pageId) {
                LogHelper.logWithInt(it[1], "more flag=", TAG)
                when (it[1]) {
                    0 -> {
                        bottomAdapter.setEnableLoadMore(true)
                        bottomAdapter.loadMoreComplete()
                    }
                    1 -> bottomAdapter.loadMoreEnd(false)
                    3 -> bottomAdapter.setEnableLoadMore(false)
                }
            }
        }
        model.intent.observe(this) {
            if (it != null) {
                LogUtil2.info(TAG, "navigate intent=$it")
                // A failed launch, such as no matching activity, is logged instead of crashing the
                // page.
                try {
                    startActivity(it)
                } catch (e: Exception) {
                    LogHelper2.logWithMessage("startActivity failed: ", e.message, TAG)
                }
            }
        }
        model.reCheck.observe(this) {  // 刷新完成数据，渲染recyclerView
            if (it != null && it == pageId) {
                onCheckAdapters()
            }
        }
        model.span.observe(this) {
            // The payload must have exactly two entries, for example [pageId, 3]. That gives the
            // bottom list 3 columns if its layout manager is staggered.
            if (it != null && it.size == 2 && it[0] == pageId) {
                LogUtil2.info(TAG, "span changed: ${it[1]}")
                (linkLayout.mtLinkBottom.layoutManager as? StaggeredGridLayoutManager)?.spanCount =
                    it[1]
            }
        }
        // 监听悬浮按钮数据更新事件
        model.bottomFloat.observe(this) {
            if (it != null) {
                onCheckBottomFloatingButtons()
                LogUtil2.info(TAG, "bottomFloat observe")
            }
        }
    }

    private fun onCheckAdapters() {
        // A differ is assigned only when the adapter has none or the model's differ has no
        // callback. Otherwise the current pairing is kept.
        val sets = model.mates[pageId]
        if (sets != null) {
            if (topAdapter.differ == null || sets.mate.callback == null) {
                topAdapter.differ = sets.mate
            }
            if (bottomAdapter.differ == null || sets.flow.callback == null) {
                bottomAdapter.differ = sets.flow
            }
        }
    }

    //region 底部悬浮按钮相关方法

    /**
     * 检测并更新底部悬浮按钮区域。
     * 数据来源于 [RecommendData.bottomFloatingButtonSlotList]，这里只负责委派给具体的 BottomButtonStyle 做渲染。
     */
    private fun onCheckBottomFloatingButtons() {
        // Without data for pageId it returns with no log line.
        val sets = model.mates[pageId] ?: return
        LogUtil2.info(TAG, "onCheckBottomFloatingButtons")
        val scan = sets.bottomFloatingButtonSlotList
        if (scan != null) {
            // 1. 处理底部按钮区域的显示逻辑
            val container = bottomButtonContainer
            if (container != null) {
                val style = bottomButtonStyle
                // 2. 委派给当前指定的 BottomButtonStyle 渲染器绘制按钮列表
                NewBottomFloatingButtonsHelper.countAddButtons(
                    this, model, container, scan, style
                )
                // 3. 重新设置滚动监听
                setupScrollListener(container, style)
                // The early return skips the null-list log. That log is also reached when the list
                // exists but no container is provided.
                return
            }
        }
        LogUtil2.info(TAG, "onCheckBottomFloatingButtons bottomFloatingButtonSlotList is null")
    }

    /**
     * 为底部按钮区域设置滚动监听。
     * 先清理旧监听器，再由 [BottomButtonStyle.createScrollListener] 创建新的。
     */
    private fun setupScrollListener(container: LinearLayout, style: BottomButtonStyle) {
        // 清理旧监听器
        (bottomButtonScrollListener as? BottomButtonScrollListener)?.destroy()
        // The old listener is torn down first so two listeners never react to the same scrolling.
        bottomButtonScrollListener = null
        // 委派给样式创建监听器
        val listener = BottomButtonStyle.createScrollListener(
            container, style, model, pageId
        )
        if (listener != null) {
            // This replaces whatever listener linkLayout had, including the one set in initViews.
            linkLayout.scrollListener = listener
            bottomButtonScrollListener = listener
            LogUtil2.info(TAG, "setupScrollListener: scroll listener attached for style=${style.type}")
        }
    }

    //endregion

    protected open fun setBarAndViewPadding(insets: WindowInsetsCompat? = null) {
        val param = toolbar.layoutParams as? MarginLayoutParams // 获取 Toolbar 的布局参数，并确保是 MarginLayoutParams
        if (param != null) {
            param.topMargin = ThemeHelper.getNotchInfos(
                this)
            toolbar.layoutParams = param
        }

        val pa = swipeRefresh.layoutParams as? MarginLayoutParams
        if (pa != null) {
            pa.bottomMargin = ScreenUtils2.getNavigationBarHeight(this)
            swipeRefresh.layoutParams = pa
        }
    }

    protected fun clearNavigationColor() {
        try {
            // setNavigationBarContrastEnforced exists from API 29. The Throwable catch also covers
            // errors, and any failure skips the background change that follows.
            window.setNavigationBarContrastEnforced(false)
            LogUtil2.info(
                "CountActivity_TAG",
                "clearNavigationColor ,setNavigationBarContrastEnforced success, class = " +
                    javaClass.name
            )
            findViewById<View>(android.R.id.content).setBackgroundResource(com.hihonor.dataupdate.R.color.magic_color_bg_card)
        } catch (throwable: Throwable) {
            LogHelper.logThrowable("clearNavigationColor e = ", TAG, throwable)
        }
    }
}
