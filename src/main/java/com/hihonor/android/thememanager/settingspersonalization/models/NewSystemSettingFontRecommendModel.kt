/*
 * Supplies system-settings font recommendations on the recommend base, using
 * NewFontRecommendTabStrategy for the page. refreshOnDatabaseChange reads the current tab's menu
 * id and finds that tab's data. It then sends a local refresh message built from the strategy's
 * local font slot list, or calls onRefreshTask when no channel exists.
 */
package com.hihonor.android.thememanager.settingspersonalization.models

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendLocalRefreshMsg
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.NewFontRecommendTabStrategy
import kotlinx.coroutines.launch
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ExceptionLogger2

/**
 * 系统设置字体推荐数据源
 *
 */
class NewSystemSettingFontRecommendModel(app: Application) : BaseRecommendModel(app) {

    companion object {
        private const val TAG = "NewFontRecommendModel"
    }

    override val pageStrategy: PageStrategy = NewFontRecommendTabStrategy()

    /**
     * 数据库变更后刷新卡片
     * 优先通过 sendChannel 发送 LocalFontRefreshMsg 增量刷新，channel 不可用时降级为 onRefreshTask
     */
    fun refreshOnDatabaseChange() {
        val target = currentTab.menuId
        // Ids of 0 or less stop here with a warning, before anything is launched.
        if (target <= 0) {
            ExceptionLogger2.warn(target, "refreshOnDatabaseChange: invalid target=", TAG)
            return
        }
        viewModelScope.launch {
            LogHelper.info(target, "refreshOnDatabaseChange: target=", TAG)
            val data = mates[target] ?: return@launch
            val channel = data.sendChannel
            // A missing channel, unlike a missing entry, still refreshes through onRefreshTask and
            // then returns, so no message is sent.
            if (channel == null) {
                LogUtil2.warn(TAG, "refreshOnDatabaseChange: channel is null, fallback to onRefreshTask")
                onRefreshTask(target, null, 4)
                return@launch
            }
            val strategy = pageStrategy as? NewFontRecommendTabStrategy
            // The safe cast yields null for another strategy type, so the message still goes out
            // with a null slot list and hasData logs false.
            val localSlot: SlotList? = strategy?.createLocalFontSlotList(deviceType)
            val msg = RecommendLocalRefreshMsg(localSlot)
            // send suspends until the channel accepts the message, and the debug log follows only
            // after that.
            channel.send(msg)
            ExceptionLogger2.debug("refreshOnDatabaseChange: sent LocalFontRefreshMsg, hasData=", TAG, localSlot != null)
        }
    }
}
