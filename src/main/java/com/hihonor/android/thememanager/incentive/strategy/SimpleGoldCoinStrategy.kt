/*
 * Offers the free-receive button backed by gold coins alone, reporting no ads and no full
 * incentive flow.
 */
package com.hihonor.android.thememanager.incentive.strategy

import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.detail.model.DetailModel

class SimpleGoldCoinStrategy : FreeReceiveStrategy {

    override fun shouldShowFreeReceiveButton(): Boolean = true

    override fun supportsGoldCoinDialog(): Boolean = true

    override fun supportsAds(): Boolean = false

    override fun supportsFullIncentiveFlow(): Boolean = false

    override fun onFreeToReceiveClick(activity: OnlinePreviewBaseActivity<*>, detailModel: DetailModel, itemInfo: ItemInfo?) {
        // A free-to-receive click hands off directly to the activity's gold-coin path, passing
        // true.
        activity.performObtainedGoldCoins(true)
    }
}
