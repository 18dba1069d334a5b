/*
 * Declares what a free-receive strategy reports to its callers (button, gold-coin dialog, ads,
 * full incentive flow) and how it reacts to a free-to-receive click.
 */
package com.hihonor.android.thememanager.incentive.strategy

import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.detail.model.DetailModel

interface FreeReceiveStrategy {

    fun shouldShowFreeReceiveButton(): Boolean

    fun supportsGoldCoinDialog(): Boolean

    fun supportsAds(): Boolean

    fun supportsFullIncentiveFlow(): Boolean

    fun onFreeToReceiveClick(activity: OnlinePreviewBaseActivity<*>, detailModel: DetailModel, itemInfo: ItemInfo?)
}
