/*
 * Runs a landing page that shows a list of recommendation slots, a header that opens local themes
 * and, when the data has waterfall tabs, a tab strip over a ViewPager2 of feed fragments, all
 * inside a coordinator layout wrapped by a pull-to-refresh layout. RecommendModel holds the page
 * data in model.mates under PAGE_ID_LANDING_PAGE, and the LiveData observers set up in onModel
 * route its events to onCheckTopLink, initTabLayout, the bottom floating buttons, the end of a
 * refresh and activity launches. onCreate runs in a fixed order: the show-when-locked choice, then
 * initView (toolbar, observers, views), then the load-state wrapper on topFrame, then
 * checkAskDialog, whose agreement check leads to loading data, to the no-network screen or to
 * offline mode. Launches from the page go through doStartActivity, which asks to dismiss the
 * keyguard first when the intent needs it. onDestroy undoes the listener, observer, event-bus and
 * network registrations and resets the model.
 */
package com.hihonor.android.thememanager

import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.BadParcelableException
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.box.dimen
import com.hihonor.android.magicui.box.dimens
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.magicNormalTitleMargin
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.magicui.view.RecommendTopBehavior
import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.ams.ac.AmsAC
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.source.AmsOtherEnterModel
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.BottomFloatingButtonsHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.common.viewModelX
import com.hihonor.android.thememanager.databinding.ActivityLandingPageBinding
import com.hihonor.android.thememanager.databinding.BaseLayoutEmptyBinding
import com.hihonor.android.thememanager.databinding.FmNetBinding
import com.hihonor.android.thememanager.databinding.FmNetErrorBinding
import com.hihonor.android.thememanager.designer.adapter.DesignerFragmentAdapter
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.WaterfallList
import com.hihonor.android.thememanager.loadsir.EmptyCallback
import com.hihonor.android.thememanager.loadsir.LoadingCallBack
import com.hihonor.android.thememanager.loadsir.NetworkErrorCallback
import com.hihonor.android.thememanager.loadsir.NoNetworkCallback
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.logic.mine.bean.ScanThemeFinishMsg
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendBottomFm
import com.hihonor.android.thememanager.logic.recommend.mate.GoTop
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.RecommendTypeAdapter
import com.hihonor.android.thememanager.logic.recommend.ui.adpop.RecommendAdDialog
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.stats.SortRankFromBean
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AnalyticsUtils
import unnamed.AppEventBus
import unnamed.BlurViewHelper
import unnamed.ErrorLogger
import unnamed.FlagLogger
import unnamed.LoadSirManager2
import unnamed.LoadStateService
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.NetWorkUtil
import unnamed.ScreenUtils
import unnamed.ValueLogger

import com.hihonor.android.support.R as SupportR
import com.hihonor.dataupdate.R as DataUpdateR

/**
 * Implements HwSwipeRefreshLayout.Callback, so the refresh layout set up in initSwipeRefresh calls
 * onRefreshStart and onScrollUp on this activity.
 */
@NBSInstrumented
class LandingPageActivity : AmsAC(), HwSwipeRefreshLayout.Callback {

    /**
     * Built on first use from the model's shared provider list. addHead puts a header in front of
     * the data rows, so the adapter positions used by isAd, isBanner, isLantern and isRectTop
     * count that header.
     */
    internal val topAdapter by lazy {
        RecommendTypeAdapter(model.recommendProviders, false)
    }

    /**
     * Scoped to this activity. Its mates map holds the page data under PAGE_ID_LANDING_PAGE and
     * each waterfall tab's data under the hash of "tabId_title".
     */
    private val model: RecommendModel by viewModels()

    /**
     * Source of the agreement and dialog events that checkAskDialog collects.
     */
    private val amsOtherModel: AmsOtherEnterModel by lazy {
        viewModelX(this, AmsOtherEnterModel::class.java)
    }

    /**
     * Read in onCreate for the show-when-locked choice and before each launch to decide whether
     * the keyguard must be dismissed first.
     */
    private val keyguardManager by lazy { getSystemService(KEYGUARD_SERVICE) as KeyguardManager }

    private var adDialog: RecommendAdDialog? = null
    internal val displayManager by lazy { getSystemService(DISPLAY_SERVICE) as DisplayManager }
    /**
     * The first access inflates activity_landing_page through DataBindingUtil.setContentView and
     * makes it the content view. The views of that layout are reached through this instance.
     */
    internal val binding by lazy {
        DataBindingUtil.setContentView<ActivityLandingPageBinding>(this, R.layout.activity_landing_page)
    }
    /**
     * Header row inflated in addHead. The global-layout listener in onView sets its top padding to
     * the height of the top bar, so the first rows start below that bar.
     */
    private var headView: View? = null

    /**
     * Cache filled by getBehavior. It stays null until the recycler view's layout params carry a
     * RecommendTopBehavior.
     */
    private var behavior: RecommendTopBehavior? = null

    private var parent: HnBlurBasePattern? = null

    /**
     * Copy of the last tab list passed to initTabLayout, used to skip rebuilding for an equal
     * list. Its size decides whether the pin height is updated in onView and whether onPin toggles
     * the blur views. onRefreshTask and onDestroy clear it, so the next list rebuilds the tabs
     * even if it is equal.
     */
    private var waterfallListRepeatTag: MutableList<WaterfallList> = ArrayList()
    /**
     * Set true in initView. onRefreshTask starts a refresh only while it is true.
     */
    protected var notDestroy = false

    private var isScrolling = false
    private var isAutoScroll = false

    /**
     * Animation asset loaded into animationView. initSwipeRefresh plays it while the page is
     * pulled down.
     */
    private val REFRESH_ANIMATION_FILE: String = "refresh_color.json"
    private var mScroll: Scroll? = null
    /**
     * Height of the top linearLayout, recorded on the first layout where it is above zero.
     * initTabLayout uses it as the base for the tab top margin and the behavior pin height.
     */
    private var pinHeight = 0

    /**
     * Exposed as a plain field. onCreate sets it to the keyguard's locked state at creation,
     * matching the setShowWhenLocked call.
     */
    @JvmField
    var isShowWhenLocked = false

    var mDy = 0

    /**
     * 当前屏幕是否亮屏
     */
    var isScreenOn = true
    /**
     * Inflates with the recycler view as parent but without attaching, so the header gets
     * RecyclerView layout params. It is added at header index 0, and the adapter's header count is
     * then stored in model.headerCount.
     */
    private fun addHead() {
        headView = LayoutInflater.from(this)
            .inflate(R.layout.layout_recommend_landing_page_top, binding.recyclerView, false)
        headView?.let {
            it.setOnClickListener { onHeadClick(it) }
            topAdapter.addHeaderView(it, 0)
            model.headerCount = topAdapter.headerLayoutCount
        }
    }

    /**
     * Reports the click, then opens NewLocalThemeActivity with keyguard dismissal required. The
     * enter and exit calls bracket the handler for instrumentation.
     */
    private fun onHeadClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        ClickReportHelper.getInstance()
            .landingPageButtonClickEvent("884013001001", resources.getString(R.string.local_theme))
        doStartActivity(Intent(this, NewLocalThemeActivity::class.java), true)
        NBSActionInstrumentation.onClickEventExit()
    }

    /** Acts on the screen turning on or off (the fuller listener; the one below only records it). */
    private val screenStateListener = LandingPageDisplayListener(this)

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayChanged(displayId: Int) {
            LogHelper.m(displayId, "onDisplayChanged displayId:", TAG)
            if (Display.DEFAULT_DISPLAY == displayId) {
                isScreenOn = displayManager.getDisplay(displayId)?.state == Display.STATE_ON
                LogUtil.info(TAG, "onDisplayChanged displayid isScreenOn = $isScreenOn")
            }
        }

        override fun onDisplayAdded(displayId: Int) {
        }

        override fun onDisplayRemoved(displayId: Int) {
        }

    }

    /**
     * Each model flow is collected with flowWithLifecycle at CREATED, so collection continues
     * while the activity is stopped and ends only when it is destroyed. singleLock is a LiveData,
     * so it is delivered only while the activity is at least started. All collectors are launched
     * before the direct checkSign call at the end.
     */
    private fun checkAskDialog() {
        lifecycleScope.launch {
            // Each checkSign emission runs the network and agreement check again.
            amsOtherModel.checkSign.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect {
                    checkSign()
                }
        }
        lifecycleScope.launch {
            amsOtherModel.modify.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                // amsModel is not declared in this class. Each modify value is passed straight to
                // its showUpdateDialog.
                amsModel.showUpdateDialog(it)
            }
        }
        lifecycleScope.launch {
            amsOtherModel.child.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                onChildDialog(it)
            }
        }
        amsOtherModel.singleLock.observe(this) {
            onSingleLock(it)
        }
        lifecycleScope.launch {
            amsOtherModel.next.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                // Turns off the ad-dialog flag that onModel turned on.
                model.setisShowAdDialog(false)
            }
        }
        checkSign()
    }

    /**
     * Without a network it shows the no-network screen and stops. The network callback from
     * registerNetWorkChange calls onRetryBtnClick later, when that screen is still showing. With a
     * network, a local signature sends the model straight to the next step as if the user had
     * agreed; otherwise the model starts the agreement task.
     */
    private fun checkSign() {
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            showNoNetwork()
            return
        }
        if (AgreeRepo.isLocalSigned()) {
            amsOtherModel.onSignDialogNextTask(true)
        } else {
            amsOtherModel.onModelTask()
        }
    }

    /**
     * When the intent needs the keyguard and the device is locked, the launch happens only in
     * onDismissSucceeded. A cancelled or failed dismissal drops the intent without any message. In
     * every other case the launch is immediate.
     */
    private fun doStartActivity(intent: Intent, isNeedKeyguard: Boolean) {
        if (isNeedKeyguard && keyguardManager.isKeyguardLocked) {
            KeyguardManagerUtils.requestDismissKeyguard(
                this,
                keyguardManager,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        onIntent(intent)
                    }
                })

        } else {
            onIntent(intent)
        }
    }

    /**
     * Reads the behavior from the recycler view's CoordinatorLayout params and caches it. If the
     * params are not CoordinatorLayout params, the cast throws, the error is logged and null is
     * returned. Null is also returned when the behavior is of another type, and then the next call
     * tries again. Every caller uses a safe call, so a missing behavior just skips that step.
     */
    private fun getBehavior(): RecommendTopBehavior? {
        try {
            if (null == behavior) {
                val param =
                    binding.recyclerView.layoutParams as CoordinatorLayout.LayoutParams
                val temp = param.behavior
                if (null != temp && temp is RecommendTopBehavior) {
                    behavior = temp
                }
            }
        } catch (error: Exception) {
            LogUtil.error(TAG, "getBehavior error")
        }
        return behavior
    }

    /**
     * Fetches all system params and stores them locally through the callback, and starts the
     * model's page task for PAGE_ID_LANDING_PAGE in the same call. onRetryBtnClick and
     * scanThemeFinish call it.
     */
    fun getData() {
        SystemParamManager.getInstance().getAllSystemParams {
            SystemParamManager.getInstance().initLocalSystemParams(it)
        }
        model.onModelTask(
            PAGE_ID_LANDING_PAGE,
            false,
            this,
            null,
            0,
            false
        )
    }

    /**
     * Top offset in pixels that the item decoration in onViewLink gives to every row for which
     * isRectTop is true.
     */
    fun getRectTop(): Int {
        return dimen(DataUpdateR.dimen.magic_dimens_element_vertical_middle)
    }

    private fun onCheckBottomFloatingButtons() {
        // Returns quietly until the page's RecommendData exists in the model.
        val data = model.mates[PAGE_ID_LANDING_PAGE] as? RecommendData ?: return
        LogUtil.info(TAG, "onCheckBottomFloatingButtons")
        val bottomFloatingButtonSlotList = data.bottomFloatingButtonSlotList
        // With a bottom slot list, the floating layout's background is cleared and the helper adds
        // the buttons. A null list is only logged, and the layout stays as it was.
        if (bottomFloatingButtonSlotList != null) {
            binding.bottomFloatingLayout.floatingLayout.setBackgroundColor(Color.TRANSPARENT)
            BottomFloatingButtonsHelper.countAddLoackButtons(
                this,
                model,
                binding.bottomFloatingLayout.floatingLayout,
                bottomFloatingButtonSlotList
            )
        } else {
            LogUtil.info(TAG, "onCheckBottomFloatingButtons bottomFloatingButtonSlotList is null")
        }
    }

    private fun onCheckTopLink() {
        // Returns before showContent while the page has no data, so the loading or error view
        // stays up.
        val data = model.mates[PAGE_ID_LANDING_PAGE] as? RecommendData ?: return
        showContent()
        // The page's mate becomes the adapter's differ only when the adapter has none or the
        // mate's callback is null. The repeated calls from onResume and onReCheck therefore keep a
        // differ that is already wired.
        if (null == topAdapter.differ || null == data.mate.callback) {
            topAdapter.differ = data.mate
            LogUtil.info(TAG, "onCheckTopLink $PAGE_ID_LANDING_PAGE")
        }
        val topFrame = binding.topFrame
        // Before the first layout measuredHeight is 0, and onLinkHeight ignores that value.
        onLinkHeight(topFrame.measuredHeight)
        LogHelper.m(
            topFrame.measuredHeight,
            "onLinkHeight measuredHeight ",
            TAG
        )
    }

    /**
     * Shows the dialog on whatever activity ActivityMgr reports as the top one, which may not be
     * this one. Nothing happens when there is no top activity.
     */
    fun onChildDialog(type: ChildProtectionType) {
        LogUtil.info(TAG, "onChildDialog type=$type")
        ActivityMgr.getTopActivity()?.let {
            ChildProtectionManager.showDialog(it, type)
        }
    }

    /**
     * The network check comes first, so a missing network shows the no-network screen whatever the
     * event. With a network, event 0 shows the empty screen and any other value does nothing.
     */
    private fun onControl(event: Int) {
        LogUtil.info(TAG, "onControl $event")
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            showNoNetwork()
        } else if (event == 0) {
            showNoResources()
        }
    }

    /**
     * Expects the providers at indexes 7, 8 and 9 to be MateGridProvider. It marks them as coming
     * from a configuration change and then rebinds every row.
     */
    private fun onCountChange() {
        LogUtil.info(TAG, "onCountChange")
        val providers = model.recommendProviders
        (providers.get(7) as MateGridProvider).fromConfigurationChanged =
            true
        (providers.get(8) as MateGridProvider).fromConfigurationChanged =
            true
        (providers.get(9) as MateGridProvider).fromConfigurationChanged =
            true
        topAdapter.notifyDataSetChanged()
    }

    private fun onIntent(intent: Intent) {
        try {
            // Tags every launch from this page with a SortRankFromBean. The catches below make
            // sure a failed launch never escapes.
            intent.putExtra("key_enter_from_info", SortRankFromBean("", "", "", "", "", "", "", "02", null))
            startActivity(intent)
        } catch (e: BadParcelableException) {
            ErrorLogger.m("onIntent BadParcelableException: ", e.message, TAG)
        } catch (e: ActivityNotFoundException) {
            // A missing target activity shows a toast instead of an error log.
            model.onToast(R.string.theme_module_errortry)
        } catch (e: Throwable) {
            ErrorLogger.m("onIntent e.msg: ", LogUtil.printException(e), TAG)
        }
    }

    /**
     * Skips values of zero or less and the height already applied. Example: a measured height of 0
     * before layout returns; 1800 on the first call sets the recycler view's maxHeight and the
     * coordinator's height to 1800 and rebinds; a second 1800 returns. Exposure is gathered 300 ms
     * later, after the rows have been laid out again.
     */
    private fun onLinkHeight(link: Int) {
        if (link <= 0 || link == binding.recyclerView.maxHeight) {
            return
        }
        binding.recyclerView.maxHeight = link
        val params = binding.coordinatorLayout.layoutParams as FrameLayout.LayoutParams
        params.height = link
        binding.coordinatorLayout.layoutParams = params
        topAdapter.notifyDataSetChanged()
        lifecycleScope.launch {
            delay(300L)
            MainExposureUtil.gatherMain(
                arrayOf<RecyclerView>(binding.recyclerView), false, false, true
            )
        }
    }

    private fun onModel() {
        LogUtil.info(TAG, "onModel Start $PAGE_ID_LANDING_PAGE")
        // Switched off again when amsOtherModel emits next.
        model.setisShowAdDialog(true)

        model.intent.observe(this) {
            onIntentEvent(it)
        }
        // The model is told which tab is current through a bean whose menuId is this page's id.
        val bean = SecondTabBean()
        bean.menuId = PAGE_ID_LANDING_PAGE
        model.currentTab = bean
        model.control.observe(this) {
            // The payload is read as [pageId, event]. Events for other pages are ignored. Example:
            // [2305, 0] leads to onControl(0), which shows the empty screen when the network is
            // up.
            if (it != null && it[0] == PAGE_ID_LANDING_PAGE) {
                onControl(it[1])
            }
        }
        model.reCheck.observe(this) {
            onReCheckEvent(it)
        }
        model.refresh.observe(this) {
            onRefreshStatusChanged(it)
        }
        model.waterfallList.observe(this) { event ->
            onWaterfallListChanged(event)
        }
        model.bottomFloat.observe(this) {
            onBottomFloatChanged(it)
        }
        LogUtil.info(TAG, "onModel End $PAGE_ID_LANDING_PAGE")
    }

    /**
     * Marks the source as the landing page. A missing is_need_keyguard extra counts as true, so a
     * locked device must be unlocked unless the intent turns that extra off. Errors while
     * preparing the launch are logged and the intent is dropped.
     */
    private fun onIntentEvent(intent: Intent?) {
        if (intent != null) {
            try {
                intent.putExtra("key_enter_sources", "landing_page")
                LogUtil.info(TAG, "IS_NEED_KEYGUARD " + intent.getBooleanExtra("is_need_keyguard", true))
                doStartActivity(intent, intent.getBooleanExtra("is_need_keyguard", true))
            } catch (e: Exception) {
                LogHelper.n("onModel err : ", e.message, TAG)
            }
        }
    }

    /**
     * Only a recheck aimed at this page runs onReCheck. A null target is ignored.
     */
    private fun onReCheckEvent(target: Int?) {
        if (target != null && target == PAGE_ID_LANDING_PAGE) {
            onReCheck()
        }
    }

    private fun onRefreshStatusChanged(target: Int?) {
        LogUtil.info(TAG, "refresh.observe $PAGE_ID_LANDING_PAGE")
        // An event for another page, or a null one, ends the refresh only once this page's data
        // exists and is no longer refreshing. An event for this page always ends it. Example: a
        // null target while data.refreshing is true leaves the spinner running.
        if (target == null || target != PAGE_ID_LANDING_PAGE) {
            val data = model.mates[PAGE_ID_LANDING_PAGE] as? RecommendData
            if (data != null && !data.refreshing) {
                binding.swipeRefreshLayout.notifyRefreshStatusEnd()
                binding.swipeRefreshLayout.scrollTo(0, 0)
            }
        } else {
            binding.swipeRefreshLayout.notifyRefreshStatusEnd()
            binding.swipeRefreshLayout.scrollTo(0, 0)
        }
    }

    /**
     * The emitted list is used only as a non-null signal. onCheckBottomFloatingButtons reads the
     * buttons from the page's RecommendData.
     */
    private fun onBottomFloatChanged(slotList: SlotList?) {
        if (slotList != null) {
            onCheckBottomFloatingButtons()
            LogUtil.debug(TAG, "model.bottomFloat.observe")
        }
    }

    private fun onReCheck() {
        LogUtil.info(TAG, "onRecheck $PAGE_ID_LANDING_PAGE")
        onCheckTopLink()
        onCheckBottomFloatingButtons()
    }

    /**
     * Clears the tab copy so that an equal tab list rebuilds the tabs afterwards. It resets every
     * waterfall tab's data under the same "tabId_title" hash key that initTabLayout gives each
     * fragment, for example tabId "a" and title "b" give "a_b".hashCode(), and then starts the
     * model's refresh for this page.
     */
    private fun onRefreshTask() {
        if (notDestroy) {
            waterfallListRepeatTag.clear()
            val data = model.mates[PAGE_ID_LANDING_PAGE] as? RecommendData
            data?.waterSlotList?.forEach { list ->
                (model.mates[(list.tabId + "_" + list.title).hashCode()] as? RecommendData)?.onReset()
            }
            model.onRefreshTask(PAGE_ID_LANDING_PAGE, this, 0, false)
        }
    }

    /**
     * Used by the load-state retry and by the network callback. Without a local signature the
     * agreement task starts again; with one the data is reloaded.
     */
    private fun onRetryBtnClick() {
        if (!AgreeRepo.isLocalSigned()) {
            amsOtherModel.onModelTask()
        } else {
            getData()
        }
    }

    /**
     * The type value is not read. Any singleLock event sends the user offline.
     */
    private fun onSingleLock(type: String?) {
        LogUtil.info(TAG, "Receive single")
        startOffline()
    }

    /**
     * Order matters: the refresh layout gets its content first, onViewLink attaches the adapter
     * before onCheckTopLink gives it a differ, and the tabs start from the cached list. A restored
     * state scrolls to the top. Registering with the event bus can deliver a sticky
     * ScanThemeFinishMsg to scanThemeFinish at once.
     */
    private fun onView(state: Bundle?) {
        initSwipeRefresh()
        onViewLink()
        onCheckTopLink()
        val data = model.mates[PAGE_ID_LANDING_PAGE] as? RecommendData
        initTabLayout(data?.cacheSlotList)
        if (null != state) {
            smoothScrollToTop()
        }
        AppEventBus.getDefault().register(this)

        //监听整个linearLayout的布局绘制变化
        val viewTreeObserver: ViewTreeObserver = binding.linearLayout.viewTreeObserver
        // Waits for the first layout where the top bar's height is above zero, which includes the
        // status-bar padding set by applyToolBarInsets. That height then pushes the header and
        // bottomFrame down and sets the refresh distance, and the listener removes itself so this
        // runs once. Example: a height of 300 with more than one tab sets the behavior pin height
        // to 300 minus negative_large_outside.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.linearLayout.height > 0) {
                    pinHeight = binding.linearLayout.height
                    headView?.setPadding(
                        headView?.paddingLeft ?: 0,
                        binding.linearLayout.height,
                        headView?.paddingRight ?: 0,
                        headView?.paddingBottom ?: 0
                    )
                    (binding.bottomFrame.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        binding.linearLayout.height
                    binding.swipeRefreshLayout.setRefreshLayoutTopDistance(binding.linearLayout.height)
                    if (waterfallListRepeatTag.size > 1) {
                        getBehavior()?.pinHeight =
                            pinHeight - binding.tabLayout.dimen(R.dimen.magic_dimens_negative_large_outside)
                    }
                    binding.linearLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

        })
    }

    private fun onViewLink() {
        val coordinatorLayout = binding.coordinatorLayout
        val rv = binding.recyclerView
        // Shares the model's view pool, turns off auto-measure and item prefetch, and adds the
        // header after the adapter is set.
        rv.setRecycledViewPool(model.recommendPools)
        rv.adapter = topAdapter
        rv.layoutManager = object : LinearLayoutManager(rv.context) {
            override fun isAutoMeasureEnabled() = false
        }
        addHead()
        rv.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
        rv.layoutManager?.isItemPrefetchEnabled = false
        // The decoration is added only when none exists, so calling this again does not add a
        // second set of top offsets.
        if (rv.itemDecorationCount <= 0) {
            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    // Skips views that have no adapter position. A null isRectTop, meaning no
                    // item, counts as false.
                    if (position != RecyclerView.NO_POSITION && isRectTop(position) == true) {
                        outRect.top = getRectTop()
                    }
                }
            })
        }
        rv.addOnScrollListener(scrollListener)
        getBehavior()?.setScrollingListener(object : RecommendTopBehavior.ScrollListener {
            override fun onScroll(moving: Boolean) {
                FlagLogger.p("scroll moving: ", TAG, moving)
            }
            override fun onScroll(scroll: Scroll) {
            }

            override fun linkTopScrollingAtBottom(
                isTop: Boolean,
                isBottom: Boolean
            ) {
                // Pull-to-refresh is allowed only while the linked list is at its top.
                binding.swipeRefreshLayout.setSwipeRefreshLayoutDisabled(!isTop)
            }

            override fun onPin(isPin: Boolean) {
                // Only pages with more than one tab switch containers. With
                // ThemeConstants.IS_MAGIC_11_0 the transparent container and the blur container
                // swap on pin. Otherwise only the blur container is shown while pinned.
                if (ThemeConstants.IS_MAGIC_11_0 && waterfallListRepeatTag.size > 1) {
                    binding.transparencyContainer.visibility = if (isPin) View.GONE else View.VISIBLE
                    binding.blurContainer.visibility = if (isPin) View.VISIBLE else View.GONE
                } else if (!ThemeConstants.IS_MAGIC_11_0 && waterfallListRepeatTag.size > 1) {
                    binding.blurContainer.visibility = if (isPin) View.VISIBLE else View.GONE
                }
            }
        })

    }

    private fun onWaterfallListChanged(event: RecommendWaterfallList?) {
        event?.run {
            // Tab lists sent for other pages are ignored.
            if (PAGE_ID_LANDING_PAGE == this.target) {
                initTabLayout(event.waterfallList)
            }
        }
    }

    /**
     * Removes three observers now. The others were registered with this activity as owner, and
     * LiveData removes those itself once the owner is destroyed.
     */
    private fun removeObservers() {
        model.intent.removeObservers(this)
        model.reCheck.removeObservers(this)
        model.waterfallList.removeObservers(this)
    }

    /**
     * Applies only when ThemeConstants.IS_MAGIC_11_0 is not set and the device supports blur. Both
     * top containers lose their solid background and blur over the card background colour.
     */
    private fun setBottomNavAndTopStyle() {
        val deviceBlurAbilityOn = HnBlurBasePattern(this).isDeviceBlurAbilityOn()
        if (!ThemeConstants.IS_MAGIC_11_0 && deviceBlurAbilityOn) {
            binding.transparencyContainer.setBackgroundColor(Color.TRANSPARENT)
            binding.transFrameTop.setBackgroundColor(Color.TRANSPARENT)
            BlurViewHelper.setViewBlurEnable(
                binding.transparencyContainer, true, binding.root.context,
                DataUpdateR.color.magic_color_bg_cardview
            )
            BlurViewHelper.setViewBlurEnable(
                binding.transFrameTop, true, binding.root.context, DataUpdateR.color.magic_color_bg_cardview
            )
        }
    }

    private fun setBottomPaddingForRecyclerView() {
        val floatingButtonsLayout = binding.bottomFloatingLayout.floatingLayout
        // Posted so that the floating layout has been measured. Example: buttons 160 px tall give
        // the list a bottom padding of 160, and clipToPadding is set false so rows scroll under
        // the buttons. A height of 0 leaves the list unchanged.
        floatingButtonsLayout.post {
            val bottomButtonsHeight = floatingButtonsLayout.measuredHeight
            // 设置RecyclerView底部的padding
            val paddingBottom = bottomButtonsHeight

            if (bottomButtonsHeight > 0) {
                binding.recyclerView.clipToPadding = false
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    paddingBottom
                )

            }
        }
    }

    /**
     * 初始化 HwSwipeRefreshLayout
     */
    private fun initSwipeRefresh() {
        val refreshLayout = binding.swipeRefreshLayout
        refreshLayout.setContentView(binding.coordinatorLayout)
        refreshLayout.setCallback(this)
        refreshLayout.setPadding(0, 0, 0, 0)
        // Hides the layout's own head view; animationView shows the pull instead.
        refreshLayout.findViewById<View>(SupportR.id.hwswiperefreshlayout_headview)?.gone()
        binding.animationView.setAnimation(REFRESH_ANIMATION_FILE)
        // Example: scrollY of -120 gives a distance of 120, stops the behavior from scrolling,
        // starts the animation and makes bottomFrame 120 px tall. Going back to 0 lets the
        // behavior scroll again, stops the animation and collapses bottomFrame to 0.
        refreshLayout.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val distance = abs(scrollY)
            getBehavior()?.enableScrollY = distance == 0
            if (distance > 0) {
                if (!binding.animationView.isAnimating) {
                    binding.animationView.playAnimation()
                }
            } else if (binding.animationView.isAnimating) {
                binding.animationView.cancelAnimation()
            }
            val params = binding.bottomFrame.layoutParams as FrameLayout.LayoutParams
            params.height = distance
            binding.bottomFrame.layoutParams = params
        }
    }

    private fun initTabLayout(waterfallList: List<WaterfallList>?) {
        // Lists are compared element by element, so an equal list returns without changes. A null
        // list never equals the ArrayList copy, so it always goes on to hide the tab area.
        if (waterfallListRepeatTag == waterfallList) {
            return
        }
        waterfallListRepeatTag.clear()
        waterfallList?.let {
            waterfallListRepeatTag.addAll(it)
        }
        // A non-empty list shows the tab area and gives it one RecommendBottomFm per entry, keyed
        // by the same "tabId_title" hash that onRefreshTask resets.
        if (!waterfallList.isNullOrEmpty()) {
            binding.bottomLayout.visible()
            getBehavior()?.haveWaterfallFlow = true
            val viewPager = binding.viewPager2
            var position = 0
            viewPager.adapter =
                DesignerFragmentAdapter(supportFragmentManager, lifecycle).apply {
                    addFragments(mutableListOf<Fragment>().apply {
                        waterfallList.forEachIndexed { index, it ->
                            add(
                                RecommendBottomFm.getRecommendBottomFm(
                                    PAGE_ID_LANDING_PAGE,
                                    (it.tabId + "_" + it.title).hashCode(),
                                    waterfallList.size,
                                    it.title ?: "",
                                    it.tabId ?: "",
                                    it.list ?: ArrayList()
                                )
                            )
                            // The start page is the index whose entry equals the page's
                            // currentWaterfall. When no entry matches it stays at 0, and when
                            // several match the last one wins.
                            val currentWaterfallList = (model.mates[PAGE_ID_LANDING_PAGE] as RecommendData).currentWaterfall
                            if (it == currentWaterfallList) {
                                position = index
                            }
                        }
                    })
                }
            // Swiping between pages is off, so pages change only through tab taps.
            viewPager.isUserInputEnabled = false

            binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
            binding.viewPager2.setCurrentItem(position, false)
            // With exactly one tab the coordinator is made as tall as the card dimension plus the
            // window height.
            if (waterfallList.size == 1) {
                val value = resources.getDimensionPixelSize(R.dimen.magic_dimens_task_cardview)
                val layoutParams = binding.coordinatorLayout.layoutParams
                layoutParams.height = value + ScreenUtils.getWindowHeight(this)
                binding.coordinatorLayout.layoutParams = layoutParams
            }
            var tabMin = 0
            mediator?.detach()
            // The previous mediator is detached first. autoRefresh and smoothScroll are both
            // false, so tabs are built only when attach runs and the page switches without
            // animation.
            mediator = TabLayoutMediator(
                binding.tabLayout, binding.viewPager2, false, false
            ) { tab, position ->
                waterfallList.get(position).let {
                    ExposureReporter.getInstance().waterFallExposure(
                        Slot(waterFallId = it.tabId, waterFallName = it.title), 50
                    )
                    val tabView = LayoutInflater.from(this).inflate(
                        R.layout.layout_landing_page_bottom_tab_item, binding.tabLayout, false
                    )
                    val tabItem = tabView.findViewById<TextView>(R.id.tab_item_text)
                    // The tabId stored as the tag is read back by tabSelectedListener for click
                    // reporting.
                    tab.tag = it.tabId
                    // Single tab: plain title styling aligned to the bottom, a 12 dp top margin
                    // and a negative pin height. Example: a card dimension of 200 px gives
                    // setTopMargin(dp_12, -200), so the behavior's pin height is -200.
                    if (waterfallList.size == 1) {
                        tabItem.setBackgroundColor(Color.TRANSPARENT)
                        tabItem.setTextColor(resources.getColor(R.color.magic_color_text_primary, null))
                        tabItem.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            tabItem.dimens(DataUpdateR.dimen.magic_text_size_subtitle2)
                        )
                        tabItem.setPadding(
                            tabItem.context.magicNormalTitleMargin(),
                            0,
                            tabItem.context.magicNormalTitleMargin(),
                            0
                        )
                        tabItem.gravity = Gravity.BOTTOM
                        val pxBottom = binding.tabLayout.dimen(SupportR.dimen.dp_12)
                        tabMin = binding.viewPager2.dimen(R.dimen.magic_dimens_task_cardview)
                        setTopMargin(pxBottom, -tabMin)
                        getBehavior()?.pinHeight = -tabMin
                    } else {
                        // Several tabs: the last adapter row, headers included, decides the
                        // margin. A banner uses negative_large_outside, any other row type except
                        // a lantern uses 16 dp, and a lantern or an adapter with at most one row
                        // uses margin 0 with pin height pinHeight. Example: pinHeight 300 and
                        // dp_16 of 48 give margin 48 and pin height 252.
                        if (topAdapter.itemCount > 1 && isBanner(topAdapter.itemCount - 1)) {
                            val pxBottom = binding.tabLayout.dimen(R.dimen.magic_dimens_negative_large_outside)
                            tabMin = pinHeight - pxBottom
                            setTopMargin(pxBottom, tabMin)
                        } else if (topAdapter.itemCount > 1 && !isLantern(topAdapter.itemCount - 1)){
                            val pxBottom = binding.tabLayout.dimen(SupportR.dimen.dp_16)
                            tabMin = pinHeight - pxBottom
                            setTopMargin(pxBottom, tabMin)
                        } else {
                            tabMin = pinHeight
                            setTopMargin(pinHeight = tabMin)
                        }

                        (binding.tabLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                            binding.tabLayout.dimen(SupportR.dimen.dp_4)
                        tabItem.maxWidth = tabItem.dimen(R.dimen.magic_dimens_item_text_size)
                        // The first tab gets start padding, the last tab gets end padding, and the
                        // tabs between get only the inner end spacing. With two tabs, index 0
                        // takes the first branch and index 1 the second.
                        if (position == 0) {
                            tabView.setPaddingRelative(
                                tabView.dimen(DataUpdateR.dimen.magic_dimens_notification_start),
                                0,
                                tabView.dimen(R.dimen.magic_dimens_negative_large_inside),
                                0
                            )
                        } else if (position == waterfallList.size - 1) {
                            tabView.setPaddingRelative(
                                0,
                                0,
                                tabView.dimen(DataUpdateR.dimen.magic_dimens_notification_end),
                                0
                            )
                        } else {
                            tabView.setPaddingRelative(
                                0,
                                0,
                                tabView.dimen(R.dimen.magic_dimens_negative_large_inside),
                                0
                            )
                        }
                    }
                    tabItem.text = it.title
                    tab.customView = tabView
                }
            }
            // Attaching runs the tab callback above once for each tab.
            mediator!!.attach()
        } else {
            binding.bottomLayout.gone()
            setBottomPaddingForRecyclerView()
            getBehavior()?.haveWaterfallFlow = false
        }
    }

    private fun initToolBar() {
        LogUtil.info(TAG, "initToolBar")
        setActionBar(binding.toolBar)
        binding.toolBar.setBackgroundColor(Color.TRANSPARENT)
        binding.toolBar.setNavigationOnClickListener(View.OnClickListener { onBackClick(it) })
        val ab = actionBar
        ab?.setTitle(R.string.desktopeffect)
        setHomeAsUp(ab)

        // A null handler delivers display callbacks on this thread's looper. onDestroy unregisters
        // the listener.
        displayManager.registerDisplayListener(screenStateListener, null)

        // Insets arrive through applyToolBarInsets. onResume requests them again so the paddings
        // are applied again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyToolBarInsets(v, insets)
        }
        setBottomNavAndTopStyle()
    }

    /**
     * notDestroy is set before onModel and onView, so refreshes started from then on are allowed.
     */
    private fun initView(state: Bundle?) {
        setContentView(R.layout.activity_landing_page)
        notDestroy = true
        initToolBar()
        onModel()
        onView(state)
    }

    /**
     * True only when the row's slot type maps to -3. A missing row or any exception gives false.
     */
    fun isAd(position: Int): Boolean {
        return try {
            val slotList = topAdapter.getItem(position)
            (slotList?.run { SlotList.onSlotType(slotType) } == -3)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * True only when the row's slot type maps to 1. Exceptions are logged and give false.
     */
    fun isBanner(position: Int): Boolean {
        return try {
            var slotList = topAdapter.getItem(position)
            slotList?.run {
                SlotList.onSlotType(slotType) == 1
            } ?: false
        } catch (e: Exception) {
            ErrorLogger.m("isBanner exception ", LogUtil.printException(e), TAG)
            false
        }
    }

    /**
     * True only when the row's slot type maps to 4. Exceptions are logged and give false.
     */
    fun isLantern(position: Int): Boolean {
        return try {
            var slotList = topAdapter.getItem(position)
            slotList?.run {
                SlotList.onSlotType(slotType) == 4
            } ?: false
        } catch (e: Exception) {
            ErrorLogger.m("isLantern exception ", LogUtil.printException(e), TAG)
            false
        }
    }

    /**
     * Null when the adapter has no item at the position. Otherwise true for mapped types 2, 3, 4
     * and -3, or when the item's display is false.
     */
    fun isRectTop(position: Int): Boolean? {
        val slotList = topAdapter.getItem(position)
        return slotList?.run {
            val linkType = SlotList.onSlotType(slotType)
            linkType == 3 || linkType == 2 || linkType == 4
                    || linkType == -3 || display == false
        }
    }

    /**
     * mLoadService is null until setLoadSir runs, so this and the other show calls below do
     * nothing before that. The onCheckTopLink call made during initView is one such case.
     */
    private fun showContent() {
        mLoadService?.showSuccess()
    }

    fun showLoading() {
        mLoadService?.showCallback(LoadingCallBack::class.java)
    }

    private fun showNetErrorwork() {
        mLoadService?.showCallback(NetworkErrorCallback::class.java)
    }

    fun showNoNetwork() {
        mLoadService?.showCallback(NoNetworkCallback::class.java)
    }

    private fun showNoResources() {
        mLoadService?.showCallback(EmptyCallback::class.java)
    }

    /**
     * Does nothing without a view. It registers loading, empty, no-network and network-error
     * states on the view, with onRetryBtnClick as the retry action. The empty view gets its own
     * text and image, and the button on each network view opens the network settings.
     */
    private fun setLoadSir(view: View?) {
        if (null == view) {
            return
        }
        mLoadService =
            LoadSirManager2.LoadSirBuilder().addCallback(LoadingCallBack()).addCallback(EmptyCallback())
                .addCallback(NoNetworkCallback()).addCallback(NetworkErrorCallback()).build()
                .register(
                    view
                ) { onRetryBtnClick() }.setCallBack(EmptyCallback::class.java) { _, rootView ->
                    val emptyBinding = DataBindingUtil.bind<BaseLayoutEmptyBinding>(rootView)
                    if (emptyBinding != null) {
                        val drawable = resources.getDrawable(R.drawable.ic_empty_resource)
                        val emptyText = emptyBinding.emptyText
                        emptyText.setText(R.string.no_resource_found)
                        emptyText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                    }
                }
        mLoadService?.setCallBack(NoNetworkCallback::class.java) { _, rootView ->
            val netBinding = DataBindingUtil.bind<FmNetBinding>(rootView!!)
            netBinding?.button?.setOnClickListener { onErrorNetSettingClick(it) }
        }
        mLoadService?.setCallBack(NetworkErrorCallback::class.java) { _, rootView ->
            val netErrorBinding = DataBindingUtil.bind<FmNetErrorBinding>(rootView!!)
            netErrorBinding?.button?.setOnClickListener { onErrorNetSettingClick(it) }
        }
    }

    /**
     * 设置tabLayout的TOP值及吸顶高度
     */
    private fun setTopMargin(tMargin: Int=0, pinHeight: Int) {
        ValueLogger.n("setTopMargin:", tMargin,",pinHeight:", pinHeight, TAG)
        (binding.tabLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = tMargin
        // Without a behavior only the margin changes. The default of 0 for tMargin is used when
        // pinHeight is passed by name alone.
        getBehavior()?.pinHeight = pinHeight
    }

    /**
     * Opens the wireless settings with the use_magic_ui extra. Any failure is only logged.
     */
    private fun startNet() {
        try {
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            intent.putExtra("use_magic_ui", true)
            startActivity(intent)
        } catch (e: Exception) {
            LogUtil.error("LoadSirFragment", LogUtil.printException(e))
        }
    }

    /**
     * Like doStartActivity, the settings open only after a successful keyguard dismissal when the
     * device is locked.
     */
    private fun startNetSetting() {
        if (keyguardManager.isKeyguardLocked) {
            KeyguardManagerUtils.requestDismissKeyguard(
                this,
                keyguardManager,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        startNet()
                    }
                })
        } else {
            startNet()
        }
    }

    /**
     * A successful dismissal, or no keyguard, opens offline mode and finishes. A cancelled
     * dismissal finishes without opening offline mode. onDismissError is not overridden, so a
     * failed dismissal leaves the activity open.
     */
    private fun startOffline() {
        if (keyguardManager.isKeyguardLocked) {
            KeyguardManagerUtils.requestDismissKeyguard(
                this,
                keyguardManager,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        ThemeNavigator.startOffline(this@LandingPageActivity)
                        finish()
                    }
                    override fun onDismissCancelled() {
                        super.onDismissCancelled()
                        finish()
                    }
                }
            )
        } else {
            ThemeNavigator.startOffline(this)
            finish()
        }
    }

    //滚动到顶部
    private fun smoothScrollToTop() {
        // Nested scrolling and any fling are stopped first, so momentum cannot move the list again
        // after it is reset. Then the coordinator and the first row go back to offset 0, and
        // GoTop(false) is posted to other subscribers.
        binding.coordinatorLayout.stopNestedScroll()
        binding.recyclerView.stopScroll()
        binding.coordinatorLayout.scrollTo(0, 0)
        (binding.recyclerView.layoutManager as LinearLayoutManager).run {
            scrollToPositionWithOffset(0, 0)
        }
        AppEventBus.getDefault().post(GoTop(false))
    }

    /**
     * Instrumentation hook before the normal key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The root takes the side insets, and the top bar takes the status-bar height as top padding.
     * Example: a bottom inset of 100 gives transFrameTop a top padding of 150 when
     * ThemeConstants.IS_MAGIC_11_0 is set and 100 otherwise. The floating buttons get the base
     * dimension plus 100 below them. The insets are returned unconsumed.
     */
    private fun applyToolBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars =
            insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, 0, bars.right, 0)
        binding.linearLayout.setPadding(0, bars.top, 0, 0)
        if (ThemeConstants.IS_MAGIC_11_0) {
            binding.transFrameTop.setPadding(0, bars.bottom / 2 + bars.bottom, 0, 0)
        } else {
            binding.transFrameTop.setPadding(0, bars.bottom, 0, 0)
        }

        binding.bottomFloatingLayout.floatingLayout?.let {
            val baseOriginalMarginOdp: Int =
                binding.bottomFloatingLayout.floatingLayout.dimen(R.dimen.magic_dimens_major_title_size)
            binding.bottomFloatingLayout.floatingLayout.setPadding(
                binding.bottomFloatingLayout.floatingLayout.paddingLeft,
                binding.bottomFloatingLayout.floatingLayout.paddingTop,
                binding.bottomFloatingLayout.floatingLayout.paddingRight,
                baseOriginalMarginOdp + bars.bottom
            )
        }
        return insets
    }

    private fun goBack() {
        ExternalHelper.back(this, false)
    }

    /**
     * Hands the back step to ExternalHelper and then finishes this activity in either case.
     */
    private fun onBackClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        goBack()
        finish()
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun onErrorNetSettingClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        startNetSetting()
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info(TAG, "RecommendFM_onConfigurationChanged")
        // Only large screens rebind the grid providers after a configuration change.
        if (ScreenUtils.isLargeScreen()) {
            onCountChange()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // Decided once at creation: a locked device gets a window shown over the lock screen.
        if (keyguardManager.isKeyguardLocked) {
            isShowWhenLocked = true
            setShowWhenLocked(true)
        } else {
            isShowWhenLocked = false
            setShowWhenLocked(false)
        }
        val intent =intent
        // Starts from the secure lock-screen action are recorded with the "lockscreen" origin.
        if ("android.security.action.START_APP_SECURE" == intent?.action) {
            AnalyticsUtils.getInstance().setOpenOrigin("lockscreen")
        }
        ValueLogger.o(
            "LandingPageActivity_onCreate ", " ", TAG,
            keyguardManager.isKeyguardSecure, keyguardManager.isKeyguardLocked
        )
        initView(savedInstanceState)
        // setLoadSir has to come before checkAskDialog, because the first checkSign may call
        // showNoNetwork, which needs mLoadService.
        setLoadSir(binding.topFrame)
        checkAskDialog()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // Teardown undoes what creation and resume registered: the adapter, observers, event bus,
        // mediator, behavior and scroll listeners, tab listener and display listener. The network
        // callback is removed inside a try, and the model's page state is reset before super.
        bottomButtonVisibleJob?.cancel()
        adDialog = null
        waterfallListRepeatTag.clear()
        val coordinatorLayout = binding.coordinatorLayout
        binding.recyclerView.adapter = null
        parent?.let {
            HnPatternHelper.bindNormalView(null, it)
            parent = null
        }
        removeObservers()
        model.onDestroy(PAGE_ID_LANDING_PAGE)
        AppEventBus.getDefault().unregister(this)
        mediator?.detach()
        getBehavior()?.setScrollingListener(null)
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        displayManager.unregisterDisplayListener(screenStateListener)
        try {
            networkCallBack?.let { connectivityManager?.unregisterNetworkCallback(it) }
        } catch (throwable: Throwable) {
            LogUtil.error(TAG, "unregisterNetworkCallback error")
        }
        model.onResetTask()
        super.onDestroy()
    }

    override fun onOffLine(event: Int) {
        startOffline()
    }

    override fun onPause() {
        // The model's pause task runs only when a cached service country code exists and the
        // agreement is signed locally. View exposure is reported after super in either case.
        if (null != AccountChangeHelper.readCachedServiceCountryCode() && AgreeRepo.isLocalSigned()) {
            model.onPauseTask(PAGE_ID_LANDING_PAGE)
        }
        super.onPause()
        MainExposureUtil.viewExposure("landing_page", "1004")
    }

    override fun onRefreshStart() {
        LogUtil.info(TAG, "onRefreshStart")
        // Called by the refresh layout when a pull starts. onRefreshTask returns without doing
        // anything unless notDestroy is set.
        onRefreshTask()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Resume runs onCheckTopLink again, in case data arrived while the page was hidden.
        // registerNetWorkChange registers the network callback only on the first call.
        // requestApplyInsets makes applyToolBarInsets run again.
        KeyguardManagerUtils.isCanCloseActivity = true
        AnalyticsEventReporter.getInstance().appOpenEvent("landing_page", "1004")
        onCheckTopLink()
        registerNetWorkChange()
        binding.root.requestApplyInsets()
        MainExposureUtil.executeOperation {
            MainExposureUtil.gatherMain(
                arrayOf<RecyclerView>(binding.recyclerView),
                false,
                false,
                true
            )
        }
        ExposureReporter.getInstance().commonPageExposure(true, "landing_page", "landing_page_click")
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onScrollUp() {
    }

    override fun onSignDialogNext(signed: Boolean) {
        // Passes the user's choice from the sign dialog to the model unchanged.
        amsOtherModel.onSignDialogNextTask(signed)
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Sticky, so a message posted before registration is delivered on the main thread once onView
     * registers. Only a true scan result reloads, and getData then runs on the IO dispatcher
     * inside the model's scope.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun scanThemeFinish(scanThemeFinishMsg: ScanThemeFinishMsg) {
        LogUtil.info(TAG, "scanThemeFinishMsg:" + scanThemeFinishMsg.scanResult)
        if (scanThemeFinishMsg.scanResult) {
            model.viewModelScope.launch(Dispatchers.IO) {
                getData()
            }
        }
    }

    companion object {
        private const val TAG = "LandingPageActivity_TAG"
        /**
         * Key for this page's data in model.mates and the target id that the observers in onModel
         * filter on.
         */
        const val PAGE_ID_LANDING_PAGE = 2305
    }

    override fun needToWait(): Boolean {
        return true
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * 底部按钮滚动监听
     *
     * @param isScrolling true：滚动中;false:滚动停止
     */
    fun onBottomButtonScroll(isScrolling: Boolean) {
        FlagLogger.p("onBottomButtonScroll isScrolling: ", TAG, isScrolling)
        this.isScrolling = isScrolling
    }

    /**
     * Reports the scroll state to onBottomButtonScroll and gathers the exposure as the list moves.
     */
    private val scrollListener = LandingPageScrollListener(this)
    /**
     * tabNum holds the tab's displayed title and tabName holds the tabId stored in tab.tag by
     * initTabLayout. Both are reported with the selected tab's index.
     */
    private val tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val view = tab?.customView?.takeIf { null != tab }?.findViewById<View>(R.id.tab_item_text)
            if (view is TextView){
                val tabNum = view.text.toString()
                val tabName = tab?.tag?.toString()
                ClickReportHelper.getInstance().slotClick(
                    Slot(waterFallId = tabName, waterFallName = tabNum),
                    50, null, binding.tabLayout.selectedTabPosition
                )
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

    }

    /**
     * Kept so that initTabLayout and onDestroy can detach the previous mediator.
     */
    private var mediator: TabLayoutMediator? = null
    /**
     * The next value is not read. The model always continues as if the user had signed.
     */
    override fun onCheckDialogNext(next: Int) {
        amsOtherModel.onSignDialogNextTask(true)
    }

    /**
     * Non-null once registerNetWorkChange has run, which stops later calls from registering a
     * second callback.
     */
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallBack: ConnectivityManager.NetworkCallback? = null
    /**
     * Load-state wrapper around topFrame, created in setLoadSir and used by all the show calls.
     */
    protected var mLoadService: LoadStateService<*>? = null

    private var bottomButtonVisibleJob: Job? = null

    /**
     * 注册网络变化监听
     */
    protected fun registerNetWorkChange() {
        // The connectivity service is taken from the application context, not the activity.
        val any: Context = ThemeManagerApp.getApp()
        val service = any.getSystemService(CONNECTIVITY_SERVICE)

        if (null == connectivityManager && service is ConnectivityManager) {
            connectivityManager = service
            networkCallBack = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // Retries only when the network is really up and the no-network screen is the
                    // one showing, so other states are left alone.
                    if (NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())
                        && this@LandingPageActivity.mLoadService != null && mLoadService!!.currentCallback == NoNetworkCallback::class.java
                    ) {
                        onRetryBtnClick()
                    }
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                }
            }
            try {
                // An empty NetworkRequest is used. A failed request is only logged.
                connectivityManager!!.requestNetwork(
                    NetworkRequest.Builder().build(), networkCallBack!!
                )
            } catch (throwable: Throwable) {
                ErrorLogger.m(
                    "registerNetWorkChange() error = ", LogUtil.printException(throwable), "LoadSirFragment"
                )
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Instrumentation hook before the normal touch dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
