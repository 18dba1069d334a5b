/*
 * Builds the recommendation model for the wallpaper page. It returns a wallpaper page strategy
 * and, while constructing, registers two providers in the inherited provider map: a grid provider
 * under key 7 and a roll provider under key 10. Both providers are built with the inherited
 * listener and device type.
 */
package com.hihonor.android.thememanager.settingspersonalization.models

import android.app.Application

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.WallpaperPageStrategy
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateGridProvider
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateRollProvider

/**
 * 壁纸页推荐的数据模型
 */
class WallPaperFragmentRecommendModel(app: Application) : BaseRecommendModel(app) {
    /**
     * One strategy instance is created per model and returned by every pageStrategy read call.
     */
    override val pageStrategy: PageStrategy = WallpaperPageStrategy()

    init {
        // Both providers get the view pool stored under key 10, so grid and roll items recycle
        // views from the same pool; the non-null cast requires that entry to exist when this init
        // runs.
        recommendProviders.put(
            7, SysSettingMateGridProvider(
                7,
                recommendItemPools.get(10) as RecyclerView.RecycledViewPool,
                listener,
                deviceType
            )
        )
        recommendProviders.put(
            10, SysSettingMateRollProvider(
                10,
                recommendItemPools.get(10) as RecyclerView.RecycledViewPool,
                listener,
                deviceType
            )
        )
    }
}
