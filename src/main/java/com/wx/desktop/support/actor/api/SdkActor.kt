/*
 * Handles asynchronous IPC requests keyed by negative action codes, sending each to a private
 * handler that returns an RxJava Single of ApiResult whose payload is a JSON or plain string. Most
 * handlers launch a coroutine on the app ioScope and complete the emitter from it. They mostly
 * report failures through onSuccess with an error payload rather than through onError. The settle
 * flow runs from sdkRoleSettle, which parses the request and builds a JSON callback, into
 * roleSettleAsync, which branches on network and login state. roleSettleAsync and roleFileExist
 * share one role id lookup: the sp cache first, then a server query whose answer is written back
 * to the cache.
 */
package com.wx.desktop.support.actor.api

import com.misadex.ipspace.ipc.BaseActor
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.ipc.IpcApiActor
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.roleinfo.RoleSettleReq
import com.wx.desktop.api.roleinfo.RoleSettleResult
import com.wx.desktop.api.roleinfo.RoleSettleRsp
import com.wx.desktop.core.httpapi.request.QueryThemeIdReq
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.publicresource.tryUpdatePublicRes
import com.wx.desktop.role.RoleTrialHandler
import com.wx.desktop.sdk.SdkRequestHelper
import com.wx.desktop.sdk.SdkSettleRequestHelper
import com.wx.desktop.sdk.logic.PlatformDataManager
import com.wx.desktop.sdkservice.req.TaskWallTaskSupportReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import unnamed.SpUtils
import io.reactivex.Single

/**
 * feibao action 响应.
 */
class SdkActor : BaseActor(), IpcApiActor {

    /**
     * Action codes -1 through -6 that handleAsync dispatches on; handleAction ignores them.
     */
    companion object {
        /** 查询角色文件是否存在. */
        const val ROL_FILE_EXIST = -2

        /** 处理 feibao 入住请求 */
        const val SDK_ROLE_SETTLE = -1

        /** 追加保存挂件角色 id. */
        const val APPEND_PENDANT_ROLE_ID = -3

        /** 查询任务墙任务类型是否支持. */
        const val CHECK_TASK_WALL_TASK_SUPPORT = -4

        /** 授予体验角色，结果直接作为 json 返回. */
        const val GRANT_TRIAL_ROLE = -6

        /**
         * 体验角色已过期通知.
         * jsonData 中 expiredRoleIds 为过期角色 id 列表.
         */
        const val ROLE_TRIAL_END = -5
    }

    /**
     * The synchronous path logs a warning and returns {"code":0} for every action and payload.
     */
    override fun handleAction(action: Int, jsonData: String): String {
        ModuleSharedComponents.logger.w("SdkActor", "handleAction: NOT IMPLEMENTED action $action ,jsonData : $jsonData")
        return """{"code":0}"""
    }

    /**
     * Every known action dereferences jsonData with !!, so a null payload throws
     * NullPointerException here, before any Single exists. An unknown action also throws
     * synchronously instead of returning a failed Single.
     */
    override fun handleAsync(requestId: String, action: Int, jsonData: String?): Single<ApiResult> {
        ModuleSharedComponents.logger.d("SdkActor", "handleAsync: requestId $requestId ,jsonData : $jsonData")
        return when (action) {
            GRANT_TRIAL_ROLE -> grantTrialRole(requestId, jsonData!!)
            ROLE_TRIAL_END -> roleTrialEnd(requestId, jsonData!!)
            CHECK_TASK_WALL_TASK_SUPPORT -> checkTaskWallTaskSupport(requestId, jsonData!!)
            APPEND_PENDANT_ROLE_ID -> appendPendantRoleId(requestId, jsonData!!)
            SDK_ROLE_SETTLE -> sdkRoleSettle(requestId, jsonData!!)
            ROL_FILE_EXIST -> isRoleFilesExist(requestId, jsonData!!)

            else -> throw UnsupportedOperationException("unknown action =$action")
        }
    }

    /**
     * 手机未登录时只把挂件角色 id 保存到 sp 数据，否则返回失败.
     * */
    private fun appendPendantRoleId(requestId: String, appendPendantRoleId: String): Single<ApiResult> {
        // Nothing runs until subscription; the emitter is then completed from the launched
        // coroutine rather than on the subscribing thread.
        return Single.create<ApiResult> { emitter ->
            val mainScope = ContextUtil.app.ioScope
            mainScope.launch {
                try {
                    val loginState = AccountApi.get().getLoginState()
                    // A login state of 0 is the only case that saves; every other state returns
                    // code -1 without touching storage.
                    if (loginState == 0) {
                        ModuleSharedComponents.logger.i("SdkActor", "appendPendantRoleId: 手机未登录，只保存sp数据")
                        // The payload string is parsed as an Int twice, for both numeric
                        // arguments. A non-numeric payload such as "abc" throws
                        // NumberFormatException, which the catch below reports as code -2 with the
                        // exception message.
                        PlatformDataManager.appendAndSaveSpiritHitopIdListByGuest(
                            "",
                            appendPendantRoleId.toInt(),
                            appendPendantRoleId.toInt(),
                        )

                        val s = JSONObject().put("code", 0).put("msg", "success").toString()
                        emitter.onSuccess(ApiResult(requestId, s))
                    } else {
                        val s = JSONObject().put("code", -1).put("msg", "failed, 未登录：loginState =$loginState").toString()
                        emitter.onSuccess(ApiResult(requestId, s))
                    }
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e("SdkActor", "appendPendantRoleId: ", e)
                    val s = JSONObject().put("code", -2).put("msg", e.message.toString()).toString()
                    emitter.onSuccess(ApiResult(requestId, s))
                }
            }
        }
    }

    private fun checkTaskWallTaskSupport(requestId: String, jsonData: String): Single<ApiResult> {
        // Unlike the other handlers this one runs synchronously on the subscribing thread, with no
        // coroutine.
        return Single.create<ApiResult> { emitter ->
            try {
                val root = JSONObject(jsonData)
                val taskTypes = root.optJSONArray("taskTypes")
                val settledRoleId = SpUtils.getCurrentTrainRoleId()
                // Role support is computed once per request and ANDed into every task type, so an
                // unsupported settled role marks all types unsupported.
                val roleSupported = TaskWallTaskSupportReq.isTaskSupportedForSettledRole(settledRoleId)
                val results = JSONArray()
                // A non-empty taskTypes array takes precedence over the single taskType field. If
                // both are absent, one entry with an empty taskType is still returned. For
                // example, {"taskTypes":["a"," b "]} yields two entries, "a" and the trimmed "b".
                if (taskTypes != null && taskTypes.length() > 0) {
                    for (i in 0 until taskTypes.length()) {
                        val taskType = taskTypes.optString(i, "").trim()
                        val valid = TaskWallTaskSupportReq.isValidTaskType(taskType)
                        val supported = valid && roleSupported
                        results.put(
                            JSONObject()
                                .put("taskType", taskType)
                                .put("supported", supported),
                        )
                    }
                } else {
                    val taskType = root.optString("taskType", "").trim()
                    val valid = TaskWallTaskSupportReq.isValidTaskType(taskType)
                    val supported = valid && roleSupported
                    results.put(
                        JSONObject()
                            .put("taskType", taskType)
                            .put("supported", supported),
                    )
                }
                val out = JSONObject().put("results", results).toString()
                ModuleSharedComponents.logger.i(
                    "SdkActor",
                    "checkTaskWallTaskSupport settledRoleId=$settledRoleId out=$out",
                )
                emitter.onSuccess(ApiResult(requestId, out))
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e("SdkActor", "checkTaskWallTaskSupport", e)
                // Any failure, such as malformed JSON, yields an empty results array instead of an
                // error.
                emitter.onSuccess(ApiResult(requestId, """{"results":[]}"""))
            }
        }
    }

    /**
     * 授予体验角色，结果作为 json 返回.
     * jsonData 包含 taskId 和可选的 extParam.
     */
    private fun grantTrialRole(requestId: String, jsonData: String): Single<ApiResult> {
        // Expects a JSON object. A parse failure or an exception from the handler is caught below
        // and emitted as an empty string, the same payload as a null response.
        return Single.create<ApiResult> { emitter ->
            val mainScope = ContextUtil.app.ioScope
            mainScope.launch(Dispatchers.IO) {
                try {
                    val data = JSONObject(jsonData)
                    val taskId = data.optString("taskId")
                    // extParam is converted recursively, so nested objects become maps, arrays
                    // become lists and JSON null becomes Kotlin null.
                    val extParamMap = data.optJSONObject("extParam")?.let { jsonObjectToMap(it) }
                    val response = RoleTrialHandler.grantTrialRole(taskId, extParamMap)
                    ModuleSharedComponents.logger.i("SdkActor", "grantTrialRole response: $response")
                    // Emission is skipped when the subscriber has already disposed, so a late
                    // response is dropped silently.
                    if (!emitter.isDisposed) {
                        val json = if (response != null) Gson().toJson(response) else ""
                        emitter.onSuccess(ApiResult(requestId, json))
                    }
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.w("SdkActor", "grantTrialRole error. jsonData: $jsonData", e)
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(ApiResult(requestId, ""))
                    }
                }
            }
        }
    }

    /**
     * 若干体验角色已过期.
     * jsonData 中 expiredRoleIds 为过期角色 id 列表.
     */
    private fun roleTrialEnd(requestId: String, jsonData: String): Single<ApiResult> {
        // Emits the handler's result as a string, or "false" on any exception.
        return Single.create<ApiResult> { emitter ->
            val mainScope = ContextUtil.app.ioScope
            mainScope.launch(Dispatchers.IO) {
                try {
                    val root = JSONObject(jsonData)
                    val arr = root.optJSONArray("expiredRoleIds")
                    val list = mutableListOf<Int>()
                    if (arr != null) {
                        // Elements that are not integers become -1. A missing array leaves the
                        // list empty, and the empty list is still passed to the handler.
                        for (i in 0 until arr.length()) list.add(arr.optInt(i, -1))
                    }
                    val result = RoleTrialHandler.roleTrialEnd(list)
                    ModuleSharedComponents.logger.i("SdkActor", "roleTrialEnd result: $result, expiredRoleIds: $list")
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(ApiResult(requestId, result.toString()))
                    }
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.w("SdkActor", "roleTrialEnd error. jsonData: $jsonData", e)
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(ApiResult(requestId, "false"))
                    }
                }
            }
        }
    }

    /**
     * 查询 spiritHitopId 对应的角色文件是否存在.
     */
    private fun isRoleFilesExist(requestId: String, spiritHitopId: String): Single<ApiResult> {
        // Runs roleFileExist on the subscribing thread, which may block on a network query, and
        // emits "true" or "false".
        return Single.create { emitter ->
            val roleFileExist = roleFileExist(spiritHitopId)
            emitter.onSuccess(ApiResult(requestId, "$roleFileExist"))
        }
    }

    /**
     * 入住流程<br>
     * 根据登录状态走本地入住或登录后入住，结果以 json 回传.<br>
     */
    private fun sdkRoleSettle(requestId: String, jsonData: String): Single<ApiResult> {
        return Single.create { emitter ->
            val req = Gson().fromJson<RoleSettleReq>(jsonData, RoleSettleReq::class.java)
            // Turns every settle outcome into {"code","msg"}, with code 0 on success and the
            // failure's errorCode otherwise.
            val callback: (RoleSettleResult) -> Unit = { message ->
                if (message is RoleSettleResult.Success) {
                    val s = JSONObject().put("code", 0).put("msg", message.data.msg)
                        .toString()
                    val apiResult = ApiResult(requestId, s)
                    // The result is emitted before the public resource update starts, so the
                    // caller does not wait for that update.
                    emitter.onSuccess(apiResult)

                    // sdk 入住成功 请求版本更新
                    tryUpdatePublicRes()
                } else {
                    // Any result that is not Success is assumed to be Failure; another subtype
                    // would throw ClassCastException here.
                    val failure = message as RoleSettleResult.Failure
                    val s = JSONObject().put("code", failure.errorCode).put("msg", failure.errorMsg)
                        .toString()
                    val apiResult = ApiResult(requestId, s)
                    emitter.onSuccess(apiResult)
                }
            }

            // This try only covers starting the coroutine; errors inside it are handled in
            // roleSettleAsync. Gson returns null for empty input, so a payload of "" fails the !!
            // and is reported as code -13.
            try {
                roleSettleAsync(req!!, callback)
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e("SdkActor", "handleAsync: roleSettleAsync", e)
                callback.invoke(RoleSettleResult.Failure(-13, "sdk roleSettleAsync error=" + e.message))
            }
        }
    }

    /**
     * Keeps the array's order and size, converting each element with jsonValueToAny.
     */
    private fun jsonArrayToList(jsonArray: JSONArray): List<Any?> {
        val list = ArrayList<Any?>(jsonArray.length())
        for (i in 0 until jsonArray.length()) {
            list.add(jsonValueToAny(jsonArray.opt(i)))
        }
        return list
    }

    /**
     * Keys come from the object's own iteration order; each value is converted recursively.
     */
    private fun jsonObjectToMap(jsonObject: JSONObject): Map<String, Any?> {
        return jsonObject.keys().asSequence().associateWith { key ->
            jsonValueToAny(jsonObject.opt(key))
        }
    }

    /**
     * JSONObject.NULL, the library's sentinel for JSON null, maps to null. Strings, numbers and
     * booleans pass through unchanged.
     */
    private fun jsonValueToAny(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> jsonObjectToMap(value)
        is JSONArray -> jsonArrayToList(value)
        else -> value
    }

    private fun roleSettleAsync(param: RoleSettleReq, callback: (RoleSettleResult) -> Unit) {
        run {
            val mainScope = ContextUtil.app.ioScope
            // Every exit path calls the callback exactly once; the outer catch maps unexpected
            // errors to -12.
            mainScope.launch {
                try {
                    // The network is checked before the login state, so offline requests fail with
                    // -1 whatever the account state is.
                    if (!ContextUtil.app.networkMonitor.isNetworkAvailable()) {
                        callback(RoleSettleResult.Failure(-1, "无网络."))
                        return@launch
                    }

                    // State 0 stores guest data only, state 2 settles directly, and any other
                    // state triggers a login first.
                    when (AccountApi.get().getLoginState()) {
                        0 -> {
                            ModuleSharedComponents.logger.i("SdkActor", "roleSettleAsync: 手机未登录，只保存sp数据")

                            val spiritHitopId: String? = param.spiritHitopId
                            // A roleId of 0 or below is treated as missing from the cache.
                            var roleId = PlatformDataManager.getRoleIdBySpiritHitopIdSp(param.spiritHitopId)
                            ModuleSharedComponents.logger.i("SdkActor", "roleSettleAsync: 手机未登录, spiritHitopId=$spiritHitopId. roleId:$roleId")

                            // roleId 为空，使用 spiritHitopId 登录云端查 roleId
                            if (roleId <= 0) {
                                ModuleSharedComponents.logger.i("SdkActor", "roleSettleAsync：手机未登录，没找到对应缓存的 roleId.云端查询")
                                try {
                                    // runBlocking holds the current IO thread until the query
                                    // returns. The inner catch turns an Exception into null, which
                                    // is reported as -13; other Throwables reach the outer -13
                                    // catch.
                                    val queryThemeIdRsp = runBlocking(Dispatchers.IO) {
                                        try {
                                            ContextUtil.app.httpApi.queryThemeId(QueryThemeIdReq(roleId, spiritHitopId ?: ""))
                                        } catch (e: java.lang.Exception) {
                                            ModuleSharedComponents.logger.e("SdkActor", "roleFileExist: ", e)
                                            null
                                        }
                                    }
                                    ModuleSharedComponents.logger.i("SdkActor", "queryThemeIdRsp SUCCESS=" + (queryThemeIdRsp != null) + "," + queryThemeIdRsp)
                                    if (queryThemeIdRsp == null) {
                                        callback(RoleSettleResult.Failure(-13, "手机未登录，云端未找到roleId."))
                                        return@launch
                                    }
                                    roleId = queryThemeIdRsp.roleId
                                    // The mapping is cached under the spiritHitopId returned by
                                    // the server, not the requested one, so later lookups can skip
                                    // the query.
                                    PlatformDataManager.setRoleIdBySpiritHitopIdSp(queryThemeIdRsp.spiritHitopId, roleId)
                                } catch (e: Throwable) {
                                    ModuleSharedComponents.logger.e("SdkActor", "roleSettleAsync return false. server queryThemeId failed: ", e)
                                    callback(RoleSettleResult.Failure(-13, "飞豹登录失败.手机未登录，云端找roleId异常."))
                                    return@launch
                                }
                            }

                            // The request is settled against local resources using the resolved
                            // roleId.
                            val result = SdkSettleRequestHelper.processLocalRes(param, roleId)
                            ModuleSharedComponents.logger.i("SdkActor", "roleSettleAsync:processLocalRes result:$result")

                            if (result is RoleSettleResult.Success) {
                                // The pendant's role id is appended only while the pendant is
                                // running; otherwise -1 is passed.
                                val appendPendantRoleId = if (IPendantApi.get().isRunning) SpUtils.getPendantRoleId() else -1
                                PlatformDataManager.appendAndSaveSpiritHitopIdListByGuest(param.spiritHitopId, -1, appendPendantRoleId)
                                // 清空账号相关缓存
                                SpUtils.setUserAppInfo("", "roleSettleAsync")
                                SpUtils.setHonorLoginSuccessToken("", "roleSettleAsync")
                                SpUtils.clearHonorAccountSiteId("roleSettleAsync")
                                callback(RoleSettleResult.Success(RoleSettleRsp("入住成功：此时手机未登录，只保存sp数据")))
                            } else if (result is RoleSettleResult.Failure) {
                                callback(result)
                            }
                        }

                        2 -> {
                            // 已登录，继续入住流程
                            ModuleSharedComponents.logger.i("SdkActor", "roleSettleAsync: 飞豹已登录，直接入住流程")
                            // This suspends until the settle request finishes and forwards its
                            // result unchanged.
                            val result = SdkSettleRequestHelper().entrySettleRequest(param)
                            callback(result)
                        }

                        else -> {
                            // This suspends until login finishes; a thrown login error counts as
                            // false.
                            val userAuthSuccess = handleFeibaoLogin()
                            ModuleSharedComponents.logger.i("SdkActor", "roleSettleAsync: 飞豹未登录，监听飞豹登录结果=$userAuthSuccess")
                            if (userAuthSuccess) {
                                // 登录成功
                                try {
                                    val result = SdkSettleRequestHelper().entrySettleRequest(param)
                                    callback(result)
                                } catch (e: Exception) {
                                    ModuleSharedComponents.logger.e("SdkActor", "roleSettleAsync: 飞豹登录成功，入住流程失败", e)
                                    callback(RoleSettleResult.Failure(-12, "飞豹登录失败. 请重试" + e.message))
                                }
                            } else {
                                // 登录失败
                                callback(RoleSettleResult.Failure(-12, "飞豹登录失败. 请重试"))
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any error escaping the branches above, including from the network check, is
                    // reported as -12.
                    callback(RoleSettleResult.Failure(-12, "飞豹登录失败. 请重试" + e.message))
                }
            }
        }
    }

    /**
     * 发起账号登录，返回是否登录成功
     */
    private suspend fun handleFeibaoLogin(): Boolean {
        // Login success is read from the response's success flag; any Throwable is logged and
        // treated as not logged in.
        return try {
            val loginResponse = AccountApi.get()
                .login(false, "SdkActor handleFeibaoLogin")
            ModuleSharedComponents.logger.i("SdkActor", "userAuth result=$loginResponse")
            loginResponse.success
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e("SdkActor", "userAuth failed: ", t)
            false
        }
    }

    /**
     * Uses the same cache-then-server roleId lookup as the guest settle path but blocks the
     * caller. Every failure returns false instead of an error code.
     */
    fun roleFileExist(spiritHitopId: String): Boolean {
        var roleId = PlatformDataManager.getRoleIdBySpiritHitopIdSp(spiritHitopId)
        ModuleSharedComponents.logger.i("SdkActor", "roleFileExist spiritHitopId=$spiritHitopId. roleId:$roleId")

        // roleId 为空，使用 spiritHitopId 登录云端查 roleId
        if (roleId <= 0) {
            ModuleSharedComponents.logger.i("SdkActor", "roleFileExist，没找到对应缓存的 roleId.云端查询")
            try {
                val queryThemeIdRsp = runBlocking(Dispatchers.IO) {
                    try {
                        ContextUtil.app.httpApi.queryThemeId(QueryThemeIdReq(roleId, spiritHitopId))
                    } catch (e: java.lang.Exception) {
                        ModuleSharedComponents.logger.e("SdkActor", "roleFileExist: ", e)
                        null
                    }
                }
                ModuleSharedComponents.logger.i("SdkActor", "queryThemeIdRsp SUCCESS=" + (queryThemeIdRsp != null) + "," + queryThemeIdRsp)
                // A null response, which includes an inner Exception swallowed as null, means the
                // file is reported as missing.
                if (queryThemeIdRsp != null) {
                    roleId = queryThemeIdRsp.roleId
                    PlatformDataManager.setRoleIdBySpiritHitopIdSp(queryThemeIdRsp.spiritHitopId, roleId)
                    return SdkRequestHelper.roleFileExist(roleId)
                } else {
                    return false
                }
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e("SdkActor", "roleFileExist return false. server queryThemeId failed: ", e)
                return false
            }
        }

        // Reached only when a cached roleId above 0 exists, so no server query is made.
        return SdkRequestHelper.roleFileExist(roleId)
    }
}
