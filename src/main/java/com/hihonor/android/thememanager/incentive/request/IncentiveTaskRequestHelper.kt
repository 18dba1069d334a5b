/*
 * Wraps the server and ad calls behind a free-receive incentive flow for theme resources: loading
 * picture-text and reward video ads, fetching time-limited task info and paid lists, creating
 * limited orders, and notifying the server of finished limited tasks. An instance holds task infos
 * that other code assigns, plus two concurrent maps keyed by request id that remember failed
 * notify requests. Each notify call first resends stored failures of a matching sub-task type,
 * then sends its own request up to three times, and checkNotifyTaskResult records the outcome in
 * the maps and reports it. clear resets all held state and releases ad data, while a task id in
 * the companion is shared by ad event reports until clearTaskId.
 */
package com.hihonor.android.thememanager.incentive.request

import android.text.TextUtils

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.data.AdLoadResult
import com.hihonor.android.thememanager.ads.loader.PictureTextLoader
import com.hihonor.android.thememanager.ads.loader.RewardVideoAdLoader
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.entity.OrderBean
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.IncentiveData
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGoldCoinInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveReceiveSuccessInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyRequest
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyResponse
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfoRequest
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfoResponse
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

import retrofit2.Call

import unnamed.AdReportInfo
import unnamed.PurchaseUtils
import unnamed.LogUtil2
import unnamed.MobileInfo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import unnamed.LogHelper
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter

class IncentiveTaskRequestHelper {

    var goldCoinInfo: IncentiveGoldCoinInfo? = null

    var videoTaskInfo: IncentiveVideoTaskInfo? = null

    var downloadTaskInfo: IncentiveDownloadTaskInfo? = null

    /**
     * Any assignment, including null, also drops timeLimitedIncentiveInfo, so code that sets this
     * must not expect the time-limited info to survive it.
     */
    @Volatile
    var incentiveReceiveSuccessInfo: IncentiveReceiveSuccessInfo? = null
        set(value) {
            field = value
            timeLimitedIncentiveInfo = null
        }

    var timeLimitedIncentiveInfo: TimeLimitedIncentiveInfo? = null

    private val requestSource: IncentiveRequestSource = IncentiveRequestSource()

    private val pictureAdLoader = PictureTextLoader()

    private val videoAdLoader = RewardVideoAdLoader()

    /**
     * Maps a request id to TASK_NOTIFY_STATE_IN_REQUEST or TASK_NOTIFY_STATE_FAILED, and
     * taskNotifyRequestMap keeps the request to resend under the same key. Entries exist only
     * while a notify is failed or being retried. ConcurrentHashMap lets handleRetryNotifyTask
     * iterate while checkNotifyTaskResult writes to the same maps without a
     * ConcurrentModificationException.
     */
    private val taskNotifyStateMap: MutableMap<String, Int> = ConcurrentHashMap()
    private val taskNotifyRequestMap: MutableMap<String, LimitedTaskNotifyRequest> =
        ConcurrentHashMap()

    /**
     * An empty adId or an adCount of zero or less never reaches the loader: it logs, reports a
     * "400" load failure and returns AdLoadResult("-2").
     */
    suspend fun loadDownloadAd(adId: String?, adCount: Int, ccpid: String? = null): AdLoadResult? {
        if (TextUtils.isEmpty(adId) || adCount <= 0) {
            LogUtil2.info(
                TAG,
                "loadDownloadAd failed: adId or adCount invalid:$adId:$adCount"
            )
            TimeLimitIncentiveReportHelper.reportOmFailDownloadTaskLoading("400")
            return AdLoadResult("-2")
        }
        return pictureAdLoader.loadAdWithResult(adId!!, 1, adCount, ccpid = ccpid)
    }

    /**
     * Same guard as loadDownloadAd: an empty adId reports "400" and returns AdLoadResult("-2")
     * instead of calling the video loader.
     */
    suspend fun loadRewardVideoAd(adId: String?, ccpid: String? = null): AdLoadResult? {
        if(TextUtils.isEmpty(adId)){
            LogUtil2.info(TAG, "loadRewardVideoAd failed: adId is null")
            TimeLimitIncentiveReportHelper.reportOmFailVideoLoading("400")
            return AdLoadResult("-2")
        }
        return videoAdLoader.loadAd(adId!!, ccpid)
    }

    suspend fun requestTimeLimitedTaskInfo(
        resId: String?,
        hitopId: String?
    ): TimeLimitedTaskInfoResponse? {
        val request = TimeLimitedTaskInfoRequest(resId, hitopId)
        return requestSource.getTimeLimitedTaskInfo(request)
    }

    suspend fun getGoldCoinsInfo(): GoldCoinInfo? {
        return IncentiveCommonManager.queryGoldCoinsSuspend()
    }

    /**
     * Runs on Dispatchers.IO. Without isNeedRetry it makes one request. With it, the request
     * repeats until the entry matching hitopId has orderStatus 4, up to three requests, with a 500
     * ms wait after each miss. For example, a status that never reaches 4 gives three requests and
     * about 1.5 s of waiting. The last response is returned either way.
     */
    suspend fun getPayedList(
        resType: Int,
        isNeedRetry: Boolean = false,
        hitopId: String? = null
    ): PayedBean.PayedIdBean? {
        return withContext(Dispatchers.IO) {
            var count = 0
            var hitopBean: PayedBean.HitopBean?
            var payedIdBean: PayedBean.PayedIdBean?
            while (true){
               count++
                payedIdBean = NetHelper.getPayedIdList(
                    PurchaseUtils.buildPayedListRequest(resType),
                    Const.Cache.NET
                )
                hitopBean = payedIdBean?.list?.firstOrNull {
                    it.hitopId == hitopId
                }
                // A missing list or a missing matching entry also counts as a miss, because the
                // null-safe status is then not 4.
                if(isNeedRetry && hitopBean?.orderStatus != 4){
                    LogUtil2.info(TAG, "getPayedList failed: retry")
                    delay(500L)
                    if (count >= 3) {
                        break
                    }
                } else {
                    break
                }
            }
            payedIdBean
        }
    }

    /**
     * Reads both fields into locals so the four cases are checked against one snapshot: "0"
     * neither task, "1" download only, "2" video only, "3" both.
     */
    private fun getFreeReceiveTaskModelType(): String {
        val downloadTaskInfo = this.downloadTaskInfo
        val videoTaskInfo = this.videoTaskInfo
        return when {
            downloadTaskInfo == null && videoTaskInfo == null -> "0"
            downloadTaskInfo != null && videoTaskInfo != null -> "3"
            downloadTaskInfo != null && videoTaskInfo == null -> "1"
            else -> "2"
        }
    }

    suspend fun createLimitedOrder(itemInfo: ItemInfo): OrderBean.OrderInfo? {
        val request = OrderBean.OrderRequest().apply {
            chargeFlag = 1
            hitopId = itemInfo.serviceId.toString()
            resType = itemInfo.onlineResType
            currency = itemInfo.currency
            // A price of -100.0 is sent as "0"; any other price is sent as its Double string, such
            // as "6.0".
            originPrice = if (itemInfo.price == -100.0) "0" else itemInfo.price.toString()
            userId = AccountManager.getUserId()
            resId = itemInfo.resId
            udid = MobileInfo.getUdId()
            orderType = 4
            personalRecommendFlag = if (TaskRecordSource().isContentOpen()) "1" else "0"
            specialFeature = AgreeRepo.specialFeature()
            aoFeatureExtra = ResourceDataManager.getCapabilityData()
        }
        // execute runs the call synchronously; a null call, a null body or any Throwable thrown
        // while executing all give null.
        val call: Call<OrderBean.OrderInfo>? = NetHelper.createOrder(request, Const.Cache.NET, "THEME_TEMP_REDEEM")
        return try {
            call?.execute()?.body()
        } catch (ignore: Throwable) {
            null
        }
    }

    /**
     * Resends stored failures of this sub-task type first, then sends the new request. The loop
     * retries while the response is null, unsuccessful or lacks taskNotifyInfo, for at most
     * MAX_RETRY_COUNT requests in total. Trace: the first failure makes i 1 and resends, the
     * second makes i 2 and resends, and the third makes i 3, which is not below 3, so the loop
     * breaks. Whatever the last response was then goes to checkNotifyTaskResult.
     */
    suspend fun limitDownloadTaskNotify(
        resId: String?,
        hitopId: String?,
        packageName: String?,
        applicationName: String?,
        requestId: String,
        subTaskType: String,
    ): LimitedTaskNotifyResponse? {
        handleRetryNotifyTask(subTaskType)
        val deviceInfo = DeviceInfo().toNormalJsonString()
        val request = LimitedTaskNotifyRequest(
            hitopId,
            0,
            packageName,
            applicationName,
            requestId,
            deviceInfo,
            subTaskType,
            resId
        )
        var response = requestSource.limitedTaskNotify(request)
        var i = 0
        while (true) {
            if (response == null || !response.success() || response.taskNotifyInfo == null) {
                LogUtil2.info(TAG, "limitedVideoTaskNotify failed: retry")
                if (++i < MAX_RETRY_COUNT) {
                    response = requestSource.limitedTaskNotify(request)
                    continue
                }
            }
            break
        }
        checkNotifyTaskResult(response, requestId, request)
        return response
    }

    /**
     * Video counterpart of limitDownloadTaskNotify with the fixed sub-task type "300001" and no
     * package or application name. It uses the same three-request loop and the same result
     * bookkeeping.
     */
    suspend fun limitedVideoTaskNotify(
        resId: String?,
        hitopId: String?,
        requestId: String,
    ): LimitedTaskNotifyResponse? {
        handleRetryNotifyTask("300001")
        val deviceInfo = DeviceInfo().toNormalJsonString()
        val request = LimitedTaskNotifyRequest(
            hitopId, 0, null, null, requestId,
            deviceInfo, "300001", resId
        )
        var response = requestSource.limitedTaskNotify(request)
        var i = 0
        while (true) {
            if (response == null || !response.success() || response.taskNotifyInfo == null) {
                LogUtil2.info(TAG, "limitedVideoTaskNotify failed: retry")
                if (++i < MAX_RETRY_COUNT) {
                    response = requestSource.limitedTaskNotify(request)
                    continue
                }
            }
            break
        }
        checkNotifyTaskResult(response, requestId, request)
        return response
    }

    /**
     * Only entries in the FAILED state are resent, so a request already marked IN_REQUEST by
     * another caller is skipped. Each matching request is sent once, with no inner retry.
     * checkNotifyTaskResult then either removes it or stores it as FAILED again for the next
     * notify call.
     */
    private suspend fun handleRetryNotifyTask(type: String) {
        withContext(Dispatchers.IO) {
            for (entry in taskNotifyStateMap.entries) {
                val requestId: String = entry.key
                if (entry.value == TASK_NOTIFY_STATE_FAILED) {
                    val request: LimitedTaskNotifyRequest? = taskNotifyRequestMap[requestId]
                    if (request == null || !isSubTaskTypeMatch(type, request)) {
                        LogHelper.n("handleRetryNotifyTask: no need retry:", request?.subTaskType, TAG)
                        continue
                    }
                    // Marked before the network call so that a concurrent pass over the map does
                    // not resend the same request.
                    taskNotifyStateMap[requestId] = TASK_NOTIFY_STATE_IN_REQUEST

                    val response = requestSource.limitedTaskNotify(request)
                    checkNotifyTaskResult(response, requestId, request)
                }
            }

        }
    }

    /**
     * For "200001" or "200002", any stored download sub-task matches, so either download type
     * flushes all download failures. Every other type needs an exact subTaskType match.
     */
    private fun isSubTaskTypeMatch(type: String, request: LimitedTaskNotifyRequest): Boolean {
        return when (type) {
            "200002", "200001" -> {
                return request.isDownloadSubTask()
            }
            else -> request.subTaskType == type
        }
    }

    /**
     * A response that succeeded, or reports the task as limited or the order as existing, counts
     * as settled: resultType "0" is reported and both map entries are removed. Anything else,
     * including null, reports resultType "1" with the current network availability and stores the
     * request as FAILED for a later handleRetryNotifyTask. taskType is "1" for download sub-tasks
     * and "2" otherwise.
     */
    private fun checkNotifyTaskResult(
        response: LimitedTaskNotifyResponse?,
        requestId: String,
        request: LimitedTaskNotifyRequest
    ) {
        val bean = TimeLimitIncentiveReportBean(
            taskType = if (request.isDownloadSubTask()) "1" else "2",
            subTaskType = request.subTaskType,
            requestId = requestId,
            serviceId = request.hitopId,
            resultCode = response?.codeStr,
            resultMsg = response?.messageStr,
            errorCode = response?.errorInfo?.errCode
        )
        if (response != null && (response.success() || response.isTaskLimited() || response.isOrderExist())) {
            LogUtil2.info(TAG, "checkNotifyTaskResult no need save request")
            bean.resultType = "0"
            TimeLimitIncentiveReportHelper.reportOmLimitedTaskNotifyFinish(bean)
            taskNotifyStateMap.remove(requestId)
            taskNotifyRequestMap.remove(requestId)
        } else {
            bean.resultType = "1"
            bean.networkState = NetworkManager.isNetworkAvailable(ThemeManagerApp.app).toString()
            TimeLimitIncentiveReportHelper.reportOmLimitedTaskNotifyFinish(bean)
            taskNotifyStateMap[requestId] = TASK_NOTIFY_STATE_FAILED
            taskNotifyRequestMap[requestId] = request
        }
    }


    /**
     * Only detaches download status callbacks; unlike clear, it leaves the ads loaded and the list
     * intact.
     */
    fun clearAdListeners() {
        downloadTaskInfo?.adList?.forEach {
            it.adData.setDownloadStatusChange(null)
        }
    }


    /**
     * Each ad is detached and released before the list is emptied. Clearing both maps drops
     * pending failed notifies, so they are never resent after this. Setting
     * incentiveReceiveSuccessInfo also runs its setter, which nulls timeLimitedIncentiveInfo
     * again.
     */
    fun clear() {
        goldCoinInfo = null
        videoTaskInfo = null
        downloadTaskInfo?.adList?.apply {
            forEach {
                it.adData.setDownloadStatusChange(null)
                it.adData.release()
            }
            clear()
        }
        taskNotifyStateMap.clear()
        taskNotifyRequestMap.clear()
        downloadTaskInfo = null
        timeLimitedIncentiveInfo = null
        incentiveReceiveSuccessInfo = null
    }

    /**
     * Every event carries action "THEME_E_206" and the shared companion task id, so all events
     * reported before clearTaskId are grouped under one id. adReqNums defaults to "1".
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
    ) {
        val gson = AdReportInfo().apply {
            this.resId = serviceId
            this.adEventReportId = adReportId
            this.adEventType = adEventType
            this.adId = adId
            this.adSlotId = adSlotId
            this.adReqType = adReqType
            this.adReqNums = adReqNums
            this.adRspCode = adRspCode
            this.adRspNum = adRspNum
            this.adShowNum = adShowNum
            this.taskId = IncentiveTaskRequestHelper.getTaskId()
            this.action = "THEME_E_206"
        }
        AnalyticsEventReporter.getInstance().reportData(gson, true)
    }

    /**
     * When no incentive data is present, the button type is sent as "-1" and the group id as null.
     */
    fun reportClickFreeReceiveButtonEvent(buttonType: String) {
        val incentiveData: IncentiveData? = IncentiveCommonManager.incentiveData
        return ClickReportHelper.getInstance().detailPageGoldCoinExchangeClickEvent(
            buttonType,
            (incentiveData?.themeDetailButtonType ?: -1).toString(),
            IncentiveCommonManager.userType(),
            getFreeReceiveTaskModelType(),
            incentiveData?.detailButtonGroupId
        )
    }

    /**
     * Resetting to empty makes the next getTaskId call generate a fresh UUID.
     */
    fun clearTaskId() {
        taskId = ""
    }

    companion object {
        private const val TAG = "IncentiveTaskRequestHelper"
        private const val MAX_RETRY_COUNT = 3
        const val TASK_NOTIFY_STATE_IN_REQUEST = 1
        const val TASK_NOTIFY_STATE_FAILED = 2

        /**
         * Lives in the companion, so every helper instance shares it. getTaskId creates a random
         * UUID lazily whenever the value is empty and then returns the same value until it is
         * cleared.
         */
        private var taskId: String = ""
        fun getTaskId(): String {
            if (taskId.isEmpty()) {
                taskId = UUID.randomUUID().toString()
            }
            return taskId
        }
    }
}
