/*
 * Turns the game-center SDK's callback-based picture-text loading into a suspending call.
 * awaitLatestGameList clears mGWList, stores a fresh CompletableDeferred in loadDeferred, asks
 * GameCenterUtils.doLoad to start a load, then waits with a timeout. The SDK later calls onLoaded
 * or onFailed on this listener, which completes that deferred with the items or with an empty
 * list. Both fields are shared mutable state on the one instance from getInstance, and the
 * deferred must be in place before the load starts.
 */
package com.hihonor.android.thememanager.gamecenter

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW
import com.hihonor.gamecenter.attributionsdk.base.api.BaseTemplate
import com.hihonor.gamecenter.attributionsdk.base.api.MultiResourcePictureTextExpress
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import unnamed.LogUtil2

class GameCenterPictureTextGWLoadListener : PictureTextGWLoadListener {

    var mGWList = mutableListOf<BaseGW>()

    // 协程等待器，用于等待加载回调
    private var loadDeferred: CompletableDeferred<List<BaseGW>>? = null

    companion object {
        const val TAG = "GameCenterPictureTextGWLoadListener"

        // 默认超时时间（毫秒）
        const val DEFAULT_TIMEOUT = 5000L

        /**
         * Created on the first getInstance call and reused after that, so GameCenterUtils and all
         * callers share one listener and one pending deferred.
         */
        var mGameCenterPictureTextGWLoadListener: GameCenterPictureTextGWLoadListener? = null

        fun getInstance(): GameCenterPictureTextGWLoadListener {
            if (mGameCenterPictureTextGWLoadListener == null) {
                mGameCenterPictureTextGWLoadListener = GameCenterPictureTextGWLoadListener()
            }
            return mGameCenterPictureTextGWLoadListener!!
        }
    }

    // 加载成功的返回，view的展示方式
    override fun onLoaded(p0: List<MultiResourcePictureTextExpress?>?) {
        LogUtil2.info(TAG, "onLoaded")
        super.onLoaded(p0)
    }

    // 加载成功的返回text/image view的展示方式
    override fun onLoaded(p0: List<PictureTextExpressGW?>?, p1: BaseTemplate?) {
        LogUtil2.info(TAG, "onLoaded")
        super.onLoaded(p0, p1)
        
        // 如果结果为空或数量不足，返回空列表
        if (p0 == null || p0.isEmpty() || p0.size < 3) {
            loadDeferred?.complete(emptyList())
            return
        }
        
        mGWList.clear()
        
        for (item in p0) {
            mGWList.add(item as BaseGW)
        }
        
        var strInfo = ""
        for (item in p0) {
            strInfo += item
        }
        LogUtil2.info(TAG, strInfo)
        // 唤醒等待的协程
        loadDeferred?.complete(mGWList.toList())
        loadDeferred = null
    }

    // 加载失败的返回
    override fun onFailed(p0: String?, p1: String?) {
        LogUtil2.info(TAG, "p0:$p0 \n p1:$p1")
        LogUtil2.info(TAG, "onFailed")
        // 唤醒等待的协程（失败，返回空列表，由 awaitLatestGameList 处理）
        loadDeferred?.complete(emptyList())
        loadDeferred = null
    }

    fun clearCache() {
        mGWList.clear()
        // Cancelling makes a pending await throw CancellationException. If the caller is still
        // active, the generic catch in awaitLatestGameList turns this into an empty list.
        loadDeferred?.cancel()
        loadDeferred = null
    }
    /**
     * 异步等待最新的游戏列表（清空缓存并触发新的加载，等待回调结果）
     * @param timeoutMs 超时时间（毫秒），默认5000ms
     * @param gameSlotId 资源ID
     * @return 游戏列表，如果超时或失败则返回空列表
     */
    suspend fun awaitLatestGameList(timeoutMs: Long = DEFAULT_TIMEOUT,gameSlotId: String):List<BaseGW>{
        LogUtil2.info(TAG,
            "awaitLatestGameList: gameSlotId=${gameSlotId}, " +
            "timeoutMs=$timeoutMs, cacheSize=${mGWList.size}")
        
        // 清空历史缓存，确保只使用新回调的数据
        mGWList.clear()
        
        val deferred = CompletableDeferred<List<BaseGW>>()
        // This is set before doLoad so that a callback arriving during or right after the trigger
        // finds a deferred to complete.
        loadDeferred = deferred
        // 触发加载
        LogUtil2.info(TAG, "awaitLatestGameList: trigger new load request with gameSlotId=${gameSlotId}")
        GameCenterUtils.doLoad(gameSlotId)

        return try {
            withTimeout(timeoutMs){
                // Waits on the deferred created above, even if loadDeferred was nulled meanwhile.
                deferred.await()
            }
        } catch (e: TimeoutCancellationException) {
            LogUtil2.warn(TAG, "awaitLatestGameList: timeout after $timeoutMs ms")
            emptyList()
        } catch (e: Exception) {
            // This rethrows if the calling coroutine itself was cancelled, so only other failures
            // become an empty list.
            currentCoroutineContext().ensureActive()
            LogUtil2.error(TAG, "awaitLatestGameList: error ${e.message}")
            emptyList()
        }
    }

}
