package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.VideoResLevelUtils
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.page.source.ADSource
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.LogFormat
import unnamed.Logger
import unnamed.ScreenUtils

/**
 * Warms caches at startup: system params and ad slots, plus the slots of the recommend tab.
 */
class PageModel(application: Application) : AndroidViewModel(application) {
    val systemParamSource = SystemParamSource()
    val adSource = ADSource()

    private val next: SharedFlow<String> = _next.asSharedFlow()

    private suspend fun onPreload(
        init: Boolean,
        context: Context
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            SystemParamManager.getInstance().cacheDuration
            SystemParamManager.getInstance().dismissThemeTitle
            systemParamSource.countSystemParamsByResultsForNext(
                systemParamSource.countSystemParams(
                    intArrayOf(
                        0,
                        1
                    ), false
                )
            )
            // Online work runs only when the online tab policy is non-zero and online support is
            // on.
            if (ThemeHelper.accessOnlineTabPolicy() != 0 && AgreeRepo.isSupportOnline()) {
                if (ThemeHelper.checkStoragePermission(getApplication())) {
                    LogFormat.infoFlag("onPreload -- init:", "PageACTag", init)
                    // A first launch stores the "store_app_init_scan" flag instead of checking the
                    // base AMS; the theme scan starts either way.
                    if (!init) {
                        AmsManager.onCheckBaseAms(true)
                    } else {
                        StoreBox.union(
                            "store_app_init_scan",
                            true
                        )
                    }
                    Logger.info("PageACTag", "onNextTask startScanThemeTask")
                    ThemeHelper.startScanThemeTask()
                }
                // Reported whenever the online conditions hold, even without storage permission.
                AnalyticsEventReporter.getInstance()
                    .appOpenEvent("spread_page", "1")
            }
        }
        VideoResLevelUtils.resetVideoResLevel()

        viewModelScope.launch {
            adSource.remoteADSlot(
                Const.Cache.NET_ELSE_CACHE,
                false
            )
        }

        // Preloads the slots of the recommend tab in the background
        GlobalScope.launch {
            Logger.info("PageACTag", "onPreload Start Recommend Preload")
            val countSource = DefaultCountSource()
            val application = getApplication<ThemeManagerApp>()
            val recommendSource = RecommendSource(countSource)
            val tabs =
                recommendSource.countTab(
                    application,
                    false,
                    GetSecondTabResBean.TabMenu.RECOMMEND,
                    true
                )
            if (tabs.isEmpty()) {
                Logger.info("PageACTag", "onPreload Recommend No Tabs")
                return@launch
            }
            // Picks the tab whose priorityDisplay is the string "true", otherwise the first one;
            // the empty check above keeps first() from throwing.
            val tab = tabs.firstOrNull { it -> it.priorityDisplay == "true" } ?: tabs.first()
            // A targetId of -1 or a non-positive menuId gives nothing to request slots for.
            if (tab.targetId == -1 || tab.menuId <= 0) {
                return@launch
            }
            Logger.info("PageACTag", "onPreload Recommend Has Tabs")
            val data = RecommendData()
            val slotList =
                recommendSource.remoteSlot(tab.menuId, false)
            // A null result and a failed result both stop the preload here.
            if (slotList?.isSuccess() != true) {
                return@launch
            }
            // Past this check the list is non-null and non-empty, so the later !! calls cannot
            // throw.
            if (slotList.list.isNullOrEmpty()) {
                return@launch
            }
            Logger.info("PageACTag", "onPreload Recommend Has Slots")
            // Banner ads preload only outside China and outside the AM group.
            if (!GrsHelper.isChina() && !AgreeRepo.isAMGroup()) {
                preloadGoogleBannerAds(slotList, application)
            }
            val localSort = ArrayList<SlotSort>()
            val scanSort = ArrayList<SlotSort>()
            val bottomSort = ArrayList<SlotSort>()
            var deviceType: DeviceType = DeviceBox.getDeviceType()
            // Float and multi-window modes are treated as a portrait phone, whatever the real
            // device type.
            if (ScreenUtils.isFloatWindowMode(context) || ScreenUtils.isMultiWindowMode(context)) {
                Logger.info("PageACTag", "onPreload float or Multi")
                deviceType = DeviceType.PhonePort
            }
            recommendSource.countLocalTheme(
                getApplication(),
                slotList.list!!,
                tab.menuId
            )
            recommendSource.countSlotListFilter(
                deviceType,
                slotList.list!!,
                data,
                localSort,
                scanSort,
                ArrayList<SlotSort>(),
                false,
                context,
                false
            )
            recommendSource.countBottomButtonSlotListFilter(
                slotList.list!!,
                data,
                bottomSort
            )
            val loadNum =
                recommendSource.countLoadNum(
                    deviceType
                )
            val preloadScanSlot = ArrayList<SlotSort>()
            // Scan slots that point to a local theme are skipped. The rest are kept only if their
            // sort position falls inside the first loadNum places.
            scanSort.forEach {
                if (!recommendSource.isScanLocalTheme(
                        it.target
                    )
                ) {
                    val levelIndex =
                        recommendSource.onSort(
                            localSort,
                            it
                        )
                    // With loadNum 3, positions 0, 1 and 2 are kept. A negative position or one of
                    // 3 or more is dropped.
                    if (levelIndex in 0..<loadNum) {
                        preloadScanSlot.add(it)
                    }
                }
            }
            val isContentOpen = TaskRecordSource().isContentOpen()
            // Qualifying scan slots take precedence; the flow slot list loads only when none
            // qualify.
            if (preloadScanSlot.isNotEmpty()) {
                preloadScanSlot.map {
                    // Each scan slot preloads in its own async child of this launch, so they run
                    // concurrently.
                    async {
                        preloadSortSlot(
                            application = application,
                            deviceType = deviceType,
                            recommonSource = recommendSource,
                            isContentOpen = isContentOpen,
                            sort = it
                        )
                    }
                }
            } else if (data.flowSlotList != null) {
                onLoadsItem(
                    application,
                    deviceType,
                    recommendSource,
                    isContentOpen,
                    data.flowSlotList!!,
                    true
                )
            }
            Logger.info("PageACTag", "onPreload Recommend Slots End")
        }
    }
}
