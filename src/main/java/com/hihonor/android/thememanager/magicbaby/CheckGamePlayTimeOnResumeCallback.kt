/*
 * Decides, when the preview screen resumes after a tracked quick game, whether the game task is
 * done, then either reports completion to the activity's detail model or shows a short toast.
 * onSuccess looks for the tracked game's package in the played-games list; on a match it stores
 * the reported play time on the game info and lets that object judge sufficiency. With no match,
 * and in onFailed, it falls back to wall-clock seconds since the activity's recorded leave time.
 * Both callbacks skip result handling once the activity is finishing or destroyed.
 */
package com.hihonor.android.thememanager.magicbaby

import com.blankj.utilcode.util.ToastUtils
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import com.hihonor.gamecenter.attributionsdk.quickgame.PlayedQuickGameItem
import unnamed.LogUtil2
import unnamed.MiscHelper
import unnamed.QuickGameQueryCallback

/**
 * Same tag value as the sibling helpers in this package, so their log lines share one filter.
 */
private const val TAG = "MagicBabyPreviewActivity_TAG"

/**
 * checkGamePlayTimeOnResume SDK查询回调
 */
internal class CheckGamePlayTimeOnResumeCallback(
    private val trackingGame: GameCenterGameInfo,
    private val activity: MagicBabyPreviewActivity
) : QuickGameQueryCallback {

    override fun onSuccess(response: List<PlayedQuickGameItem>?) {
        val packageName = trackingGame.gameGW?.quickGameInfo?.packageName
        var currentSdkPlayTime = 0L
        var hasSdkPlayTime = false

        // A null or empty response leaves hasSdkPlayTime false and sends control to the
        // time-difference fallback; if several entries match, the last one's play time wins.
        response?.forEach { item ->
            if (item?.package_name == packageName) {
                // A matching entry with a null play_time still counts as a match, with 0 as its
                // play time.
                currentSdkPlayTime = item?.play_time ?: 0L
                hasSdkPlayTime = true
                MiscHelper.logLong(
                    currentSdkPlayTime,
                    "checkGamePlayTimeOnResume: SDK method - currentSdkPlayTime=",
                    TAG
                )
            }
        }

        // Checked after the scan but before clearing isTracking, so a finishing activity keeps the
        // tracking flag set.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        trackingGame.isTracking = false

        val isPlayTimeSufficient: Boolean
        if (hasSdkPlayTime) {
            // Stored on the game info before its calculation methods are called below.
            trackingGame.closeSdkPlayTime = currentSdkPlayTime

            // 计算有效游玩时长
            val playedSeconds = trackingGame.calculatePlayTimeSeconds()
            isPlayTimeSufficient = trackingGame.isPlayTimeSufficient()

            LogUtil2.info(
                TAG,
                "checkGamePlayTimeOnResume: SDK method - playedSeconds=$playedSeconds, " +
                "required=${trackingGame.requiredPlayTimeSeconds}, isSufficient=$isPlayTimeSufficient"
            )
        } else {
            // SDK未匹配到目标游戏，降级到手动计算
            val totalDuration = System.currentTimeMillis() - activity.mGameLeaveTime
            // Integer division truncates, e.g. 29,999 ms gives 29 s, which fails a 30 s
            // requirement.
            val playedSeconds = totalDuration / 1000
            isPlayTimeSufficient = playedSeconds >= trackingGame.requiredPlayTimeSeconds
            LogUtil2.info(
                TAG,
                "checkGamePlayTimeOnResume: SDK not matched, fallback to time diff - " +
                "playedSeconds=$playedSeconds, required=${trackingGame.requiredPlayTimeSeconds}, " +
                "isSufficient=$isPlayTimeSufficient"
            )
        }

        // Only a sufficient play time reports completion; otherwise the user just gets the short
        // toast and the task stays open.
        if (isPlayTimeSufficient) {
            activity.detailModel.onGameTaskComplete(activity.mItemInfo, trackingGame)
        } else {
            ToastUtils.showShort(2132018072)
        }
    }

    override fun onFailed(code: Int, msg: String) {
        LogUtil2.error(TAG, "checkGamePlayTimeOnResume: SDK method failed: $code, $msg")
        // Unlike onSuccess, tracking is cleared before the lifecycle check, so it is cleared even
        // when the activity is going away.
        trackingGame.isTracking = false
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        // SDK查询失败，降级到手动计算
        val totalDuration = System.currentTimeMillis() - activity.mGameLeaveTime
        val playedSeconds = totalDuration / 1000
        val isPlayTimeSufficient = playedSeconds >= trackingGame.requiredPlayTimeSeconds
        LogUtil2.info(
            TAG,
            "checkGamePlayTimeOnResume: SDK failed, fallback to time diff - " +
            "playedSeconds=$playedSeconds, required=${trackingGame.requiredPlayTimeSeconds}, " +
            "isSufficient=$isPlayTimeSufficient"
        )

        if (isPlayTimeSufficient) {
            activity.detailModel.onGameTaskComplete(activity.mItemInfo, trackingGame)
        } else {
            ToastUtils.showShort(2132018072)
        }
    }
}
