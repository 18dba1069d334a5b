/*
 * Runs a recommendation page built from a provider-driven top list and a staggered waterfall list
 * below it, both inside a linked layout wrapped by a pull-to-refresh view. The model comes from
 * provideModel, stores page data in mates keyed by pageId, and publishes LiveData events (refresh,
 * more, intent, reCheck, span, bottomFloat), each tagged with a page id; every observer drops
 * events for other pages. initView wires the binding, page width, refresh, both lists, the tab and
 * a network listener, and observeData registers the observers. Network callbacks either load,
 * refresh or show the no-network layout. The class also places bottom floating buttons with a
 * scroll animation listener, toggles the carousel on pause and resume, and offers analytics
 * exposure helpers.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout
import com.hihonor.android.magicui.view.MaxHeightRecyclerView
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.databinding.FragmentBaseRecommendBinding
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.RecommendTypeAdapter
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ItemDecorationHelper
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCarouselProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateIconTitleProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLanternProvider
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateGridProvider
import com.hihonor.android.thememanager.theme.AodManagerActivity
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout

import unnamed.ExceptionLogger2
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MiscHelper
import unnamed.PairLogHelper
import unnamed.ScreenUtils2

abstract class BaseRecommendFragment :
    BaseFragment<RecommendViewBinding>(),
    NetworkListener,
    HwSwipeRefreshLayout.Callback {

    /**
     * Created on first access by calling provideModel, so a subclass's provideModel must already
     * work when initBinding first touches it; the adapters below read from this same instance.
     */
    protected val model by lazy {
        provideModel()
    }

    /**
     * Built over model.recommendProviders, the same registry that onCountChange and the lifecycle
     * methods look up by integer key, so the adapter and those lookups share provider instances.
     */
    val topAdapter by lazy {
        RecommendTypeAdapter(model.recommendProviders, false)
    }

    /**
     * Nullable and open so a subclass can supply no waterfall adapter; every use below goes
     * through a safe call, so with null the load-more wiring, differ binding and cleanup for the
     * bottom list are all skipped.
     */
    protected open val bottomAdapter: MateFlowAdapter? by lazy {
        MateFlowAdapter(
            model.listener,
            waterfallPageId
        )
    }

    /**
     * Assigned only by initTopAndBottomView from the host activity's view tree; stays null until
     * then, or when the activity is gone or has no such view.
     */
    var topContainerView: View? = null
        protected set
    var bottomContainerView: View? = null
        protected set
    protected var transparencyContainerView: View? = null
    protected var blurContainerView: View? = null  // 模糊容器

    /**
     * 布局资源ID，为 0 时使用默认布局
     */
    open val layoutResId: Int = 0

    /**
     * A nonzero layoutResId inflates the subclass layout, and zero inflates the default generated
     * binding. Either way the root is wrapped by SimpleRecommendViewBinding.from, and the rest of
     * this class reaches linkLayout, swipeRefresh, mtLinkTop and mtLinkBottom through that
     * wrapper.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecommendViewBinding {
        val view = if (layoutResId != 0) {
            inflater.inflate(layoutResId, container, false)
        } else {
            FragmentBaseRecommendBinding.inflate(inflater, container, false).root
        }
        return SimpleRecommendViewBinding.from(view)
    }

    override fun isEnabled() = true

    override fun needToWait() = true

    /**
     * isAdded is checked before posting and isViewValid inside the posted block, because the view
     * can be destroyed between the two. With no cached entry for pageId this does a full loadData;
     * with a cached entry it clears the entry's mark and refreshing flags and asks the model to
     * refresh, keeping the current content on screen meanwhile.
     */
    override fun onAvailable() {
        if (!isAdded) {
            ExceptionLogger2.logWithId(pageId, "onAvailable ignored, fragment not attached pageId=", TAG)
            return
        }
        activity?.runOnUiThread {
            if (!isViewValid()) {
                ExceptionLogger2.logWithId(pageId, "onAvailable ignored, view destroyed pageId=", TAG)
                return@runOnUiThread
            }
            model.updateNetShow(View.GONE)
            if (model.mates[pageId] == null) {
                // no data yet, load data
                loadData()
            } else {
                // has data, refresh
                val data = model.mates[pageId]
                data?.mark = false
                data?.refreshing = false
                model.onRefreshTask(pageId, context, sceneId)
            }
        }
    }

    /**
     * Uses the same two guards as onAvailable, but only shows the no-network layout; cached page
     * data and adapters are left untouched.
     */
    override fun onLost() {
        if (!isAdded) {
            ExceptionLogger2.logWithId(pageId, "onLost ignored, fragment not attached pageId=", TAG)
            return
        }
        activity?.runOnUiThread {
            if (!isViewValid()) {
                ExceptionLogger2.logWithId(pageId, "onLost ignored, view destroyed pageId=", TAG)
                return@runOnUiThread
            }
            // just show no data layout
            model.updateNetShow(View.VISIBLE)
        }
    }

    /**
     * 获取页面ID
     */
    abstract val pageId: Int

    /**
     * 获取Tab名称
     */
    open val tabName: String = ""

    /**
     * 获取场景ID，默认为 4
     */
    open val sceneId: Int = 4

    /**
     * 获取瀑布流页面ID，默认使用pageId，子类可以重写
     */
    protected open val waterfallPageId: Int
        get() = pageId

    /**
     * Called once, lazily, through the model delegate; the returned model is then shared by both
     * adapters and all observers for the fragment's lifetime.
     */
    abstract fun provideModel(): BaseRecommendModel

    /**
     * Gives the binding the model and the view lifecycle owner, so LiveData used in layout
     * expressions stops updating once the view is destroyed; this is also the first access that
     * creates the model.
     */
    open fun initBinding() {
        binding.setVm(model)
        binding.setLifecycleOwner(viewLifecycleOwner)
    }

    /**
     * Order matters: the binding is set first, the refresh view takes linkLayout as content before
     * the lists are filled, and the network listener is registered last, so an onAvailable
     * callback finds both adapters attached; onDestroyView removes the listener again.
     */
    override fun initView() {
        LogUtil2.info("BaseRecommendFragment", "initView pageId=$pageId")
        initBinding()
        initPageWidth()
        initSwipeRefresh()
        initTopRecyclerView()
        initBottomRecyclerView()
        model.createTab(requireActivity(), pageId, tabName)
        NetworkManager.addListener(requireContext(), this)
    }

    /**
     * Looks these views up in the host activity rather than in this fragment's own view, so each
     * result is null when the activity is detached or its layout lacks that id.
     */
    protected fun initTopAndBottomView() {
        topContainerView = activity?.findViewById<View>(2131365223)
        bottomContainerView = activity?.findViewById<View>(2131362369)
        transparencyContainerView = activity?.findViewById<View>(2131365279)
        blurContainerView = activity?.findViewById<View>(2131362349)
    }

    /**
     * Width is only known after layout, so this waits for the first global layout and unregisters
     * at once to run a single time. The supplier given to Box reads binding.linkLayout.width on
     * every call, so for example a layout measured at 1080 px reports 1080, and a later re-layout
     * reports the new width.
     */
    protected open fun initPageWidth() {
        val linkLayout = binding.linkLayout
        linkLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before the validity check, so even when the view is gone the listener
                // never fires again.
                linkLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 确保视图仍然有效
                if (!isViewValid()) return

                Box.setGetPageWidth {
                    binding.linkLayout.width
                }

                PairLogHelper.logTwoValues(
                    "initPageWidth pageId=",
                    pageId,
                    ", width=",
                    binding.linkLayout.width,
                    TAG
                )
            }
        })
    }

    /**
     * Sets this fragment as the refresh callback, so a pull calls onRefreshStart; the spinner is
     * ended later by observeRefresh when the model reports this page's refresh as complete.
     */
    protected open fun initSwipeRefresh() {
        binding.swipeRefresh.apply {
            setContentView(binding.linkLayout)
            setCallback(this@BaseRecommendFragment)
            setPadding(0, 0, 0, 0)
            setRefreshLayoutTopDistance(Box.dimen(binding.swipeRefresh, R.dimen.magic_dimens_elements_height_xd))
        }
    }

    /**
     * Only starts the refresh task; completion comes back asynchronously through model.refresh for
     * this pageId.
     */
    override fun onRefreshStart() {
        LogHelper.logWithId(pageId, "onRefreshStart pageId=", TAG)
        model.onRefreshTask(pageId, context, sceneId)
    }

    override fun onScrollUp() {}

    /**
     * Falls back to 0 when the fragment has no activity, so the decoration then adds no top gap.
     */
    private fun getRectTop(): Int {
        return activity?.let { Box.dimen(it, R.dimen.magic_dimens_element_vertical_middle) } ?: 0
    }

    /**
     * Any exception from the item lookup or slot type check is swallowed without logging and
     * treated as not an ad.
     */
    private fun isAd(index: Int): Boolean {
        var result = false
        try {
            val item = topAdapter.getItem(index)
            if (item != null && SlotList.onSlotType(item.slotType) == -3) {
                result = true
            }
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Called with position - 1 from the decoration, which is -1 for the first row; any exception
     * there is logged and the row is treated as not a lantern.
     */
    private fun isLantern(index: Int): Boolean {
        try {
            val item = topAdapter.getItem(index)
            if (item != null) {
                return SlotList.onSlotType(item.slotType) == 4
            }
        } catch (e: Exception) {
            ErrorLogger.logConcat("isLantern exception ", LogUtil2.printException(e), TAG)
        }
        return false
    }

    /**
     * Has no try/catch, unlike isAd and isLantern; the decoration calls it only for position 1.
     * Besides the listed slot types, an item whose display equals false also counts.
     */
    private fun isRectTop(index: Int): Boolean {
        val item = topAdapter.getItem(index)
        if (item != null) {
            val type = SlotList.onSlotType(item.slotType)
            return type == 3 || type == 2 || type == 4 || type == -3 || item.display == false
        }
        return false
    }

    /**
     * 初始化顶部RecyclerView
     */
    protected open fun initTopRecyclerView() {
        // Uses the model's shared view pool, and adds the decoration only when the list has none,
        // so running this again on the same RecyclerView does not stack margins.
        binding.mtLinkTop.apply {
            setRecycledViewPool(model.recommendPools)
            adapter = topAdapter
            if (itemDecorationCount <= 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    // Margins are resolved once, when the decoration is built, and truncated with
                    // toInt when applied.
                    val margin = Box.dimens(this@apply, R.dimen.magic_dimens_element_vertical_middle_2)
                    val marginLantern = Box.dimens(this@apply, R.dimen.magic_dimens_element_vertical_middle)
                    val marginAdLarge = Box.dimens(this@apply, R.dimen.magic_dimens_element_horizontal_large)
                    val marginAdMiddle = Box.dimens(this@apply, R.dimen.magic_dimens_element_horizontal_middle_2)

                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // The string arguments only label the parent and state values passed to
                        // the helper; the result is the adapter position used for all checks
                        // below.
                        val position = MiscHelper.calcPositionFromPos(parent, "parent", state, "state", view)
                        // The first matching branch wins. A row right after a lantern gets no gap,
                        // even if it is an ad. An ad gets getRectTop at position 1 on a landscape
                        // pad or an expanded screen, and marginAdLarge anywhere else. For example,
                        // position 3 on a phone with no lantern before it, which is no ad, no
                        // lantern and shows its title price, gets margin.
                        when {
                            isLantern(position - 1) -> outRect.set(0, 0, 0, 0)
                            isAd(position) -> {
                                if (position == 1 && (DeviceBox.deviceType == DeviceType.PadLand || ScreenUtils2.isExpandState())) {
                                    outRect.set(0, if (isRectTop(position)) getRectTop() else 0, 0, 0)
                                } else {
                                    outRect.set(0, marginAdLarge.toInt(), 0, 0)
                                }
                            }

                            position == 1 && (DeviceBox.deviceType == DeviceType.PadLand || ScreenUtils2.isExpandState()) ->
                                outRect.set(0, if (isRectTop(position)) getRectTop() else 0, 0, 0)

                            // Position 1 on a landscape pad or an expanded screen was already
                            // taken by the branch above, so here it means a phone layout that is
                            // not expanded; the first row never gets a gap.
                            position == 0 || (position == 1 && DeviceBox.deviceType != DeviceType.PadLand) ->
                                outRect.setEmpty()

                            isLantern(position) -> {
                                outRect.set(0, marginLantern.toInt(), 0, 0)
                            }
                            ItemDecorationHelper.isHideTitlePrice(topAdapter.getItem(position))-> {
                                outRect.setEmpty()
                            }
                            else -> outRect.set(0, margin.toInt(), 0, 0)
                        }
                    }
                })
            }
        }
    }

    /**
     * 初始化底部瀑布流RecyclerView
     */
    private fun initBottomRecyclerView() {
        // Horizontal padding with clipToPadding off lets cards scroll into the padded edges. The
        // spacing decoration is added only once, the pool is the model's entry under key 5, and
        // the adapter is assigned last, after its load-more setup.
        binding.mtLinkBottom.apply {
            val itemDecorationSpace = Box.dimens(this, R.dimen.dp_10)

            // 设置 padding 确保内容不紧贴屏幕边缘
            val padding = Box.dimen(this, 2131165735)
            // Relative padding, so start and end swap in right-to-left layouts.
            setPaddingRelative(padding, 0, padding, 0)
            setClipToPadding(false)

            if (itemDecorationCount <= 0) {
                addItemDecoration(FlowSpaceDecoration(itemDecorationSpace))
            }
            setRecycledViewPool(model.recommendItemPools.get(5))
            itemAnimator = null  // 禁用item动画
            bottomAdapter?.openLoadAnimation()
            bottomAdapter?.setLoadMoreView(CustomLoadMore())
            // Reaching the end asks the model for more items for this page; the result comes back
            // through model.more. The second argument, this, is the bottom RecyclerView, the
            // receiver of apply, not the fragment.
            bottomAdapter?.setOnLoadMoreListener({
                model.onMoreTask(pageId, sceneId)
            }, this)
            adapter = bottomAdapter
        }
    }

    /**
     * The model is shared and its refresh value carries a page id, so only a value equal to this
     * pageId ends this page's spinner.
     */
    protected open fun observeRefresh() {
        model.refresh.observe(viewLifecycleOwner) {
            if (it == null || it != pageId) {
                return@observe
            }
            LogHelper.logWithId(pageId, "refresh complete pageId=", TAG)
            binding.swipeRefresh.notifyRefreshStatusEnd()
        }
    }

    /**
     * The value is a list of page id followed by a flag. Flag 0 re-enables load-more and marks the
     * current load complete, 1 marks the end of data, and 3 turns load-more off; any other flag is
     * only logged. For example [pageId, 1] calls loadMoreEnd(false).
     */
    protected open fun observeLoadMore() {
        model.more.observe(viewLifecycleOwner) {
            if (it == null || it.getOrNull(0) != pageId) {
                return@observe
            }
            val flag = it[1]
            PairLogHelper.logTwoValues("more flag=", flag, " pageId=", pageId, TAG)
            when (flag) {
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

        }
    }

    /**
     * The activity is started only while the fragment is resumed; an intent that arrives when the
     * fragment is not resumed is logged but not started here.
     */
    protected open fun observeIntent() {
        model.intent.observe(viewLifecycleOwner) { intent ->
            intent?.let {
                LogUtil2.info(
                    "BaseRecommendFragment",
                    "navigate intent=$it"
                )
                if (isResumed) {
                    // 设置 deepLinkFromSystemSetting 标志
                    if (PageConstants.isSystemSettingLikePage(pageId)) {
                        // Added only for pages that PageConstants classifies as
                        // system-setting-like, before the activity is launched.
                        it.putExtra("deepLinkFromSystemSetting", true)
                    }
                    startActivity(it)
                }
            }
        }
    }

    /**
     * Re-runs the binding of adapters to differs when the model signals this page.
     */
    protected open fun observeReCheck() {
        model.reCheck.observe(viewLifecycleOwner) {
            if (it != null && it == pageId) {
                onCheckAdapters()
            }
        }
    }

    /**
     * Expects exactly two values, page id then span count. The span count changes only when the
     * bottom list is a MaxHeightRecyclerView with a staggered grid manager, and the existing
     * spacing decoration is kept; for example [pageId, 3] sets three columns.
     */
    private fun observeSpan() {
        model.span.observe(viewLifecycleOwner) {
            if (it == null || it.size != 2 || it[0] != pageId) {
                return@observe
            }
            PairLogHelper.logTwoValues("span changed: ", it[1], " pageId=", pageId, TAG)

            // 只更新spanCount
            binding.mtLinkBottom.takeIf { view ->
                view is MaxHeightRecyclerView
            }?.let { recyclerView ->
                (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.apply {
                    // 直接更新spanCount，不重建Decoration
                    spanCount = it[1]
                }
            }
        }
    }

    /**
     * Any non-null value triggers the floating-button check; the value itself is not read.
     */
    protected open fun observeBottomFloat() {
        model.bottomFloat.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            onCheckBottomFloatingButtons()
            LogHelper.logWithId(pageId, "bottomFloat observe pageId=", TAG)

        }
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they detach with the view and are
     * registered again for a recreated view.
     */
    override fun observeData() {
        LogHelper.logWithId(pageId, "observeData pageId=", TAG)
        observeRefresh()
        observeLoadMore()
        observeIntent()
        observeReCheck()
        observeSpan()
        observeBottomFloat()
    }

    /**
     * Without a network this only shows the no-network layout and returns, leaving the first load
     * to onAvailable. The floating-button check right after the request returns early while this
     * page has no data yet; the bottomFloat observer repeats the check later.
     */
    override fun loadData() {
        PairLogHelper.logTwoValues("loadData pageId=", pageId, " sceneId=", sceneId, TAG)
        // if no network, show the no-network layout instead of loading
        val ctx = requireContext()
        if (!NetworkManager.isNetworkAvailable(ctx)) {
            LogUtil2.warn("BaseRecommendFragment", "no network on loadData, showing no network layout")
            model.updateNetShow(View.VISIBLE)
            return
        }
        model.onModelTask(pageId, context = context, sceneId = sceneId)
        onCheckBottomFloatingButtons()
    }

    /**
     * An adapter is pointed at the page's differ when it has none, for example after onDestroyView
     * cleared it, or when that differ's callback is null. Without page data nothing changes.
     */
    private fun onCheckAdapters() {
        model.mates[pageId]?.let { data ->
            if (topAdapter.differ == null || data.mate.callback == null) {
                topAdapter.differ = data.mate
            }
            if (bottomAdapter?.differ == null || data.flow.callback == null) {
                bottomAdapter?.differ = data.flow
            }
        }
    }

    /**
     * 配置变化时刷新各个 provider
     */
    protected fun onCountChange() {
        // Marks the grid, icon-title and lantern providers under keys 7, 8, 24, 9 and 4 as
        // configuration-changed, then rebinds every top row. The casts are unchecked, so the
        // registry must hold providers of exactly these types at these keys, or this throws.
        LogUtil2.info("BaseRecommendFragment", "onCountChange")
        val recommendProviders = model.recommendProviders
        (recommendProviders.get(7) as SysSettingMateGridProvider).fromConfigurationChanged = true
        (recommendProviders.get(8) as MateGridProvider).fromConfigurationChanged = true
        (recommendProviders.get(24) as MateIconTitleProvider).fromConfigurationChanged = true
        (recommendProviders.get(9) as MateGridProvider).fromConfigurationChanged = true
        (recommendProviders.get(4) as MateLanternProvider).fromConfigurationChanged = true
        topAdapter.notifyDataSetChanged()
    }

    /**
     * Cleanup runs before super: the carousel provider under key 23 is destroyed, the model drops
     * this page, both adapters release their differs, and the network listener registered in
     * initView is removed.
     */
    override fun onDestroyView() {
        LogHelper.logWithId(pageId, "onDestroyView pageId=", TAG)
        // 23: 轮播 provider
        val provider = model.recommendProviders.get(23)
        if (provider != null && provider is MateCarouselProvider) {
            provider.onDestroy()
        }
        model.onDestroy(pageId)
        topAdapter.differ = null
        bottomAdapter?.differ = null
        NetworkManager.removeListener(this)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        LogHelper.logWithId(pageId, "onPause pageId=", TAG)
        // The carousel provider under key 23 is marked hidden on pause and visible again on
        // resume; any other provider type under that key is left alone.
        val provider = model.recommendProviders.get(23)
        if (provider != null && provider is MateCarouselProvider) {
            provider.isCarouselVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        LogHelper.logWithId(pageId, "onResume pageId=", TAG)
        val provider = model.recommendProviders.get(23)
        if (provider != null && provider is MateCarouselProvider) {
            provider.isCarouselVisible = true
        }
    }

    /**
     * 获取底部按钮容器
     * 子类应该从它们的布局文件中提供按钮容器
     * 返回 null 可以禁用此页面的底部按钮功能
     */
    open fun getBottomButtonContainer(): LinearLayout? {
        // 首先检查 Activity 是否提供容器
        val container = (activity as? BottomButtonContainerProvider)?.getBottomButtonContainer()
        // A container from the host activity takes precedence; the subclass hook is asked only
        // when the activity provides none.
        if (container != null) {
            return container
        }

        // 如果没有提供，调用子类实现
        return provideBottomButtonContainer()
    }

    /**
     * 子类可以重写此方法来提供它们自己的按钮容器
     * @return 底部按钮的 LinearLayout 容器，如果不需要则返回 null
     */
    open fun provideBottomButtonContainer(): LinearLayout? {
        return null // 默认返回 null - 子类必须提供容器或使用布局
    }

    /**
     * 获取此页面的按钮样式
     */
    open fun getBottomButtonStyle(): BottomButtonStyle {
        return BottomButtonStyle.CLASSIC
    }

    /**
     * 设置底部按钮容器的 padding（带系统栏 insets）
     */
    protected fun setBottomButtonPadding(view: View?) {
        // Padding is recomputed on every inset dispatch: the dp_12 dimension on the start, top and
        // end, and a screen-bottom dimension plus the system bar bottom inset at the bottom. For
        // example, a 24 px dimension and a 48 px bar give 72 px. The insets are returned
        // unconsumed, and a null view is ignored.
        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val paddingValue = Box.dimen(view, com.hihonor.android.support.R.dimen.dp_12)
                view.setPadding(
                    paddingValue,
                    paddingValue,
                    paddingValue,
                    Box.dimen(view, R.dimen.magic_dimens_elements_to_screen_bottom) + systemBarsInsets.bottom
                )
                insets
            }
        }
    }

    /**
     * 检查并添加底部浮动按钮
     */
    private fun onCheckBottomFloatingButtons() {
        // Buttons are added only when this page has data, a floating-button slot list and a
        // container; in every other case it logs and returns without adding anything.
        val recommendData = model.mates[pageId]
        if (recommendData == null) {
            return
        }
        LogUtil2.info(
            "BaseRecommendFragment",
            "onCheckBottomFloatingButtons pageId=$pageId"
        )
        val bottomFloatingButtonSlotList = recommendData.bottomFloatingButtonSlotList
        if (bottomFloatingButtonSlotList != null) {
            // 获取容器并添加按钮
            val container = getBottomButtonContainer()
            if (container != null) {
                val buttonStyle = getBottomButtonStyle()
                // The helper adds the buttons to the container for the given style, and the scroll
                // listener set up next animates that same container.
                NewBottomFloatingButtonsHelper.countAddButtons(
                    requireContext(),
                    model,
                    container,
                    bottomFloatingButtonSlotList,
                    buttonStyle
                )

                // 设置滚动监听器以进行动画
                setupScrollListener(container, buttonStyle)
                return
            }
        }
        LogUtil2.info(
            "BaseRecommendFragment",
            "onCheckBottomFloatingButtons bottomFloatingButtonSlotList is null"
        )
    }

    /**
     * Opens the AOD manager as a deep link with the target as resType, then finishes the host
     * activity; any exception while building or starting the intent is only logged.
     */
    fun noSourceSpaceSkipAodRank(target: Int) {
        try {
            val intent = Intent(activity, AodManagerActivity::class.java)
            intent.putExtra("deepLink", true)
            intent.putExtra("from", "setting")
            intent.putExtra("resType", target)
            //来自于setting-个性化页面
            intent.putExtra("deepLinkFromSystemSetting", true)
            intent.putExtra("rankListType", "6")
            startActivity(intent)
            activity?.finish()

        } catch (e: Exception) {
            LogUtil2.info("BaseRecommendFragment", "noSourceSpaceSkipAodRank is something wrong ")
        }
    }

    /**
     * 底部按钮滚动动画 scroll listener
     */
    protected var bottomButtonScrollListener: LinkMaxHeightRVLayout.ScrollListener? = null

    /**
     * Destroys the previous listener first, so repeated floating-button checks do not pile up
     * listeners. A new listener is attached directly when linkLayout is a LinkMaxHeightRVLayout,
     * or else only stored in the field for a subclass to forward scroll events. When the style
     * yields no listener, the field stays null.
     */
    private fun setupScrollListener(container: LinearLayout, style: BottomButtonStyle) {
        // 清理旧的监听器
        (bottomButtonScrollListener as? BottomButtonScrollListener)?.destroy()
        bottomButtonScrollListener = null

        val listener = BottomButtonStyle.createScrollListener(container, style, model, pageId)
        if (listener != null) {
            val linkLayout = binding.linkLayout
            if (linkLayout is LinkMaxHeightRVLayout) {
                linkLayout.scrollListener = listener
                bottomButtonScrollListener = listener
                LogUtil2.debug("BaseRecommendFragment", "setupScrollListener: attached to LinkMaxHeightRVLayout")
            } else {
                bottomButtonScrollListener = listener
                LogUtil2.debug("BaseRecommendFragment", "setupScrollListener: stored for subclass forwarding")
            }
        }
    }

    /**
     * 供子类提供底部按钮容器的接口
     */
    interface BottomButtonContainerProvider {
        fun getBottomButtonContainer(): LinearLayout?
    }

    /**
     * 添加滚动监听器用于埋点统计
     */
    protected fun addAnalyticsScrollListener(
        recyclerView: RecyclerView?,
        pageKey: String = "system_setting_theme_page",
        from: String = "10"
    ) {
        // Does nothing for a null list. Every call adds another listener, so calling it twice on
        // one list reports each scroll twice.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Exposure is gathered on every scroll step (throttled). The scroll
                // exposure itself is reported only once scrolling goes idle.
                MainExposureUtil.executeOperation {
                    MainExposureUtil.gatherMain(arrayOf(recyclerView))
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the transition to idle reports, so one fling produces a single scroll
                // exposure for the page key and from value.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    MainExposureUtil.scrollExposure(pageKey, from)
                }
            }
        })
    }

    /**
     * 清除页面曝光
     */
    protected fun clearPageExposure(pageKey: String = "system_setting_theme_page",
                                   from: String = "10") {
        // Delegates to viewExposure with the given page key and from value; the defaults match the
        // theme page configuration.
        MainExposureUtil.viewExposure(pageKey, from)
    }

    /**
     * 获取页面相关的配置
     */
    protected fun getAnalyticsConfig(pageType: String): AnalyticsPageConfig {
        // Maps a page type to its page key, click event and from value, for example "font" to
        // system_setting_font_page, setting_font_page_click and "11". Any unknown type falls back
        // to the theme configuration.
        return when (pageType) {
            PAGE_TYPE_THEME -> AnalyticsPageConfig(
                "system_setting_theme_page",
                "setting_theme_page_click",
                "10"
            )
            PAGE_TYPE_WALLPAPER -> AnalyticsPageConfig(
                "system_setting_wallpaper_page",
                "setting_wallpaper_page_click",
                "12"
            )
            PAGE_TYPE_FONT -> AnalyticsPageConfig(
                "system_setting_font_page",
                "setting_font_page_click",
                "11"
            )
            PAGE_TYPE_ICON -> AnalyticsPageConfig(
                "system_setting_icon_page",
                "setting_icon_page_click",
                "14"
            )
            else -> AnalyticsPageConfig(
                "system_setting_theme_page",
                "setting_theme_page_click",
                "10"
            )
        }
    }

    /**
     * 页面配置数据类
     */
    data class AnalyticsPageConfig(
        val pageKey: String,
        val clickEvent: String,
        val from: String = "10"
    )

    /**
     * 页面类型常量
     */
    companion object {
        private const val TAG = "BaseRecommendFragment"
        const val PAGE_TYPE_THEME = "theme"
        const val PAGE_TYPE_WALLPAPER = "wallpaper"
        const val PAGE_TYPE_FONT = "font"
        const val PAGE_TYPE_ICON = "icon"
    }

    /**
     * 上报曝光事件
     */
    protected fun reportPageExposure(
        pageKey: String = "system_setting_theme_page",
        from: String = "10",
        clickEvent: String? = null,
        recyclerView: RecyclerView? = null
    ) {
        // 上报曝光数据
        recyclerView?.let {
            // Gathers the list's visible items with false as the second argument, unlike the
            // scroll listener, which uses the default; a null list skips this step.
            MainExposureUtil.executeOperation {
                MainExposureUtil.gatherMain(arrayOf(it), false)
            }
        }

        // 如果提供了点击事件，上报点击曝光
        clickEvent?.let {
            // Reported only when a click event is given; it is independent of the gathering step
            // above.
            ExposureReporter.getInstance().commonPageExposure(true, pageKey, it)
        }
    }

    /**
     * 上报页面打开事件
     */
    protected fun reportAppOpenEvent(pageKey: String = "system_setting_theme_page",
                                     from: String = "10") {
        // Delegates the page open event to the shared reporter with the given page key and from
        // value.
        AnalyticsEventReporter.getInstance().appOpenEvent(pageKey, from)
    }
}
