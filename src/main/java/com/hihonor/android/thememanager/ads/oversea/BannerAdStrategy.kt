package com.hihonor.android.thememanager.ads.oversea

import android.content.Context
import com.hihonor.android.thememanager.hitop.mate.Slot

/**
 * Banner广告策略接口
 */
interface BannerAdStrategy {
    /**
     * 加载Banner广告
     */
    suspend fun loadBannerAd(slot: Slot, adId: String, context: Context, allowRealtime: Boolean = true): Boolean
}
