/*
 * Backs a multi-tab wallpaper recommendation page in system settings, with
 * NewWallpaperRecommendMutiTabStrategy as its page strategy. Construction registers a grid
 * provider under key 7 and a roll provider under key 10 in the inherited recommendProviders map.
 * onSupportOnlineTask counts system parameters on an IO thread.
 */
package com.hihonor.android.thememanager.settingspersonalization.models

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.NewWallpaperRecommendMutiTabStrategy
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateGridProvider
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateRollProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil

class NewSystemSettingWallpaperMutiRecommendModel constructor(
    app: Application
) : BaseRecommendModel(app) {

    private val TAG = "NewSystemSettingWallpaperMutiRecommendModel"
    override val pageStrategy: PageStrategy = NewWallpaperRecommendMutiTabStrategy()

    /**
     * Base-class state is initialised before this block runs, so recommendItemPools, listener and
     * deviceType can be read here. Both providers get pool entry 10.
     */
    init {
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
        // Tied to viewModelScope, so this work is cancelled along with the model.
        viewModelScope.launch {
            LogUtil.info(TAG, "onSupportOnlineTask")
            withContext(Dispatchers.IO) {
                SystemParamSource().also {
                    // countSystemParamsByResults consumes these results, so this call must come
                    // first.
                    val results = it.countSystemParams(intArrayOf(0, 1), false)
                    it.countSystemParamsByResults(results)
                }
            }
        }
    }
}
