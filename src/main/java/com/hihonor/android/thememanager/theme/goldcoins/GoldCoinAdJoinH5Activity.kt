/*
 * Hosts a gold-coin ad task page: a full-screen H5 fragment with a native header and ad task list
 * laid over it, backed by GoldCoinAdJoinH5Vm. onCreate reads the page URL and mode from the intent
 * and adds a WelfareCenterWebFM. It then sets up views, LiveData observers and EventBus, and asks
 * the view model to load. Request status changes switch a shared status view between skeleton,
 * no-network, load-failed, empty and task-list states. The skeleton stays until both the H5 side
 * (onH5Loaded) and the native side (onNativeLoaded) report done, or only the native side after the
 * personalised switch is turned on. Leaving passes through an exit dialog, a welfare-center guide
 * or a desktop theme-card prompt before the activity really closes.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.AcGoldCoinJoinH5Binding
import com.hihonor.android.thememanager.databinding.HeadGoldCoinAdBinding
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.recommend.utils.SearchSlotBubbleGuideUtils
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.logic.web.fm.WelfareCenterWebFM
import com.hihonor.android.thememanager.theme.goldcoins.adapter.AdTaskJoinH5Adapter
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTaskState
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigData
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinData
import com.hihonor.android.thememanager.theme.goldcoins.event.GoldCoinDataSuccessEvent
import com.hihonor.android.thememanager.theme.goldcoins.viewImpl.PublicPlatFormOpenImpl
import com.hihonor.android.thememanager.themeWidget.utils.WidgetCardManager
import com.hihonor.android.thememanager.utils.WelfareCenterUtils
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.utils.setHeight
import com.hihonor.hm.h5.container.WebViewWrapper
import com.hihonor.secure.android.common.intent.SafeIntent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AddThemeCardCallback
import unnamed.ComponentAdapter
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogConcatHelper
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ScreenUtils2
import unnamed.StatusBarUtil
import unnamed.StringConcatHelper
import org.greenrobot.eventbus.EventBus

/**
 * 参与任务H5的容器。主要分为三个区域：
 * 1. 标题栏区域。
 * 2. 全屏的H5区域。
 * 3. 覆盖在H5顶部的原生广告View。包含几个状态：正在加载、无网络、加载失败、没有任务、有任务等
 */
@NBSInstrumented
@Route(path = "/theme/GoldCoinAdJoinH5Activity")
class GoldCoinAdJoinH5Activity : CountActivity(), AdOpenDialog.AdOpenDialogListener,
    WelfareCenterGuideDialog.WelfareCenterGuideDialogListener {
    companion object {
        private const val TAG = "GoldCoinAdJoinH5Activity_TAG"

        /**
         * 手机上滚动区域的最大宽度，单位dp
         */
        private const val MAX_SCROLL_VIEW_WIDTH_PHONE = 360

        /**
         * 金币变化事件发给H5 的名称
         */
        const val JS_EVENT_GOLD_COINS_UPDATE = "themeEventJoinGoldCoinsUpdate"
    }

    private lateinit var binding: AcGoldCoinJoinH5Binding

    /**
     * Created through Box.viewModelX on first access; h5Url, requestStatus, isAdOpenChecked and
     * the task list live here rather than in the activity.
     */
    val viewModel: GoldCoinAdJoinH5Vm by lazy {
        Box.viewModelX(this, GoldCoinAdJoinH5Vm::class.java)
    }

    /**
     * The H5 fragment currently in the container; replaced on every configuration change by
     * rebuildWebFm.
     */
    private var webFm: WelfareCenterWebFM? = null

    /**
     * The first lambda claims coins for a task at its list position through the view model; the
     * second hands the adapter the view model's current ad config each time it is called.
     */
    private val adapter: AdTaskJoinH5Adapter by lazy {
        AdTaskJoinH5Adapter(
            { adTask, position ->
                viewModel.getCoins(adTask, position)
            },
            {
                viewModel.gcAdConfigData
            }
        )
    }
    /**
     * Its dialog check runs both at the end of onCreate and after every configuration change.
     */
    private val publicPlatFormOpenImpl: PublicPlatFormOpenImpl by lazy {
        PublicPlatFormOpenImpl(this@GoldCoinAdJoinH5Activity)
    }
    /**
     * Bound in initRecyclerView; showEmpty and showAdTasks use it, so they must not run before
     * initView.
     */
    private lateinit var headBind: HeadGoldCoinAdBinding

    // 退出弹窗上次显示的时间，用于防止重复弹出
    private var dialogTime: Long = 0

    /**
     * webview和原生头部的状态控制
     */
    private var isH5Loaded: Boolean = false
    /**
     * In a normal load, tryHideSkeleton needs both isH5Loaded and isNativeLoaded before it hides
     * the skeleton.
     */
    private var isNativeLoaded: Boolean = false
    /**
     * True only from onOpenClick until the next native load finishes; it narrows both initData and
     * tryHideSkeleton to the native part.
     */
    private var isOnlyRefreshNative: Boolean = false
    /**
     * Set whenever an exit or guide dialog is shown and never cleared in this class, so it affects
     * every later finish.
     */
    private var mHadShowDialog = false

    // Web mode requested by the intent, reused when the H5 fragment is rebuilt.
    private var webMode: Int = 2
    /**
     * The layout is set before the intent check, so with a null intent the layout shows but no
     * views, observers, EventBus registration or data are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)

        SearchSlotBubbleGuideUtils.putSearchSlotBubbleOpenLastDate()

        binding = DataBindingUtil.setContentView(this, R.layout.ac_gold_coin_join_h5)

        if (intent == null) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        try {
            val safeIntent = SafeIntent(intent)
            val urlFromIntent = safeIntent.getStringExtra("web_intent_url")
            val modeFromIntent = safeIntent.getIntExtra("web_intent_mode", 2)
            webMode = modeFromIntent
            viewModel.h5Url = urlFromIntent // 用于重启重建
            viewModel.contentId = intent.getStringExtra("contentId")
            viewModel.contentType = intent.getStringExtra("contentType")
            LogUtil2.debug(
                TAG,
                "onCreate from intent urlFromIntent:$urlFromIntent, modeFromIntent:$modeFromIntent"
            )
            // Cleared first so that if buildFragment throws, webFm stays null instead of pointing
            // at an older fragment.
            webFm = null
            webFm = WelfareCenterWebFM.buildFragment(
                0,
                inputUrl = urlFromIntent,
                inputMode = modeFromIntent,
                containerId = R.id.webFragmentContainer
            )
            LogUtil2.debug(TAG, "onCreate webFm:$webFm")
            // Any exception in this block is only logged, and creation continues without an H5
            // page.
            webFm?.let(::addOrShowFragment)
        } catch (throwable: Exception) {
            ErrorLogger.logError("Failed to refresh deviceInfo: ", throwable.message, "CountActivity_TAG")
        }
        // Order matters: initView binds headBind and the adapter header before any observer can
        // call showEmpty or showAdTasks, and the observers exist before initData starts the
        // request.
        initView()
        initObservers()
        initData()
        publicPlatFormOpenImpl.checkOpenPublicPlatFormDialog()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initView() {
        initActionBar()
        setFullScreen()
        fixMaxScrollViewWidth()
        initRecyclerView()
        initStatusView()
    }

    private fun initActionBar() {
        when {
            // The back icon is chosen by system UI version, newest first, and then tinted white to
            // match the title.
            ThemeConstants.IS_MAGIC_11_0 -> binding.toolBar.setNavigationIcon(R.drawable.ic_mzn_back_mui11)
            DeviceBox.isMagicUi9() -> binding.toolBar.setNavigationIcon(R.drawable.ic_mzn_back_mui8)
            else -> binding.toolBar.setNavigationIcon(R.drawable.ic_back_magic_ui7)
        }
        binding.toolBar.navigationIcon?.setColorFilter(getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN)
        binding.toolBar.setTitleTextColor(getColor(R.color.colorWhite))
        setActionBar(binding.toolBar)
        // 设置title
        val resId = R.string.my_theme
        val resources = ThemeManagerApp.app.resources
        // The title is resolved through a configuration context pinned to the zh locale, so it
        // does not follow the device language.
        val configuration = Configuration(resources.configuration)
        val locale = Locale("zh")
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        val context = ThemeManagerApp.app.createConfigurationContext(configuration)
        val titleStr = context.getString(resId)
        actionBar?.title = titleStr
        setHomeAsUp(actionBar)
        // The toolbar arrow goes through onBackPressed, so it gets the same exit-dialog and guide
        // handling as the back key.
        binding.toolBar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onBackPressed()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private fun setFullScreen() {
        StatusBarUtil.transparentStatusBar(window)
        StatusBarUtil.setStatusBarLightMode(window, true)
        StatusBarUtil.setNavBarColor(window, getColor(R.color.transparent))
    }

    /**
     * 大屏折中处理，开屏时，分屏等大屏时，H5宽度固定
     */
    private fun fixMaxScrollViewWidth() {
        // Ratio of the current density to the stable device density; it is above 1 when the
        // display size setting is enlarged.
        var densityDpiRate = resources.displayMetrics.densityDpi * 1.0f / DisplayMetrics.DENSITY_DEVICE_STABLE
        LogUtil2.debug(
            TAG,
            "fixMaxScrollViewWidth densityDpi=${resources.displayMetrics.densityDpi}, " +
                "DENSITY_DEVICE_STABLE=${DisplayMetrics.DENSITY_DEVICE_STABLE}"
        )
        // Example: densityDpi 480 and stable 440 give a rate of about 1.09, so maxWidthDp ≈ 330.
        // dp2px at 480 dpi then gives the same pixels as 360 dp at the stable density.
        var maxWidthDp = MAX_SCROLL_VIEW_WIDTH_PHONE / densityDpiRate
        LogUtil2.debug(
            TAG,
            "fixMaxScrollViewWidth dpRate=$densityDpiRate, maxWidth init dp= $MAX_SCROLL_VIEW_WIDTH_PHONE" +
                " maxWidthFinal dp= $maxWidthDp"
        )
        // setMaxWidth 默认单位是px， 这里转为dp
        if (DeviceBox.isPad()) {
            // On a pad the rate is capped at 1, so enlarging the display size cannot shrink the
            // width below 360 dp. A rate below 1 still widens it, e.g. 400/440 gives about 396 dp.
            if (densityDpiRate > 1.0f) {
                densityDpiRate = 1.0f
            }
            maxWidthDp = MAX_SCROLL_VIEW_WIDTH_PHONE / densityDpiRate
        }
        val maxWidthPx: Int = ScreenUtils2.dp2px(maxWidthDp)
        binding.scrollView.maxWidth = maxWidthPx
    }

    private fun initRecyclerView() {
        // Without an item animator, the notifyItemChanged and notifyItemMoved calls from the
        // observers redraw rows without change animations.
        binding.recyclerView.itemAnimator = null
        // The header is inflated without a parent and bound by hand; the !! throws at once if the
        // layout has no data-binding root.
        val view = LayoutInflater.from(this).inflate(R.layout.head_gold_coin_ad, null)
        headBind = DataBindingUtil.bind(view)!!
        binding.recyclerView.adapter = adapter
        adapter.setHeaderView(headBind.root)
    }

    private fun initStatusView() {
        val statusView = binding.loadDataStatusView
        statusView.setOnlyLightMode()
        // Retry from the status view reruns initData, which either redraws cached data or requests
        // again.
        statusView.initView(lifecycle) {
            initData()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initObservers() {
        viewModel.toastMessage.observe(this) {
            if (!TextUtils.isEmpty(it)) {
                ThemeHelper.showLongToast(it)
            }
        }
        viewModel.adConfigData.observe(this) {
            onGoldCoinAdConfigData(it)
        }
        // FINISH closes the page; Initializing brings the skeleton back; success and net error
        // pick the content state and then run the one-time ad switch check.
        viewModel.requestStatus.observe(this) {
            when (it) {
                RequestStatus.FINISH -> finish()
                RequestStatus.Initializing -> {
                    LogUtil2.debug(TAG, "viewModel.requestStatus = Initializing")
                    resetSkeletonStatus()
                }
                RequestStatus.INIT_DATA_SUCCESS -> {
                    LogUtil2.debug(TAG, "viewModel.requestStatus = INIT_DATA_SUCCESS")
                    if (viewModel.adTasksList.isEmpty()) {
                        LogUtil2.info(TAG, "initObservers showEmpty()")
                        showEmpty()
                    } else {
                        showAdTasks()
                    }
                    checkAdOpen()
                }
                RequestStatus.NET_ERROR -> {
                    LogUtil2.debug(TAG, "viewModel.requestStatus = NET_ERROR")
                    // A network error is shown as no-network only when the device is offline,
                    // otherwise as a load failure.
                    val isNetworkOK = NetworkManager.isNetworkAvailable(this)
                    if (!isNetworkOK) {
                        binding.loadDataStatusView.showState(State.NO_NET)
                    } else {
                        binding.loadDataStatusView.showState(State.LOAD_FAILED)
                    }
                    checkAdOpen()
                }
                else -> LogUtil2.info(TAG, "viewModel.requestStatus = ESlE")
            }
        }
        // The data argument is ignored; noticeGoldCoinsUpdateToH5 reads the current value itself.
        viewModel.goldCoinData.observe(this) { data: GoldCoinData? ->
            noticeGoldCoinsUpdateToH5()
        }
        viewModel.updateIndex.observe(this) {
            try {
                // index为-1时，直接刷新全部
                if (it == -1) {
                    adapter.notifyDataSetChanged()
                } else {
                    // A null index makes !! throw; the catch logs it instead of crashing the page.
                    adapter.notifyItemChanged(it!!)
                }
            } catch (e: Exception) {
                LogHelper.logErrorMessage("adapter.notifyItemChanged exception:", e.message, TAG)
            }
        }

        viewModel.updateMoveIndex.observe(this) {
            try {
                LogUtil2.debug(TAG, "adapter.updateMoveIndex:${it.first},${it.second}")
                // The pair is (from, to) positions in the adapter.
                adapter.notifyItemMoved(it.first, it.second)
            } catch (e: Exception) {
                ErrorLogger.logError("adapter.updateMoveIndex exception:", e.message, TAG)
            }
        }
        // Registered here and unregistered in onDestroy, so coin and reward events also reach the
        // activity while it is stopped.
        EventBus.getDefault().register(this)
    }

    private fun initData() {
        if (isOnlyRefreshNative) {
            // 开启个性化推荐开关后，只刷新原生倒计时部分（头部、任务列表）
            isNativeLoaded = false // 任务刷新结束后，再次隐藏骨架屏
            // Only the native side is reset; isH5Loaded keeps its value, so the loaded H5 page is
            // not waited for again.
            binding.loadDataStatusView.showState(State.SKELETON)
        } else {
            // 正常初始化，所有都需要加载
            resetSkeletonStatus()
        }
        viewModel.from = intent.getIntExtra("from", 0)
        // This OR can turn the flag on but never off, so once checked, a false extra cannot undo
        // it.
        viewModel.isAdOpenChecked = viewModel.isAdOpenChecked || intent.getBooleanExtra("isAdOpenChecked", false)
        adapter.enterType = viewModel.enterType()
        // When the view model already holds a successful load, the UI is redrawn from it and no
        // new request is made.
        if (viewModel.requestStatus.value == RequestStatus.INIT_DATA_SUCCESS) {
            LogUtil2.info(TAG, "initData  -- requestStatus = INIT_DATA_SUCCESS")
            viewModel.reShowUx()
            return
        }
        val isNetworkOK = NetworkManager.isNetworkAvailable(this)
        // Offline, no request is sent and the no-network state stays until the user retries.
        if (!isNetworkOK) {
            binding.loadDataStatusView.showState(State.NO_NET)
            return
        }
        viewModel.initData()
    }

    private fun noticeGoldCoinsUpdateToH5() {
        val value: GoldCoinData? = viewModel.goldCoinData.value
        // -1 is sent to the page when no coin data has arrived yet.
        val totalCoins = value?.totalCoins ?: -1
        LogUtil2.info(TAG, "noticeGoldCoinsUpdateToH5 -- totalCoins = $totalCoins")
        // The WebViewWrapper is looked up by id inside the H5 fragment's views; when it is not
        // attached, nothing is sent.
        findViewById<WebViewWrapper>(R.id.webView)?.notifyJsEvent(JS_EVENT_GOLD_COINS_UPDATE, totalCoins)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showEmpty() {
        // The empty view sits in the list header and is stretched to fill the list's height, less
        // the height of the activity's statusView and a 13 dp bottom margin.
        val statusView = headBind.statusView
        val toolbarH = binding.toolBar.height
        val flWebH = binding.touchThroughLayout.height
        val headH = binding.statusView.height
        LogConcatHelper.appendAndLog(
            StringConcatHelper.concat("showEmpty -- toolbarH = ", toolbarH, " ,flWebH = ", flWebH, " ,headH = "),
            TAG,
            headH
        )
        val bottomReserveH = dp2px(sContext, 13F)
        // Example at density 3: list 1600 px, headH 200 px and reserve 39 px give 1361 px, above
        // the 540 px (180 dp) minimum, so 1361 is used.
        val availH = binding.recyclerView.height - headH - bottomReserveH
        LogUtil2.debug(TAG, "availH2 = $availH")
        val minH = dp2px(sContext, 180F)
        LogUtil2.debug(TAG, "minH = $minH")
        val finalH = Math.max(availH, minH)
        statusView.setHeight(finalH)
        // The message depends on whether every ad is already done for the day or the list is only
        // empty for now.
        statusView.emptyTextView.text = if (viewModel.allAdsCompleted) {
            getString(R.string.gc_please_visit_tomorrow)
        } else {
            getString(R.string.gc_please_refresh_later)
        }
        statusView.emptyTextView.setTextColor(getColor(R.color.color_grey))
        statusView.showState(State.NO_DATA)
        statusView.visibility = View.VISIBLE

        // 无数据
        onNativeLoaded()
    }

    private fun refreshView() {
        // Asks the content layout to measure and lay out again after width or H5 content changes.
        binding.linearLayout.requestLayout()
    }

    private fun showAdTasks() {
        // Hides the header's empty view, which showEmpty may have shown on an earlier load.
        headBind.statusView.visibility = View.GONE
        LogHelper.logIntMessage(
            viewModel.adTasksList.size, "showAdTasks -- viewModel.adTasksList.size = ", TAG
        )
        // The adapter gets the view model's list, and the index and move notifications in
        // initObservers refer to positions in it.
        adapter.setNewData(viewModel.adTasksList)

        val flWebContentHeight = binding.touchThroughLayout.height
        ComponentAdapter.logDebugInt(flWebContentHeight, "flWebContentHeight:", TAG)
        onNativeLoaded()
    }

    private fun onGoldCoinAdConfigData(data: GoldCoinAdConfigData?) {
        if (data == null) {
            binding.textView.text = String.format(getString(R.string.gc_ad_task_preview), "--", "--")
        } else {
            // Example: a limit of 10 with displayAppCount 3 shows 7 of 10; null config shows "--"
            // for both.
            val ownTaskCount: Int = data.taskLimitPerDay - data.displayAppCount
            val taskLimitPerDay: Int = data.taskLimitPerDay
            binding.textView.text =
                String.format(getString(R.string.gc_ad_task_preview), ownTaskCount.toString(), taskLimitPerDay.toString())
        }
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // 不需要再调用super.onBackPressed() ， 因为finish()已经包含
        LogUtil2.info(TAG, "onBackPressed call")
        // Priority: the exit dialog while any task is started or waiting to pay coins, otherwise
        // the welfare-center guide when due, otherwise finish.
        if (isNeedShowExitDialog()) {
            mHadShowDialog = true
            showExitDialog()
        } else if (WelfareCenterUtils.isNeedOpenWelfareCenterGuideDialog()) {
            mHadShowDialog = true
            handleShowGoToWelfareCenterGuide()
        } else {
            finish()
        }
    }

    private fun handleShowGoToWelfareCenterGuide() {
        // Runs in the view model's scope; the open count and last date are recorded only when the
        // guide is actually shown from here.
        Box.launch(viewModel) {
            val welfareCenterGuideDialog = WelfareCenterGuideDialog()
            welfareCenterGuideDialog.show(supportFragmentManager, "WelfareCenterGuideDialog")
            WelfareCenterUtils.putWcOpenCount()
            WelfareCenterUtils.putWcOpenLastDate()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        LogUtil2.info(TAG, "onKeyDown $keyCode")
        // Returning true consumes the back key here, so this path does not go through
        // onBackPressed and sets mHadShowDialog itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // These branches mirror onBackPressed; a change to one needs the same change in the
            // other.
            if (isNeedShowExitDialog()) {
                mHadShowDialog = true
                showExitDialog()
            } else if (WelfareCenterUtils.isNeedOpenWelfareCenterGuideDialog()) {
                mHadShowDialog = true
                handleShowGoToWelfareCenterGuide()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 显示退出弹窗
     */
    private fun showExitDialog() {
        val currentTimeMillis = System.currentTimeMillis()
        // Debounce: a second back press within 1000 ms of the last shown dialog does nothing. The
        // first press always passes, since dialogTime starts at 0.
        if (currentTimeMillis - dialogTime > 1000) {
            dialogTime = currentTimeMillis
            // The exit button calls the overridden finish, so the theme-card check still runs
            // before the page closes.
            GoldCoinAdDialog().setOnlyLightMode().setOnExitClick {
                finish()
            }.show(supportFragmentManager, "GoldCoinAdDialog")
        }
    }

    /**
     * Skips this class's finish override, so closing from a theme-card callback does not run the
     * card check again.
     */
    private fun realFinish() {
        super.finish()
    }

    /**
     * 退出公共处理
     */
    override fun finish() {
        // 如果弹出了添加主题卡片的弹窗，就不直接关闭，由弹窗回调关闭
        val fromType = if (mHadShowDialog) 0 else 3
        // A return value of -1002 means the add-theme-card dialog was shown and one of its
        // callbacks will close the page; any other value closes the page immediately. fromType is
        // 0 once an exit or guide dialog has been shown from onBackPressed or the back key, otherwise 3.
        if (WidgetCardManager.doAddThemeCardToDesktop(
                this,
                3,
                "M",
                "",
                object : AddThemeCardCallback {
                    // Confirming or cancelling the theme-card dialog both close the page.
                    override fun confrimAdd() {
                        realFinish()
                    }

                    override fun cancel() {
                        realFinish()
                    }
                },
                fromType
            ) != -1002
        ) {
            // Closes the page directly, without going through the override again.
            super.finish()
        }
    }

    /**
     * Each configuration change re-applies the width cap, swaps in a fresh H5 fragment built from
     * the saved URL and mode, and lays the content out again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        fixMaxScrollViewWidth()
        rebuildWebFm() // 重建H5内容区域
        refreshView()
        publicPlatFormOpenImpl.checkOpenPublicPlatFormDialog()
        LogUtil2.info(TAG, "onConfigurationChanged")
    }

    private fun rebuildWebFm() {
        val urlFromIntent: String? = viewModel.h5Url
        // Uses the mode read from the intent in onCreate, or 2 when the intent has no mode.
        webFm = WelfareCenterWebFM.buildFragment(
            0,
            inputUrl = urlFromIntent,
            inputMode = webMode,
            containerId = R.id.webFragmentContainer
        )
        LogUtil2.debug(TAG, "rebuildWebFm webFm:$webFm")
        webFm?.let(::addOrShowFragment)
    }

    /**
     * The loop below works over every fragment in supportFragmentManager, including dialog
     * fragments, not only the web container.
     */
    private fun addOrShowFragment(targetFragment: Fragment): Boolean {
        val ft = supportFragmentManager.beginTransaction()
        // Older web fragments are removed and every other existing fragment is hidden first, so
        // only the target fragment stays visible in the container.
        supportFragmentManager.fragments.forEach {
            if (it is WelfareCenterWebFM && it != targetFragment) {
                ft.remove(it)
            } else {
                ft.hide(it)
            }
        }
        // A target already known to the manager is shown again, undoing the hide above; a new one
        // is added to the container.
        when (supportFragmentManager.fragments.contains(targetFragment)) {
            false -> {
                ft.add(R.id.webFragmentContainer, targetFragment)
            }
            else -> {
                ft.show(targetFragment)
            }
        }
        try {
            // Committing now lets the new fragment's views exist right after this call.
            ft.commitNowAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // 立即提交失败时，改为异步提交
            ft.commitAllowingStateLoss()
        }
        return true
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // An exposure report is sent on every resume, not only on first display, with the current
        // enter and user type.
        ExposureReporter.instance.goldCoinJoinH5AdPageExposure(
            viewModel.enterType(),
            IncentiveCommonManager.userType()
        )
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Both subscribers run on the main thread and only forward the event to the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCoinData(event: GoldCoinDataSuccessEvent) {
        viewModel.updateCoinData(event.totalCoins)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdRewardEvent(event: AdRewardEvent) {
        viewModel.onAdRewardEvent(event)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Returns true on the first task that is started or waiting to pay coins; an empty list gives
     * false.
     */
    private fun isNeedShowExitDialog(): Boolean {
        viewModel.adTasksList.forEach {
            if (it.state == AdTaskState.TASK_STATE_STARTED ||
                it.state == AdTaskState.TASK_STATE_GET_COINS
            ) {
                return true
            }
        }
        return false
    }

    fun onH5PageStarted() {
        // A new page start clears the H5 flag, so a reload needs another onH5Loaded before the
        // skeleton can hide.
        isH5Loaded = false
    }

    fun onH5Loaded() {
        isH5Loaded = true
        tryHideSkeleton()
    }

    private fun onNativeLoaded() {
        isNativeLoaded = true
        tryHideSkeleton()
    }

    private fun resetSkeletonStatus() {
        isNativeLoaded = false
        isH5Loaded = false
        // Both sides must report again before tryHideSkeleton hides this skeleton.
        binding.loadDataStatusView.showState(State.SKELETON)
    }

    /**
     * Example: after onOpenClick, native done alone hides the skeleton and ends the native-only
     * mode; in a normal load, native done with H5 still loading keeps the skeleton.
     */
    private fun tryHideSkeleton() {
        if (isOnlyRefreshNative) {
            // 个性化推荐开关条件下，初始化数据时
            if (isNativeLoaded) {
                binding.loadDataStatusView.showState(State.NOTHING)
                isOnlyRefreshNative = false // 任务刷新结束
            }
        } else {
            // 正常初始化
            if (isH5Loaded && isNativeLoaded) {
                binding.loadDataStatusView.showState(State.NOTHING)
            }
        }
    }

    fun waitWebContentThenShow() {
        LogUtil2.info(TAG, "waitWebContentThenShow enter")
        // Only requests a new layout; it does not change the skeleton flags.
        refreshView()
    }

    override fun onOpenClick() {
        Box.launch(viewModel) {
            val taskRecordSource = TaskRecordSource()
            // The switch is forced on and the click is reported before the task list is reloaded.
            taskRecordSource.forceAd(true) // 强制开启个性化推荐开关
            ClickReportHelper.getInstance().switchClickEvent(
                "personal_ad_switch", true, "gold_coin_ad_open_dialog"
            )
            // 加载原生任务倒计时数据
            viewModel.setInitializing()
            // The flag must be set before initData, or initData would reset both sides and wait
            // for the H5 page again.
            isOnlyRefreshNative = true
            initData()
        }
    }

    /**
     * 未检查过时，检查个性化广告是否开启，未开启则弹出开启弹窗
     */
    private fun checkAdOpen() {
        // The flag is set before the async check starts, so the dialog is offered at most once per
        // view model, even when success and error both call this.
        if (!viewModel.isAdOpenChecked) {
            viewModel.isAdOpenChecked = true
            Box.launch(viewModel) {
                val taskRecordSource = TaskRecordSource()
                val isAdOpen = taskRecordSource.isAdOpen()
                if (!isAdOpen) {
                    AdOpenDialog().setOnlyLightMode().show(supportFragmentManager, "AdOpenDialog")
                }
            }
        }
    }

    override fun onHaveKnowClick() {
        // Goes through the overridden finish, so the theme-card check still runs.
        finish()
    }
}
