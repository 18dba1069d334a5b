/*
 * Single-strategy icon recommendation model: when refreshOnDatabaseChange is called, it sends a
 * locally built icon slot list to the mate of the current tab. If that mate exists but has no send
 * channel, it falls back to onRefreshTask for the same tab rather than dropping the refresh.
 */
package com.hihonor.android.thememanager.settingspersonalization.models

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendLocalRefreshMsg
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.NewIconRecommendTabStrategy
import kotlinx.coroutines.launch
import unnamed.LogHelper
import unnamed.LogUtil

class NewSystemSettingIconRecommendModel(app: Application) :
    BaseRecommendModel(app) {

    companion object {
        private const val TAG = "NewIconRecommendModel"
    }

    override val pageStrategy: PageStrategy = NewIconRecommendTabStrategy()

    /**
     * 数据库变化时刷新推荐数据
     */
    fun refreshOnDatabaseChange() {
        // A tab id of 0 or below only logs, and nothing is launched.
        val target = currentTab.menuId
        if (target <= 0) {
            LogHelper.logWithInt(target, "refreshOnDatabaseChange: invalid target=", TAG)
            return
        }
        viewModelScope.launch {
            LogHelper.logIntValue(target, "refreshOnDatabaseChange: target=", TAG)
            // A missing mate ends the refresh silently; only a null channel triggers the fallback
            // below.
            val active = mates[target] ?: return@launch
            val sendChannel = active.sendChannel
            if (sendChannel == null) {
                LogUtil.warn(TAG, "refreshOnDatabaseChange: channel is null, fallback to onRefreshTask")
                // The fallback asks the base class to refresh the same target tab and then stops,
                // so no local message is built.
                onRefreshTask(target, null, 4)
                return@launch
            }
            // 构建本地数据
            val localList = (pageStrategy as? NewIconRecommendTabStrategy)
                ?.createLocalIconSlotList(deviceType)

            // A null localList is still wrapped and sent, and the log below then reports
            // hasData=false.
            sendChannel.send(
                RecommendLocalRefreshMsg(localList)
            )
            LogHelper.logWithBoolean("refreshOnDatabaseChange: sent LocalIconRefreshMsg, hasData=", TAG, localList != null)
        }
    }
}
