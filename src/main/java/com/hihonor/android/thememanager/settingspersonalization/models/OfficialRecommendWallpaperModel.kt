/*
 * Builds the recommendation view model for the official wallpaper page, using
 * OfficialRecommendWallpaperStrategy and registering a grid provider and a roll provider when the
 * model is created. Its online task counts system parameters for the array [0, 1] with false in
 * the background, then hands the counts back to the same source.
 */
package com.hihonor.android.thememanager.settingspersonalization.models

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.OfficialRecommendWallpaperStrategy
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateGridProvider
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateRollProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

class OfficialRecommendWallpaperModel(application: Application) : BaseRecommendModel(application) {
    companion object {
        private const val TAG = "DemoRecommendModel"
    }

    override val pageStrategy: PageStrategy = OfficialRecommendWallpaperStrategy()

    init {
        // Both registrations take their items from recommendItemPools[10], even the provider
        // stored under key 7, and each provider is given its own key.
        recommendProviders.put(
            7,
            SysSettingMateGridProvider(
                7,
                recommendItemPools[10],
                listener, deviceType
            )
        )
        recommendProviders.put(
            10,
            SysSettingMateRollProvider(
                10,
                recommendItemPools[10],
                listener, deviceType
            )
        )

    }

    override fun onSupportOnlineTask() {
        viewModelScope.launch {
            LogUtil2.info(TAG, "onSupportOnlineTask")
            // Switching to Dispatchers.IO inside viewModelScope keeps the work off the main thread
            // and cancels it with the model; no result reaches callers.
            withContext(Dispatchers.IO) {
                val sysParamSource = SystemParamSource()
                val countResults = sysParamSource.countSystemParams(intArrayOf(0, 1), false)
                sysParamSource.countSystemParamsByResults(countResults)
            }
        }
    }

}
