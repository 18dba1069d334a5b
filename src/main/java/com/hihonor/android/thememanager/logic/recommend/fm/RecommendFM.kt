/*
 * Runs one recommend page, chosen by target, that holds a top RecyclerView of slot blocks and a
 * ViewPager2 of waterfall tabs inside a coordinator wrapped by a pull-to-refresh layout.
 * RecommendModel and HwThemeManagerModel are activity-scoped and shared by every page, so most
 * handlers first check the event's target, or that the page is resumed, before acting. onModel
 * registers the LiveData observers; onView builds the refresh layout, list, behavior listener and
 * tabs and registers with EventBus; onDestroyView releases them. Scrolling from
 * RecommendScrollListener and RecommendTopBehavior flows into setTopBlur, which fades the
 * immersive banner, toggles pull-to-refresh and posts GoTop.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.ExceptionLogger2
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.databinding.MtMoveMoveBinding
import com.hihonor.android.magicui.view.MateMoveView
import com.hihonor.android.magicui.view.RecommendTopBehavior
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.TabActivityBase
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.redPoint.RedPoint
import com.hihonor.android.thememanager.databinding.FmRecommendBinding
import com.hihonor.android.thememanager.databinding.HnCapsuleViewStubBinding
import com.hihonor.android.thememanager.designer.adapter.DesignerFragmentAdapter
import com.hihonor.android.thememanager.dialog.DialogId
import com.hihonor.android.thememanager.dialog.DialogManager
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.WaterfallList
import com.hihonor.android.thememanager.logic.mine.bean.ScanThemeFinishMsg
import com.hihonor.android.thememanager.logic.recommend.mate.ClickType
import com.hihonor.android.thememanager.logic.recommend.mate.GoTop
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendTabEvent
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.RecommendTypeAdapter
import com.hihonor.android.thememanager.logic.recommend.ui.adpop.RecommendAdDialog
import com.hihonor.android.thememanager.logic.recommend.ui.adpop.RecommendH5AdDialog
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCarouselProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLanternProvider
import com.hihonor.android.thememanager.nps.bean.Survey
import com.hihonor.android.thememanager.nps.util.NpsMMKVUtil
import com.hihonor.android.thememanager.nps.view.HnCapsuleView
import com.hihonor.android.thememanager.themeWidget.utils.WidgetCardManager
import com.hihonor.android.thememanager.welfareplugin.MateWelfarePluginProvider
import com.hihonor.android.thememanager.welfareplugin.WelfarePluginAnalyticsHelper
import com.hihonor.android.thememanager.welfareplugin.WelfareWebViewPool
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BlurViewHelper
import org.greenrobot.eventbus.EventBus
import unnamed.FlagLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ScreenUtils2
import unnamed.StringConcat
import unnamed.ThemeConfigDao
import unnamed.LogConcatHelper

private const val TAG = "RecommendFM"

/**
 * A material spec of 2 or more counts as immersive, and null counts as not immersive: 1 gives
 * false, 2 gives true.
 */
private fun Int?.isImmersiveMaterial(): Boolean {
    return this != null && this >= 2
}

/**
 * 轮播图是否需要特殊处理: 比例或规格字段不为空且不为0
 */
fun ImmersiveBanner?.needBannerProcess(): Boolean {
    // For resType "1015" only the ratio field decides, and for any other type only materialSpecs
    // decides. Null or 0 in the chosen field means no processing, so a "1015" banner with
    // materialSpecs 3 but a null ratio returns false.
    if (this == null) {
        return false
    }
    if (resType == "1015") {
        when (bannerAdvertisingRatioType) {
            null -> return false
            0 -> return false
            else -> Unit
        }
    } else {
        when (materialSpecs) {
            null -> return false
            0 -> return false
            else -> Unit
        }
    }
    return true
}

/**
 * isImmersive判断
 */
fun ImmersiveBanner?.needImmersive(): Boolean {
    if (this == null) {
        return false
    }
    // This splits on the same fields as needBannerProcess but uses a threshold of 2. A ratio or
    // spec of 1 therefore passes needBannerProcess but not this check, so a banner can be
    // processed without being immersive.
    return if (resType == "1015") {
        (bannerAdvertisingRatioType ?: 0) >= 2
    } else {
        materialSpecs.isImmersiveMaterial()
    }
}

/**
 * Acts as the refresh layout's callback (set in onView), so a pull gesture reaches onRefreshStart.
 */
@Suppress("TooManyFunctions", "LargeClass")
class RecommendFM : BaseFM<FmRecommendBinding>(R.layout.fm_recommend), HwSwipeRefreshLayout.Callback {
    /**
     * Links tabLayout to the ViewPager2. Each rebuild in initTabLayout detaches and replaces it,
     * and onDestroyView detaches it.
     */
    private var mediator: TabLayoutMediator? = null
    private var parent: HnBlurBasePattern? = null
    /**
     * Activity-scoped, so every RecommendFM in the activity shares this instance. That is why
     * handlers compare event targets with target.
     */
    private val model: RecommendModel by activityViewModels()
    private val acModel: HwThemeManagerModel by activityViewModels()
    /**
     * Running sum of list dy added by RecommendScrollListener. recommendTabEvent resets it to 0.
     */
    internal var mDy = 0
    /**
     * Page key read from the arguments in onModel. It stays -1 until then, or when the argument is
     * missing. It indexes model.mates and filters the shared LiveData events.
     */
    internal var target = -1

    /**
     * 获取顶部Block的适配器
     */
    internal val topAdapter: RecommendTypeAdapter by lazy { RecommendTypeAdapter(model.recommendProviders) }
    /**
     * Computed once from the main top height, so later window changes do not update it. It serves
     * as the behavior's pin height when tabs are laid out.
     */
    private val pinHeight: Int by lazy { WindowManager.onMainTotalTopHeight(activity) }

    /**
     * 控制标题栏滑动渐变处理
     */
    internal var mScroll: Scroll? = null
    /**
     * Last value posted in GoTop by setSwipeRefreshLayoutDisabled, so a new event is posted only
     * when the state flips.
     */
    private var canGoTop = false

    /**
     * Filled lazily by getBehavior from recyclerView's CoordinatorLayout params.
     */
    private var behavior: RecommendTopBehavior? = null

    /**
     * 广告弹窗
     */
    private var adDialog: RecommendAdDialog? = null

    /**
     * H5广告弹窗
     */
    private var h5AdDialog: RecommendH5AdDialog? = null

    /**
     * 浮动球
     */
    internal var fmRecommendMove: MateMoveView? = null

    /**
     * NPS
     */
    private var hnCapsuleView: HnCapsuleView? = null

    private var goneBottomLine = false

    /**
     * 自动滑动 非手动滑动
     */
    private var isAutoScroll = false

    /**
     * 连续滑动结束 触发的脚步
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs scrollQuestionnaireCheck. It is removed from handler when a scroll begins, on refresh
     * and in onPause.
     */
    private val scrollRunnable by lazy {
        Runnable {
            scrollQuestionnaireCheck()
        }
    }

    /**
     * 上一次的背景颜色
     */
    private var oldColor = -1

    /**
     * 导航栏高度
     */
    private var navigationHeight = 0

    /**
     * 上一次设置的瀑布流数据
     */
    private val waterfallListRepeatTag = mutableListOf<WaterfallList>()

    private var lastWindowWidth = 0

    /**
     * 当前是否在滚动
     */
    private var isScrolling = false

    /**
     * Colour transition between the previous and the new banner background. It is cancelled before
     * a new one starts, in onPause and in onDestroyView.
     */
    private var animArgb: ValueAnimator? = null

    private var lastStableInsetBottom: Int = -1

    private var lastSystemWindowInsetBottom: Int = -1

    /**
     * Held as a field so the same instance added in onViewLink can be removed in onDestroyView.
     */
    private val scrollListener = RecommendScrollListener(this)

    override fun isEnabled(): Boolean {
        return true
    }

    override fun needToWait(): Boolean {
        return true
    }

    /**
     * 做品FM初始化时运行
     */
    override fun onModel(view: View, savedInstanceState: Bundle?) {
        // Every observer below is bound to viewLifecycleOwner, so it stops with the view.
        // removeObservers also clears them explicitly in onDestroyView.
        LogUtil2.info("RecommendFM", "onModel Start $target")
        // The argument key is the class simple name, "RecommendFM", so whoever creates the page
        // must store its target under that key.
        arguments?.let {
            target = it.getInt(RecommendFM::class.simpleName, -1)
        }
        /**
         * 下拉刷新处理
         */
        model.refresh.observe(viewLifecycleOwner, Observer { onRefreshStatusChanged(it) })

        // reCheck, scroll, dialog and move events carry a target. Their handlers drop events meant
        // for other pages.
        model.reCheck.observe(viewLifecycleOwner, Observer { it?.let { onReCheckChanged(it) } })

        /**
         * 返回首页 实现滑动到顶部
         */
        model.scroll.observe(viewLifecycleOwner, Observer {
            it?.let { t ->
                onAutoScrollTop(t)
            }
        })

        /**
         * 广告对话框处理
         */
        model.dialog.observe(viewLifecycleOwner, Observer { it?.let { os -> onDialogEvent(os) } })

        /**
         * 浮动球
         */
        model.move.observe(viewLifecycleOwner, Observer { it?.let { os -> dispatchMoveEvent(os) } })

        /**
         * 窗口变化时检查连接高度
         */
        acModel.windowInsets.observe(viewLifecycleOwner, Observer { onLinkHeightCheck(it) })

        /**
         * 问卷调查处理
         */
        NpsMMKVUtil.npsData.observe(viewLifecycleOwner, Observer { it?.let { s -> onSurveyChanged(s) } })

        /**
         * 导航栏高度变化
         */
        acModel.bottomNavigationHeight.observe(viewLifecycleOwner, Observer { onNavigationHeightChanged(it) })

        /**
         * 浮层未选择关闭处理
         */
        model.endQuestionScroll.observe(viewLifecycleOwner, Observer { onEndQuestionScrollChanged(it) })
        // Both question streams carry a target, and their handlers act only while this page is
        // resumed.
        model.closeQuestion.observe(viewLifecycleOwner, Observer { onQuestionChanged(it) })

        /**
         * 长图刷新
         */
        model.bannerSlot.observe(viewLifecycleOwner, Observer { onImmersiveBannerChanged(it) })

        /**
         * 瀑布流刷新
         */
        model.waterfallList.observe(viewLifecycleOwner, Observer { onWaterfallListChanged(it) })

        /**
         * 底部高度变更
         */
        model.bottomHeightFromOnResume.observe(viewLifecycleOwner, Observer { onBottomHeightChanged(it) })

        LogHelper.logWithInt(target, "onModel End ", "RecommendFM")
    }

    /**
     * 瀑布流
     */
    private fun onWaterfallListChanged(it: RecommendWaterfallList?) {
        // Ignores lists for other pages. initTabLayout itself skips a list equal to the one
        // already shown.
        if (it != null && target == it.target) {
            initTabLayout(it.waterfallList)
        }
    }

    /**
     * Applies only banners for this page that need processing (a non-zero ratio or spec). Any
     * other banner leaves the current banner and background as they are.
     */
    private fun onImmersiveBannerChanged(it: ImmersiveBanner?) {
        if (it != null && target == it.target && it.needBannerProcess()) {
            setImmersiveBanner(it)
        }
    }

    /**
     * Rebuilds the waterfall tabs: one RecommendBottomFm per list entry in a fresh adapter, tab
     * layout and pin height chosen by tab count and the last top block, then a new
     * TabLayoutMediator. The list must be non-empty to show bottomLayout.
     */
    @Suppress("LongMethod")
    private fun initTabLayout(value: List<WaterfallList>?) {
        // Equality with the copy in waterfallListRepeatTag turns repeated LiveData deliveries into
        // no-ops. Refresh and onDestroyView clear the copy so the next list rebuilds. With an
        // empty copy, an empty list returns here without touching bottomLayout, while null does
        // not, because a list never equals null.
        if (waterfallListRepeatTag == value) {
            return
        }

        // Welfare lantern state is recomputed from the current top adapter data before the tabs
        // change.
        MateWelfarePluginProvider.resetAnimated()
        MateWelfarePluginProvider.hasLanternWithWelfareCenter = checkHasLanternWithWelfareCenter()
        // The copy is replaced before the empty check, so a null or empty list is remembered as an
        // empty copy.
        waterfallListRepeatTag.clear()
        if (value != null) {
            waterfallListRepeatTag.addAll(value)
        }
        // With no tabs, the bottom area is hidden and the behavior is told there is no waterfall
        // flow to scroll into.
        if (value.isNullOrEmpty()) {
            Box.gone(binding.bottomLayout)
            getBehavior()?.haveWaterfallFlow = false
            return
        }

        Box.visible(binding.bottomLayout)
        getBehavior()?.haveWaterfallFlow = true
        val viewPager2 = binding.viewPager
        val fragments = arrayListOf<Fragment>()
        var realLocation = 0
        // Each tab's fragment is keyed by the hashCode of tabId + "_" + title, the same key
        // resetFlow uses to find that tab's data in model.mates. realLocation becomes the index of
        // the entry equal to the page's currentWaterfall, or 0 when none matches.
        value.forEachIndexed { index: Int, waterfallList: WaterfallList ->
            fragments.add(
                RecommendBottomFm.getRecommendBottomFm(
                    target,
                    (waterfallList.tabId + "_" + waterfallList.title).hashCode(),
                    value.size,
                    waterfallList.title ?: "",
                    waterfallList.tabId ?: "",
                    waterfallList.list ?: arrayListOf(),
                    true
                )
            )
            // Requires model.mates[target] to be a RecommendData, because the cast on the next
            // line is unchecked.
            val wf = model.mates[target]
            if (waterfallList == (wf as RecommendData).currentWaterfall) {
                realLocation = index
            }
        }
        val myViewAdapter = DesignerFragmentAdapter(childFragmentManager, lifecycle)
        myViewAdapter.addFragments(fragments)
        viewPager2.adapter = myViewAdapter
        // 禁止ViewPager2滑动
        viewPager2.isUserInputEnabled = false
        // Selections report a click with the tab's tag and title through tabSelectedListener.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        // The page is set before the mediator attaches, so attach selects the tab at realLocation
        // without scrolling through the others.
        binding.viewPager.setCurrentItem(realLocation, false)
        // Any earlier mediator is detached first, so its tabs and callbacks are dropped before the
        // new one attaches.
        mediator?.detach()
        // autoRefresh false keeps tabs from rebuilding on adapter changes. smoothScroll false
        // makes a tab tap jump straight to its page. The lambda runs once per position during
        // attach.
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, false, false) { tab, position ->
            val waterfallList = value[position]
            // Every tab built counts as a waterfall exposure, reported with type 50.
            ExposureReporter.getInstance().waterFallExposure(
                Slot(
                    waterFallId = waterfallList.tabId,
                    waterFallName = waterfallList.title
                ), 50
            )
            val inflate =
                LayoutInflater.from(activity).inflate(R.layout.layout_tab_item, binding.tabLayout, false)
            val txtTabTitle = inflate.findViewById<TextView>(R.id.txt_tab)
            // tabId goes into the tag so tabSelectedListener can report it.
            tab.tag = waterfallList.tabId
            // A single tab is shown as a plain title: transparent background, primary text colour,
            // subtitle size and bottom gravity. The tab row is pulled up by dp_78, and the
            // coordinator is made that much taller than the window.
            if (value.size == 1) {
                txtTabTitle.setBackgroundColor(Color.TRANSPARENT)
                txtTabTitle.setTextColor(resources.getColor(R.color.magic_color_text_primary, null))
                txtTabTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    Box.dimens(txtTabTitle, com.hihonor.dataupdate.R.dimen.magic_text_size_subtitle2)
                )
                txtTabTitle.setPadding(
                    Box.magicNormalTitleMargin(txtTabTitle.context),
                    0,
                    Box.magicNormalTitleMargin(txtTabTitle.context),
                    0
                )
                txtTabTitle.gravity = Gravity.BOTTOM
                val top = Box.dimen(binding.tabLayout, com.hihonor.android.support.R.dimen.dp_12)
                val topWindow = resources.getDimensionPixelSize(R.dimen.dp_78)
                // The pin height is the negative of the dp_78 offset, matching the extra
                // coordinator height set just below.
                setTopMargin(top, -topWindow)
                val coordinatorLayoutParams = binding.coordinator.layoutParams
                coordinatorLayoutParams.height = ScreenUtils2.getWindowHeight(activity) + topWindow
                binding.coordinator.layoutParams = coordinatorLayoutParams
            } else {
                // With several tabs, the top margin depends on the last top block. A banner gives
                // dp_6, a non-lantern gives dp_16, and otherwise the margin is 0. In every case,
                // margin plus pin height equals pinHeight; for example dp_6 leaves pinHeight minus
                // dp_6 as the pin height.
                if (topAdapter.itemCount > 1 && isBanner(topAdapter.itemCount - 1)) {
                    val top = Box.dimen(binding.tabLayout, R.dimen.dp_6)
                    setTopMargin(top, pinHeight - top)
                } else if (topAdapter.itemCount > 1 && !isLantern(topAdapter.itemCount - 1)) {
                    val top = Box.dimen(binding.tabLayout, com.hihonor.android.support.R.dimen.dp_16)
                    setTopMargin(top, pinHeight - top)
                } else {
                    setTopMargin(pinHeight = pinHeight)
                }
                (binding.tabLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                    Box.dimen(binding.tabLayout, com.hihonor.android.support.R.dimen.dp_4)

                // Tab titles are capped at dp_96 wide.
                val maxWWidth = Box.dimen(txtTabTitle, R.dimen.dp_96)
                txtTabTitle.maxWidth = maxWWidth
                // The first tab gets the notification start padding and dp_10 at its end, the last
                // tab only the notification end padding, and middle tabs dp_10 at the end. With
                // two tabs, position 1 takes the last-tab padding.
                when (position) {
                    0 -> {
                        inflate.setPaddingRelative(
                            Box.dimen(inflate, com.hihonor.dataupdate.R.dimen.magic_dimens_notification_start),
                            0,
                            Box.dimen(inflate, R.dimen.dp_10),
                            0
                        )
                    }

                    value.size - 1 -> {
                        inflate.setPaddingRelative(
                            0,
                            0,
                            Box.dimen(inflate, com.hihonor.dataupdate.R.dimen.magic_dimens_notification_end),
                            0
                        )
                    }

                    else -> {
                        inflate.setPaddingRelative(
                            0,
                            0,
                            Box.dimen(inflate, R.dimen.dp_10),
                            0
                        )
                    }
                }
            }
            txtTabTitle.text = waterfallList.title
            tab.customView = inflate
        }
        // attach builds every tab through the lambda above and follows the ViewPager2's current
        // item.
        mediator?.attach()
    }

    /**
     * Sets the tab row's top margin and the behavior's pin height together. The margin defaults to
     * 0.
     */
    private fun setTopMargin(tMargin: Int = 0, pinHeight: Int) {
        (binding.tabLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = tMargin
        getBehavior()?.pinHeight = pinHeight
    }

    /**
     * Looks up the behavior once and caches it. If recyclerView's params are not CoordinatorLayout
     * params, the cast throws and is logged, and null is returned. A behavior of another type
     * leaves the cache empty, so later calls try again; every caller uses a safe call on the
     * result.
     */
    private fun getBehavior(): RecommendTopBehavior? {
        try {
            if (behavior == null) {
                val layoutParams = binding.recyclerView.layoutParams as CoordinatorLayout.LayoutParams
                val topBehavior = layoutParams.behavior
                if (topBehavior is RecommendTopBehavior) {
                    behavior = topBehavior
                }
            }
        } catch (e: Exception) {
            LogUtil2.error("RecommendFM", "getBehavior error")
        }
        return behavior
    }

    /**
     * Returns 0 while detached, because the dimension is read from the activity.
     */
    internal fun getRectTop(): Int {
        return activity?.let {
            Box.dimen(it, com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_middle)
        } ?: 0
    }

    /**
     * Slot type -3 marks an ad block. Any exception, such as from an index out of range, gives
     * false, so callers can pass any position.
     */
    internal fun isAd(index: Int): Boolean {
        return try {
            val item = topAdapter.getItem(index)
            item != null && SlotList.onSlotType(item.slotType) == -3
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Slot type 1 is the banner check. Errors are logged and give false.
     */
    private fun isBanner(index: Int): Boolean {
        try {
            val item = topAdapter.getItem(index)
            if (item != null) {
                return SlotList.onSlotType(item.slotType) == 1
            }
        } catch (e: Exception) {
            ErrorLogger.logJoined("isBanner exception ", LogUtil2.printException(e), "RecommendFM")
        }
        return false
    }

    /**
     * Slot type 4 is the lantern check. RecommendItemDecoration calls it with position - 1, and an
     * item that is missing, or an error it causes, gives false.
     */
    internal fun isLantern(index: Int): Boolean {
        try {
            val item = topAdapter.getItem(index)
            if (item != null) {
                return SlotList.onSlotType(item.slotType) == 4
            }
        } catch (e: Exception) {
            ErrorLogger.logJoined("isLantern exception ", LogUtil2.printException(e), "RecommendFM")
        }
        return false
    }

    /**
     * Returns null when there is no item at index. Otherwise it returns true for types 2, 3, 4 and
     * -3, or for an item whose display is false.
     */
    internal fun isRectTop(index: Int): Boolean? {
        val item = topAdapter.getItem(index) ?: return null
        val type = SlotList.onSlotType(item.slotType)
        return type == 3 || type == 2 || type == 4 || type == -3 || item.display == false
    }

    /**
     * As a side effect, it publishes the current top data to
     * MateWelfarePluginProvider.slotListForCheck. It returns true at the first slot in a type-4
     * block whose targetId equals WELFARE_CENTER_TARGET_ID.
     */
    private fun checkHasLanternWithWelfareCenter(): Boolean {
        val list = topAdapter.data
        MateWelfarePluginProvider.slotListForCheck = list
        list.forEach { slotList ->
            if (SlotList.onSlotType(slotList.slotType) == 4) {
                slotList.list?.forEach { slot ->
                    if (slot.targetId == WELFARE_CENTER_TARGET_ID) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Passes the height to the grid providers, then onCountChange rebinds every item so they lay
     * out again with it.
     */
    private fun onBottomHeightChanged(value: Int?) {
        LogUtil2.info("RecommendFM", "onResume mRootLayoutBottom $value")
        setBottmHeight(value!!)
        onCountChange()
    }

    /**
     * Only selection is reported. Reselect and unselect do nothing.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        // Reads the title from the custom view built in initTabLayout and the id from the tab tag.
        // It reports them with the selected position and type 50.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val text = tab?.customView?.findViewById<View>(R.id.txt_tab)
            if (text is TextView) {
                val str = text.text.toString()
                val tabId = tab?.tag?.toString()
                ClickReportHelper.getInstance().slotClick(
                    Slot(
                        waterFallId = tabId,
                        waterFallName = str
                    ), 50, null, binding.tabLayout.selectedTabPosition
                )
            }
        }
    }

    /**
     * Set in onPause and cleared in the next onResume, so each return from a pause triggers one
     * desktop card attempt.
     */
    private var onPaused = false

    /**
     * 做品FM显示时调用
     */
    override fun onResume() {
        // Model tasks run first. Then the carousel and the bound welfare web view resume, GoTop
        // and the top link are refreshed, exposure is reported, banner state is sent and the VIP
        // check is queued.
        super.onResume()
        model.onModelTask(target, context = context)
        model.onResumeTask(target)
        (model.recommendProviders[23] as? MateCarouselProvider)?.isCarouselVisible = true
        WelfareWebViewPool.getBoundEntry(target)?.webView?.onResume()
        onResumeWelfareCard()
        FlagLogger.logWithFlag("onResume isAdded ", "RecommendFM", isAdded)
        // 通知是否可以回到顶部
        EventBus.getDefault().post(GoTop(!(binding.coordinator.scrollY == 0 && !binding.recyclerView.canScrollVertically(-1))))
        onCheckTopLink()
        gatherAndExposurePageData(true)
        showQuestion()
        sendImmersiveBanner()
        // Removed in onPause, so leaving within 700 ms cancels the reminder check.
        handler.postDelayed(vipReminderRunnable, 700)
        // 从后台返回时尝试向桌面添加主题卡
        if (onPaused) {
            onPaused = false
            // After 200 ms, addThemeCardToDesktop checks again that no ad dialog is showing before
            // it adds the card.
            handler.postDelayed({ addThemeCardToDesktop() }, 200L)
        }
        ExceptionLogger2.logValue(
            StringConcat.joinWithInt(
                target,
                "onResume End ",
                ", Name ",
                model.currentTab.menuCnName,
                "， menmID="
            ),
            "RecommendFM",
            model.currentTab.menuId,
        )
    }

    /**
     * 页面不可见时调用
     */
    override fun onPause() {
        // The flag is set first so that the next onResume knows the page is coming back from a
        // pause.
        onPaused = true
        model.onPauseTask(target)
        (model.recommendProviders[23] as? MateCarouselProvider)?.isCarouselVisible = false
        WelfareWebViewPool.getBoundEntry(target)?.webView?.onPause()
        super.onPause()
        // Reports the page-view exposure for this target as the page leaves.
        MainExposureUtil.viewExposure(ExposureReporter.buildMainPage(target, 1))
        // Pending scroll checks, the colour animation and the reminder callback are stopped, so
        // none of them runs while the page is paused.
        handler.removeCallbacks(scrollRunnable)
        animArgb?.cancel()
        handler.removeCallbacks(vipReminderRunnable)
    }

    /**
     * 连续滑动结束 触发的逻辑
     */
    private fun showQuestion() {
    }

    /**
     * Runs only when no scroll is in progress and the list has a LinearLayoutManager. It gives up
     * while the type-5 waterfall title block is visible. Otherwise it asks the model to insert a
     * questionnaire, using the first item below emptyLayout and the last item above the bottom
     * bar.
     */
    private fun scrollQuestionnaireCheck() {
        val layoutManager = (binding?.recyclerView?.layoutManager as? LinearLayoutManager)
        if (!isScrolling && layoutManager != null) {
            val firstVisibleItemPosition = findFirstVisibleItemPosition(binding?.recyclerView)
            val lastVisibleItemPosition = findLastCompletelyVisibleItemPosition(binding?.recyclerView)
            val flowTitleIsVisible = flowTitleIsVisible(binding?.recyclerView)
            LogConcatHelper.info(
                "Question firstVisibleItemPosition:", firstVisibleItemPosition,
                ",lastVisibleItemPosition：", lastVisibleItemPosition,
                "RecommendFM",
            )
            if (flowTitleIsVisible) {
                return
            }
            if (-1 != firstVisibleItemPosition) {
                model.insertQuestionnaireByPosition(target, firstVisibleItemPosition, lastVisibleItemPosition, flowTitleIsVisible)
            }
        }
    }

    /**
     * Scans children top-down, skipping unbound views and slot types -1, -2 and 5. It returns the
     * first child whose bottom on screen lies below emptyLayout's bottom, or -1. Example:
     * emptyLayout at y 100 with height 50 and a child at y 120 with height 40 gives 160 > 150, so
     * that child is chosen.
     */
    private fun findFirstVisibleItemPosition(rc: RecyclerView?): Int {
        rc ?: return -1
        var firstCompletelyVisibleItemPosition = -1
        for (i in 0 until rc.childCount) {
            val child: View = rc.getChildAt(i)
            val position = rc.getChildAdapterPosition(child)
            if (-1 == position) {
                continue
            }
            val slotType = topAdapter.getItem(position)?.slotType
            if (slotType == SlotList.onSlotIntType(-1) || slotType == SlotList.onSlotIntType(-2) ||
                slotType == SlotList.onSlotIntType(5)
            ) {
                continue
            }
            val loc = intArrayOf(0, 0)
            child.getLocationOnScreen(loc)
            val childitemVisableHeightTop = loc[1]
            val y = childitemVisableHeightTop + child.height

            val loc0 = intArrayOf(0, 0)
            binding?.emptyLayout?.getLocationOnScreen(loc0)
            val emptyLayoutY = loc0[1]
            val emptyHeight = binding?.emptyLayout?.height ?: 0
            val emptyLayoutMaxY = emptyLayoutY + emptyHeight
            if (y > emptyLayoutMaxY) {
                firstCompletelyVisibleItemPosition = position
                break
            }
        }
        return firstCompletelyVisibleItemPosition
    }

    /**
     * Scans children bottom-up with the same skips. It returns the first child whose bottom on
     * screen is at or above the limit: HwThemeManagerActivity.bottomViewTop, or otherwise the
     * activity height. With no such child it returns -1.
     */
    private fun findLastCompletelyVisibleItemPosition(rc: RecyclerView?): Int {
        rc ?: return -1
        for (i in rc.childCount - 1 downTo 0) {
            val child = rc.getChildAt(i)
            val position = rc.getChildAdapterPosition(child)
            if (-1 == position) {
                continue
            }
            val slotType = topAdapter.getItem(position)?.slotType
            if (slotType == SlotList.onSlotIntType(-1) || slotType == SlotList.onSlotIntType(-2) ||
                slotType == SlotList.onSlotIntType(5)
            ) {
                continue
            }
            val childitemVisableHeightTop = child.getLocationOnPoint()[1]
            val y = childitemVisableHeightTop + child.height
            ScreenUtils2.getActivityWH(context)?.let {
                if (it.size > 1) {
                    val bottomTop = if (context is HwThemeManagerActivity) {
                        (context as HwThemeManagerActivity).bottomViewTop
                    } else {
                        it[1]
                    }
                    if (y <= bottomTop) {
                        return position
                    }
                }
            }
        }
        return -1
    }

    /**
     * Finds the first laid-out type-5 block and returns whether any part of it is visible on
     * screen. It returns false when no such block is laid out.
     */
    private fun flowTitleIsVisible(rc: RecyclerView?): Boolean {
        rc ?: return false
        var lastQuestionnaireItemPosition = false
        for (i in 0 until rc.childCount) {
            val child = rc.getChildAt(i)
            val position = rc.getChildAdapterPosition(child)
            if (-1 == position) {
                continue
            }
            val slotList = topAdapter.getItem(position)
            if (slotList?.slotType != SlotList.onSlotIntType(5)) {
                continue
            }
            val childitemVisableHeightTop = child.getLocationOnPoint()[1]
            val y = childitemVisableHeightTop + child.height
            lastQuestionnaireItemPosition = child.getGlobalVisibleRect(Rect()).also {
                FlagLogger.logWithFlag("view.getGlobalVisibleRect = ", "RecommendFM", it)
            }
            return lastQuestionnaireItemPosition
        }
        return lastQuestionnaireItemPosition
    }

    /**
     * Returns screen coordinates as [x, y].
     */
    private fun View.getLocationOnPoint(): IntArray {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location
    }

    /**
     * Acts only for a positive target on a page that is not hidden, inside HwThemeManagerActivity
     * with its main pager on page 0. isCallback true also sends the main-page exposure and flushes
     * the red point queue; false only gathers list exposure. Any throwable is logged.
     */
    private fun gatherAndExposurePageData(isCallback: Boolean) {
        try {
            if (target > 0 && !isHidden) {
                if (activity is HwThemeManagerActivity) {
                    val base: TabActivityBase? = (activity as? TabActivityBase)
                    if (base?.mainPager?.currentItem == 0) {
                        if (isCallback) {
                            val buildMainPage = ExposureReporter.buildMainPage(target, 1)
                            ExposureReporter.getInstance().recommendMainPageExposure(buildMainPage, target)
                            RedPoint.Companion.doExposureQueue()
                        }
                        MainExposureUtil.gatherMain(arrayOf<RecyclerView>(binding.recyclerView), false)
                    }
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logJoined("gatherData CauseException : ", LogUtil2.printException(e), "RecommendFM")
        }
    }

    /**
     * Releases the carousel and the welfare web view for this target first, then the dialogs,
     * list, observers, model state, EventBus registration and listeners. All of this happens
     * before the super call.
     */
    override fun onDestroyView() {
        (model.recommendProviders[23] as? MateCarouselProvider)?.onDestroy()
        WelfareWebViewPool.release(target)
        // onDialog(0) dismisses any showing ad dialog before the references are dropped.
        onDialog(0)
        adDialog = null
        h5AdDialog = null
        // Clearing the copy lets a recreated view rebuild its tabs even from an identical list.
        waterfallListRepeatTag.clear()
        val coordinatorLayout = binding.coordinator
        // The adapter is a lazy field of the fragment and outlives the view. Detaching it releases
        // the list's item views.
        binding.recyclerView.adapter = null
        parent?.run {
            HnPatternHelper.bindNormalView(null, this)
            this@RecommendFM.parent = null
        }
        removeObservers()
        // Observers are removed before the model cleans this target, so none of the handlers above
        // sees the resulting updates.
        model.onDestroy(target)
        hnCapsuleView?.destroy()
        // Balances the register call at the end of onView.
        EventBus.getDefault().unregister(this)
        mediator?.detach()
        binding.refreshLayout.setOnScrollChangeListener(null)
        getBehavior()?.setScrollingListener(null)
        animArgb?.cancel()
        animArgb?.removeAllUpdateListeners()
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        super.onDestroyView()
    }

    /**
     * Clears every observer registered with viewLifecycleOwner on each listed stream, including
     * streams onModel does not observe.
     */
    private fun removeObservers() {
        model.move.removeObservers(viewLifecycleOwner)
        model.refresh.removeObservers(viewLifecycleOwner)
        model.more.removeObservers(viewLifecycleOwner)
        model.reCheck.removeObservers(viewLifecycleOwner)
        model.scroll.removeObservers(viewLifecycleOwner)
        model.span.removeObservers(viewLifecycleOwner)
        model.dialog.removeObservers(viewLifecycleOwner)
        NpsMMKVUtil.npsData.removeObservers(viewLifecycleOwner)
        model.flowExtraDataNum.removeObservers(viewLifecycleOwner)
        acModel.windowInsets.removeObservers(viewLifecycleOwner)
        model.recommendFmTopY.removeObservers(viewLifecycleOwner)
        model.closeQuestion.removeObservers(viewLifecycleOwner)
        model.endQuestionScroll.removeObservers(viewLifecycleOwner)
        acModel.bottomNavigationHeight.removeObservers(viewLifecycleOwner)
        model.bannerSlot.removeObservers(viewLifecycleOwner)
        model.waterfallList.removeObservers(viewLifecycleOwner)
    }

    /**
     * 下拉刷新和双击刷新
     */
    override fun onRefreshStart() {
        // A pull first announces a DOWN_TAB event for this target, then runs the same refresh as a
        // double tap.
        EventBus.getDefault().post(RecommendTabEvent(target, ClickType.DOWN_TAB))
        onRefreshTask()
    }

    /**
     * Each waterfall tab's data sits in model.mates under the hashCode of tabId + "_" + title, the
     * key initTabLayout gives RecommendBottomFm. Entries that are not RecommendData are skipped.
     */
    private fun resetFlow() {
        (model.mates[target] as? RecommendData)?.waterSlotList?.forEach { slotList ->
            (model.mates[(slotList.tabId + "_" + slotList.title).hashCode()] as? RecommendData)?.onReset()
        }
    }

    override fun onScrollUp() {
    }

    /**
     * 调用有刷新块的刷新
     */
    private fun onRefreshTask() {
        // Skipped once the page is destroyed. Clearing the copy forces the refreshed tab list to
        // rebuild even if it equals the old one.
        if (notDestroy) {
            waterfallListRepeatTag.clear()
            resetFlow()
            handler.removeCallbacks(scrollRunnable)
            AnalyticsEventReporter.getInstance().recommendRefreshEvent()
            model.onRefreshTask(target, context)
        }
    }

    /**
     * Providers 7, 8, 24 and 9 must be MateGridProvider instances, since the casts are unchecked.
     */
    private fun setBottmHeight(bottomHeight: Int) {
        val providers = model.recommendProviders
        LogUtil2.info("RecommendFM", "setBottmHeight = $bottomHeight")
        (providers[7] as MateGridProvider).mRootLayoutBottom = bottomHeight
        (providers[8] as MateGridProvider).mRootLayoutBottom = bottomHeight
        (providers[24] as MateGridProvider).mRootLayoutBottom = bottomHeight
        (providers[9] as MateGridProvider).mRootLayoutBottom = bottomHeight
    }

    /**
     * 下拉刷新处理
     */
    private fun onRefreshStatusChanged(it: Int?) {
        // Ends the spinner when the event names this page, or when this page is not refreshing
        // anyway. An event for another page while this one refreshes keeps the spinner running.
        if (it == target || !(model.mates[target] as RecommendData).refreshing) {
            endRefreshing()
        }
    }

    private fun endRefreshing() {
        binding.refreshLayout.notifyRefreshStatusEnd()
        // Also resets the pull offset, including the one a double tap sets by hand.
        binding.refreshLayout.scrollTo(0, 0)
    }

    /**
     * 点击双击Tab返回顶部
     */
    private fun onAutoScrollTop(it: Int) {
        val target = target
        if (target == it) {
            // Tells the behavior's onScroll that the next move is programmatic, so it does not
            // hide the floating view.
            isAutoScroll = true
            smoothScrollToTop()
        }
    }

    /**
     * 后台投放对话框
     */
    private fun onDialogEvent(os: Array<Any>) {
        // The event array is [target, event]. Event 1 shows the ad dialog, and any other value
        // dismisses it.
        if (os[0] == target) {
            onDialog(os[1] as Int)
        }
    }

    /**
     * 后台投放球形分发
     */
    private fun dispatchMoveEvent(os: Array<Any>) {
        // The event array is [target, event]. Event 1 shows the floating view, and any other value
        // hides it.
        if (os[0] == target) {
            onMove(os[1] as Int)
        }
    }

    /**
     * Window底高度监控
     */
    private fun onLinkHeightCheck(it: Boolean?) {
        // Recomputes the link height only when the flag is false; true and null do nothing.
        if (it == false) {
            onLinkHeight()
        }
    }

    /**
     * NPS调查数据发生变化时处理
     */
    private fun onSurveyChanged(it: Survey?) {
        it?.let {
            // Any non-null survey triggers showNpsMsg, which decides from the stored NPS state
            // whether to show the capsule.
            showNpsMsg()
        }
    }

    /**
     * Null becomes 0, which makes moveBoxMargin fall back to the bottom navigation minimum height.
     */
    private fun onNavigationHeightChanged(it: Int?) {
        navigationHeight = it ?: 0
        fmRecommendMove?.let { moveBoxMargin(it) }
        hnCapsuleView?.let { moveBoxMargin(it) }
    }

    /**
     * Bottom margin equals the navigation height, or the bar's minimum height when that is 0, plus
     * dp_8, keeping floating views just above the bar.
     */
    private fun moveBoxMargin(view: View) {
        val move = Box.dimen(view, R.dimen.dp_8)
        val bottomH = if (navigationHeight == 0) {
            Box.dimen(view, com.hihonor.uikit.phone.hwbottomnavigationview.R.dimen.hwbottomnavigationview_item_port_minheight)
        } else {
            navigationHeight
        }
        (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomH + move
    }

    private fun getFlowSpace(view: View): Int {
        val deviceType = DeviceBox.getDeviceType()
        return if (deviceType != DeviceType.PhonePort && deviceType != DeviceType.PhoneLand) {
            Box.magicSpace(view.context)
        } else {
            Box.magicSpace(view.context)
        }
    }

    /**
     * Flags the grid and lantern providers as handling a configuration change, then rebinds all
     * items so each computes its size again.
     */
    private fun onCountChange() {
        LogUtil2.info("RecommendFM", "onCountChange")
        val start = model.recommendProviders
        (start[7] as MateGridProvider).fromConfigurationChanged = true
        (start[8] as MateGridProvider).fromConfigurationChanged = true
        (start[24] as MateGridProvider).fromConfigurationChanged = true
        (start[9] as MateGridProvider).fromConfigurationChanged = true
        (start[4] as MateLanternProvider).fromConfigurationChanged = true
        topAdapter.notifyDataSetChanged()
    }

    /**
     * 配置变化时刷新布局
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil2.info("RecommendFM", "RecommendFM_onConfigurationChanged")
        // A rotation or resize triggers the same full relayout as a bottom height change.
        onCountChange()
    }

    /**
     * 浮层未选处理
     */
    private fun onQuestionChanged(it: Int?) {
        val target = target
        if (target == it && isResumed) {
            showQuestion()
        }
    }

    private fun onEndQuestionScrollChanged(it: Int?) {
        val target = target
        if (target == it && isResumed) {
            endQuestionScroll()
        }
    }

    /**
     * After 2 s on lifecycleScope, jumps to the last top item. launch returns at once, so
     * "scroll--" is logged before "scroll".
     */
    private fun endQuestionScroll() {
        lifecycleScope.launch {
            delay(2000)
            binding.recyclerView.scrollToPosition(topAdapter.itemCount - 1)
            LogUtil2.info("RecommendFM", "scroll")
        }
        LogUtil2.info("RecommendFM", "scroll--")
    }

    /**
     * 初始化连接顶部
     */
    private fun onCheckTopLink() {
        // Connects topAdapter to the page's differ when the adapter has none or the mate has lost
        // its callback. Otherwise it changes nothing, so calling it repeatedly is cheap.
        val mate = model.mates[target] as? RecommendData
        if (mate != null) {
            if (topAdapter.differ == null || mate.mate.callback == null) {
                topAdapter.differ = mate.mate
                LogHelper.logWithInt(target, "onCheckTopLink ", "RecommendFM")
            }
        }
    }

    /**
     * 填充连接高度
     */
    private fun onLinkHeight() {
        LogHelper.logWithInt(target, "onLinkHeight ", "RecommendFM")
        // Portrait phone, fold and pad use linkHeight[0], and every other device type uses [1].
        // Only a positive height that differs from the list's current maxHeight is applied. The
        // coordinator is then resized, the list rebound, and 300 ms later exposure is gathered
        // again without the page report.
        val index = if (DeviceBox.getDeviceType() == DeviceType.PhonePort ||
            DeviceBox.getDeviceType() == DeviceType.FoldPort ||
            DeviceBox.getDeviceType() == DeviceType.PadPort
        ) {
            0
        } else {
            1
        }
        val height = model.linkHeight[index]
        if (height > 0 && height != binding.recyclerView.maxHeight) {
            binding.recyclerView.maxHeight = height
            binding.recyclerView.maxHeight = height
            val coordinatorLayoutParams = binding.coordinator.layoutParams as FrameLayout.LayoutParams
            coordinatorLayoutParams.height = height
            binding.coordinator.layoutParams = coordinatorLayoutParams
            topAdapter.notifyDataSetChanged()
            /**
             * 是否激发曝光
             */
            lifecycleScope.launch {
                delay(300)
                gatherAndExposurePageData(false)
            }
        }
    }

    /**
     * 重新检查顶部连接
     */
    private fun onReCheckChanged(it: Int?) {
        val target = target
        if (target == it) {
            onReCheck()
        }
    }

    /**
     * Fired by reCheck events for this page to relink the adapter after the model swaps data.
     */
    private fun onReCheck() {
        LogHelper.logWithInt(target, "onRecheck ", "RecommendFM")
        onCheckTopLink()
    }

    private var isMoveExit = false // 是否添加过 MoveView

    /**
     * 后台move控制逻辑
     */
    private fun onMove(event: Int) {
        // This block runs only on the default NPS page while resumed. If showNps is set and a
        // message is pending, the capsule replaces the floating view and the method returns. Event
        // 1 or an empty message hides the capsule. Otherwise the capsule opens, and the floating
        // view logic below still runs.
        if (target == NpsMMKVUtil.gutDefaultId() && isResumed) {
            if (NpsMMKVUtil.showNps() && !TextUtils.isEmpty(NpsMMKVUtil.getNpsMsg())) {
                fmRecommendMove?.visibility = View.GONE
                openHnCapsuleView()
                return
            } else if (event == 1 || TextUtils.isEmpty(
                    NpsMMKVUtil.getNpsMsg(),
                )
            ) {
                hnCapsuleView?.gone()
            } else {
                fmRecommendMove?.visibility = View.GONE
                openHnCapsuleView()
            }
        }

        // Event 1 shows the view only while resumed. viewStubOne is inflated once, and isMoveExit
        // records that.
        if (event == 1) {
            if (isResumed) {
                // The picture loads only on first inflation or when the view was not visible, so
                // repeated events while visible keep the current image. The ad exposure below is
                // reported every time.
                val exposureEvent = !isMoveExit || fmRecommendMove?.visibility != View.VISIBLE
                if (!isMoveExit) {
                    // 第一次才初始化
                    val stub = binding.viewStubOne
                    stub.viewStub?.let {
                        it.inflate()
                        moveBoxMargin(it)
                    }
                    val moveView = (stub.binding as MtMoveMoveBinding).moveView
                    fmRecommendMove = moveView
                    isMoveExit = true
                    moveView?.visible(true)
                    fmRecommendMove?.isRTL = ThemeConfigDao.isRtlLayout()
                    fmRecommendMove?.onListener = { status ->
                        onMoveEvent(status)
                    }
                } else {
                    fmRecommendMove?.visible()
                }
                if (exposureEvent) {
                    val pic = (model.mates[target] as RecommendData).move?.pic
                    val text = (model.mates[target] as RecommendData).move?.ad?.slotTitle
                    if (pic != null) {
                        if (text != null) {
                            fmRecommendMove?.onPic()?.contentDescription = text
                        }
                        // 设置关闭按钮的描述
                        fmRecommendMove?.onCloseView()?.contentDescription =
                            (text ?: "") + "," + getString(R.string.theme_welfare_custom_text)
                        // Loads while skipping the memory cache, with disk cache strategy "NONE".
                        fmRecommendMove?.onPic()?.loadImage(pic, skipMemoryCache = true, diskCacheStrategy = "NONE")
                    } else {
                        LogUtil2.error("RecommendFM", "load moveAd failed $pic")
                    }
                }
                ExposureReporter.getInstance().adExposure(
                    ExposureReporter.getInstance().transAd2Slot(
                        (model.mates[target] as RecommendData).move?.ad
                    ),
                    101
                )
            }
        } else {
            // Before the first inflation there is nothing to hide.
            if (isMoveExit) {
                fmRecommendMove?.gone()
            }
        }
    }

    /**
     * Move控制
     */
    private fun onMoveEvent(status: Int) {
        // Status 1 and 2 forward to onMoving. Status 3 hides the view and reports through
        // onADClickTask with false. Any other status runs onNext, which passes the layout
        // direction to onMoveAdClick.
        when (status) {
            1,
            2,
            -> fmRecommendMove?.onMoving()

            3 -> {
                fmRecommendMove?.gone()
                model.onADClickTask(target, SlotList.onSlotIntType(101), false)
            }

            else -> fmRecommendMove?.onNext { isRTL ->
                onMoveAdClick(isRTL)
            }
        }
    }

    /**
     * checkDoubleClick keyed on the view's hash drops fast repeat taps.
     */
    private fun onMoveAdClick(isRTL: Boolean) {
        if (ClickReportHelper.getInstance().checkDoubleClick(fmRecommendMove?.hashCode() ?: 0)) {
            LogUtil2.info("RecommendFM", "fmRecommendMove onClick fast click return")
            return
        }
        model.onADClickTask(target, SlotList.onSlotIntType(101), isRTL)
    }

    /**
     * 广告弹窗显示与关闭
     */
    private fun onDialog(event: Int) {
        // The dialog shows only while resumed and the activity is not finishing. Target id
        // "1019002" selects the H5 dialog; anything else, including a missing ad, selects the
        // picture dialog. Each dialog is created once and reused.
        if (event == 1) {
            if (!isResumed || requireActivity().isFinishing) {
                return
            }
            val pic = (model.mates[target] as? RecommendData)?.dialog?.ad?.targetId ?: ""
            when (pic) {
                "1019002" -> {
                    if (h5AdDialog == null) {
                        h5AdDialog = RecommendH5AdDialog.getInstance(
                            (model.mates[target] as? RecommendData)?.dialog?.ad?.targetUrl ?: ""
                        )
                    }
                    h5AdDialog?.let { dialog ->
                        if (!dialog.isDialogShowing()) {
                            // The click is reported only if onRealShow fired first, so a dismissal
                            // before the content appears reports nothing.
                            var isRealShow = false
                            dialog.onNext {
                                model.isShowAdDialog(false)
                                dialog.dismissDialog()
                                if (isRealShow) {
                                    model.onADClickTask(target, SlotList.onSlotIntType(102), false)
                                }
                            }
                            dialog.onRealShow {
                                isRealShow = true
                                ExposureReporter.getInstance().adDialogExposure(
                                    ExposureReporter.getInstance().transAd2Slot(
                                        (model.mates[target] as RecommendData).dialog?.ad
                                    ),
                                    102
                                )
                            }
                            // A failed show is reported as not exposed, with its reason.
                            dialog.onShowException { reason ->
                                WelfarePluginAnalyticsHelper.reportNotExposed(
                                    (model.mates[target] as RecommendData).dialog?.ad?.slotId,
                                    reason,
                                    "1012"
                                )
                            }
                            dialog.showSafe(childFragmentManager)
                            // model.isShowAdDialog tracks visibility: true on every show and false
                            // on every dismissal path here.
                            model.isShowAdDialog(true)
                        }
                    }
                }

                else -> {
                    if (adDialog == null) {
                        adDialog = RecommendAdDialog(requireContext())
                    }
                    adDialog?.let { dialog ->
                        if (!dialog.isShowing) {
                            dialog.onNext { isClick ->
                                model.isShowAdDialog(false)
                                DialogManager.dismissDialog(dialog)
                                model.onADClickTask(target, SlotList.onSlotIntType(102), isClick)
                            }
                            dialog.setData(
                                (model.mates[target] as? RecommendData)?.dialog?.pic,
                                (model.mates[target] as? RecommendData)?.dialog?.ad?.slotTitle
                            )
                            DialogManager.showDialog(dialog, DialogId.HOME_AD)
                            model.isShowAdDialog(true)
                        }
                    }
                    // Exposure for the picture dialog is reported even when it was already
                    // showing.
                    ExposureReporter.getInstance().adDialogExposure(
                        ExposureReporter.getInstance().transAd2Slot(
                            (model.mates[target] as RecommendData).dialog?.ad
                        ),
                        102
                    )
                }
            }
        } else {
            // Any event other than 1 dismisses whichever dialog is showing and clears the model
            // flag.
            adDialog?.let {
                if (it.isShowing) {
                    model.isShowAdDialog(false)
                    DialogManager.dismissDialog(it)
                }
            }
            h5AdDialog?.let {
                if (it.isDialogShowing()) {
                    model.isShowAdDialog(false)
                    it.dismissDialog()
                }
            }
        }
    }

    /**
     * 初始化参数
     */
    private fun onViewLink() {
        // The link height is applied first, then the list is set up with the shared view pool, the
        // adapter and RecommendLayoutManager. The fling factor is read from AgreeRepo, and
        // prefetch is turned off.
        val layout = binding.coordinator
        onLinkHeight()
        binding.recyclerView.run {
            setRecycledViewPool(model.recommendPools)
            adapter = topAdapter
            layoutManager = RecommendLayoutManager(context)
            refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
            layoutManager?.isItemPrefetchEnabled = false
            // The guard keeps a single RecommendItemDecoration even if this runs again on the same
            // list.
            if (itemDecorationCount <= 0) {
                addItemDecoration(RecommendItemDecoration(layout, this@RecommendFM))
            }
            addOnScrollListener(scrollListener)
        }
        binding.topBarBg.layoutParams.height = WindowManager.onMainTotalTopHeight(activity)
        binding.imageOne.layoutParams.height =
            WindowManager.onMainTotalTopHeight(activity) +
                Box.dimens(binding.imageOne, com.hihonor.android.support.R.dimen.dp_20).toInt()
        binding.imageFour.layoutParams.height = WindowManager.onMainTotalTopHeight(activity)
        binding.animationView.setAnimation("refresh_color.json")
        (binding.frameLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            WindowManager.onMainTotalTopHeight(activity)
        // The behavior listener drives tab pinning, pull-to-refresh availability, scroll state and
        // the top bar effects.
        getBehavior()?.scrollListener = (object : RecommendTopBehavior.ScrollListener {
            override fun onPin(isPin: Boolean) {
                // Applies only when IS_MAGIC_11_0 is set and there are several tabs. Pinned shows
                // secondFrameLayout, and unpinned shows transFrame.
                if (ThemeConstants.IS_MAGIC_11_0 && waterfallListRepeatTag.size > 1) {
                    binding.transFrame.visibility = if (isPin) View.GONE else View.VISIBLE
                    binding.secondFrameLayout.visibility = if (isPin) View.VISIBLE else View.GONE
                }
            }

            override fun linkTopScrollingAtBottom(isTop: Boolean, isBottom: Boolean) {
                // Pull-to-refresh is allowed only while the linked top list is at its top.
                binding.refreshLayout.setSwipeRefreshLayoutDisabled(!isTop)
            }

            override fun onScroll(moving: Boolean) {
                if (moving) {
                    LogUtil2.info("RecommendFM", "scroll begin")
                    // A programmatic scroll uses up the flag once and skips the hide. A user drag
                    // hides the floating view and the bottom bar line once per scroll.
                    if (isAutoScroll) {
                        isAutoScroll = false
                    } else if (!isScrolling) {
                        isScrolling = true
                        if (isMoveExit) {
                            fmRecommendMove?.onHide()
                        }
                        if (acModel.isDeviceBlurAbilityOn) {
                            goneBottomLine = false
                            acModel.onControlBottomBarLine(false)
                        }
                    }
                    // Any pending questionnaire check is dropped while the list moves.
                    handler.removeCallbacks(scrollRunnable)
                } else {
                    LogUtil2.info("RecommendFM", "scroll end")
                    isScrolling = false
                    if (isMoveExit) {
                        // Shown through lifecycleScope, so it is dropped once the fragment is
                        // destroyed.
                        lifecycleScope.launch { fmRecommendMove?.onShow() }
                    }
                    showQuestion()
                }
            }

            override fun onScroll(scroll: Scroll) {
                setTopBlur(scroll)
            }
        })
    }

    /**
     * 打开NPS
     */
    private fun openHnCapsuleView() {
        // stub.viewStub is null once inflated, so inflation, margin setup and the listener run
        // only the first time. Exposure, showing and dismissNps run on every call.
        if (target == NpsMMKVUtil.gutDefaultId() && isResumed) {
            val stub = binding.viewStubTwo
            stub.viewStub?.let { viewStub ->
                viewStub.inflate()
                moveBoxMargin(viewStub)
                val bind = stub.binding as HnCapsuleViewStubBinding
                hnCapsuleView = bind.capsuleView
                bind.capsuleView?.onListener { agree ->
                    if (agree) {
                        // Agreeing opens the survey URL in the web route only when the network is
                        // available. Otherwise a toast shows and the capsule stays.
                        if (NetWorkUtil.isNetworkAvailable(requireContext())) {
                            val url = NpsMMKVUtil.getUrl()
                            ARouter.getInstance().build("/theme/WebAC")
                                .withInt("web_intent_mode", 2)
                                .withString("web_intent_url", url)
                                .navigation()
                            NpsMMKVUtil.clearNps()
                            hnCapsuleView?.gone()
                            ClickReportHelper.getInstance().npsClick(NpsMMKVUtil.getUrl(), "1")
                        } else {
                            ThemeHelper.showToastNow(getString(R.string.network_unavailable))
                        }
                    } else {
                        NpsMMKVUtil.clearNps()
                        hnCapsuleView?.gone()
                        ClickReportHelper.getInstance().npsClick(NpsMMKVUtil.getUrl(), "2")
                    }
                }
            }
            // A valid time of 0 clears the stored survey.
            if (NpsMMKVUtil.getValidTime() == 0) {
                NpsMMKVUtil.clearNps()
            }
            ExposureReporter.getInstance().npsExposure(NpsMMKVUtil.getUrl())
            hnCapsuleView?.visible()
            NpsMMKVUtil.dismissNps()
        }
    }

    /**
     * Skips when the capsule is already visible. Otherwise it shows the capsule only on the
     * default page, while resumed, with a pending message.
     */
    private fun showNpsMsg() {
        if (target == NpsMMKVUtil.gutDefaultId()) {
            if (hnCapsuleView?.visibility == View.VISIBLE) {
                return
            }
            if (!TextUtils.isEmpty(NpsMMKVUtil.getNpsMsg()) && isResumed) {
                fmRecommendMove?.visibility = View.GONE
                openHnCapsuleView()
            }
        }
    }

    /**
     * 初始化和回传
     */
    override fun onView(view: View, savedInstanceState: Bundle?) {
        /**
         * 下拉刷新初始
         */
        (binding.refreshLayout).run {
            // The coordinator becomes the refresh content. The default header is hidden, and the
            // pull offset drives applyScrollOffset.
            setContentView(binding.coordinator)
            setCallback(this@RecommendFM)
            setPadding(0, 0, 0, 0)
            setRefreshLayoutTopDistance(WindowManager.onMainTotalTopHeight(this@RecommendFM.context))
            findViewById<View>(com.hihonor.android.support.R.id.hwswiperefreshlayout_headview)?.let {
                Box.gone(it)
            }
            // 下拉时同步刷新动画和顶部背景高度
            setOnScrollChangeListener { _, _, scrollY, _, oldY ->
                applyScrollOffset(scrollY, oldY)
            }
        }
        /**
         * 主要逻辑处理
         */
        onViewLink()
        // model.init is shared by the activity, so only the first page view to be created runs
        // onModelTask here. The other pages rely on onResume.
        if (!model.init) {
            model.init = true
            model.onModelTask(target, context = context)
            onCheckTopLink()
        } else {
            onCheckTopLink()
        }
        binding.topBarBg.layoutParams.height = WindowManager.onMainTotalTopHeight(activity)

        /**
         * 模糊效果
         */
        if (acModel.isDeviceBlurAbilityOn && !ThemeConstants.IS_MAGIC_11_0) {
            BlurViewHelper.setViewBlurEnable(
                binding.topBarBg, acModel.isDeviceBlurAbilityOn,
                binding.root.context, com.hihonor.dataupdate.R.color.magic_color_bg_cardview
            )
        }

        // 初始化数据
        initTabLayout((model.mates[target] as? RecommendData)?.cacheSlotList)
        // After recreation, the page jumps to the top and reapplies the banner saved in the model.
        if (savedInstanceState != null) {
            smoothScrollToTop()
            val recommendData = model.mates[target] as? RecommendData
            recommendData?.mImmersiveBanner?.run {
                setImmersiveBanner(this)
            }
        }

        if (!ThemeConstants.IS_MAGIC_11_0) {
            binding.topBarBg.setBackgroundColor(
                resources.getColor(
                    com.hihonor.dataupdate.R.color.magic_color_bg_cardview,
                    null
                )
            )
        } else {
            Box.gone(binding.transFrame)
        }
        // Registration comes last. scanThemeFinish is sticky, so a result posted earlier is
        // delivered at once.
        EventBus.getDefault().register(this)
    }

    /**
     * A non-zero pull offset disables the behavior's own scrolling, plays the refresh animation,
     * sizes frameLayout to the offset and resizes imageOne by the change. For example, scrollY
     * going from -40 to -60 with imageOne at 300 gives a frame of 60 and an image of 300 + (-40 -
     * -60) = 320.
     */
    private fun applyScrollOffset(scrollY: Int, oldScrollY: Int) {
        val abs = Math.abs(scrollY)
        getBehavior()?.enableScrollY = abs == 0
        if (abs > 0) {
            if (!binding.animationView.isAnimating) {
                binding.animationView.playAnimation()
            }
        } else if (binding.animationView.isAnimating) {
            binding.animationView.cancelAnimation()
        }
        val frameLayoutParams = binding.frameLayout.layoutParams as FrameLayout.LayoutParams
        frameLayoutParams.height = abs
        binding.frameLayout.layoutParams = frameLayoutParams
        val colorLayoutParams = binding.imageOne.layoutParams as RelativeLayout.LayoutParams
        colorLayoutParams.height = oldScrollY - scrollY + colorLayoutParams.height
        binding.imageOne.layoutParams = colorLayoutParams
    }

    /**
     * Jumps without animation: it stops flings, resets the coordinator and the list, clears the
     * top effects with Scroll(0, 0), re-enables refresh and posts GoTop(false).
     */
    private fun smoothScrollToTop() {
        binding.coordinator.stopNestedScroll()
        binding.recyclerView.stopScroll()
        binding.coordinator.scrollTo(0, 0)
        (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        setTopBlur(Scroll(0, 0))
        binding.refreshLayout.setSwipeRefreshLayoutDisabled(false)
        EventBus.getDefault().post(GoTop(false))
    }

    /**
     * Only the resumed page reacts. A single tap jumps to the top. A double tap, when the page is
     * not already refreshing, also pulls the layout down by dp_100 and starts a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recommendTabEvent(event: RecommendTabEvent) {
        /**
         * 互斥逻辑  只有出现的Tab需要处理
         */
        if (isResumed) {
            mDy = 0
            when (event.type) {
                ClickType.SINGLE_TAB -> {
                    smoothScrollToTop()
                }

                ClickType.DOUBLE_TAB -> {
                    if (notDestroy && !(model.mates[target] as RecommendData).refreshing) {
                        smoothScrollToTop()
                        binding.refreshLayout.scrollTo(0, -Box.dimen(binding.refreshLayout, R.dimen.dp_100))
                        onRefreshTask()
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * 将TopBar和TabBar的渐变都放在这里处理
     */
    internal fun setTopBlur(scroll: Scroll) {
        try {
            // Runs on every scroll. It first updates refresh availability and GoTop, then stores
            // the scroll so sendImmersiveBanner and RecommendScrollListener can read it.
            setSwipeRefreshLayoutDisabled()
            mScroll = scroll
            if (ThemeConstants.IS_MAGIC_11_0) {
                if (scroll.scrollY > 0) {
                    if (binding.secondFrameLayout.visibility == View.VISIBLE) {
                        Box.gone(binding.transFrame)
                    } else {
                        Box.visible(binding.transFrame)
                    }
                } else {
                    Box.gone(binding.transFrame)
                }
            } else if (acModel.isDeviceBlurAbilityOn) {
                BlurViewHelper.setViewBlurEnable(
                    binding.topBarBg,
                    scroll.scrollY > 0,
                    binding.root.context,
                    com.hihonor.dataupdate.R.color.magic_color_bg_cardview
                )
            }
            if (((model.mates[target] as? RecommendData)?.mImmersiveBanner).needBannerProcess()) {
                val bannerHeight = binding.imageTwo.height +
                    Box.dimens(binding.imageTwo, com.hihonor.android.support.R.dimen.dp_20)
                // Banner layers fade as factor = 1 - scrollY / (bannerHeight / 2), with a floor of
                // 0.3. With bannerHeight 400, scrollY 100 gives 0.5 and scrollY 150 gives 0.25,
                // which becomes 0.3. Alpha is applied only when blur is on.
                var factor = 1 - (scroll.scrollY) / (bannerHeight / 2F)
                if (factor < 0.3f) {
                    factor = 0.3f
                }
                if (acModel.isDeviceBlurAbilityOn) {
                    binding.rootLayout.alpha = factor
                    binding.imageThree.alpha = factor
                    binding.imageFour.alpha = factor
                }
                // From half the banner height on, the layers are hidden and immersion is switched
                // off. Above that point they show, and immersive banners switch immersion on.
                if (scroll.scrollY >= bannerHeight / 2) {
                    Box.gone(binding.rootLayout)
                    Box.gone(binding.imageThree)
                    Box.gone(binding.imageFour)
                    // 取消沉浸式效果
                    if (isResumed && ((model.mates[target] as? RecommendData)?.mImmersiveBanner).needImmersive()) {
                        model.setImmersiveBanner(ImmersiveBannerEvent(false, haveHeaderBgUrl()))
                    }
                    if (!acModel.isDeviceBlurAbilityOn && !ThemeConstants.IS_MAGIC_11_0) {
                        binding.topBarBg.setBackgroundColor(
                            resources.getColor(
                                com.hihonor.dataupdate.R.color.magic_color_bg_cardview,
                                null
                            )
                        )
                    }
                } else {
                    if (isResumed && ((model.mates[target] as? RecommendData)?.mImmersiveBanner).needImmersive()) {
                        model.setImmersiveBanner(ImmersiveBannerEvent(true, haveHeaderBgUrl()))
                    }
                    // The top bar turns transparent so the banner colour shows through it.
                    binding.topBarBg.setBackgroundColor(
                        resources.getColor(
                            com.misadex.ipspace.ipc.R.color.transparent, null
                        )
                    )
                    Box.visible(binding.rootLayout)
                    Box.visible(binding.imageThree)
                    Box.visible(binding.imageFour)
                }
            } else {
                // Without a banner to process, the top bar gets the card colour unless blur or
                // IS_MAGIC_11_0 handle it.
                if (!acModel.isDeviceBlurAbilityOn && !ThemeConstants.IS_MAGIC_11_0) {
                    binding.topBarBg.setBackgroundColor(
                        resources.getColor(
                            com.hihonor.dataupdate.R.color.magic_color_bg_cardview,
                            null
                        )
                    )
                }
            }
        } catch (throwable: Throwable) {
            LogHelper.logJoined("setTopBlur ", LogUtil2.printException(throwable), "RecommendFM")
        }
    }

    /**
     * 长图处理
     */
    private fun initImmersiveBanner(mImmersiveBanner: ImmersiveBanner) {
        // imageTwo gets the banner height minus dp_20, and rootLayout the full activity height.
        // The refresh animation switches to the gray asset for immersive banners.
        val layoutParams = binding.imageTwo.layoutParams
        val mImmersiveBannerButtonHeight = mImmersiveBanner.height
        layoutParams.height = mImmersiveBannerButtonHeight -
            Box.dimens(binding.imageTwo, com.hihonor.android.support.R.dimen.dp_20).toInt()
        binding.imageTwo.layoutParams = layoutParams
        binding.rootLayout.layoutParams.height = ScreenUtils2.getActivityWH(activity)!![1]
        val recommendData = model.mates[target] as? RecommendData
        if ((recommendData?.mImmersiveBanner).needImmersive()) {
            binding.animationView.setAnimation("refresh_gray.json")
        } else {
            binding.animationView.setAnimation("refresh_color.json")
        }
    }

    /**
     * Uses headerBgUrlOfLand when isAddTabSearch is true, otherwise headerBgUrl. Returns false
     * when there is no banner.
     */
    private fun haveHeaderBgUrl(): Boolean {
        val bannerData = ((model.mates[target] as? RecommendData)?.mImmersiveBanner)?.run {
            if (WindowManager.isAddTabSearch(activity)) {
                headerBgUrlOfLand
            } else {
                headerBgUrl
            }
        } ?: ""
        return !TextUtils.isEmpty(bannerData)
    }

    /**
     * Before any scroll (mScroll null), it sends the banner's own immersive flag. After scrolling,
     * an immersive banner counts as on only while rootLayout is visible, that is, less than half
     * the banner height scrolled. A non-immersive banner always sends false, false.
     */
    private fun sendImmersiveBanner() {
        if (isResumed) {
            val needImmersiveValue = ((model.mates[target] as? RecommendData)?.mImmersiveBanner).needImmersive()
            if (mScroll == null) {
                model.setImmersiveBanner(ImmersiveBannerEvent(needImmersiveValue, haveHeaderBgUrl()))
            } else {
                if (needImmersiveValue) {
                    model.setImmersiveBanner(
                        ImmersiveBannerEvent(
                            binding.rootLayout.visibility == View.VISIBLE, haveHeaderBgUrl()
                        )
                    )
                } else {
                    model.setImmersiveBanner(ImmersiveBannerEvent(false, false))
                }
            }
        }
    }

    /**
     * Runs once per animation frame, and is ignored unless the view is valid and at least STARTED.
     * imageTwo fades from the colour to transparent. With a header image, imageFour is shortened
     * by dp_36; without one it spans the full top height.
     */
    private fun setBannerBg(value: Int, headerBgUrl: String? = null) {
        if (!isViewValid()) {
            return
        }
        if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        binding.imageOne.setBackgroundColor(value)
        val colors = intArrayOf(value, Color.TRANSPARENT)
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        binding.imageTwo.background = gradientDrawable
        binding.imageFour.setBackgroundColor(value)
        if (!TextUtils.isEmpty(headerBgUrl)) {
            binding.imageThree.setBackgroundColor(value)
            val fourHeight = WindowManager.onMainTotalTopHeight(activity) -
                Box.dimen(binding.imageFour, com.hihonor.android.support.R.dimen.dp_36)
            if (binding.imageFour.layoutParams.height != fourHeight) {
                binding.imageFour.layoutParams.height = fourHeight
            }
        } else {
            binding.imageThree.setBackgroundColor(value)
            binding.imageFour.setBackgroundColor(value)
            val fourHeight = WindowManager.onMainTotalTopHeight(activity)
            if (binding.imageFour.layoutParams.height != fourHeight) {
                binding.imageFour.layoutParams.height = fourHeight
            }
        }
    }

    /**
     * The banner is stored on the page's data first, so initImmersiveBanner, sendImmersiveBanner
     * and setTopBlur read the new one.
     */
    private fun setImmersiveBanner(mImmersiveBanner: ImmersiveBanner) {
        (model.mates[target] as RecommendData).mImmersiveBanner = mImmersiveBanner
        initImmersiveBanner(mImmersiveBanner)
        if (isResumed) {
            sendImmersiveBanner()
        }
        val processBanner = mImmersiveBanner.needBannerProcess()
        if (processBanner) {
            val external = if (WindowManager.isAddTabSearch(activity)) {
                mImmersiveBanner.headerBgUrlOfLand
            } else {
                mImmersiveBanner.headerBgUrl
            }
            // An empty or unparsable headerBgColor falls back to the card colour.
            val endColor = if (TextUtils.isEmpty(mImmersiveBanner.headerBgColor)) {
                resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview, null)
            } else {
                try {
                    Color.parseColor(mImmersiveBanner.headerBgColor)
                } catch (e: Exception) {
                    LogUtil2.info("RecommendFM", "parseColor error headerBgColor:" + mImmersiveBanner.headerBgColor)
                    resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview, null)
                }
            }
            if (!TextUtils.isEmpty(external)) {
                binding.imageFour.loadImage(
                    external,
                    com.misadex.ipspace.ipc.R.color.transparent,
                    com.misadex.ipspace.ipc.R.color.transparent,
                    null
                )
            } else {
                binding.imageFour.loadImage(com.misadex.ipspace.ipc.R.color.transparent)
            }
            // The first banner (oldColor -1) sets the colour directly. Later banners animate from
            // the previous colour over 180 ms, and oldColor then becomes the new end colour.
            if (oldColor == -1) {
                setBannerBg(endColor, external)
            } else {
                animArgb?.cancel()
                animArgb?.removeAllUpdateListeners()
                animArgb = ValueAnimator.ofArgb(oldColor, endColor).setDuration(180).apply {
                    addUpdateListener {
                        setBannerBg(it.animatedValue as Int, external)
                    }
                }
                animArgb?.start()
            }
            oldColor = endColor
        } else {
            // With no banner to process, the background is transparent when blur is on and the
            // card colour otherwise. oldColor keeps its last value.
            if (acModel.isDeviceBlurAbilityOn) {
                setBannerBg(resources.getColor(com.misadex.ipspace.ipc.R.color.transparent, null))
            } else {
                setBannerBg(resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview, null))
            }
        }
    }

    /**
     * Refresh is allowed only when both the coordinator and the list are at the top. GoTop is
     * posted only when canGoTop flips, so steady scrolling sends nothing.
     */
    private fun setSwipeRefreshLayoutDisabled() {
        if (binding.coordinator.scrollY == 0 && !binding.recyclerView.canScrollVertically(-1)) {
            binding.refreshLayout.setSwipeRefreshLayoutDisabled(false)
            if (canGoTop) {
                canGoTop = false
                EventBus.getDefault().post(GoTop(canGoTop))
            }
        } else {
            binding.refreshLayout.setSwipeRefreshLayoutDisabled(true)
            if (!canGoTop) {
                canGoTop = true
                EventBus.getDefault().post(GoTop(canGoTop))
            }
        }
    }

    /**
     * Sticky, so a result posted before registration is still received. A successful scan notifies
     * the model on Dispatchers.IO in the model's scope.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun scanThemeFinish(msg: ScanThemeFinishMsg) {
        LogUtil2.info("RecommendFM", "scanThemeFinishMsg:" + msg.scanResult)
        if (msg.scanResult) {
            model.viewModelScope.launch(Dispatchers.IO) {
                model.onScanThemeFinish(target)
            }
        }
    }

    /**
     * When no web view is bound to this page, it recomputes the lantern flag and rebinds the first
     * type-27 item, offset by the header count. Otherwise a successful reload sets the card's
     * container alpha to WELFARE_FADE_IN_ALPHA after cancelling its animation.
     */
    private fun onResumeWelfareCard() {
        if (!WelfareWebViewPool.isBoundTo(target)) {
            MateWelfarePluginProvider.resetAnimated()
            MateWelfarePluginProvider.hasLanternWithWelfareCenter = checkHasLanternWithWelfareCenter()
            val items = topAdapter.data
            for (i in items.indices) {
                if (SlotList.onSlotType(items[i].slotType) == 27) {
                    topAdapter.notifyItemChanged(topAdapter.headerLayoutCount + i)
                    LogConcatHelper.info("onResume rebind welfare plugin target=", target, " pos=", i, "RecommendFM")
                    break
                }
            }
            return
        }
        if (WelfareWebViewPool.reload(target)) {
            MateWelfarePluginProvider.resetAnimated()
            WelfareWebViewPool.getBoundEntry(target)?.let { entry ->
                (entry.webViewWrapper.parent as? ViewGroup)?.parent?.let {
                    (it as? View)?.apply {
                        animate().cancel()
                        alpha = WELFARE_FADE_IN_ALPHA
                    }
                }
            }
            LogHelper.logWithInt(target, "onResume reload welfare plugin target=", "RecommendFM")
        }
    }

    /**
     * Posted 700 ms after onResume and removed in onPause.
     */
    private val vipReminderRunnable = Runnable {
        checkVipReminder()
    }

    /**
     * onResume 0.7s 后检查是否弹出 Vip 提醒
     */
    private fun checkVipReminder() {
        LogConcatHelper.info("vipIdentityReminder  isAdded ", isAdded, " isResumed ", isResumed, "RecommendFM")
        // Guards against the runnable firing after the page has left.
        if (isAdded && isResumed) {
            acModel.checkShowVipReminderDialog(model.currentTab.menuCnName)
        }
    }

    /**
     * 从后台返回推荐页且无广告弹窗时，向主桌面添加主题卡
     */
    private fun addThemeCardToDesktop() {
        // Acts only on the tab whose Chinese name matches titlebar_item_recommended, and only when
        // neither ad dialog is showing.
        val isDialogShowing = adDialog?.isShowing == true || h5AdDialog?.isDialogShowing() == true
        if (model.currentTab.menuCnName == ThemeHelper.getChineseString(R.string.titlebar_item_recommended) &&
            !isDialogShowing
        ) {
            context?.let {
                WidgetCardManager.doAddThemeCardToDesktop(it, 5, "M", "", null)
            }
        }
    }

    /**
     * WELFARE_FADE_IN_ALPHA is the container alpha after a welfare reload.
     * WELFARE_CENTER_TARGET_ID is the targetId searched for in lantern blocks.
     */
    companion object {
        private const val WELFARE_FADE_IN_ALPHA = 0.3f
        private const val WELFARE_CENTER_TARGET_ID = "1019001"
    }
}
