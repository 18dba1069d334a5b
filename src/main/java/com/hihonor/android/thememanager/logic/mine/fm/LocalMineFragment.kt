/*
 * Runs the "mine" page. It shows an account header, a VIP card, a four-column menu grid, the
 * preset local theme list and two recommendation lists. All of these are fed by MineModel flows
 * and LiveData that onModel subscribes to on the view lifecycle. Setup follows the lifecycle in a
 * fixed order: the member card SDK before inflation, views and content observers in onView(view),
 * data requests in onView(), scroll and blur hooks on the first resume, and teardown in
 * onDestroyView and onStop. Content observers only set a flag or schedule a debounced job; a
 * scan-finished event or that job then asks the view model to reload. Clicks on login-gated
 * entries made while logged out store a pending click type, and onLoginSuccess replays it through
 * setClickStatus.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.Insets
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.manager.ClickManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.LocalThemeFragmentBinding
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.mine.MineTranslationHelper
import com.hihonor.android.thememanager.logic.mine.adapter.LocalPresetThemeAdapter
import com.hihonor.android.thememanager.logic.mine.adapter.MineFlowRecommendResourceAdapter
import com.hihonor.android.thememanager.logic.mine.adapter.MineRecommendResourceAdapter
import com.hihonor.android.thememanager.logic.mine.adapter.MineTopMenuListAdapter
import com.hihonor.android.thememanager.logic.mine.bean.ScanThemeFinishMsg
import com.hihonor.android.thememanager.logic.mine.bean.SingleRecommendResourceBean
import com.hihonor.android.thememanager.logic.mine.behavior.AppBarStateChangeListener
import com.hihonor.android.thememanager.logic.mine.imp.ThirdAppServiceImp
import com.hihonor.android.thememanager.logic.mine.model.MineModel
import com.hihonor.android.thememanager.logic.mine.viewmodel.VipCardViewModel
import com.hihonor.android.thememanager.logic.mine.widget.MineVipCardView
import com.hihonor.android.thememanager.logic.offline.model.OfflineModel
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider
import com.hihonor.android.thememanager.manager.SettingsManager
import com.hihonor.android.thememanager.message.MessageController
import com.hihonor.android.thememanager.message.modeImpl.MessageCenterModel
import com.hihonor.android.thememanager.push.AICYberPushDataSharedViewModel
import com.hihonor.android.thememanager.themeWidget.utils.WidgetCardManager
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.GridUtils
import com.hihonor.android.thememanager.utils.SourcePage
import com.hihonor.android.thememanager.utils.adjustFontHeight
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.android.thememanager.utils.beVisible
import com.hihonor.android.thememanager.utils.ifGoneElseShow
import com.hihonor.android.thememanager.utils.ifShowElseGone
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.android.thememanager.utils.setViewRTLSupport
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.vip.model.VipCenterModel
import com.hihonor.membercard.ILog
import com.hihonor.membercard.McConfig
import com.hihonor.membercard.McSingle
import com.hihonor.themes.imageloader.loadCircleImage
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCenterLauncher
import unnamed.BlurUtils
import unnamed.DisplayUtils
import unnamed.EnvConfig
import unnamed.AppEventBus
import unnamed.AdReportInfo
import unnamed.OnlineChildExposureListener
import unnamed.LogUtil
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ScreenUtils
import unnamed.ThemeConfigDao
import unnamed.VipOrderPayManager

/**
 * Fragment that also receives account callbacks (AccountObserver) and VIP payment results
 * (VipPayListener). onDestroyView unregisters both.
 */
@NBSInstrumented
class LocalMineFragment : BaseFM<LocalThemeFragmentBinding>(R.layout.local_theme_fragment), AccountObserver,
    VipOrderPayManager.VipPayListener {
    /**
     * Set in onAttach. Most navigation helpers receive mContext?.get(), so they get null before
     * attach or once the referenced context is gone.
     */
    private var mContext: WeakReference<Context>? = null

    /**
     * Changed only by onLoginSuccess (true) and onLoginOut (false) of this instance. onResume and
     * onConfigurationChanged reload VIP state only while it is true.
     */
    var isLogin: Boolean = false

    /**
     * Holds the userId passed to onLoginSuccess and is reset to an empty string in onLoginOut.
     */
    var currentUserId: String? = ""

    /**
     * Built lazily on first use, from the activity-scoped mViewModel. The insert and append
     * adapters share one class but receive separate provider sets from the view model.
     */
    private val mInsertRecommendResAdapter: MineRecommendResourceAdapter by lazy {
        MineRecommendResourceAdapter(mViewModel.insertRecommendProviders)
    }
    private val mAppendRecommendResAdapter: MineRecommendResourceAdapter by lazy {
        MineRecommendResourceAdapter(mViewModel.appendRecommendProviders)
    }
    /**
     * Staggered adapter for flow-type recommendations. onAppendResource swaps secondRecycler
     * between it and mAppendRecommendResAdapter depending on the data type.
     */
    private val mAppendFlowRecommendResAdapter: MineFlowRecommendResourceAdapter by lazy {
        MineFlowRecommendResourceAdapter(mViewModel.appendRecommendClickListener, -1)
    }
    /**
     * Built on first access with the span count for the current context; getViewBySpan picks the
     * double-item layout for a span count of 3 and the single one otherwise. If the weak reference
     * is empty it falls back to requireContext(), which throws when the fragment is not attached.
     */
    private val mLocalThemeAdapter: LocalPresetThemeAdapter by lazy {
        val context = mContext?.get()
        if (context != null) {
            val spanCount = ThemeHelper.LocalListSpanCount(context)
            LocalPresetThemeAdapter(context, getViewBySpan(spanCount), spanCount)
        } else {
            val spanCount = ThemeHelper.LocalListSpanCount(requireContext())
            LocalPresetThemeAdapter(requireContext(), getViewBySpan(spanCount), spanCount)
        }
    }

    /**
     * Kept so the start and stop methods can tell whether a registration exists; null means
     * nothing is registered.
     */
    private var mRedPointObserver: RedPointContentObserver? = null

    /**
     * Debounce jobs. Each new content change cancels the pending job and starts a new one, so only
     * the last change within the delay reaches the view model.
     */
    private var mLocalThemeChangeJob: Job? = null
    private var mRedPointObserverJob: Job? = null

    private var localThemeChangeObserver: LocalThemeChangeObserver? = null

    /**
     * Read from the "flagFromOffline" argument in onView(view). It selects the offline header
     * margin and is forwarded when the custom activity is started.
     */
    private var mIsFromOffline = false
    private var mTopMenuListAdapter: MineTopMenuListAdapter? = null
    /**
     * One load-more footer, attached to the flow adapter in
     * initBottomFlowRecommendResRecyclerView; dealLoadMoreFlag sets its status.
     */
    private val mLoadMoreView: CustomLoadMore by lazy { CustomLoadMore() }
    /**
     * Activity-scoped, so these models are shared with other fragments of the same activity and
     * outlive this fragment's view.
     */
    internal val mViewModel: MineModel by activityViewModels()
    private val offlineModel: OfflineModel by activityViewModels()
    private val acModel: HwThemeManagerModel by activityViewModels()

    private val vipCardViewModel: VipCardViewModel by activityViewModels()

    /**
     * onPaused becomes true in onPause and false again in the next onResume, which lets onResume
     * tell a first resume from a return. hasReported limits the first membership exposure to once
     * per fragment instance.
     */
    var onPaused = false
    var hasReported = false
    /**
     * mineVipCardViewVisable keeps the latest visibility reported by ParallaxBehavior.
     * lastVipCardVisibility keeps the previous value, so scrollExposureMemberShipStatus can detect
     * a change from hidden to shown.
     */
    var mineVipCardViewVisable: Boolean = true
    var lastVipCardVisibility = true
    /**
     * Created in setBlurEnable only when the device supports blur and the system is not MAGIC 11.
     * While it is null, the blur calls in setBlurOrBackground do nothing.
     */
    var hnBlurSwitch: HnBlurSwitch? = null

    /**
     * Tapping the header sets markClickType to DEFAULT_VALUE (-1). That value matches no case in
     * setClickStatus, so logging in from the header opens nothing afterwards. If accounts are
     * unsupported a toast is shown; logged-out users start the login flow; logged-in users open
     * the account center.
     */
    private val mUserInfoClickListener = View.OnClickListener { view ->
        if (view != null) {
            markClickType = DEFAULT_VALUE
            if (!AccountManager.isSupportAccount()) {
                ThemeHelper.showToastNow(getString(R.string.hn_account_is_not_support))
            } else if (!AccountManager.hasLoginAccount(activity)) {
                AccountManager.getAccountsByType(activity, true, true, true)
            } else {
                AccountCenterLauncher.openLoginAccount(activity)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initMemberCard runs before super.onCreateView inflates the layout. The
        // NBSFragmentSession begin and end calls bracket the whole method.
        NBSFragmentSession.fragmentOnCreateViewBegin(this@LocalMineFragment, container)
        initMemberCard()
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(this@LocalMineFragment)
        return onCreateView
    }

    /**
     * Runs on the main thread, and only while the fragment is between onStart and onStop, when
     * EventBus delivers to it. It reloads only if the scan succeeded and LocalThemeChangeObserver
     * flagged a change since the last reload. The flag is cleared first, so a second event without
     * a new change does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanFinish(scanThemeFinishMsg: ScanThemeFinishMsg) {
        if (scanThemeFinishMsg.scanResult && localThemeChanged) {
            localThemeChanged = false
            LogUtil.info(TAG, "LocalThemeScanFinish")
            updateLocalTheme()
        }
    }

    /**
     * Set by LocalThemeChangeObserver.onChange and consumed by scanFinish.
     */
    private var localThemeChanged = false

    /**
     * Time of the last onResume. onPause reports recommendation exposure only if more than 1000 ms
     * have passed since then.
     */
    private var exposureTime = 0L
    /**
     * isInside is the last value from ParallaxBehavior; setBlurEnable reapplies it. lastHeight is
     * saved in onPause and only logged. blurOnce makes onResume install the scroll listeners once
     * per view, and onDestroyView clears it.
     */
    private var isInside = false
    private var lastHeight = 0
    private var blurOnce = false


    override fun onViewCreateInitFirst() {
        super.onViewCreateInitFirst()
        // The app bar starts transparent. setBlurOrBackground later switches it to blur or the
        // card colour, and back, as content scrolls under it.
        binding.appbarLayout.setBackgroundResource(com.misadex.ipspace.ipc.R.color.transparent)
        binding.mineUserInfo.descText.adjustFontHeight()

        // When the VIP card reports expiry, the view model refreshes VIP state. The result comes
        // back through vipStateFlow into setVipCardAreaData.
        binding.vipCard.setOnCardExpiredListener(object : MineVipCardView.OnCardExpiredListener {
            override fun onCardExpired() {
                LogUtil.info(TAG, "VIP card expired, refresh vip state - CALLED from OnCardExpiredListener")
                mViewModel.refreshVipState()
            }
        })

        binding.vipCard.setVipCardViewModel(vipCardViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // HCS is initialised with the application context rather than the activity.
        context?.let {
            ThemeNavigator.initHCS(it.applicationContext)
        }
    }

    override fun onCreateInitFirst(savedInstanceState: Bundle?) {
        // Requests options menu participation before the view exists.
        setHasOptionsMenu(true)
    }

    /**
     * Both are set in addAccountUi only when the online tab policy allows it. Otherwise they stay
     * null, and the layout listener and post callbacks that use them skip the translation.
     */
    var appBarStateChangeListener: AppBarStateChangeListener? = null
    var translationHelper: MineTranslationHelper? = null

    /**
     * Order matters. addAccountUi runs before setAccountCardParams and setOfflinePadding, and both
     * of those act only when the header root is visible. setOfflinePadding runs after
     * setAccountCardParams, so in offline mode its plain padding_l margin replaces the
     * notch-adjusted one.
     */
    override fun onView(view: View) {
        LogUtil.info(TAG, "onView")
        addOnParallaxChangeListener()
        startListenLocalThemeChange()
        startListenRedPoint()
        checkDeviceTypeChange()
        initBottomViewSpace()
        addAccountUi()
        clickSettingsArea()
        clickMessageArea()
        initVipCardArea()
        initRecyclerView()
        setAccountCardParams()
        setOnApplyWindowInsetsListener()
        // Offline mode comes from the fragment arguments; with no arguments the flag stays false.
        arguments?.let {
            mIsFromOffline = it.getBoolean("flagFromOffline")
            if (mIsFromOffline) {
                setOfflinePadding()
            }
        }
        setToolBarHeight()

        binding.apply {
            // On MagicUI 9 the settings and message buttons get different icons.
            if (DeviceBox.isMagicUi9()) {
                themeImage.setImageResource(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_settings_regular)
                rtlImage.setImageResource(com.hihonor.uikit.hwratingbar.R.drawable.icsvg_public_comment_regular)
            }
        }
    }

    /**
     * Data phase, after the view phase. It loads local themes if the adapter is empty, requests
     * recommendations, and registers for VIP payment callbacks; onDestroyView undoes the
     * registration.
     */
    override fun onView() {
        initData()
        VipOrderPayManager.getInstance().registerOnVipPayListener(this)
        if (ThemeHelper.checkStoragePermission(mContext?.get())) {
            lifecycleScope.launch { }
        }
        mViewModel.updateCheck()
    }

    /**
     * true gives a 48 dp top padding with clipping off, so the header image can draw into the
     * padding. false removes the padding and turns clipping back on. The value comes from
     * OfflineModel.minePadding and isAddPadding.
     */
    internal fun setTopPadding(addPadding: Boolean) {
        if (addPadding) {
            setTopPadding(DisplayUtils.dp2px(48f), false)
        } else {
            setTopPadding(0, true)
        }
    }

    /**
     * The header image gets the opposite top margin, so it stays at the frame's top edge while the
     * content moves down. Example: 48 dp at a density of 3 gives 144 px of padding and a margin of
     * -144 px.
     */
    private fun setTopPadding(paddingTop: Int, clip: Boolean) {
        binding.contentFrame.setPadding(0, paddingTop, 0, 0)
        (binding.headerImage.layoutParams as? CoordinatorLayout.LayoutParams)?.topMargin = -paddingTop
        binding.contentFrame.clipChildren = clip
        binding.contentFrame.clipToPadding = clip
        binding.coordinatorLayout.clipChildren = clip
        binding.coordinatorLayout.clipToPadding = clip
    }

    private fun addAccountUi() {
        //维护态
        val isOnlineTabEnable = ThemeHelper.accessOnlineTabPolicy() == 1
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "isOnlineTabEnable : %b", isOnlineTabEnable))
        if (isOnlineTabEnable) {// 非维护态
            binding.mineUserInfo.rootLayout.visibility = View.VISIBLE
            // 账号体系相关初始化
            AccountManager.registerUserInfoReceiver()
            AccountManager.registerAccountObserver(this@LocalMineFragment)
            // translationHelper moves the avatar, name, description and related views as the app
            // bar collapses. Each offset from the listener below is passed straight to it.
            translationHelper = MineTranslationHelper(binding.root.context,
                binding.mineUserInfo.avatar, binding.mineUserInfo.nameText,
                binding.mineUserInfo.descText, binding.mineUserInfo.infoLayout,
                binding.spaceTop, binding.spaceBottom, binding.rtlImage)
            val listener = object : AppBarStateChangeListener() {
                override fun onOffsetChanged(state: AppBarStateChangeListener.State?, offset: Float) {
                    translationHelper?.translationView(offset)
                }
            }
            appBarStateChangeListener = listener
            binding.appbarLayout.addOnOffsetChangedListener(listener)
        }
    }

    /**
     * Hooks into the header image's ParallaxBehavior. If the behavior is absent or of another
     * type, there is no scroll-based blur switching and no membership exposure on scroll. The cast
     * throws if the header's params are not CoordinatorLayout.LayoutParams.
     */
    private fun addOnParallaxChangeListener() {
        (binding.headerImage.layoutParams as CoordinatorLayout.LayoutParams).behavior?.let {
            if (it is ParallaxBehavior) {
                it.listener = (object : ParallaxBehavior.OnParallaxChangeListener {
                    // inside tells whether content has scrolled under the app bar. It is stored so
                    // setBlurEnable can reapply it later.
                    override fun onScrollViewInAppBar(inside: Boolean) {
                        LogUtil.debug(TAG, "inside= $inside ")
                        isInside = inside
                        setBlurOrBackground(inside)
                    }

                    // Exposure is reported only on a change from hidden to shown; see
                    // scrollExposureMemberShipStatus.
                    override fun onMineVipCardViewInAppBar(mineVipCardViewVisibility: Boolean) {
                        LogUtil.info(TAG, "mineVipCardViewVisibility= $mineVipCardViewVisibility")
                        mineVipCardViewVisable = mineVipCardViewVisibility
                        scrollExposureMemberShipStatus(mineVipCardViewVisibility)
                    }
                })
            }
        }
    }

    /**
     * On a landscape pad, the tab layout and the header get equal start and end margins from
     * GridUtils. Every other device type gets 0, which undoes any earlier offset.
     */
    private fun checkDeviceTypeChange() {
        val deviceType = DeviceBox.getDeviceType()
        LogUtil.info(TAG, "checkDeviceTypeChange --- type:$deviceType")
        val offset = if (deviceType == DeviceType.PadLand) {
            GridUtils.computeHorizontalOffsetInLand()
        } else {
            0
        }

        binding.tabLayout.setMarginStart(offset)
        binding.tabLayout.setMarginEnd(offset)
        binding.mineUserInfo.rootLayout.setMarginStart(offset)
        binding.mineUserInfo.rootLayout.setMarginEnd(offset)
        mViewModel.checkDeviceTypeChange()
    }

    /**
     * Logged-out default state. It uses the same values setVipCardAreaData applies for a user who
     * is not logged in, with the price from VipManager.
     */
    private fun clearVipCardAreaData() {
        LogUtil.info(TAG, "clearVipCardAreaData")
        val vipState = VipState().apply {
            isVipUser = false
            vipStatus = 1
            vipType = 4
            lowestPrice = VipManager.vipLowestPrice
        }
        setVipCardAreaData(vipState)
    }

    /**
     * The message button acts only while the weak context is alive. The red point count is updated
     * even when activity is null.
     */
    private fun clickMessageArea() {
        binding.rtlImage.setOnClickListener {
            if (mContext?.get() != null) {
                activity?.let { activity ->
                    ClickManager.clearVipClick()
                    ClickReportHelper.getInstance().mainMeClick(4013)
                    MessageCenterModel.startActivity(activity, null, false)
                }
                LocalRedPointHelper.mMsg.tryChangeCountAndReport()
            }
        }
    }

    private fun clickSettingsArea() {
        binding.themeImage.setOnClickListener {
            mContext?.get()?.let { context ->
                ThemeNavigator.startSettingsActivity(context)
                LocalRedPointHelper.newVersion.tryChangeCountAndReport()
            }
        }
    }

    /**
     * Loads only when the adapter has no data. Later reloads come from the scan event, AICYberPush
     * data or the view model.
     */
    private fun dealLocalThemeLoadLogic() {
        if (mLocalThemeAdapter.datas.isEmpty()) { // 皮肤为空，立即执行
            LogUtil.info(TAG, "dealLocalThemeLoadLogic --- curData is empty")
            startLoadLocalTheme()
        }
    }

    /**
     * Skipped while the offline top padding is active. A null state is reported as status 0.
     */
    private fun exposureMemberShipStatus(state: VipState?) {
        LogUtil.debug(TAG, "vipType=" + state?.vipStatus.toString())
        if (offlineModel.isAddPadding) {
            return
        }
        ExposureReporter.getInstance().uploadExposurePointWithSource(
            AdReportInfo().setAction("884002004002").setMemberShipStatus(state?.vipStatus ?: 0))
    }

    /**
     * A span count of 3 selects the double-item layout; any other count selects the single one.
     */
    private fun getViewBySpan(listSpan: Int): Int {
        return if (3 == listSpan) {
            R.layout.item_recommend_normal_list_double
        } else {
            R.layout.item_recommend_normal_list_single
        }
    }

    /**
     * Flag 1 enables load more and shows the footer as loading. Flag 2 completes loading and
     * disables load more. Any other value is ignored.
     */
    internal fun dealLoadMoreFlag(flag: Int) {
        LogUtil.info(TAG, "flowDataLoadMoreFlag collect --- $flag")
        when (flag) {
            1 -> {
                mAppendFlowRecommendResAdapter.apply {
                    // 不设置为true，loadMoreEnd将失效
                    setEnableLoadMore(true)
                    mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING)
                    // Refreshes only the footer row at loadMoreViewPosition.
                    notifyItemChanged(loadMoreViewPosition)
                }
            }
            2 -> {
                mAppendFlowRecommendResAdapter.apply {
                    loadMoreComplete()
                    setEnableLoadMore(false)
                }
            }

            else -> {}
        }
    }

    /**
     * Rebuilds secondRecycler for flow data: a two-column staggered grid, the view model's pool 5,
     * an exposure listener, and the load-more footer. The adapter's own load-more stays off until
     * dealLoadMoreFlag(1).
     */
    private fun initBottomFlowRecommendResRecyclerView() {
        // Clears the existing spacing first, so the itemDecorationCount check below adds the
        // two-column decoration.
        binding.secondRecycler.removeAllDecorations()
        binding.secondRecycler.layoutManager =
            object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {}
        val endDimens = Box.dimens(ThemeManagerApp.getApp(), 2131165537)
        val startDimens = Box.dimens(ThemeManagerApp.getApp(),
            com.hihonor.dataupdate.R.dimen.magic_dimens_listcard_padding_start)
        // The side padding subtracts half the column gap, because each item adds that half on its
        // outer side. Example: startDimens 16 and endDimens 12 give hgap 10; the outer edge is
        // then 10 + 6 = 16 and the gap between columns is 6 + 6 = 12.
        val hgap = (startDimens - endDimens / 2).toInt()
        binding.secondRecycler.setPadding(hgap, startDimens.toInt(), hgap, startDimens.toInt())

        //为保证RecyclerView无抖动的动画需要每次使用不同的recycledViewPool
        if (binding.secondRecycler.recycledViewPool != mViewModel.recommendItemPools.get(5)) {
            binding.secondRecycler.setRecycledViewPool(
                mViewModel.recommendItemPools.get(5) as RecyclerView.RecycledViewPool)
        }
        binding.secondRecycler.addOnChildAttachStateChangeListener(OnlineChildExposureListener())
        mAppendFlowRecommendResAdapter.openLoadAnimation()
        mAppendFlowRecommendResAdapter.setLoadMoreView(mLoadMoreView)
        // Load-more requests go to mViewModel.onFlowLoadMoreTask, the same call the scroll
        // container makes when it reaches the bottom.
        mAppendFlowRecommendResAdapter.setOnLoadMoreListener({ mViewModel.onFlowLoadMoreTask() },
            binding.secondRecycler)
        mAppendFlowRecommendResAdapter.setEnableLoadMore(false)
        binding.secondRecycler.adapter = mAppendFlowRecommendResAdapter
        if (binding.secondRecycler.itemDecorationCount <= 0) {
            binding.secondRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    val position = parent.getChildLayoutPosition(view)
                    // Layout-position parity chooses the sides. Even positions get endDimens/2 on
                    // the left and the remainder on the right; odd positions get the reverse. With
                    // endDimens 12, both halves are 6.
                    when (position % 2) {
                        0 -> { //第一列
                            outRect.right = (endDimens - endDimens / 2).toInt()
                            outRect.left = (endDimens / 2).toInt()
                        }
                        1 -> { //第二列
                            outRect.right = (endDimens / 2).toInt()
                            outRect.left = (endDimens - endDimens / 2).toInt()
                        }
                    }
                }
            })
        }
    }

    /**
     * Linear layout for non-flow recommendations. Every row except the last gets dp_12 of space
     * below it.
     */
    private fun initBottomRecommendResRecyclerView() {
        binding.secondRecycler.removeAllDecorations()
        binding.secondRecycler.layoutManager = LinearLayoutManager(binding.secondRecycler.context)
        binding.secondRecycler.adapter = mAppendRecommendResAdapter
        if (binding.secondRecycler.itemDecorationCount <= 0) {
            val bottomRecycler = binding.secondRecycler
            bottomRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // NO_POSITION covers views that are being removed. With itemCount 3, positions
                    // 0 and 1 get the bottom gap and position 2 does not.
                    val position = parent.getChildAdapterPosition(view)
                    val itemCount = parent.adapter?.itemCount ?: 0
                    if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) { //最后一个不添加间距
                        return
                    }
                    outRect.bottom =
                        bottomRecycler.context.resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_12)
                }
            })
        }
    }

    private fun RecyclerView.removeAllDecorations() {
        if (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
    }

    /**
     * The divider's height is constraintRoot's bottom coordinate plus WindowManager's main bottom
     * height, with dp_12 above it. The params object is changed in place.
     */
    private fun initBottomViewSpace() {
        val params = binding.divider.layoutParams as LinearLayoutCompat.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        val onMainTotalBottomHeight = WindowManager.onMainTotalBottomHeight(binding.root.context)
        params.height = binding.constraintRoot.bottom + onMainTotalBottomHeight
        params.topMargin =
            Box.dimens(ThemeManagerApp.getApp(), com.hihonor.android.support.R.dimen.dp_12).toInt()
    }

    /**
     * Called once, from onView(). onResume repeats only the empty-adapter check.
     */
    private fun initData() {
        dealLocalThemeLoadLogic()
        mViewModel.fetchRecommendResource()
    }

    /**
     * Configures the member card SDK with the application context. If the fragment has no context,
     * nothing is initialised. The SDK's debug and info logs go to LogUtil.info, its errors and
     * warnings to their own levels, and ThirdAppServiceImp is passed as its login call.
     */
    private fun initMemberCard() {
        val mContext = this.context
        mContext?.apply mcApp@{
            applicationContext?.apply memberCardApp@{
                val config = McConfig.Builder().setContext(this@memberCardApp as Application)
                    .setEnv(EnvConfig.getMemberCardEnv())
                    .enableLog(true)
                    .setCardType(2)
                    .setServiceUnit("THEMEAPP")
                    .enableLocation(false)
                    .enableGrowthPage(true)
                    .enableSn(true)
                    .setLogCallback(object : ILog {
                        override fun d(tag: String?, msg: String?) {
                            LogUtil.info(tag, msg)
                        }

                        override fun e(tag: String?, msg: String?) {
                            LogUtil.error(tag, msg)
                        }

                        override fun i(tag: String?, msg: String?) {
                            LogUtil.info(tag, msg)
                        }

                        override fun w(tag: String?, msg: String?) {
                            LogUtil.warn(tag, msg)
                        }

                    })
                    .setLoginCall(ThirdAppServiceImp())
                    .build()
                McSingle.init(config)
            }
        }
    }

    /**
     * Installed from onResume, once per view. The scroll listener treats scrollY equal to content
     * height minus viewport height as the bottom: with 3000 px of content and a 2000 px viewport,
     * that is scrollY 1000. At the bottom it asks for more flow data when the append list is flow
     * type and not finished, then passes true to acModel.onControlBottomBarLine; at any other
     * position it passes false.
     */
    private fun initNestedScrollView() {
        binding.scrollContainer.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY,
                                                                                                    _, _ ->
            if (scrollY == 0) {
                LogUtil.info(TAG, "onScrollChange --- SCROLL TO TOP")
            }
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                LogUtil.info(TAG, "onScrollChange --- SCROLL TO BOTTOM")
                val appendRecommendResourceData = mViewModel.appendRecommendResourceData
                if (appendRecommendResourceData != null && appendRecommendResourceData.isFlowType
                    && !appendRecommendResourceData.finishFlowLoading) {
                    mViewModel.onFlowLoadMoreTask()
                }
                acModel.onControlBottomBarLine(true)
            } else {
                acModel.onControlBottomBarLine(false)
            }
        })
        // One-shot listener. On the first layout with a positive height, it passes whether the
        // scroll view is shorter than the screen, then removes itself. While notDestroy is false
        // it returns and stays registered.
        binding.scrollContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!notDestroy) {
                    return
                }
                val scrollHeight = binding.scrollContainer.height
                if (scrollHeight > 0) { // 控制tabbar层级body
                    acModel.onControlBottomBarLine(scrollHeight < Box.getScreenHeight())
                    binding.scrollContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        // Reapplies the offline padding, in case it changed before this first resume.
        setTopPadding(offlineModel.isAddPadding)
    }

    /**
     * Wires the local theme list, the four-column top menu and the insert list. The menu grid has
     * nested scrolling off, so the outer scroll container handles scrolling.
     */
    private fun initRecyclerView() {
        binding.themeList.apply {
            adapter = mLocalThemeAdapter
            isVerticalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            isFastScrollEnabled = false
        }

        mTopMenuListAdapter = MineTopMenuListAdapter(null)
        binding.firstRecycler.adapter = mTopMenuListAdapter
        binding.firstRecycler.layoutManager = GridLayoutManager(context, 4)
        binding.firstRecycler.isNestedScrollingEnabled = false
        setMenuListData()
        mTopMenuListAdapter?.setOnItemClickListener { _, _, position ->
            setItemClickEvent(position, true)
        }

        // When the header content is laid out again, the translation is reapplied at the app bar's
        // current offset, so a relayout does not lose the collapsed position.
        binding.mineUserInfo.infoLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            LogUtil.info(TAG, "metalGroup OnLayoutChangeListener")
            appBarStateChangeListener?.let { listener ->
                translationHelper?.translationView(listener.currentOffset)
            }
        }

        // Same spacing rule as the non-flow append list: a gap below every row except the last.
        binding.thirdRecycler.apply {
            layoutManager = LinearLayoutManager(binding.thirdRecycler.context)
            adapter = mInsertRecommendResAdapter
            if (itemDecorationCount <= 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                    ) {
                        val position = parent.getChildAdapterPosition(view)
                        val itemCount = parent.adapter?.itemCount ?: 0
                        if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) { //最后一个不添加间距
                            return
                        }
                        outRect.bottom =
                            context.resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_12)
                    }
                })
            }
        }
    }

    /**
     * mViewModel.getLocalId maps the grid position to an entry id; ids not listed here are
     * ignored. Ids 9, 10, 14 and 15 need an account: with no login they store a pending click type
     * and start login, and after onLoginSuccess setClickStatus opens the page. Ids 21 and 22
     * follow the same rule through startActivityByClickType.
     */
    private fun setItemClickEvent(position: Int, inTopArea: Boolean) {
        when (mViewModel.getLocalId(position, inTopArea)) {
            9 -> {
                if (!AccountManager.isSupportAccount()) {
                    ThemeHelper.showToastNow(getString(R.string.hn_account_is_not_support))
                } else if (!AccountManager.hasLoginAccount(mContext?.get())) {
                    // After login, the pay entry is replayed only if
                    // AccountManager.isPurchaseClick() is also true.
                    markClickType = CLICK_TYPE_PAY
                    AccountManager.getAccountsByType(activity, true, true, true)
                } else {
                    ClickReportHelper.getInstance().mainMeClick(4002)
                    ThemeNavigator.startPayListActivity(activity, -1)
                    markClickType = CLICK_TYPE_DEFAULT
                }
            }
            10 -> {
                if (!AccountManager.isSupportAccount()) {
                    ThemeHelper.showToastNow(getString(R.string.hn_account_is_not_support))
                } else if (!AccountManager.hasLoginAccount(mContext?.get())) {
                    markClickType = CLICK_TYPE_COUPONS
                    AccountManager.getAccountsByType(activity, true, true, true)
                } else {
                    // The coupon entry clears both the tracked red point and the view model's
                    // coupon red point before opening.
                    ClickReportHelper.getInstance().mainMeClick(4005)
                    LocalRedPointHelper.mCoupon.tryChangeCountAndReport()
                    mViewModel.clearCouponRedPoint()
                    ThemeHelper.startLocalCouponsActivity(mContext?.get())
                    markClickType = CLICK_TYPE_DEFAULT
                }
            }
            11 -> {
                ClickReportHelper.getInstance().mainMeClick(4001)
                ThemeHelper.startLocalResActivity(mContext?.get())
                LocalRedPointHelper.mDownload.tryChangeCountAndReport()
            }
            12 -> {
                ClickReportHelper.getInstance().mainMeClick(4003)
                ThemeHelper.startCustomActivity(mContext?.get(), mIsFromOffline)
            }
            13 -> {
                ClickReportHelper.getInstance().mainMeClick(4004)
                ThemeHelper.startSecondActivity(mContext?.get())
            }
            14 -> {
                if (!AccountManager.isSupportAccount()) {
                    ThemeHelper.showToastNow(getString(R.string.hn_account_is_not_support))
                } else if (!AccountManager.hasLoginAccount(mContext?.get())) {
                    markClickType = CLICK_TYPE_SUPPORT
                    AccountManager.getAccountsByType(activity, true, true, true)
                } else {
                    ClickReportHelper.getInstance().mainMeClick(4006)
                    mContext?.get()?.let { context ->
                        ThemeNavigator.startHelpAndCustomer(context)
                    }
                    markClickType = CLICK_TYPE_DEFAULT
                }
            }
            15 -> {
                if (!AccountManager.isSupportAccount()) {
                    ThemeHelper.showToastNow(getString(R.string.hn_account_is_not_support))
                } else if (!AccountManager.hasLoginAccount(mContext?.get())) {
                    markClickType = CLICK_TYPE_FAVORITES
                    AccountManager.getAccountsByType(activity, true, true, true)
                } else {
                    ClickReportHelper.getInstance().mainMeClick(4009)
                    ThemeHelper.startLocalFavoritesActivity(mContext?.get())
                    markClickType = CLICK_TYPE_DEFAULT
                }
            }
            16 -> {
                ClickReportHelper.getInstance().mainMeClick(4010)
                // Launcher intent with the HOME category and FLAG_ACTIVITY_NEW_TASK. A missing
                // target, or any other failure, is only logged.
                val intent = Intent()
                intent.addCategory("android.intent.category.HOME")
                intent.action = "com.hihonor.android.launcher.action.MAGIC_CUBE"
                intent.putExtra("extra_magic_cube", "action_magic_cube")
                intent.putExtra("start_from", "themeapp")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    LogUtil.info(TAG, "start cube activity")
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    LogUtil.error(TAG, "start cube activity ActivityNotFoundException")
                } catch (e: Exception) {
                    LogUtil.error(TAG, "start cube activity Exception")
                }
            }
            17 -> {
                ClickReportHelper.getInstance().mainMeClick(4011)
                // Ids 17 and 18 open the same routed list, with different diyType values.
                ARouter.getInstance().build("/theme/BaseLocalResListActivity").withInt("diyType", 6).navigation()
            }
            18 -> {
                ClickReportHelper.getInstance().mainMeClick(4012)
                ARouter.getInstance().build("/theme/BaseLocalResListActivity").withInt("diyType", 1).navigation()
            }
            19 -> {
                ClickReportHelper.getInstance().mainMeClick(4015)
                ThemeHelper.startAIResActivity(mContext?.get())
                LocalRedPointHelper.mCreated.tryChangeCountAndReport()
            }
            20 -> {
                ClickReportHelper.getInstance().mainMeClick(4016)
                ARouter.getInstance().build("/theme/WebAC").withString("web_intent_url", getString(2132018418))
                    .withInt("web_intent_mode", 1).navigation()
            }
            21 -> {
                ClickReportHelper.getInstance().mainMeClick(4018)
                startActivityByClickType(CLICK_TYPE_BROWSE)
            }
            22 -> {
                ClickReportHelper.getInstance().mainMeClick(4019)
                startActivityByClickType(CLICK_TYPE_TRIAL)
            }
            else -> {}
        }
    }

    /**
     * Tapping the card opens the VIP member center with this page as source. The header's small
     * badge does the same from updateAccountInfo, with its own report labels.
     */
    private fun initVipCardArea() {
        binding.vipCard.setOnClickListener {
            ClickReportHelper.getInstance().mainMeClick(4007)
            ClickReportHelper.getInstance().gotoVipCenterClick("vip_inlet_mine_card_click")
            ARouter.getInstance().build("/theme/VipMemberCenterActivity")
                .withString("sourcePage", SourcePage.LocalMineFragment.page).navigation()
        }
    }

    /**
     * A null input leaves the area unchanged. Flow type switches secondRecycler to the staggered
     * adapter if needed and replaces its data. Otherwise the single SlotList becomes a one-item
     * list, the layout is chosen by slot type, and the linear adapter is installed if needed.
     */
    internal fun onAppendResource(input: SingleRecommendResourceBean?) {
        LogUtil.info(TAG, "appendResourceFlow collect --- ${input?.isFlowType} ${input?.resData}")
        if (input == null) {
            return
        }
        if (input.isFlowType) {
            // A missing resData gives an empty list, which hides the area through
            // setAppendRecommendAreaVisibility.
            val list: List<Slot> = input.resData?.list ?: ArrayList()
            if (binding.secondRecycler.adapter !is MineFlowRecommendResourceAdapter) {
                LogUtil.info(TAG, "appendResourceFlow collect --- change to flow type")
                initBottomFlowRecommendResRecyclerView()
            }
            mAppendFlowRecommendResAdapter.setNewData(list)
            // Load more stays off after new data until the view model sends flag 1.
            mAppendFlowRecommendResAdapter.setEnableLoadMore(false)
            setAppendRecommendAreaVisibility(list.isEmpty(), input.resData?.title,
                input.resData?.display ?: true)
        } else {
            val list: List<SlotList> = input.resData?.let { mutableListOf(it) } ?: ArrayList()
            val isEmpty = list.isEmpty()
            // Default layout: side margin padding_start, no vertical padding, no background. Slot
            // types that do not need a full vertical card get padding_start as vertical padding
            // plus a card background. A type mapping to 1 also drops the side margin to 0.
            var margin = Box.dimens(ThemeManagerApp.getApp(),
                com.hihonor.dataupdate.R.dimen.magic_dimens_listcard_padding_start).toInt()
            var padding = 0
            var drawable: Drawable? = null
            val slotType = input.resData?.slotType
            if (!isEmpty && slotType != null) {
                if (!mViewModel.checkIfNeedFullCardVertical(SlotList.onSlotType(slotType))) {
                    padding = Box.dimens(ThemeManagerApp.getApp(),
                        com.hihonor.dataupdate.R.dimen.magic_dimens_listcard_padding_start).toInt()
                    drawable = ContextCompat.getDrawable(ThemeManagerApp.getApp(), 2131234113)
                }
                if (SlotList.onSlotType(slotType) == 1) {
                    margin = 0
                }
            }
            val bottomRecycler = binding.secondRecycler
            val bottomSlotType = input.resData?.slotType
            // Types mapping to 8 or 24 override all of this with zero margin, zero padding and no
            // background.
            if (bottomSlotType != null
                && (SlotList.onSlotType(bottomSlotType) == 8 || SlotList.onSlotType(bottomSlotType) == 24)) {
                bottomRecycler.setMarginStart(0)
                bottomRecycler.setMarginEnd(0)
                bottomRecycler.background = null
                bottomRecycler.setPadding(0, 0, 0, 0)
            } else {
                bottomRecycler.setMarginStart(margin)
                bottomRecycler.setMarginEnd(margin)
                bottomRecycler.background = drawable
                bottomRecycler.setPadding(0, padding, 0, padding)
            }
            // The adapter is switched after margins and padding are set. Re-initialising clears
            // the old decoration and installs the linear layout manager.
            if (binding.secondRecycler.adapter !is MineRecommendResourceAdapter) {
                LogUtil.info(TAG, "appendResourceFlow collect --- change to not flow type")
                initBottomRecommendResRecyclerView()
            }
            mAppendRecommendResAdapter.setNewData(list)
            setAppendRecommendAreaVisibility(list.isEmpty(), input.resData?.title,
                input.resData?.display ?: true)
        }
    }

    /**
     * Marks the MateGridProvider entries at keys 7, 8, 24 and 9 as coming from a configuration
     * change, then redraws the append list. Each cast requires that key to hold a
     * MateGridProvider.
     */
    private fun onCountChange() {
        LogUtil.info(TAG, "onCountChange")
        mViewModel.appendRecommendProviders.run {
            (get(7) as MateGridProvider).fromConfigurationChanged = true
            (get(8) as MateGridProvider).fromConfigurationChanged = true
            (get(24) as MateGridProvider).fromConfigurationChanged = true
            (get(9) as MateGridProvider).fromConfigurationChanged = true
        }
        mAppendRecommendResAdapter.notifyDataSetChanged()
    }

    /**
     * Same layout rules as the non-flow branch of onAppendResource, but the default side margin is
     * dp_12 and there is no 8/24 override. A null input or resData gives an empty list and hides
     * thirdRecycler.
     */
    internal fun onInsertResource(input: SingleRecommendResourceBean?) {
        var drawable: Drawable? = null
        LogUtil.info(TAG, "insertResourceFlow collect --- ${input?.resData} ")
        val list: List<SlotList> = input?.resData?.let { mutableListOf(it) } ?: ArrayList()
        val isEmpty = list.isEmpty()
        var margin = Box.dimens(ThemeManagerApp.getApp(), com.hihonor.android.support.R.dimen.dp_12).toInt()
        var padding = 0
        val slotType = input?.resData?.slotType
        if (!isEmpty && slotType != null) {
            if (!mViewModel.checkIfNeedFullCardVertical(SlotList.onSlotType(slotType))) {
                padding = Box.dimens(ThemeManagerApp.getApp(),
                    com.hihonor.dataupdate.R.dimen.magic_dimens_listcard_padding_start).toInt()
                drawable = ContextCompat.getDrawable(ThemeManagerApp.getApp(), 2131234113)
            }
            if (SlotList.onSlotType(slotType) == 1) {
                margin = 0
            }
        }
        binding.thirdRecycler.apply {
            setMarginStart(margin)
            setMarginEnd(margin)
            background = drawable
            setPadding(0, padding, 0, padding)
        }
        mInsertRecommendResAdapter.setNewData(list)
        binding.thirdRecycler.ifGoneElseShow(isEmpty)
    }

    /**
     * ActivityNotFoundException becomes a toast through the view model; other throwables are
     * caught here.
     */
    private fun onIntent(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            mViewModel.onToast(2132017771)
        } catch (e: Throwable) {
        }
    }

    /**
     * Appends one page to the flow adapter; null is ignored.
     */
    internal fun onLoadMoreResource(input: List<Slot>?) {
        LogUtil.info(TAG, "loadMoreResourceFlow collect --- $input")
        if (input != null) {
            mAppendFlowRecommendResAdapter.addData(input)
        }
    }

    /**
     * Keeps only preset themes. An empty result leaves the list and its header as they were, and a
     * list equal to the current data is not set again.
     */
    internal fun onLocalThemeLoaded(input: List<ThemeInfo>?) {
        LogUtil.info(TAG, "localThemeLoadedFlow collect --- ori:${input?.size}")
        if (input != null) {
            val list = mViewModel.filterPresetThemeInfo(input)
            LogUtil.info(TAG, "localThemeLoadedFlow collect --- filter:${list.size} ")
            if (list.isNotEmpty()) {
                binding.rightText.beVisible()
                binding.themeList.beVisible()
                if (mLocalThemeAdapter.datas != list) {
                    mLocalThemeAdapter.setData(list)
                }
            }
        }
    }

    /**
     * The switch value is only logged; each emission forces a recommendation refetch.
     */
    internal fun onPersonalizationRecommendSwitch(input: Boolean) {
        LogUtil.info(TAG, "personalizationRecommendSwitchFlow collect --- $input")
        mViewModel.fetchRecommendResource(true)
    }

    /**
     * Runs on each emission of the user flow. It refreshes the header if shown, reloads VIP center
     * data and refreshes VIP state.
     */
    internal fun onUser() {
        LogUtil.info(TAG, "refreshUserData")
        if (binding.mineUserInfo.rootLayout.visibility == View.VISIBLE) {
            updateAccountInfo()
        }
        com.hihonor.android.thememanager.common.Box.viewModelX(this, VipCenterModel::class.java)
            .reLoadVipCenterData()
        mViewModel.refreshVipState()
    }

    override fun onLoginOut(accountName: String?) {
        // AccountManager notifies on a background dispatcher: the views change on the main thread, as onLoginSuccess does.
        lifecycleScope.launch {
            LogUtil.info(TAG, "onLoginOut")
            setViewVisibilityByLoginState(false)
            // Resets the login fields, the VIP card to the logged-out default, the header texts
            // and avatar, and the member card SDK, then tells widgets that VIP is off.
            mViewModel.onResumeLessCount()
            currentUserId = ""
            isLogin = false
            mViewModel.fetchRecommendResource(true)
            clearVipCardAreaData()
            binding.mineUserInfo.descText.setText(R.string.mine_userinfo_description)
            binding.mineUserInfo.nameText.setText(R.string.mine_userinfo_description_two)
            binding.mineUserInfo.avatar.setImageResource(R.drawable.ic_local_mine_account_default)
            McSingle.getInstance().onLogout()
            WidgetUtil.sendCheckVipStateBroadcast(ThemeManagerApp.getApp(), false)
        }
    }

    override fun onLoginError(error: Int) {
        // A failed login drops any pending click, so a later login does not open it.
        markClickType = CLICK_TYPE_DEFAULT
        LogUtil.info(TAG, "errorCode = $error")
    }

    override fun onLoginRetry() {
        LogUtil.info(TAG, "Mine onLoginRetry")
    }

    /**
     * Flow collectors use repeatOnLifecycle on the view lifecycle owner, so they run while the
     * view exists and stop when it is destroyed. The red point block uses the fragment's own
     * lifecycle with STARTED, so updateRedPoint runs each time the fragment starts.
     */
    override fun onModel() {
        LogUtil.info(TAG, "onModel")
        val owner = viewLifecycleOwner
        mViewModel.intent.observe(owner) { intent ->
            if (intent != null) {
                onIntent(intent)
            }
        }
        mViewModel.toast.observe(owner) { message ->
            if (message is Int) {
                ThemeHelper.showToastNow(ThemeManagerApp.getApp().getString(message))
            } else if (message is String) {
                if (!Box.isNull(message)) {
                    ThemeHelper.showToastNow(message)
                }
            }
        }

        activity?.let { MessageController().updateMyMessage(binding.titleText, it, this) }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.couponFlow.collect {
                    setMenuListData()
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.updateLocalAdapterFlow.collect {
                    mLocalThemeAdapter.notifyDataSetChanged()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.updateRedPoint()
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Any AICYberPush data triggers a local theme reload.
                AICYberPushDataSharedViewModel.get().data.collect {
                    startLoadLocalTheme()
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.user.collect {
                    onUser()
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.vipStateFlow.collect {
                    setVipCardAreaData(it)
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.insertResourceFlow.collect {
                    onInsertResource(it)
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.appendResourceFlow.collect {
                    onAppendResource(it)
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.loadMoreResourceFlow.collect {
                    onLoadMoreResource(it)
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.flowDataLoadMoreFlag.collect {
                    dealLoadMoreFlag(it)
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.localThemeLoadedFlow.collect {
                    onLocalThemeLoaded(it)
                }
            }
        }

        acModel.windowInsets.observe(owner) { hasBottomBar ->
            if (hasBottomBar == true) {
                setToolBarHeight()
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                MineModel.updateCheck.collect {
                    setMenuListData()
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                offlineModel.minePadding.collect {
                    setTopPadding(it)
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                SettingsManager.getPersonalContentSwitchFlow().collect {
                    onPersonalizationRecommendSwitch(it)
                }
            }
        }
        // The bottom height goes into the four grid providers, and onCountChange then redraws
        // them.
        mViewModel.bottomHeight.observe(owner) { height ->
            LogUtil.info(TAG, "onResume mRootLayoutBottom $height")
            setBottmHeight(height)
            onCountChange()
        }
        // Window insets drive contentFrame's bottom padding through updatePadding.
        WindowManager.windowInsets.observe(owner) { insets ->
            updatePadding(insets)
        }
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this@LocalMineFragment)
        super.onStart()
        // Paired with the unregister in onStop, so scanFinish receives events only while the
        // fragment is started.
        AppEventBus.getDefault().register(this)
        NBSFragmentSession.fragmentStartEnd(this@LocalMineFragment)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this@LocalMineFragment)
        super.onResume()
        exposureTime = System.currentTimeMillis()
        activity?.let {
            // The status bar font is dark unless the power theme is on.
            ThemeHelper.statusBarDarkFont(it, !PowerThemeHelper.isPowerThemeOn(it.applicationContext))
        }
        // Scroll and layout listeners are installed once per view, on the first resume after it is
        // created, not in onView.
        if (!blurOnce) {
            blurOnce = true
            initNestedScrollView()
        }

        LogUtil.info(TAG, "onResume1 $lastHeight  height ${binding.appbarLayout.toolBarHeight}")

        // VIP state is reloaded only after a login this fragment has seen through onLoginSuccess.
        if (isLogin) {
            LogUtil.info(TAG, "onResume --- hasLogin")
            mViewModel.loadVipState()
        }
        dealLocalThemeLoadLogic()
        mViewModel.onResumeTask()
        if (binding.mineUserInfo.rootLayout.visibility == View.VISIBLE) {
            updateAccountInfo()
        }
        setBlurEnable()
        binding.mineUserInfo.vipBadge.badgeContainer.beGone()
        // 如果非中国地区需要隐藏以下视图
        if (!GrsHelper.isChinaByAsk) {
            binding.mineUserInfo.cardEntry.beGone()
            binding.rtlImage.beGone()
            binding.titleText.beGone()
            binding.emptyLayout?.beGone()
        }
        // Padding is reapplied on every resume from offlineModel.isAddPadding.
        setTopPadding(offlineModel.isAddPadding)
        ExposureReporter.getInstance().mainPageExposure("main_me_page")
        // The first resume reports membership exposure once. Later resumes report only if the card
        // was visible at the last ParallaxBehavior callback.
        if (!hasReported) {
            hasReported = true
            exposureMemberShipStatus(mViewModel.vipStateFlow.value)
        }
        if (onPaused) {
            onPaused = false
            if (mineVipCardViewVisable) {
                exposureMemberShipStatus(mViewModel.vipStateFlow.value)
            }
        } else {
            // onPaused is false only before this instance's first onPause, so this desktop card
            // request is made on the first resume only. It falls back to the application context
            // if the reference is empty, and is skipped if mContext was never set.
            mContext?.let { reference ->
                WidgetCardManager.doAddThemeCardToDesktop(reference.get() ?: ThemeManagerApp.getApp(),
                    4, "M", "", null)
            }
        }
        LocalRedPointHelper.mMsg.doExposure()
        LocalRedPointHelper.newVersion.doExposure()
        mTopMenuListAdapter?.apply {
            performPendingExposures()
        }
        NBSFragmentSession.fragmentResumeEnd(this@LocalMineFragment)
    }

    /**
     * Logs in to the member card SDK only when both the token and the user id are present and
     * member cards are supported; the nickname and head URL are then passed as user info.
     */
    internal fun updateMemeberCardInfo(agent: AccountManager) {
        if (null != agent.getToken() && null != agent.getUserId() && AgreeRepo.isMemeberCardSupport()) {
            McSingle.getInstance()
                .onLoginSuccess(
                    agent.getUserId() ?: "",
                    agent.getToken() ?: "")
            McSingle.getInstance().setUserInfo(agent.getNickName(), null, agent.getHeadUrl())
        }
    }

    override fun onLoginSuccess(
        accountName: String?,
        userId: String?,
        token: String?,
        deviceType: String?,
        siteId: Int,
    ) {
        // Switches to the main thread through lifecycleScope, like onLoginOut. After updating
        // state it replays any pending click through setClickStatus.
        lifecycleScope.launch {
            LogUtil.info(TAG, "onLoginSuccess")
            currentUserId = userId
            isLogin = true
            setViewVisibilityByLoginState(true)
            updateAccountInfo()
            mViewModel.loadVipState(true)
            mViewModel.fetchRecommendResource(true)
            setClickStatus()
            WidgetUtil.sendCheckVipStateBroadcast(ThemeManagerApp.getApp(), true)
        }
    }

    /**
     * Only the first list of the pair is used. An empty list hides the menu grid.
     */
    fun setMenuListData() {
        val localMenuListData = mViewModel.localMenuListData
        LogUtil.info(TAG, "setMenuListData --- menuListTop size=${localMenuListData.first.size}")
        binding.firstRecycler.ifGoneElseShow(localMenuListData.first.isEmpty())
        mTopMenuListAdapter?.setNewData(localMenuListData.first)
    }

    override fun onVipPayFaile(faileCode: Int) {}
    override fun onVipPayedFinish(resultCode: Int, result: Boolean) {
        LogUtil.info(TAG, "onVipPayedFinish - resultCode:$resultCode, result:$result")
        // A resultCode of 4 or a true result reloads VIP state. Recommendations are refetched in
        // every case.
        if (resultCode == 4 || result) {
            LogUtil.info(TAG, "onVipPayedFinish - calling loadVipState")
            mViewModel.loadVipState(true)
        }
        mViewModel.fetchRecommendResource(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = WeakReference(context)
    }

    override fun onPause() {
        super.onPause()
        onPaused = true
        // Example: resumed at 10000 ms and paused at 10800 ms gives 800 ms, so no report is sent.
        if (System.currentTimeMillis() - exposureTime > 1000) {
            ExposureReporter.getInstance().mainRecommendPageResShowExposure("main_me_page",
                binding.thirdRecycler, binding.secondRecycler)
        }
        lastHeight = binding.scrollContainer.top
    }

    override fun onDestroyView() {
        // Clears blurOnce so the next view reinstalls its scroll listeners. Content observers and
        // the account and VIP registrations are released with the view.
        super.onDestroyView()
        blurOnce = false
        stopListenLocalThemeChange()
        stopListenRedPoint()
        AccountManager.unRegisterAccountObserver(this)
        AccountManager.unRegisterUserInfoReceiver()
        VipOrderPayManager.getInstance().unRegisterOnVipPayListener(this)
    }

    override fun onStop() {
        super.onStop()
        AppEventBus.getDefault().unregister(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info(TAG, "LocalMineFragment_onConfigurationChanged")
        if (isLogin) {
            LogUtil.info(TAG, "LocalMineFragment_onConfigurationChanged - calling loadVipState")
            mViewModel.loadVipState(true)
        }
        // On large screens the grid providers are also marked and redrawn.
        if (ScreenUtils.isLargeScreen()) {
            onCountChange()
        }

    }

    /**
     * true hides the description text and false shows it, through ifGoneElseShow in
     * showAccountCardAreaItem.
     */
    internal fun setViewVisibilityByLoginState(show: Boolean) {
        showAccountCardAreaItem(show)
    }

    /**
     * Cases. Logged in: card visibility follows VIP and online support, and the card gets
     * vipState. Logged out and not VIP: the same happens, then the default state overwrites it.
     * Logged out and VIP: card visibility is left alone and only the default is set. When support
     * is off, the method returns before the default is applied.
     */
    internal fun setVipCardAreaData(vipState: VipState) {
        LogUtil.info(TAG, "vipStateFlow collect --- $vipState, thread:${Thread.currentThread().name}")
        val isLogin = AccountManager.hasLoginAccount(mContext?.get())
        val isVip = vipState.isVipUser
        val vipStatus = vipState.vipStatus
        LogUtil.info(TAG, "setVipCardAreaData - isLogin:$isLogin isVip:$isVip, vipStatus:$vipStatus")
        if (isLogin || !isVip) {
            val isSupport = AgreeRepo.isSupportVip() && AgreeRepo.isSupportOnline()
            LogUtil.info(TAG, "setVipCardAreaData --- isSupport:$isSupport")
            binding.vipCard.ifShowElseGone(isSupport)
            if (!isSupport) { //不支持时直接返回
                return
            }
            binding.vipCard.apply {
                setDatanew(vipState)
            }
        }
        //登录时isLogin为true，不执行
        if (!isLogin) { // 没有登录时设置默认VIP
            LogUtil.info(TAG, "setVipCardAreaData ---  没有登录设置默认VIP")
            val vipState = VipState()
            vipState.apply {
                isVipUser = false
                vipType = 4
                this.vipStatus = 1
                lowestPrice = VipManager.vipLowestPrice
            }
            binding.vipCard.setDatanew(vipState)
            return
        }
    }

    /**
     * In a float window on MAGIC 8.0, the top offset comes from the window insets; if none are
     * available yet, a listener applies them when they arrive. Other float windows use 0, and full
     * windows use the notch height.
     */
    private fun setToolBarHeight() {
        if (ScreenUtils.isFloatWindowMode(requireActivity())) {
            if (ThemeConstants.IS_MAGIC_8_0) {
                val offset = ThemeHelper.getWindowInsetsTop()
                if (offset > 0) {
                    setTopMargin(offset)
                } else {
                    // A view holds one such listener, so this replaces the one set by
                    // setOnApplyWindowInsetsListener.
                    binding.contentFrame.setOnApplyWindowInsetsListener { _, insets ->
                        setTopMargin(WindowManager.getWindowInsetsBar(requireActivity()))
                        insets
                    }
                }
            } else {
                setTopMargin(0)
            }
        } else {
            setTopMargin(ThemeHelper.getNotchInfos(requireContext()))
        }
    }

    private fun setTopMargin(offset: Int) {
        try {
            // Toolbar height is the default action bar height plus the offset. Example: 168 px and
            // an 80 px offset give a 248 px toolbar; the header then starts 248 px down and
            // constraintRoot 80 px down.
            val toolBarHeight = Box.dimen(requireContext(), R.dimen.magic_action_bar_height_default) + offset
            val params = binding.toolbar.layoutParams as FrameLayout.LayoutParams
            params.height = toolBarHeight
            binding.toolbar.layoutParams = params
            var params1 = binding.mineUserInfo.rootLayout.layoutParams as FrameLayout.LayoutParams
            params1.topMargin = toolBarHeight
            binding.mineUserInfo.rootLayout.layoutParams = params1
            params1 = binding.constraintRoot.layoutParams as FrameLayout.LayoutParams
            params1.topMargin = offset
            binding.constraintRoot.layoutParams = params1

            binding.appbarLayout.toolBarHeight = toolBarHeight
            // After layout, the scroll container's height is matched to contentFrame. The check
            // skips this when the fragment is no longer attached by the time the post runs.
            binding.scrollContainer.post {
                if (activity != null && isAdded) {
                    val layoutParams = binding.scrollContainer.layoutParams
                    if (layoutParams.height != binding.contentFrame.height) {
                        layoutParams.height = binding.contentFrame.height
                        binding.scrollContainer.layoutParams = layoutParams
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as an unexpected params type, is logged and leaves the earlier
            // sizes in place.
            LogUtil.error(TAG, "view == $e")
        }
    }

    private fun showAccountCardAreaItem(show: Boolean) {
        binding.mineUserInfo.descText.ifGoneElseShow(show)
    }

    @Suppress("MaxLineLength")
    private fun showVipBadgeView(isVip: Boolean) {
        val vipBg = if (isVip) {
            R.drawable.ic_homepage_vip_badge_bg_n
        } else {
            R.drawable.ic_homepage_nonvip_badge_bg_n
        }
        val vipIcon = if (isVip) {
            R.drawable.ic_homepage_vip_badge_n
        } else {
            R.drawable.ic_homepage_nonvip_badge_n
        }
        val vipTextColor = if (isVip) {
            Color.parseColor("#6F4205")
        } else {
            ContextCompat.getColor(ThemeManagerApp.getApp(), R.color.white)
        }
        binding.mineUserInfo.vipBadge.badgeImage.setViewRTLSupport()
        binding.mineUserInfo.vipBadge.badgeImage.setBackgroundResource(vipBg)
        binding.mineUserInfo.vipBadge.badgeCrown.setImageResource(vipIcon)
        binding.mineUserInfo.vipBadge.badgeText.setTextColor(vipTextColor)
    }

    /**
     * Example: a change from false to true reports once; true followed by true does not.
     */
    fun scrollExposureMemberShipStatus(currentVipCardVisibility: Boolean) {
        if (currentVipCardVisibility && !lastVipCardVisibility) {
            exposureMemberShipStatus(mViewModel.vipStateFlow.value)
        }
        lastVipCardVisibility = currentVipCardVisibility
    }

    /**
     * Trial and browse history need an account. Without a login, the click type waits until login
     * succeeds.
     */
    fun startActivityByClickType(clickType: Int) {
        if (!AccountManager.isSupportAccount()) {
            ThemeHelper.showToastNow(getString(R.string.hn_account_is_not_support))
        } else if (!AccountManager.hasLoginAccount(mContext?.get())) {
            markClickType = clickType
            AccountManager.getAccountsByType(activity, true, true, true)
        } else {
            if (clickType == CLICK_TYPE_TRIAL) {
                ThemeHelper.startTrilaHistoryActivity(mContext?.get())
            } else if (clickType == CLICK_TYPE_BROWSE) {
                ThemeHelper.startBrowseHistoryActivity(mContext?.get())
            }
            markClickType = CLICK_TYPE_DEFAULT
        }
    }

    /**
     * Pending click type. It is set when a gated entry is tapped while logged out, and reset after
     * the page opens or on a login error.
     */
    private var markClickType = CLICK_TYPE_DEFAULT

    /**
     * Pay also needs isPurchaseClick. The other types open their page and reset. DEFAULT and -1
     * match nothing.
     */
    internal fun setClickStatus() {
        if (markClickType == CLICK_TYPE_PAY && AccountManager.isPurchaseClick()) {
            ThemeNavigator.startPayListActivity(activity, -1)
            markClickType = CLICK_TYPE_DEFAULT
        } else {
            when (markClickType) {
                CLICK_TYPE_COUPONS -> {
                    ThemeHelper.startLocalCouponsActivity(mContext?.get())
                    markClickType = CLICK_TYPE_DEFAULT
                }
                CLICK_TYPE_FAVORITES -> {
                    ThemeHelper.startLocalFavoritesActivity(mContext?.get())
                    markClickType = CLICK_TYPE_DEFAULT
                }
                CLICK_TYPE_SUPPORT -> {
                    ClickReportHelper.getInstance().mainMeClick(4006)
                    mContext?.get()?.let { context ->
                        ThemeNavigator.startHelpAndCustomer(context)
                    }
                    markClickType = CLICK_TYPE_DEFAULT
                }
                CLICK_TYPE_TRIAL -> {
                    ClickReportHelper.getInstance().mainMeClick(4019)
                    ThemeHelper.startTrilaHistoryActivity(mContext?.get())
                    markClickType = CLICK_TYPE_DEFAULT
                }
                CLICK_TYPE_BROWSE -> {
                    ClickReportHelper.getInstance().mainMeClick(4018)
                    ThemeHelper.startBrowseHistoryActivity(mContext?.get())
                    markClickType = CLICK_TYPE_DEFAULT
                }
            }
        }
    }

    /**
     * Holds the fragment weakly, so the registered observer does not keep it alive. It is built
     * with a null handler.
     */
    class LocalThemeChangeObserver(fragment: LocalMineFragment) : ContentObserver(null) {
        private var fragmentReference: WeakReference<LocalMineFragment> = WeakReference(fragment)

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            LogUtil.info(TAG, "localThemeChange.onChange isSelfChange=$selfChange")
            fragmentReference.get()?.localThemeChanged = true
        }
    }

    /**
     * Same weak-reference pattern. Each change schedules the debounced red point update.
     */
    class RedPointContentObserver(fragment: LocalMineFragment) : ContentObserver(null) {
        private var fragmentReference: WeakReference<LocalMineFragment> = WeakReference(fragment)

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            LogUtil.info(TAG, "mRedPointObserver.onChange isSelfChange=$selfChange")
            fragmentReference.get()?.updateRedPointStatus()
        }
    }

    /**
     * Synchronized on the fragment. A second call while an observer is registered does nothing,
     * and with no activity it returns. The true flag also delivers changes to URIs below
     * ThemeInfo.CONTENT_URI.
     */
    @Synchronized
    private fun startListenLocalThemeChange() {
        try {
            val cr: ContentResolver? = activity?.contentResolver
            if (localThemeChangeObserver != null || cr == null) {
                LogUtil.info(TAG,
                    "startListenLocalThemeChange direct cr=$cr,observer=$localThemeChangeObserver")
                return
            }

            localThemeChangeObserver = LocalThemeChangeObserver(this).also { observer ->
                cr.registerContentObserver(ThemeInfo.CONTENT_URI, true, observer)
            }
        } catch (e: Throwable) {
            LogUtil.warn(TAG, "startListenLocalThemeChange fail=" + LogUtil.printException(e))
        }
    }

    @Synchronized
    private fun startListenRedPoint() {
        try {
            val cr: ContentResolver? = activity?.contentResolver
            if (mRedPointObserver != null || cr == null) {
                LogUtil.info(TAG, "startListenRedPoint direct cr=$cr,observer=$mRedPointObserver")
                return
            }

            mRedPointObserver = RedPointContentObserver(this).also { observer ->
                cr.registerContentObserver(ThemeConfigDao.CONTENT_URI, true, observer)
            }
        } catch (e: Throwable) {
            LogUtil.warn(TAG, "startListenRedPoint fail=" + LogUtil.printException(e))
        }
    }

    /**
     * Delegates to mViewModel.loadLocalTheme. The result comes back through localThemeLoadedFlow
     * into onLocalThemeLoaded.
     */
    private fun startLoadLocalTheme() {
        if (activity == null && !isAdded) {
            LogUtil.info(TAG, "startLoadLocalTheme --- not init")
            return
        }
        mViewModel.loadLocalTheme()
    }

    /**
     * Unregisters the observer and cancels its pending debounce job. When no observer is
     * registered, or there is no activity, it only logs.
     */
    @Synchronized
    private fun stopListenLocalThemeChange() {
        try {
            val cr: ContentResolver? = activity?.contentResolver
            if (localThemeChangeObserver == null || cr == null) {
                LogUtil.info(TAG,
                    "stopListenLocalThemeChange direct cr=$cr,observer=$localThemeChangeObserver")
                return
            }

            cr.unregisterContentObserver(localThemeChangeObserver!!)
            localThemeChangeObserver = null

            mLocalThemeChangeJob?.cancel()
            mLocalThemeChangeJob = null
        } catch (e: Throwable) {
            LogUtil.warn(TAG, "stopListenLocalThemeChange fail=" + LogUtil.printException(e))
        }
    }

    @Synchronized
    private fun stopListenRedPoint() {
        try {
            val cr: ContentResolver? = activity?.contentResolver
            if (mRedPointObserver == null || cr == null) {
                LogUtil.info(TAG, "stopListenRedPoint direct cr=$cr,observer=$mRedPointObserver")
                return
            }

            cr.unregisterContentObserver(mRedPointObserver!!)
            mRedPointObserver = null

            mRedPointObserverJob?.cancel()
            mRedPointObserverJob = null
        } catch (e: Throwable) {
            LogUtil.warn(TAG, "stopListenRedPoint fail=" + LogUtil.printException(e))
        }
    }

    /**
     * Logged in: sets the name, loads the avatar (with the default icon as placeholder) only when
     * both head URL and nickname are non-empty, logs in to or out of the member card SDK, and
     * reloads counts. Logged out: restores the default texts and icon. Click listeners are
     * reattached on every call, and a post resets the translation points after layout.
     */
    private fun updateAccountInfo() {
        LogUtil.info(TAG, "updateAccountInfo...")
        if (AccountManager.hasLoginAccount(mContext?.get())) {
            setViewVisibilityByLoginState(true)
            if (AccountManager.hasAccountInfo()) {
                binding.mineUserInfo.nameText.text = AccountManager.getNickName()
                val headUrl = AccountManager.getHeadUrl()
                if (!TextUtils.isEmpty(headUrl) && !TextUtils.isEmpty(AccountManager.getNickName())) {
                    binding.mineUserInfo.avatar.loadCircleImage(headUrl!!,
                        R.drawable.ic_local_mine_account_default,
                        R.drawable.ic_local_mine_account_default)
                }
                updateMemeberCardInfo(AccountManager)
            } else {
                McSingle.getInstance().onLogout()
            }
            mViewModel.reloadCount()
        } else {
            setViewVisibilityByLoginState(false)
            binding.mineUserInfo.descText.setText(R.string.mine_userinfo_description)
            binding.mineUserInfo.nameText.setText(R.string.mine_userinfo_description_two)
            binding.mineUserInfo.avatar.setImageResource(R.drawable.ic_local_mine_account_default)
            McSingle.getInstance().onLogout()
        }
        binding.mineUserInfo.rootLayout.setOnClickListener(mUserInfoClickListener)
        binding.mineUserInfo.vipBadge.badgeContainer.setOnClickListener {
            ClickReportHelper.getInstance().mainMeClick(4008)
            ClickReportHelper.getInstance().gotoVipCenterClick("vip_inlet_mine_small_card_click")
            ARouter.getInstance().build("/theme/VipMemberCenterActivity")
                .withString("sourcePage", SourcePage.LocalMineFragment.page).navigation()
        }
        binding.mineUserInfo.rootLayout.post {
            appBarStateChangeListener?.let { listener ->
                translationHelper?.resetPoint(listener.currentOffset)
            }
        }
    }

    /**
     * 1500 ms debounce in lifecycleScope, so a pending reload is also cancelled with the fragment.
     */
    private fun updateLocalTheme() {
        LogUtil.info(TAG, "updateLocalTheme")
        mLocalThemeChangeJob?.takeIf { it.isActive }?.cancel()
        mLocalThemeChangeJob = lifecycleScope.launch {
            delay(SEND_MESSAGE_DELAY_1500)
            startLoadLocalTheme()
        }
    }

    /**
     * 500 ms debounce. Example: changes at 0, 200 and 400 ms leave only the last job, which calls
     * updateRedPoint at 900 ms.
     */
    private fun updateRedPointStatus() {
        LogUtil.info(TAG, "updateRedPointStatus")
        mRedPointObserverJob?.takeIf { it.isActive }?.cancel()
        mRedPointObserverJob = lifecycleScope.launch {
            delay(SEND_MESSAGE_DELAY_500)
            mViewModel.updateRedPoint()
        }
    }

    /**
     * With gesture navigation the bottom padding is 0; otherwise it is the inset's bottom.
     * runCatching absorbs any failure.
     */
    private fun updatePadding(insets: Insets) {
        runCatching {
            val view = binding.contentFrame
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight,
                if (ScreenUtils.isBarGestureNavigation(context)) 0 else insets.bottom)
        }
    }

    /**
     * Offline header margin: padding_l only, without the notch height that setAccountCardParams
     * adds.
     */
    private fun setOfflinePadding() {
        if (binding.mineUserInfo.rootLayout.visibility == View.VISIBLE) {
            val params = binding.mineUserInfo.rootLayout.layoutParams
            if (params is RelativeLayout.LayoutParams) {
                params.setMargins(0,
                    resources.getDimensionPixelOffset(com.hihonor.dataupdate.R.dimen.padding_l), 0, 0)
                binding.mineUserInfo.rootLayout.layoutParams = params
            }
        }
    }

    /**
     * In float window mode, each inset dispatch recomputes the top margin. Full windows keep what
     * setToolBarHeight set. The insets are returned unchanged.
     */
    private fun setOnApplyWindowInsetsListener() {
        binding.contentFrame.setOnApplyWindowInsetsListener { _, windowInsets ->
            if (ScreenUtils.isFloatWindowMode(requireActivity())) {
                if (ThemeConstants.IS_MAGIC_8_0) {
                    setTopMargin(WindowManager.getWindowInsetsBar(requireActivity()))
                } else {
                    setTopMargin(0)
                }
            }
            windowInsets
        }
    }

    /**
     * Header top margin is padding_l plus the notch height. It applies only while the header is
     * visible and inside a RelativeLayout.
     */
    private fun setAccountCardParams() {
        binding.mineUserInfo.rootLayout.takeIf { it.visibility == View.VISIBLE }?.apply {
            val params = layoutParams
            if (params is RelativeLayout.LayoutParams) {
                val notchInfos =
                    ThemeHelper.getNotchInfos(mContext?.get() ?: requireContext())
                params.setMargins(0,
                    this@LocalMineFragment.resources.getDimensionPixelOffset(com.hihonor.dataupdate.R.dimen.padding_l)
                        + notchInfos,
                    0, 0)
                layoutParams = params
            }
        }
    }

    /**
     * The title is hidden when the area is empty, the title is null or empty, or display is false;
     * a non-empty title with display false is still hidden. A hidden title gives the list a
     * padding_start top margin instead.
     */
    private fun setAppendRecommendAreaVisibility(isGone: Boolean, title: String?, isDisplayTitle: Boolean) {
        val hideTitle = isGone || title.isNullOrEmpty() || !isDisplayTitle
        binding.secondRecycler.ifGoneElseShow(isGone)
        (binding.secondRecycler.layoutParams as LinearLayoutCompat.LayoutParams).topMargin =
            if (hideTitle) {
                Box.dimens(ThemeManagerApp.getApp(),
                    com.hihonor.dataupdate.R.dimen.magic_dimens_listcard_padding_start).toInt()
            } else {
                0
            }
        binding.leftText.ifGoneElseShow(hideTitle)
        binding.leftText.text = title
    }

    /**
     * Stores the bottom height in the four MateGridProvider entries at keys 7, 8, 24 and 9.
     */
    private fun setBottmHeight(bottmHeight: Int) {
        mViewModel.appendRecommendProviders.run {
            LogUtil.info(TAG, "setBottmHeight = $bottmHeight")
            (get(7) as MateGridProvider).mRootLayoutBottom = bottmHeight
            (get(8) as MateGridProvider).mRootLayoutBottom = bottmHeight
            (get(24) as MateGridProvider).mRootLayoutBottom = bottmHeight
            (get(9) as MateGridProvider).mRootLayoutBottom = bottmHeight
        }
    }

    /**
     * Needs the device blur ability. The view is checked again inside the post, because it may be
     * destroyed before the post runs.
     */
    private fun setBlurEnable() {
        if (!acModel.isDeviceBlurAbilityOn) {
            return
        }
        if (isViewValid()) {
            binding.contentFrame.post {
                try {
                    if (!isViewValid()) {
                        return@post
                    }
                    if (activity != null && !ThemeConstants.IS_MAGIC_11_0) {
                        hnBlurSwitch = BlurUtils.setViewBlurEnable(binding.appbarLayout, true, activity,
                            com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
                        requireActivity().window.statusBarColor =
                            resources.getColor(android.R.color.transparent, null)
                        LogUtil.info(TAG, "setUserVisibleHint preview  setting--- visible")
                    }
                    LogUtil.info(TAG, "isInside=$isInside")
                    setBlurOrBackground(isInside)
                } catch (e: Exception) {
                    LogUtil.info(TAG, "setBlurEnable preview  setting--- ${e.message}")
                }
            }
        }
    }

    /**
     * Not on MAGIC 11. Inside with blur: blur on. Inside without blur: card colour. Outside: blur
     * off, or transparent when there is no blur. On MAGIC 11 nothing changes.
     */
    private fun setBlurOrBackground(inside: Boolean) {
        if (!ThemeConstants.IS_MAGIC_11_0) {
            if (inside) {
                if (acModel.isDeviceBlurAbilityOn) {
                    hnBlurSwitch?.setViewBlurEnable(true)
                } else {
                    binding.appbarLayout.setBackgroundResource(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
                }
            } else if (acModel.isDeviceBlurAbilityOn) {
                hnBlurSwitch?.setViewBlurEnable(false)
            } else {
                binding.appbarLayout.setBackgroundResource(com.misadex.ipspace.ipc.R.color.transparent)
            }
        }
    }

    /**
     * The CLICK_TYPE values key the pending-click replay in setClickStatus. The delays are
     * debounce windows in milliseconds.
     */
    companion object {
        private const val TAG = "LocalMineFragment"
        private const val CLICK_TYPE_DEFAULT = 0
        private const val CLICK_TYPE_PAY = 1
        private const val CLICK_TYPE_COUPONS = 2
        private const val CLICK_TYPE_FAVORITES = 3
        private const val CLICK_TYPE_SUPPORT = 4
        private const val CLICK_TYPE_TRIAL = 5
        private const val CLICK_TYPE_BROWSE = 6
        private const val DEFAULT_VALUE = -1
        const val SEND_MESSAGE_DELAY_1500 = 1500L
        const val SEND_MESSAGE_DELAY_500 = 500L
    }
}
