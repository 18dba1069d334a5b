/*
 * Recommendation view model for a system-settings icon page: at construction it registers a grid
 * provider under key 7 and a roll provider under key 10, and it then reacts to two triggers.
 * onSupportOnlineTask counts system parameters on the IO dispatcher. refreshOnDatabaseChange
 * builds a local icon slot list through the page strategy and sends it to the channel of the mate
 * matching the current tab's menuId. Both run in viewModelScope, so they are cancelled when the
 * model is cleared.
 */
package com.hihonor.android.thememanager.settingspersonalization.models

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendLocalRefreshMsg
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.NewIconRecommendTabStrategy
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateGridProvider
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateRollProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.LogUtil

class NewSystemSettingIconMutiRecommendModel(app: Application) :
    BaseRecommendModel(app) {

    private val TAG = "NewSystemSettingIconMutiRecommendModel"

    /**
     * One strategy instance is kept for the model's lifetime and returned by every pageStrategy
     * read.
     */
    override val pageStrategy: PageStrategy = NewIconRecommendTabStrategy()

    /**
     * Runs after the base constructor has finished, so the inherited provider map, item pools,
     * listener and deviceType are already initialised when they are read here.
     */
    init {
        // 7: grid layout, 10: roll layout; both share the item pool of type 10
        recommendProviders.put(
            7,
            SysSettingMateGridProvider(
                7,
                recommendItemPools[10],
                listener,
                deviceType
            )
        )
        recommendProviders.put(
            10,
            SysSettingMateRollProvider(
                10,
                recommendItemPools[10],
                listener,
                deviceType
            )
        )
    }


    /**
     * Returns at once; the counting runs on Dispatchers.IO off the main thread, and its result is
     * neither stored nor returned.
     */
    override fun onSupportOnlineTask() {
        viewModelScope.launch {
            LogUtil.info(TAG, "onSupportOnlineTask")
            withContext(Dispatchers.IO) {
                // A new SystemParamSource is created on every call, and the count for the ids 0
                // and 1 with false is passed straight into countSystemParamsByResults.
                val systemSource = SystemParamSource()
                systemSource.countSystemParamsByResults(
                    systemSource.countSystemParams(intArrayOf(0, 1), false))
            }
        }
    }

    /**
     * 数据库变化时刷新推荐数据
     */
    fun refreshOnDatabaseChange() {
        // menuId is read before launching, so the refresh targets the tab that was current at call
        // time even if the tab changes before the coroutine runs.
        val target = currentTab.menuId
        // A zero or negative id means there is no valid tab, so the call only logs and nothing is
        // launched.
        if (target <= 0) {
            LogHelper.logWithInt(target, "refreshOnDatabaseChange: invalid target=", TAG)
            return
        }
        viewModelScope.launch {
            LogHelper.logIntValue(target, "refreshOnDatabaseChange: target=", TAG)
            // If no mate is registered for this id, the refresh ends silently.
            val active = mates[target] ?: return@launch
            val sendChannel = active.sendChannel
            // Unlike NewSystemSettingIconRecommendModel, a missing channel does not fall back to
            // onRefreshTask, so the refresh is simply dropped.
            if (sendChannel == null) {
                return@launch
            }
            // 构建本地数据
            val localList = (pageStrategy as? NewIconRecommendTabStrategy)
                ?.createLocalIconSlotList(deviceType)

            // send suspends until the channel accepts the message, and a null localList is still
            // wrapped and sent.
            sendChannel.send(
                RecommendLocalRefreshMsg(localList)
            )
            LogHelper.logWithBoolean("refreshOnDatabaseChange: sent LocalRefreshMsg, hasData=", TAG, localList != null)
        }
    }
}
