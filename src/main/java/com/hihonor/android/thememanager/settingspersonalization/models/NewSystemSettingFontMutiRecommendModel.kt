/*
 * Builds font recommendation data on the shared recommend base, with a NewFontRecommendTabStrategy
 * as its page strategy. At construction it registers a grid provider for card type 7 and a roll
 * provider for type 10. When online support applies, it counts system params of types 0 and 1 off
 * the main thread. After a database change, refreshOnDatabaseChange finds the current tab's data
 * by menu id and pushes a local refresh message through that data's send channel.
 */
package com.hihonor.android.thememanager.settingspersonalization.models

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.NewFontRecommendTabStrategy
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateGridProvider
import com.hihonor.android.thememanager.settingspersonalization.providers.SysSettingMateRollProvider
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendLocalRefreshMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ExceptionLogger2

class NewSystemSettingFontMutiRecommendModel(app: Application) : BaseRecommendModel(app) {
    private val TAG: String = "NewSystemSettingFontMutiRecommendModel"
    override val pageStrategy: PageStrategy = NewFontRecommendTabStrategy()

    init {
        // 两个卡片共用类型 10 的复用池
        recommendProviders.put(
            7,
            SysSettingMateGridProvider(
                7,
                recommendItemPools[10],
                listener,
                deviceType
            )
        )
        // The map key matches the provider's own type argument, so looking up type 10 yields this
        // roll provider, just as type 7 yields the grid provider.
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
     * 统计系统参数（类型 0、1）
     */
    override fun onSupportOnlineTask() {
        // viewModelScope cancels this work when the model is cleared; only the block inside
        // withContext runs on the IO dispatcher.
        viewModelScope.launch {
            LogUtil2.info(TAG, "onSupportOnlineTask")
            withContext(Dispatchers.IO) {
                val source = SystemParamSource()
                val paramList =
                    source.countSystemParams(
                        intArrayOf(
                            0,
                            1
                        ),
                        false
                    )
                // The list produced by the previous call is handed on directly, so both steps run
                // in order on the same IO thread.
                source.countSystemParamsByResults(paramList)
            }
        }
    }
    /**
     * 数据库变更后刷新卡片
     * 通过 sendChannel 发送 LocalRefreshMsg 增量刷新，channel 不可用时不刷新
     */
    fun refreshOnDatabaseChange() {
        val target = currentTab.menuId
        // A menuId of 0 or below counts as no valid tab; for example, 0 logs a warning and returns
        // before any coroutine starts.
        if (target <= 0) {
            ExceptionLogger2.warn(target, "refreshOnDatabaseChange: invalid target=", TAG)
            return
        }
        viewModelScope.launch {
            LogHelper.info(target, "refreshOnDatabaseChange: target=", TAG)
            // A missing entry or a null channel ends the coroutine quietly, so no refresh happens
            // in either case.
            val data = mates[target] ?: return@launch
            val channel = data.sendChannel ?: return@launch
            // The safe cast gives null for any other strategy type; the message is still sent,
            // with a null slot list, and the log then reports hasData=false.
            val strategy = pageStrategy as? NewFontRecommendTabStrategy
            val localSlot: SlotList? =
                strategy?.createLocalFontSlotList(deviceType)
            val msg = RecommendLocalRefreshMsg(localSlot)
            // send suspends until the channel takes the message, so the debug line runs only after
            // delivery to the channel.
            channel.send(msg)
            ExceptionLogger2.debug("refreshOnDatabaseChange: sent LocalRefreshMsg, hasData=", TAG, localSlot != null)
        }
    }
}
