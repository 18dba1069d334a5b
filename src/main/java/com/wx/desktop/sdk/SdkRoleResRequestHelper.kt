/*
 * Fetches a role's info for SDK callers in two ways: over IPC with a callback result, and over
 * HTTP as a retrying Single. entryRoleInfoQuery runs the inherited checkReqCondition first, and
 * only a code of 0 lets sendIpcRoleInfoQuery run. sendIpcRoleInfoQuery sends the request on the
 * app's IO scope and parses the JSON reply. It reports a settled state of 0 when the role's local
 * files are missing, then delivers a RoleResResult. requestRoleInfoHttp parses the request JSON
 * and blocks on the HTTP call, with a 2-second pause after each failure. On success it stores the
 * spiritHitopId-to-roleId mapping.
 */
package com.wx.desktop.sdk

import android.os.SystemClock
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.api.roleinfo.RoleInfoRsp
import com.wx.desktop.api.roleinfo.RoleResResult
import com.wx.desktop.common.util.MediaCodecCapabilityTester
import com.wx.desktop.core.httpapi.model.RoleInfoResponse
import com.wx.desktop.core.httpapi.request.PostRoleInfoReq
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.sdk.logic.PlatformDataManager
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.GsonUtil2
import io.reactivex.Single

private const val TAG = "Sdk:RoleResRequestHelper"

class SdkRoleResRequestHelper : SdkRequestHelper() {

    /**
     * 通过IPC发起角色信息查询请求
     * @param spiritHitopId 角色hitopId
     * @param resType 服务端角色资源类型定义
     * @param callback 查询结果回调
     */
    private fun sendIpcRoleInfoQuery(spiritHitopId: String, resType: String, callback: (RoleResResult) -> Unit) {
        // The method returns at once, and the callback is invoked later from this coroutine, not
        // on the caller's thread.
        val ioScope = ContextUtil.app.ioScope
        ioScope.launch {
            try {
                // A missing or non-positive test result is sent as capacity 0.
                val capacity = MediaCodecCapabilityTester(ContextUtil.getContext()).loadTestResultInt()?.takeIf { it > 0 }
                // blockingGet holds this IO thread until the other process replies. An IPC error
                // or a non-String reply throws into the catch below and becomes Failure(-2).
                val poseRsp = ContextUtil.app.processCommunicator.requestSingle(
                    2,
                    -9,
                    GsonUtil2.toJson(
                        PostRoleInfoReq(
                            resType = resType,
                            spiritHitopId = spiritHitopId,
                            capacity = capacity ?: 0,
                        ),
                    ) ?: "",
                ).blockingGet() as String
                ModuleSharedComponents.logger.i(TAG, "sendIpcRoleInfoQuery rsp $poseRsp")
                // Gson yields null for an empty reply, so an empty string ends in Failure(-9)
                // instead of a crash.
                val poseRspData = Gson().fromJson(poseRsp, RoleInfoResponse::class.java)
                if (poseRspData == null) {
                    callback(RoleResResult.Failure(-9, "服务端返回数据为空"))
                    return@launch
                }
                val sdkRoleInfoRsp = RoleInfoRsp.convertToSdkRsp(poseRspData)
                // 云端已入住但本地角色资源不存在时，按未入住返回
                if (sdkRoleInfoRsp.settledState == 1) {
                    if (!roleFileExist(sdkRoleInfoRsp.roleId)) {
                        sdkRoleInfoRsp.settledState = 0
                        ModuleSharedComponents.logger.i(TAG, "云端已入住，但本地资源没有， settledState 依然是未入住. roleId = ${sdkRoleInfoRsp.roleId}. spiritHitopId:$spiritHitopId")
                    }
                }
                callback(RoleResResult.Success(sdkRoleInfoRsp))
            } catch (err: Throwable) {
                // Catches every Throwable, so the callback still gets exactly one Failure, with
                // the error message or a default text.
                ModuleSharedComponents.logger.e(TAG, "sendIpcRoleInfoQuery onError : ${err.message}")
                callback(
                    RoleResResult.Failure(
                        -2,
                        err.message ?: "网络错误",
                    ),
                )
            }
        }
    }

    /**
     * 开始查询角色信息，流程：进行验证，验证成功后，通过IPC进行请求
     * @param spiritHitopId 角色hitopId
     * @param resType 服务端角色资源类型定义
     * @param callback 查询结果回调
     */
    fun entryRoleInfoQuery(spiritHitopId: String, resType: String, callback: (RoleResResult) -> Unit) {
        val reqResCondition = checkReqCondition()
        ModuleSharedComponents.logger.i(
            TAG,
            "entryRoleInfoQuery doAfterSuccess reqCondition $reqResCondition",
        )
        // Any non-zero code skips the IPC request and is passed straight to the caller with the
        // check's message.
        if (reqResCondition.code == 0) {
            sendIpcRoleInfoQuery(spiritHitopId, resType, callback)
        } else {
            callback(
                RoleResResult.Failure(
                    reqResCondition.code,
                    reqResCondition.msg ?: "checkCondition验证失败",
                ),
            )
        }
    }

    /**
     * 通过HTTP请求角色信息，失败时按exceptionHandling的结果重试
     */
    fun requestRoleInfoHttp(jsonData: String): Single<RoleInfoResponse> {
        // If the JSON cannot be parsed, no request is made and the Single fails with
        // IllegalArgumentException.
        val httpReqParam =
            GsonUtil2.StringToObject(
                jsonData,
                PostRoleInfoReq::class.java,
            )
        return if (httpReqParam != null) {
            Single.create { emitter ->
                var retryTime = 2
                var t: Throwable = TimeoutException("retry ")
                while (retryTime > 0) {
                    try {
                        // runBlocking blocks the subscribing thread until the suspend HTTP call
                        // completes on Dispatchers.IO.
                        val response = runBlocking(Dispatchers.IO) {
                            return@runBlocking ContextUtil.app.httpApi.getRoleInfo(httpReqParam)
                        }
                        // The mapping is stored only when the reply carries a non-empty
                        // spiritHitopId.
                        if (response.spiritHitopId.isNotEmpty()) {
                            PlatformDataManager.setRoleIdBySpiritHitopIdSp(response.spiritHitopId, response.roleId)
                        }
                        emitter.onSuccess(response)
                        ModuleSharedComponents.logger.i(TAG, "requestAction emitter.onSuccess : $retryTime")
                        return@create
                    } catch (throwable: Throwable) {
                        t = throwable
                        ModuleSharedComponents.logger.e(TAG, "requestAction Throwable subscribe retry : $retryTime ${t.message}")
                        retryTime = exceptionHandling(t, retryTime)
                        // The 2-second pause also runs after the final failed attempt, so onError
                        // arrives about 2 s late unless the subscriber disposed.
                        if (!emitter.isDisposed) {
                            SystemClock.sleep(2000L)
                        }
                    }
                }
                ModuleSharedComponents.logger.e(TAG, "requestAction emitter.onError : $retryTime")
                // Emits the last caught error. The loop always runs at least once, so the
                // TimeoutException placeholder is always replaced first.
                emitter.onError(t)
            }
        } else {
            Single.error(IllegalArgumentException("httpReqParam is null"))
        }
    }
}
