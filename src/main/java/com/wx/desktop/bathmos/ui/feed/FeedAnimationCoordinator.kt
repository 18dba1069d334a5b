/*
 * Keeps the page's feed-animation flag set from the moment a feed animation's spine data is ready
 * until that animation completes, is replaced, or times out, and then restores the sprite's
 * behavioral state. A feed request or item use loads a drop bitmap and a particle bitmap on the IO
 * dispatcher, plays the local effect, and then asks the view model for spine data. When that data
 * is ready, the pending count is raised and a timeout starts. Observed spine playback records the
 * current animation name, and completion events or the timeout consume the count. Every change to
 * the count is followed by writing the count-derived flag to the view model.
 */
package com.wx.desktop.bathmos.ui.feed

import android.content.Context
import com.bumptech.glide.Glide
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.SpineAnimationData
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.spritemode.UserModel
import com.wx.desktop.bathmos.ui.model.NativePageViewModel
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.FeedEffectView
import com.wx.desktop.bathmos.utils.BannerType
import com.wx.desktop.common.bean.proto.TrainFeedProtoIn
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.GlideUtil2

/**
 * 喂养动画生成式协调器，集中处理喂养动画流转。
 *
 * Args:
 *     logTag: 当前页面日志标签。
 *     userModel: 负责发起投喂请求的数据层模型。
 *     nativePageViewModel: 统一管理网络状态与播放标记的页面级 ViewModel。
 *     lifecycleScope: 当前页面生命周期作用域。
 *     mainScope: 主线程协程作用域。
 *     contextProvider: 延迟获取宿主上下文的回调。
 *     feedViewProvider: 延迟获取喂养特效视图的回调。
 *     currentSpriteProvider: 延迟获取当前妖精对象的回调。
 *     roleIdProvider: 延迟获取当前角色 ID 的回调。
 */
class FeedAnimationCoordinator(
    private val logTag: String,
    private val userModel: UserModel,
    private val nativePageViewModel: NativePageViewModel,
    private val lifecycleScope: CoroutineScope,
    private val mainScope: CoroutineScope,
    private val contextProvider: () -> Context,
    private val feedViewProvider: () -> FeedEffectView?,
    private val currentSpriteProvider: () -> Sprite?,
    private val roleIdProvider: () -> Int,
    private val onHideNetworkBanner: () -> Unit = {}
) {
    // Feed animations whose spine data is ready but not yet finished. Consumption checks for zero
    // first, so the count never goes negative, and clearTracking resets it to 0.
    private var pendingFeedAnimationCount: Int = 0
    // Name of the non-looping spine animation currently shown for a pending feed. It is null after
    // a loop animation, completion, timeout, replacement, or clearTracking.
    private var currentFeedAnimationName: String? = null
    // At most one timer is tracked, because startFeedAnimationTimeout cancels the previous one
    // before launching.
    private var feedTimeoutJob: Job? = null

    /**
     * 标记一个新的喂养动画进入等待播放状态。
     *
     * Args:
     *     reason: 进入等待态的业务原因。
     */
    private fun addPendingFeedAnimation(reason: String) {
        // Syncing right after the increment sets the view model flag to true as soon as the count
        // goes from 0 to 1.
        pendingFeedAnimationCount++
        syncFeedAnimationPlayingFlag("新增待完成喂养动画，原因：$reason")
    }

    /**
     * 取消喂养动画超时兜底计时器。
     */
    private fun cancelFeedAnimationTimeout() {
        feedTimeoutJob?.cancel()
        feedTimeoutJob = null
    }

    /**
     * 清空当前正在展示的喂养动画名称标记。
     *
     * Args:
     *     reason: 本次清理动画展示标记的原因。
     */
    private fun clearCurrentFeedAnimationDisplay(reason: String) {
        // Returns silently when nothing is recorded, so repeated clears produce no log.
        val animationName = currentFeedAnimationName ?: return
        ModuleSharedComponents.logger.i(logTag, "清空当前喂养动画展示标记，动画=$animationName，原因：$reason")
        currentFeedAnimationName = null
    }

    /**
     * 从当前待完成计数中消费一个喂养动画结果，并在归零时恢复精灵态。
     *
     * Args:
     *     reason: 本次消费计数的业务原因。
     */
    private fun consumePendingFeedAnimation(
        reason: String,
        restartTimeoutIfRemaining: Boolean = false
    ) {
        // Guards against a duplicate completion or a late timeout driving the count below zero.
        // The flag is still resynced.
        if (pendingFeedAnimationCount <= 0) {
            ModuleSharedComponents.logger.w(logTag, "忽略喂养动画计数消费，当前待完成数量：$pendingFeedAnimationCount，原因：$reason")
            syncFeedAnimationPlayingFlag("忽略计数消费")
            return
        }

        pendingFeedAnimationCount--
        syncFeedAnimationPlayingFlag("消费待完成喂养动画，原因：$reason")
        // Example: with a count of 2, consuming leaves 1 and no restore happens. With a count of
        // 1, consuming leaves 0, which cancels the timer and restores the sprite state.
        if (pendingFeedAnimationCount == 0) {
            cancelFeedAnimationTimeout()
            restoreSpriteStateAfterFeed(reason)
            return
        }

        // Only the timeout path passes true, which gives each remaining pending animation a fresh
        // 5.5-second window. The completion callback passes false and leaves the running timer in
        // place.
        if (restartTimeoutIfRemaining) {
            startFeedAnimationTimeout()
        }
    }

    /**
     * 记录喂养动画加载失败原因，仅用于日志审计，不直接修改待完成计数。
     *
     * Args:
     *     reason: 加载失败原因。
     */
    private fun handleFeedAnimationLoadFailed(reason: String) {
        // Logging only. The count is raised only in onSpineDataReady, so failures before that
        // point have nothing to consume.
        ModuleSharedComponents.logger.w(
            logTag,
            "喂养动画加载失败，但本次还未进入播放队列，无需消费计数，原因：$reason"
        )
    }

    /**
     * 处理喂养本地特效播完后的接力逻辑。
     *
     * Args:
     *     itemIcon: 用于绘制落点虫粮图的远程图标地址
     *     itemId: 当前喂养道具 ID
     *     effectType: 特效类型，用于选择本地粒子贴图
     */
    private fun onFeedFinish(itemIcon: String, itemId: Int, effectType: Int) = mainScope.launch {
        ModuleSharedComponents.logger.i(logTag, "开始处理喂养动画资源，道具ID=$itemId，资源地址：$itemIcon")

        // Any exception from either blocking load is routed to onFailure instead of escaping the
        // coroutine.
        val result = runCatching {
            withContext(Dispatchers.IO) {
                val bagBitmap = GlideUtil2.loadBitmapSync(
                    contextProvider(),
                    itemIcon
                )
                // submit().get() blocks until the bitmap is decoded, which is why both loads run
                // inside withContext(Dispatchers.IO).
                val particleBitmap =
                    Glide.with(ContextUtil.getContext()).asBitmap().load(
                        when (effectType) {
                            // Effect types 0 and 1 select their own drawables. Every other value,
                            // including a list position passed by startFeedSpriteAndComplete, uses
                            // the third drawable.
                            0 -> R.drawable.eff_model_ycjm_jkfx
                            1 -> R.drawable.eff_model_ycjm_tlfx
                            else -> R.drawable.eff_model_ycjm_xqfx
                        }
                    ).submit().get()
                bagBitmap to particleBitmap
            }
        }

        // Destructures the pair returned from the IO block: the drop bitmap first, the particle
        // bitmap second.
        result.onSuccess { (bitmap, bitmap2) ->
            if (bitmap == null) {
                ModuleSharedComponents.logger.i(logTag, "图片为空，不播放特效")
                handleFeedAnimationLoadFailed("喂养掉落图为空，道具ID=$itemId")
                return@launch
            }

            val feedView = feedViewProvider()
            if (feedView == null) {
                ModuleSharedComponents.logger.e(logTag, "feedView为空，无法播放喂养特效")
                handleFeedAnimationLoadFailed("喂养特效视图为空，道具ID=$itemId")
                return@launch
            }

            // Both bitmaps are assigned before playEffect so the effect draws the current item's
            // images.
            feedView.particleBitmap = bitmap2
            feedView.dropBitmap = bitmap
            // Spine data is requested only after the local effect finishes. The count and the
            // timeout start only when that data is ready, so the 5.5 seconds cover spine playback
            // alone.
            feedView.playEffect {
                nativePageViewModel.getUseItemSpineData(
                    itemId = itemId,
                    userModel = userModel,
                    roleId = roleIdProvider(),
                    onSpineDataReady = {
                        addPendingFeedAnimation("喂养骨骼资源准备完成，道具ID=$itemId")
                        startFeedAnimationTimeout()
                    },
                    onSpineDataError = {
                        handleFeedAnimationLoadFailed("喂养骨骼资源解析失败，道具ID=$itemId")
                    }
                )
            }

        }.onFailure { throwable ->
            ModuleSharedComponents.logger.e(
                logTag,
                "喂养资源加载失败，道具ID=$itemId，错误信息：${throwable.message}"
            )
            handleFeedAnimationLoadFailed("骨骼资源加载异常，道具ID=$itemId")
        }
    }

    /**
     * 为即将播放的喂养动画建立当前展示标记，供超时兜底重置使用。
     *
     * Args:
     *     spineName: 当前骨骼动画名称。
     *     isLoop: 当前播放的是否是循环动画。
     */
    private fun prepareFeedAnimationDisplay(spineName: String, isLoop: Boolean) {
        // A looping animation is not treated as the feed animation, so any recorded name is
        // cleared and nothing new is recorded.
        if (isLoop) {
            clearCurrentFeedAnimationDisplay("准备展示循环动画：${spineName}")
            return
        }

        // 之前的喂食动画还没有播完，就要播放下一个，那么设置状态为null，这样如果上一个重置时间到了延迟就会在上一个isNullOrBlank为true
        if (pendingFeedAnimationCount > 1 && !currentFeedAnimationName.isNullOrBlank()) {
            val oldName = currentFeedAnimationName
            ModuleSharedComponents.logger.w(
                logTag,
                "检测到喂养动画被后续动画覆盖，旧动画=${oldName}，新动画=$spineName，当前待完成数量=$pendingFeedAnimationCount"
            )
            currentFeedAnimationName = null
            // 完成上一次喂养
            consumePendingFeedAnimation("喂养动画被后续动画覆盖，旧动画=${oldName}，新动画=$spineName")
        }


        currentFeedAnimationName = spineName
        ModuleSharedComponents.logger.i(logTag, "记录当前喂养动画展示，动画=$spineName，当前待完成数量=$pendingFeedAnimationCount")
    }

    /**
     * 在所有喂养动画播放完毕后，恢复到合并前的状态。
     */
    private fun restoreSpriteStateAfterFeed(reason: String) {
        //如果还有待完成则不处理
        if (pendingFeedAnimationCount > 0) {
            ModuleSharedComponents.logger.i(
                logTag,
                "暂不恢复喂养后状态，仍有待完成喂养动画，原因：$reason"
            )
            return
        }
        // Provider results are read at call time, so the sprite may be gone after a page change.
        val currentSprite = currentSpriteProvider()
        if (currentSprite == null) {
            ModuleSharedComponents.logger.e(
                logTag,
                "恢复喂养后状态失败，currentSprite 为空，原因：$reason"
            )
            // With no sprite, only the flag is released and no state is posted.
            nativePageViewModel.isPlayIngFeedAnimation = false
            return
        }

        // 有状态待处理
        if (nativePageViewModel.pendingStateQueue.isNotEmpty()) {
            // 移除所有的状态更新，直接更新到最新的状态
            nativePageViewModel.pendingStateQueue.clear()
            // Queued state updates are discarded and the sprite's latest behavioralState is posted
            // in their place.
            currentSprite.let { sprite ->
                val newState = sprite.behavioralState
                sprite.spriteBehavioralState.postValue(newState)
                ModuleSharedComponents.logger.i(logTag, "恢复喂养后状态[$reason]，处理队列中的状态更新:${newState.first}")

            }
        } else {
            // 没有状态待处理，恢复当前状态
            val pairOfBehavior = currentSprite.spriteBehavioralState.value
            // Keeps the current state's first value, falling back to IDEL when it is unset, and
            // forces the second value to false.
            val newState = (pairOfBehavior?.first ?: SpriteState.IDEL) to false
            // postValue lets this run from either scope's coroutine.
            currentSprite.spriteBehavioralState.postValue(newState)


            ModuleSharedComponents.logger.i(logTag, "恢复喂养后状态[$reason]，恢复当前状态动画:${newState.first}")
        }
    }

    /**
     * 启动一次喂养动画超时兜底，避免 IO 完成了但没有播放或没有播放完成时状态被锁住。
     */
    private fun startFeedAnimationTimeout() {
        cancelFeedAnimationTimeout()
        // Example: the timer starts when data is ready, and if no completion arrives within 5500
        // ms, one pending animation is consumed.
        feedTimeoutJob = lifecycleScope.launch {
            ModuleSharedComponents.logger.i(
                logTag,
                "喂养骨骼资源准备完成，启动超时兜底计时，当前待完成数量=$pendingFeedAnimationCount"
            )
            delay(FEED_ANIMATION_TIMEOUT_DELAY)
            // The count is rechecked when the timer fires, because completions may have already
            // drained it.
            if (pendingFeedAnimationCount > 0) {
                ModuleSharedComponents.logger.w(
                    logTag,
                    "触发喂养动画超时兜底，当前待完成数量=$pendingFeedAnimationCount"
                )
                clearCurrentFeedAnimationDisplay("喂养动画超时兜底")
                // Also drops the recorded name, so a late onSpineDataObserved for the old
                // animation starts fresh.
                consumePendingFeedAnimation("喂养动画超时兜底", true)
            }
        }
    }

    /**
     * 同步释放因喂养动画等待而锁住的交互标记。
     *
     * Args:
     *     reason: 状态同步的业务原因。
     */
    private fun syncFeedAnimationPlayingFlag(reason: String) {
        // The flag is true exactly when the count is above zero.
        val hasPendingAnimation = pendingFeedAnimationCount > 0
        nativePageViewModel.isPlayIngFeedAnimation = hasPendingAnimation
        ModuleSharedComponents.logger.i(
            logTag,
            "同步喂养动画状态，原因：$reason，待完成数量：$pendingFeedAnimationCount，是否播放中：$hasPendingAnimation"
        )
    }

    /**
     * 清空喂养动画的全部等待态，供页面销毁或模式切换时调用。
     *
     * Args:
     *     reason: 本次清空动画状态的原因。
     */
    fun clearTracking(reason: String) {
        // The timer is cancelled first so it cannot consume anything after the reset.
        cancelFeedAnimationTimeout()
        clearCurrentFeedAnimationDisplay("清空喂养动画状态，原因：$reason")
        pendingFeedAnimationCount = 0
        syncFeedAnimationPlayingFlag("清空喂养动画状态，原因：$reason")
    }

    /**
     * 收到骨骼动画播放完成事件，消费一个等待中的喂养动画结果。
     */
    fun handleFeedAnimationPlayComplete() {
        // Without this check, a stray completion would clear the recorded name even though no feed
        // is pending.
        if (pendingFeedAnimationCount <= 0) {
            ModuleSharedComponents.logger.w(logTag, "收到喂养动画完成事件，但当前没有待完成喂养")
            return
        }
        clearCurrentFeedAnimationDisplay("收到喂养动画完成回调")
        consumePendingFeedAnimation("喂养动画完成回调", false)
    }

    /**
     * 识别本次播放的是否是当前挂起的喂养动画。
     *
     * Args:
     *     animationData: 当前推送的骨骼动画数据
     */
    fun onSpineDataObserved(animationData: SpineAnimationData?, isLoop: Boolean) {
        // Observations are ignored unless a feed is pending or a name is still recorded. A null
        // animation name is also ignored.
        if (pendingFeedAnimationCount > 0 || !currentFeedAnimationName.isNullOrBlank()) {
            val animationName = animationData?.animationName
            if (animationName != null) {
                prepareFeedAnimationDisplay(animationName, isLoop)
            }
        }
    }

    // Sends the feed request from an IO coroutine, and its callback hops to mainScope before
    // touching views or state. On success the effect chain starts, with position used as the
    // effect type.
    fun startFeedSpriteAndComplete(bagBean: BagView.BagItemBean, position: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            userModel.feedSprite(
                TrainFeedProtoIn().apply {
                    itemID = bagBean.itemId
                    // Uses 0 as the role ID when no sprite host value is available.
                    roleID = userModel.spriteManager.spriteHost.value?.roleId ?: 0
                }
            ) { outProto, errorCode ->
                mainScope.launch {
                    // Success requires both a non-null response and error code 0. Any other
                    // combination is treated as a failure.
                    if (outProto != null && errorCode == 0) {
                        // 投喂成功
                        ModuleSharedComponents.logger.i(logTag, "投喂成功")
                        onHideNetworkBanner()
                        onFeedFinish(bagBean.icon, bagBean.itemId, position)
                    } else {
                        ModuleSharedComponents.logger.i(logTag, "投喂失败，错误码: $errorCode")
                        // No count was added for this request, so this call only resyncs the
                        // flag.
                        syncFeedAnimationPlayingFlag(
                            "投喂失败，道具ID=${bagBean.itemId}，错误码=${errorCode}"
                        )
                        // Error code -1 shows the weak-network banner. Other codes are only
                        // logged.
                        if (errorCode == -1) {
                            nativePageViewModel.updateNetworkBanner(BannerType.WEAK)
                        }
                    }
                }
            }
        }
    }

    /**
     * 按给定原因同步喂养动画播放标记。
     */
    fun syncPlayingFlag(reason: String) {
        // Public entry point that lets page code resync the flag from the current count.
        syncFeedAnimationPlayingFlag(reason)
    }

    /**
     * 使用道具，播放喂养动画
     */
    fun onUseItem(itemIcon: String, itemId: Int, effectType: Int) {
        // Runs the same bitmap, effect, and spine chain as a successful feed, but without any
        // network request.
        onFeedFinish(itemIcon, itemId, effectType)
    }

    // The 5500 ms delay applies after spine data is ready and again after each timeout-driven
    // consume that leaves animations pending.
    companion object {
        // 骨骼资源准备完成后，如果 5.5 秒内没有收到播放完成事件，则按超时兜底清理状态。
        private const val FEED_ANIMATION_TIMEOUT_DELAY = 5500L
    }
}
