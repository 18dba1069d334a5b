/*
 * Backs the system-settings theme screen on top of RecommendModel. It builds a theme tab, counts
 * system parameters off the main thread, and keeps a View visibility value exposed read-only
 * through netShow.
 */
package com.hihonor.android.thememanager.systemsetting

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil

class SystemSettingThemeViewModel(app: Application) : RecommendModel(app) {
    val _netShow: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val netShow: LiveData<Int> = _netShow

    /**
     * currentTab and tabs are inherited, and each call appends another tab, so two calls leave two
     * entries.
     */
    fun createTab(context: Context, appPage: Int) {
        LogUtil.info(TAG, "createTab appPage=$appPage")
        val tabBean = SecondTabBean()
        tabBean.targetId = appPage
        tabBean.menuId = appPage
        tabBean.menuEnName = context.getString(R.string.theme)
        currentTab = tabBean
        tabs.add(currentTab)
    }

    /**
     * Callers can wait on or cancel the returned Job, and it also stops when the ViewModel is
     * cleared.
     */
    fun onSupportOnlineTask(): Job = viewModelScope.launch {
        LogUtil.info(TAG, "onSupportOnlineTask")
        withContext(Dispatchers.IO) {
            val source = SystemParamSource()
            // The counts from the first call feed the second.
            val results = source.countSystemParams(intArrayOf(0, 1), false)
            source.countSystemParamsByResults(results)
        }
    }

    /**
     * This uses setValue, so it must run on the main thread.
     */
    fun updateNetShow(value: Int) {
        _netShow.value = value
    }

    companion object {
        private const val TAG = "sysTheme: SystemSettingThemeViewModel"
    }
}
