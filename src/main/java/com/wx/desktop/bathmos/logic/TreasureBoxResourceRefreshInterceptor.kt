/*
 * Holds back energy and diamond display updates while a treasure-box claim is running. It releases
 * them once both the H5 animation and the native fly animation have finished, in either order.
 * Each incoming snapshot goes through onResourceChanged, which passes it on when idle and
 * otherwise caches it and returns the current values. onTreasureBoxState with 1 opens a claim, and
 * state 2 or onClaimTimeout abandons it. The second of the two animation events returns the merged
 * snapshot to show, or null when nothing is newer; all state lives in two plain fields.
 */
package com.wx.desktop.bathmos.logic

import com.misadex.modulecomponent.ModuleSharedComponents

class TreasureBoxResourceRefreshInterceptor {
    /**
     * Equality is field by field, because this is a data class, and consumePendingResource relies
     * on that to detect an update with no change.
     */
    data class ResourceSnapshot(
        val energy: Int,
        val diamond: Int,
    )

    /**
     * CLAIM_STARTED waits for both animations, and the two FINISHED states record which animation
     * came first. Any state other than IDLE blocks refreshes.
     */
    private enum class InterceptState {
        IDLE,
        CLAIM_STARTED,
        H5_ANIMATION_FINISHED,
        NATIVE_FLY_ANIMATION_FINISHED,
    }

    companion object {
        private const val TAG = "TreasureBoxResourceRefreshInterceptor"
    }

    private var interceptState = InterceptState.IDLE

    private var pendingResource: ResourceSnapshot? = null

    fun isInterceptingResourceRefresh(): Boolean {
        return interceptState != InterceptState.IDLE
    }

    /**
     * Abandons an active claim and drops the held snapshot, so a later animation event releases
     * nothing.
     */
    fun onClaimTimeout() {
        if (interceptState == InterceptState.IDLE) {
            ModuleSharedComponents.logger.i(TAG, "onClaimTimeout skip, interceptState=$interceptState")
            return
        }
        ModuleSharedComponents.logger
            .w(TAG, "onClaimTimeout reset, interceptState=$interceptState, pendingResource=$pendingResource")
        resetState(clearPendingResource = true)
    }

    fun onNativeFlyAnimationFinished(currentResource: ResourceSnapshot): ResourceSnapshot? {
        ModuleSharedComponents.logger
            .i(TAG, "onNativeFlyAnimationFinished interceptState=$interceptState, pendingResource=$pendingResource, currentResource=$currentResource")
        // Releases only if the H5 animation has already finished; otherwise it records the native
        // finish and keeps waiting. A repeated native event stays in
        // NATIVE_FLY_ANIMATION_FINISHED.
        return when (interceptState) {
            InterceptState.H5_ANIMATION_FINISHED -> releasePendingResource(currentResource)
            InterceptState.CLAIM_STARTED,
            InterceptState.NATIVE_FLY_ANIMATION_FINISHED,
            -> {
                interceptState = InterceptState.NATIVE_FLY_ANIMATION_FINISHED
                null
            }

            InterceptState.IDLE -> {
                ModuleSharedComponents.logger.i(TAG, "onNativeFlyAnimationFinished skip, interceptState=$interceptState")
                null
            }
        }
    }

    /**
     * Returns the snapshot the caller should display: the incoming one when idle, otherwise the
     * unchanged current one while the incoming values are held.
     */
    fun onResourceChanged(incomingResource: ResourceSnapshot, currentResource: ResourceSnapshot): ResourceSnapshot {
        if (interceptState == InterceptState.IDLE) {
            return incomingResource
        }
        cachePendingResource(incomingResource)
        ModuleSharedComponents.logger.i(
            TAG, "intercept resource refresh, " +
                    "incomingResource=$incomingResource, currentResource=$currentResource, pendingResource=$pendingResource"
        )
        return currentResource
    }

    fun onTreasureBoxState(state: Int, currentResource: ResourceSnapshot): ResourceSnapshot? {
        ModuleSharedComponents.logger
            .i(TAG, "onTreasureBoxState state=$state, interceptState=$interceptState, pendingResource=$pendingResource, currentResource=$currentResource")
        return when (state) {
            // State 1 starts a claim and discards any snapshot held from before. 2 cancels, 3
            // reports that the H5 animation finished, and other values are logged and ignored.
            1 -> {
                interceptState = InterceptState.CLAIM_STARTED
                pendingResource = null
                null
            }

            2 -> {
                resetState(clearPendingResource = true)
                null
            }

            3 -> onH5AnimationFinished(currentResource)
            else -> {
                ModuleSharedComponents.logger.w(TAG, "onTreasureBoxState unknown state=$state")
                null
            }
        }
    }

    /**
     * Held snapshots are merged field by field, keeping the larger value. For example, held (10,
     * 5) and incoming (8, 7) become (10, 7), so a value that drops during a claim is never shown.
     */
    private fun cachePendingResource(incomingResource: ResourceSnapshot) {
        pendingResource = pendingResource?.let { current ->
            ResourceSnapshot(
                energy = maxOf(current.energy, incomingResource.energy),
                diamond = maxOf(current.diamond, incomingResource.diamond),
            )
        } ?: incomingResource
    }

    /**
     * Mirrors onNativeFlyAnimationFinished: whichever animation finishes second triggers the
     * release.
     */
    private fun onH5AnimationFinished(currentResource: ResourceSnapshot): ResourceSnapshot? {
        return when (interceptState) {
            InterceptState.CLAIM_STARTED,
            InterceptState.H5_ANIMATION_FINISHED,
            -> {
                interceptState = InterceptState.H5_ANIMATION_FINISHED
                null
            }

            InterceptState.NATIVE_FLY_ANIMATION_FINISHED -> releasePendingResource(currentResource)
            InterceptState.IDLE -> {
                ModuleSharedComponents.logger.w(TAG, "onH5AnimationFinished skip, interceptState=$interceptState")
                null
            }
        }
    }

    private fun releasePendingResource(currentResource: ResourceSnapshot): ResourceSnapshot? {
        // The state returns to IDLE but the snapshot is kept, so consumePendingResource can still
        // read it.
        resetState(clearPendingResource = false)
        return consumePendingResource(currentResource)
    }

    private fun consumePendingResource(currentResource: ResourceSnapshot): ResourceSnapshot? {
        val cached = pendingResource ?: run {
            ModuleSharedComponents.logger.i(TAG, "consumePendingResource skip, pendingResource is null")
            return null
        }
        pendingResource = null
        // Example: current (10, 3) and held (12, 3) give (12, 3), which is returned. If no held
        // value is higher than the current one, the result equals current and null is returned, so
        // the caller skips a redundant refresh.
        val refreshResource = ResourceSnapshot(
            energy = maxOf(currentResource.energy, cached.energy),
            diamond = maxOf(currentResource.diamond, cached.diamond),
        )
        if (refreshResource == currentResource) {
            ModuleSharedComponents.logger
                .i(TAG, "consumePendingResource skip, refreshResource=$refreshResource, currentResource=$currentResource")
            return null
        }
        return refreshResource
    }

    private fun resetState(clearPendingResource: Boolean) {
        interceptState = InterceptState.IDLE
        if (clearPendingResource) {
            pendingResource = null
        }
    }
}
