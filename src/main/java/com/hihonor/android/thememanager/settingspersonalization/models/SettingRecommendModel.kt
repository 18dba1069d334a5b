/*
 * Provides the recommendation view model for the settings page with SettingPageStrategy and no
 * providers of its own. Its online task counts system parameters in the background, then passes
 * the counts to a callback.
 */
package com.hihonor.android.thememanager.settingspersonalization.models

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.SettingPageStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingRecommendModel(application: Application) : BaseRecommendModel(application) {
    
    private val TAG = "SettingRecommendModel"

    override val pageStrategy: PageStrategy = SettingPageStrategy()
    
    override fun onSupportOnlineTask(onResultsReady: (results: SparseArray<List<GetSystemParamRspBean.SystemParam>>) -> Unit) {
        viewModelScope.launch {
            
            // The IO block runs countSystemParamsByResults first and then returns the same
            // countResults, so the callback receives exactly the counts just processed.
            val reslut = withContext(Dispatchers.IO) {
                val sysParamSource = SystemParamSource()
                val countResults = sysParamSource.countSystemParams(intArrayOf(0, 1), false)
                sysParamSource.countSystemParamsByResults(countResults)
                countResults
            }
            
            // Runs back on the dispatcher of viewModelScope, which is the main thread by default;
            // if the scope is cancelled first, the callback is never called.
            onResultsReady(reslut)
        }
        
    }

}
