/*
 * Drives a ranking screen as an AndroidViewModel. It keeps the tab list in tabs and one
 * RankTabData per tab in mates, keyed by the tab's menu id. onModelTask loads a tab by running one
 * fetch per request from RankSource at the same time, dropping empty or outdated results, sorting
 * the rest and storing them. It then tells the UI through the control and mate LiveData. Clicks
 * arrive through listener, which reports analytics and turns the tapped entry into an Intent or a
 * toast. Reset and change tasks clear tab data, emit clean and ask for a reload through control.
 */
package com.hihonor.android.thememanager.logic.rank.model

import android.app.Application
import android.content.Intent
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.arch.box.Box
import com.hihonor.android.arch.box.language.LocaleUtil
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.logic.rank.mate.RankData
import com.hihonor.android.thememanager.logic.rank.mate.RankTabData
import com.hihonor.android.thememanager.logic.rank.source.RankSource
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.search.entity.GetSearchHotTextDataBody
import com.hihonor.android.thememanager.search.entity.HotTextList
import com.hihonor.android.thememanager.search.source.SearchProposalSource
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AIMagicClickInfo
import unnamed.AodSettings
import unnamed.ClickEventReporter
import unnamed.LogUtil2
import unnamed.WallpaperListCache

/**
 * UI events go out through Box.once and Box.delayOnce on private MutableLiveData, with read-only
 * LiveData views exposed; scrollNext is the one event that uses a SharedFlow.
 */
class RankModel(app: Application) : AndroidViewModel(app) {
    /**
     * Any running hot-text request is cancelled before a new one starts, so only the newest
     * request posts to hotTexts.
     */
    private var hotTextRequestJob: Job? = null
    /**
     * The same DefaultCountSource is shared with RankSource and also builds every click Intent in
     * onListener.
     */
    private val countSource = DefaultCountSource()
    private val source = RankSource(countSource)
    /**
     * Written from an IO coroutine, so values arrive through postValue.
     */
    val hotTexts = MutableLiveData<HotTextList>()
    /**
     * Holds useType from the last successful hot-text response and stays -1 until one arrives.
     */
    var useType = -1

    companion object {
        const val LOG = "RankModel"
    }

    /**
     * Its menuId picks which mates entry onListener reads and which tab onChangesTask() reloads.
     */
    var currentTab: SecondTabBean = SecondTabBean()
    /**
     * Called with (position, item): position indexes the current tab's rank blocks; item -1 stands
     * for the block itself, and any other value indexes an entry inside that block.
     */
    val listener: (Int, Int) -> Unit = ::onListener
    val tabs = mutableListOf<SecondTabBean>()
    /**
     * Read and written on the main dispatcher; onLoadsItemTask switches to Main before calling
     * checkVersion on an entry.
     */
    val mates = SparseArray<RankTabData>()
    /**
     * Four shared pools, each keeping at most 5 recycled views of view type 0.
     */
    val pools = Array(4) { RecyclerView.RecycledViewPool().apply { setMaxRecycledViews(0, 5) } }
    /**
     * Empty until the first onTabTask, so the first call always counts as a language change.
     */
    private var currentLan = ""

    private val _intent = MutableLiveData<Intent?>()
    val intent: LiveData<Intent?> = _intent
    private val _toast = MutableLiveData<Any>()
    val toast: LiveData<Any> = _toast
    private val _control = MutableLiveData<IntArray>()
    val control: LiveData<IntArray> = _control
    private val _mate = MutableLiveData<Int>()
    val mate: LiveData<Int> = _mate
    private val _clean = MutableLiveData<Int>()
    val clean: LiveData<Int> = _clean
    private val _scrollNext = MutableSharedFlow<Int>()
    val scrollNext = _scrollNext.asSharedFlow()
    private val _refreshAdapter = MutableLiveData<Boolean>()
    val refreshAdapter = _refreshAdapter

    /**
     * Clears all view pools and resets every tab's data without emitting any UI event, so no
     * reload is asked for here.
     */
    fun onResetTask() {
        LogUtil2.error(LOG, "onResetTask")
        pools.forEach {
            it.clear()
        }
        mates.forEach { _, tabData ->
            tabData.onReset()
        }
    }

    /**
     * Resets only the tab whose key equals resType and emits clean for it. It then sends control
     * state 2 for resType, even if mates has no such key.
     */
    fun onChangesTask(resType: Int) = viewModelScope.launch {
        LogUtil2.error(LOG, "onResetTask $resType")
        mates.forEach { key, value ->
            if (key == resType) {
                value.onReset()
                Box.once(_clean, key)
            }
        }
        onControl(resType, reload = true)
    }

    /**
     * Resets every tab and emits clean once per key, but asks for a reload (state 2) only for the
     * current tab.
     */
    fun onChangesTask() = viewModelScope.launch {
        LogUtil2.error(LOG, "onChangesTask")
        mates.forEach { key, value ->
            value.onReset()
            Box.once(_clean, key)
        }
        onControl(currentTab.menuId, reload = true)
    }

    private suspend fun onControl(target: Int, isEmpty: Boolean = false, reload: Boolean = false) {
        LogUtil2.error(LOG, "onControl $target $isEmpty $reload")
        // reload wins over isEmpty: reload=true, isEmpty=true gives 2; isEmpty alone gives 0;
        // neither gives 1. The pair [target, state] is what control observers receive.
        val state = if (reload) 2 else if (isEmpty) 0 else 1
        Box.delayOnce(_control, intArrayOf(target, state))
    }

    /**
     * Handles a click from listener in a coroutine, reading the current tab's rank block at
     * position.
     */
    private fun onListener(position: Int, item: Int) {
        LogUtil2.error(LOG, "onListener $position $item")
        viewModelScope.launch {
            val tabData = mates[currentTab.menuId]
            // Returns without doing anything when the tab has no data or position is outside the
            // list.
            if (tabData?.list.isNullOrEmpty() || position < 0 || position >= tabData.list.size) return@launch
            val rankData = tabData.list[position]
            // The first element of this list is used as both moduleId and adId in the click
            // reports below.
            val defaultList = ExposureReporter.buildRankMsgFromRankType(
                rankData.resType.toString(),
                rankData.requestType.toString()
            )
            // A click on the block itself reports it and opens the Intent built for the whole
            // ranking.
            if (item == -1) {
                ClickReportHelper.getInstance()
                    .rankClick(
                        AIMagicClickInfo().apply {
                            moduleId = defaultList!!.first()
                            adId = defaultList.first()
                        },
                        rankData.resType!!
                    )
                Box.once(_intent, countSource.countIntentForRank(rankData))
            } else {
                // Entry clicks outside the block's list are dropped after the block-level lookup.
                if (item < 0 || item >= rankData.list.size) return@launch
                val itemData = rankData.list[item]
                ClickReportHelper.getInstance().rankClick(AIMagicClickInfo.buildFromItemInfo(itemData.subItem).apply {
                    moduleId = defaultList!!.first()
                    adId = defaultList.first()
                }, rankData.resType!!)

                var itemInfo = itemData.subItem
                // A subItem that is not an ItemInfo is reported as null.
                ClickEventReporter.reportClickResult(itemInfo as? ItemInfo, position, "rank", rankData.resType!!, "")
                // Branches on the entry's own resType; going by the builder called, 1 is theme, 4
                // font, 3 AOD, 90 widget, 91 icon, 2 wallpaper and 5 live wallpaper. Any other
                // value only produces the reports above. A null Intent from a builder means
                // nothing is opened.
                when (itemData.resType) {
                    1 -> {
                        itemInfo = itemInfo as? ItemInfo
                        val intent = countSource.countIntentForTheme(itemInfo)
                        if (intent != null) {
                            Box.once(_intent, intent)
                        }
                    }
                    4 -> {
                        if (itemInfo is FontInfo) {
                            val intent =
                                countSource.countIntentForFont(
                                    getApplication(),
                                    itemInfo as ItemInfo
                                )
                            if (intent != null) {
                                Box.once(_intent, intent)
                            }
                        }
                    }
                    3 -> {
                        // When AOD is not enabled, the toast shown depends on settingAodEnable.
                        if (AodSettings.settingAodEnable()) {
                            itemInfo = itemInfo as? ItemInfo
                            val intent = countSource.countIntentForAOD(itemInfo)
                            if (intent != null) {
                                Box.once(_intent, intent)
                            }
                        } else {
                            // string resource ids
                            onToast(if (AodSettings.settingAodEnable()) 2132018790 else 2132018576)
                        }
                    }
                    90 -> {
                        // Without launcher theme-provider access, a toast is shown instead of an
                        // Intent.
                        if (WidgetUtil.isLauncherHasThemeProviderAccess(getApplication())) {
                            itemInfo = itemInfo as? ItemInfo
                            val intent = countSource.countIntentForWidget(itemInfo)
                            if (intent != null) {
                                Box.once(_intent, intent)
                            }
                        } else {
                            // string resource id
                            onToast(2132019852)
                        }
                    }
                    91 -> {
                        // Icon entries open only when AgreeRepo reports icon support online;
                        // otherwise the same toast as for widgets is shown.
                        if (AgreeRepo.isIconSupportOnline()) {
                            itemInfo = itemInfo as? ItemInfo
                            val intent = countSource.countIntentForIcon(itemInfo)
                            if (intent != null) {
                                Box.once(_intent, intent)
                            }
                        } else {
                            // string resource id
                            onToast(2132019852)
                        }
                    }
                    2 -> {
                        if (itemInfo is WallPaperInfo) {
                            // Every entry in the block is cast to WallPaperInfo and the whole list
                            // is saved to WallpaperListCache before the Intent is built.
                            val wallPaperList = rankData.list.map {
                                it.subItem as WallPaperInfo
                            }
                            WallpaperListCache.getInstance().saveList(wallPaperList)
                            val intent = countSource.countIntentForWall(itemInfo as ItemInfo)
                            if (intent != null) {
                                Box.once(_intent, intent)
                            }
                        }
                    }
                    5 -> {
                        if (itemInfo is WallPaperInfo) {
                            // Same as the wallpaper branch, but the Intent comes from the
                            // live-wallpaper builder.
                            val wallPaperList = rankData.list.map {
                                it.subItem as WallPaperInfo
                            }
                            WallpaperListCache.getInstance().saveList(wallPaperList)
                            val intent =
                                countSource.countIntentForLiveWall(itemInfo as ItemInfo)
                            if (intent != null) {
                                Box.once(_intent, intent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载item数据
     */
    private suspend fun onLoadsItemTask(
        context: Application,
        target: Int,
        tagVersion: Int,
        request: RequestData
    ): RankData? {
        // Runs on the Default dispatcher. It picks the remote fetch and converter by target, and
        // any target without its own branch is loaded as themes. It returns null when the result
        // is missing or empty, or when the tab's version is no longer tagVersion.
        return withContext(Dispatchers.Default) {
            // Only the AOD, widget, icon and theme converters take the device type.
            val deviceType = DeviceBox.getDeviceType()
            val requestType = request.rankListType
            val result = when (target) {
                3 -> {
                    val remote = source.remoteAOD(request)
                    source.onAODToRankData(
                        context,
                        deviceType,
                        target,
                        requestType,
                        remote
                    )
                }

                4 -> {
                    val remote = source.remoteFont(request)
                    source.onFontToRankData(
                        context,
                        target,
                        requestType,
                        remote
                    )
                }

                2 -> {
                    val remote = source.remoteWall(request)
                    source.onWallToRankData(
                        context,
                        target,
                        requestType,
                        remote
                    )
                }

                90 -> {
                    val remote = source.remoteWidget(request)
                    source.onWidgetToRankData(
                        context,
                        deviceType,
                        target,
                        requestType,
                        remote
                    )
                }

                91 -> {
                    val remote = source.remoteIcon(request)
                    source.onIconToRankData(
                        context,
                        deviceType,
                        target,
                        requestType,
                        remote
                    )
                }

                5 -> {
                    val remote = source.remoteLiveWall(request)
                    source.onLiveWallToRankData(
                        context,
                        target,
                        requestType,
                        remote
                    )
                }

                else -> {
                    val remote = source.remoteTheme(request)
                    source.onThemeToRankData(
                        context,
                        deviceType,
                        target,
                        requestType,
                        remote
                    )
                }
            }
            LogUtil2.info(
                LOG,
                "target---" + target + "---result?.title---" + result?.title + "---result?.list?.size---" + result?.list?.size
            )
            if (result == null || result.list.isEmpty()) {
                null
            } else if (!withContext(Dispatchers.Main) { mates[target]!!.checkVersion(tagVersion) }) {
                null
            } else {
                result
            }
        }
    }

    /**
     * Starts one async per request from countRequestList, all in this IO scope, and awaits them in
     * request order. Nulls are dropped and sortRankList orders the rest. Example: 3 requests where
     * one returns an empty list give 2 RankData, sorted.
     */
    private suspend fun onLoadsTask(target: Int, tagVersion: Int): List<RankData> {
        return withContext(Dispatchers.IO) {
            val result = mutableListOf<RankData>()
            val context = getApplication<Application>() as ThemeManagerApp
            val resultList = mutableListOf<Deferred<RankData?>>()
            val requests = source.countRequestList(context)
            requests.forEach {
                resultList.add(async {
                    onLoadsItemTask(
                        context, target, tagVersion, it
                    )
                })
            }
            resultList.forEach { deferred ->
                val data = deferred.await()
                if (data != null) {
                    result.add(data)
                }
            }
            source.sortRankList(result)
        }
    }

    /**
     * Fetches hot search words for resType on IO, replacing any earlier request still running.
     */
    fun getSearchHotTextData(resType: Int) {
        hotTextRequestJob?.cancel()
        var hotTextId = resType
        // resType 93 is requested as -1
        if (hotTextId == 93) {
            hotTextId = -1
        }
        hotTextRequestJob = viewModelScope.launch(Dispatchers.IO) {
            val filterCloud = OnlineConfigData.sign()
            // The signature from OnlineConfigData, the mapped id and 1 make up the request body.
            val requestData = GetSearchHotTextDataBody(filterCloud, hotTextId, 1)
            val source = SearchProposalSource()
            //入参：filterCloud， 数据：data
            val data = source.getSearchHotTextData(requestData)
            LogUtil2.info(LOG, "RankModel data：$data + 参数：$requestData")
            // resultCode "0" counts as success. Observers get an empty not-ready list followed by
            // the real words marked true, and useType is updated. Any failure posts an empty list
            // marked true.
            if (data != null && data.resultCode == "0") {
                val wordList = data.wordList
                hotTexts.postValue(HotTextList(emptyList(), false))
                hotTexts.postValue(HotTextList(wordList, true))
                useType = data.useType
            } else {
                hotTexts.postValue(HotTextList(emptyList(), true))
            }
        }
    }

    /**
     * Loads or replays one tab. Non-positive targets are ignored, and so is any call while tabs is
     * empty, such as after onLanguageChangeTask. mark means a load has started and finish means it
     * ended. An unmarked tab loads; a marked, finished tab replays its state; a marked, unfinished
     * tab returns, so the same tab is never loaded twice at once.
     */
    fun onModelTask(target: Int) {
        if (target <= 0) return
        if (tabs.isEmpty()) return
        viewModelScope.launch {
            var tabData = mates[target]
            if (tabData == null) {
                tabData = RankTabData()
                mates.put(target, tabData)
            }
            val targetId = target
            if (!tabData.mark) {
                tabData.mark = true
                // The version taken here goes with the load. If the tab's version changes before
                // the load ends, the result is dropped without touching mark or finish.
                val tagVersion = tabData.versionUp()
                val loadData = onLoadsTask(targetId, tagVersion)
                if (!tabData.checkVersion(tagVersion)) return@launch
                // For an empty load, mark goes back to false so the next call tries again; control
                // gets state 0 and finish is set.
                if (loadData.isEmpty()) {
                    tabData.mark = false
                    LogUtil2.error(LOG, "onModelTask $targetId Empty")
                    onControl(targetId, isEmpty = true)
                    tabData.finish = true
                    return@launch
                } else {
                    // On a first fill, control state 1 is sent before the data arrives. On a
                    // refill, the old list is cleared with no control event, and mate is emitted
                    // in both cases.
                    if (tabData.list.isEmpty()) {
                        onControl(targetId, isEmpty = false)
                    } else {
                        LogUtil2.error(LOG, "onModelTask $targetId list Empty")
                        tabData.list.clear()
                    }
                    tabData.list.addAll(loadData)
                    Box.delayOnce(_mate, target)
                    tabData.finish = true
                    return@launch
                }
            } else if (tabData.finish) {
                if (tabData.list.isNotEmpty()) {
                    onControl(targetId)
                } else {
                    onControl(targetId, isEmpty = true)
                    return@launch
                }
            } else {
                return@launch
            }
            LogUtil2.error(LOG, "onModelTask finish $targetId ${tabData.list.size}")
            Box.delayOnce(_mate, target)
        }
    }

    fun onTabTask() {
        val lang = LocaleUtil.getLang(ThemeManagerApp.getApp())
        // langChange is true when the language equals the stored one. Tabs reload when the list is
        // empty or the language differs; for example, the first call with "en" against "" reloads.
        val langChange = lang == currentLan
        if (tabs.isEmpty() || !langChange) {
            currentLan = lang
            val tabList =
                source.countTab(getApplication<Application>())
            // After replacing the list, refreshAdapter is emitted so the tab adapter rebuilds.
            if (tabs.isNotEmpty()) {
                tabs.clear()
            }
            LogUtil2.error(LOG, "onTabTask ${tabList.size}")
            tabs.addAll(tabList)
            viewModelScope.launch {
                Box.delayOnce(_refreshAdapter, true)
            }
        }
    }

    /**
     * Emptying tabs makes the next onTabTask reload them, and makes onModelTask do nothing until
     * it does.
     */
    fun onLanguageChangeTask() {
        LogUtil2.error(LOG, "onLanguageChangeTask")
        tabs.clear()
    }

    /**
     * In this class, input is a string resource id; it is passed through unchanged to toast
     * observers.
     */
    fun onToast(input: Any) {
        Box.once(_toast, input)
    }

    fun onScrollNextTask(input: Int) {
        viewModelScope.launch {
            // MutableSharedFlow() has no replay or buffer, so emit waits for current collectors,
            // and a value emitted while none is collecting is lost.
            _scrollNext.emit(input)
        }
    }
}

/**
 * Top-level private constant with the same text as LOG; the class itself logs through LOG.
 */
private const val TAG = "RankModel"
