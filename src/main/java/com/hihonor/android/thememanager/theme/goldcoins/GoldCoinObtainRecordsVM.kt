/*
 * Loads a user's gold-coin earning records one page at a time and exposes them, together with the
 * coin total, coin info and a request status, to observers. initData resets the paging state,
 * fetches coin info through queryExpireGoldCoin, then requests the first page. Later pages are
 * requested by calling loadNextPageData again, which appends to recordsList. All loads share
 * requestData, the paging flags and loadGeneration. A reset bumps loadGeneration so that any
 * response still in flight from before it is discarded.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hihonor.android.thememanager.common.codeAndMessage
import com.hihonor.android.thememanager.common.launch
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinRecordsRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.UserCoinsRecord
import com.hihonor.android.thememanager.theme.goldcoins.event.GoldCoinDataSuccessEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ErrorLogger
import org.greenrobot.eventbus.EventBus
import unnamed.LogHelper
import unnamed.LogUtil

/**
 * 金币获取记录数据 ViewModel，类似于分页数据源的处理
 */
class GoldCoinObtainRecordsVM : ViewModel() {
    /**
     * Blocks overlapping page requests. It is set before the network call and cleared once a
     * current response or error arrives.
     */
    var isLoadingNextPage: Boolean = false
        private set
    /**
     * Set when a page returns fewer than pageSize records. It stops further loads until initData
     * resets it.
     */
    var isNoMoreData: Boolean = false
        private set

    private val _requestStatus = MutableLiveData<RequestStatus>()
    val requestStatus: LiveData<RequestStatus> = _requestStatus

    /**
     * One request object is reused for every page. Its pageNum advances after each successful
     * page, and pageSize is also the full-page threshold.
     */
    val requestData: GoldCoinRecordsRequest by lazy { GoldCoinRecordsRequest(pageNum = 0, pageSize = 20) }

    private val _totalCoins = MutableLiveData(0)
    val totalCoins: LiveData<Int> = _totalCoins

    private val _goldCoinInfo = MutableLiveData<GoldCoinInfo>()
    val goldCoinInfo: LiveData<GoldCoinInfo> = _goldCoinInfo

    /**
     * Each load captures this value and drops its result if initData has changed it meanwhile, so
     * old pages never land in the cleared list.
     */
    private var loadGeneration = 0

    private val _recordsList = arrayListOf<UserCoinsRecord>()
    /**
     * A read-only view of the same backing list, so callers see appended records directly. Changes
     * are signalled only through requestStatus.
     */
    val recordsList: List<UserCoinsRecord> = _recordsList

    fun initData() {
        launch {
            // Clearing the flag lets the new first-page load start even if an older request has
            // not returned yet.
            loadGeneration++
            isLoadingNextPage = false
            isNoMoreData = false
            _requestStatus.value = RequestStatus.Initializing
            requestData.pageNum = 0
            _recordsList.clear() // 清空原记录
            // This suspends, so the first page is requested only after coin info has been fetched
            // or its failure has been logged.
            queryExpireGoldCoin()
            loadNextPageData()
        }
    }

    suspend fun loadNextPageData() {
        if (isLoadingNextPage || isNoMoreData) {
            return
        }
        isLoadingNextPage = true
        val generation = loadGeneration
        LogUtil.info(TAG, "loadNextPageData  触发下一页数据拉取")
        try {
            val response = GoldCoinAdSource.getGoldCoinRecords(requestData)
            // A reset happened while this request was running, so its result belongs to the old
            // list and is ignored.
            if (generation != loadGeneration) {
                return
            }
            val coinsRecords = response.body()
            isLoadingNextPage = false

            if (coinsRecords?.success() != true) {
                LogUtil.info(
                    TAG,
                    "loadNextPageData  coinsRecords==null:${coinsRecords == null} , coinsRecords.code = ${coinsRecords?.code} , response = ${response.codeAndMessage()}"
                )
                // NET_ERROR is reported only for the first page. A failed later page keeps the
                // loaded records and clears the busy flag, so the load can be retried.
                if (_requestStatus.value == RequestStatus.Initializing) {
                    _requestStatus.value = RequestStatus.NET_ERROR
                }
                return
            }

            val data = coinsRecords.data
            // The total is published and shared even when data is null, falling back to 0.
            _totalCoins.value = data?.totalCoins ?: 0
            // 保持数据一致，防止其他地方数据不一致
            IncentiveCommonManager.goldCoinInfo?.data?.totalCoins = data?.totalCoins ?: 0
            EventBus.getDefault().post(GoldCoinDataSuccessEvent(data?.totalCoins ?: 0))
            if (data == null) {
                LogUtil.info(TAG, "loadNextPageData  coinsRecords.data == null")
                if (_requestStatus.value == RequestStatus.Initializing) {
                    _requestStatus.value = RequestStatus.NET_ERROR
                }
                return
            }

            val coinsEarnRecords = data.coinsEarnRecords

            if (coinsEarnRecords == null) {
                LogUtil.info(TAG, "loadNextPageData  coinsRecords.data.coinsEarnRecords == null")
            }
            val newList = coinsEarnRecords ?: emptyList()

            // For example, pageNum goes from 0 to 1 after the first page. If 20 records came back,
            // paging continues; if 13 came back, isNoMoreData is set.
            requestData.pageNum++
            // 返回条数不足一页时，认为没有更多数据
            if (newList.size < requestData.pageSize) {
                isNoMoreData = true
            }
            @Suppress("UNCHECKED_CAST")
            _recordsList.addAll(newList as List<UserCoinsRecord>)
            _requestStatus.value = RequestStatus.INIT_DATA_SUCCESS
        } catch (e: CancellationException) {
            LogHelper.logConcat("loadNextPageData CancellationException, ", e.message, TAG)
        } catch (e: Throwable) {
            // Errors from a request that a reset has superseded are ignored.
            if (generation != loadGeneration) {
                return
            }
            isLoadingNextPage = false
            if (_requestStatus.value == RequestStatus.Initializing) {
                _requestStatus.value = RequestStatus.NET_ERROR
                return
            }
        }
    }

    companion object {
        const val TAG = "GoldCoinObtainRecordsVM"
    }

    // 在 IO 线程查询金币信息（含过期金币），并在主线程更新 goldCoinInfo
    suspend fun queryExpireGoldCoin() {
        // The query runs on the IO dispatcher, and only the LiveData assignment switches to Main.
        withContext(Dispatchers.IO) {
            try {
                val result = IncentiveCommonManager.queryGoldCoinsSuspend()
                withContext(Dispatchers.Main) {
                    _goldCoinInfo.value = result
                }
            } catch (e: Throwable) {
                ErrorLogger.logConcat("queryExpireGoldCoin error: ", e.message, TAG)
            }
        }
    }
}
