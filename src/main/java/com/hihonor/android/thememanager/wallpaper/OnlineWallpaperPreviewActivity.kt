/*
 * Shows the preview screen for an online wallpaper and adds an incentive bottom sheet on top of
 * the base preview activity, for receiving a wallpaper for free or for a limited time. A user
 * action, such as tapping free receive or an item in the slide view, calls into detailModel. The
 * results come back through LiveData observers, which fill the slide view, expand or collapse
 * mBottomSheet, or raise dialogs whose positive and negative clicks route back through
 * positiveClick and negativeClick. A few boolean fields tell the sheet's state listener apart from
 * taps the user made on purpose. Saved state is read in onCreate, applied in onResume, and the
 * detail container is only restored once showData has laid out the screen.
 */
package com.hihonor.android.thememanager.wallpaper

import android.app.KeyguardManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.hihonor.adsdk.base.api.reward.RewardExpressAd
import com.hihonor.adsdk.base.api.reward.RewardItem
import com.hihonor.adsdk.base.callback.AdListener
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ScreenSecureUtil
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGoldCoinInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveReceiveSuccessInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo
import com.hihonor.android.thememanager.incentive.data.RewardVideoAdInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.incentive.dialog.IncentiveAdOpenDialog
import com.hihonor.android.thememanager.incentive.dialog.IncentiveExchangeSuccessDialog
import com.hihonor.android.thememanager.incentive.dialog.IncentiveTaskExitDialog
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo
import com.hihonor.android.thememanager.incentive.request.ChinaIncentiveAdRequestHelper
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveApplyHelper
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper
import com.hihonor.android.thememanager.incentive.view.ClickType
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import com.hihonor.android.thememanager.themeWidget.utils.WidgetCardManager
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AddThemeCardCallback
import unnamed.AnalyticsUtils
import unnamed.CommonUtils
import unnamed.CodeLogHelper
import unnamed.CollectionUtils
import unnamed.DispatchAdapter
import unnamed.FlagLogger
import unnamed.LogHelper
import unnamed.GoldCoinAdOverseaData
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import unnamed.PreferenceUtils
import unnamed.ResourcePayMetricsHelper
import unnamed.ScreenUtils2
import unnamed.ValueLogHelper

/**
 * Registered with the router under the path below; everything not shown here, such as
 * mBottomSheet, mIncentiveSlideView, detailModel and detailContainer, comes from
 * OnlineWallpaperPreviewLowActivity.
 */
@NBSInstrumented
@Route(path = "/theme/OnlineWallpaperPreviewActivity")
public class OnlineWallpaperPreviewActivity : OnlineWallpaperPreviewLowActivity() {
    /**
     * True from the moment requestTimeLimitedTaskInfo shows the skeleton (GrsHelper.isChina() true
     * only) until task info arrives; onToastMessage reads it to collapse a sheet that only ever
     * showed the skeleton.
     */
    private var isIncentiveLoadingFromSkeleton: Boolean = false

    /**
     * Created lazily and reused across showAdOpenDialog calls.
     */
    private var mAdOpenDialog: IncentiveAdOpenDialog? = null

    /**
     * Marks an expansion of the sheet as one the user asked for; while it is false, the state
     * listener in initBottomSheet may force an EXPANDED sheet closed when
     * detailModel.needCloseBottomSheet() returns true.
     */
    private var mIsClickShowSlideView: Boolean = false
    /**
     * Set whenever the sheet is being closed on purpose and cleared by the state listener once the
     * sheet reaches HIDDEN or COLLAPSED; while it is set, onConfigurationChanged does not
     * re-expand the sheet.
     */
    private var mIsUserClosingSheet: Boolean = false
    /**
     * Set by restoreBottomSheetStateIfNeeded and consumed once by showData, because the detail
     * container can only be restored after the layout is built.
     */
    private var mNeedRestoreDetailContainer: Boolean = false
    /**
     * Designer id for a pending add-card dialog; saved and restored together with
     * mWasAddCardDialogPending so the dialog can be shown again after recreation.
     */
    private var mPendingAddCardDesignerId: String? = null
    /**
     * Created once and reused; its arguments bundle is built only when the instance is first
     * created.
     */
    private var mTaskExitDialog: IncentiveTaskExitDialog? = null
    /**
     * True from onBeforeShowAddCardDialog until the dialog is cancelled, confirmed, or
     * restoreAddCardDialogIfNeeded gets a code other than -1002.
     */
    private var mWasAddCardDialogPending: Boolean = false
    /**
     * Read from the saved bundle in onCreate and applied once in onResume, then reset to false.
     */
    private var mWasBottomSheetExpanded: Boolean = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The sheet state and container flag are captured before super runs, so the state before
        // the change decides what gets restored.
        val oldSheetState: HwBottomSheet.SheetState? = this.mBottomSheet?.getSheetState()
        val wasExpanded = oldSheetState === HwBottomSheet.SheetState.EXPANDED
        val oldDetailContainerShow = this.detailContainerShow
        super.onConfigurationChanged(newConfig)
        this.mBottomSheet?.notifyConfigurationChanged(newConfig)
        // Nothing is restored if the sheet was not expanded, or if the user was in the middle of
        // closing it.
        if (!wasExpanded || this.mIsUserClosingSheet) {
            return
        }
        // Shows the same content again (detail container or slide view); the re-expansion is
        // posted so the check runs after the new configuration is laid out, and it only sets
        // EXPANDED if the sheet did not keep that state by itself.
        if (oldDetailContainerShow) {
            this.showDetailContainer()
            mBottomSheet?.post {
                if (mBottomSheet?.getSheetState() !== HwBottomSheet.SheetState.EXPANDED) {
                    LogUtil2.info(
                        "OnlineWallpaperPreviewActivity",
                        "onConfigurationChanged: restore BottomSheet to EXPANDED, detailContainer"
                    )
                    mBottomSheet?.setSheetState(HwBottomSheet.SheetState.EXPANDED)
                }
            }
            return
        } else {
            this.mIncentiveSlideView?.visibility = View.VISIBLE
            mBottomSheet?.post {
                if (mBottomSheet?.getSheetState() !== HwBottomSheet.SheetState.EXPANDED) {
                    LogUtil2.info(
                        "OnlineWallpaperPreviewActivity",
                        "onConfigurationChanged: restore BottomSheet to EXPANDED, slideView"
                    )
                    mBottomSheet?.setSheetState(HwBottomSheet.SheetState.EXPANDED)
                }
            }
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Instrumentation begin/end calls wrap the whole of onCreate, as they do in the other
        // lifecycle overrides.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // An activity started with the push-wallpaper action records "push_wallpaper" as the open
        // origin for analytics.
        if (intent != null && "com.hihonor.android.thememanager.PUSH_WALLPAPER" == intent.getAction()) {
            AnalyticsUtils.getInstance().setOpenOrigin("push_wallpaper")
        }
        LogUtil2.info("OnlineWallpaperPreviewActivity", "onCreate")
        // Restores the flags written by onSaveInstanceState; none of them is acted on here,
        // because onResume and showData apply them later.
        if (savedInstanceState != null) {
            this.mWasBottomSheetExpanded = savedInstanceState.getBoolean("key_bottom_sheet_expanded", false)
            this.detailContainerShow = savedInstanceState.getBoolean("key_detail_container_show", false)
            this.mWasAddCardDialogPending = savedInstanceState.getBoolean("key_add_card_dialog_pending", false)
            this.mPendingAddCardDesignerId = savedInstanceState.getString("key_add_card_dialog_designer_id")

            LogUtil2.info("OnlineWallpaperPreviewActivity",
                DispatchAdapter.buildFlagMessage(
                    "onCreate: mWasBottomSheetExpanded=",
                    ", detailContainerShow=", ", mWasAddCardDialogPending=",
                    this.mWasBottomSheetExpanded,
                    this.detailContainerShow
                )
                    .append(this.mWasAddCardDialogPending)
                    .append(", mPendingAddCardDesignerId=")
                    .append(this.mPendingAddCardDesignerId)
                    .toString()
            )
        }
        // The sheet and slide view are looked up before the observers are registered, so observer
        // callbacks never run against views that were not looked up yet.
        this.initBottomSheet()
        this.initIncentiveObservers()

        this.registerNetWorkChange()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // The forced collapse is posted, so it runs after the current message instead of during
        // teardown; clearAnimation stops any sheet animation that is still running.
        mBottomSheet?.post {
            mBottomSheet?.collapseByForce()
        }
        mBottomSheet?.clearAnimation()
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: android.view.MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_online_wallpaper_preview
    }

    override fun checkPayedHitopList(id: Int?) {
        // Reacts only to updates for the wallpaper being shown; a null id or any other service id
        // is ignored.
        if (id == null || id != mInfo?.serviceId) {
            return
        }
        val payedWallpaperHitopList = detailModel.mPayedWallpaperHitopList
        // Matches the pay record by comparing hitopId with the id's decimal string; for example,
        // id 123 matches hitopId "123".
        val payhitopBean = payedWallpaperHitopList.find { it.hitopId == id.toString() }

        // No matching record means the item is not paid. resTypeToUser is recomputed, and if a pay
        // success was pending, the model runs its pay error check and the pending flag is cleared.
        if (mInfo == null || CollectionUtils.isEmpty(payedWallpaperHitopList) || payhitopBean == null) {
            LogUtil2.info("OnlineThemePreviewActivity_TAG", "payedListChanged -- not payed.initCurrentStatus()")
            this.mInfo?.resTypeToUser = ThemeSourceManager.initResTypeToUser(mInfo)

            if (mIsPayedSuccess) {
                mInfo?.let { currentInfo ->
                    detailModel.doPayErrorReportCheck(currentInfo.serviceId, currentInfo.onlineResType)
                }
                mIsPayedSuccess = false
            }
            return
        }
        ValueLogHelper.logValue(
            "payedListChanged success, orderStatus: ",
            payhitopBean.orderStatus,
            "OnlineThemePreviewActivity_TAG"
        )
        // orderStatus 1 or 3 marks the item as paid, drops any time-limit info and clears the
        // stored time-limit mark. Status 4 keeps or creates time-limit info, using the service id
        // string (or "0") with 0L, and copies the record's expireTime into it. Any other status
        // changes neither of these.
        when (payhitopBean.orderStatus) {
            1, 3 -> {
                LogUtil2.info("OnlineThemePreviewActivity_TAG", "payedListChanged set payed")
                mInfo?.setPayed(true)
                mInfo?.setTimeLimitIncentiveInfo(null)
                mInfo?.resTypeToUser = ThemeSourceManager.initResTypeToUser(mInfo)
                TimeLimitIncentiveApplyHelper.clearTimeLimitIncentiveMark(
                    mInfo?.serviceId,
                    1,
                    "wallpaper"
                )
            }
            4 -> {
                val info = mInfo?.timeLimitIncentiveInfo ?: TimeLimitIncentiveInfo(
                    mInfo?.serviceId?.toString() ?: "0", 0L
                )
                info.incentiveExpireTime = payhitopBean.expireTime
                mInfo?.setTimeLimitIncentiveInfo(info)
                LogUtil2.info("OnlineThemePreviewActivity_TAG", "payedListChanged set online incentive info: $info")
            }
            else -> {
            }
        }
        // While an incentive period is active, a broadcast tells the widget about the trial; a
        // missing service id is sent as -1.
        if (mInfo?.duringIncentive() == true) {
            LogUtil2.info("OnlineThemePreviewActivity_TAG", "payedListChanged duringIncentive, notifyWidget")
            WidgetUtil.sendStartTrailWidgetBroadcast(
                ThemeManagerApp.getApp(),
                mInfo?.serviceId ?: -1
            )
        }
        // The record's active time, expire time and order status are copied onto mInfo whatever
        // the status, after resTypeToUser is recomputed.
        mInfo?.resTypeToUser = ThemeSourceManager.initResTypeToUser(mInfo)
        mInfo?.setActiveTime(payhitopBean.activeTime)
        mInfo?.setExpireTime(payhitopBean.expireTime)
        mInfo?.setOrderStatus(payhitopBean.orderStatus)
        lifecycleScope.launch {}
        // Only after a purchase this screen started does it mark the flow finished and report
        // completion. A gold-coin exchange that started in coinsBuyItem is cleared here, and only
        // when GrsHelper.isChina() is false does it raise dialog 6.
        if (mIsPayedSuccess) {
            detailModel.finishPayOrIncentive = true
            val onGoldCoinExchangeProcess = detailModel.onGoldCoinExchangeProcess
            LogHelper.logFlags(
                "payedListChanged finishPay ",
                " ",
                "OnlineThemePreviewActivity_TAG",
                onGoldCoinExchangeProcess,
                GrsHelper.isChina()
            )

            if (detailModel.onGoldCoinExchangeProcess) {
                detailModel.onGoldCoinExchangeProcess = false
                if (!GrsHelper.isChina()) {
                    detailModel.showDialog(6)
                }
            }
            ResourcePayMetricsHelper.reportCompletePayEvent("0", "", "")
            mIsPayedSuccess = false
        }
    }

    override fun initDataObserver() {
        // Every dialog request from the model goes through onDialogObserved while this activity is
        // at least started.
        detailModel.dialog
            .observe(
                this, Observer { p1: Int? ->
                    this.onDialogObserved(p1)
                }
            )
    }

    override fun negativeClick(dialogType: Int) {
        LogHelper.logWithInt(dialogType, "negativeClick:", "OnlineWallpaperPreviewActivity")
        // Type 2 (task exit, subtype 0) closes the sheet. Type 5 (task exit, subtype 1) closes it,
        // reports a gold-coin click and opens the welfare center. Type 1 (ad-open dialog)
        // dismisses the keyguard and then requests task info without turning the ad switch on.
        // super always runs afterwards.
        when (dialogType) {
            2 -> {
                manuallyCloseIncentiveSlideView()
            }

            5 -> {
                this.manuallyCloseIncentiveSlideView()
                val clickReportHelper = ClickReportHelper.getInstance()
                val makeGoldCoinClickParam1 = mInfo?.serviceId?.toString()
                clickReportHelper.makeGoldCoinClick(makeGoldCoinClickParam1, "1")
                IncentiveCommonManager.startToWelfareCenterActivity(
                    detailModel.isAdOpenChecked,
                    mInfo?.serviceId.toString(),
                    mInfo?.getResType()
                )
            }

            1 -> {
                KeyguardManagerUtils.requestDismissKeyguard(
                    this,
                    this.keyguardManager,
                    object : KeyguardManager.KeyguardDismissCallback() {
                        override fun onDismissSucceeded() {
                            super.onDismissSucceeded()
                            requestTimeLimitedTaskInfo()
                        }
                    },
                    this.safeIntent
                )
            }

            else -> {}
        }
        super.negativeClick(dialogType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onAdRewardEvent(event: AdRewardEvent) {
        LogUtil2.info("OnlineWallpaperPreviewActivity", "onAdRewardEvent: $event")
        val from = if (mInfo.isLiveWallpaper()) {
            5
        } else {
            2
        }
        detailModel.onAdRewardEvent(event, mInfo, from)
    }

    override fun onBeforeShowAddCardDialog() {
        // Recorded before the dialog appears so onSaveInstanceState can persist it and a recreated
        // activity can show it again.
        mWasAddCardDialogPending = true
        mPendingAddCardDesignerId = mInfo?.designerId
        LogHelper.logWithObject(
            "onBeforeShowAddCardDialog: set mWasAddCardDialogPending=true, designerId=",
            mPendingAddCardDesignerId,
            "OnlineWallpaperPreviewActivity"
        )
    }

    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        LogUtil2.info("OnlineWallpaperPreviewActivity", "onKeyDown $keyCode")
        // Back is consumed, and so does not finish the activity, whenever checkSlideViewCanBack
        // handled it by closing the sheet or raising the exit dialog.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK
            && !checkSlideViewCanBack()
        ) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNetworkLost() {
        super.onNetworkLost()
        // Adds a long "network link failed" toast on top of the base handling.
        ToastUtils.showLong(this.getString(R.string.network_link_failed), *emptyArray<Any>())
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // The sheet state is restored before the add-card dialog, and both run on every resume but
        // act only when their flags are set.
        restoreBottomSheetStateIfNeeded()
        restoreAddCardDialogIfNeeded()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores only whether the sheet is EXPANDED, not the exact state; onCreate reads these
        // same keys back.
        outState.putBoolean(
            "key_bottom_sheet_expanded",
            this.mBottomSheet?.getSheetState()
                === HwBottomSheet.SheetState.EXPANDED
        )
        outState.putBoolean("key_detail_container_show", this.detailContainerShow)
        outState.putBoolean("key_add_card_dialog_pending", this.mWasAddCardDialogPending)
        outState.putString("key_add_card_dialog_designer_id", this.mPendingAddCardDesignerId)
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        // Screen capture and recording are turned off again on every start, using the current
        // intent.
        ScreenSecureUtil.disableScreenCaptureAndRecording(this, this.getIntent())
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun positiveClick(dialogType: Int) {
        LogHelper.logWithInt(dialogType, "positiveClick:", "OnlineWallpaperPreviewActivity")
        // Only type 1 (ad-open dialog) is handled here. After the keyguard is dismissed, the ad
        // switch is turned on and task info is requested, and the base class still receives every
        // type.
        if (dialogType == 1) {
            KeyguardManagerUtils.requestDismissKeyguard(
                this,
                this.keyguardManager,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        super.onDismissSucceeded()
                        detailModel.openAdSwitch()
                        requestTimeLimitedTaskInfo()
                    }
                },
                this.safeIntent
            )
        }
        super.positiveClick(dialogType)
    }

    override fun showData(
        wallPaperInfo: WallPaperInfo?,
        localData: kotlin.collections.List<WallPaperInfo?>?
    ) {
        super.showData(wallPaperInfo, localData)
        // The flag is cleared before restoring, so the detail container is restored only once even
        // though showData can run again.
        if (this.mNeedRestoreDetailContainer) {
            this.mNeedRestoreDetailContainer = false
            LogUtil2.info("OnlineWallpaperPreviewActivity", "showData: restore detailContainer after initLayout")
            this.restoreDetailContainer()
        }
    }

    private fun clearAddCardDialogPending() {
        mWasAddCardDialogPending = false
        mPendingAddCardDesignerId = null
    }

    /**
     * Shows the add-card dialog again after recreation. Both cancel and confirm clear the pending
     * state. A return code of -1002 keeps it pending so the next resume tries again, and any other
     * code clears it at once.
     */
    private fun restoreAddCardDialogIfNeeded() {
        if (!this.mWasAddCardDialogPending) {
            return
        }
        LogHelper.logWithObject(
            "restoreAddCardDialog: restoring add-card dialog after recreate, designerId=",
            this.mPendingAddCardDesignerId,
            "OnlineWallpaperPreviewActivity"
        )
        val callback: AddThemeCardCallback =
            object : AddThemeCardCallback {
                override fun cancel() {
                    clearAddCardDialogPending()
                }

                override fun confrimAdd() {
                    clearAddCardDialogPending()
                }
            }
        val errorCode: Int = WidgetCardManager.doAddThemeCardToDesktop(
            this,
            2,
            "M",
            this.mPendingAddCardDesignerId,
            callback,
            3
        )
        if (errorCode != -1002) {
            clearAddCardDialogPending()
        }
    }

    /**
     * When the detail container was showing, the sheet is hidden now and the container is restored
     * later in showData; otherwise only the slide view is made visible. The flag is reset, so this
     * runs once per restored state.
     */
    private fun restoreBottomSheetStateIfNeeded() {
        if (!this.mWasBottomSheetExpanded) {
            return
        }
        FlagLogger.logFlag(
            "restoreBottomSheetStateIfNeeded: detailContainerShow=",
            "OnlineWallpaperPreviewActivity",
            this.detailContainerShow
        )
        if (this.detailContainerShow) {
            this.mBottomSheet?.setSheetState(HwBottomSheet.SheetState.HIDDEN)
            this.mNeedRestoreDetailContainer = true
        } else {
            this.mIncentiveSlideView?.visibility = View.VISIBLE
        }
        this.mWasBottomSheetExpanded = false
    }

    private fun requestTimeLimitedTaskInfo() {
        LogUtil2.info("OnlineWallpaperPreviewActivity", "requestTimeLimitedTaskInfo: mInfo=$mInfo")
        // When GrsHelper.isChina() is true, a skeleton is shown and the sheet expansion is posted
        // so it follows the visibility change; otherwise a progress dialog is shown instead.
        // Either way the result comes back through the timeLimitedIncentiveInfo or toast
        // observers.
        if (GrsHelper.isChina()) {
            this.mIsClickShowSlideView = true
            this.isIncentiveLoadingFromSkeleton = true
            this.mIncentiveSlideView?.showSkeleton()
            this.mIncentiveSlideView?.visibility = View.VISIBLE
            mIncentiveSlideView?.post {
                mBottomSheet?.setSheetState(HwBottomSheet.SheetState.EXPANDED)
            }
        } else {
            MashupDialogManager.getInstance()
                .showProgressDialog(this, 77)
        }
        detailModel.requestTimeLimitedTaskInfo(mInfo, null)
    }

    private fun showAdOpenDialog() {
        LogUtil2.info("OnlineWallpaperPreviewActivity", "showAdOpenDialog")
        // The listener is set on every call, and show is skipped while the dialog is already
        // visible, so repeated requests do not stack dialogs.
        if (this.mAdOpenDialog == null) {
            this.mAdOpenDialog = IncentiveAdOpenDialog()
        }
        this.mAdOpenDialog?.setOnDialogListener(this)
        if (this.mAdOpenDialog?.isVisible != true) {
            this.mAdOpenDialog?.show(this.getSupportFragmentManager(), "IncentiveAdOpenDialog")
        }
    }

    private fun showChinaRewardedVideoAd(rewardVideoAd: RewardExpressAd) {
        LogUtil2.info("OnlineWallpaperPreviewActivity", "showChinaRewardedVideoAd")
        // Closing the ad only reports stage "6"; the reward itself is handled in onRewarded below.
        rewardVideoAd.setAdListener(object : AdListener() {
            public override fun onAdClosed() {
                super.onAdClosed()
                LogHelper.logWithObject(
                    "AdListener onAdClosed ",
                    rewardVideoAd.getAdId(),
                    "OnlineWallpaperPreviewActivity"
                )
                detailModel.reportVideoAdProcessEvent(
                    (mInfo?.serviceId ?: -1).toString(),
                    rewardVideoAd.getAdId(),
                    "6"
                )
            }
        })
        // Each callback reports a different stage code ("2", "4", "5") with the service id, or
        // "-1" when it is missing. The request id built from the ad links the loading reports with
        // the reward notice sent to the model.
        rewardVideoAd.show(
            this,
            object : RewardExpressAd.RewardAdStatusListener {
                public override fun onRewardAdOpened() {
                    LogUtil2.info(
                        "OnlineWallpaperPreviewActivity",
                        "RewardAdStatusListener " + rewardVideoAd.getAdId() + " onRewardAdOpened"
                    )
                    TimeLimitIncentiveReportHelper.reportOmSuccessVideoLoading(
                        ChinaIncentiveAdRequestHelper.createUniqueRequestId(rewardVideoAd)
                    )
                    detailModel.reportVideoAdProcessEvent(
                        (mInfo?.serviceId ?: -1).toString(),
                        rewardVideoAd.getAdId(),
                        "2"
                    )
                }

                // A playback error reports the failed load with the fixed code "403" and the SDK's
                // error code as text.
                public override fun onVideoError(errorCode: Int) {
                    CodeLogHelper.logWithCode(
                        errorCode,
                        "RewardAdStatusListener ",
                        rewardVideoAd.getAdId(),
                        " onVideoError:",
                        "OnlineWallpaperPreviewActivity"
                    )
                    TimeLimitIncentiveReportHelper.reportOmFailVideoLoading(
                        "403",
                        errorCode.toString(),
                        null,
                        ChinaIncentiveAdRequestHelper.createUniqueRequestId(rewardVideoAd)
                    )
                    detailModel.reportVideoAdProcessEvent(
                        (mInfo?.serviceId ?: -1).toString(),
                        rewardVideoAd.getAdId(),
                        "5"
                    )
                }

                @Deprecated("deprecated")
                public override fun onRewardAdClosed() {}

                // Only this callback grants the reward: the model is told that the video task
                // finished for mInfo.
                public override fun onRewarded(rewardItem: RewardItem?) {
                    LogUtil2.info(
                        "OnlineWallpaperPreviewActivity",
                        "RewardAdStatusListener " + rewardVideoAd.getAdId() + " onRewarded"
                    )
                    detailModel.reportVideoAdProcessEvent(
                        (mInfo?.serviceId ?: -1).toString(),
                        rewardVideoAd.getAdId(),
                        "4"
                    )
                    detailModel.limitedVideoTaskNotify(
                        mInfo,
                        ChinaIncentiveAdRequestHelper.createUniqueRequestId(rewardVideoAd)
                    )
                }
            }
        )
    }

    private fun showGoogleRewardedAd(rewardedAd: GoldCoinAdOverseaData) {
        LogUtil2.info("OnlineWallpaperPreviewActivity", "showGoogleRewardedAd - not implemented for oversea")
    }

    private fun showIncentiveSuccessDialog() {
        LogUtil2.info("OnlineWallpaperPreviewActivity", "showIncentiveSuccessDialog")
        // The fragment tag includes the service id, and the bonus duration shown is the one for
        // type 2.
        val tag = "IncentiveExchangeSuccessDialog" + mInfo?.serviceId.toString()
        val dialog = IncentiveExchangeSuccessDialog.buildIncentiveExchangeSuccessDialog(detailModel.getBonusDuration(2))
        dialog.setOnDialogListener(this)
        if (!dialog.isVisible) {
            dialog.show(getSupportFragmentManager(), tag)
        }
    }

    private fun showTaskExitDialog(subType: Int) {
        LogHelper.logWithInt(subType, "showTaskExitDialog subType: ", "OnlineWallpaperPreviewActivity")
        // The exit subtype goes into the arguments only when the instance is first created; later
        // calls reuse the instance and re-attach the listener.
        if (mTaskExitDialog == null) {
            mTaskExitDialog = IncentiveTaskExitDialog()
            val bundle = CommonUtils.createBundle(subType, "key_exit_subtype")
            mTaskExitDialog?.arguments = bundle
        }
        mTaskExitDialog?.setOnDialogListener(this)
        if (mTaskExitDialog?.isVisible != true) {
            mTaskExitDialog?.show(supportFragmentManager, "IncentiveTaskExitDialog")
        }
    }

    private fun manuallyCloseIncentiveSlideView() {
        // The flag is set before collapsing, so onConfigurationChanged does not reopen the sheet;
        // the state listener clears it once the sheet is down, and the model is told the view was
        // closed.
        mIsUserClosingSheet = true
        mBottomSheet?.collapseByForce()
        detailModel.closeIncentiveSlideView(mInfo?.serviceId.toString())
    }

    override fun freeToReceive() {
        LogUtil2.info("OnlineWallpaperPreviewActivity", "freeToReceive called, mInfo=$mInfo, mBottomSheet=$mBottomSheet")
        // An expanded sheet over the detail container is collapsed in a posted call before the
        // incentive flow starts.
        if (this.detailContainerShow) {
            val sheetState: HwBottomSheet.SheetState? = this.mBottomSheet?.getSheetState()
            if (sheetState === HwBottomSheet.SheetState.EXPANDED) {
                this.detailContainer?.post {
                    mBottomSheet?.setSheetState(HwBottomSheet.SheetState.COLLAPSED)
                }
            }
        }
        // With no network, a short toast is shown and the flow stops before anything is stored or
        // requested.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtils.showShort(R.string.no_net_hint)
            return
        }
        if (this.mInfo != null) {
            // The service id is stored in preferences before login or any request, so it is
            // present even if login interrupts the flow.
            PreferenceUtils.writeInt("free_receive_successful_serviceid", mInfo!!.serviceId)
        }

        // A user who is not logged in is sent to login and only a click event is reported; the
        // incentive flow needs another tap after login.
        if (!AccountManager.hasLoginAccount(this)) {
            LogUtil2.info("OnlineWallpaperPreviewActivity", "freeToReceive: not logged in, starting login")
            detailModel.loginAccount(this)
            goldCoinExchangeClickEvent("")
        } else {
            LogUtil2.info("OnlineWallpaperPreviewActivity", "freeToReceive: logged in, starting incentive flow")
            this.mIsClickShowSlideView = true
            detailModel.isAdOpenChecked = true
            // When GrsHelper.isChina() is false, task info is requested at once. When it is true,
            // the ad switch is read in a coroutine: if it is on, task info is requested, and if
            // not, dialog 1 is raised, whose positive click turns the switch on and then requests.
            if (!GrsHelper.isChina()) {
                LogUtil2.info("OnlineWallpaperPreviewActivity", "freeToReceive: oversea, requestTimeLimitedTaskInfo")
                this.requestTimeLimitedTaskInfo()
            } else {
                LogUtil2.info("OnlineWallpaperPreviewActivity", "freeToReceive: china, checking ad open")
                lifecycleScope.launch {
                    val isAdOpen = TaskRecordSource().isAdOpen()
                    FlagLogger.logFlag("freeToReceive: isAdOpen=", "OnlineWallpaperPreviewActivity", isAdOpen)
                    if (isAdOpen) {
                        this@OnlineWallpaperPreviewActivity.requestTimeLimitedTaskInfo()
                    } else {
                        detailModel.showDialog(1)
                    }
                }
            }
        }
    }

    private fun coinsBuyItem() {
        LogUtil2.info("OnlineWallpaperPreviewActivity", "coinsBuyItem")
        // This flag is read and cleared in checkPayedHitopList when the purchase completes; the
        // download is started with mode 5.
        this.detailModel.onGoldCoinExchangeProcess = true
        this.download(5)
        val info = this.mInfo
        if (info != null) {
            AnalyticsEventReporter.getInstance()
                .freeToReceiveEvent(java.lang.String.valueOf(info.serviceId))
            ClickReportHelper.getInstance().resActionClickEvent(
                "2",
                java.lang.String.valueOf(info.serviceId),
                "",
                null
            )
        }
    }

    private fun initIncentiveObservers() {
        // All observers are bound to this activity's lifecycle, so they stop while it is stopped
        // and are removed when it is destroyed.
        this.detailModel.timeLimitedIncentiveInfo.observe(
            this,
            Observer { p1: TimeLimitedIncentiveInfo? ->
                onTimeLimitedIncentiveInfo(p1)
            })
        this.detailModel.incentiveReceiveSuccessInfo.observe(
            this,
            Observer { p1: IncentiveReceiveSuccessInfo? ->
                this.onIncentiveReceiveSuccess(p1)
            })
        this.detailModel.rewardVideoAd.observe(
            this,
            Observer { p1: RewardVideoAdInfo? ->
                this.onRewardVideoAdChanged(p1)
            })
        this.detailModel.updateIndex.observe(
            this,
            Observer { p1: Int? ->
                this.onTimeLimitedItemChanged(p1)
            })
        this.detailModel.videoTaskInfo.observe(
            this,
            Observer { p1: IncentiveVideoTaskInfo? ->
                this.onVideoTaskInfoChanged(p1)
            })
        this.detailModel.downloadTaskInfo.observe(
            this,
            Observer { p1: IncentiveDownloadTaskInfo? ->
                this.onDownloadTaskInfoChanged(p1)
            })
        this.detailModel.goldCoinInfo.observe(
            this,
            Observer { p1: IncentiveGoldCoinInfo? ->
                this.onGoldCoinInfoChanged(p1)
            })
        this.detailModel.closeBottomSheet.observe(
            this,
            Observer { p1: Boolean? ->
                this.onBottomSheetCloseRequested(p1)
            })
        this.detailModel.payed2free.observe(
            this,
            Observer { p1: Boolean? ->
                this.onFreeReceivePayed(p1)
            })
        this.detailModel.toast.observe(
            this,
            Observer { p1: Int? ->
                this.onToastMessage(p1)
            })
    }

    private fun onTimeLimitedIncentiveInfo(info: TimeLimitedIncentiveInfo?) {
        LogUtil2.debug("OnlineWallpaperPreviewActivity", "timeLimitedIncentiveInfo observe $info")
        // The skeleton phase ends here and any progress dialog is hidden, so a failure toast after
        // this no longer collapses the sheet.
        this.mIsClickShowSlideView = true
        this.isIncentiveLoadingFromSkeleton = false
        MashupDialogManager.getInstance().hideProgressDialog()
        this.mIncentiveSlideView?.visibility = View.VISIBLE
        if (GrsHelper.isChina()) {
            this.mIncentiveSlideView?.setIncentiveTaskInfo(info)
            // When GrsHelper.isChina() is true and the info has no gold-coin, video or download
            // task (or is null), there is nothing to show, so the sheet is forced closed.
            if (info?.goldCoinInfo == null && info?.videoTaskInfo == null
                && info?.downloadTaskInfo == null
            ) {
                this.mBottomSheet?.collapseByForce()
                this.mIsClickShowSlideView = false
            }
        } else {
            // When GrsHelper.isChina() is false, the sheet expansion is posted so it happens after
            // the slide view becomes visible.
            this.mIncentiveSlideView?.setIncentiveTaskInfo(info)
            mIncentiveSlideView?.post {
                mBottomSheet?.setSheetState(HwBottomSheet.SheetState.EXPANDED)
            }
        }
    }

    private fun onIncentiveReceiveSuccess(incentiveReceiveSuccessInfo: IncentiveReceiveSuccessInfo?) {
        LogUtil2.debug(
            "OnlineWallpaperPreviewActivity",
            "incentiveReceiveSuccessInfo observe $incentiveReceiveSuccessInfo"
        )
        // finishPayOrIncentive is set before either branch runs. When GrsHelper.isChina() is true,
        // the slide view shows the success result and the sheet is expanded if it is not already;
        // otherwise the sheet collapses and dialog 7 (the success dialog) is raised.
        this.detailModel.finishPayOrIncentive = true
        MashupDialogManager.getInstance().hideProgressDialog()
        if (GrsHelper.isChina()) {
            this.mIncentiveSlideView?.receiveSuccess(incentiveReceiveSuccessInfo!!)
            this.mIncentiveSlideView?.visibility = View.VISIBLE
            if (this.mBottomSheet?.getSheetState() !== HwBottomSheet.SheetState.EXPANDED) {
                mIncentiveSlideView?.post {
                    mBottomSheet?.setSheetState(HwBottomSheet.SheetState.EXPANDED)
                }
            }
        } else {
            this.mBottomSheet?.collapseByForce()
            detailModel.showDialog(7)
        }
    }

    private fun onRewardVideoAdChanged(rewardVideoAdInfo: RewardVideoAdInfo?) {
        LogUtil2.debug(
            "OnlineWallpaperPreviewActivity",
            "rewardVideoAd observe $rewardVideoAdInfo"
        )
        MashupDialogManager.getInstance().hideProgressDialog()
        // The ad is picked by the info's isChina flag rather than by GrsHelper; a missing ad on
        // either side shows the video error toast.
        if (rewardVideoAdInfo!!.isChina) {
            val rewarded =
                rewardVideoAdInfo.chinaRewardedAd
            if (rewarded != null) {
                this@OnlineWallpaperPreviewActivity.showChinaRewardedVideoAd(rewarded)
            } else {
                ThemeHelper.showToastNow(this.getString(R.string.download_clear_video_erro))
            }
        } else {
            val rewarded =
                rewardVideoAdInfo.googleRewardedAd
            if (rewarded != null) {
                this@OnlineWallpaperPreviewActivity.showGoogleRewardedAd(rewarded)
            } else {
                ThemeHelper.showToastNow(this.getString(R.string.download_clear_video_erro))
            }
        }
    }

    private fun onTimeLimitedItemChanged(updateIndex: Int?) {
        // -1 asks the slide view for a full refresh, and any other index refreshes just that item.
        if (updateIndex == null || updateIndex != -1) {
            this.mIncentiveSlideView?.notifyItemChanged(updateIndex!!)
        } else {
            this.mIncentiveSlideView?.notifyDataSetChanged()
        }
    }

    private fun onVideoTaskInfoChanged(incentiveVideoTaskInfo: IncentiveVideoTaskInfo?) {
        // The video, download and gold-coin observers each pass their update straight to the
        // matching slide view method.
        this.mIncentiveSlideView?.updateVideoTaskInfo(incentiveVideoTaskInfo!!)
    }

    private fun onDownloadTaskInfoChanged(incentiveDownloadTaskInfo: IncentiveDownloadTaskInfo?) {
        this.mIncentiveSlideView?.updateDownloadTaskInfo(incentiveDownloadTaskInfo!!)
    }

    private fun onGoldCoinInfoChanged(incentiveGoldCoinInfo: IncentiveGoldCoinInfo?) {
        this.mIncentiveSlideView?.updateGoldCoinsInfo(incentiveGoldCoinInfo!!)
    }

    private fun onBottomSheetCloseRequested(closeBottomSheet: Boolean?) {
        // Collapses whatever value is posted, including false or null.
        mBottomSheet?.collapseByForce()
    }

    private fun onFreeReceivePayed(payed: Boolean?) {
        // Only true acts: the progress dialog is hidden, the sheet closes and the status is
        // refreshed.
        if (payed == true) {
            MashupDialogManager.getInstance().hideProgressDialog()
            mBottomSheet?.collapseByForce()
            this.updateStatus()
        }
    }

    private fun onToastMessage(toastId: Int?) {
        LogUtil2.info("OnlineWallpaperPreviewActivity", "toast observe: $toastId")
        MashupDialogManager.getInstance().hideProgressDialog()
        // If the request that showed the skeleton failed and the sheet is still expanded with the
        // skeleton showing, the sheet is closed and both flags are reset.
        if (isIncentiveLoadingFromSkeleton) {
            if (this.mBottomSheet?.getSheetState() === HwBottomSheet.SheetState.EXPANDED
                && mIncentiveSlideView?.isSkeletonShowing() == true
            ) {
                this.mBottomSheet?.collapseByForce()
                this.mIsClickShowSlideView = false
                this.isIncentiveLoadingFromSkeleton = false
            }
        }
        // The toast is shown only when resumed; isNeedShowToast is cleared only in that case, so a
        // toast that arrives while paused is not marked as shown.
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            ThemeHelper.showToastNow(this.getString(toastId!!))
            this.detailModel.isNeedShowToast = false
        }
    }

    private fun onDialogObserved(dialogType: Int?) {
        ValueLogHelper.logValue("initIncentiveObservers dialog observe: ", dialogType, "OnlineWallpaperPreviewActivity")
        // Dialog 6 has no case here and is ignored, as is any other unlisted value.
        when (dialogType) {
            4 -> this.showPayResRemindDialog()
            1 -> this.showAdOpenDialog()
            2 -> this.showTaskExitDialog(0)
            5 -> this.showTaskExitDialog(1)
            7 -> this.showIncentiveSuccessDialog()
        }
    }

    // Closing the sheet by hand: keeps it open while an incentive download is still running
    private fun onSheetCloseTemp() {
        // mIsUserClosingSheet is set in every branch, even when the exit dialog is raised and the
        // sheet stays open for now.
        val sheetState: HwBottomSheet.SheetState? = this.mBottomSheet?.getSheetState()
        LogUtil2.info("OnlineWallpaperPreviewActivity", "closeTempListener:" + sheetState.toString())
        this.mIsUserClosingSheet = true
        if (this.detailContainerShow) {
            this.mBottomSheet?.collapseByForce()
            this.dismissPopWindow()
        } else if (this.detailModel.hasUnfinishedDownloadTask()) {
            this.detailModel.showDialog(2)
        } else {
            this.mBottomSheet?.collapseByForce()
        }
    }

    private fun onIncentiveSlideClick(clickType: ClickType) {
        LogUtil2.info("OnlineWallpaperPreviewActivity", "mIncentiveSlideView onClick: $clickType")
        // Watching a video shows a progress dialog that the rewardVideoAd or toast observer hides.
        // Applying a time-limited item collapses the sheet and downloads with mode 6. Getting
        // coins while a download is unfinished raises dialog 5, and its negative click leads to
        // the welfare center instead.
        when (clickType) {
            ClickType.CLICK_TYPE_WATCH_VIDEO -> {
                if (!NetWorkUtil.isNetworkAvailable(this)) {
                    ThemeHelper.showToastNow(this.getString(R.string.no_net_hint))
                    return
                }
                MashupDialogManager.getInstance().showProgressDialog(this, 77)
                detailModel.clickWatchVideo(mInfo)
            }
            ClickType.CLICK_TYPE_DOWNLOAD_ALL -> {
                if (!NetWorkUtil.isNetworkAvailable(this)) {
                    ThemeHelper.showToastNow(this.getString(R.string.no_net_hint))
                    return
                }
                detailModel.clickDownLoadAll(mInfo, null)
            }
            ClickType.CLICK_TYPE_TIME_LIMITED_APPLY -> {
                this.mBottomSheet?.collapseByForce()
                this.download(6)
            }
            ClickType.CLICK_TYPE_LATER_APPLY -> this.mBottomSheet?.collapseByForce()
            ClickType.CLICK_TYPE_GET_COINS -> {
                if (detailModel.hasUnfinishedDownloadTask()) {
                    detailModel.showDialog(5)
                } else {
                    this.mBottomSheet?.collapseByForce()
                    ClickReportHelper.getInstance()
                        .makeGoldCoinClick(mInfo?.serviceId?.toString(), "1")
                    IncentiveCommonManager.startToWelfareCenterActivity(
                        detailModel.isAdOpenChecked,
                        mInfo?.serviceId.toString(),
                        mInfo?.onlineResType.toString()
                    )
                }
            }
            // Exchanging coins starts the purchase in coinsBuyItem before the sheet collapses.
            ClickType.CLICK_TYPE_FREE_EXCHANGE -> {
                this.coinsBuyItem()
                this.mBottomSheet?.collapseByForce()
            }
            else -> {}
        }
    }

    private fun initBottomSheet() {
        this.mBottomSheet = this.findViewById(R.id.bottom_sheet)
        this.mIncentiveSlideView = this.findViewById(R.id.incentive_slide_view)
        // The slide view gets the activity, keyguard manager and safe intent before the null
        // check, so it is wired up even when the sheet is missing.
        this.mIncentiveSlideView?.setActivity(this)
        this.mIncentiveSlideView?.setKeyguardManager(this.keyguardManager)
        this.mIncentiveSlideView?.setSafeIntent(this.safeIntent)
        this.detailContainer = this.findViewById(R.id.details_container)
        // When either view is missing, sizing and all listeners are skipped, so the sheet never
        // reacts to the incentive flow.
        if (this.mBottomSheet == null || mIncentiveSlideView == null) {
            LogUtil2.info("OnlineWallpaperPreviewActivity", "initBottomSheet: mBottomSheet or mIncentiveSlideView is null")
            return
        }
        // Sliding to close is turned off, so the sheet closes only through code or the close-temp
        // listener.
        this.mBottomSheet?.setEnableSlideClose(false)
        // The usable height leaves out the notch and the bottom bar. In split-window mode the top
        // height is added to the gap as well.
        val screenHeight = Box.getScreenHeight() - ThemeHelper.getNotchInfos(this) - WindowManager.getBottomHeight()
        val mScreenWidth: Int = Box.getScreenWidth()
        val mTopHeight: Int = if (ScreenUtils2.isSplitWindowMode(this)) WindowManager.getTopHeight() else 0
        // Foldable example with screenHeight 2000 and width 2200: the gap is 140, heightFold is
        // 1860, and in expanded single-window mode the percent is 1860*0.65/2200, about 0.55;
        // otherwise the percent stays 1.
        if (DeviceBox.isFoldable()) {
            this.mBottomSheet?.setHeightGap(
                mTopHeight + (screenHeight.toDouble() * FOLD_LAND_HEIGHT_GAP_RATE).toInt()
            )
            val heightFold = (screenHeight.toDouble() * FOLD_LAND_HEIGHT_RATE).toInt()
            var percent = 1f
            if (ScreenUtils2.isExpandState() && !ScreenUtils2.isFoldExpandMulti(this) && !ThemeHelper.isSplitMode(
                    this
                )
            ) {
                percent = (heightFold.toDouble() * FOLD_LAND_WIDTH_RATE / mScreenWidth).toFloat()
            }
            this.mBottomSheet?.setSheetWidthPercent(percent)
        } else {
            // Other devices with screenHeight 2000: the gap is 240 and fullscreenWidth is 1760. On
            // a pad in landscape with width 2560, the percent is 1760*1.34/2560, about 0.92;
            // everywhere else it is full width.
            this.mBottomSheet?.setHeightGap(
                mTopHeight + (screenHeight.toDouble() * HEIGHT_GAP_RATE).toInt()
            )

            val fullscreenWidth = (screenHeight.toDouble() * HEIGHT_RATE).toInt()
            if (DeviceBox.isPadLand()) {
                this.mBottomSheet?.setSheetWidthPercent(
                    (fullscreenWidth.toDouble() * PAD_LAND_WIDTH_RATE / mScreenWidth).toFloat()
                )
            } else {
                this.mBottomSheet?.setSheetWidthPercent(1.0f)
            }
        }
        this.mBottomSheet?.setCloseTempListener { onSheetCloseTemp() }
        mBottomSheet?.addSheetSlideListener(object : HwBottomSheet.SheetSlideListener {
            override fun onSheetSlide(v: View, ratio: Float) {
            }

            override fun onSheetStateChanged(
                v: View,
                oldState: HwBottomSheet.SheetState,
                newState: HwBottomSheet.SheetState?
            ) {
                LogUtil2.info("OnlineWallpaperPreviewActivity", "onSheetStateChanged:" + oldState + ":" + newState)
                // Reaching HIDDEN or COLLAPSED ends a close the user started.
                if (newState === HwBottomSheet.SheetState.HIDDEN || newState === HwBottomSheet.SheetState.COLLAPSED) {
                    this@OnlineWallpaperPreviewActivity.mIsUserClosingSheet = false
                }
                // An expansion the user did not ask for, with no detail container showing, is
                // forced closed when the model says the sheet should close.
                if (newState === HwBottomSheet.SheetState.EXPANDED && !this@OnlineWallpaperPreviewActivity.mIsClickShowSlideView && !this@OnlineWallpaperPreviewActivity.detailContainerShow
                    && this@OnlineWallpaperPreviewActivity.detailModel.needCloseBottomSheet()
                ) {
                    this@OnlineWallpaperPreviewActivity.mIsUserClosingSheet = true
                    this@OnlineWallpaperPreviewActivity.mBottomSheet?.collapseByForce()
                }
                // Dragging the sheet away over the detail container also dismisses the pop window.
                if (this@OnlineWallpaperPreviewActivity.detailContainerShow && newState === HwBottomSheet.SheetState.HIDDEN && oldState === HwBottomSheet.SheetState.DRAGGING) {
                    this@OnlineWallpaperPreviewActivity.dismissPopWindow()
                }
            }
        })

        this.mIncentiveSlideView?.setOnClickListener { clickType: ClickType ->
            onIncentiveSlideClick(clickType)
        }
    }

    private fun checkSlideViewCanBack(): Boolean {
        // Returns false when it dealt with back itself: an expanded sheet with an unfinished
        // download raises dialog 2, otherwise the sheet is closed by hand. Any other sheet state
        // lets back go through.
        val sheetState: HwBottomSheet.SheetState? = this.mBottomSheet?.getSheetState()
        if (sheetState === HwBottomSheet.SheetState.EXPANDED) {
            if (detailModel.hasUnfinishedDownloadTask()) {
                detailModel.showDialog(2)
                return false
            }
            this.manuallyCloseIncentiveSlideView()
            return false
        }
        return true
    }

    companion object {
        /**
         * The key constants hold the same strings as the literals used in onCreate and
         * onSaveInstanceState.
         */
        private const val TAG = "OnlineWallpaperPreviewActivity"

        /**
         * The rates are fractions of the usable screen height that initBottomSheet uses for the
         * sheet's top gap and width.
         */
        private const val FOLD_LAND_HEIGHT_GAP_RATE = 0.07

        private const val FOLD_LAND_HEIGHT_RATE = 0.93

        private const val FOLD_LAND_WIDTH_RATE = 0.65

        private const val HEIGHT_GAP_RATE = 0.12

        private const val HEIGHT_RATE = 0.88

        private const val KEY_ADD_CARD_DIALOG_DESIGNER_ID = "key_add_card_dialog_designer_id"

        private const val KEY_ADD_CARD_DIALOG_PENDING = "key_add_card_dialog_pending"

        private const val KEY_BOTTOM_SHEET_EXPANDED = "key_bottom_sheet_expanded"

        private const val KEY_DETAIL_CONTAINER_SHOW = "key_detail_container_show"

        /**
         * Above 1, so on a pad in landscape the sheet is wider than the 0.88 height-based width it
         * is scaled from.
         */
        private const val PAD_LAND_WIDTH_RATE = 1.34
    }
}
