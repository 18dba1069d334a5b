/*
 * Loads the recommend page's second-level tabs into the model's shared tabs list and signals _tab.
 * A refresh fetches with network priority and goes through tailTabUpdate, which also runs
 * onChangesTask. Otherwise, tabs are reloaded without network priority, and only when the list is
 * empty or the device language differs from currentLan.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import android.content.Context

import com.hihonor.android.arch.box.delayOnce
import com.hihonor.android.arch.box.language.LocaleUtil
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean

import unnamed.BooleanLogger
import unnamed.LogUtil

suspend fun RecommendModel.`onTabTaskRefresh`(
    refresh: Boolean,
    context: Context?
) {
    BooleanLogger.`log`("onTabTask refresh:", "RecommendModel", refresh)
    val app = getApplication<ThemeManagerApp>()
    onCheckChanges(context)
    if (refresh) {
        val newTabs = source.countTab(
            app = app,
            isNetPriority = true,
            tabMenu = GetSecondTabResBean.TabMenu.RECOMMEND,
            checkName = true
        )
        tailTabUpdate(
            newTabs = newTabs
        )
    } else {
        val configLan = LocaleUtil.getLang(ThemeManagerApp.app)
        val isSameLan = configLan == currentLan
        val isUpdateTab = !isSameLan
        // When tabs are already loaded and the language is the same, no fetch happens, but _tab
        // still fires with false.
        if (tabs.isEmpty() || !isSameLan) {
            currentLan = configLan
            LogUtil.`info`("RecommendModel", "onTabTask remoteTab")
            val newTabs = source.countTab(
                app = app,
                isNetPriority = false,
                tabMenu = GetSecondTabResBean.TabMenu.RECOMMEND,
                checkName = true
            )
            if (tabs.isNotEmpty()) {
                tabs.clear()
            }
            tabs.addAll(newTabs)
        }
        // The flag passed to delayOnce is true only after a language change, even when tabs were
        // just filled from empty.
        if (isUpdateTab) {
            _tab.`delayOnce`(true)
        } else {
            _tab.`delayOnce`(false)
        }
        LogUtil.`info`("RecommendModel", "onTabTask Send")
    }
}

private suspend fun RecommendModel.`tailTabUpdate`(
    newTabs: List<SecondTabBean>
) {
    // An equal list skips both the update and the signal, but onChangesTask still runs.
    if (tabs != newTabs) {
        // currentTab is emptied when the refreshed list no longer holds it.
        if (!newTabs.contains(currentTab)) {
            currentTab.clear()
        }
        if (tabs.isNotEmpty()) {
            tabs.clear()
        }
        tabs.addAll(newTabs)
        LogUtil.`info`("RecommendModel", "onTabTask Refresh Send")
        _tab.`delayOnce`(true)
    }
    onChangesTask()
}
