/*
 * Loads the user's VIP resource-use records page by page from the network and publishes them as
 * date-grouped bills through LiveData. setSpinnerPos picks a resource type, and filterBillsByType
 * resets paging and calls loadData. loadData sends currentPage as the cursor, reads totals and the
 * next cursor, fills in names from the local theme provider, and merges items into _dataCache by
 * formatted start time. isLoading, hasMoreData and currentPage are shared across calls and gate
 * repeated loads. reDataEmit republishes the cache without a request, and setLastLoadedLocale with
 * isLocaleChanged tracks the UI language.
 */
package com.hihonor.android.thememanager.vip.model

import android.content.ContentResolver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.android.thememanager.vip.api.VipApi
import com.hihonor.android.thememanager.vip.data.BillGroup
import com.hihonor.android.thememanager.vip.data.LoadStatus
import com.hihonor.android.thememanager.vip.data.SpinnerItem
import com.hihonor.android.thememanager.vip.data.VipResSaved
import com.hihonor.android.thememanager.vip.data.VipResSavedReq
import com.hihonor.common.engine.CommonEngine
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

class VipResSavedModel : ViewModel() {

    // VIP状态
    val vipStatus = MutableLiveData<Int>()

    // 节省金额
    val totalSavedAmount = MutableLiveData<String>()

    var currentPage = 0
        private set

    /**
     * A mutableMapOf keeps insertion order, so keys.lastOrNull() in loadData is the group created
     * most recently.
     */
    private val _dataCache = mutableMapOf<String, BillGroup>() // 按资源开始时间分组的账单缓存
    private val TAG = VipResSavedModel::class.java.simpleName
    /**
     * Set before a request starts and cleared on every normal exit of the coroutine. Only
     * filterBillsByType clears it when a load is cancelled.
     */
    private var isLoading = false
    private var loadJob: Job? = null
    private var lastLoadedLocale: String? = null // 多语言缓存

    private val _loadStatus = MutableLiveData<LoadStatus<BillGroup>>()
    val loadStatus: LiveData<LoadStatus<BillGroup>> = _loadStatus

    /**
     * -1 means no type filter, and loadData then leaves resType unset on the request.
     */
    val _currResTypeLiveData = MutableLiveData<Int>(-1)
    val currResTypeLiveData: LiveData<Int> = _currResTypeLiveData

    private val _spinnersLiveData = MutableLiveData<List<SpinnerItem>>()
    val spinnersLiveData: LiveData<List<SpinnerItem>> = _spinnersLiveData

    private val sContentResolver: ContentResolver = ThemeManagerApp.getApp().contentResolver

    /**
     * Becomes false once a reply has no usable cursor or a cursor of -1. After that, loadData does
     * nothing until filterBillsByType resets it.
     */
    private var hasMoreData = true

    private val _scrollPosition = MutableLiveData<Pair<Int, Int>>(Pair(0, 0))
    val scrollPosition: LiveData<Pair<Int, Int>> = _scrollPosition

    /**
     * The getter runs on every access, so each load calls RetrofitClient.create again rather than
     * keeping an instance.
     */
    private val api: VipApi
        get() = RetrofitClient.create(VipApi::class.java)

    /**
     * Clearing the cache and setting hasMoreData back to true must happen before loadData, or its
     * guard would return at once; a load still in flight is cancelled first.
     */
    fun filterBillsByType() {
        loadJob?.cancel()
        isLoading = false
        _dataCache.clear()
        currentPage = 0
        hasMoreData = true
        loadData()
    }

    fun initSpinner() {
        // Spinner order follows the iteration order of VipResSaved.resMap.
        _spinnersLiveData.value = VipResSaved.resMap.map { entry ->
            SpinnerItem(entry.key, entry.value)
        }
    }

    // 语言变更检测
    fun isLocaleChanged(): Boolean {
        // Only the language code is compared. lastLoadedLocale starts as null, so this returns
        // true until setLastLoadedLocale has been called once.
        return lastLoadedLocale != Locale.getDefault().language
    }

    fun loadData() {
        if (isLoading || !hasMoreData) return
        isLoading = true
        _loadStatus.value = LoadStatus.Loading

        // viewModelScope runs on the main thread, which lets the coroutine set _loadStatus.value
        // directly. Only the network call and provider queries switch to IO.
        loadJob = viewModelScope.launch {
            val req = VipResSavedReq().apply {
                _currResTypeLiveData.value?.let { if (it != -1) resType = it }
                cursor = currentPage
                sign = OnlineConfigData.sign()
                specialFeature = AgreeRepo.specialFeature().toString()
                aoFeatureExtra = ResourceDataManager.getCapabilityData()
                liveWPFeatureList = ResourceDataManager.getLiveWPCapabilityData()
                engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.getApp())
            }
            LogUtil2.info(TAG, "resType = ${_currResTypeLiveData.value} , cursor = $currentPage")
            try {
                val pageData = withContext(Dispatchers.IO) {
                    api.getVipResourceUseRecordsSync(
                        data = req,
                        cache = Const.Cache.NET
                    )
                }

                val newList = pageData?.data?.resourceList ?: arrayListOf()
                val newTotalSavedAmount = pageData?.data?.totalSavedAmount ?: ""
                // The totals are posted even when the page is empty, so the header updates on
                // every successful reply.
                totalSavedAmount.postValue(newTotalSavedAmount)
                val newVipStatus = pageData?.data?.vipStatus ?: 0
                vipStatus.postValue(newVipStatus)

                // Gson leaves a cursor absent from the reply at 0, which counts as missing.
                val realCursor = pageData?.data?.cursor?.takeIf { it != 0 }
                // A missing cursor or a cursor of -1 ends paging. Otherwise the returned cursor becomes the next
                // request's cursor, e.g. a reply cursor of 20 sends cursor = 20 next time.
                hasMoreData = realCursor != null && realCursor != -1
                currentPage = realCursor ?: currentPage

                // An empty page emits End, but hasMoreData was already set from the cursor above.
                if (newList.isEmpty()) {
                    isLoading = false
                    _loadStatus.value = LoadStatus.End
                    return@launch
                }
                // 获取最后分组时间
                val lastGroupTime = _dataCache.keys.lastOrNull()
                // 逐项在IO线程查询本地资源信息并按时间分组
                newList.forEachIndexed { _, item ->
                    val startTime = VipResSaved.parseAndFormat(item.resStartTime)
                    // Each item runs its own provider query in turn, so a page of n items makes n
                    // queries one after another.
                    val iteminfo = withContext(Dispatchers.IO){
                        queryResource(item.hitopId)
                    }
                    // A bill marked unavailable (0 or null) becomes available, with the local
                    // title as its name, when the resource is installed locally.
                    if (item.isAvailable == 0 || item.isAvailable == null) {
                        if (iteminfo != null) {
                            item.resName = iteminfo.title
                            item.isAvailable = 1
                        }
                    }
                    // 判断是否已有同一时间的分组
                    if (_dataCache.containsKey(startTime)) {
                        // 追加到同分组（仅更新bills）
                        _dataCache[startTime]?.bills?.add(item)
                    } else {
                        // 创建新分组
                        val newBillGroup = BillGroup(
                            vipStartTime = VipResSaved.parseAndFormat(pageData?.data?.vipStartTime),
                            vipStatus = pageData?.data?.vipStatus,
                            currency = pageData?.data?.currency ?: "CNY",
                            symbol = pageData?.data?.symbol ?: "¥",
                            totalSavedAmount = pageData?.data?.totalSavedAmount ?: "",
                            linkUrl = pageData?.data?.linkUrl,
                            linkType = pageData?.data?.linkType ?: 0,
                            dateHeader = startTime,
                            bills = mutableListOf(item)
                        )

                        // Page-level fields such as currency, symbol and linkUrl come from the
                        // page that creates the group. Later pages that append to the group do not
                        // change them.
                        _dataCache[startTime] = newBillGroup
                    }
                }
                // 首项与原最后分组同一时间时，该分组有新增账单
                val changeItem = if (lastGroupTime != null &&
                    VipResSaved.parseAndFormat(newList[0].resStartTime) == lastGroupTime
                ) {
                    // Example: a page ends with a group for one date, and the next page starts on
                    // that same date. The existing group gains bills and is sent as changeItem.
                    _dataCache[lastGroupTime]
                } else {
                    null
                }
                // 一次性更新数据
                val filteredData = if (lastGroupTime == null) {
                    _dataCache.values.toList()
                } else {
                    // Keys are compared as strings. Only groups whose key sorts before
                    // lastGroupTime are kept, and the last group itself is left out because any
                    // additions to it travel in changeItem.
                    _dataCache
                        .filter { it.key < lastGroupTime }
                        .values
                        .toList()
                }
                isLoading = false
                // The third argument tells the view whether this was the final page.
                _loadStatus.value = LoadStatus.Success(changeItem, filteredData, !hasMoreData)
            } catch (e: Exception) {
                // Cancellation from filterBillsByType is rethrown, so a superseded load emits no
                // Failure.
                if (e is CancellationException) throw e
                isLoading = false
                _loadStatus.value = LoadStatus.Failure(
                    e.message ?: "未知错误",
                    e
                )
            }
        }
    }

    /**
     * The id is passed as a LIKE pattern with no wildcard added, so it matches only the same text,
     * apart from any % or _ inside the id. When several rows match, the loop keeps the last one.
     * Exceptions are logged, and the method returns null.
     */
    fun queryResource(hitopId: String): ItemInfo? {
        val whereClause = " service_id LIKE ?"
        try {
            sContentResolver.query(
                ThemeInfo.CONTENT_URI,
                null,
                whereClause,
                arrayOf(hitopId),
                null
            )?.use {
                var itemInfo = ItemInfo()
                while (it.moveToNext()) {
                    itemInfo = ItemInfo(it)
                }
                // An empty cursor leaves the ItemInfo() default, which is returned only if it has
                // a non-null resId or a non-zero id.
                if (itemInfo.resId != null || itemInfo.id != 0) {
                    return itemInfo
                }
            }
        } catch (ex: Exception) {
            LogUtil2.error(TAG, "queryResource Exception", ex)
        }
        return null
    }

    fun reDataEmit(){
        // Sends the whole cache as one list with no changeItem and makes no network request.
        _loadStatus.value = LoadStatus.Success(null, _dataCache.values.toList(), !hasMoreData)
    }


    fun setLastLoadedLocale() {
        // Stores only the language code, which is what isLocaleChanged compares.
        lastLoadedLocale = Locale.getDefault().language
    }

    fun setScrollPosition(pos: Pair<Int, Int>){
        _scrollPosition.value = pos
    }

    fun setSpinnerPos(resType: Int){
        // Only records the type. Records are reloaded for the new type only when filterBillsByType
        // is called.
        _currResTypeLiveData.value = resType
    }
}
