/*
 * Wraps the game center SDK's QuickGameManager and the QuickGame helper so callers can query
 * played quick games and quick game platform info. The preload path keeps a process-wide flag in
 * this object. That flag is set before the request is issued, so the first call starts the query
 * and every later call returns early, even if that first request fails. Results of the preload are
 * only logged and are not stored.
 */
package com.hihonor.android.thememanager.gamecenter

import android.content.Context
import com.hihonor.gamecenter.attributionsdk.quickgame.PlayedQuickGameItem
import com.hihonor.gamecenter.attributionsdk.quickgame.QuickGameManager
import unnamed.CommonHelper
import unnamed.LogUtil2
import unnamed.PlatformInfo
import unnamed.QuickGame
import unnamed.QuickGameQueryCallback

object GamePlayingUtil {
    private const val TAG = "GamePlayingUtil"

    /**
     * Because the flag sits in a singleton object, it lasts as long as the process. Nothing resets
     * it, so a failed preload is never retried.
     */
    @Volatile
    private var hasPreloaded = false

    fun getGetPlayedQuickGameList(context: Context) {
        QuickGameManager.getInstance().getPlayedQuickGameList(context, object : QuickGameQueryCallback {
            override fun onSuccess(gameList: List<PlayedQuickGameItem>?){
            }

            override fun onFailed(errorCode: Int, errorMsg: String?) {
            }
        })
    }

    fun getQuickGamePlatformInfo(context: Context): PlatformInfo {
        // Throws NullPointerException when the mini-game SDK returns no platform info, so callers
        // never receive null.
        return QuickGame.getQuickGamePlatformInfo(context)!!
    }

    /**
     * Requests the played quick game list at most once per process; later calls are skipped.
     */
    fun preloadPlayedQuickGameListIfNeeded(context: Context) {
        if (hasPreloaded) {
            LogUtil2.info(TAG, "preloadPlayedQuickGameListIfNeeded: already preloaded, skip")
            return
        }
        // The flag is set before the request rather than in the callbacks. A second call made
        // while the first query is still pending therefore also takes the early return.
        hasPreloaded = true
        LogUtil2.info(TAG, "preloadPlayedQuickGameListIfNeeded: first call, start preload")
        QuickGameManager.getInstance().getPlayedQuickGameList(
            context,
            object : QuickGameQueryCallback {
                override fun onSuccess(gameList: List<PlayedQuickGameItem>?) {
                    // gameList may be null, and in that case the size handed to logInteger is null
                    // rather than 0.
                    CommonHelper.logInteger("preloadPlayedQuickGameList onSuccess, size=", gameList?.size, TAG)
                }

                override fun onFailed(errorCode: Int, errorMsg: String?) {
                    LogUtil2.error(TAG, "preloadPlayedQuickGameList onFailed: $errorCode, $errorMsg")
                }
            }
        )
    }
}
