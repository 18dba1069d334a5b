/*
 * Supplies the recommend base model with its page strategy and, for online tasks, runs a two-step
 * system-parameter count on a background thread, with the first step's results passed to the
 * second.
 */
package com.hihonor.android.thememanager.core.recommend.demo

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

/**
 * 示例 ViewModel：绑定 DemoPageStrategy，接入推荐内核。
 */
class DemoRecommendModel(app: Application) : BaseRecommendModel(app) {

    companion object {
        private const val TAG = "DemoRecommendModel"
    }

    /**
     * Created once per model instance and returned on every read of the property.
     */
    override val pageStrategy: PageStrategy = DemoPageStrategy()

    override fun onSupportOnlineTask() {
        // viewModelScope cancels this coroutine when the ViewModel is cleared.
        viewModelScope.launch {
            LogUtil2.info(TAG, "onSupportOnlineTask")
            // Moves the counting off the main thread.
            withContext(Dispatchers.IO) {
                val systemParamSource = SystemParamSource()
                val results = systemParamSource.countSystemParams(intArrayOf(0, 1), false)
                systemParamSource.countSystemParamsByResults(results)
            }
        }
    }
}
