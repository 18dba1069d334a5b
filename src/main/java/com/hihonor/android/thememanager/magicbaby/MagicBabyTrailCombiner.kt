/*
 * Updates the activity's current item after a trial. It merges sprite SDK data through
 * combineSpriteSdkInfo, sets ownType to 2 and copies the time-limit incentive info from the given
 * item. When the strategy is ad-only, it then has that strategy refresh the bottom buttons.
 */
package com.hihonor.android.thememanager.magicbaby

import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.incentive.strategy.AdOnlyIncentiveStrategy
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

class MagicBabyTrailCombiner(
    private val activity: MagicBabyPreviewActivity,
    private val info: ItemInfo?
) {
    suspend fun combine() {
        val mutableMap = activity.mItemInfo
        val currentMagicBabyInfo = mutableMap
        // A null current item throws on !! inside runCatching, so it is logged and handled like
        // any other combine failure.
        val combined = runCatching {
            activity.combineSpriteSdkInfo(currentMagicBabyInfo!!)
        }
        combined.exceptionOrNull()?.let { exception ->
            ErrorLogger.logMessage(
                "magicBabyTrailed combineSpriteSdkInfo failed message=",
                exception.message,
                "MagicBabyPreviewActivity_TAG"
            )
        }
        // On failure mItemInfo becomes null, so the safe calls below skip the updates and the
        // strategy receives a null item. When info is not a MagicBabyInfo, the incentive info is
        // set to null.
        activity.mItemInfo = combined.getOrDefault(null)
        val magicBabyInfo = info as? MagicBabyInfo
        activity.mItemInfo?.ownType = 2
        activity.mItemInfo?.timeLimitIncentiveInfo =  magicBabyInfo?.timeLimitIncentiveInfo

        val ownType = activity.mItemInfo?.ownType
        val downloadUrl = activity.mItemInfo?.downloadUrl
        LogUtil2.info(
            "MagicBabyPreviewActivity_TAG",
            "magicBabyTrailed: after combineSpriteSdkInfo, ownType=$ownType downloadUrl=$downloadUrl"
        )
        if (activity.freeReceiveStrategy is AdOnlyIncentiveStrategy) {
            (activity.freeReceiveStrategy as? AdOnlyIncentiveStrategy)?.updateBottomButtonsForTrialState(
                activity,
                activity.mItemInfo
            )
        }

    }
}
