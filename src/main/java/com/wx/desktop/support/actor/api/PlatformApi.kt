/*
 * Exposes the platform's entry points for payment, pendant and wallpaper control, role resources,
 * role settlement and trials, task-wall support checks and video capability level. Most calls
 * first check SubProcessInitializer.isNotInited and bail out with a failure value. Otherwise they
 * reach other processes through ContextUtil.app.processCommunicator with blocking requestSingle
 * calls moved onto Dispatchers.IO or ioScope. Payment runs as a chain: payAsync checks the pay
 * environment, then network, itemId and login state on IO. innerHandlePay then creates the order
 * and, only when the order status is 4, hands off to IHonorPayApi on the main thread.
 */
package com.wx.desktop.support.actor.api

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import androidx.annotation.MainThread

import com.misadex.androidutils.GsonUtil
import com.misadex.exception.IpcApiException
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.google.gson.Gson
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.paysdk.IHonorPayApi
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.roleinfo.FeibaoPayReq
import com.wx.desktop.api.roleinfo.FeibaoPayResult
import com.wx.desktop.api.roleinfo.FeibaoPayRsp
import com.wx.desktop.api.roleinfo.RoleResResult
import com.wx.desktop.api.roleinfo.RoleSettleReq
import com.wx.desktop.api.roleinfo.RoleSettleResult
import com.wx.desktop.api.roleinfo.RoleSettleRsp
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.app.SubProcessInitializer
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.common.util.MediaCodecCapabilityTester
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.httpapi.model.GrantTrialRoleResponse
import com.wx.desktop.core.httpapi.request.honorpay.CreateOrderReq
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.safeCallback
import com.wx.desktop.sdk.SdkRoleResRequestHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * Singleton holding no per-call state; the only shared field is codecTesterMutex, so the functions
 * can be called from any process that has run SubProcessInitializer.
 */
object PlatformApi {
    private const val TAG = "PlatformApi"

    /**
     * Shared by every getVideoResLevel call so the tested-already check and the test start happen
     * as one step across concurrent coroutines.
     */
    private val codecTesterMutex = Mutex()

    /**
     * 先检查支付环境，环境就绪后在IO线程检查网络、参数和登录状态，再下单拉起支付
     */
    @MainThread
    fun payAsync(
        host: Any,
        payReq: FeibaoPayReq,
        debugIntent: Intent? = null,
        callback: (FeibaoPayResult) -> Unit,
    ) {
        logger.i(TAG, "payAsync payReq:$payReq")
        // Any code other than 1 is treated as an unready environment: it is tracked, reported as a
        // Failure carrying that code and errorMsg (null becomes ""), and the lambda returns before
        // the IO checks start.
        IHonorPayApi.get().checkPayEnvReady { code, errorMsg ->
            if (code != 1) {
                logger.e(TAG, "payAsync 检查环境 失败. code:$code, msg:$errorMsg")
                PayTracker.trackPayResult(
                    1,
                    code,
                    "检查支付环境失败:$errorMsg",
                    "",
                    "",
                    1,
                    payReq.itemId,
                    ""
                )
                // This first failure goes through ioScope.safeCallback, while every later failure
                // in this function calls callback directly inside the IO coroutine.
                ContextUtil.app.ioScope.safeCallback(
                    callback,
                    FeibaoPayResult.Failure(
                        FeibaoPayRsp(
                            "",
                            "",
                            payReq.itemId,
                            code,
                            errorMsg ?: ""
                        )
                    )
                )
                return@checkPayEnvReady
            }

            // The checks run in a fixed order: network, then itemId, then login state. Each
            // failing check sends exactly one Failure and returns, so innerHandlePay is reached
            // only when all three pass.
            ContextUtil.app.ioScope.launch {
                try {
                    // 检查网络
                    if (ContextUtil.app.networkMonitor.isNetworkAvailable.not()) {
                        logger.i(TAG, "payAsync 无网络，请检查网络.")
                        callback(
                            FeibaoPayResult.Failure(
                                FeibaoPayRsp(
                                    "",
                                    "",
                                    payReq.itemId,
                                    80109,
                                    "无网络"
                                )
                            )
                        )
                        return@launch
                    }
                    // 检查参数
                    if (TextUtils.isEmpty(payReq.itemId)) {
                        logger.i(
                            TAG,
                            "payAsync 校验参数：商品id为空，请检查itemId."
                        )
                        callback(
                            FeibaoPayResult.Failure(
                                FeibaoPayRsp(
                                    "",
                                    "",
                                    payReq.itemId,
                                    -101,
                                    "商品id为空"
                                )
                            )
                        )
                        return@launch
                    }

                    // The state is mapped by the when below: 0 fails with 80005, 2 goes straight
                    // to ordering, and every other value first tries login(false, ...).
                    val loginState = AccountApi.get().getLoginState(true)
                    logger.i(
                        TAG,
                        "payAsync loginState:${AccountApi.logStateForHuman(loginState)}"
                    )
                    when (loginState) {
                        0 -> {
                            logger.w(
                                TAG,
                                "payAsync: 手机未登录，不应该发生，前面checkEnv检查过了！！！"
                            )
                            PayTracker.trackTechError(
                                1,
                                -113,
                                "手机未登录，不应该发生，前面checkEnv检查过",
                                "",
                                "",
                                1
                            )
                            callback(
                                FeibaoPayResult.Failure(
                                    FeibaoPayRsp(
                                        "",
                                        "",
                                        payReq.itemId,
                                        80005,
                                        "手机未登录，不应该发生，前面checkEnv检查过"
                                    )
                                )
                            )
                            return@launch
                        }

                        2 -> {
                            // 手机和飞豹都登录，走下单逻辑
                            innerHandlePay(host, payReq, debugIntent, callback)
                            return@launch
                        }

                        else -> {
                            // Covers every login state except 0 and 2. Ordering continues only
                            // when the login result reports success; otherwise the errorMsg is
                            // both tracked and returned under -105.
                            val feibaoLoginResultBean =
                                AccountApi.get().login(false, "payAsync handleFeibaoLogin")
                            if (feibaoLoginResultBean.success) {
                                // 手机和飞豹都登录，走下单逻辑
                                innerHandlePay(host, payReq, debugIntent, callback)
                                return@launch
                            } else {
                                PayTracker.trackPayResult(
                                    1,
                                    -105,
                                    "飞豹未登录，监听飞豹登录结果失败:$${feibaoLoginResultBean.errorMsg}",
                                    "",
                                    "",
                                    1,
                                    payReq.itemId,
                                    ""
                                )
                                callback(
                                    FeibaoPayResult.Failure(
                                        FeibaoPayRsp(
                                            "",
                                            "",
                                            payReq.itemId,
                                            -105,
                                            "飞豹登录失败:${feibaoLoginResultBean.errorMsg}"
                                        )
                                    )
                                )
                                return@launch
                            }
                        }
                    }
                } catch (tr: Throwable) {
                    // Catches any Throwable thrown in this coroutine, including from the login
                    // calls and from innerHandlePay outside its own order-creation catch, such as
                    // the main-thread pay hand-off. Each one becomes a tracked -106 Failure.
                    logger.e(
                        TAG,
                        "payAsync 检查飞豹登录异常."
                        ,
                        tr
                    )
                    PayTracker.trackPayResult(
                        1,
                        -106,
                        "检查飞豹登录异常:${tr.message}",
                        "",
                        "",
                        1,
                        payReq.itemId,
                        ""
                    )
                    callback(
                        FeibaoPayResult.Failure(
                            FeibaoPayRsp(
                                "",
                                "",
                                payReq.itemId,
                                -106,
                                "检查飞豹登录异常:${tr.message}"
                            )
                        )
                    )
                    return@launch
                }
            }
        }
    }

    suspend fun isBathmosVisible(): Boolean {
        // The IPC result is a string; Kotlin's toBoolean yields true only for "true" ignoring
        // case. Any other reply, an uninitialised process or any thrown error gives false.
        return withContext(Dispatchers.IO) {
            try {
                if (SubProcessInitializer.isNotInited) {
                    Log.wtf(TAG, "isBathmosVisible Process components is not inited")
                    return@withContext false
                }
                logger.i(TAG, "isBathmosVisible call")
                val pc = ContextUtil.app.processCommunicator
                val res = pc.requestSingle(
                    2, 31,
                ).blockingGet()
                val visible = res.toBoolean()
                logger.i(TAG, "isBathmosVisible visible: $visible")
                visible
            } catch (tr: Throwable) {
                logger.w(TAG, "isBathmosVisible error.", tr)
                false
            }
        }
    }

    suspend fun isTaskWallTaskTypeSupported(requestJson: String): String {
        // Reduces the full support result to one flag taken from the first entry. For example,
        // results [{"supported":true},{"supported":false}] gives {"supported":true}. An empty or
        // missing results array gives {"supported":false}, and so does unparseable text.
        val resultJson = resolveTaskWallTaskTypesSupport(requestJson)
        return try {
            val results = JSONObject(resultJson).optJSONArray("results")
            val first = if (results != null && results.length() > 0) results.optJSONObject(0) else null
            val supported = first?.optBoolean("supported", false) ?: false
            JSONObject().put("supported", supported).toString()
        } catch (t: Throwable) {
            logger.w(TAG, "isTaskWallTaskTypeSupported parse rootStr=$resultJson", t)
            JSONObject().put("supported", false).toString()
        }
    }

    fun tryKeepPendantAlive(event: String) {
        try {
            // Returns quietly when the process is not initialised, and swallows any error from the
            // watcher, so callers never see an exception from this method.
            if (SubProcessInitializer.isNotInited) {
                Log.wtf(TAG, "tryKeepPendantAlive Process components is not inited")
                return
            }
            logger.i(TAG, "tryKeepPendantAlive event: $event")
            IPendantApi.get()
                .pendantWatcher
                .tryKeepPendantAlive(event)
        } catch (tr: Throwable) {
            logger.w(TAG, "tryKeepPendantAlive track error. event: $event", tr)
        }
    }

    /**
     * 切换到桌面
     */
    fun startPendant(
        context: Context,
        roleID: Int,
        from: String,
        pageId: String = "260.10", // PC_224埋点
        operationSource: String = "1" // PC_224埋点
    ) {
        // The start call itself is not inside a try, so an exception from IPendantApi.start
        // reaches the caller. The role-id recording and the tracking below each have their own
        // try, so a failure in one does not skip the other.
        if (SubProcessInitializer.isNotInited) {
            Log.wtf(TAG, "startPendant Process components is not inited")
            return
        }
        IPendantApi.get().start(context, roleID, from, true)
        // 记录已挂件的角色ID
        try {
            val pc = ContextUtil.app.processCommunicator
            // Fire-and-forget request carrying the role id as a string; nothing waits for the
            // reply, and only a synchronous throw is caught and logged.
            pc.requestAsync(
                8, -3,
                roleID.toString()
            )
        } catch (err: Throwable) {
            logger.w(TAG, "startPendant appendRoleId error", err)
        }
        // 上报角色切换的埋点 PC_224
        try {
            val business = "THEME_PC_224"
            // linkedMapOf keeps insertion order for the tracked parameters. switch_type "1" with
            // switch_status "1" marks a pendant start, as opposed to the wallpaper values "2" used
            // below.
            val paramMap = linkedMapOf<String, String>()
            paramMap["page_id"] = pageId
            paramMap["switch_type"] = "1"
            paramMap["switch_name"] = "挂件"
            paramMap["operation_source"] = operationSource
            paramMap["switch_status"] = "1"
            val honorTrackData = TrackData.HonorTrackData(business, paramMap)
            Tracker.track(honorTrackData)
        } catch (err: Throwable) {
            logger.w(TAG, "startPendant track error", err)
        }
    }

    /**
     * 从桌面退出
     */
    fun stopPendant(
        from: String
    ) {
        try {
            logger.i(TAG, "stopPendant from: $from")
            if (SubProcessInitializer.isNotInited) {
                Log.wtf(TAG, "stopPendant Process components is not inited")
                return
            }
            IPendantApi.get().stop(from, true)
        } catch (tr: Throwable) {
            logger.w(TAG, "stopPendant track error. from: $from", tr)
        }
    }

    /**
     * 角色切换
     */
    fun openWallpaper(
        context: Context,
        roleID: Int,
        from: String,
        @Constant.SetWallpaperFromType setWallpaperFrom: Int,
        pageId: String, // PC_224埋点
        operationSource: String // PC_224埋点
    ) {
        logger.i(TAG, "openWallpaper roleID: $roleID, from: $from, setWallpaperFrom:$setWallpaperFrom")
        if (SubProcessInitializer.isNotInited) {
            Log.wtf(TAG, "openWallpaper Process components is not inited")
            return
        }
        // The method returns at once; setWallpaper and tracking run later on ioScope. Because both
        // are in one try, a throw from setWallpaper skips the tracking event.
        ContextUtil.app.ioScope.launch {
            try {
                IWallpaperApi.get().setWallpaper(context, roleID, true, setWallpaperFrom)

                // 上报角色切换的埋点 PC_224
                val business = "THEME_PC_224"
                val paramMap = linkedMapOf<String, String>()
                paramMap["page_id"] = pageId
                // Wallpaper events use switch_type "2"; stopWallpaper sends the same map with
                // switch_status "2" instead of "1".
                paramMap["switch_type"] = "2"
                paramMap["switch_name"] = "壁纸"
                paramMap["operation_source"] = operationSource
                paramMap["switch_status"] = "1"
                val honorTrackData = TrackData.HonorTrackData(business, paramMap)
                Tracker.track(honorTrackData)
            } catch (err: Throwable) {
                logger.w(TAG, "openWallpaper track error", err)
            }
        }
    }

    /**
     * 停止壁纸
     */
    fun stopWallpaper(
        from: String,
        pageId: String, // PC_224埋点
        operationSource: String // PC_224埋点
    ) {
        try {
            logger.i(TAG, "stopWallpaper from: $from")
            if (SubProcessInitializer.isNotInited) {
                Log.wtf(TAG, "stopWallpaper Process components is not inited")
                return
            }
            // The stop reason passed on is the caller's from prefixed with "theme_detail_page_";
            // for example, from "list" gives "theme_detail_page_list".
            IWallpaperApi.get().stop("theme_detail_page_" + from)

            // 上报角色切换的埋点 PC_224
            val business = "THEME_PC_224"
            val paramMap = linkedMapOf<String, String>()
            paramMap["page_id"] = pageId
            paramMap["switch_type"] = "2"
            paramMap["switch_name"] = "壁纸"
            paramMap["operation_source"] = operationSource
            paramMap["switch_status"] = "2"
            val honorTrackData = TrackData.HonorTrackData(business, paramMap)
            Tracker.track(honorTrackData)
        } catch (tr: Throwable) {
            logger.w(TAG, "stopWallpaper track error. from: $from", tr)
        }
    }

    /**
     * 异步查询角色资源信息
     * @param  spiritHitopId 角色类型
     */
    fun getRoleResInfoAsync(
        spiritHitopId: String,
        resType: String = "0",
        needCheckFeibaoLogin: Boolean = false,
        callback: (RoleResResult) -> Unit
    ) {
        // When uninitialised, the callback fires synchronously on the caller's thread with -13,
        // unlike the success path, which may answer later from the helper.
        if (SubProcessInitializer.isNotInited) {
            Log.wtf(TAG, "getRoleResInfoAsync Process components is not inited")
            callback(
                RoleResResult.Failure(
                    -13,
                    "Process components is not inited"
                )
            )
            return
        }
        try {
            logger.i(
                TAG, "getRoleResInfoAsync " +
                        "spiritHitopId=${spiritHitopId}, resType=${resType}，" +
                        " needCheckFeibaoLogin=${needCheckFeibaoLogin}"
            )
            // 登录检查逻辑
            if (needCheckFeibaoLogin) {
                // With the login check enabled, every branch, including the catch, ends in the
                // same entryRoleInfoQuery call with the same arguments. The login state only
                // decides whether a login attempt is made first, and a failed attempt does not
                // stop the query.
                ContextUtil.app.ioScope.launch {
                    try {
                        val accountApi = com.wx.desktop.api.account.AccountApi.get()
                        // Called with no argument, unlike payAsync, which passes true.
                        val loginState = accountApi.getLoginState()
                        logger.i(
                            TAG, "getRoleResInfoAsync loginState:" +
                                com.wx.desktop.api.account.AccountApi.logStateForHuman(loginState)
                        )
                        when (loginState) {
                            0 -> {
                                logger.w(TAG, "getRoleResInfoAsync: 手机未登录，降级走一期逻辑")
                                SdkRoleResRequestHelper().entryRoleInfoQuery(
                                    spiritHitopId,
                                    resType,
                                    callback
                                )
                                return@launch
                            }

                            2 -> {
                                // 手机和飞豹都登录，直接走二期逻辑
                                SdkRoleResRequestHelper().entryRoleInfoQuery(
                                    spiritHitopId,
                                    resType,
                                    callback
                                )
                                return@launch
                            }

                            else -> {
                                val feibaoLoginResultBean =
                                    accountApi.login(
                                        false,
                                        "getRoleResInfoAsync handleFeibaoLogin"
                                    )
                                if (feibaoLoginResultBean.success) {
                                    // 手机和飞豹都登录，直接走二期逻辑
                                    SdkRoleResRequestHelper().entryRoleInfoQuery(
                                        spiritHitopId,
                                        resType,
                                        callback
                                    )
                                    return@launch
                                } else {
                                    logger.w(
                                        TAG,
                                        "getRoleResInfoAsync: 飞豹未登录，监听飞豹登录结果失败，降级走一期逻辑. reason:" +
                                                feibaoLoginResultBean.errorMsg
                                    )
                                    SdkRoleResRequestHelper().entryRoleInfoQuery(
                                        spiritHitopId,
                                        resType,
                                        callback
                                    )
                                    return@launch
                                }
                            }
                        }
                    } catch (e: Throwable) { // 兜底走一期逻辑
                        logger.e(
                            TAG,
                            "getRoleResInfoAsync 检查飞豹登录异常. 降级走一期逻辑",
                            e
                        )
                        SdkRoleResRequestHelper().entryRoleInfoQuery(
                            spiritHitopId,
                            resType,
                            callback
                        )
                        return@launch
                    }
                }
                // Ends the method here so the direct query below runs only when the login check is
                // off.
                return
            }
            // 不需要登录检查，直接走二期逻辑
            SdkRoleResRequestHelper().entryRoleInfoQuery(spiritHitopId, resType, callback)
        } catch (tr: Throwable) {
            // Catches only throws from the synchronous part, that is logging, launch and the
            // direct query; errors inside the launched coroutine are handled by its own catch.
            callback(
                RoleResResult.Failure(
                    -13,
                    "getRoleResInfoAsync error:" + tr.message
                )
            )
            return
        }
    }

    /**
     * 角色结算
     * @param param 参数
     */
    fun roleSettleAsync(
        param: RoleSettleReq,
        callback: (RoleSettleResult) -> Unit
    ) {
        // Like getRoleResInfoAsync, the uninitialised failure is delivered synchronously with -13
        // before any coroutine starts.
        if (SubProcessInitializer.isNotInited) {
            Log.wtf(TAG, "roleSettleAsync Process components is not inited")
            callback(
                RoleSettleResult.Failure(
                    -13,
                    "Process components is not inited"
                )
            )
            return
        }
        logger.i(TAG, "roleSettleAsync param=$param")
        ContextUtil.app.ioScope.launch {
            try {
                // The reply must be a JSON object with an int code and a string msg. For example,
                // {"code":0,"msg":"ok"} gives Success(RoleSettleRsp("ok")), and
                // {"code":5,"msg":"x"} gives Failure(5, "x"). A missing field or non-JSON reply
                // throws and becomes Failure(-13, ...).
                val requestData = Gson().toJson(param)
                val res = ContextUtil.app.processCommunicator.requestSingle(
                    8, -1,
                    requestData
                ).blockingGet()
                val resJson = JSONObject(res)
                if (resJson.getInt("code") == 0) {
                    val resultData = RoleSettleRsp(resJson.getString("msg"))
                    callback(RoleSettleResult.Success(resultData))
                } else {
                    callback(
                        RoleSettleResult.Failure(
                            resJson.getInt("code"),
                            resJson.getString("msg")
                        )
                    )
                }
            } catch (tr: Throwable) {
                callback(
                    RoleSettleResult.Failure(
                        -13,
                        "SDK_ROLE_SETTLE,error:" + tr.message
                    )
                )
            }
        }
    }

    /**
     * 角色试用结束
     */
    suspend fun roleTrialEnd(expiredRoleIds: List<Int>): Boolean {
        if (SubProcessInitializer.isNotInited) {
            Log.wtf(TAG, "roleTrialEnd Process components is not inited")
            return false
        }
        return withContext(Dispatchers.IO) {
            logger.i(TAG, "roleTrialEnd expiredRoleIds: $expiredRoleIds")
            try {
                val requestData = JSONObject()
                // JSONArray wraps the list as-is, so ids [3, 7] are sent as
                // {"expiredRoleIds":[3,7]}.
                requestData.put("expiredRoleIds", JSONArray(expiredRoleIds))

                val pc = ContextUtil.app.processCommunicator
                val res = pc.requestSingle(
                    8, -5,
                    requestData.toString()
                ).blockingGet()
                // Only a reply of "true", in any letter case, counts as success; every other reply
                // and every caught error returns false.
                res.toBoolean()
            } catch (tr: Throwable) {
                logger.w(TAG, "roleTrialEnd request data process error. expiredRoleIds: $expiredRoleIds", tr)
                false
            }
        }
    }

    /**
     * 发放试用角色
     */
    suspend fun grantTrialRole(
        taskId: String,
        extParam: Map<String, Any>? = null
    ): GrantTrialRoleResponse? {
        // Returns null in three cases: an uninitialised process, a blank or null reply, and any
        // IPC or parse error caught below.
        if (SubProcessInitializer.isNotInited) {
            Log.wtf(TAG, "grantTrialRole Process components is not inited")
            return null
        }
        return withContext(Dispatchers.IO) {
            logger.i(TAG, "grantTrialRole taskId: $taskId, extParam: $extParam")
            var response: GrantTrialRoleResponse? = null
            try {
                val requestData = Gson().toJson(mapOf("taskId" to taskId, "extParam" to extParam))

                val pc = ContextUtil.app.processCommunicator
                val res = pc.requestSingle(
                    8, -6,
                    requestData
                ).blockingGet()?.takeIf {
                    it.isNotBlank()
                }

                response = if (res != null) {
                    Gson().fromJson(res, GrantTrialRoleResponse::class.java)
                } else {
                    null
                }
            } catch (tr: Throwable) {
                logger.w(TAG, "grantTrialRole request data process error. taskId: $taskId", tr)
            }
            return@withContext response
        }
    }

    /**
     * 检查角色资源文件是否存在
     * @param spiritHitopId 角色类型
     */
    suspend fun roleFileExist(spiritHitopId: String): Boolean {
        try {
            // The IPC request below runs on Dispatchers.IO, so blockingGet does not block the
            // thread the calling coroutine runs on.
            if (SubProcessInitializer.isNotInited) {
                Log.wtf(TAG, "stopPendant Process components is not inited")
                return false
            }
            logger.i(TAG, "roleFileExist spiritHitopId: $spiritHitopId")
            val pc = ContextUtil.app.processCommunicator
            // Only the blocking request is moved to IO; the init check and logging run on the
            // caller's dispatcher. Any error, including a non-boolean reply, maps to false through
            // the outer catch.
            return withContext(Dispatchers.IO) {
                pc.requestSingle(
                    8, -2,
                    spiritHitopId
                ).blockingGet().toBoolean()
            }
        } catch (tr: Throwable) {
            logger.w(TAG, "roleFileExist error. spiritHitopId: $spiritHitopId", tr)
            return false
        }
    }

    suspend fun resolveTaskWallTaskTypesSupport(requestJson: String): String {
        return try {
            // Every fallback, whether uninitialised, blank input, a reply that is not JSON or any
            // thrown error, returns the same {"results":[]} shape, so isTaskWallTaskTypeSupported
            // always has an object to parse.
            if (SubProcessInitializer.isNotInited) {
                Log.wtf(TAG, "resolveTaskWallTaskTypesSupport Process components is not inited")
                return JSONObject().put("results", JSONArray()).toString()
            }
            // Trimming first means input of only whitespace is treated as empty and never sent
            // over IPC; non-empty input is forwarded trimmed.
            val normalizedJson = requestJson.trim()
            if (normalizedJson.isEmpty()) {
                return JSONObject().put("results", JSONArray()).toString()
            }
            logger.i(TAG, "resolveTaskWallTaskTypesSupport requestJson=$normalizedJson")
            val raw = withContext(Dispatchers.IO) {
                ContextUtil.app.processCommunicator.requestSingle(
                    8,
                    -4,
                    normalizedJson
                ).blockingGet()
            }
            try {
                // 仅校验返回内容是否为合法 JSON，原样返回
                JSONObject(raw)
                raw
            } catch (t: Throwable) {
                logger.w(TAG, "resolveTaskWallTaskTypesSupport parse raw=$raw", t)
                JSONObject().put("results", JSONArray()).toString()
            }
        } catch (t: Throwable) {
            logger.w(TAG, "resolveTaskWallTaskTypesSupport error", t)
            JSONObject().put("results", JSONArray()).toString()
        }
    }

    /**
     * Returns a new SdkActor on each call; nothing is cached.
     */
    fun createSdkActor(): SdkActor {
        return SdkActor()
    }

    suspend fun getVideoResLevel(context: Context): Int {
        return withContext(Dispatchers.IO) {
            logger.i(TAG, "getVideoResLevel")
            try {
                val mediaCodecCapabilityTester = MediaCodecCapabilityTester(context)
                // A new tester is built per call, so this mutex is what stops two coroutines in
                // this process from both seeing testedAlready false and both calling startTest.
                codecTesterMutex.withLock {
                    if (mediaCodecCapabilityTester.testedAlready().not()) {
                        mediaCodecCapabilityTester.startTest()
                    }
                }
                // Reading the result happens outside the lock, after any test this call started
                // has finished.
                mediaCodecCapabilityTester.loadTestResultWithDefault()
            } catch (t: Throwable) {
                logger.w(TAG, "getVideoResLevel unexpected error", t)
                // Any error, whether from construction, the test or loading, yields the fixed
                // level 3 instead of an exception.
                3
            }
        }
    }

    private suspend fun innerHandlePay(
        host: Any,
        payReq: FeibaoPayReq,
        debugIntent: Intent? = null,
        callback: (FeibaoPayResult) -> Unit
    ) {

        // Copies six fields of the pay request into the order request; no other FeibaoPayReq
        // fields reach order creation.
        val createOrderReq = CreateOrderReq(
            itemType = payReq.itemType,
            itemId = payReq.itemId,
            saleType = payReq.saleType,
            price = payReq.price,
            actId = payReq.actId,
            orderScene = payReq.orderScene
        )
        var payParam: PayParam? = null
        try {
            // The request is serialised with toJsonIgnoreException and sent as a blocking call;
            // this function is reached only from payAsync's IO coroutine.
            val resp =
                ContextUtil.app.processCommunicator.requestSingle(
                    4,
                    -7,
                    GsonUtil.toJsonIgnoreException(createOrderReq)
                ).blockingGet()

            // If parsing throws, payParam stays null, which is why the catch below reads
            // bizOrderNo through payParam?.
            payParam = GsonUtil.stringToObject(resp, PayParam::class.java)
            logger.i(TAG, "payAsync 下单成功. payParam:$payParam")
            // 下单返回的orderStatus=0，则认为已购买
            if (payParam.orderStatus == 0) {
                val payRsp = FeibaoPayRsp(
                    payParam.bizOrderNo,
                    "",
                    payReq.itemId,
                    0,
                    "购买成功"
                )
                callback(FeibaoPayResult.Success(payRsp))
                return
            }
            // 下单返回的orderStatus=4时，为待支付，可拉起支付流程
            if (payParam.orderStatus != 4) {
                logger.w(TAG, "payAsync 下单失败. orderStatus is not 4(need to pay). $payParam")
                val reportRet = -100
                PayTracker.trackPayResult(
                    1,
                    reportRet,
                    "下单失败:orderStatus is ${payParam.orderStatus} not equal 4 ",
                    payParam.bizOrderNo,
                    "",
                    1,
                    payParam.productId,
                    payParam.developerPayload
                )
                val payRsp = FeibaoPayRsp(
                    payParam.bizOrderNo,
                    "",
                    payReq.itemId,
                    reportRet,
                    "购买失败，请重试"
                )
                callback(FeibaoPayResult.Failure(payRsp))
                return
            }
        } catch (tr: Throwable) {
            logger.e(TAG, "payAsync 下单失败exception. tr.message=${tr.message}")
            // These defaults apply unless the cause is an IpcApiException; a plain failure such as
            // a parse error is reported as -100 with the exception message appended.
            var errCode = -100
            var errMsg = "购买失败，请重试:${tr.message}"
            val cause = tr.cause
            // The IPC code is negated into errCode and the message replaced by tr.message when
            // present. For example, code 77001 becomes -77001, which is answered with Success and
            // code 0, not Failure.
            if (cause is IpcApiException) {
                errCode = -(cause.code)
                errMsg = tr.message ?: errMsg
                // 例 已拥有商品但是未消耗
                if (errCode == -77001) {
                    val payRsp = FeibaoPayRsp(
                        payParam?.bizOrderNo ?: "",
                        "",
                        payReq.itemId,
                        0,
                        "您已购买过此商品，无需重复购买"
                    )
                    callback(FeibaoPayResult.Success(payRsp))
                    return
                }
            }
            PayTracker.trackPayResult(
                1,
                errCode,
                errMsg,
                "",
                "",
                1,
                payReq.itemId,
                ""
            )
            val payRsp = FeibaoPayRsp(
                payParam?.bizOrderNo ?: "",
                "",
                payReq.itemId,
                errCode,
                errMsg
            )
            callback(FeibaoPayResult.Failure(payRsp))
            return
        }

        // 支付SDK
        withContext(Dispatchers.Main) {
            IHonorPayApi.get().payAsync(
                host,
                param = payParam,
                fromBiz = 1,
                debugIntent = debugIntent,
                callback = callback
            )
        }
    }

}
