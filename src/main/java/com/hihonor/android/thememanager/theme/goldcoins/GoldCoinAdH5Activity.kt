/*
 * Hosts the gold-coin ad H5 page on top of WebAC and lays a native bottom sheet of ad tasks over
 * it. onCreate copies the intent extras into the view model, observes its LiveData and registers
 * on EventBus for reward events. Request status drives the flow: success hides the progress
 * dialog, pushes today's task counts to the page as a JS event, checks the ad switch and opens the
 * sheet if a request to show it was pending. Closing the sheet by back key or close button asks
 * for confirmation while any task is started or awaiting coins; otherwise it collapses the sheet
 * and notifies the page.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.launch
import com.hihonor.android.thememanager.common.viewModelX
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.recommend.utils.SearchSlotBubbleGuideUtils
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTaskState
import com.hihonor.android.thememanager.theme.goldcoins.view.GoldCoinAdH5SlideView
import com.hihonor.android.thememanager.utils.WelfareCenterUtils
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.hm.h5.container.WebViewWrapper
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.GoldCoinAdRequest2
import unnamed.LogUtil2
import unnamed.ScreenUtils2

/**
 * 广告金币页Activity   启动参数：from 用户入口
 * 启动参数：contentId
 * 启动参数：contentType
 *
 */
@Route(path = "/theme/GoldCoinAdH5Activity")
class GoldCoinAdH5Activity: WebAC(), AdOpenDialog.AdOpenDialogListener, WelfareCenterGuideDialog.WelfareCenterGuideDialogListener {
    /**
     * Obtained lazily through viewModelX. Its flags, such as hwBottomSheetIsShowing,
     * isAdOpenChecked and waitToShowTasksDialog, are read back in onCreate and the observers, so
     * the view model rather than the activity decides whether the sheet opens and whether the
     * ad-switch check still has to run.
     */
    val viewModel: GoldCoinAdH5Vm by lazy { viewModelX(this, GoldCoinAdH5Vm::class.java) }

    private var slideView: GoldCoinAdH5SlideView? = null
    /**
     * Time in milliseconds of the last exit dialog or sheet opening. showExitDialog and
     * showGoldCoinAdTasksDialog share it, so either one is ignored within 1000 ms of the other.
     * For example, if the last one opened at 5000 and the next tap comes at 5800, the gap is 800
     * and nothing happens.
     */
    private var dialogTime : Long = 0L
    private var hwBottomSheet: HwBottomSheet? = null

    companion object {
        private const val  TAG = "GoldCoinAdH5Activity"
        const val JS_EVENT_DIALOG_CLOSE = "themeTaskPopUpDialogClose"
    }

    override fun onView() {
        super.onView()
        hwBottomSheet = findViewById(R.id.bottom_sheet_dialog)
        slideView = findViewById(R.id.bottom_sheet_dialog_view)
        // Slide-to-close is turned off. The close listener below then chooses between the exit
        // confirmation and a direct close.
        hwBottomSheet?.setEnableSlideClose(false)
        hwBottomSheet?.setCloseTempListener {
            LogUtil2.info(TAG, "closeTempListener:" + hwBottomSheet?.sheetState)
            if (hasRunningTask()){
                showExitDialog()
            } else {
                closeBottomSheet()
            }
        }
        hwBottomSheet?.addSheetSlideListener(object : HwBottomSheet.SheetSlideListener {
            override fun onSheetSlide(sheet: View, slideOffset: Float) {
            }

            override fun onSheetStateChanged(
                sheet: View,
                oldState: HwBottomSheet.SheetState,
                newState: HwBottomSheet.SheetState
            ) {
                LogUtil2.info(TAG, "onSheetStateChanged:" + oldState + ":" + newState)
                // An EXPANDED state is kept only when the view model already marks the sheet as
                // showing; any other expansion is collapsed at once. showBottomSheet sets the flag
                // before it expands the sheet, so its own expansion passes this check.
                if (newState == HwBottomSheet.SheetState.EXPANDED) {
                    if (!viewModel.hwBottomSheetIsShowing) {
                        closeBottomSheet()
                    }
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Exposure is reported on every resume, with the entry type and user type taken at that
        // moment.
        ExposureReporter.getInstance().goldCoinH5AdPageExposure(viewModel.enterType(), IncentiveCommonManager.userType(), "gold_coin_h5_ad")
    }

    /**
     * The layout id passed in is ignored, so the sheet, the slide view and web_content always come
     * from gold_coin_ad_h5_activity.
     */
    override fun setContentView(sourceLayoutId: Int) {
        super.setContentView(R.layout.gold_coin_ad_h5_activity)
    }

    override fun onNewIntent(intent: Intent) {
        // Only "from" is refreshed on a new intent. contentId, contentType and isAdOpenChecked
        // keep their values from onCreate.
        viewModel.from = intent.getIntExtra("from", 0)
        super.onNewIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Web mode 2 is written into the intent before super.onCreate, so the value is already
        // there while the parent is being created. The rule page opened from here uses mode 1
        // instead.
        this.intent.putExtra(
            "web_intent_mode",
            2
        )
        super.onCreate(savedInstanceState)
        SearchSlotBubbleGuideUtils.putSearchSlotBubbleOpenLastDate()

        /*
          * 设置为白色状态栏
          */
        this.window.decorView.systemUiVisibility = this.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        acWebBar.navigationIcon?.setColorFilter(
            this.getColor(R.color.gc_title_color),
            PorterDuff.Mode.SRC_IN
        )
        acWebBar.setTitleTextColor(resources.getColor(R.color.gc_title_color))

        acWebBar.setBackgroundColor(resources.getColor(R.color.gc_bg))

        webContainer?.setBackgroundColor(resources.getColor(R.color.gc_bg))

        viewModel.from = intent.getIntExtra("from", 0)

        // The extra is copied only while the view model still holds null. A value the view model
        // already has, for example true set by checkAdOpen, is not reset by the intent.
        if (viewModel.isAdOpenChecked == null) {
            viewModel.isAdOpenChecked = intent.getBooleanExtra("isAdOpenChecked", false)
        }

        try {
            viewModel.contentId = intent.getStringExtra("contentId")
            viewModel.contentType = intent.getStringExtra("contentType")
        } catch (e: Exception) {
            ErrorLogger.logError("Failed to refresh deviceInfo: ", e.message, "CountActivity_TAG")
        }

        initObservers()
        initData()

        // Reopens the sheet when the view model still marks it as showing.
        if (viewModel.hwBottomSheetIsShowing) {
            showBottomSheet()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initObservers() {

        viewModel.toastMessage.observe(this) {
            if (!TextUtils.isEmpty(it)) {
                ThemeHelper.showLongToast(it)
            }
        }

        viewModel.requestStatus.observe(this) {
            when(it) {
                // On a network error the progress dialog is hidden and the ad-switch check still
                // runs. If the user had asked for the task list, the pending request is cleared, a
                // failure toast is shown and click type "6" is reported.
                RequestStatus.NET_ERROR -> {
                    MashupDialogManager.getInstance().hideProgressDialog()
                    checkAdOpen()
                    if (viewModel.waitToShowTasksDialog) {
                        viewModel.waitToShowTasksDialog = false
                        ThemeHelper.showLongToast(R.string.gold_coin_ad_task_load_fail)

                        // 上报广告任务加载失败
                        val rn = GoldCoinAdRequest2()
                        rn.userType = IncentiveCommonManager.userType()
                        rn.taskId = GoldCoinAdH5Vm.taskId
                        rn.clickType = "6"
                        ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(rn)
                    }
                }
                RequestStatus.FINISH -> finish()
                // On success the page gets the current counts before the ad-switch check. A
                // pending request to show the tasks is then consumed and the sheet opens.
                RequestStatus.INIT_DATA_SUCCESS -> {
                    MashupDialogManager.getInstance().hideProgressDialog()
                    noticeH5()
                    checkAdOpen()
                    if (viewModel.waitToShowTasksDialog) {
                        viewModel.waitToShowTasksDialog = false
                        showGoldCoinAdTasksDialog()
                    }
                }
                else -> {
                }
            }
        }

        viewModel.adConfigData.observe(this) {
            slideView?.onGoldCoinAdConfigData(it)
        }

        viewModel.adTasksList.observe(this) {
            slideView?.onAdList(it)
        }

        // Registered once in each onCreate and unregistered in onDestroy, so onAdRewardEvent can
        // only reach a live activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun checkAdOpen() {
        // The flag is set before the coroutine starts, so the check runs at most once even though
        // both the error path and the success path call it. The dialog appears only when
        // TaskRecordSource reports ads as off.
        if (viewModel.isAdOpenChecked != true) {
            viewModel.isAdOpenChecked = true
            viewModel.launch {
                if(!TaskRecordSource().isAdOpen()) {
                    AdOpenDialog().setOnlyLightMode().show(supportFragmentManager, "AdOpenDialog")
                }

            }
        }
    }

    private fun handleShowGoToWelfareCenterGuide() {
        // Shows the welfare-center guide in place of the normal back action and records the open
        // count and the date of this opening.
        viewModel.launch {
            WelfareCenterGuideDialog().show(supportFragmentManager, "WelfareCenterGuideDialog")
            WelfareCenterUtils.putWcOpenCount()
            WelfareCenterUtils.putWcOpenLastDate()
        }
    }

    private fun hasRunningTask(): Boolean {
        // A task counts as running when it is STARTED or GET_COINS. A null list counts as no
        // running task.
        return viewModel.adTasksList.value?.any {
                (it.state == AdTaskState.TASK_STATE_STARTED) || (it.state == AdTaskState.TASK_STATE_GET_COINS)
        } ?: false
    }

    private fun initData() {
        LogUtil2.info(TAG, "initData enter")
        // If data already loaded successfully, the existing data is shown again instead of sending
        // a new request.
        if (viewModel.requestStatus.value == RequestStatus.INIT_DATA_SUCCESS) {
            viewModel.reShowUx()
            return
        }
        viewModel.initData(false)
        LogUtil2.info(TAG, "initData end")
    }

    /**
     * 面板展开时拦截返回键，关闭面板或弹出退出确认框
     *
     * @param keyCode 按键码
     * @param event KeyEvent
     *
     * @return true：消耗事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        LogUtil2.info(TAG, "onKeyDown " + keyCode)

        // 面板展开时拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && hwBottomSheet?.sheetState == HwBottomSheet.SheetState.EXPANDED) {
            if (hasRunningTask()) {
                showExitDialog()
            } else {
                closeBottomSheet()
            }
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onTitleBack() {
        // The toolbar back button follows the same welfare-guide rule as the system back key.
        if (WelfareCenterUtils.isNeedOpenWelfareCenterGuideDialog()) {
            handleShowGoToWelfareCenterGuide()
        } else {
            super.onTitleBack()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (WelfareCenterUtils.isNeedOpenWelfareCenterGuideDialog()) {
            handleShowGoToWelfareCenterGuide()
        } else {
            super.onBackPressed()
        }
    }

    override fun onBarGestureNavigation() {
        // Under gesture navigation the navigation bar becomes translucent and no bottom padding is
        // added in onSystemBar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    override fun onSystemBar(mode: Int) {
        super.onSystemBar(mode)
        if (!ScreenUtils2.isBarGestureNavigation(this)) {
            // With a button navigation bar, the web container is padded by the bar height so the
            // page is not drawn under it.
            webContainer?.setPadding(0, 0, 0, ScreenUtils2.getNavigationBarHeight(this))
        }
    }

    /**
     * 领取奖励event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdRewardEvent(event: AdRewardEvent) {
        // Delivered on the main thread, so the view model receives the reward event there.
        viewModel.onAdRewardEvent(event)
    }

    /**
     * Callback from one of the two dialog listeners. It ends the activity.
     */
    override fun onHaveKnowClick() {
        finish()
    }

    fun onReloadData() {
        // Retries only after a network error, so a load that is already running or finished is not
        // restarted.
        if (viewModel.requestStatus.value == RequestStatus.NET_ERROR) {
            viewModel.initData(false)
        }
    }

    override fun onOpenClick() {
        // Forces the ad switch on and reports the toggle. setInitializing resets the request
        // status, so initData takes the request path instead of the reShowUx shortcut.
        viewModel.launch {
            TaskRecordSource().forceAd(true)
            ClickReportHelper.getInstance().switchClickEvent("personal_ad_switch", true, "gold_coin_ad_open_dialog")
            viewModel.setInitializing()
            initData()
        }
    }

    /**
     * 通知H5面板已关闭，并带上今日任务数据
     *
     */
    private fun noticeH5() {
        // Sent after each successful load and on every sheet close, so the page sees the latest
        // counts.
        val data = getGoldCoinAdTodayTasks()
        val wrapper = this.findViewById<WebViewWrapper>(R.id.web_content)
        wrapper?.notifyJsEvent(JS_EVENT_DIALOG_CLOSE, data)
    }

    fun closeBottomSheet() {
        noticeH5()
        // The flag is cleared so that a later onCreate does not reopen the sheet. Any error from
        // clearAdInfos is swallowed, so the close still completes.
        viewModel.hwBottomSheetIsShowing = false
        hwBottomSheet?.collapseByForce()
        try {
            viewModel.clearAdInfos()
        } catch (e: Throwable) {
            // ignore
        }
    }

    private fun showBottomSheet() {
        // All ads count as completed when displayAppCount is 0 and taskLimitPerDay is above 0.
        // With a limit of 5 and a count of 0 the result is true. Missing config gives -1 for both
        // values, so the result is false.
        val allCompleted = (viewModel.adConfigData.value?.displayAppCount ?: -1) == 0 &&
            (viewModel.adConfigData.value?.taskLimitPerDay ?: -1) > 0
        slideView?.allAdsCompletedTemp = allCompleted
        // The flag is set before the expansion so the state listener keeps EXPANDED. The expansion
        // is posted so it runs after the slide view has become visible.
        viewModel.hwBottomSheetIsShowing = true
        slideView?.setVisibility(View.VISIBLE)
        slideView?.post(Runnable {
            hwBottomSheet?.setSheetState(HwBottomSheet.SheetState.EXPANDED)
        })
    }

    private fun showExitDialog() {
        val curTime = System.currentTimeMillis()
        // Exit dialogs within 1000 ms of the last dialog or sheet opening are dropped.
        if ((curTime - dialogTime) > 1000) {
            dialogTime = curTime
            val dialog = GoldCoinAdDialog()
            dialog.setOnlyLightMode()
            dialog.setOnExitClick {
                closeBottomSheet()
            }
            dialog.show(supportFragmentManager, "GoldCoinAdDialog")
        }
    }

    fun showGoldCoinAdTasksDialog() {
        // The sheet opens only when data has loaded and the task list exists. Otherwise a load
        // starts with a progress dialog and waitToShowTasksDialog set, and the request-status
        // observer opens the sheet or reports failure when the load ends. Further taps while
        // waiting only log.
        if (viewModel.requestStatus.value == RequestStatus.INIT_DATA_SUCCESS && viewModel.adTasksList.value != null) {
            val curTime = System.currentTimeMillis()
            if ((curTime - dialogTime) > 1000) {
                dialogTime = curTime

                // 上报广告任务列表点击
                val rn = GoldCoinAdRequest2()
                rn.userType = IncentiveCommonManager.userType()
                rn.taskId = GoldCoinAdH5Vm.taskId
                // Click type "7" is reported each time the task list is actually opened.
                rn.clickType = "7"
                ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(rn)

                showBottomSheet()
            }
        } else {
            if (!viewModel.waitToShowTasksDialog) {
                viewModel.waitToShowTasksDialog = true
                MashupDialogManager.getInstance().showProgressDialogOnlyLight(this, 77)
                viewModel.initData(true)
            } else {
                LogUtil2.info(TAG, "showGoldCoinAdTasksDialog() Is in data loading, return")
            }
        }
    }

    fun showGoldCoinRulePage() {
        // Loading is started when config is absent, but the link is read straight after, so the
        // page opens only if config was already there.
        if (!viewModel.adConfigData.isInitialized()) {
            viewModel.initData(false)
        }
        val link = viewModel.adConfigData.value?.activityRuleLink
        link?.let {
            try {
                // Opens the rule link in a separate WebAC with mode 1. Failures to start it are
                // only logged.
                this.startActivity(Intent(this, WebAC::class.java)
                    .putExtra("web_intent_url", link)
                    .putExtra("web_intent_mode", 1)
                )
            } catch (error: ActivityNotFoundException) {
                LogUtil2.error(TAG, "WebAC activity not found", error)
            } catch (e: Exception) {
                LogUtil2.error(TAG, "WebAC to start WebAC", e)
            }
        }
    }

    fun getGoldCoinAdTodayTasks(): JSONObject {
        // A limit of -1 stands for missing config. It is sent to the page as "--".
        val taskLimitPerDay = viewModel.adConfigData.value?.taskLimitPerDay ?: -1
        // Completed tasks are the limit minus displayAppCount, where a missing count counts as 0.
        // A limit of 10 with 3 still displayed gives 7. Any negative result, including a missing
        // limit, is sent as "--".
        val completedAdTasksToday = viewModel.adConfigData.value?.taskLimitPerDay?.minus(viewModel.adConfigData.value?.displayAppCount ?: 0) ?: -1
        val result = JSONObject()
        if (taskLimitPerDay < 0) {
            LogUtil2.info(TAG, "taskLimitPerDay not init")
            result.put("taskLimitPerDay", "--")
        } else {
            result.put("taskLimitPerDay", taskLimitPerDay)
        }
        if (completedAdTasksToday < 0) {
            LogUtil2.info(TAG, "completedAdTasksToday not init")
            result.put("completedAdTasksToday", "--")
        } else {
            result.put("completedAdTasksToday", completedAdTasksToday)
        }
        return result
    }
}
