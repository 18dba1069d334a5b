/*
 * Builds the recommendation view model for the official theme page: it pairs
 * OfficialRecommendThemeStrategy with a grid provider and a roll provider, and adds an online task
 * that counts system parameters. The providers go into the inherited map from init, so they are
 * present after construction but not while the base constructor runs.
 */
package com.hihonor.android.thememanager.settingspersonalization.models

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.OfficialRecommendThemeStrategy
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateGridProvider
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateRollProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

class OfficialRecommendThemeModel(application: Application)
    : BaseRecommendModel(application) {
    companion object {
        private const val TAG = "DemoRecommendModel"
    }

    override val pageStrategy: PageStrategy = OfficialRecommendThemeStrategy()

    init {
        // Keys 7 and 10 get separate providers, yet both read recommendItemPools[10], so the two
        // share one item pool.
        recommendProviders.put(7,
            SysSettingMateGridProvider(
                7,
                recommendItemPools[10],
                listener, deviceType
            )
        )
        recommendProviders.put(10,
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
            // The count runs on Dispatchers.IO inside viewModelScope, so it stays off the main
            // thread and stops if the model is cleared.
            withContext(Dispatchers.IO) {
                val sysParamSource = SystemParamSource()
                val countResults = sysParamSource.countSystemParams(intArrayOf(0, 1), false)
                sysParamSource.countSystemParamsByResults(countResults)
            }
        }
    }

}
