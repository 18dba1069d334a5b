/*
 * Builds the bottom navigation tab list from the first online config entry whose key contains
 * "bottom_tab_config", or from a fixed four-tab layout chosen by region when no such entry or
 * value exists. The resulting list is serialized to JSON and stored in MMKV under
 * "bottom_tab_config" on the IO dispatcher, then returned.
 */
package com.hihonor.android.thememanager.ams.source

import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.entity.BottomTabConfigs
import com.hihonor.android.thememanager.hitop.entity.BottomTabItem
import com.hihonor.android.thememanager.hitop.entity.GetOnlineConfigRspBean
import com.hihonor.android.thememanager.hitop.entity.MenuType
import com.hihonor.android.thememanager.utils.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载底部导航栏
 */
suspend fun countBottomTabConfig(list: List<GetOnlineConfigRspBean.OnlineConfig>?, isSupportVip: Boolean): List<BottomTabItem> {
    // A null list or no matching key leaves configs null, which leads to the fallback branch.
    val configs = list?.firstOrNull { it.key.contains("bottom_tab_config") }
    val saveTabItems = mutableListOf<BottomTabItem>()
    val value = configs?.value
    if (configs != null && value != null) {
        val bottomTabConfigs: List<BottomTabItem> = GsonUtils.fromJson(value, BottomTabConfigs::class.java).bottomTabConfigs
        bottomTabConfigs.forEach {
            // The VIP tab is kept only when isSupportVip is true; every other tab is kept in
            // config order.
            if (it.bottomTabId == MenuType.VIP.value) {
                if (isSupportVip) {
                    saveTabItems.add(it)
                }
            } else {
                saveTabItems.add(it)
            }
        }

    } else {
        // The fallback does not check isSupportVip: the China layout includes VIP, while other
        // regions get separate category and ranking tabs.
        if (GrsHelper.areaCountryGroup == Const.AREA.CHINA) {
            saveTabItems.add(BottomTabItem(MenuType.RECOMMEND.value))
            saveTabItems.add(BottomTabItem(MenuType.RANKING_CATEGORY.value))
            saveTabItems.add(BottomTabItem(MenuType.VIP.value))
            saveTabItems.add(BottomTabItem(MenuType.MINE.value))
        } else {
            saveTabItems.add(BottomTabItem(MenuType.RECOMMEND.value))
            saveTabItems.add(BottomTabItem(MenuType.CATEGORY.value))
            saveTabItems.add(BottomTabItem(MenuType.RANKING.value))
            saveTabItems.add(BottomTabItem(MenuType.MINE.value))
        }
    }
    withContext(Dispatchers.IO) {
        MMKVManager.getInstance().encode("bottom_tab_config", GsonUtils.toJson(saveTabItems))
    }
    return saveTabItems
}
