/*
 * Fills the model's tabs with the recommend page's second-level tabs and signals _tab through
 * Box.delayOnce. onCheckChanges runs first on either path. With refresh, tabs are fetched with the
 * second flag true and replaced only when they differ, and onChangesTask then runs. Otherwise tabs
 * reload only when empty or when the app language differs from currentLan.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.content.Context

import com.hihonor.android.arch.box.Box
import com.hihonor.android.arch.box.language.LocaleUtil
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean

import unnamed.ExceptionLogger2
import unnamed.LogUtil2

/**
 * 加载推荐页的二级 tab
 *
 * @param refresh 是否刷新
 */
internal suspend fun BaseRecommendModel.loadTabsTask(refresh: Boolean, context: Context?) {
    ExceptionLogger2.logWithFlag("onTabTask refresh:", "BaseRecommendModel", refresh)
    val app = getApplication<ThemeManagerApp>()
    onCheckChanges(context)
    if (refresh) {
        val tab = source.countTab(app, true, GetSecondTabResBean.TabMenu.RECOMMEND, true)
        if (tabs != tab) {
            // A selected tab that is absent from the new list is cleared.
            if (!tab.contains(currentTab)) {
                currentTab.clear()
            }
            if (tabs.isNotEmpty()) {
                tabs.clear()
            }
            tabs.addAll(tab)
            LogUtil2.info("BaseRecommendModel", "onTabTask Refresh Send")
            Box.delayOnce(_tab, true)
        }
        onChangesTask()
    } else {
        val lang = LocaleUtil.getLang(ThemeManagerApp.getApp())
        val changes = lang != currentLan
        if (tabs.isEmpty() || changes) {
            currentLan = lang
            LogUtil2.info("BaseRecommendModel", "onTabTask remoteTab")
            val tab = source.countTab(app, false, GetSecondTabResBean.TabMenu.RECOMMEND, true)
            if (tabs.isNotEmpty()) {
                tabs.clear()
            }
            tabs.addAll(tab)
        }
        // Passes true only on a language change, not when empty tabs were reloaded.
        Box.delayOnce(_tab, changes)
        LogUtil2.info("BaseRecommendModel", "onTabTask Send")
    }
}
