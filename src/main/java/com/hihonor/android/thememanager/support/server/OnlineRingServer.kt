/*
 * Decides, through two blocking Retrofit requests in a row, whether online ringtones should be
 * offered. doCall first asks for the system parameter list, using the key-prefix/key pair built by
 * parseSystemParams. Only when that switch comes back with status "1" does it go on to
 * doSecondTabCall. That method requests the second-level tab menu built by parseSecondTabParams
 * and returns true when a tab with menuId 2010 is present. A result code other than "0" from
 * either request becomes error 8, a null response becomes error 4, and an empty list or a missing
 * switch becomes a successful false.
 */
package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.RetrofitApiService
import com.hihonor.android.thememanager.hitop.entity.BaseResponse
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabRepBean
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamsEntry
import com.hihonor.android.thememanager.http.HttpResponse
import com.hihonor.android.thememanager.http.createSuccessResponse
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.http.unknownErrorHttpResponse
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.utils.GsonUtils

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

import unnamed.LogUtil2
import unnamed.MobileInfo

private const val TAG = "OnlineRingServer"

class OnlineRingServer(
    context: Context,
    callerInfo: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    lifecycleListener: ServerLifecycleListener<Boolean>
) : AbstractCallServer<Boolean>(
    context,
    callerInfo,
    params,
    coroutineProvider,
    lifecycleListener
) {

    /**
     * A single Retrofit service per server instance, used by both the system-parameter request and
     * the tab request.
     */
    private val api = RetrofitClient.create(RetrofitApiService::class.java)

    override fun defaultTimeout(): Long {
        return 1000L
    }

    override fun name(): String {
        return "OnlineRingServer"
    }

    override fun isAsync(): Boolean {
        // Reported as synchronous, which fits doCall blocking on execute() for both requests.
        return false
    }

    override fun doCall(): CallResult<Boolean> {
        //系统在线铃声开关
        val systemEntry = parseSystemParams()
        // The cost entry is added when the Call object is created, before execute(), so the
        // endpoint is recorded even if the request later throws.
        val systemCall = api.getSystemParamSyncV2(
            systemEntry,
            Const.Cache.NET
        ).also {
            costAllocationAnalyseHelper.addRequestUrlCost("themeServer/themeBiz/getOnlineParamList")
        }

        // Turns the Retrofit response into an HttpResponse in three ways. A body gives a success
        // response. With no body, the error body is parsed as BaseResponse so the server's
        // resultCode and resultInfo are kept. If that also yields nothing, the result is an
        // unknown error carrying the HTTP code and message. Any exception, including one from
        // reading the error body, becomes an unknown error holding the exception text.
        val responseSystem: HttpResponse<GetSystemParamRspBean>? = try {
            val response = systemCall.execute()
            val httpCode = response.code()
            val body = response.body()
            if (body != null) {
                createSuccessResponse(body)
            } else {
                // 失败时尝试从错误体中解析业务结果码
                val errorResponse = response.errorBody()?.let {
                    GsonUtils.fromJson(it.string(), BaseResponse::class.java)
                }
                if (errorResponse != null) {
                    HttpResponse(httpCode, errorResponse.resultCode, errorResponse.resultInfo, null)
                } else {
                    unknownErrorHttpResponse(httpCode, response.message())
                }
            }
        } catch (e: Exception) {
            LogUtil2.error("NetHelperNew", "doCall", e)
            unknownErrorHttpResponse(e.toString())
        }

        if (responseSystem == null) {
            return CallResult(errorCode(4, "responseSystem is null"))
        }
        printInfo(TAG, "http responseSystem: $responseSystem")
        val resultCodeSystem = responseSystem.resultCode
        val resultInfo = responseSystem.resultInfo
        // Success means the result code is exactly "0"; a null code counts as failure.
        val onlineParam = if (success(resultCodeSystem)) {
            // An empty or absent parameter list ends the call as a successful false, and the tab
            // request is skipped.
            if (responseSystem.data?.list.isNullOrEmpty()) {
                return CallResult(successCode(), false)
            }
            // All three fields must match, so a matching key whose status is anything but "1"
            // reads as switched off.
            responseSystem.data?.list?.firstOrNull {
                (it.key == "ringtone_support_online"
                        && it.keyPrefix == "10001000"
                        && it.status == "1")
            }
        } else {
            // The server's result code is preferred; when it is null, the HTTP code is used as
            // text, so an HTTP 500 with no parsed code gives "500".
            return CallResult(
                errorCode(
                    8,
                    resultInfo,
                    resultCodeSystem ?: responseSystem.httpCode.toString()
                )
            )
        }

        if (onlineParam == null) {
            return CallResult(successCode(), false)
        }

        // With the switch on, the overall result is whatever the tab check returns.
        return doSecondTabCall()
    }

    /**
     * The Call objects are not kept, so nothing here stops an execute() that is already running.
     */
    override fun doCancel() {
    }


    private fun doSecondTabCall(): CallResult<Boolean> {

        val requestPram = parseSecondTabParams()

        //二级tab列表
        val tabCall = api.getSecondTabList(requestPram, Const.Cache.NET).also {
            costAllocationAnalyseHelper.addRequestUrlCost(
                "themeServer/appMenuConfig/getAppMenuConfig"
            )
        }

        // Same response conversion as in doCall, applied to the tab-list request.
        val responseTabRep: HttpResponse<GetSecondTabRepBean>? = try {
            val response = tabCall.execute()
            val httpCode = response.code()
            val body = response.body()
            if (body != null) {
                createSuccessResponse(body)
            } else {
                // 失败时尝试从错误体中解析业务结果码
                val errorResponse = response.errorBody()?.let {
                    GsonUtils.fromJson(it.string(), BaseResponse::class.java)
                }
                if (errorResponse != null) {
                    HttpResponse(httpCode, errorResponse.resultCode, errorResponse.resultInfo, null)
                } else {
                    unknownErrorHttpResponse(httpCode, response.message())
                }
            }
        } catch (e: Exception) {
            LogUtil2.error("NetHelperNew", "doCall", e)
            unknownErrorHttpResponse(e.toString())
        }

        if (responseTabRep == null) {
            return CallResult(errorCode(4, "responseTabRep is null"))
        }
        printInfo(TAG, "http responseTabRep: $responseTabRep")
        val resultInfoTab = responseTabRep.resultInfo
        val resultCodeTab = responseTabRep.resultCode

        if (success(resultCodeTab)) {
            val secondTabList = responseTabRep.data?.list
            if (secondTabList.isNullOrEmpty()) {
                return CallResult(successCode(), false)
            }
            // True only when the list holds an entry whose menuId is 2010; a non-empty list
            // without it gives false.
            val targetTabBean = secondTabList.firstOrNull { it.menuId == 2010 }
            return CallResult(successCode(), targetTabBean != null)
        } else {
            return CallResult(
                errorCode(
                    8,
                    resultInfoTab,
                    resultCodeTab ?: responseTabRep.httpCode.toString()
                )
            )
        }

    }


    /**
     * Blocks the calling thread until the request bean is built. Its sign and udid are filled in,
     * and personalRecommendFlag is "1" when TaskRecordSource reports content open and "0"
     * otherwise.
     */
    private fun parseSecondTabParams(): GetSecondTabResBean {

        return runBlocking {
            val deferred = async {
                val request = GetSecondTabResBean(
                    GetSecondTabResBean.TabMenu.RECOMMEND
                ).apply {
                    this.sign = OnlineConfigData.requestSign()
                    this.udid = MobileInfo.getUdId()
                }
                val taskRecordSource = TaskRecordSource()
                if (taskRecordSource.isContentOpen()) {
                    request.apply {
                        this.personalRecommendFlag = "1"
                    }
                } else {
                    request.apply {
                        this.personalRecommendFlag = "0"
                    }
                }
                return@async request
            }
            deferred.await()
        }

    }

    private fun parseSystemParams(): GetSystemParamsEntry {
        val serviceCountryCode = AccountManager.getServiceCountryCode()
        val rq = GetSystemParamsEntry().apply {
            this.sign = OnlineConfigData.requestSign()
            this.deviceType = MobileInfo.getDeviceName()
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the device's
            // ISO code.
            this.country = if (TextUtils.isEmpty(serviceCountryCode))
                MobileInfo.getAccountIsoCodeOrIsoCode() else serviceCountryCode
        }
        // Index 0 becomes keyPrefix and index 1 becomes key. doCall looks for this same pair in
        // the response, so both places must change together.
        val systemSwitches: Array<String> =
            arrayOf("10001000", "ringtone_support_online")

        val keyParamList = ArrayList<GetSystemParamsEntry.KeyParamListBean>()
        systemSwitches.let {
            val keyBean = GetSystemParamsEntry.KeyParamListBean().apply {
                this.keyPrefix = systemSwitches[0]
                this.key = systemSwitches[1]
            }
            keyParamList.add(keyBean)
        }
        rq.keyParamList = keyParamList
        return rq
    }

    private fun success(statusCode: String?): Boolean {
        return statusCode == "0"
    }
}
