/*
 * Backs a single-tab theme recommendation page in system settings, with
 * NewThemeRecommendTabStrategy as its page strategy. Construction registers a grid provider under
 * key 7 and a roll provider under key 10 in the inherited recommendProviders map.
 * onSupportOnlineTask counts system parameters on an IO thread.
 */
package com.hihonor.android.thememanager.settingspersonalization.models

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.NewThemeRecommendTabStrategy
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateGridProvider
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateRollProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil

class NewSystemSettingThemeRecommendModel constructor(
    app: Application,
) : BaseRecommendModel(app) {

    private val TAG = "NewSystemSettingThemeRecommendModel"
    override val pageStrategy: PageStrategy = NewThemeRecommendTabStrategy()

    /**
     * This runs after the base constructor, so the inherited pools, listener and deviceType are
     * ready. Both providers share pool entry 10.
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
        // Launched in viewModelScope, so the count stops if the model is cleared before it
        // finishes.
        viewModelScope.launch {
            LogUtil.info(TAG, "onSupportOnlineTask")
            // The counting is moved to Dispatchers.IO, keeping it off the main thread.
            withContext(Dispatchers.IO) {
                SystemParamSource().also {
                    val results = it.countSystemParams(intArrayOf(0, 1), false)
                    it.countSystemParamsByResults(results)
                }
            }
        }
    }
}
