/*
 * Adapts a RecommendModel into a function taking an ImmersiveBanner, so it can be handed over as a
 * banner callback.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner

/**
 * @description banner回调，转发给RecommendModel.onBannerListener
 */
internal class BannerListener(val recommendModel: RecommendModel) : (ImmersiveBanner) -> Unit {
    override fun invoke(banner: ImmersiveBanner) {
        recommendModel.onBannerListener(banner)
    }
}
