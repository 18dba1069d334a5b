/*
 * Runs the free-receive flow for items served through the ad channel, on top of the shared base
 * strategy: it shows the free-receive button but does not offer the gold-coin dialog. A
 * free-receive click records the ad check on the DetailModel. It then either opens the incentive
 * slide view with its bottom sheet expanded, or asks the model for a dialog, depending on region
 * and TaskRecordSource.isAdOpen(). Later taps in the slide view are routed by ClickType to
 * download-all, a retried trial grant, or collapse-and-refresh and time-limited download actions,
 * and any other type goes to the base class. A grant-trial failure observed on the model shows the
 * free-claim button again.
 */
package com.hihonor.android.thememanager.incentive.strategy

import android.view.View
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.detail.model.DetailModel
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.view.ClickType
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import unnamed.LogUtil2

/**
 * 广告通道激励策略
 *
 * 适用类型：MAGIC_BABY（类型94）
 * 激励通道：广告
 *
 * 与标准策略的区别：
 * - 显示免费领取按钮，不显示花金币按钮
 */
class AdOnlyIncentiveStrategy : BaseIncentiveFreeReceiveStrategy() {
    companion object {
        private const val TAG = "AdOnlyIncentiveStrategy"
    }

    /**
     * Returns true, so the free-receive button is offered for every item this strategy is chosen
     * for.
     */
    override fun shouldShowFreeReceiveButton(): Boolean = true

    /**
     * Returns false where StandardIncentiveStrategy returns true.
     */
    override fun supportsGoldCoinDialog(): Boolean = false

    /**
     * The slide view and bottom sheet read from the activity may be null; every step uses safe
     * calls, so a missing view or sheet is skipped rather than failing.
     */
    private fun showSlideViewForMagicBaby(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        itemInfo: ItemInfo?
    ) {
        val slideView = activity.incentiveSlideView
        val bottomSheet = activity.incentiveBottomSheet

        activity.clickShowSlideView = true
        activity.incentiveLoadingFromSkeleton = true

        slideView?.visibility = View.VISIBLE

        activity.notifyMagicBabyButtonsUpdate()

        // Expanding is posted to the slide view's queue so it runs on a later UI-thread pass,
        // after the visibility change above; with a null slide view nothing is posted and the
        // sheet is left as it was.
        slideView?.post {
            bottomSheet?.sheetState = HwBottomSheet.SheetState.EXPANDED
        }

        LogUtil2.info(TAG, "showSlideViewForMagicBaby: expanded bottomSheet for magic baby")
    }

    override fun onFreeToReceiveClick(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        itemInfo: ItemInfo?
    ) {
        Box.launch(detailModel) {
            // Set before any region or ad check, so the flag is recorded even when the ad channel
            // turns out to be closed.
            detailModel.isAdOpenChecked = true

            // Outside China the ad-open lookup is skipped and the slide view opens directly.
            if (!GrsHelper.isChina()) {
                showSlideViewForMagicBaby(activity, detailModel, itemInfo)
                return@launch
            }

            val repository = TaskRecordSource()
            val isOpen = repository.isAdOpen()
            // When the ad channel is reported closed, the model is asked for dialog 1 instead of
            // the slide view.
            if (!isOpen) {
                detailModel.showDialog(1)
            } else {
                showSlideViewForMagicBaby(activity, detailModel, itemInfo)
            }
        }
    }

    /**
     * Delegates entirely to the activity's magic-baby button refresh, whatever trial state is
     * passed.
     */
    fun updateBottomButtonsForTrialState(
        activity: OnlinePreviewBaseActivity<*>,
        itemInfo: ItemInfo?,
        isTrialTaskEnabled: Boolean = true
    ) {
        activity.notifyMagicBabyButtonsUpdate()
    }

    /**
     * Retries granting the trial role for the last task order kept on the model, passing the bonus
     * duration and unit from the last download task info, or null for both when that info is null.
     */
    private fun handleMagicBabyFreeClaim(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel
    ) {
        // Without network a no-network toast is shown and nothing is retried.
        if (!NetworkManager.isNetworkAvailable(activity)) {
            ThemeHelper.showToastNow(activity.getString(R.string.no_network))
            return
        }

        val taskOrderId = detailModel.getLastGrantTrialTaskOrderId()
        // A null or empty order id leaves nothing to retry, so the user gets a task-not-matched
        // toast instead.
        if (taskOrderId.isNullOrEmpty()) {
            LogUtil2.warn(TAG, "handleMagicBabyFreeClaim: taskOrderId is null or empty")
            ThemeHelper.showToastNow(activity.getString(R.string.toast_task_not_matched))
            return
        }

        val itemInfo = activity.currentItemInfo
        val lastTaskInfo = detailModel.getLastDownloadTaskInfo()

        LogUtil2.info(TAG, "handleMagicBabyFreeClaim: retrying grantTrialRole with taskOrderId=$taskOrderId")
        detailModel.retryGrantTrialRole(
            taskOrderId,
            itemInfo,
            lastTaskInfo?.bonusDuration,
            lastTaskInfo?.bonusDurationUnit
        )
    }

    private fun handleMagicBabyDownloadAll(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel
    ) {
        // Checks network first, then asks the model to download everything for the activity's
        // current item.
        if (!NetworkManager.isNetworkAvailable(activity)) {
            ThemeHelper.showToastNow(activity.getString(R.string.no_network))
            return
        }

        LogUtil2.info(TAG, "handleMagicBabyDownloadAll: processing magic baby download")
        val itemInfo = activity.currentItemInfo
        detailModel.clickMagicBabyDownloadAll(itemInfo)
    }

    override fun handleSlideViewClick(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?,
        clickType: ClickType
    ) {
        when (clickType) {
            // Free exchange and get-coins taps are consumed here with no action, so they never
            // reach the base handler.
            ClickType.CLICK_TYPE_FREE_EXCHANGE -> {
            }

            ClickType.CLICK_TYPE_GET_COINS -> {
            }

            ClickType.CLICK_TYPE_DOWNLOAD_ALL -> {
                handleMagicBabyDownloadAll(activity, detailModel)
            }

            ClickType.CLICK_TYPE_FREE_CLAIM -> {
                handleMagicBabyFreeClaim(activity, detailModel)
            }

            ClickType.CLICK_TYPE_LATER_APPLY -> {
                // Collapses the sheet and sets ownType to 2 only for MagicBabyInfo items, then
                // refreshes the buttons so they reflect that value.
                bottomSheet?.collapseByForce()
                val itemInfo = activity.currentItemInfo
                if (itemInfo is MagicBabyInfo) {
                    itemInfo.ownType = 2
                }
                activity.notifyMagicBabyButtonsUpdate()
            }

            ClickType.CLICK_TYPE_TIME_LIMITED_APPLY -> {
                // The sheet is collapsed before the activity starts the time-limited download.
                bottomSheet?.collapseByForce()
                activity.performTimeLimitDownloadClick()
            }

            else -> {
                super.handleSlideViewClick(activity, detailModel, slideView, bottomSheet, clickType)
            }
        }
    }

    override fun observeGrantTrialFailed(
        activity: OnlinePreviewBaseActivity<*>,
        detailModel: DetailModel,
        slideView: TimeLimitedIncentiveSlideView?,
        bottomSheet: HwBottomSheet?
    ) {
        // Each failure shows the free-claim button again, and a CLICK_TYPE_FREE_CLAIM tap is
        // handled by handleMagicBabyFreeClaim, which retries the grant.
        detailModel.grantTrialFailed.observe(activity) { taskOrderId ->
            LogUtil2.info(TAG, "grantTrialFailed observed: taskOrderId=$taskOrderId")

            slideView?.showFreeClaimButton()
        }
    }
}
