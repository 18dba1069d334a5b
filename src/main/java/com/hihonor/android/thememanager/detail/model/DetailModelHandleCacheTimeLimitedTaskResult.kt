/*
 * Replays a cached time-limited incentive task result for an item and then clears the cache. It
 * returns early when the item is null or the helper holds no cached task info.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.common.ItemInfo

internal  suspend fun DetailModel.runCacheTimeLimitedTask(itemInfo: ItemInfo?) {
        val helper = itemInfo?.let {
            hnIncentiveAdFactory.createIncentiveAdRequestHelper()
        } ?: return

        if (helper.cacheTaskInfoIsEmpty()) return
        helper.run {
            handleTimeLimitedTaskResult(
                helper,
                itemInfo,
                cacheGoldCoinInfo,
                itemInfo.costCoins,
                cacheDownloadTaskInfo,
                cacheVideoTaskInfo
            )
            // Clearing after handling stops the same cached result from being handled twice.
            clearCacheTaskInfo()
        }
}
