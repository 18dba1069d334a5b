/*
 * Runs the recommend screen: a sub-tab strip bound to a ViewPager2 fed by RecommendTabAdapter, a
 * search bar with rotating hot words, and optional left and right search-slot icons that can play
 * Lottie animations and show guide bubbles. State is shared through two activity-scoped view
 * models. RecommendModel supplies tabs, slots, hot texts, intents and toasts through LiveData
 * observed in onModel, and HwThemeManagerModel carries the tab to jump to. The tab LiveData and
 * onResume both lead into onTab, which rebuilds the strip, picks the selected tab, wires red
 * points, and then runs onTabSearch and onTabNavigate. A bubble is shown only after both slot
 * sides have been processed and while no ad dialog is up; pausing, scrolling down, or destroying
 * the view closes them.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieTask
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.SecondTabAnalyticsHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.redPoint.RedPointType
import com.hihonor.android.thememanager.databinding.FmRecommendRootBinding
import com.hihonor.android.thememanager.hitop.entity.MenuType
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.RecommendTabAdapter
import com.hihonor.android.thememanager.logic.recommend.utils.RecommendScrollHelper
import com.hihonor.android.thememanager.logic.recommend.utils.SearchSlotBubbleGuideUtils
import com.hihonor.android.thememanager.logic.recommend.utils.hotTextLoopUtil
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.nps.util.NpsMMKVUtil
import com.hihonor.android.thememanager.search.entity.HotTextList
import com.hihonor.android.thememanager.search.view.CustomSearchView
import com.hihonor.android.thememanager.utils.BottomNavigationImgUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.utils.setWidth
import com.hihonor.android.thememanager.welfareplugin.WelfareWebViewPool
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hnbubble.widget.HnBubbleView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.MobileInfo
import unnamed.NavigationBarUtils
import unnamed.ScreenUtils
import unnamed.SearchHelper
import unnamed.SubTab
import unnamed.SubTabListener
import android.text.TextUtils
import unnamed.VipOrderPayManager
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory

/**
 * 推荐页
 */
@NBSInstrumented
@SuppressLint("NotifyDataSetChanged")
class RecommendRootFM : BaseFM<FmRecommendRootBinding>(R.layout.fm_recommend_root),
    SubTabListener, AccountObserver, VipOrderPayManager.VipPayListener {

    /**
     * BUBBLE_OF_LEFT and BUBBLE_OF_RIGHT are the side codes used by the bubble methods. The bare
     * literal 2 passed to closeBubbleViewOthers and dismissBubbleView means both sides at once.
     */
    companion object {
        private const val TAG = "RecommendRootFM"
        private const val BUBBLE_OF_LEFT = 0
        private const val BUBBLE_OF_RIGHT = 1
    }

    /**
     * Holds the page positions reached through onPageSelected. Because it is a set, revisiting a
     * page adds nothing, and the pager's off-screen limit is raised only once two distinct pages
     * have been seen.
     */
    private val collector: MutableSet<Int> by lazy {
        mutableSetOf()
    }

    /**
     * Created lazily with this fragment as host. onView attaches it to the pager only when the
     * pager does not already hold this exact instance.
     */
    private val adapter: RecommendTabAdapter by lazy {
        RecommendTabAdapter(this)
    }

    /**
     * Both models are scoped to the activity, so tabs, currentTab, linkHeight and
     * isPriorityDisplay survive when this fragment's view is destroyed and recreated.
     */
    private val model: RecommendModel by activityViewModels()
    private val acModel: HwThemeManagerModel by activityViewModels()

    /**
     * Seeded from AccountManager in onModel. It keeps repeated login-success callbacks from
     * running model.onChangesTask more than once, until a logout clears it.
     */
    private var hasLoginAccount: Boolean = false

    /**
     * Set once onTab has built the strip. It is cleared in onDetach and whenever a target_id is
     * pending, so onTab rebuilds only the first time, on refresh, or for a deep-link target.
     */
    private var tabOnce: Boolean = false

    /**
     * Ensures setBlur registers the pager with blurPattern only on the first onResume of this
     * instance.
     */
    private var blurOnce: Boolean = false

    /**
     * Read from the "deepLink" extra in onView. Together with acModel.recommend, it decides
     * whether onTab posts a synthetic click on the selected tab.
     */
    private var isDeeplink = false
    private var currentHeight: Int = 0

    /**
     * The hot word currently shown in the search bar. doSearch passes it on, and it is null when
     * the hot-word list is empty.
     */
    private var hotText: String? = null

    /** 标识是否已经添加了复合搜索框*/
    private var added: Boolean = false

    /**
     * Evaluated on first access, which happens in onModel, so the activity must be attached by
     * then.
     */
    private val maxScrollRange: Int by lazy {
        RecommendScrollHelper.maxScrollRange(activity)
    }
    /**
     * Refreshed from the "target_id" extra on every onResume and set to "" when the extra is
     * absent. A non-empty value forces onTab to rebuild and mark the matching tab as priority;
     * onTab then sets it back to null.
     */
    private var targetId: String? = null
    /**
     * Nullable so that the first ImmersiveBannerEvent always differs from it and is applied. Later
     * events are applied only when the flag actually changes.
     */
    private var isImmersiveBanner: Boolean? = null
    /**
     * The accessibility runnable posted on searchClick when a screen reader is on. onDestroyView
     * removes it so it cannot fire after the view is gone.
     */
    private var viewFocusedRun: ViewFocusedRun? = null

    /**
     * The right-side Lottie view and its pending composition task. Listeners are detached from the
     * old task before each new load and in onDestroyView, so a late result never reaches a
     * replaced view.
     */
    private var lottieAnimationView: LottieAnimationView? = null
    private var currentLottieTask: LottieTask<LottieComposition>? = null

    private var lottieAnimationViewLeft: LottieAnimationView? = null
    private var currentLottieTaskLeft: LottieTask<LottieComposition>? = null

    /**
     * Last coin count from the model. showSearchSlotBubbleByType passes Int.MIN_VALUE to the
     * bubble helper while this is still null.
     */
    private var availableCoins: Int? = null
    private var isDisplayBubble = 0       // 是否乘载气泡，示例“充值送美豆”
    private var isDisplayLeftBubble = 0       // 是否乘载气泡，左侧示例“充值送美豆”
    /**
     * Copied from the right slot list's coinsActivityFlag, or -1 when absent. When both sides want
     * a bubble, tryShowBubbles prefers the side whose type equals 1.
     */
    private var slotType = -1         // 入口类型
    private var slotLeftType = -1         // 入口类型
    private var slotBubbleContent: String? = null      // 气泡内容

    private var slotBubbleLeftContent: String? = null      // 左侧气泡内容
    /**
     * Waiting flags, set when a bubble was closed or held back because an ad dialog was showing.
     * When the dialog goes away, onBubbleShowAdDialogChanged re-requests the bubble for each side
     * that is still flagged.
     */
    var isToShowingSearchSlotBubble = false       // 上侧右侧气泡显示等待开关
    var isToShowingSearchSlotBubbleLeft = false       // 上侧左侧气泡显示等待开关
    /**
     * The 5-second auto-close timer started by autoCloseBubbleView. dismissBubbleView cancels it
     * and clears this reference.
     */
    private var autoCloseBubbleJob: Job? = null
    /**
     * The live bubble views, null when no bubble is shown on that side. showSearchSlotBubbleByType
     * replaces them, and dismissBubbleView dismisses and clears them.
     */
    private var searchSlotHnBubbleView: HnBubbleView? = null
    private var searchSlotHnBubbleLeftView: HnBubbleView? = null

    // 热词循环 Job
    private var hotTextLoopJob: Job? = null

    // 用于跟踪右侧和左侧的搜索槽位处理状态
    private var isRightSlotProcessed = false
    /**
     * Each flag becomes true once that side's slot data has arrived, whether new, unchanged or
     * empty, and nothing in the class sets it back to false. tryShowBubbles waits for both flags.
     */
    private var isLeftSlotProcessed = false

    /**
     * The active search view. In the phone layout it is binding.searchView; in the tab-search
     * layout it is a CustomSearchView built in onTabSearch. Margins and accessibility focus target
     * this reference.
     */
    private var searchClick: CustomSearchView? = null

    /**
     * The last slot lists received. Incoming values are compared against them to skip rebuilding,
     * and the first entry of each list drives clicks, bubbles and exposure reports.
     */
    private var searchSlot: SlotList? = null
    private var searchSlotLeft: SlotList? = null

    /**
     * Reads through to model.currentTab, which setCurrentTab updates as pages change.
     */
    val currentMenu: SecondTabBean
        get() = model.currentTab

    /**
     * Clearing isPriorityDisplay means that after a configuration change, onTab stops using the
     * priorityDisplay flags and selects only the tab equal to model.currentTab.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        model.isPriorityDisplay = false
    }

    /**
     * Resetting tabOnce and added makes a re-attached instance rebuild its tabs and re-add the
     * tab-search view.
     */
    override fun onDetach() {
        tabOnce = false
        added = false
        model.onResetTask()
        super.onDetach()
    }

    /**
     * The account and VIP-pay observers registered here are removed in onDestroyView, so
     * registration follows the view's lifetime. The NBSFragmentSession calls bracket the inflation
     * for instrumentation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        AccountManager.registerAccountObserver(this)
        VipOrderPayManager.getInstance().registerOnVipPayListener(this@RecommendRootFM)
        val createView = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return createView
    }

    /**
     * Stops the hot-word rotation so its loop no longer touches the search view.
     */
    override fun onDestroy() {
        super.onDestroy()
        model.isPriorityDisplay = false
        hotTextLoopJob?.cancel()
        hotTextLoopJob = null
    }

    /**
     * Teardown runs before super so binding is still usable. It resets the published scroll
     * position, unregisters observers, detaches Lottie listeners, closes both bubbles (reported
     * with "4"), drops the pending accessibility runnable, and unhooks the page callback.
     */
    override fun onDestroyView() {
        // Publishes Scroll(0, 0) so anything observing the recommend scroll position sees the top
        // again.
        model.onRecommendFmTopY(Scroll(0, 0))
        AccountManager.unRegisterAccountObserver(this)
        VipOrderPayManager.getInstance().unRegisterOnVipPayListener(this@RecommendRootFM)

        // right Lottie
        currentLottieTask?.removeListener(compositionListener)
        currentLottieTask?.removeFailureListener(compositionFailureListener)
        lottieAnimationView?.cancelAnimation()
        // nullify the lottie view reference to avoid holding stale references
        lottieAnimationView = null

        // Left Lottie
        currentLottieTaskLeft?.removeListener(compositionListenerLeft)
        currentLottieTaskLeft?.removeFailureListener(compositionFailureListenerLeft)
        lottieAnimationViewLeft?.cancelAnimation()
        // nullify the lottie view reference to avoid holding stale references
        lottieAnimationViewLeft = null

        // Passing 2 reports and dismisses whichever bubbles are showing on either side.
        closeBubbleViewOthers(2)
        // searchClick is cleared only when an accessibility runnable was pending; otherwise the
        // reference is kept.
        viewFocusedRun?.let{
            searchClick?.removeCallbacks(it)
            viewFocusedRun = null
            searchClick = null
        }

        // Removes the immersive-banner observer and this page callback so a recreated view does
        // not receive them twice.
        model.isImmersiveBanner.removeObservers(viewLifecycleOwner)
        binding.pager.unregisterOnPageChangeCallback(onPageChangeCallback)

        // 清理 WebView 池中的所有 WebView 资源
        WelfareWebViewPool.destroyAll()

        super.onDestroyView()
    }

    override fun onLoginRetry() {
    }

    override fun onLoginError(error: Int) {
    }

    /**
     * The flag guard means repeated success callbacks refresh the model only once per login.
     */
    override fun onLoginSuccess(accountName: String?, userId: String?, token: String?, deviceType: String?, siteId: Int) {
        if (hasLoginAccount) {
            return
        }
        hasLoginAccount = true
        model.onChangesTask()
    }

    /**
     * Clearing the flag lets the next login success trigger a refresh again.
     */
    override fun onLoginOut(accountName: String?) {
        hasLoginAccount = false
        model.onChangesTask()
    }

    override fun onVipPayFaile(faileCode: Int) {
    }

    /**
     * Refreshes the model tasks and reloads the bottom-tab config whatever resultCode and result
     * are.
     */
    override fun onVipPayedFinish(resultCode: Int, result: Boolean) {
        model.onChangesTask()
        BottomNavigationImgUtil.getBottomTabConfig()
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so all of them detach with the view. model.tab
     * delivers a refresh flag into onTab, viewTree triggers the pager-height capture, and toast
     * accepts either a string resource id or a String. onTabTask(false, context) starts tab
     * loading after the tab observer is in place.
     */
    override fun onModel(view: View, savedInstanceState: Bundle?) {
        LogUtil.info(TAG, "onModel Start")
        hasLoginAccount = AccountManager.hasLoginAccount(activity)
        currentHeight = maxScrollRange

        acModel.recommend.observe(viewLifecycleOwner) {
            onTabNavigateChanged(it)
        }

        model.tab.observe(viewLifecycleOwner) {
            onTabChanged(it)
        }

        model.intent.observe(viewLifecycleOwner) {
            onIntentChanged(it)
        }

        model.viewTree.observe(viewLifecycleOwner) {
            onPagerHeightChanged(it)
        }

        model.toast.observe(viewLifecycleOwner) {
            showToast(view, it)
        }
        model.onTabTask(false, context)

        model.isImmersiveBanner.observe(viewLifecycleOwner) {
            onImmersiveBannerChanged(it)
        }

        // Any positive scroll offset closes the bubbles through slideUpCloseBubbleView, which
        // reports them with "3".
        model.recommendFmScrollY.observe(viewLifecycleOwner) {
            if (it.scrollY > 0) {
                slideUpCloseBubbleView()
            }
        }

        // If the new slot list equals the stored one, the side is only marked processed; otherwise
        // it is rebuilt by onSearchSlot or onSearchSlotLeft.
        model.searchSlot.observe(viewLifecycleOwner) {
            onRightSearchSlotChanged(it)
        }

        model.searchSlotLeft.observe(viewLifecycleOwner) {
            onLeftSearchSlotChanged(it)
        }

        model.availableCoins.observe(viewLifecycleOwner) {
            onAvailableCoinsChanged(it)
        }

        // true closes the showing bubbles and marks them waiting; false shows the ones still
        // waiting.
        model.isShowAdDialog.observe(viewLifecycleOwner) {
            onBubbleShowAdDialogChanged(it)
        }
        // Any non-null event starts the 5-second auto-close timer.
        model.autoCloseBubbleViewEvent.observe(viewLifecycleOwner) {
            onBubbleCloseEvent(it)
        }
        LogUtil.info(TAG, "onModel End")
    }

    /**
     * Stops both animations and closes both bubbles without setting the waiting flags. A bubble
     * comes back only when handleShowSearchSlotBubble is called again.
     */
    override fun onPause() {
        lottieAnimationView?.cancelAnimation()
        lottieAnimationViewLeft?.cancelAnimation()
        closeBubbleViewOthers(2)
        super.onPause()

    }

    /**
     * Reads target_id on every resume. When tabs are already loaded it calls onTab(false), which
     * rebuilds only if tabOnce is false, for example when a target is pending. It then lets the
     * model's root observers check their move state and restarts both Lottie animations.
     */
    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()

        if (!blurOnce) {
            blurOnce = true
            setBlur()
        }
        // SafeIntent wraps the activity intent; a missing extra leaves targetId as "".
        val intent = SafeIntent(requireActivity().intent)
        targetId = intent.getStringExtra("target_id") ?: ""
        LogUtil.info(TAG, "target_id = $targetId")
        if (model.tabs.isNotEmpty()) {
            onTab(false)
        }

        for (tObserver in model.rootLifecycleObserver) {
            tObserver.checkMove()
        }

        lottieAnimationView?.playAnimation()
        lottieAnimationViewLeft?.playAnimation()

        NBSFragmentSession.fragmentResumeEnd(this)
    }

    /**
     * Registers the pager as header content at index 0 of blurPattern, with horizontal content
     * padding cleared.
     */
    private fun setBlur() {
        binding.blurPattern.setClearContentViewPaddingH(true)
        binding.blurPattern.addFragmentContentHeaderInfo(0, binding.pager)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    override fun onSubTabReselected(tab: SubTab, ft: FragmentTransaction?) {
    }

    /**
     * The notDestroy guard covers callbacks that arrive after the view is gone, such as the click
     * posted by onTab. The method resets the immersive-banner state, moves the pager without
     * animation only when the position differs, reports the change with "2", and clears the red
     * point for that tab's menuId once it is initialized.
     */
    override fun onSubTabSelected(tab: SubTab, ft: FragmentTransaction?) {
        if (notDestroy) {
            model.setImmersiveBanner(ImmersiveBannerEvent(false, false))
            val pager = binding.pager
            // The tag is the tab's index in model.tabs, assigned by newSubTab in onTab.
            val position = tab.tag as Int
            if (position != pager.currentItem) {
                pager.setCurrentItem(position, false)
            }
            val selectedPosition = binding.subTabs.selectedSubTabPostion
            if (selectedPosition >= 0 && selectedPosition < model.tabs.size) {
                val tabData = model.tabs[selectedPosition]
                // The label falls back from text to contentDescription to "", so icon-only tabs
                // still report a name.
                val tabName = tab.text?.toString() ?: tab.contentDescription?.toString() ?: ""
                ClickReportHelper.getInstance().recommendTabChange(
                    Slot(waterFallId = tabData.menuId.toString(), waterFallName = tabName),
                    selectedPosition,
                    "2"
                )
            }
            // 点击页签时清除对应的红点
            val index = tab.tag as? Int ?: return
            val tabBean = model.tabs.getOrNull(index)
            if (tabBean == null) {
                LogUtil.warn(TAG, "tab not found, index: $index, size: ${model.tabs.size}")
                return
            }
            val menuId = tabBean.menuId
            // A menuId of zero or below has no red-point key, so nothing is cleared for it.
            if (menuId <= 0) {
                LogUtil.warn(TAG, "invalid menuId for tab: $index")
                return
            }
            val redPoint = LocalRedPointHelper.redPoint(RedPointType.SECONDARY_CHANNEL_SLOT.concatName(menuId))
            if (redPoint.isInited) {
                redPoint.onClick()
            }
        } else {
            LogUtil.info(TAG, "has destroy, binding is invalid")
        }
    }

    override fun onSubTabUnselected(tab: SubTab, ft: FragmentTransaction?) {
    }

    /**
     * The order matters. It shows the loading view while tabs are empty, applies the top padding,
     * installs the pre-draw height capture, reads the deep-link flag, feeds the adapter, colours
     * the strip, attaches the adapter, and picks an insets listener. Any exception is logged
     * rather than thrown.
     */
    override fun onView(view: View) {
        if (!isViewValid()) {
            LogUtil.error(TAG, "Fragment view is not valid, skip onView")
            return
        }

        try {
            onWait(model.tabs.isEmpty())
            onTabMargin()
            onViewTree(view)

            val intent = SafeIntent(requireActivity().intent)
            isDeeplink = intent.getBooleanExtra("deepLink", false)

            adapter.setData(model.tabs)
            // 设置子Tabs颜色
            binding.subTabs.setSubTabViewColor(
                ContextCompat.getColorStateList(
                    binding.subTabs.context, R.color.recommend_tabs_color
                )
            )

            // ViewPager2's first child is its internal RecyclerView. Raising its item view cache
            // to 3 before the adapter is attached keeps up to three off-screen page views ready
            // for reuse.
            if (binding.pager.adapter !== adapter) {
                val child = binding.pager.getChildAt(0)
                if (child is RecyclerView) {
                    try {
                        child.setItemViewCacheSize(3)
                    } catch (e: Exception) {
                        LogUtil.error(TAG, "Failed to set item view cache size", e)
                    }
                }

                // 设置适配器
                try {
                    binding.pager.adapter = adapter
                } catch (e: Exception) {
                    LogUtil.error(TAG, "Failed to set adapter", e)
                }
            }

            // Because && binds tighter than ||, this branch runs for landscape, or for a floating
            // window when IS_MAGIC_8_0 is set. There the top padding equals the notch height, and
            // the insets listener only records the pager height.
            if (ScreenUtils.isFloatWindowMode(requireActivity()) && ThemeConstants.IS_MAGIC_8_0
                || ScreenUtils.isLandMode()) {
                // 横屏和小窗口模式
                binding.constraintLayout?.setPadding(0, ThemeHelper.getNotchInfos(requireContext()), 0, 0)
                binding.constraintLayout.setOnApplyWindowInsetsListener { v, windowInsets ->
                    onApplyWindowInsets(v, windowInsets)
                }
            } else {
                // 其他模式
                binding.constraintLayout.setOnApplyWindowInsetsListener { v, windowInsets ->
                    onApplyWindowInsetsForNotch(v, windowInsets)
                }
            }
            // Tapping anywhere on rootFrame runs the same search as tapping the search bar.
            binding.rootFrame.setOnClickListener {
                doSearch()
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "Error in onView", e)
        }
    }


    /**
     * Rebuilds the sub-tab strip from model.tabs. A tab is selected either when all four of its
     * fields match model.currentTab, or when it is the first tab flagged priority while
     * isPriorityDisplay holds; a later match overwrites selectPosition. Example: with tabs [A, B,
     * C], B flagged priority and currentTab equal to C, B is picked at 1 and then C at 2, so
     * selectPosition ends at 2.
     */
    private fun onTab(refresh: Boolean) {

        LogUtil.info(TAG, "onTab tabOnce->"+tabOnce+" refresh->"+refresh+" ")
        // A pending target_id forces a rebuild even after the first build.
        if (!targetId.isNullOrEmpty()) {
            tabOnce = false
        }
        if (!tabOnce || refresh) {
            tabOnce = true
            LogUtil.info(TAG, "onTab")
            onWait(false)

            var defaultTabId = -1
            val tabLayout = binding.subTabs

            if (tabLayout.subTabCount > 0) {
                tabLayout.removeAllSubTabs()
            }
            var i = 0
            var selectPosition = -1
            var isSelectTabId = 0
            for (child in model.tabs) {
                // defaultTabId ends as the first targetId in the list that is not -1, or -1 if
                // every tab has -1.
                if (defaultTabId == -1) {
                    defaultTabId = child.targetId
                }
                // The Chinese name is used only for a Chinese locale and only when Box.isNull
                // accepts it; otherwise the English name is used.
                val name: String = if (!MobileInfo.isChinaLanguage() || Box.isNull(child.menuCnName)) {
                    child.menuEnName
                } else {
                    child.menuCnName
                }
                val newSubTab = tabLayout.newSubTab(name, child.customTabUrl, this, i, child.customTabIcon)
                // With a target pending, every tab is re-flagged: "true" for the one whose
                // targetId text equals targetId, "false" for all others.
                if(!this.targetId.isNullOrEmpty()){
                    if(this.targetId.equals(child.targetId.toString())){
                        child.priorityDisplay = "true"
                    } else {
                        child.priorityDisplay = "false"
                    }
                }
                val current = model.currentTab
                // This branch applies only when currentTab is blank (menuId 0 and name and url
                // fields null per Box.isNull) and isPriorityDisplay is set. The first tab reaching
                // it is selected only if i equals tabLayout.childCount at that point.
                if (current.menuId == 0
                    && Box.isNull(current.menuCnName)
                    && Box.isNull(current.menuEnName)
                    && Box.isNull(current.url)
                    && (child.priorityDisplay == "false" || isSelectTabId != 0)
                    && model.isPriorityDisplay
                ) {
                    if (isSelectTabId == 0) {
                        if(i == tabLayout.childCount) {
                            tabLayout.addSubTab(newSubTab, ThemeManagerApp.getApp(), true)
                            selectPosition = i
                        }else{
                            tabLayout.addSubTab(newSubTab, ThemeManagerApp.getApp(), false)
                        }

                    } else {
                        tabLayout.addSubTab(newSubTab, ThemeManagerApp.getApp(), false)
                    }
                } else if (
                    (
                        current.menuId == child.menuId
                            && current.menuCnName == child.menuCnName
                            && current.menuEnName == child.menuEnName
                            && current.url == child.url
                        )
                    || (child.priorityDisplay == "true" && isSelectTabId == 0 && model.isPriorityDisplay)
                ) {
                    isSelectTabId++
                    selectPosition = i
                    tabLayout.addSubTab(newSubTab, ThemeManagerApp.getApp(), true)
                } else {
                    tabLayout.addSubTab(newSubTab, ThemeManagerApp.getApp(), false)
                }
                // Each tab is reported once per rebuild with its name, the value 51, and its
                // current red-point count.
                ExposureReporter.getInstance().waterFallExposure(
                    Slot(
                        waterFallId = child.menuId.toString(),
                        waterFallName = name,
                    ),
                    51,
                    LocalRedPointHelper.redPoint(RedPointType.SECONDARY_CHANNEL_SLOT.concatName(child.menuId)).mCount
                )
                i++
            }

            // 非深链跳转时，模拟点击选中的标签
            val recommendId = acModel.recommend.value ?: -1
            // The synthetic click runs only for a selected index above 0, and only when this is
            // not a deep link or no recommend value is pending. It is posted so it runs after
            // layout, with sound effects switched off so the tap is silent.
            if ((!isDeeplink || recommendId == -1) && selectPosition > 0) {
                val subTabView = binding.subTabs.getSubTabViewAt(selectPosition)
                if (subTabView != null) {
                    subTabView.postDelayed({
                        subTabView.isSoundEffectsEnabled = false
                        subTabView.performClick()
                        subTabView.isSoundEffectsEnabled = true
                    }, 0)
                }
            }

            // 优先选中标记的标签，否则默认选中第一个
            val tId: Int
            // With no selection, tab 0 is removed and re-added as selected; this step reads
            // model.tabs[0], so the list must not be empty. setSubTabSelected receives
            // colorStateList, which is always null.
            if (selectPosition != -1) {
                tId = model.tabs.get(selectPosition).targetId
                tabLayout.setSubTabSelected(selectPosition, colorStateList)
            } else {
                tId = model.tabs.get(0).targetId
                val view = tabLayout.getSubTabAt(0)
                tabLayout.removeSubTabAt(0)
                tabLayout.addSubTab(view, 0, true)
                tabLayout.setSubTabSelected(0, colorStateList)
            }
            // Stores the selected tab's targetId as the default id, falling back to defaultTabId
            // when that value is -1.
            if (tId == -1) {
                NpsMMKVUtil.putDefaultId(defaultTabId)
            } else {
                NpsMMKVUtil.putDefaultId(tId)
            }

            // 为每个页签配置红点
            for (index in 0 until tabLayout.subTabCount) {
                val position = tabLayout.getSubTabAt(index).tag as Int
                tabLayout.getSubTabViewAt(index)
                val tabBean = model.tabs[position]
                LocalRedPointHelper
                    .redPoint(
                        RedPointType.SECONDARY_CHANNEL_SLOT.concatName(tabBean.menuId),
                        null,
                        { onTabRedPointUpdate(it) }
                    )
                    .setPeriodConfig(tabBean.redDotDisplayRecurrence, tabBean.redDotDisplayDesktop)
                    .onUpdate {
                        tabLayout.setTargetEventBadgeDrawableCount(
                            index,
                            it.mCount,
                            if (it.showCount || it.mCount > 1) 2 else 1
                        )
                    }
            }

            adapter.setData(model.tabs)

            LogUtil.info(TAG, "onTab current->" + binding.subTabs.selectedSubTabPostion)
            // Moves the pager to the strip's selected index without animation, then setCurrentTab
            // loads that tab's hot words and records it as current.
            binding.pager.setCurrentItem(binding.subTabs.selectedSubTabPostion, false)

            // 设置当前页面
            setCurrentTab(binding.subTabs.selectedSubTabPostion)
            binding.pager.registerOnPageChangeCallback(onPageChangeCallback)
            // After a target jump, reports the selected tab's menuId to acModel and clears
            // targetId; the next onResume reads it from the intent again.
            if (!targetId.isNullOrEmpty()) {
                acModel.onRecommendIndex(model.tabs.getOrNull(binding.subTabs.selectedSubTabPostion)?.menuId)
                targetId = null
            }
            onTabSearch()
            onTabNavigate()
        }
    }

    /**
     * 根据窗口模式调整顶部内边距
     */
    private fun onApplyWindowInsetsForNotch(
        v: View?,
        windowInsets: WindowInsets,
    ): WindowInsets {
        // Compares the layout's y position in the window with the notch height. In a full-screen
        // portrait window it sets the top padding to the notch height only when they differ;
        // landscape leaves padding unchanged, and floating or split windows get zero. It then
        // records the pager height and returns the insets unchanged.
        val position = intArrayOf(0, 0)
        binding.constraintLayout.getLocationInWindow(position)
        val i = position[1]
        val notchInfos = ThemeHelper.getNotchInfos(requireContext())
        if (!ScreenUtils.isFloatWindowMode(requireActivity())) {
            if (ScreenUtils.isLandMode()) {
                //横屏模式

            } else if (i != notchInfos) {
                binding.constraintLayout?.setPadding(0, notchInfos, 0, 0)
            }
        } else {
            if (!ScreenUtils.isSplitWindowMode(requireContext())) {
                //小窗口模式
                binding.constraintLayout?.setPadding(0, 0, 0, 0)
            } else {
                //分屏模式
                binding.constraintLayout?.setPadding(0, 0, 0, 0)
            }
        }

        setLinkHeight()
        acModel.onWindowInsetsListener(false)
        return windowInsets // 返回
    }

    /**
     * The top padding is 0 on PadLand and FoldLand, otherwise WindowManager.getTopHeight(); a
     * floating window always gets 0 whatever pT is.
     */
    private fun onTabMargin() {
        val pT = when (DeviceBox.getDeviceType()) {
            DeviceType.PadLand, DeviceType.FoldLand -> 0
            else -> WindowManager.getTopHeight()
        }

        if (binding.constraintLayout.paddingTop != pT) {
            binding.constraintLayout.setPadding(
                0,
                if (ScreenUtils.isFloatWindowMode(context)) {
                    0
                } else {
                    pT
                },
                0,
                0
            )
        }
    }

    /**
     * Used in landscape and some floating windows, where no padding changes are needed, only the
     * height capture and the acModel notification.
     */
    private fun onApplyWindowInsets(v: View?, insets: WindowInsets): WindowInsets {
        setLinkHeight()
        acModel.onWindowInsetsListener(false)
        return insets
    }

    /**
     * Without tab search, it reveals the built-in search bar with the placeholder, observes hot
     * texts, and wires both slot containers. With tab search, it builds a CustomSearchView once
     * per attach, 26% of screen width (1600 px gives 416 px), centred in slotFrame. When a screen
     * reader is on, focus moves to the search view or the selected tab after 2500 ms.
     */
    private fun onTabSearch() {
        // 在平板填充模式下 顶部搜索框为固定宽度
        val addTabSearch = WindowManager.isAddTabSearch(activity)
        LogUtil.info(TAG, "onTabSearch addTabSearch->" + addTabSearch + " DeviceBox.deviceType->" + DeviceBox.getDeviceType() + " ")
        if (!addTabSearch) {
            // 初始化搜索栏
            Box.visible(binding.searchContainer)
            searchClick = binding.searchView
            binding.searchView.setHotText(getString(R.string.tip_search_placehoder))
            model.hotTexts.observe(viewLifecycleOwner) {
                onHotTextsUpdated(it)
            }
            searchClick?.setOnClickListener { doSearch() }
            binding.searchSlot.containerLayout.setOnClickListener { onRightSlotClick(it) }
            binding.searchSlotLeft.leftContainerLayout.setOnClickListener { onLeftSlotClick(it) }
        } else if (!added) {
            searchClick = CustomSearchView(requireActivity(), null, 0)
            model.hotTexts.observe(viewLifecycleOwner) {
                onSearchHotTextsChanged(it)
            }
            val width = (Box.getScreenWidth() * 0.26f).toInt()
            searchClick?.layoutParams?.width = width
            searchClick?.setOnClickListener { doSearch() }
            val layoutParams =
                LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            // Clears slotFrame before adding so it never holds two search views.
            binding.slotFrame.removeAllViews()
            binding.slotFrame.addView(searchClick,layoutParams)

            binding.secondSearchSlot.containerLayout.setOnClickListener { onTabSearchRightLayoutSlot(it) }
            binding.secondSearchSlotLeft.leftContainerLayout.setOnClickListener { onLeftSlotClick(it) }
            added = true
        }

        if (ThemeHelper.isScreenReaderOn(context)) {
            LogUtil.info(TAG, "isScreenReaderOn")
            val run = ViewFocusedRun(this)
            viewFocusedRun = run
            searchClick?.postDelayed(run, 2500)
        }

        setSearchViewPadding()
    }

    /**
     * Mirrors a tab red-point count onto the recommend bottom-tab badge and the "APP" badge.
     */
    private fun onTabRedPointUpdate(redPoint: Int) {
        LogUtil.info(TAG, "onTab redPoint->$redPoint")
        LocalRedPointHelper.redPoint(RedPointType.BUTTON_TAB_MENU.concatName(MenuType.RECOMMEND.value), null, null, redPoint)
        LocalRedPointHelper.redPoint("APP", null, null, redPoint)
    }

    /**
     * Mirrors the right slot's red-point count onto the same two badges.
     */
    private fun onSearchSlotRedPointUpdate(data: Int) {
        LocalRedPointHelper.redPoint(RedPointType.BUTTON_TAB_MENU.concatName(MenuType.RECOMMEND.value), null, null, data)
        LocalRedPointHelper.redPoint("APP", null, null, data)
    }

    /**
     * Mirrors the left slot's red-point count onto the same two badges.
     */
    private fun onSearchSlotLeftRedPointUpdate(data: Int) {
        LocalRedPointHelper.redPoint(RedPointType.BUTTON_TAB_MENU.concatName(MenuType.RECOMMEND.value), null, null, data)
        LocalRedPointHelper.redPoint("APP", null, null, data)

    }

    /**
     * Hands the model the value 20 with the first right slot item, then lets the right slot's red
     * point update and report its count.
     */
    private fun onRightSlotClick(view: View) {
        model.onSearchClick(20, searchSlot?.list?.first())
        LocalRedPointHelper.redPoint(RedPointType.SEARCH_SLOT.concatName("right")).tryChangeCountAndReport()
    }

    /**
     * Same as the right click, with 22 and the first left slot item.
     */
    private fun onLeftSlotClick(view: View) {
        model.onSearchClick(22, searchSlotLeft?.list?.first())
        LocalRedPointHelper.redPoint(RedPointType.SEARCH_SLOT.concatName("left")).tryChangeCountAndReport()
    }

    /**
     * The tab-search layout's right container shares the phone layout's click handling.
     */
    private fun onTabSearchRightLayoutSlot(view: View) {
        onRightSlotClick(view)
    }

    /**
     * Triggered through model.viewTree. It removes the pre-draw listener that onViewTree added, so
     * the height is captured once, and then records it.
     */
    private fun onTakePagerHeight() {
        LogUtil.info(TAG, "onTakePagerHeight")
        val viewTreeObserver: ViewTreeObserver = binding.pager.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(model.viewTreeListener)
        }
        setLinkHeight()
    }

    /**
     * Installs the pre-draw listener only when the navigation bar state or screen height changed,
     * or when either cached height is not positive. For example, linkHeight [1800, 0] has no
     * landscape value yet, so the listener is installed.
     */
    private fun onViewTree(view: View) {
        val screenH = Box.getScreenHeight()
        val isHideNavBar = NavigationBarUtils.getNavigationBar(view.context)

        if (model.isHideNavBar != isHideNavBar ||
            model.screenH != screenH ||
            model.linkHeight[0] <= 0 ||
            model.linkHeight[1] <= 0
        ) {
            model.isHideNavBar = isHideNavBar
            model.screenH = screenH
            val viewTreeObserver: ViewTreeObserver = binding.pager.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnPreDrawListener(model.viewTreeListener)
            }
        }
    }

    /**
     * true fades the loading view in: alpha set to 0, view removed, then re-added 10 ms later with
     * a 100 ms fade. false removes it at once if it is still at alpha 0, otherwise fades it out
     * over 350 ms first; if it is not attached, it is just hidden.
     */
    private fun onWait(status: Boolean) {
        LogUtil.info(TAG, "onWait enable:$status")
        val wait = binding.fmRecommendWait
        val layout = binding.fmRecommendRootLayout

        if (status) {
            // 显示加载效果
            wait.alpha = 0.0f
            Box.visible(wait)
            if (layout.indexOfChild(wait) != -1) {
                layout.removeView(wait)
            }
            val showWait: () -> Unit = { showWaitView(layout, wait) }
            layout.postDelayed(showWait, 10)
        } else {
            // 隐藏加载效果
            if (layout.indexOfChild(wait) != -1) {
                if (wait.alpha == 0f) {
                    Box.gone(wait)
                    if (layout.indexOfChild(wait) != -1) {
                        layout.removeView(wait)
                    }
                } else {
                    // 带动画效果的隐藏
                    wait.animate()
                        .alpha(0.0f)
                        .setDuration(350)
                        .setInterpolator(LinearInterpolator())
                        .setListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    // The animation can end after the view is torn down, so
                                    // removal runs only while notDestroy holds.
                                    if (notDestroy) {
                                        Box.gone(wait)
                                        if (layout.indexOfChild(wait) != -1) {
                                            layout.removeView(wait)
                                        }
                                    }
                                }
                            }
                        )
                        .start()
                }
            } else {
                // 确保加载效果被隐藏
                wait.alpha = 0.0f
                Box.gone(wait)
            }
        }
    }

    /**
     * Runs from a delayed post, so it checks notDestroy and skips adding a second copy.
     */
    private fun showWaitView(layout: FrameLayout, fragmentContainer: FragmentContainerView) {
        if (notDestroy && layout.indexOfChild(fragmentContainer) == -1) {
            layout.addView(fragmentContainer)
            fragmentContainer.animate().alpha(1.0f).setDuration(100).start()
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        // True while the pager is dragging or settling, so onPageSelected reports only
        // gesture-driven changes; the flag is cleared after each report.
        private var isUserScrolling = false

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // 记录滑动状态，仅在用户主动滑动时写打点
            isUserScrolling = state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_SETTLING
        }

        // ViewPager滑动过程中实时更新Tab位置
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Posts the offset update to the strip's queue. Both the post and the update are
            // wrapped, so failures while tabs change are dropped.
            runCatching {
                // 必须在主线程执行UI更新
                binding.subTabs.post {
                    runCatching {
                        binding.subTabs.setSubTabScrollingOffsets(position, positionOffset)
                    }
                }
            }
        }

        // A swipe is reported with "5", using the strip's label or the English name as fallback.
        // The strip selection is always synced. Out-of-range positions stop before setCurrentTab.
        // For example, selecting page 0 and then swiping to 1 fills the collector to two entries
        // and sets the off-screen limit to 1.
        override fun onPageSelected(position: Int) {
            // 若为滑动切换且存在有效页签，记录打点
            if (isUserScrolling && model.tabs.isNotEmpty() && position < model.tabs.size) {
                val tabData = model.tabs[position]
                // 尝试从 TabLayout 读取当前选中的显示文本，读取不到时走兜底
                val tabName = binding.subTabs.getSubTabViewAt(position)?.text?.toString() ?: tabData.menuEnName

                ClickReportHelper.getInstance().recommendTabChange(
                    Slot(waterFallName = tabName, waterFallId = tabData.menuId.toString()),
                    position,
                    "5"
                )

                LogUtil.info(TAG, "Swipe tab changed to position: $position, menuId: ${tabData.menuId}")
                isUserScrolling = false
            }
            // Reset selection state for all tabs and ensure only current one is selected
            binding.subTabs.setSubTabSelected(position, colorStateList)
            binding.subTabs.invalidate()

            // 异常处理，校验页签数量是否大于等于滑动的位置
            if (model.tabs.isEmpty() || model.tabs.size <= position) {
                return
            }

            // 记录已滑动的页面索引
            collector.add(position)
            setCurrentTab(position)

            // 当已滑动页数等于2时，设置预加载
            if (collector.size == 2) {
                LogUtil.info(TAG, "Open OffScreenPageLimit")
                binding.pager.setOffscreenPageLimit(1)
            }
            // 添加页面切换记录
            SecondTabAnalyticsHelper.record(model.currentTab.menuId)
        }
    }

    /**
     * Requests hot words using the pager's current item, mapping its menuId through
     * SLOT_TYPE_TO_RES_TYPE with 93 as the fallback, and then stores tabs[position] as currentTab.
     * An out-of-range position throws before anything changes, and runCatching only logs it.
     */
    private fun setCurrentTab(position: Int) {
        // 异常处理，捕获滑动过程中数组越界异常
        runCatching {
            val menu = model.tabs[position]

            // 获取当前页签的热词
            val currentItem = binding.pager.currentItem
            if (currentItem < model.tabs.size) {
                val currentMenu = model.tabs[currentItem]
                val res_type = SearchHelper.SLOT_TYPE_TO_RES_TYPE[currentMenu.menuId] ?: 93
                model.getSearchHotTextData(res_type)
            }
            model.currentTab = menu
        }.onFailure {
            LogUtil.info(TAG, "setCurrentTab psition:$position" + " size:" + model.tabs.size)
        }
    }

    /**
     * An empty list restores the placeholder and clears hotText. One entry is shown as fixed text.
     * Two or more rotate every 3000 ms while the view lifecycle is resumed, and each new call
     * cancels the previous loop.
     */
    private fun setHotTextLoop(
        list: List<String>,
        view: CustomSearchView?,
    ) {
        // 取消上一次的循环，防止循环闭包捕获过时的 view 导致内存泄漏
        hotTextLoopJob?.cancel()
        hotTextLoopJob = null

        if (list.isEmpty()) {
            hotText = null
            view?.setHotText(getString(R.string.tip_search_placehoder))
            return
        }

        if (list.size >= 2) {
            // 在 viewLifecycleOwner 处于 resumed 状态时循环切换热词
            hotTextLoopJob = hotTextLoopUtil.startLoopOnResumed(viewLifecycleOwner, list, 3000L) { text ->
                onHotTextChanged(view, text)
            }
        } else {
            // 只有一项时直接设置
            view?.setHotText(list[0])
            hotText = list[0]
        }
    }

    /**
     * Keeps hotText equal to the word on screen, so a search submits what the user sees.
     */
    private fun onHotTextChanged(searchView: CustomSearchView?, hot: String) {
        hotText = hot
        searchView?.setHotText(hot)
    }

    private fun onBubbleCloseEvent(event: String?) {
        event?.let {
            autoCloseBubbleView()
        }
    }

    /**
     * A missing handler shows the no_app toast through the model; any other failure is only
     * logged.
     */
    private fun onIntent(newIntent: Intent) {
        try {
            startActivity(newIntent)
        } catch (e: ActivityNotFoundException) {
            model.onToast(R.string.no_app)
        } catch (e: Throwable) {
            LogUtil.error(TAG, "onIntent e.msg: " + LogUtil.printException(e))
        }
    }

    /**
     * These wrappers ignore null LiveData values so the handlers get non-null input.
     */
    private fun onIntentChanged(newIntent: Intent?) = newIntent?.let { onIntent(it) }

    private fun onTabChanged(refresh: Boolean?) = refresh?.let { onTab(it) }

    /**
     * Maps acModel.recommend onto a tab menuId; for example 2 or 1300 gives 1300, 9, 2000 or 2010
     * give 2010, and unlisted values pass through. It clears the pending index in acModel before
     * jumping, and the pager moves only if a tab with that menuId exists.
     */
    private fun onTabNavigate() {
        LogUtil.info(TAG, "onTabNavigate ${acModel.recommend.value != null}")
        if (acModel.recommend.value != null && model.tabs.size > 0) {
            val recommend = when (acModel.recommend.value) {
                5, 1400 -> 1400
                2, 1300 -> 1300
                3, 1500 -> 1500
                4, 1200 -> 1200
                1, 1100 -> 1100
                9, 2010, 2000 -> 2010
                90, 8821 -> 8821
                91, 2138 -> 2138
                94, 2400 -> 2400
                else -> acModel.recommend.value
            }
            acModel.onRecommendIndex(null)
            model.tabs.find { it.menuId == recommend }?.let {
                binding.pager.setCurrentItem(model.tabs.indexOf(it), false)
            }
            return
        }
    }

    private fun onTabNavigateChanged(integer: Int?) = integer?.let { onTabNavigate() }

    private fun onPagerHeightChanged(status: String?) = status?.let { onTakePagerHeight() }

    /**
     * Stores the pager's measured height in slot 0 for portrait device types and slot 1 for
     * landscape ones; onViewTree treats a non-positive slot as not yet captured.
     */
    private fun setLinkHeight() {
        val view: View = binding.pager
        when (DeviceBox.getDeviceType()) {
            DeviceType.PhonePort, DeviceType.PadPort -> {
                model.linkHeight[0] = view.measuredHeight
            }

            DeviceType.FoldPort -> {
                model.linkHeight[0] = view.measuredHeight
            }

            DeviceType.PhoneLand, DeviceType.FoldLand, DeviceType.PadLand -> {
                model.linkHeight[1] = view.measuredHeight
            }
        }
    }

    /**
     * An Int is treated as a string resource id; a String is shown unless Box.isNull rejects it;
     * any other type is ignored.
     */
    private fun showToast(view: View, message: Any?) {
        when (message) {
            is Int -> ThemeHelper.showToastNow(view.context.getString(message))
            is String -> {
                if (!Box.isNull(message)) {
                    ThemeHelper.showToastNow(message)
                }
            }
        }
    }

    /**
     * Acts only on a change of immersive state. Immersive mode uses light tab colours and a light
     * status-bar font; otherwise it restores the default colours and a dark font, unless the power
     * theme is on. Status-bar changes are posted to the strip's queue.
     */
    private fun onImmersiveBannerChanged(data: ImmersiveBannerEvent?) {
        data ?: return
        if (data.immersiveBanner == isImmersiveBanner) {
            return
        }
        isImmersiveBanner = data.immersiveBanner
        searchClick?.setImmerseMod(data)

        val color: ColorStateList? = if (data.immersiveBanner) {
            activity?.let {
                binding.subTabs.post {
                    setStatusBarLightFont()
                }
            }
            ContextCompat.getColorStateList(
                binding.subTabs.context,
                R.color.recommend_light_subtabs_color
            )
        } else {
            activity?.let {
                // 非 PowerMode 下修改状态栏字体颜色
                val application = it.applicationContext
                if (!PowerThemeHelper.isPowerThemeOn(application)) {
                    binding.subTabs.post {
                        setStatusBarDarkFont(it)
                    }
                }
            }
            ContextCompat.getColorStateList(
                binding.subTabs.context,
                R.color.recommend_tabs_color
            )
        }

        binding.subTabs.setSubTabViewColor(color)
    }

    /**
     * Passing false to statusBarDarkFont switches the status-bar text to light.
     */
    private fun setStatusBarLightFont() {
        // 使用状态栏字体变白方法修改状态栏
        ThemeHelper.statusBarDarkFont(activity, false)
    }

    /**
     * Passing true switches the status-bar text back to dark.
     */
    private fun setStatusBarDarkFont(fragmentActivity: FragmentActivity) {
        // 使用状态栏字体方法修改状态栏
        ThemeHelper.statusBarDarkFont(fragmentActivity, true)
    }

    /**
     * Holds the fragment weakly so the 2500 ms delayed post does not keep it alive. It focuses the
     * selected tab in the tab-search layout and the search view otherwise; a binding that is no
     * longer valid throws, and the exception is caught.
     */
    class ViewFocusedRun(fragment: RecommendRootFM?) : Runnable {
        private val mFragmentReference: WeakReference<RecommendRootFM?> = WeakReference(fragment)
        override fun run() {
            try {
                val binding = mFragmentReference.get()?.binding
                if (binding != null) {
                    val subTabs = binding.subTabs
                    if (WindowManager.isAddTabSearch(subTabs.context)) {
                        subTabs.getSubTabViewAt(subTabs.selectedSubTabPostion).sendAccessibilityEvent(
                            AccessibilityEvent.TYPE_VIEW_FOCUSED
                        )
                    } else {
                        mFragmentReference.get()?.searchClick?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                }
            } catch (e: Exception) {
                LogUtil.info(TAG, "isScreenReaderOn error")
            }
        }
    }

    private fun onAvailableCoinsChanged(data: Int?) {
        if (availableCoins != data) {
            availableCoins = data
        }
    }

    /**
     * true closes each side that is showing, resets that side's last-open date and marks it
     * waiting. false re-requests each side that is still waiting.
     */
    private fun onBubbleShowAdDialogChanged(isShow: Boolean) {
        if (isShow) {
            // isShow为True，走关闭逻辑
            if (closeBubbleViewOthers(BUBBLE_OF_RIGHT)) {
                // 如果为True，显示等待开关打开
                isToShowingSearchSlotBubble = true
                SearchSlotBubbleGuideUtils.resetSearchSlotBubbleOpenLastDate()
            }
            if (closeBubbleViewOthers(BUBBLE_OF_LEFT)) {
                // 如果为True，显示等待开关打开
                isToShowingSearchSlotBubbleLeft = true
                SearchSlotBubbleGuideUtils.resetSearchSlotBubbleLeftOpenLastDate()
            }
        } else {
            if (isToShowingSearchSlotBubble) {
                handleShowSearchSlotBubble(BUBBLE_OF_RIGHT)
            }
            if (isToShowingSearchSlotBubbleLeft) {
                handleShowSearchSlotBubble(BUBBLE_OF_LEFT)
            }
        }
    }

    /**
     * Only the ".json" suffix is checked, case-sensitively, so such a URL goes down the Lottie
     * path.
     */
    private fun isJsonPath(str: String): Boolean {
        if (TextUtils.isEmpty(str)) return false
        return str.endsWith(".json")
    }

    /**
     * Equal data only marks the left side processed; new data goes through onSearchSlotLeft.
     */
    private fun onLeftSearchSlotChanged(data: SlotList?) {
        if (searchSlotLeft != data) {
            searchSlotLeft = data
            onSearchSlotLeft()
        } else {
            isLeftSlotProcessed = true
            updateSearchLayoutVisibility()
        }
    }

    /**
     * Equal data only marks the right side processed; new data goes through onSearchSlot.
     */
    private fun onRightSearchSlotChanged(data: SlotList?) {
        if (searchSlot != data) {
            searchSlot = data
            onSearchSlot()
        } else {
            isRightSlotProcessed = true
            updateSearchLayoutVisibility()
        }
    }

    /**
     * A null list hides both right containers. Otherwise the first item is used: its width is 72dp
     * when materialSpecs is 1, else 36dp, placed in the layout variant chosen by isAddTabSearch. A
     * JSON preview loads through Lottie and shows its bubble from the callback; any other preview
     * is loaded as an image and the bubble is requested at once.
     */
    private fun onSearchSlot() {
        LogUtil.debug(TAG, "onSearchSlot searchSlot: " + GsonUtils.toJson(searchSlot))
        if (searchSlot?.list == null) {
            Box.gone(binding.secondSearchSlot.containerLayout)

            Box.gone(binding.searchSlot.containerLayout)
            isRightSlotProcessed = true
            updateSearchLayoutVisibility()
            return
        }
        val slot = searchSlot?.list?.first()
        val url = slot?.preview ?: ""
        val specs: Int = slot?.materialSpecs ?: 0
        slotType = searchSlot?.coinsActivityFlag ?: -1 // 默认为-1，非美豆
        isDisplayBubble = searchSlot?.displayBubble ?: 0
        slotBubbleContent = searchSlot?.slotBubbleContent ?: ""

        val dimen = if (specs == 1) {
            Box.dimen(binding.root, com.hihonor.android.support.R.dimen.dp_72)
        } else {
            Box.dimen(binding.root, com.hihonor.android.support.R.dimen.dp_36)
        }
        if (WindowManager.isAddTabSearch(activity)) {
            binding.secondSearchSlot.animationView.setImageDrawable(null)
            Box.visible(binding.secondSearchSlot.containerLayout)
            binding.secondSearchSlot.animationView.setWidth(dimen)
            if (isJsonPath(url)) {
                handleLottieJsonImageUrl(true, url)
            } else {
                binding.secondSearchSlot.animationView.loadImage(
                    url,
                    0,
                    0,
                    R.drawable.search_placeholder,
                    R.drawable.search_placeholder
                )
                setSearchViewPadding()
            }
            // Falls back to a generic label so the slot always has a content description.
            binding.secondSearchSlot.animationView.contentDescription = slot?.title ?: getString(R.string.uxsdk_cells_unknown_app)
        } else {
            binding.searchSlot.animationView.setImageDrawable(null)
            Box.visible(binding.searchSlot.containerLayout)
            binding.searchSlot.animationView.setWidth(dimen)
            if (isJsonPath(url)) {
                handleLottieJsonImageUrl(lottieJsonUrl = url)
            } else {
                binding.searchSlot.animationView.loadImage(
                    url,
                    0,
                    0,
                    R.drawable.search_placeholder,
                    R.drawable.search_placeholder
                )
                setSearchViewPadding()
            }
            binding.searchSlot.animationView.contentDescription = slot?.title ?: getString(R.string.uxsdk_cells_unknown_app)
        }
        isRightSlotProcessed = true
        updateSearchLayoutVisibility()
        if (!isJsonPath(url)) {
            handleShowSearchSlotBubble(BUBBLE_OF_RIGHT)       // 如果不是Json类型，直接显示气泡，否则等待Json回调后显示气泡
        }

        // The red point is attached to whichever right container is in use, 40 px in from the
        // right, and its count goes into the exposure report with 20.
        val redPoint = LocalRedPointHelper.redPoint(
            RedPointType.SEARCH_SLOT.concatName("right"),
            if (WindowManager.isAddTabSearch(activity)) binding.secondSearchSlot.containerLayout else binding.searchSlot.containerLayout,
            { onSearchSlotRedPointUpdate(it) }
        )
            .setPeriodConfig(slot?.redDotDisplayRecurrence, slot?.redDotDisplayDesktop ?: 0)
            .setPadding(rightPadding = 40)

        ExposureReporter.getInstance().searchExposure(slot, 20, redPoint.mCount)
    }

    /**
     * Mirrors onSearchSlot for the left side, with its own bubble fields, Lottie task and the
     * value 22.
     */
    private fun onSearchSlotLeft() {
        LogUtil.debug(TAG, "onSearchSlotLeft searchSlotLeft: " + GsonUtils.toJson(searchSlotLeft?.list))
        if (searchSlotLeft?.list == null) {
            Box.gone(binding.secondSearchSlotLeft.leftContainerLayout)
            Box.gone(binding.searchSlotLeft.leftContainerLayout)
            isLeftSlotProcessed = true
            updateSearchLayoutVisibility()
            LogUtil.info(TAG, "onSearchSlotLeft searchSlotLeft is null")
            return
        }
        val slot = searchSlotLeft?.list?.first()
        val url = slot?.preview ?: ""
        val specs: Int = slot?.materialSpecs ?: 0
        slotLeftType = searchSlotLeft?.coinsActivityFlag ?: -1 // 默认为-1，非美豆
        isDisplayLeftBubble = searchSlotLeft?.displayBubble ?: 0
        slotBubbleLeftContent = searchSlotLeft?.slotBubbleContent ?: ""

        val dimen = if (specs == 1) {
            Box.dimen(binding.root, com.hihonor.android.support.R.dimen.dp_72)
        } else {
            Box.dimen(binding.root, com.hihonor.android.support.R.dimen.dp_36)
        }
        if (WindowManager.isAddTabSearch(activity)) {
            LogUtil.info(TAG, "onSearchSlotLeft searchSlotLeft is isAddTabSearch(activity)")
            Box.visible(binding.secondSearchSlotLeft.leftContainerLayout)
            binding.secondSearchSlotLeft.leftAnimationView.setWidth(dimen)
            if (isJsonPath(url)) {
                handleLottieJsonImageUrlLeft(true, url)
            } else {
                binding.secondSearchSlotLeft.leftAnimationView.loadImage(
                    url,
                    0,
                    0,
                    R.drawable.search_placeholder,
                    R.drawable.search_placeholder
                )
                setSearchViewPadding()
            }
            binding.secondSearchSlotLeft.leftAnimationView.contentDescription = slot?.title ?: getString(R.string.uxsdk_cells_unknown_app)
        } else {
            LogUtil.info(TAG, "onSearchSlotLeft searchSlotLeft is phone")
            Box.visible(binding.searchSlotLeft.leftContainerLayout)
            binding.searchSlotLeft.leftAnimationView.setWidth(dimen)
            if (isJsonPath(url)) {
                handleLottieJsonImageUrlLeft(lottieJsonUrl = url)
            } else {
                binding.searchSlotLeft.leftAnimationView.loadImage(
                    url,
                    0,
                    0,
                    R.drawable.search_placeholder,
                    R.drawable.search_placeholder
                )
                setSearchViewPadding()
            }
            binding.searchSlotLeft.leftAnimationView.contentDescription = slot?.title ?: getString(R.string.uxsdk_cells_unknown_app)
        }

        isLeftSlotProcessed = true
        updateSearchLayoutVisibility()
        if (!isJsonPath(url)) {
            handleShowSearchSlotBubble(BUBBLE_OF_LEFT)       // 如果不是Json类型，直接显示气泡，否则等待Json回调后显示气泡
        }

        // The left red point is attached to the container in use and reports its count with 22.
        val redPoint = LocalRedPointHelper.redPoint(
            RedPointType.SEARCH_SLOT.concatName("left"),
            if (WindowManager.isAddTabSearch(activity)) binding.secondSearchSlotLeft.leftContainerLayout else binding.searchSlotLeft.leftContainerLayout,
            { onSearchSlotLeftRedPointUpdate(it) }
        )
            .setPeriodConfig(slot?.redDotDisplayRecurrence, slot?.redDotDisplayDesktop ?: 0)
            .setPadding(rightPadding = 40)

        ExposureReporter.getInstance().searchExposure(slot, 22, redPoint.mCount)
    }

    /**
     * Only the right flag gates this, so calls made for the left side reveal the bar only after
     * the right side has been processed. Each call launches its own reveal 300 ms later.
     */
    private fun updateSearchLayoutVisibility() {
        if (isRightSlotProcessed) {
            // 延迟显示搜索框
            lifecycleScope.launch {
                delay(300)
                binding.searchView.visibility = View.VISIBLE
                binding.slotFrame.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Detaches the old task's listeners so only the newest load can update the view. It stores the
     * target view and then loads the composition from the URL; a blank or invalid URL hides the
     * right containers instead.
     */
    @Suppress("SpellCheckingInspection")
    private fun handleLottieJsonImageUrl(isPadLand: Boolean = false, lottieJsonUrl: String) {
        currentLottieTask?.removeListener(compositionListener)
        currentLottieTask?.removeFailureListener(compositionFailureListener)

        val lottieView = if (isPadLand) {
            binding.secondSearchSlot?.animationView
        } else {
            binding.searchSlot?.animationView
        }

        // 防止 binding 为 null 导致空指针
        if (lottieView == null) return

        lottieAnimationView = lottieView
        val context = context ?: return

        if (lottieJsonUrl.isBlank() || !URLUtil.isValidUrl(lottieJsonUrl)) {
            LogUtil.error(TAG, "LottieError lottieJsonUrl is invalid")
            setSearchLayoutGone()
            return
        }

        // The listeners are kept as fields so this exact task can have them removed later.
        currentLottieTask = LottieCompositionFactory.fromUrl(context, lottieJsonUrl)
            .addListener(compositionListener)
            .addFailureListener(compositionFailureListener)
    }

    /**
     * Left-side twin of handleLottieJsonImageUrl, with its own task, listeners and view field.
     */
    @Suppress("SpellCheckingInspection")
    private fun handleLottieJsonImageUrlLeft(isPadLand: Boolean = false, lottieJsonUrl: String) {
        currentLottieTaskLeft?.removeListener(compositionListenerLeft)
        currentLottieTaskLeft?.removeFailureListener(compositionFailureListenerLeft)

        val lottieViewLeft = if (isPadLand) {
            binding.secondSearchSlotLeft?.leftAnimationView
        } else {
            binding.searchSlotLeft?.leftAnimationView
        }

        // 防止 binding 为 null 导致空指针
        if (lottieViewLeft == null) return

        lottieAnimationViewLeft = lottieViewLeft
        val context = context ?: return

        if (lottieJsonUrl.isBlank() || !URLUtil.isValidUrl(lottieJsonUrl)) {
            LogUtil.error(TAG, "LottieError lottieJsonUrl is invalid")
            setSearchLayoutGoneLeft()
            return
        }

        currentLottieTaskLeft = LottieCompositionFactory.fromUrl(context, lottieJsonUrl)
            .addListener(compositionListenerLeft)
            .addFailureListener(compositionFailureListenerLeft)
    }

    /**
     * Called from async failure paths, so it acts only while the fragment is added. It hides both
     * right containers and recomputes margins from actual visibility.
     */
    private fun setSearchLayoutGone() {
        if (isAdded) {
            binding.secondSearchSlot?.containerLayout?.let { Box.gone(it) }
            binding.searchSlot?.containerLayout?.let { Box.gone(it) }
            setSearchViewFaildPadding()
        }

    }

    /**
     * Left-side twin of setSearchLayoutGone.
     */
    private fun setSearchLayoutGoneLeft() {
        if (isAdded) {
            binding.secondSearchSlotLeft?.leftContainerLayout?.let { Box.gone(it) }
            binding.searchSlotLeft?.leftContainerLayout?.let { Box.gone(it) }
            setSearchViewFaildPadding()
        }

    }

    /**
     * The composition can arrive after the view is gone, hence the guard. It sets the composition,
     * plays it, and only then requests the right bubble, so the bubble has a loaded anchor.
     */
    private fun onRightCompositionLoaded(composition: LottieComposition) {
        if (!isAdded || view == null) {
            return
        }
        setSearchViewPadding()
        lottieAnimationView?.let { view ->
            view.setComposition(composition)
            view.playAnimation()
        }
        handleShowSearchSlotBubble(BUBBLE_OF_RIGHT)
    }

    /**
     * Left-side twin of onRightCompositionLoaded.
     */
    private fun onLeftCompositionLoaded(composition: LottieComposition) {
        if (!isAdded || view == null) {
            return
        }
        setSearchViewPadding()
        lottieAnimationViewLeft?.let { view ->
            view.setComposition(composition)
            view.playAnimation()
        }
        handleShowSearchSlotBubble(BUBBLE_OF_LEFT)
    }

    /**
     * While an ad dialog is showing, both waiting flags are set whichever side asked. Otherwise
     * the caller's flag is cleared and tryShowBubbles decides.
     */
    private fun handleShowSearchSlotBubble(bubblePosition: Int) {
        LogUtil.info(TAG, "handleShowSearchSlotBubble bubblePosition: $bubblePosition")

        // 检查是否正在显示广告弹窗
        if (model.isShowAdDialog.value == true) {
            isToShowingSearchSlotBubble = true
            isToShowingSearchSlotBubbleLeft = true
            LogUtil.info(TAG, "isShowingAdDialog true")
            return
        }
        // 重置对应侧的等待开关
        when (bubblePosition) {
            BUBBLE_OF_LEFT  -> isToShowingSearchSlotBubbleLeft = false
            BUBBLE_OF_RIGHT -> isToShowingSearchSlotBubble = false
        }
        // 尝试显示气泡（内部会判断两侧是否都准备好）
        tryShowBubbles()
    }

    /**
     * 两侧槽位都处理完成后，根据是否为美豆充值入口决定左右侧气泡引导的显示。
     */
    private fun tryShowBubbles() {
        // 检查数据是否已经全部准备好
        if (!isRightSlotProcessed || !isLeftSlotProcessed) {
            return
        }

        val slot = searchSlot?.list
        val slotLeft = searchSlotLeft?.list
        val rightConfigured = (slot != null)
        val leftConfigured = (slotLeft != null)
        if (!rightConfigured && !leftConfigured) {
            return
        }
        // 类型与需求统计
        val isMeidouRight = slotType == 1
        val isMeidouLeft = slotLeftType == 1
        val rightNeedShow = rightConfigured && SearchSlotBubbleGuideUtils.isNeedShowSearchSlotBubble(true)
        val leftNeedShow = leftConfigured && SearchSlotBubbleGuideUtils.isNeedShowSearchSlotBubble(false)

        LogUtil.info(
            TAG,
            "tryShowBubbles: rightIsMeidou=$isMeidouRight, leftIsMeidou=$isMeidouLeft, " +
                "rightNeedShow=$rightNeedShow, leftNeedShow=$leftNeedShow"
        )

        if (rightNeedShow && leftNeedShow) {
            // 两侧都需要展示
            if (isMeidouRight && !isMeidouLeft) {
                showSearchSlotBubbleByType(true, BUBBLE_OF_RIGHT)
            } else if (!isMeidouRight && isMeidouLeft) {
                showSearchSlotBubbleByType(true, BUBBLE_OF_LEFT)
            } else {
                // 两侧类型相同，默认右侧展示
                showSearchSlotBubbleByType(true, BUBBLE_OF_RIGHT)
            }
        } else if (rightNeedShow) {
            showSearchSlotBubbleByType(true, BUBBLE_OF_RIGHT)
        } else if (leftNeedShow) {
            showSearchSlotBubbleByType(true, BUBBLE_OF_LEFT)
        }
    }
    /**
     * Margins follow actual container visibility: a side whose container is not visible gets a
     * 16dp margin. For example, left visible and right gone gives start 0 and end 16dp.
     */
    private fun setSearchViewFaildPadding() {
        val activity = this@RecommendRootFM.activity
        val tendp = if (activity != null) Box.dimen(activity, com.hihonor.android.support.R.dimen.dp_16) else 0
        // 判断左右两侧容器是否可见
        val isLeftGone = (if(WindowManager.isAddTabSearch(activity)) binding.secondSearchSlotLeft.leftContainerLayout else binding.searchSlotLeft.leftContainerLayout).visibility != View.VISIBLE
        val isRightGone = (if(WindowManager.isAddTabSearch(activity)) binding.secondSearchSlot.containerLayout else binding.searchSlot.containerLayout).visibility != View.VISIBLE

        // 计算左右两侧的 margin
        val start = if (isLeftGone) tendp else 0
        val end = if (isRightGone) tendp else 0

        // 使用 ?.let 确保 searchClick 不为空并设置 margin
        searchClick?.let { view ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = start
            params.marginEnd = end
            searchClick?.layoutParams = params
        }
    }
    /**
     * Unlike the visibility-based version, this one checks only whether slot data exists. Without
     * left data the start margin is d16, without right data the end margin is d16, and 0
     * otherwise.
     */
    private fun setSearchViewPadding() {
        val activity = this@RecommendRootFM.activity
        val tendp = if (activity != null) Box.dimen(activity, R.dimen.d16) else 0
        val isLeftPresent = searchSlotLeft != null
        val isRightPresent = searchSlot != null
        val start = if (isLeftPresent) 0 else tendp
        val end = if (isRightPresent) 0 else tendp
        // 如果 searchClick 不为空，则设置其左右 margin
        searchClick?.let { view ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = start
            params.marginEnd = end
            searchClick?.layoutParams = params
        }
    }

    /**
     * After 5000 ms it dismisses whichever bubbles are showing and reports each with "2".
     * dismissBubbleView cancels this same job, but no suspension follows it, so the reports still
     * run.
     */
    private fun autoCloseBubbleView() {
        LogUtil.info(TAG, "autoCloseBubbleView enter")
        autoCloseBubbleJob = lifecycleScope.launch {
            delay(5000)

            val leftShowing = searchSlotHnBubbleLeftView?.isShowing ?: false
            val rightShowing = searchSlotHnBubbleView?.isShowing ?: false

            when {
                leftShowing && rightShowing -> {
                    dismissBubbleView(2)
                }

                leftShowing -> {
                    dismissBubbleView(BUBBLE_OF_LEFT)
                }

                rightShowing -> {
                    dismissBubbleView(BUBBLE_OF_RIGHT)
                }
            }

            // 统一的打点记录
            if (leftShowing) {
                LogUtil.info(TAG, "autoCloseBubbleView close left")
                ClickReportHelper.getInstance().searchSlotBubbleClick("", "2", "22")
            }
            if (rightShowing) {
                LogUtil.info(TAG, "autoCloseBubbleView close right")
                ClickReportHelper.getInstance().searchSlotBubbleClick("", "2", "20")
            }

            autoCloseBubbleJob = null
        }
    }

    /**
     * Reports each showing side with "3" and then dismisses both.
     */
    private fun slideUpCloseBubbleView() {
        val rightShowing = searchSlotHnBubbleView?.isShowing ?: false
        val leftShowing = searchSlotHnBubbleLeftView?.isShowing ?: false
        if (rightShowing || leftShowing) {
            if (rightShowing) {
                ClickReportHelper.getInstance().searchSlotBubbleClick("", "3", "20")
            }
            if (leftShowing) {
                ClickReportHelper.getInstance().searchSlotBubbleClick("", "3", "22")
            }

            dismissBubbleView(2)
        }
    }

    /**
     * Returns true only if a targeted bubble is showing, and in that case reports it with "4" and
     * dismisses it. For 2, each showing side is reported separately. Nothing is dismissed when no
     * targeted bubble is showing.
     */
    private fun closeBubbleViewOthers(closeBubblePosition: Int): Boolean {
        var result = false
        val leftShowing = searchSlotHnBubbleLeftView?.isShowing ?: false
        val rightShowing = searchSlotHnBubbleView?.isShowing ?: false
        when (closeBubblePosition) {
            BUBBLE_OF_LEFT -> {
                if (leftShowing) {
                    result = true
                }
            }

            BUBBLE_OF_RIGHT -> {
                if (rightShowing) {
                    result = true
                }
            }

            2 -> {
                if (leftShowing || rightShowing) {
                    result = true
                }
            }

        }

        if (result) {
            val pageId = when (closeBubblePosition) {
                BUBBLE_OF_LEFT -> "22"
                BUBBLE_OF_RIGHT -> "20"
                2 -> {
                    if (leftShowing) {
                        ClickReportHelper.getInstance().searchSlotBubbleClick("", "4", "22")
                    }
                    if (rightShowing) {
                        ClickReportHelper.getInstance().searchSlotBubbleClick("", "4", "20")
                    }
                    "" // 两侧已分别上报
                }

                else -> ""
            }
            if (pageId.isNotEmpty()) {
                ClickReportHelper.getInstance().searchSlotBubbleClick("", "4", pageId)
            }

            dismissBubbleView(closeBubblePosition)
        }
        return result
    }

    /**
     * Proceeds only when the side has no bubble view or its bubble is showing. It closes that side
     * and builds a new bubble anchored to the side's Lottie view, which is assigned only by the
     * Lottie load path. If the host is not HwThemeManagerActivity, null is stored.
     */
    private fun showSearchSlotBubbleByType(isNeedShow: Boolean, showBubblePosition: Int) {
        LogUtil.info(TAG, "showSearchSlotBubbleByType isNeedShow:$isNeedShow   bubblePosition:$showBubblePosition")
        val coins = availableCoins ?: Int.MIN_VALUE

        val (targetView, closePosition, pageId) = when (showBubblePosition) {
            BUBBLE_OF_RIGHT -> Triple(searchSlotHnBubbleView, BUBBLE_OF_RIGHT, 20)
            else -> Triple(searchSlotHnBubbleLeftView, BUBBLE_OF_LEFT, 22)
        }
        if (isNeedShow) {
            // 目标气泡不存在或正在显示时，关闭后重新展示
            if (targetView == null || targetView.isShowing) {
                // 关闭气泡
                closeBubbleViewOthers(closePosition)
                // 获取对应侧动画视图
                val isRight = showBubblePosition == BUBBLE_OF_RIGHT
                val slotAnimView = if (isRight) lottieAnimationView else lottieAnimationViewLeft

                slotAnimView?.let { anim ->
                    val slotItem = (if (isRight) searchSlot?.list?.first() else searchSlotLeft?.list?.first())
                    val typeParam = if (isRight) slotType else slotLeftType
                    val displayParam = if (isRight) isDisplayBubble else isDisplayLeftBubble
                    val contentParam = if (isRight) slotBubbleContent else slotBubbleLeftContent
                    var newBubble: HnBubbleView? = null
                    val hwActivity = activity as? HwThemeManagerActivity
                    if (hwActivity != null) {
                        newBubble = SearchSlotBubbleGuideUtils.handleShowSearchSlotBubble(
                            anim,
                            layoutInflater,
                            hwActivity,
                            coins,
                            slotItem,
                            model,
                            this@RecommendRootFM,
                            pageId,
                            typeParam,
                            displayParam,
                            contentParam
                        )
                    }
                    if (closePosition == BUBBLE_OF_LEFT) {
                        searchSlotHnBubbleLeftView = newBubble
                    } else {
                        searchSlotHnBubbleView = newBubble
                    }
                }
            }
        } else {
            // 不需要展示则关闭
            LogUtil.info(TAG, "isNeedShow->$isNeedShow, coins->$coins")
            closeBubbleViewOthers(closePosition)
        }
    }


    /**
     * Every call cancels the auto-close timer, even one made for a single side, before dismissing
     * and clearing the chosen views.
     */
    private fun dismissBubbleView(dismissBubblePosition: Int) {
        LogUtil.info(TAG, "dismissBubbleView call, position: $dismissBubblePosition")
        autoCloseBubbleJob?.cancel()
        autoCloseBubbleJob = null

        when (dismissBubblePosition) {
            BUBBLE_OF_LEFT -> {
                searchSlotHnBubbleLeftView?.dismiss()
                searchSlotHnBubbleLeftView = null
            }

            BUBBLE_OF_RIGHT -> {
                searchSlotHnBubbleView?.dismiss()
                searchSlotHnBubbleView = null
            }

            2 -> {
                searchSlotHnBubbleLeftView?.dismiss()
                searchSlotHnBubbleLeftView = null
                searchSlotHnBubbleView?.dismiss()
                searchSlotHnBubbleView = null
            }

            else -> {
                LogUtil.warn(TAG, "dismissBubbleView called with invalid position: $dismissBubblePosition")
            }
        }
    }

    /**
     * Maps the pager's current tab through SLOT_TYPE_TO_RES_TYPE, with 93 as fallback, and
     * searches with the displayed hot word; an index beyond the tab list does nothing.
     */
    private fun doSearch() {
        val currentItem = binding.pager.currentItem
        if (currentItem < model.tabs.size) {
            val currentMenu = model.tabs[currentItem]
            val res_type = SearchHelper.SLOT_TYPE_TO_RES_TYPE[currentMenu.menuId] ?: 93
            SearchHelper.doSearch(context, hotText, res_type, model.useType)
        }
    }

    /**
     * Only lists whose state is true are applied; a null list counts as empty and restores the
     * placeholder.
     */
    private fun onSearchHotTextsChanged(texts: HotTextList) {
        if (texts.state) {
            setHotTextLoop(texts.list ?: emptyList(), searchClick)
        }
    }

    private fun onHotTextsUpdated(texts: HotTextList) {
        if (texts.state) {
            setHotTextLoop(texts.list ?: emptyList(), binding.searchView)
        }
    }

    /**
     * Always null, so every setSubTabSelected call receives null.
     */
    private val colorStateList: ColorStateList?
        get() = null


    /**
     * Stored as fields so the same instances can be removed from a task in the load methods and
     * onDestroyView.
     */
    private val compositionListener: LottieListener<LottieComposition> =
        LottieListener { onRightCompositionLoaded(it) }

    /**
     * A failed right load hides the right containers and logs the cause.
     */
    private fun onRightCompositionFailed(e: Throwable) {
        setSearchLayoutGone()
        LogUtil.error(TAG, "LottieError loadFailed", e)
    }

    private val compositionFailureListener: LottieListener<Throwable> =
        LottieListener { onRightCompositionFailed(it) }
    private val compositionListenerLeft: LottieListener<LottieComposition> =
        LottieListener { onLeftCompositionLoaded(it) }

    /**
     * A failed left load hides the left containers and logs the cause.
     */
    private fun onLeftCompositionFailed(e: Throwable) {
        setSearchLayoutGoneLeft()
        LogUtil.error(TAG, "LottieError loadFailed", e)
    }

    private val compositionFailureListenerLeft: LottieListener<Throwable> =
        LottieListener { onLeftCompositionFailed(it) }
}
