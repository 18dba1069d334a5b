/*
 * Reports click and exposure tracking events for home-page elements, attaching a role id and the
 * current sprite's status. Clicks read the current sprite synchronously and report at once, even
 * when no sprite exists. Exposures launch a coroutine in the owner's lifecycle scope. That
 * coroutine waits, up to the timeout, first for a sprite from the provider or the LiveData host,
 * then for its behavioural state, and skips the report if no sprite arrives. Both waits use one
 * generic helper, which checks a LiveData's current value and otherwise observes it until a
 * predicate holds.
 */
package com.wx.desktop.bathmos.utils.tarck

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.spritemode.Sprite
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

class HomeElementTrackReporter(
    private val lifecycleOwner: LifecycleOwner,
    private val spriteHost: LiveData<Sprite?>,
    private val currentSpriteProvider: () -> Sprite?,
    private val trackTag: String,
    private val waitTimeoutMs: Long = DEFAULT_WAIT_TIMEOUT_MS,
) {
    companion object {
        /**
         * 上报时最多等待的时长。
         * - 异步上报时用于等待 sprite / spriteStatus 就绪。
         */
        private const val DEFAULT_WAIT_TIMEOUT_MS = 3_000L
    }

    /**
     * The provider is preferred. Only when it returns null does this wait for a non-null value on
     * the host, then read the provider again, falling back to the value the wait saw. It returns
     * null when the wait times out and the provider is still empty.
     */
    private suspend fun awaitCurrentSprite(): Sprite? {
        currentSpriteProvider()?.let { return it }

        val waitedSprite = awaitValue(
            liveData = spriteHost,
            timeoutMs = waitTimeoutMs
        ) { it != null }

        return currentSpriteProvider() ?: waitedSprite
    }

    /**
     * A blank or null status triggers a wait for a non-null behavioural state. The status is then
     * re-read whether or not the wait timed out, so the result can still be null or blank.
     */
    private suspend fun awaitSpriteStatus(sprite: Sprite): String? {
        sprite.getTrackSpriteStatusTxt().takeIf { !it.isNullOrBlank() }?.let { return it }

        awaitValue(
            liveData = sprite.spriteBehavioralState,
            timeoutMs = waitTimeoutMs
        ) { it != null }

        return sprite.getTrackSpriteStatusTxt()
    }

    /**
     * 等待 LiveData 进入满足条件的状态。
     *
     * - 初始值已满足时直接返回；
     * - 否则通过 observer 监听下一次满足条件的值；
     * - 设置超时，超时则返回 null，不抛异常。
     */
    private suspend fun <T> awaitValue(
        liveData: LiveData<T>,
        timeoutMs: Long,
        predicate: (T?) -> Boolean,
    ): T? {
        val initial = liveData.value
        if (predicate(initial)) {
            return initial
        }

        // On timeout the suspended coroutine is cancelled, which runs the cancellation handler and
        // removes the observer, so nothing stays registered after null is returned.
        return withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine { continuation ->
                val observer = object : Observer<T?> {
                    override fun onChanged(value: T?) {
                        if (!predicate(value)) {
                            return
                        }

                        // 第一次满足后立即摘除监听，避免后续继续回调。
                        liveData.removeObserver(this)
                        // Guards against resuming a continuation that the timeout has already
                        // cancelled.
                        if (continuation.isActive) {
                            continuation.resume(value)
                        }
                    }
                }

                continuation.invokeOnCancellation {
                    liveData.removeObserver(observer)
                }

                // Because the observer is bound to the lifecycle owner, values are delivered only
                // while the owner is active; an inactive owner just lets the timeout run out.
                liveData.observe(lifecycleOwner, observer)
            }
        }
    }

    fun trackClick(elementName: String, roleId: Int) {
        val currentSprite = currentSpriteProvider()
        val spriteStatus = currentSprite?.getTrackSpriteStatusTxt()
        val spriteName = currentSprite?.spriteInfo?.name?.value

        // Any id above zero is kept; otherwise the sprite's own id is used, e.g. roleId 0 with a
        // sprite whose roleId is 7 reports 7, and with no sprite reports 0.
        val reportRoleId = if (roleId > 0) {
            roleId
        } else {
            currentSprite?.roleId ?: roleId
        }

        ModuleSharedComponents.logger.i(
            trackTag,
            buildString {
                append("trackClickElement: report, elementName=")
                append(elementName)
                append(", roleId=")
                append(reportRoleId)
                append(", spriteStatus=")
                append(spriteStatus)
            }
        )
        HomeEvents.ElementClick(
            elementName = elementName,
            roleId = reportRoleId,
            spriteName = spriteName,
            spriteStatus = spriteStatus,
        ).track()
    }

    /**
     * Runs asynchronously in the lifecycle scope, so if that scope is cancelled before the waits
     * finish, no exposure is reported.
     */
    fun trackExposure(elementName: String, roleId: Int) {
        lifecycleOwner.lifecycleScope.launch {
            val sprite = awaitCurrentSprite()
            if (sprite == null) {
                ModuleSharedComponents.logger.i(
                    trackTag,
                    "trackHomeElementExposure: skip(no sprite), elementName=$elementName"
                )
                return@launch
            }

            // After a timed-out wait this may still be null, and the event is then sent with a
            // null status.
            val spriteStatus = awaitSpriteStatus(sprite)
            val reportRoleId = if (roleId > 0) roleId else sprite.roleId

            ModuleSharedComponents.logger.i(
                trackTag,
                buildString {
                    append("trackHomeElementExposure: report, elementName=")
                    append(elementName)
                    append(", roleId=")
                    append(reportRoleId)
                    append(", spriteStatus=")
                    append(spriteStatus)
                }
            )
            HomeEvents.HomeElementExposure(
                elementName = elementName,
                roleId = reportRoleId,
                spriteStatus = spriteStatus,
            ).track()
        }
    }
}
