package com.hihonor.android.thememanager.magicbaby

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import com.hihonor.android.thememanager.gamecenter.GameCenterUtils
import com.hihonor.android.thememanager.incentive.data.ApiResponse
import com.hihonor.android.thememanager.incentive.data.ObtainTrialProgressResp
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.theme.DownloadController
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.DownloadItemController
import unnamed.LogUtil
import unnamed.QuickGameManager

private const val TAG = "MagicBabyPreviewActivity_TAG"

@NBSInstrumented
@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity:
    OnlinePreviewBaseActivity<MagicBabyInfo>(),
    DownloadItemController.DownloadListener2,
    MagicBabyView,
    DownloadController.DownloadProgressListener,
    AccountObserver {
    private var mItemInfo: MagicBabyInfo? = null

    // 试用任务信息
    private var trialTaskResp: ObtainTrialTaskResp? = null
    // 记录离开游戏页面的时间
    private var mGameLeaveTime: Long = 0L
    private var mTrackingGameInfo: GameCenterGameInfo? = null
    /**
     * Set together with mTrackingGameInfo. The resume check does nothing unless both are set.
     */
    private var mIsTrackingGamePlay = false
    private var gameLastClickTime: Long = 0L

    // 两次点击间隔超过700ms才视为有效点击
    private fun checkGameClickInterval(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // abs() keeps a click valid after the clock moves backwards. With the initial 0 the first
        // click always passes.
        if (Math.abs(currentTimeMillis - gameLastClickTime) > 700L) {
            gameLastClickTime = currentTimeMillis
            LogUtil.info(
                "OnlinePreviewBaseActivity",
                "checkClickInterval refresh lastClickTime: $currentTimeMillis"
            )
            return true
        }
        LogUtil.info("OnlinePreviewBaseActivity", "checkClickInterval false")
        return false
    }

    /**
     * 在页面恢复时检查游戏时长是否达标
     */
    private fun checkGamePlayTimeOnResume() {
        if (!mIsTrackingGamePlay || mTrackingGameInfo == null) {
            return
        }

        // 检查BottomSheet是否在展开状态
        val currentBottomSheet = mBottomSheet
        // With a null sheet the safe call gives null, which is not EXPANDED, so tracking is
        // cleared as if the sheet were collapsed.
        if (currentBottomSheet?.sheetState != HwBottomSheet.SheetState.EXPANDED) {
            LogUtil.info(TAG, "checkGamePlayTimeOnResume: bottomSheet not showing, skip check")
            mIsTrackingGamePlay = false
            mTrackingGameInfo?.setTracking(false)
            return
        }

        // 检查IncentiveSlideView是否可见
        val incentiveSlideView = mIncentiveSlideView
        // A null view also ends tracking here.
        if (incentiveSlideView?.visibility != View.VISIBLE) {
            LogUtil.info(TAG, "checkGamePlayTimeOnResume: slideView not visible, skip check")
            mIsTrackingGamePlay = false
            mTrackingGameInfo?.setTracking(false)
            return
        }

        // Local copy so the code below works with one non-null value even if the field is
        // reassigned.
        val gameInfo = mTrackingGameInfo ?: return
        LogUtil.info(TAG, "checkGamePlayTimeOnResume: checking game=${gameInfo.gameName}")

        // 判断是否支持SDK获取游戏时长
        val isSupportSdk = GameCenterUtils.isSupportSdkPlayTime(this)
        LogUtil.info(
            TAG,
            "checkGamePlayTimeOnResume: isSupportSdk=$isSupportSdk"
        )

        // 检查activity状态
        if (isFinishing || isDestroyed) {
            mIsTrackingGamePlay = false
            return
        }

        // For the SDK path the result arrives through the callback. The tracking flag is still
        // cleared below right after the request is sent.
        if (isSupportSdk) {
            // 使用SDK获取游戏时长
            QuickGameManager.getInstance().getPlayedQuickGameList(
                this@MagicBabyPreviewActivity,
                playedQuickGameCallback(gameInfo, this)
            )
        } else {
            // 使用时间差方式判断
            val currentTime = System.currentTimeMillis()
            // Whole seconds, truncated. For example, leaving at 10,000 ms and resuming at 75,500
            // ms gives 65 s, which meets a 60 s requirement. A leave time still at 0 yields a very
            // large value.
            val playedSeconds = (currentTime - mGameLeaveTime) / 1000
            val isGameTimeEnough = playedSeconds >= gameInfo.requiredPlayTimeSeconds

            // Cleared before the outcome, so both branches end tracking for this game.
            gameInfo.setTracking(false)

            LogUtil.info(
                TAG,
                "checkGamePlayTimeOnResume: Time diff method - playedSeconds=$playedSeconds, required=${gameInfo.requiredPlayTimeSeconds}, isSufficient=$isGameTimeEnough"
            )

            if (isGameTimeEnough) {
                detailModel.onGameTaskComplete(getMItemInfo(), gameInfo)
            } else {
                ToastUtils.showShort(com.hihonor.android.thememanager.R.string.incentive_game_task_not_enough)
            }
        }
        // Every path that reaches here stops tracking, so the check runs at most once per tracked
        // game.
        mIsTrackingGamePlay = false
    }

    /**
     * 检查试用上限并显示对应弹窗
     * 调用接口查询下载广告和游戏广告的进度状态
     */
    private fun checkTrialLimitAndShowDialog() {
        // Read once before launching, and non-null past the check below. Inside the coroutine,
        // trialTaskResp itself is read again.
        val trialId = trialTaskResp?.trialId
        if (trialId.isNullOrEmpty()) {
            LogUtil.warn(
                TAG,
                "checkTrialLimitAndShowDialog: trialId is null or empty, show network error"
            )
            ThemeHelper.showToastNow(
                getString(com.hihonor.android.thememanager.R.string.member_network_error)
            )
            return
        }

        lifecycleScope.launch {
            // 检查广告位ID是否为空
            val hasAdSlotId = !trialTaskResp?.adSlotId.isNullOrEmpty()
            val hasGameSlotId = !trialTaskResp?.gameSlotId.isNullOrEmpty()
            LogUtil.info(
                TAG,
                "checkTrialLimitAndShowDialog: hasAdSlotId=$hasAdSlotId, hasGameSlotId=$hasGameSlotId"
            )

            // 如果两个广告位都没有配置，直接提示，不调用查询进度接口
            if (!hasAdSlotId && !hasGameSlotId) {
                LogUtil.error(
                    TAG,
                    "checkTrialLimitAndShowDialog: no ad slot id, show dialog directly"
                )
                ThemeHelper.showToastNow(
                    getString(com.hihonor.android.thememanager.R.string.reach_trial_limit_dialog_content)
                )
                return@launch
            }

            // 初始化变量
            var downloadAdProgressResp: ApiResponse<ObtainTrialProgressResp>? = null
            var gameAdProgressResp: ApiResponse<ObtainTrialProgressResp>? = null

            // Both queries start before either is awaited, so they overlap and the wait is only as
            // long as the slower one.
            val downloadDeferred = async {
                queryDownloadAdProgress(hasAdSlotId, this@MagicBabyPreviewActivity, trialId)
            }
            val gameDeferred = async {
                queryGameAdProgress(hasGameSlotId, this@MagicBabyPreviewActivity, trialId)
            }

            downloadAdProgressResp = downloadDeferred.await()
            gameAdProgressResp = gameDeferred.await()

            LogUtil.info(
                TAG,
                "checkTrialLimitAndShowDialog: downloadProgress=$downloadAdProgressResp, gameProgress=$gameAdProgressResp"
            )

            // 检查是否有已完成的广告任务
            val completedTaskOrderId = findCompletedTaskOrderId(
                downloadAdProgressResp,
                gameAdProgressResp
            )

            // 如果找到已完成的任务，处理其奖励
            if (!completedTaskOrderId.isNullOrEmpty()) {
                LogUtil.info(
                    TAG,
                    "checkTrialLimitAndShowDialog: found completed task with taskOrderId=$completedTaskOrderId"
                )
                handleCompletedTaskReward(completedTaskOrderId)
                return@launch
            }

            // 优先使用下载广告的接口结果判断
            val progressResp = if (hasAdSlotId) downloadAdProgressResp else gameAdProgressResp

            // 检查接口调用结果
            val isApiSuccess = progressResp?.success == true && progressResp.data != null
            LogUtil.info(
                TAG,
                "checkTrialLimitAndShowDialog: mainProgress result, success=$isApiSuccess, data=${progressResp?.data}"
            )
            if (!isApiSuccess) {
                LogUtil.warn(
                    TAG,
                    "checkTrialLimitAndShowDialog: progress query failed, show network error"
                )
                ThemeHelper.showToastNow(
                    getString(com.hihonor.android.thememanager.R.string.member_network_error)
                )
                return@launch
            }

            // 用户已试用次数，为空时为0
            val userUsedCount = (progressResp?.data?.trialUsedCount ?: 0)
            // 试用上限次数
            val trialLimitCount = progressResp?.data?.trialLimitCount ?: -1
            val targetNum = progressResp?.data?.targetNum ?: 0
            val periodCompletedNum = progressResp?.data?.periodCompletedNum ?: 0
            // Remaining count for this period. For example, a target of 5 with 2 completed gives
            // 3. Null fields count as 0.
            val adCount = targetNum - periodCompletedNum
            LogUtil.info(
                TAG,
                "checkTrialLimitAndShowDialog: usedCount=$userUsedCount, limitCount=$trialLimitCount, serverTargetNum=$targetNum, periodCompletedNum=$periodCompletedNum, adCount=$adCount"
            )

            // 检查用户是否达到试用上限（trialUsedCount >= trialLimitCount）
            if (trialLimitCount != -1 && userUsedCount >= trialLimitCount) {
                LogUtil.info(
                    TAG,
                    "checkTrialLimitAndShowDialog: trial limit reached, showing toast"
                )
                ThemeHelper.showToastNow(
                    getString(com.hihonor.android.thememanager.R.string.year_free_use_out_of_maximum)
                )
                return@launch
            }

            // 任一广告任务的当期完成数 == 其当期达标数，视为已试用过
            val isDownloadCompleted = hasAdSlotId && downloadAdProgressResp?.data?.let {
                val target = it.targetNum
                val completed = it.periodCompletedNum
                target != null && completed != null && target - completed == 0
            } == true

            val isGameCompleted = hasGameSlotId && gameAdProgressResp?.data?.let {
                val target = it.targetNum
                val completed = it.periodCompletedNum
                target != null && completed != null && target - completed == 0
            } == true
            // 两个都没完成则加载广告内容，有一个完成则刷新信息并提示
            if (!isDownloadCompleted && !isGameCompleted) {
                showSkeletonAndExpand()

                if (hasAdSlotId) {
                    LogUtil.info(
                        TAG,
                        "checkTrialLimitAndShowDialog: loading download ad with fallback=$hasGameSlotId"
                    )
                    loadAdAndShowContent(adCount, needGameFallback = hasGameSlotId)
                } else {
                    LogUtil.info(TAG, "checkTrialLimitAndShowDialog: loading game ad directly")
                    loadGameAndShowContent(adCount)
                }
            } else {
                // The code treats ownType 2 as already trialled. A missing item gives 0, so the
                // tip is shown.
                val ownType = getMItemInfo()?.ownType ?: 0
                val isAlreadyTrial = ownType == 2
                LogUtil.info(
                    TAG,
                    "checkTrialLimitAndShowDialog: one ad type completed, downloadTaskCompleted=$isDownloadCompleted, gameTaskCompleted=$isGameCompleted, isAlreadyTrial=$isAlreadyTrial"
                )
                // The info is refreshed before the tip, so the buttons reflect the completed task.
                refreshMagicBabyInfoBeforeUpdateButtons()
                if (!isAlreadyTrial) {
                    ThemeHelper.showToastNow(
                        getString(com.hihonor.android.thememanager.R.string.reach_trial_limit_tip)
                    )
                }
            }
        }
    }

}
