/*
 * Reloads the bottom tab list from the MMKV key bottom_tab_config into _bottomTabConfig, then logs
 * the list and how long the load took.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.hitop.entity.BottomTabItem
import com.hihonor.android.thememanager.utils.GsonUtils

import kotlinx.coroutines.flow.update

import unnamed.LogUtil2

suspend fun HwThemeManagerModel.refreshBottomTabCacheConfigTask(isNotice: Boolean) {
    val startTime = System.currentTimeMillis()
    LogUtil2.debug("HwThemeManagerModel", " start load bottomTabConfig")
    val cacheData = GsonUtils.toList(
        MMKVManager.getInstance().decodeString("bottom_tab_config"),
        BottomTabItem::class.java
    )
    // Either branch stores the same list: a direct assignment when isNotice is true, otherwise an
    // update call.
    if (isNotice) {
        _bottomTabConfig.value = cacheData!!
    } else {
        _bottomTabConfig.update { cacheData!! }
    }
    // This reads the flow back, so the log shows what the flow now holds.
    val configItems = _bottomTabConfig.value
    val endTime = System.currentTimeMillis()
    LogUtil2.debug("HwThemeManagerModel", "end bottomTabConfig: $configItems time: ${endTime - startTime}")
}
