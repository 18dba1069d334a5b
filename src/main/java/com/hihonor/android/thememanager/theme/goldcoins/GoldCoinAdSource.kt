/*
 * Wraps the gold-coin reward endpoints as suspend calls: ad configuration, coin balance, income
 * records, reward claims and task notifications. Each call switches to the IO dispatcher and sends
 * its request through GoldCoinAdApi with Const.Cache.NET. Any exception is caught, logged under
 * TAG and turned into an error Response, so request failures reach callers as a Response rather
 * than a throw. Only getAdConfig has a side effect: it passes the returned ad position id to
 * AdsRequestSource. The object keeps no mutable state, so calls need no set order.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import com.hihonor.android.thememanager.ads.AdsRequestSource
import com.hihonor.android.thememanager.ams.source.AmsManagerSource
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.theme.goldcoins.api.GoldCoinAdApi
import com.hihonor.android.thememanager.theme.goldcoins.bean.GetRewardsInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GetRewardsRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinRecordsInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinRecordsRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinsRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.TaskNotifyInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.TaskNotifyRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

import unnamed.LogUtil2
import unnamed.MobileInfo

/**
 * 激励广告资源库
 */
object GoldCoinAdSource {

    const val TAG = "GoldCoinAdSource"

    /**
     * Error code placed in every fallback Response built here when a call throws.
     */
    private const val LOCALE_NET_ERROR = 20116

    /**
     * A getter, so every use calls RetrofitClient.create again instead of holding one stored
     * instance.
     */
    private val api: GoldCoinAdApi get() = RetrofitClient.create(GoldCoinAdApi::class.java)

    /**
     * 获取广告配置
     */
    suspend fun getAdConfig(): Response<GoldCoinAdConfigInfo?> = withContext(Dispatchers.IO) {
        // Building the request is inside runCatching too, so a failure while reading the device
        // name, sign or recommendation setting also yields the error Response.
        runCatching {
            val requestData = GoldCoinAdRequest(
                MobileInfo.getDeviceName(),
                sign = OnlineConfigData.requestSign(),
                personalRecommendFlag = TaskRecordSource().isContentOpen().let { if (it) "1" else "0" }
            )
            // Outside China the request carries activityType 2 and the language code from
            // AmsManagerSource. Inside China both keep whatever GoldCoinAdRequest sets by default.
            if (!GrsHelper.isChina()) {
                requestData.activityType = 2
                requestData.langCode = AmsManagerSource().getLanguageCodeForAmsAgreement()
            }
            // also returns the Response unchanged. The slot is pushed only when the body,
            // obtainAdConfigResult and adPositionId are all non-null, so an error body or a
            // missing id skips the push.
            return@runCatching api.getAdConfig(requestData, Const.Cache.NET).also {
                it.body()?.obtainAdConfigResult?.adPositionId?.let { adSlot ->
                    LogUtil2.info(TAG, "激励广告位id=$adSlot")
                    AdsRequestSource().pushAdSlot(adSlot)
                }
            }
        }.getOrElse {
            LogUtil2.error(TAG, "getAdConfig err = ${it.message}")
            // Builds a Response holding LOCALE_NET_ERROR and the exception's toString, matching
            // the declared return type.
            Box.createErrorResponse(LOCALE_NET_ERROR, it.toString())
        }
    }

    /**
     * 获取金币信息
     */
    suspend fun getGoldCoinInfo(): Response<GoldCoinInfo?> = withContext(Dispatchers.IO) {
        runCatching {
            // Unlike getAdConfig, this request carries only the device name.
            api.getGoldCoinsInfo(GoldCoinsRequest(MobileInfo.getDeviceName()), Const.Cache.NET)
        }.getOrElse {
            LogUtil2.error(TAG, "getGoldCoinInfo err = ${it.message}")
            Box.createErrorResponse(LOCALE_NET_ERROR, it.toString())
        }
    }

    /**
     * 获取金币收入记录
     */
    suspend fun getGoldCoinRecords(requestData: GoldCoinRecordsRequest): Response<GoldCoinRecordsInfo?> = withContext(Dispatchers.IO) {
        runCatching {
            // Only pageNum and pageSize are taken from the request object and sent.
            return@runCatching api.getGoldCoinRecords(requestData.pageNum, requestData.pageSize, Const.Cache.NET)
        }.getOrElse {
            LogUtil2.error(TAG, "getGoldCoinRecords err = ${it.message}")
            Box.createErrorResponse(LOCALE_NET_ERROR, it.toString())
        }
    }

    /**
     * 获取奖励
     */
    suspend fun getRewards(requestData: GetRewardsRequest): Response<GetRewardsInfo?> = withContext(Dispatchers.IO) {
        runCatching {
            api.getRewards(requestData, Const.Cache.NET)
        }.getOrElse {
            LogUtil2.error(TAG, "getRewards err = ${it.message}")
            Box.createErrorResponse(LOCALE_NET_ERROR, it.toString())
        }
    }

    /**
     * 任务通知
     */
    suspend fun taskNotify(requestData: TaskNotifyRequest): Response<TaskNotifyInfo?> = withContext(Dispatchers.IO) {
        runCatching {
            return@runCatching api.taskNotify(requestData, Const.Cache.NET)
        }.getOrElse {
            LogUtil2.error(TAG, "taskNotify err = ${it.message}")
            Box.createErrorResponse(LOCALE_NET_ERROR, it.toString())
        }
    }
}
