/*
 * Suspending wrappers call the incentive HTTP API on the IO dispatcher. Each returns the parsed
 * response, or null if any Throwable is thrown, after logging it, so callers must null-check every
 * result. No state is kept between calls apart from the API proxy, which the getter below fetches
 * again on each access.
 */
package com.hihonor.android.thememanager.incentive.request

import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.incentive.IncentiveApi
import com.hihonor.android.thememanager.incentive.data.ApiResponse
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyRequest
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyResponse
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfoRequest
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfoResponse
import com.hihonor.android.thememanager.incentive.data.TrialTaskNotifyReq
import com.hihonor.android.thememanager.incentive.data.TrialTaskNotifyResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.LogUtil2

class IncentiveRequestSource {

    /**
     * The custom getter runs on every read, so each request asks RetrofitClient.create for an
     * IncentiveApi instead of holding one in a field.
     */
    private val mIncentiveApi: IncentiveApi
        get() = RetrofitClient.create(IncentiveApi::class.java)

    suspend fun getTimeLimitedTaskInfo(request: TimeLimitedTaskInfoRequest): TimeLimitedTaskInfoResponse? {
        return withContext(Dispatchers.IO) {
            try {
                // This writes into the caller's request object, so it still carries the new sign
                // afterwards. Of the three requests, only this one is signed here before sending.
                request.sign = OnlineConfigData.sign()
                mIncentiveApi.obtainTimeLimitedTask(request)
            } catch (e: Throwable) {
                // A failure in signing or in the call is logged with its printed stack trace and
                // becomes a null result instead of propagating.
                LogHelper.n("getTimeLimitedTaskInfo failed:", LogUtil2.printException(e), TAG)
                null
            }
        }
    }

    suspend fun limitedTaskNotify(request: LimitedTaskNotifyRequest): LimitedTaskNotifyResponse? {
        return withContext(Dispatchers.IO) {
            try {
                mIncentiveApi.limitedTaskNotify(request)
            } catch (e: Throwable) {
                LogHelper.n("limitedTaskNotify failed:", LogUtil2.printException(e), TAG)
                null
            }
        }
    }

    /**
     * Unlike the other two calls, this result comes wrapped in ApiResponse, so callers must unwrap
     * it after the null check.
     */
    suspend fun trialTaskNotify(request: TrialTaskNotifyReq): ApiResponse<TrialTaskNotifyResp>? {
        return withContext(Dispatchers.IO) {
            try {
                mIncentiveApi.trialTaskNotify(request)
            } catch (e: Throwable) {
                LogHelper.n("trialTaskNotify failed:", LogUtil2.printException(e), TAG)
                null
            }
        }
    }
    companion object{
        private const val TAG = "IncentiveRequestSource"
    }
}
