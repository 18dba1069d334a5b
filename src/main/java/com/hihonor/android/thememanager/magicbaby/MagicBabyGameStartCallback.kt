/*
 * Handles the answer to a played-quick-game lookup made when a game is started. On success it
 * finds the play time the SDK reports for the clicked game's package and stores it on the
 * GameCenterGameInfo as the click-time baseline. It then marks the activity as tracking that game
 * and opens its detail. On failure the same tracking and opening happen with a baseline of 0. Both
 * paths return without changing anything once the activity is finishing or destroyed.
 */
package com.hihonor.android.thememanager.magicbaby

import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import com.hihonor.gamecenter.attributionsdk.base.utils.GameOperationManager
import com.hihonor.gamecenter.attributionsdk.quickgame.PlayedQuickGameItem
import unnamed.LogUtil2
import unnamed.MiscHelper
import unnamed.QuickGameQueryCallback

/**
 * Played quick game list query callback: records the SDK play time at click and opens the game detail
 */
class MagicBabyGameStartCallback(
    private val item: GameCenterGameInfo,
    private val activity: MagicBabyPreviewActivity
) : QuickGameQueryCallback {
    override fun onSuccess(list: List<PlayedQuickGameItem>?) {
        val game = item.gameGW
        val quickGame = game?.quickGameInfo
        // packageName is null when the game or its quick game info is missing; in that case only
        // list entries whose package_name is null match.
        val packageName = if (game != null && quickGame != null) quickGame.packageName else null

        var currentSdkPlayTime: Long = 0
        if (list != null) {
            for (item in list) {
                // The loop does not break, so when several entries share the package the last one
                // wins. When nothing matches, the baseline stays 0.
                if (item?.package_name == packageName) {
                    currentSdkPlayTime = item?.play_time ?: 0
                    MiscHelper.logLong(
                        currentSdkPlayTime,
                        "checkGamePlayTimeOnResume: SDK method - currentSdkPlayTime=",
                        "MagicBabyPreviewActivity_TAG"
                    )
                }
            }
        }

        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        item.clickSdkPlayTime = currentSdkPlayTime
        item.isTracking = true
        activity.mTrackingGameInfo = item
        activity.mIsTrackingGamePlay = true
        LogUtil2.info(
            "MagicBabyPreviewActivity_TAG",
            "onGameStartClick: packageName=$packageName, clickSdkPlayTime=$currentSdkPlayTime"
        )
        GameOperationManager.getInstance().openRpkGameDetail(activity, item.gameGW)
    }

    override fun onFailed(code: Int, message: String?) {
        LogUtil2.error(
            "MagicBabyPreviewActivity_TAG",
            "getPlayedQuickGameList failed: $code, $message"
        )

        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        item.clickSdkPlayTime = 0
        item.isTracking = true
        activity.mTrackingGameInfo = item
        activity.mIsTrackingGamePlay = true
        GameOperationManager.getInstance().openRpkGameDetail(activity, item.gameGW)
    }
}
