/*
 * Keeps incentive task state for a subclass that loads ads, and makes the server calls tied to it:
 * task-complete notices for download and video tasks, free-trial notices, limited-order creation,
 * task-info and purchased-list queries, and ad and click analytics. Download and video notices
 * share one path: up to three attempts, a new order when the server reports the order missing,
 * then checkNotifyTaskResult records the outcome. On failure the request is kept by requestId in
 * two concurrent maps and every stored failed request of the same subtask type is sent again.
 * Order ids come from downloadTaskInfo and videoTaskInfo, so these should be set before notifying.
 * clear() resets task state and releases ad data, while the companion task id is shared by all
 * instances until clearTaskId().
 */
package com.hihonor.android.thememanager.incentive.request

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.data.AdLoadResult
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.entity.OrderBean
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.ApiResponse
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGameTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGoldCoinInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveReceiveSuccessInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyRequest
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyResponse
import com.hihonor.android.thememanager.incentive.data.RewardVideoAdInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfoRequest
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfoResponse
import com.hihonor.android.thememanager.incentive.data.TrialTaskNotifyReq
import com.hihonor.android.thememanager.incentive.data.TrialTaskNotifyResp
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveReportBean
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo
import com.hihonor.android.thememanager.vip.data.DeviceInfo

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import unnamed.AdReportInfo
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MobileInfo
import unnamed.PurchaseUtils

/**
 * 激励请求Helper基类
 */
abstract class IncentiveBaseRequestHelper {
    /**
     * State here is shared by every instance, so a task id made by one helper is reused by all of
     * them.
     */
    companion object {
        private const val TAG = "IncentiveBaseRequestHelper"

        /**
         * Cap on calls in each notify retry loop and in getPayedList. With the value 3, a request
         * is sent at most three times before the loop gives up.
         */
        private const val MAX_RETRY_COUNT = 3

        /**
         * An empty string means no id has been made yet. getTaskId fills it lazily.
         */
        private var taskId = ""

        /**
         * Values stored in taskNotifyStateMap. A failed requestId is set to the in-request state
         * while its resend is running, so it is not picked up as failed again at the same time.
         */
        const val TASK_NOTIFY_STATE_IN_REQUEST = 1 // 任务通知接口请求中
        const val TASK_NOTIFY_STATE_FAILED = 2     // 任务通知接口失败

        /**
         * Makes a random UUID on first use and returns that same value on every later call, until
         * clearTaskId empties it again.
         */
        fun getTaskId(): String {
            if (taskId.isEmpty()) {
                taskId = UUID.randomUUID().toString()
            }
            return taskId
        }

    }

    var goldCoinInfo: IncentiveGoldCoinInfo? = null
    private val requestSource = IncentiveRequestSource()

    var gameTaskInfo: IncentiveGameTaskInfo? = null
    var videoTaskInfo: IncentiveVideoTaskInfo? = null
    var downloadTaskInfo: IncentiveDownloadTaskInfo? = null
    var timeLimitedIncentiveInfo: TimeLimitedIncentiveInfo? = null
    /**
     * Volatile so a value written on one thread is seen at once by readers on other threads.
     */
    @Volatile
    var incentiveReceiveSuccessInfo: IncentiveReceiveSuccessInfo? = null
        set(value) {
            field = value
            timeLimitedIncentiveInfo = null
        }

    /**
     * Cached task data, separate from the live task fields above. Only clearCacheTaskInfo resets
     * it, and clear() leaves it untouched.
     */
    var cacheGoldCoinInfo: GoldCoinInfo? = null
    var cacheDownloadTaskInfo: TimeLimitedTaskInfo? = null
    var cacheVideoTaskInfo: TimeLimitedTaskInfo? = null

    /**
     * Both maps are keyed by the requestId passed to a notify call. The state map holds the values
     * 1 or 2, and the request map holds the request to resend. checkNotifyTaskResult adds entries
     * on failure and removes them on success.
     */
    private val taskNotifyStateMap = ConcurrentHashMap<String, Int>()
    private val taskNotifyRequestMap = ConcurrentHashMap<String, LimitedTaskNotifyRequest>()

    /**
     * Passes straight through to IncentiveCommonManager and adds no caching of its own.
     */
    suspend fun getGoldCoinsInfo(): GoldCoinInfo? {
        return IncentiveCommonManager.queryGoldCoinsSuspend()
    }

    /**
     * 是否无缓存的任务信息
     */
    fun cacheTaskInfoIsEmpty(): Boolean {
        // True only when all three caches are null. A single cached item makes this false.
        return cacheGoldCoinInfo == null &&
                cacheDownloadTaskInfo == null &&
                cacheVideoTaskInfo == null
    }

    fun clearCacheTaskInfo() {
        cacheGoldCoinInfo = null
        cacheVideoTaskInfo = null
        cacheDownloadTaskInfo = null
    }

    /**
     * 加载下载任务广告
     */
    abstract suspend fun loadDownloadAd(
        adId: String?,
        adCount: Int,
        ccpid: String? = null,
        accessServiceId: String,
        resType: Int = 0,
        detailButtonGroupId: String? = null
    ): AdLoadResult


    /**
     * 加载激励视频广告
     */
    abstract suspend fun loadRewardVideoAd(
        adId: String?,
        ccpid: String? = null,
        accessServiceId: String,
        resType: Int = 0
    ): AdLoadResult?

    /**
     * 生成用于激励视频打点的空对象
     */
    abstract fun createEmptyRewardVideoAdInfo(): RewardVideoAdInfo

    /**
     * 下载任务上报
     */
    suspend fun limitDownloadTaskNotify(
        itemInfo: ItemInfo,
        resType: Int = 1,
        packageName: String?,
        applicationName: String?,
        requestId: String,
        subTaskType: String
    ): LimitedTaskNotifyResponse? {
        // The notify request is keyed by serviceId as a string. The order id comes from the
        // current download task and is null when there is none.
        val hitopId = itemInfo.serviceId.toString()
        val deviceInfo = DeviceInfo().toNormalJsonString()
        val resId = itemInfo.resId
        val orderId = downloadTaskInfo?.orderId
        val request = LimitedTaskNotifyRequest(hitopId, itemInfo.onlineResType, packageName, applicationName, requestId,
            deviceInfo, subTaskType, resId, orderId)
        var retryCount = 0

        // Holds the last attempt, so after three failures the final failed response (or null) is
        // what gets reported and returned.
        var result: LimitedTaskNotifyResponse? =null

        do {
            result = requestSource.limitedTaskNotify(request)

            // A response counts as done only if it is non-null, reports success and carries
            // taskNotifyInfo. Anything else uses up one of the three attempts.
            if ((result == null || !result.success() || result.taskNotifyInfo == null)) {
                if (result != null && result.limitOrderNotFound()) {
                    LogUtil2.info(TAG, "limitDownloadTaskNotify limitOrderNotFound")
                    // The order is missing, so a new limited order is created and, on success, its
                    // id is written into request before the next attempt.
                    val fillMissingOrderResult = fillMissingOrder(itemInfo, request)
                    // Takes the order id held by downloadTaskInfo when there is one and otherwise
                    // keeps the id already on the request, so the next attempt carries the latest
                    // order.
                    request.orderId = downloadTaskInfo?.orderId ?: request.orderId
                    LogUtil2.info(TAG, "limitDownloadTaskNotify fillMissingOrderResult: $fillMissingOrderResult")
                } else {
                    LogUtil2.info(TAG, "limitDownloadTaskNotify failed: retry")
                }
            } else {
                break
            }
            retryCount++
        } while (retryCount < MAX_RETRY_COUNT)
        // Runs once after the loop, whether it ended by success or by running out of attempts.
        // This step saves failed requests and may resend earlier ones.
        checkNotifyTaskResult(itemInfo, result, requestId, request)
        return result
    }

    /**
     * 激励视频任务上报
     */
    suspend fun limitedVideoTaskNotify(itemInfo: ItemInfo, requestId: String): LimitedTaskNotifyResponse? {
        val hitopId = itemInfo.serviceId.toString()
        val deviceInfo = DeviceInfo().toNormalJsonString()
        val resId = itemInfo.resId
        // Fixed subtask type for video notices. Package and application name are sent as null
        // here, unlike the download notice.
        val subTaskType = "300001"
        val orderId = videoTaskInfo?.orderId
        val request = LimitedTaskNotifyRequest(hitopId, itemInfo.onlineResType,null, null,
            requestId, deviceInfo, subTaskType, resId, orderId)
        var retryCount = 0

        var result: LimitedTaskNotifyResponse? = null

        do {
            result = requestSource.limitedTaskNotify(request)

            if ((result == null || !result.success() || result.taskNotifyInfo == null)) {
                if (result != null && result.limitOrderNotFound()) {
                    LogUtil2.info(TAG, "limitedVideoTaskNotify limitOrderNotFound")
                    val fillMissingOrderResult = fillMissingOrder(itemInfo, request)
                    LogUtil2.info(TAG, "limitedVideoTaskNotify fillMissingOrderResult: $fillMissingOrderResult")
                    // Uses the video task's order id if present, otherwise the id fillMissingOrder
                    // put on the request.
                    request.orderId = videoTaskInfo?.orderId ?: request.orderId
                } else {
                    LogUtil2.info(TAG, "limitedVideoTaskNotify failed: retry")
                }
            } else {
                break
            }
            retryCount++
        } while (retryCount < MAX_RETRY_COUNT)

        // As in the download path, one result check after the loop decides whether the request is
        // stored for a later resend.
        checkNotifyTaskResult(itemInfo, result, requestId, request)
        return result
    }

    /**
     * 免费领取功能上报
     */
    suspend fun trialTaskNotify(
        itemInfo: ItemInfo,
        resType: Int = 94,
        packageName: String?,
        applicationName: String?,
        requestId: String,
        subTaskType: String,
        trialId: String?
    ): ApiResponse<TrialTaskNotifyResp>? {
        val hitopId = itemInfo.serviceId.toString()
        val deviceInfo = DeviceInfo().toNormalJsonString()
        val resId = itemInfo.resId
        val orderId = downloadTaskInfo?.orderId
        // Uses the download task's order id, and so carries no order when only a video task is
        // set.
        val request = TrialTaskNotifyReq(requestId, packageName, applicationName, hitopId, resId, itemInfo.onlineResType, deviceInfo, orderId, subTaskType, trialId)
        LogUtil2.info(TAG, "trialTaskNotify: requestId=$requestId, subTaskType=$subTaskType, trialId=$trialId")
        var retryCount = 0

        var response: ApiResponse<TrialTaskNotifyResp>? = null

        do {
            response = requestSource.trialTaskNotify(request)

            if ((response == null || !response.success || response.data == null)) {
                // The error code E00030018 ends the loop at once with no further attempt, and that
                // response is returned as is.
                if (response?.errorInfo?.errCode == "E00030018") {
                    break
                } else {
                    LogUtil2.info(TAG, "trialTaskNotify failed: retry $retryCount, result=$response")
                    // Only a failure moves the counter, so at most three calls are made. For
                    // example, fail, fail, success stops after the third call, while three
                    // failures return the third response.
                    retryCount++
                }
            } else {
                break
            }
        } while (retryCount < MAX_RETRY_COUNT)

        return response
    }

    /**
     * Reports the notify outcome to analytics, then either forgets the requestId or stores it as
     * failed. hasRetry is true only when called from handleRetryNotifyTask, which stops a resend
     * from starting another round of resends.
     */
    private suspend fun checkNotifyTaskResult(
        itemInfo: ItemInfo,
        response: LimitedTaskNotifyResponse?,
        requestId: String,
        request: LimitedTaskNotifyRequest,
        hasRetry: Boolean = false
    ) {
        // Task type for the report is "1" for a download subtask and "2" for anything else.
        val taskType = (if (request.isDownloadSubTask()) 1 else 2).toString()
        val subTaskType = request.subTaskType
        val hitopId = request.hitopId
        val bean = TimeLimitIncentiveReportBean(
            taskType = taskType,
            subTaskType = subTaskType,
            requestId = requestId,
            serviceId = hitopId,
            resultCode = response?.codeStr,
            resultMsg = response?.messageStr,
            errorCode = response?.errorInfo?.errCode
        )
        // Success, a limited task or an existing order all count as finished. None of these is
        // stored for a resend, and result type "0" is reported.
        if (response?.success() == true || response?.isTaskLimited() == true || response?.isOrderExist() == true) { // 任务接口是否成功
            LogUtil2.info(TAG, "checkNotifyTaskResult no need save request")
            bean.resultType = "0"
            TimeLimitIncentiveReportHelper.reportOmLimitedTaskNotifyFinish(bean)
            taskNotifyStateMap.remove(requestId)
            taskNotifyRequestMap.remove(requestId)
        } else {
            bean.resultType = "1"
            // On failure the network state is added to the report as "true" or "false" from the
            // current connection check.
            bean.networkState = NetworkManager.isNetworkAvailable(ThemeManagerApp.getApp()).toString()
            TimeLimitIncentiveReportHelper.reportOmLimitedTaskNotifyFinish(bean)
            taskNotifyStateMap[requestId] = TASK_NOTIFY_STATE_FAILED
            taskNotifyRequestMap[requestId] = request
            // A request with no subtask type is still stored as failed, but it starts no resend
            // round.
            if (!hasRetry && subTaskType != null) {
                handleRetryNotifyTask(itemInfo, subTaskType)
            }
        }
    }

    /**
     * 修复接口资源不存在漏报，重新创建订单
     */
    private suspend fun fillMissingOrder(itemInfo: ItemInfo, request: LimitedTaskNotifyRequest): Boolean {
        // The result counts as success only when resultCode parses to the integer 0. So "0" gives
        // true, while null or a code that is not a number gives false.
        val orderInfo = createLimitedOrder(itemInfo)
        val result = orderInfo?.resultCode?.toIntOrNull() == 0
        if (result) {
            // The new order id goes to whichever task this request belongs to, so later notices
            // built from that task carry it too.
            if (request.isDownloadSubTask()) {
                downloadTaskInfo?.orderId = orderInfo?.orderId
            } else {
                videoTaskInfo?.orderId = orderInfo?.orderId
            }
            request.orderId = orderInfo?.orderId
            // Updates stored failed requests of the same subtask type as well, so their later
            // resends use the new order instead of the missing one.
            request.subTaskType?.let { subTaskType ->
                taskNotifyRequestMap.forEach {
                    if (isSubTaskTypeMatch(subTaskType, it.value)) {
                        it.value.orderId = orderInfo?.orderId
                    }
                }
            }
        }
        return result
    }

    /**
     * 失败后重试
     */
    private suspend fun handleRetryNotifyTask(itemInfo: ItemInfo, subTaskType: String) =
        withContext(Dispatchers.IO) {
            // Goes through every stored requestId, not only the current one. Each failed request
            // whose subtask type matches is sent once more, in turn on the IO dispatcher.
            taskNotifyStateMap.forEach {
                val requestId = it.key
                val taskState = it.value
                if (taskState == TASK_NOTIFY_STATE_FAILED) {
                    val request = taskNotifyRequestMap[requestId]
                    if (request != null && isSubTaskTypeMatch(subTaskType, request)) {
                        taskNotifyStateMap[requestId] = TASK_NOTIFY_STATE_IN_REQUEST
                        val result = requestSource.limitedTaskNotify(request)
                        // Passing true means a failed resend is stored as failed again but starts
                        // no new round, so there is no loop of resends.
                        checkNotifyTaskResult(itemInfo, result, requestId, request, true)
                    } else {
                        LogHelper.n("handleRetryNotifyTask: no need retry:", request?.subTaskType, TAG)
                    }
                }
            }
        }

    /**
     * subTaskType 是否一致，200001、200002 均视为下载子任务
     */
    private fun isSubTaskTypeMatch(subTaskType: String, request: LimitedTaskNotifyRequest): Boolean {
        // Either download code matches any stored request that isDownloadSubTask() reports as a
        // download, so a "200002" failure also resends a stored "200001" request. Other codes must
        // be equal, for example "300001" matches only "300001".
        return if (subTaskType == "200002" || subTaskType == "200001") {
            request.isDownloadSubTask()
        } else {
            subTaskType == request.subTaskType
        }
    }

    /**
     * 创建限时任务订单
     */
    suspend fun createLimitedOrder(
        itemInfo: ItemInfo
    ): OrderBean.OrderInfo? {
        val orderRequest = OrderBean.OrderRequest()
        orderRequest.chargeFlag = 1
        orderRequest.hitopId = itemInfo.serviceId.toString()
        orderRequest.resType = itemInfo.onlineResType
        orderRequest.currency = itemInfo.currency
        // A price of -100.0 is sent as "0". Any other price goes as its Double string, for example
        // 9.9 becomes "9.9".
        orderRequest.originPrice = if (itemInfo.price == -100.0) {
            "0"
        } else {
            itemInfo.price.toString()
        }
        orderRequest.userId = AccountManager.getUserId()
        orderRequest.resId = itemInfo.resId
        orderRequest.udid = MobileInfo.getUdId()
        orderRequest.orderType = 4
        val taskRecordSource = TaskRecordSource()
        // The flag is "1" when TaskRecordSource reports content as open, and "0" otherwise.
        orderRequest.personalRecommendFlag = if (taskRecordSource.isContentOpen()) {
            "1"
        } else {
            "0"
        }
        orderRequest.specialFeature = AgreeRepo.specialFeature()
        orderRequest.aoFeatureExtra = ResourceDataManager.getCapabilityData()
        orderRequest.liveWPFeatureList = ResourceDataManager.getLiveWPCapabilityData()
        val orderCall = NetHelper.createOrder(orderRequest, Const.Cache.NET, "THEME_TEMP_REDEEM")
        // The call runs synchronously on the caller's coroutine context. Any exception, or a null
        // call or body, gives null, which fillMissingOrder treats as failure.
        return runCatching {
            orderCall?.execute()?.body()
        }.getOrNull()
    }

    /**
     * Wraps resId and hitopId in a request with no checks. Either may be null.
     */
    suspend fun requestTimeLimitedTaskInfo(resId: String?, hitopId: String?): TimeLimitedTaskInfoResponse? {
        val request = TimeLimitedTaskInfoRequest(resId, hitopId)
        return requestSource.getTimeLimitedTaskInfo(request)
    }

    suspend fun getPayedList(
        resType: Int,
        isNeedRetry: Boolean = false,
        hitopId: String? = null
    ): PayedBean.PayedIdBean? = withContext(Dispatchers.IO) {
        // 拉取已领取列表
        var retryCount = 0
        // After the loop this holds the last response, even if the wanted item never reached the
        // needed state.
        var payedIdBean: PayedBean.PayedIdBean?
        do {
            val request = PurchaseUtils.buildPayedListRequest(resType)
            payedIdBean = NetHelper.getPayedIdList(request, Const.Cache.NET)
            // Looks only at the first list entry whose hitopId equals the argument. With hitopId
            // null, this matches an entry whose hitopId is null.
            val targetItem = payedIdBean?.list?.firstOrNull {
                it.hitopId == hitopId
            }
            // Without isNeedRetry the first response is returned at once. Otherwise the loop
            // repeats until the matching entry has orderStatus 4.
            if (!isNeedRetry || (targetItem != null && targetItem.orderStatus == 4)) {
                break
            }
            LogUtil2.info(TAG, "getPayedList failed: retry")
            // Waits 500 ms after each miss, including the third, so three misses take about 1.5 s
            // plus request time.
            delay(500L)
        } while (++retryCount < MAX_RETRY_COUNT)
        payedIdBean
    }

    /**
     * Model type for the click report: "0" with no task, "1" download only, "2" video only, "3"
     * both.
     */
    private fun getFreeReceiveTaskModelType(): String {
        return when {
            downloadTaskInfo == null && videoTaskInfo == null -> "0"
            downloadTaskInfo != null && videoTaskInfo != null -> "3"
            downloadTaskInfo != null -> "1"
            else -> "2"
        }
    }

    /**
     * Download ads have their status listener removed and are released before the list is emptied
     * and the task dropped. Setting incentiveReceiveSuccessInfo to null clears
     * timeLimitedIncentiveInfo again through its setter. Cache fields and the shared task id are
     * kept.
     */
    fun clear() {
        goldCoinInfo = null
        videoTaskInfo = null
        downloadTaskInfo?.adList?.forEach {
            it.adData.setDownloadStatusChange(null)
            it.adData.release()
        }
        downloadTaskInfo?.adList?.clear()
        downloadTaskInfo = null
        taskNotifyStateMap.clear()
        taskNotifyRequestMap.clear()
        timeLimitedIncentiveInfo = null
        incentiveReceiveSuccessInfo = null
    }

    /**
     * Resets the value shared by all instances, so the next getTaskId call from any helper makes a
     * new UUID.
     */
    fun clearTaskId() {
        taskId = ""
    }

    /**
     * Removes only the listeners and leaves the ads loaded, unlike clear().
     */
    fun clearAdListeners() {
        downloadTaskInfo?.adList?.forEach {
            it.adData.setDownloadStatusChange(null)
        }
    }

     /**
      * Copies the arguments into one analytics record with the fixed action THEME_E_206 and the
      * shared task id, so events up to the next clearTaskId share one id.
      */
     fun reportAdEventData(
        serviceId: String? = null,
        adReportId: String? = null,
        adEventType: String? = null,
        adReqType: String? = null,
        adId: String? = null,
        adSlotId: String? = null,
        adReqNums: String = "1",
        adRspCode: String? = null,
        adRspNum: String? = null,
        adShowNum: String? = null,
        taskCode: String? = null,
        countryAreaGroupId: String? = null,
         detailButtonGroupId: String? = null,
         resType: Int? = null,
         impTime: Long? = null
    ) {
        val bean = AdReportInfo()
        bean.resId = serviceId
        bean.adEventReportId = adReportId
        bean.adEventType = adEventType
        bean.adId = adId
        bean.adSlotId = adSlotId
        bean.adReqType = adReqType
        bean.adReqNums = adReqNums
        bean.adRspCode = adRspCode
        bean.adRspNum = adRspNum
        bean.adShowNum = adShowNum
        bean.taskCode = taskCode
        bean.countryAreaGroupId = countryAreaGroupId
        bean.taskId = getTaskId()
        bean.detailButtonGroupId = detailButtonGroupId
        bean.action = "THEME_E_206"
        // A null resType stays null rather than turning into the string "null".
        bean.resType = resType?.toString()
        bean.impTime = impTime
        AnalyticsEventReporter.getInstance().reportData(bean, true)
    }

    fun reportClickFreeReceiveButtonEvent(buttonType: String,  parentRes: DetailResHelper.ParentResBean? = null) {
        // When no incentive data is loaded, the button type is sent as "-1".
        val isOpen = IncentiveCommonManager.incentiveData?.themeDetailButtonType ?: -1
        val detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId
        ClickReportHelper.getInstance().detailPageGoldCoinExchangeClickEvent(
            buttonType,
            isOpen.toString(),
            IncentiveCommonManager.userType(),
            getFreeReceiveTaskModelType(),
            detailButtonGroupId,
            parentRes)
    }
}
