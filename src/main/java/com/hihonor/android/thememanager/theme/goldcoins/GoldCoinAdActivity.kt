/*
 * Shows the ad-task list for earning gold coins, with the state kept in GoldCoinAdVM. onCreate
 * builds the views, registers LiveData observers and the EventBus subscription, then initData
 * reads intent extras and asks the view model to load. The requestStatus observer switches the
 * screen between loading, no-network, failed, empty and list states, and after success or a
 * network error it may offer AdOpenDialog once. Coin totals and ad rewards arrive as EventBus
 * events and go to the view model, which reports list changes back through updateIndex and
 * updateMoveIndex. Back navigation and the exchange button both warn through GoldCoinAdDialog
 * while a task is started or awaiting coins.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.launch
import com.hihonor.android.thememanager.common.viewModelX
import com.hihonor.android.thememanager.databinding.AcGoldCoinAdBinding
import com.hihonor.android.thememanager.databinding.HeadGoldCoinAdBinding
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.recommend.utils.SearchSlotBubbleGuideUtils
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.theme.goldcoins.adapter.AdTaskAdapter
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTaskState
import com.hihonor.android.thememanager.theme.goldcoins.event.GoldCoinDataSuccessEvent
import com.hihonor.android.thememanager.utils.HnSizeUtil
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.utils.setHeight
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.android.thememanager.utils.setViewRTLSupport
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ErrorLogger
import org.greenrobot.eventbus.EventBus
import unnamed.LocaleUtils
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ScreenUtils2
import unnamed.StatusBarUtil

@NBSInstrumented
@Route(path = "/theme/GoldCoinAdActivity")
class GoldCoinAdActivity : CountActivity(), View.OnClickListener, AdOpenDialog.AdOpenDialogListener {
    private lateinit var binding: AcGoldCoinAdBinding

    private lateinit var headBind: HeadGoldCoinAdBinding

    /**
     * Time in milliseconds when GoldCoinAdDialog was last shown. toExchangeThemes and
     * onBackPressed share it, so a second tap within 1000 ms shows no second dialog but still
     * returns without leaving.
     */
    private var dialogTime: Long = 0

    private val viewModel: GoldCoinAdVM by lazy {
        viewModelX(this, GoldCoinAdVM::class.java)
    }

    private val adapter: AdTaskAdapter by lazy {
        // The adapter calls back into the view model through these method references to claim
        // coins and to read the ad config.
        AdTaskAdapter(viewModel::getCoins, viewModel::getGcAdConfigData)
    }

    /**
     * Fallback target used when the config has no useLink, or when launching the configured link
     * throws.
     */
    private val defaultThemeJumpUrl = ThemeHelper.getString(R.string.exchange_themes_deeplink)

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)

        // 更新搜索位气泡上次打开的日期
        SearchSlotBubbleGuideUtils.putSearchSlotBubbleOpenLastDate()

        // binding is lateinit and every init step below dereferences it, so it must be assigned
        // here first.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_gold_coin_ad)

        // 手势
        if (ScreenUtils2.isBarGestureNavigation(this)) {
            WindowManager.setWindowInsetsListener(binding.root)
        }

        // initView must run before the other two because observers and initData touch binding,
        // headBind and the adapter that it sets up.
        initView()
        initObservers()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Called by AdOpenDialog. It stores the forced-ad flag and reports the click, then resets the
     * status to Initializing so initData does not stop early on INIT_DATA_SUCCESS, and reloads.
     */
    override fun onOpenClick() {
        viewModel.launch {
            TaskRecordSource().forceAd(true)
            ClickReportHelper.getInstance().switchClickEvent("personal_ad_switch", true, "gold_coin_ad_open_dialog")
            viewModel.setInitializing()
            initData()
        }
    }

    private fun isChangedShowScale(context: Context): Boolean {
        // True when the display scale differs from 1.0 by at least 0.01. For example, 480 dpi
        // against a default of 440 gives about 1.09, which counts as changed.
        return Math.abs(getShowScale(context) - 1.0) >= 0.01
    }

    private fun getShowScale(context: Context): Double {
        val defDisplayDensity = HnSizeUtil.getDefaultDisplayDensity()
        val curDensityDpi = context.resources.configuration.densityDpi
        val showScale: Double
        // A zero density on either side makes the scale 1.0, which avoids a division by zero and
        // counts as an unchanged scale.
        if (defDisplayDensity == 0 || curDensityDpi == 0) {
            LogHelper.logTwoValues("getShowScale -- defDisplayDensity = ", defDisplayDensity, " ,curDensityDpi = ",
                curDensityDpi, "CountActivity_TAG")
            showScale = 1.0
        } else {
            showScale = curDensityDpi.toDouble() / defDisplayDensity
        }
        return showScale
    }

    /**
     * getStatusBarHeight
     *
     * @return int
     */
    private fun getStatusBarHeight(): Int {
        // Looks the dimension up in the platform package. A missing resource gives id 0, which
        // leads to a height of 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun initActionBar() {
        // The back icon depends on the UI version, and every variant is then tinted white below.
        if (ThemeConstants.IS_MAGIC_11_0) {
            binding.hwtoolbar.setNavigationIcon(R.drawable.ic_back_magicui_11)
        } else if (DeviceBox.isMagicUi9()) {
            binding.hwtoolbar.setNavigationIcon(R.drawable.ic_magicui9_back_day)
        } else {
            binding.hwtoolbar.setNavigationIcon(com.hihonor.android.thememanager.R.drawable.ic_navigation_back_light)
        }
        val drawable = binding.hwtoolbar.navigationIcon
        drawable?.setColorFilter(getColor(R.color.color_ffffff), PorterDuff.Mode.SRC_IN)

        binding.hwtoolbar.setTitleTextColor(getColor(R.color.color_ffffff))
        setActionBar(binding.hwtoolbar)

        actionBar?.title = getString(R.string.earn_gold_coins)
        setHomeAsUp(actionBar)

        binding.hwtoolbar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onBackPressed()
            NBSActionInstrumentation.onClickEventExit()
        }
        // setFullScreen makes the status bar transparent, so the toolbar is pushed down by the
        // status bar height to stay visible.
        binding.hwtoolbar.setMarginTop(getStatusBarHeight())
    }

    private fun initData() {
        // If reading these extras throws, the failure is only logged and the view model keeps
        // whatever values it had.
        try {
            viewModel.contentId = intent.getStringExtra("contentId")
            viewModel.contentType = intent.getStringExtra("contentType")
        } catch (e: Exception) {
            ErrorLogger.logMessage("Failed to refresh deviceInfo: ", e.message, "CountActivity_TAG")
        }

        viewModel.from = intent.getIntExtra("from", 0)

        // The OR keeps the flag true once it is set, so a reload from onOpenClick or a retry does
        // not show AdOpenDialog again.
        viewModel.isAdOpenChecked = viewModel.isAdOpenChecked || intent.getBooleanExtra("isAdOpenChecked", false)

        adapter.enterType = viewModel.enterType()

        // When the view model already reports loaded data, it re-shows the existing state and
        // makes no new request.
        if (viewModel.requestStatus.value == RequestStatus.INIT_DATA_SUCCESS) {
            viewModel.reShowUx()
            return
        }

        // When offline, no request is sent. The status view's retry callback, set in
        // initStatusView, calls initData again.
        if (!NetworkManager.isNetworkAvailable(this)) {
            binding.secondImage.visibility = View.INVISIBLE
            binding.loadDataStatusView.showState(State.NO_NET)
            return
        }
        viewModel.initData()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initObservers() {
        viewModel.toastMessage.observe(this) { message ->
            if (!message.isNullOrEmpty()) {
                ThemeHelper.showLongToast(message)
            }
        }

        viewModel.adConfigData.observe(this) {
            // For example, a limit of 5 with 2 already shown displays 3 remaining out of 5.
            val left = it.taskLimitPerDay - it.displayAppCount
            val count = it.taskLimitPerDay
            binding.thirdText.text = String.format(getString(R.string.today_remaining_days_format), left.toString(), count.toString())
        }

        viewModel.requestStatus.observe(this) {
            when (it) {
                RequestStatus.Initializing -> {
                    binding.secondImage.visibility = View.INVISIBLE
                    binding.loadDataStatusView.showState(State.LOADING)
                }

                RequestStatus.INIT_DATA_SUCCESS -> {
                    binding.secondImage.visibility = View.VISIBLE
                    binding.loadDataStatusView.showState(State.NOTHING)
                    // The rules icon is shown only when the config has a non-empty
                    // activityRuleLink, which onClick opens in WebAC.
                    binding.ivAbout.visibility = if (viewModel.adConfigData.value?.activityRuleLink.isNullOrEmpty()) { View.GONE } else { View.VISIBLE }
                    binding.ivRecord.visibility = View.VISIBLE
                    if (viewModel.adTasksList.isEmpty()) {
                        showEmpty()
                    } else {
                        showAdTasks()
                    }
                    // Runs after both success and network error. The flag inside checkAdOpen
                    // limits it to once.
                    checkAdOpen()
                }

                RequestStatus.FINISH -> {
                    finish()
                }

                RequestStatus.NET_ERROR -> {
                    binding.secondImage.visibility = View.INVISIBLE
                    if (!NetworkManager.isNetworkAvailable(this)) {
                        binding.loadDataStatusView.showState(State.NO_NET)
                    } else {
                        binding.loadDataStatusView.showState(State.LOAD_FAILED)
                    }
                    checkAdOpen()
                }

                else -> binding.secondImage.visibility = View.VISIBLE
            }
        }

        viewModel.goldCoinData.observe(this) { showGoldCoinInfo() }

        viewModel.updateIndex.observe(this) {
            try {
                // -1 表示刷新整个列表
                if (it == -1) {
                    adapter.notifyDataSetChanged()
                } else {
                    // A null index throws here, and the catch below logs it without crashing.
                    adapter.notifyItemChanged(it!!)
                }
            } catch (e: Exception) {
                ErrorLogger.log("adapter.notifyItemChanged exception:", e.message, "CountActivity_TAG")
            }
        }

        viewModel.updateMoveIndex.observe(this) {
            try {
                adapter.notifyItemMoved(it.first, it.second)
            } catch (e: Exception) {
                ErrorLogger.logMessage("adapter.updateMoveIndex exception:", e.message, "CountActivity_TAG")
            }
        }

        // Matched by unregister in onDestroy. Both handlers below need this registration to
        // receive events.
        EventBus.getDefault().register(this)
    }

    private fun initRecyclerView() {
        // Two columns only on a landscape pad outside split-window and floating-window modes,
        // otherwise one. The view model, the adapter and the layout manager all get the same
        // value.
        viewModel.spanCount = if (DeviceBox.getDeviceType() == DeviceType.PadLand && !ScreenUtils2.isSplitWindowMode(this) && !ScreenUtils2.isFloatWindowMode(this)) {
            2
        } else {
            1
        }
        adapter.spanCount = viewModel.spanCount
        (binding.recyclerView.layoutManager as GridLayoutManager).spanCount = viewModel.spanCount
        binding.recyclerView.itemAnimator = null

        // The header is inflated without a parent and attached through the adapter. showEmpty
        // later uses its statusView.
        headBind = DataBindingUtil.bind<HeadGoldCoinAdBinding>(LayoutInflater.from(this).inflate(R.layout.head_gold_coin_ad, null))!!
        binding.recyclerView.setAdapter(adapter)
        adapter.setHeaderView(headBind.root)

        // fourthImage is shown only for Chinese locales at the default display scale.
        binding.fourthImage.visibility = if (LocaleUtils.isChineseLanguage() && !isChangedShowScale(this)) { View.VISIBLE } else { View.GONE }

        // Posted so that firstView has been laid out and its width is known before it caps
        // secondText.
        binding.firstView.post { binding.secondText.maxWidth = binding.firstView.width }
    }

    private fun initStatusView() {
        binding.loadDataStatusView.setOnlyLightMode()
        binding.loadDataStatusView.initView(lifecycle) {
            initData()
        }
    }

    private fun initView() {
        initActionBar()
        setFullScreen()
        initRecyclerView()
        setOnClickListener()
        initStatusView()
        setMirrorView()
    }

    private fun jumpByExchangeThemesDeeplink() {
        // A null or empty useLink falls back to defaultThemeJumpUrl.
        val jumpUrl = if (viewModel.adConfigData.value?.useLink.isNullOrEmpty()) {
            defaultThemeJumpUrl
        } else {
            viewModel.adConfigData.value?.useLink
        }

        // If the configured link throws, the default link is tried. A failure there is not caught,
        // and the activities below are then not finished.
        runCatching {
            AppDeeplinkHelper.startDeeplink(jumpUrl!!)
        }.onFailure {
            AppDeeplinkHelper.startDeeplink(defaultThemeJumpUrl)
        }

        // Closes the activity stack down to the main page after the deeplink has been started.
        ActivityMgr.finishAllExceptMainPage()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    private fun setFullScreen() {
        // 沉浸状态栏
        StatusBarUtil.transparentStatusBar(window)
        StatusBarUtil.setStatusBarLightMode(window, true)
        // The status bar gets light-mode content over a transparent background, and the navigation
        // bar is tinted translucent black.
        StatusBarUtil.setNavBarColor(window, getColor(R.color.color_99000000))
    }

    private fun setMirrorView() {
        binding.ivAbout.setViewRTLSupport()
        binding.ivRecord.setViewRTLSupport()
    }

    private fun setOnClickListener() {
        binding.ivAbout.setOnClickListener(this)
        binding.ivRecord.setOnClickListener(this)
        binding.linearLayout.setOnClickListener(this)
    }

    private fun showAdTasks() {
        adapter.setNewData(viewModel.adTasksList)
    }

    private fun showEmpty() {
        // Posted so the RecyclerView has its height. For example, a 1000 px height at density 3
        // gives 1000 − 84 = 916 px, above the 540 px minimum of 180 dp. runCatching drops any
        // failure in this block.
        binding.recyclerView.post {
            runCatching {
                val statusView = headBind.statusView
                val height = binding.recyclerView.getHeight() - dp2px(sContext, 28f)
                statusView.setHeight(height.coerceAtLeast(dp2px(sContext, 180f)))
                val emptyTv = statusView.emptyTextView
                // When all ads are completed, the empty text prompts immediate use; otherwise it
                // says the end of the list has been reached.
                if (viewModel.allAdsCompleted) {
                    emptyTv.text = getString(R.string.immediately_use)
                } else {
                    emptyTv.text = getString(R.string.already_to_the_end)
                }
                emptyTv.setTextColor(getColor(R.color.color_myd_emui))
                statusView.showState(State.NO_DATA)
                statusView.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showGoldCoinInfo() {
        // Shows 0 until the coin data arrives.
        binding.firstText.text = "${viewModel.goldCoinData.value?.totalCoins ?: 0}"
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // The page exposure is reported on every resume, not only on the first one.
        ExposureReporter.instance.goldCoinAdPageExposure(viewModel.enterType(), IncentiveCommonManager.userType())
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun toGoldCoinGetRecords() {
        try {
            val intent = Intent(this, GoldCoinObtainRecordsActivity::class.java)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil2.error("CountActivity_TAG", "GoldCoinObtainRecordsActivity activity not found", e)
        } catch (e: Exception) {
            LogUtil2.error("CountActivity_TAG", "GoldCoinObtainRecordsActivity to start WebAC", e)
        }
    }

    private fun toExchangeThemes() {
        // Warns when any task is started or waiting for coins, and the dialog's exit button
        // performs the jump. With no such task, it jumps at once.
        for (task in viewModel.adTasksList) {
            if (task?.state ?: null == AdTaskState.TASK_STATE_STARTED || task?.state ?: null == AdTaskState.TASK_STATE_GET_COINS) {
                val current = System.currentTimeMillis()
                if (current - dialogTime > 1000) {
                    dialogTime = current
                    GoldCoinAdDialog().setOnlyLightMode()
                        .setOnExitClick { jumpByExchangeThemesDeeplink() }
                        .show(supportFragmentManager, "GoldCoinAdDialog")
                }

                // Returns at the first matching task even when the throttle suppressed the dialog.
                return
            }
        }

        jumpByExchangeThemesDeeplink()
    }

    /**
     * Handles the three views registered in setOnClickListener, matched by identity.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (v == binding.ivRecord) {
            toGoldCoinGetRecords()
        } else if (v == binding.ivAbout) {
            val activityRuleLink = viewModel.adConfigData.value?.activityRuleLink
            // Only a null link is skipped here. An empty link is already kept away by hiding
            // ivAbout on success.
            if (activityRuleLink != null) {
                try {
                    val intent = Intent(this, WebAC::class.java).putExtra("web_intent_url", activityRuleLink).putExtra("web_intent_mode", 1)
                    startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    LogUtil2.error("CountActivity_TAG", "WebAC activity not found", e)
                } catch (e: Exception) {
                    LogUtil2.error("CountActivity_TAG", "Failed to start WebAC", e)
                }
            }
        } else if (v == binding.linearLayout) {
            toExchangeThemes()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCoinData(event: GoldCoinDataSuccessEvent) = viewModel.updateCoinData(event.totalCoins)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdRewardEvent(event: AdRewardEvent) = viewModel.onAdRewardEvent(event)

    override fun onDestroy() {
        // Unregisters before super so no event reaches this activity while it is being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        for (task in viewModel.adTasksList) {
            if (task?.state ?: null == AdTaskState.TASK_STATE_STARTED || task?.state ?: null == AdTaskState.TASK_STATE_GET_COINS) {
                val current = System.currentTimeMillis()
                if (current - dialogTime > 1000) {
                    dialogTime = current
                    GoldCoinAdDialog().setOnlyLightMode()
                        .setOnExitClick { finish() }
                        .show(supportFragmentManager, "GoldCoinAdDialog")
                }

                return
            }
        }

        finish()
    }

    override fun onBarGestureNavigation() {
        // With gesture navigation, the navigation bar is made translucent so content draws behind
        // it.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    override fun onThreeKeysNavigation() {
        // Posted to the decor view so the navigation bar height is read after attachment. It is
        // then applied as bottom padding so the content stays above the three-key bar.
        window.decorView.post {
            val navigationBarHeight = ScreenUtils2.getNavigationBarHeight(this@GoldCoinAdActivity)
            binding.rootLayout.setPadding(0, 0, 0, navigationBarHeight)
        }
    }

    private fun checkAdOpen() {
        // The flag is set before launching, so repeated status changes start at most one check.
        // The dialog appears only when ads are not open.
        if (!viewModel.isAdOpenChecked) {
            viewModel.isAdOpenChecked = true
            viewModel.launch {
                if (!TaskRecordSource().isAdOpen()) {
                    AdOpenDialog().setOnlyLightMode()
                        .show(supportFragmentManager, "AdOpenDialog")
                }
            }
        }
    }
}
