/*
 * Serves account and theme requests that arrive over IPC. handleAsync moves each request onto an
 * IO coroutine. handleIpcRequest dispatches on the negative action code to the theme capability
 * manager, the account API or the HTTP API, and wraps the reply string in an ApiResult keyed by
 * the request id. userAuth picks a token from the cached login token, the SDK access token or a
 * silent login capped at five seconds, then posts it to the server. On failure it sends an
 * ACCOUNT_LOGIN_ERROR process event and returns an empty payload; on success it stores the login
 * result under loginMutex. userAuth and the SDK token refresher registered in init share the
 * counter isRefreshingToken, and it decides whether userAuth saves its result.
 */
package com.wx.desktop.actor

import android.text.TextUtils
import com.misadex.androidutils.GsonUtil
import com.misadex.http.apiclient.exception.ServiceRejectException
import com.misadex.ipspace.ipc.BaseActor
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.account.LoginResult
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.httpapi.model.ServerTokenRequest
import com.wx.desktop.core.httpapi.model.ThemeAnalysisResult
import com.wx.desktop.core.httpapi.model.ThemeApplyResult
import com.wx.desktop.core.httpapi.model.UserAuthRequest
import com.wx.desktop.core.ipc.api.AccountApiActor
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.SocketException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import unnamed.GlobalTokenRefresherHolder
import unnamed.SendEventHelper
import io.reactivex.Single
import unnamed.SpUtils
import unnamed.LogFormatter

/**
 * 账户相关 IPC 请求的处理 actor
 */
class AccountApiActorImpl(val app: IApp) : BaseActor(), AccountApiActor {

    /**
     * userAuth 登录锁，防止并发保存登录结果
     */
    val loginMutex = Mutex()

    /**
     * The synchronous entry point answers every action with the same code 0 JSON and reads neither
     * argument; the action handling in this class is reached through handleAsync.
     */
    override fun handleAction(action: Int, jsonData: String): String {
        return "{\"code\":0}"
    }

    /**
     * Bridges the suspend handler to RxJava. The Single succeeds with whatever handleIpcRequest
     * returns and errors with whatever it throws, including JSON parse failures and the
     * UnsupportedOperationException for unknown codes.
     */
    override fun handleAsync(requestId: String, action: Int, json: String?): Single<ApiResult> {
        return Single.create { emitter ->
            // 收到请求后投递到 IO 协程中处理
            val job = CoroutineScope(Dispatchers.IO).launch {
                // runCatching catches every Throwable from the handler. tryOnError is used instead
                // of onError so that an error arriving after the subscriber has disposed is
                // dropped, not routed to RxJava's global error handler.
                runCatching {
                    handleIpcRequest(requestId, action, json)
                }.onSuccess { result ->
                    emitter.onSuccess(result)
                }.onFailure { e ->
                    emitter.tryOnError(e)
                }
            }
            // Disposing the Single cancels the coroutine, which stops it at suspension points such
            // as the silent-login wait or the 500 ms retry delay in userAuth.
            emitter.setCancellable { job.cancel() }
        }
    }

    /**
     * 处理 IPC 请求的具体逻辑
     */
    internal suspend fun handleIpcRequest(requestId: String, act: Int, json: String?): ApiResult {
        // Every branch yields an ApiResult with a string payload. Most branches build a
        // JSONObject, while a few pass a raw string or an empty string.
        return when (act) {
            -13 -> { // ACT_USER_AUTH
                // The payload may be empty, TIMEOUT_ERROR, NETWORK_ERROR, a stored login result or
                // the raw server response, depending on which userAuth branch ends the call.
                userAuth(requestId)
            }

            -25 -> {
                // json is not read here. The bean from initLoginProcess is serialized with
                // LoginResult.stringify and returned as is.
                val resultBean = AccountApi.get().initLoginProcess()
                ApiResult(requestId, LoginResult.stringify(resultBean))
            }

            -17 -> { // ACT_THEME_GET_STATUS
                // json must be a JSON object with an id. A null json throws at !! and a missing id
                // throws JSONException, and both reach the subscriber as a Single error.
                val id = json!!.run { JSONObject(this) }.getInt("id")
                ModuleSharedComponents.logger.d("AccountApiActorImpl", "handleIpcRequest: ACT_THEME_GET_STATUS. id=$id")
                val status = ThemeAbilityManager.getThemeStatus(id)
                ModuleSharedComponents.logger.i("AccountApiActorImpl", "handleIpcRequest: ACT_THEME_GET_STATUS. status=$status")

                // status is true for any state outside the three listed, including a null status,
                // because null is not in the set. Example: DOWNLOAD_COMPLETE gives status false
                // and isDownloadComplete true, while UN_DOWNLOAD gives both false. A null status
                // reports themeStatus 0, the same number as the enum's first constant.
                val result = JSONObject()
                    .put("status", status !in setOf(ThemeStatus.DOWNLOAD_COMPLETE, ThemeStatus.UN_DOWNLOAD, ThemeStatus.UPDATE))
                    .put("themeStatus", status?.ordinal ?: 0) // 添加具体的状态码
                    .put("isDownloadComplete", status == ThemeStatus.DOWNLOAD_COMPLETE) // 添加下载完成标识
                    .toString()
                ApiResult(requestId, result)
            }

            -18 -> { // ACT_THEME_GET_APPLY
                val id = json!!.run { JSONObject(this) }.getInt("id")
                ModuleSharedComponents.logger.d("AccountApiActorImpl", "handleIpcRequest: ACT_THEME_GET_APPLY. id=$id")
                // The apply call completes before the THEME_APPLY_FINISHED event is sent. The
                // event goes out whether apply returned a result or null.
                val apply = ThemeAbilityManager.doThemeApply(id)
                ModuleSharedComponents.logger.i("AccountApiActorImpl", "handleIpcRequest: ACT_THEME_GET_APPLY. raw result=$apply")
                val bean = com.wx.desktop.core.bean.EventActionBean().apply {
                    eventFlag = "THEME_APPLY_FINISHED"
                }
                SendEventHelper.sendProcessEventData(ContextUtil.getContext(), bean)

                // A null apply result becomes code 3 with an IPC error message, so the caller
                // always receives a result object.
                val applyResult = if (apply == null) {
                    ThemeApplyResult(code = 3, msg = "IPC 通信异常")
                } else {
                    ThemeApplyResult(code = apply.code, msg = apply.msg)
                }
                // The serialized ThemeApplyResult is stored as a string value under result, so the
                // caller parses the outer object and then that string.
                val result = JSONObject()
                    .put("result", GsonUtil.toJsonIgnoreException(applyResult))
                    .toString()
                ApiResult(requestId, result)
            }

            -22 -> { // ACT_THEME_ANALYTIC
                // Both id and path are required. path is handed to the manager unchanged.
                val jsonObject = json!!.run { JSONObject(this) }
                val id = jsonObject.getInt("id")
                val path = jsonObject.getString("path")
                ModuleSharedComponents.logger.i("AccountApiActorImpl", "handleIpcRequest: ACT_THEME_ANALYTIC. id=$id, path=$path")
                val analyticTheme = ThemeAbilityManager.doAnalyticTheme(id, path)
                ModuleSharedComponents.logger.i("AccountApiActorImpl", "handleIpcRequest: ACT_THEME_ANALYTIC. raw result=$analyticTheme")

                // Uses the same null-to-code-3 mapping as the apply branch.
                val analysisResult = if (analyticTheme == null) {
                    ThemeAnalysisResult(code = 3, msg = "IPC 通信异常")
                } else {
                    ThemeAnalysisResult(code = analyticTheme.code, msg = analyticTheme.msg)
                }
                val result = JSONObject()
                    .put("result", GsonUtil.toJsonIgnoreException(analysisResult))
                    .toString()
                ApiResult(requestId, result)
            }

            -23 -> { // ACT_GET_THEME_URL
                val id = json!!.run { JSONObject(this) }.getInt("id")
                ModuleSharedComponents.logger.d("AccountApiActorImpl", "handleIpcRequest: ACT_GET_THEME_URL. id=$id")
                val resultBean = ThemeAbilityManager.queryThemeResInfo(id)
                // If serialization yields null, the key is still written below with an empty
                // string.
                val themeResInfoStr = GsonUtil.toJsonIgnoreException(resultBean)
                ModuleSharedComponents.logger.d("AccountApiActorImpl", "handleIpcRequest: ACT_GET_THEME_URL=$themeResInfoStr")
                val result = JSONObject()
                    .put("themeResInfoStr", themeResInfoStr ?: "")
                    .toString()
                ApiResult(requestId, result)
            }

            -19 -> { // ACT_SHOW_LOGIN_PAGE
                ModuleSharedComponents.logger.d("AccountApiActorImpl", "handleIpcRequest: ACT_SHOW_LOGIN_PAGE")
                // Only opens the login page. The fixed code 0 reply does not mean the user has
                // logged in.
                AccountApi.get().openLoginPage()
                ApiResult(requestId, "{\"code\":0}")
            }

            -20 -> { // ACT_GET_LOGIN_STATE
                // Unlike the theme branches, failures here are caught: a null json, a missing
                // ignoreSdk or an account API error becomes code -1 with the exception message, so
                // the Single does not error.
                val result = runCatching {
                    val ignoreSdk = json!!.run { JSONObject(this) }.getBoolean("ignoreSdk")
                    val loginState = AccountApi.get().getLoginState(ignoreSdk).toString()
                    JSONObject()
                        .put("code", 0)
                        .put("loginState", loginState)
                        .toString()
                }.getOrElse { e ->
                    ModuleSharedComponents.logger.e("AccountApiActorImpl", "handleIpcRequest: ACT_GET_LOGIN_STATE failed", e)
                    JSONObject()
                        .put("code", -1)
                        .put("msg", e.message)
                        .toString()
                }
                ApiResult(requestId, result)
            }

            -21 -> {
                // The account API string becomes the payload without wrapping.
                ApiResult(requestId, AccountApi.get().getThirdSdkUserInfo())
            }

            -24 -> { // ACT_QUERY_APP_INFO
                ModuleSharedComponents.logger.d("AccountApiActorImpl", "handleIpcRequest: ACT_QUERY_APP_INFO")
                val appInfo = ThemeAbilityManager.queryAppInfo()
                // In this branch json is a single key string, not JSON. A null json, a null app
                // info map or an absent key all yield an empty payload.
                val value = json?.let { appInfo?.get(it) }
                ModuleSharedComponents.logger.d("AccountApiActorImpl", "handleIpcRequest: ACT_QUERY_APP_INFO key=$json, value=$value")
                ApiResult(requestId, value ?: "")
            }

            -27 -> { // ACT_QUERY_APP_INFO_BATCH
                ModuleSharedComponents.logger.d("AccountApiActorImpl", "handleIpcRequest: ACT_QUERY_APP_INFO_BATCH")
                val appInfo = ThemeAbilityManager.queryAppInfo()
                // Here json is parsed as a JSON array of key strings.
                val keys = JSONArray(json)
                val result = JSONObject()

                // 按照 keys 的顺序逐一查询并组装结果
                for (i in 0 until keys.length()) {
                    val key = keys.getString(i)
                    val value = appInfo?.get(key) ?: ""
                    result.put(key, value)
                }

                // Logs only the key and entry counts, not the values.
                ModuleSharedComponents.logger.d("AccountApiActorImpl",
                    "handleIpcRequest: ACT_QUERY_APP_INFO_BATCH keys=${keys.length()}, result=${result.length()}")
                ApiResult(requestId, result.toString())
            }

            -26 -> { // ACT_GET_THEME_REQUEST_PARAM
                val resultBean = ThemeAbilityManager.resRequestBody()
                ModuleSharedComponents.logger.d("AccountApiActorImpl", "handleIpcRequest: ACT_GET_THEME_REQUEST_PARAM resultBean = $resultBean")
                // The resRequestBody bean is serialized straight into the payload.
                ApiResult(requestId, GsonUtil.toJsonIgnoreException(resultBean))
            }

            -14 -> { // ACT_GET_SERVER_TOKEN
                ModuleSharedComponents.logger.d("AccountApiActorImpl", "ACT_GET_SERVER_TOKEN")
                // openid is read from stored preferences. The payload is the response's toString,
                // and only a redacted form of it is logged.
                val openId = SpUtils.getOpenId()
                val body = ServerTokenRequest(openid = openId)
                val result = app.httpApi.getServerToken(body).toString()
                ModuleSharedComponents.logger.d("AccountApiActorImpl", "ACT_GET_SERVER_TOKEN ${LogFormatter.redactToken(result)}")
                ApiResult(requestId, result)
            }

            else -> {
                // An unknown code throws, and the exception reaches the subscriber through
                // tryOnError.
                throw UnsupportedOperationException("not implemented $act, $requestId")
            }
        }

    }

    /**
     * Both refreshers are registered when the instance is constructed.
     */
    init {
        // 注册 Token 刷新回调
        GlobalTokenRefresherHolder.set(GlobalTokenRefresher())

        // 注册 SDK Token 刷新回调
        GlobalTokenRefresherHolder.setSdkTokenRefresher {
            // The refresher returns true only when a silent login yields a non-empty token, which
            // is stored before returning.
            try {
                ModuleSharedComponents.logger.i(
                    "AccountApiActorImpl",
                    "SDK token refresher called, isRefreshingToken=${isRefreshingToken.get()}",
                )
                // Declines while the counter is above 1, which needs at least two code 9
                // increments from userAuth with no reset in between. At a value of 1 the refresh
                // still runs.
                if (isRefreshingToken.get() > 1) {
                    ModuleSharedComponents.logger.w(
                        "AccountApiActorImpl",
                        "SDK token refresher: 检测到重复刷新，跳过本次刷新",
                    )
                    return@setSdkTokenRefresher false
                }
                // runBlocking holds the calling thread until the callback resumes or the 5000 ms
                // timeout ends, because this callback returns a Boolean synchronously.
                runBlocking {
                    // withTimeoutOrNull turns a listener that never resumes into null after 5000
                    // ms and cancels the suspended wait.
                    val silentToken = withTimeoutOrNull(5000) {
                        suspendCancellableCoroutine<String?> { continuation ->
                            ThemeAbilityManager.getAccountsByTypeNoAIDL(
                                ContextUtil.getContext(),
                                UserAuthSilentTokenListener(this@AccountApiActorImpl, continuation),
                            )
                        }
                    }
                    // A null or empty token counts as failure. This path leaves the counter
                    // unchanged.
                    if (!silentToken.isNullOrEmpty()) {
                        SpUtils.setHonorLoginSuccessToken(silentToken, "SDK token refresher silent login")
                        return@runBlocking true
                    } else {
                        return@runBlocking false
                    }
                }
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(
                    "AccountApiActorImpl",
                    "SDK token refresher authenticate failed",
                    t,
                )
                // This exception path is the only place shown that sets the counter back to 0.
                isRefreshingToken.set(0)
                return@setSdkTokenRefresher false
            }
        }
    }

    /**
     * 用户授权（登录）的核心逻辑
     */
    private suspend fun userAuth(requestId: String): ApiResult {
        // 统一token来源检查逻辑
        val cachedToken = SpUtils.getHonorLoginSuccessToken()
        // Both sources are read up front, and a non-empty cached token wins even when the SDK
        // token is also present.
        val sdkToken = ThemeAbilityManager.getAccessToken()
        ModuleSharedComponents.logger.i(
            "AccountApiActorImpl",
            "ACT_USER_AUTH token来源检查: cachedToken=${if (cachedToken.isNullOrEmpty()) "空" else "有值(${cachedToken.length}字符)"}, " +
                "sdkToken=${if (sdkToken.isNullOrEmpty()) "空" else "有值(${sdkToken.length}字符)"}"
        )

        // There are three cases. A non-empty cached token is used directly. If both tokens are
        // empty, the code waits or does a silent login. If only the SDK token is present, it tries
        // a silent login and falls back to the SDK token.
        val tokenToUse = when {
            !TextUtils.isEmpty(cachedToken) -> {
                ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 使用缓存的登录成功Token")
                cachedToken
            }
            TextUtils.isEmpty(sdkToken) -> {
                ModuleSharedComponents.logger.w("AccountApiActorImpl", "ACT_USER_AUTH: 缓存的Token和SDK Token都为空，尝试静默登录")
                // When the counter shows a refresh in progress (above 1), it waits 500 ms once and
                // rereads both sources instead of starting a second silent login.
                if (isRefreshingToken.get() > 1) {
                    ModuleSharedComponents.logger.w("AccountApiActorImpl", "ACT_USER_AUTH: 检测到正在刷新token，等待刷新完成")
                    delay(500)
                    val retryToken = SpUtils.getHonorLoginSuccessToken()
                    val currentToken = ThemeAbilityManager.getAccessToken()
                    if (!TextUtils.isEmpty(retryToken)) {
                        ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 等待后获取到缓存的Token")
                        retryToken
                    } else if (!TextUtils.isEmpty(currentToken)) {
                        ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 等待后获取到SDK Token")
                        currentToken
                    } else {
                        ModuleSharedComponents.logger.e("AccountApiActorImpl", "ACT_USER_AUTH: 等待后仍然无法获取token，返回错误")
                        try {
                            val loginErrorBean = com.wx.desktop.core.bean.EventActionBean().apply {
                                eventFlag = "ACCOUNT_LOGIN_ERROR"
                                this.jsonData = ""
                            }
                            SendEventHelper.sendProcessEventData(ContextUtil.getContext(), loginErrorBean)
                        } catch (e: Exception) {
                            ModuleSharedComponents.logger.e("AccountApiActorImpl", "发送登录错误事件失败", e)
                        }
                        // Returns from userAuth directly, skipping the empty-token check below, so
                        // only one error event is sent.
                        return ApiResult(requestId, "")
                    }
                } else {
                    ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 开始静默登录，调用 getAccountsByTypeNoAIDL 等待登录成功回调")
                    var silentToken: String? = null
                    try {
                        // Waits at most 5000 ms for UserAuthSilentTokenListener to resume the
                        // continuation. A timeout yields null, which is handled as an empty token.
                        silentToken = withTimeoutOrNull(5000) {
                            suspendCancellableCoroutine<String?> { continuation ->
                                try {
                                    ThemeAbilityManager.getAccountsByTypeNoAIDL(
                                        ContextUtil.getContext(),
                                        UserAuthSilentTokenListener(this@AccountApiActorImpl, continuation),
                                    )
                                } catch (e: Exception) {
                                    ModuleSharedComponents.logger.e("AccountApiActorImpl", "ACT_USER_AUTH: getAccountsByTypeNoAIDL 调用异常", e)
                                    // Resumes only if the listener has not already done so before
                                    // the call threw, because resuming a continuation twice throws
                                    // IllegalStateException.
                                    if (!continuation.isCompleted) {
                                        continuation.resume(null)
                                    }
                                }
                            }
                        }
                        ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 静默登录后，获取到的token=${if (silentToken.isNullOrEmpty()) "空" else "有值(${silentToken.length}字符)"}")
                        // An empty result sends an error event carrying a login-environment
                        // message and ends the call.
                        if (silentToken.isNullOrEmpty()) {
                            ModuleSharedComponents.logger.e("AccountApiActorImpl", "ACT_USER_AUTH: 静默登录后仍然无法获取token，返回错误")
                            try {
                                val loginErrorBean = com.wx.desktop.core.bean.EventActionBean().apply {
                                    eventFlag = "ACCOUNT_LOGIN_ERROR"
                                    this.jsonData = "登录环境异常"
                                }
                                SendEventHelper.sendProcessEventData(ContextUtil.getContext(), loginErrorBean)
                            } catch (e: Exception) {
                                ModuleSharedComponents.logger.e("AccountApiActorImpl", "发送登录错误事件失败", e)
                            }
                            return ApiResult(requestId, "")
                        }
                        // Storing the token makes later calls take the cached-token branch.
                        SpUtils.setHonorLoginSuccessToken(silentToken, "ACT_USER_AUTH silent login")
                        ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 静默登录成功，获取到SDK token")
                        silentToken
                    } catch (e: Exception) {
                        // Handles exceptions that escape the wait. A timeout does not land here,
                        // because withTimeoutOrNull returns null instead.
                        ModuleSharedComponents.logger.e("AccountApiActorImpl", "ACT_USER_AUTH: 静默登录异常", e)
                        try {
                            val loginErrorBean = com.wx.desktop.core.bean.EventActionBean().apply {
                                eventFlag = "ACCOUNT_LOGIN_ERROR"
                                this.jsonData = e.message ?: "静默登录异常"
                            }
                            SendEventHelper.sendProcessEventData(ContextUtil.getContext(), loginErrorBean)
                        } catch (e2: Exception) {
                            ModuleSharedComponents.logger.e("AccountApiActorImpl", "发送登录错误事件失败", e2)
                        }
                        return ApiResult(requestId, "")
                    }
                }
            }
            else -> {
                // 缓存token为空，但SDK token有值，先尝试静默登录
                ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 缓存的Token为空，SDK Token有值，先调用静默登录获取最新token")
                var silentToken: String? = null
                try {
                    // 如果静默登录成功，使用新token；如果失败，使用原始SDK Token
                    silentToken = withTimeoutOrNull(5000) {
                        // Uses UserAuthSdkTokenListener rather than the silent listener. Either
                        // way the continuation yields a token string or null.
                        suspendCancellableCoroutine<String?> { continuation ->
                            try {
                                ThemeAbilityManager.getAccountsByTypeNoAIDL(
                                    ContextUtil.getContext(),
                                    UserAuthSdkTokenListener(this@AccountApiActorImpl, continuation),
                                )
                            } catch (e: Exception) {
                                ModuleSharedComponents.logger.e("AccountApiActorImpl", "ACT_USER_AUTH: 静默登录 getAccountsByTypeNoAIDL 调用异常", e)
                                if (!continuation.isCompleted) {
                                    continuation.resume(null)
                                }
                            }
                        }
                    }
                    ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 静默登录后，获取到的token=${if (silentToken.isNullOrEmpty()) "空" else "有值(${silentToken.length}字符)"}")
                    // A non-empty silent token replaces the SDK token and is cached.
                    if (!silentToken.isNullOrEmpty()) {
                        SpUtils.setHonorLoginSuccessToken(silentToken, "ACT_USER_AUTH silent login from sdkToken")
                        ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 静默登录成功，获取到SDK token")
                        silentToken
                    } else {
                        ModuleSharedComponents.logger.w("AccountApiActorImpl", "ACT_USER_AUTH: 静默登录后无法获取token，使用原始SDK Token")
                        // sdkToken is non-empty here, because the previous branch already handled
                        // an empty SDK token.
                        sdkToken
                    }
                } catch (e: Exception) {
                    // 记录日志并使用原始SDK Token
                    ModuleSharedComponents.logger.e("AccountApiActorImpl", "ACT_USER_AUTH: 静默登录异常，使用原始SDK Token", e)
                    // An exception also falls back to the SDK token, so this branch sends no error
                    // event.
                    sdkToken
                }
            }
        }

        // Besides guarding the request, this check smart-casts tokenToUse to a non-null String for
        // the call below.
        if (tokenToUse.isNullOrEmpty()) {
            ModuleSharedComponents.logger.e("AccountApiActorImpl", "ACT_USER_AUTH: authToken为空，无法进行鉴权，返回空结果")
            try {
                val loginErrorBean = com.wx.desktop.core.bean.EventActionBean().apply {
                    eventFlag = "ACCOUNT_LOGIN_ERROR"
                    this.jsonData = "无法获取token"
                }
                SendEventHelper.sendProcessEventData(ContextUtil.getContext(), loginErrorBean)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e("AccountApiActorImpl", "发送登录错误事件失败", e)
            }
            return ApiResult(requestId, "")
        }

        // 调用网络请求（使用 HttpApi）
        val userAuthResult = try {
            ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 准备调用网络请求，authToken长度=${tokenToUse.length}")
            // If the app info map or appVersionCode is missing, clientVersionID is sent as 0. A
            // missing machine id is sent as an empty string.
            val result = app.httpApi.userAuth(
                UserAuthRequest(
                    machineID = SpUtils.getMachineID() ?: "",
                    clientVersionID = ThemeAbilityManager.queryAppInfo()?.get("appVersionCode")?.toInt() ?: 0,
                    authType = "AT",
                    authToken = tokenToUse,
                    preRoleID = SpUtils.getRoleID(),
                ),
            )
            ModuleSharedComponents.logger.d("AccountApiActorImpl", "ACT_USER_AUTH: 网络请求返回，result长度=${result.length}, result前100字符=${LogFormatter.forLog(result.take(100))}")
            result
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("AccountApiActorImpl", "USER_AUTH: 网络请求失败: ${e.message}")
            // Server rejections are handled before the network classification, so they never
            // produce TIMEOUT_ERROR or NETWORK_ERROR.
            if (e is ServiceRejectException) {
                // wrappedCode = 70000 + 内部错误码，内部错误码 4 或 9 表示 token 过期
                val errorMsg = e.message.orEmpty()
                val wrappedCode = e.code
                // Worked cases: code 70009 gives inner code 9 and is treated as expired; 70012
                // gives 12 and is reported as a login error; any code below 70000 gives -1.
                val innerCode = if (wrappedCode >= 70000) wrappedCode - 70000 else -1
                val isTokenExpired = innerCode == 4 || innerCode == 9

                ModuleSharedComponents.logger.e(
                    "AccountApiActorImpl",
                    "ACT_USER_AUTH: 服务器返回错误（ServiceRejectException），wrappedCode=$wrappedCode, isTokenExpired=$isTokenExpired, msg=" + errorMsg,
                )

                if (isTokenExpired) {
                    // token过期错误，由TokenRefreshInterceptor处理，这里不发送登录错误事件
                    ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 检测到token过期，由TokenRefreshInterceptor处理")
                    // An expired token returns an empty payload and sends no error event.
                    return ApiResult(requestId, "")
                }

                // 来自服务器的业务错误，发送登录失败事件
                try {
                    // An empty server message is replaced with a default login-failure text.
                    val displayMsg = errorMsg.ifEmpty { "登录失败" }
                    val loginErrorBean = com.wx.desktop.core.bean.EventActionBean().apply {
                        eventFlag = "ACCOUNT_LOGIN_ERROR"
                        this.jsonData = displayMsg
                    }
                    SendEventHelper.sendProcessEventData(ContextUtil.getContext(), loginErrorBean)
                } catch (e2: Exception) {
                    ModuleSharedComponents.logger.e("AccountApiActorImpl", "发送登录错误事件失败", e2)
                }
                return ApiResult(requestId, "")
            }

            // 区分超时和其他网络错误
            val errorResult = when {
                // Conditions are checked in order, with case-insensitive text matching. Example:
                // an IOException whose message is "Read timed out" yields TIMEOUT_ERROR, because
                // the timeout test runs before the IOException test. Anything unmatched yields an
                // empty payload.
                e is TimeoutCancellationException ||
                    e.message?.contains("Timed out", ignoreCase = true) == true -> "TIMEOUT_ERROR"
                e is SocketException ||
                    e is IOException ||
                    e.message?.contains("Connection reset", ignoreCase = true) == true ||
                    e.message?.contains("SocketException", ignoreCase = true) == true ||
                    e.message?.contains("Network", ignoreCase = true) == true -> "NETWORK_ERROR"
                else -> ""
            }
            // Network outcomes return a marker string and send no error event.
            return ApiResult(requestId, errorResult)
        }

        // Token 过期检测
        val compact = userAuthResult.replace("\\s+".toRegex(), "")
        // Whitespace is stripped first, so "code" : 4 still matches. The lookahead stops "code":40
        // from matching. The match can be anywhere in the text, including nested objects.
        val isCode4 = Regex("\"code\":4(?!\\d)").containsMatchIn(compact)
        val isCode9 = Regex("\"code\":9(?!\\d)").containsMatchIn(compact)

        ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 检查token过期结果: isCode4=$isCode4, isCode9=$isCode9")

        if (isCode4 || isCode9) {
            if (isCode9) {
                ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 检测到code=9（SDK token过期），检查是否refreshSdkToken已经成功")
                // A stored login result is taken as proof that a refresh already succeeded, and it
                // is returned in place of the server's code 9 reply.
                val sdkLoginResult = SpUtils.getUserAppInfo()
                if (sdkLoginResult?.isNotEmpty() == true) {
                    ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 检测到code=9，但SpUtils中有登录结果，说明refreshSdkToken已成功，返回成功结果")
                    return ApiResult(requestId, sdkLoginResult)
                } else {
                    ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 检测到code=9，SpUtils中没有登录结果，由TokenRefreshInterceptor处理token刷新")
                    // Raising the counter makes later successful userAuth calls skip saving while
                    // it stays above 0. Once it passes 1, the SDK refresher declines to run.
                    isRefreshingToken.incrementAndGet()
                    return ApiResult(requestId, userAuthResult)
                }
            } else {
                ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 检测到code=4（token过期），由TokenRefreshInterceptor处理，不上报埋点")
                // A code 4 reply is returned raw, with no event and no tracking.
                return ApiResult(requestId, userAuthResult)
            }
        }

        var serverCodeDebug: String? = null
        var serverMsg: String? = null
        try {
            val jsonObject = JSONObject(userAuthResult)
            // optInt gives -1 when code is absent, and -1 counts as failure below. If parsing
            // throws, serverCodeDebug stays null and the response goes on to the success path.
            serverCodeDebug = jsonObject.optInt("code", -1).toString()
            // msg is preferred, and message is read only when msg is absent or empty.
            serverMsg = jsonObject.optString("msg", null)
            if (serverMsg.isNullOrEmpty()) {
                serverMsg = jsonObject.optString("message", null)
            }
            ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH: 解析服务器响应，code=$serverCodeDebug, msg=$serverMsg")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(
                "AccountApiActorImpl",
                "ACT_USER_AUTH: 解析服务器响应失败，可能不是JSON格式: ${e.message}",
            )
        }

        // Codes 0, 1, 4 and 9 continue to the success path. Any other parsed code, including -1
        // for a missing code, sends an error event with the server message or a default text.
        if (serverCodeDebug != null && serverCodeDebug != "0" && serverCodeDebug != "1" && serverCodeDebug != "4" && serverCodeDebug != "9") {
            ModuleSharedComponents.logger.e("AccountApiActorImpl", "ACT_USER_AUTH: 服务器返回登录失败，code=$serverCodeDebug, msg=$serverMsg")
            val errorMsg = serverMsg ?: "登录失败"
            try {
                val loginErrorBean = com.wx.desktop.core.bean.EventActionBean().apply {
                    eventFlag = "ACCOUNT_LOGIN_ERROR"
                    this.jsonData = errorMsg
                }
                SendEventHelper.sendProcessEventData(ContextUtil.getContext(), loginErrorBean)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e("AccountApiActorImpl", "发送登录错误事件失败", e)
            }
            return ApiResult(requestId, "")
        }

        // ==================== 登录成功流程 ====================

        // 使用 loginMutex 保护登录结果保存操作，防止并发调用
        return loginMutex.withLock {
            // The mutex serializes saving across concurrent userAuth calls. Token selection and
            // the network call above run outside it.
            ModuleSharedComponents.logger.i("AccountApiActorImpl", "userAuth: 已获取loginMutex锁，准备保存登录结果，requestId=$requestId")

            // 在保存登录结果前再次检查token刷新状态，防止token更新过程中被覆盖
            if (isRefreshingToken.get() > 0) {
                // While any refresh is counted, the server response is returned without storing
                // the user id or login result and without tracking.
                ModuleSharedComponents.logger.w("AccountApiActorImpl", "ACT_USER_AUTH: 检测到正在刷新token，跳过保存结果，避免覆盖")
                return@withLock ApiResult(requestId, userAuthResult)
            }

            // 1. 获取用户信息
            val sdkUserId = ThemeAbilityManager.getUserInfo(ContextUtil.getContext())?.userId
            // A null user info or userId is stored as an empty string.
            SpUtils.setSDKUserId(sdkUserId ?: "")

            // 2. 记录登录成功
            ModuleSharedComponents.logger.i("AccountApiActorImpl", "USER_AUTH登录成功")

            // 3. 保存登录结果
            SpUtils.setUserAppInfo(userAuthResult, "ACT_USER_AUTH")

            // 4. 上报埋点
            val data = TrackData.OperationTrackData(
                "elf_get_loginInfo",
                mapOf( "errorCode" to "0",
                    "result" to "0",  // 成功
                    "errorMsg" to "",)
            )

            // Records a success event with errorCode and result both set to 0.
            Tracker.track(data)

            // The payload is the raw server response that was just stored.
            ApiResult(requestId, userAuthResult)
        }
    }

    /**
     * A counter rather than a flag. userAuth increments it on code 9 when no login result is
     * stored, and only the SDK refresher's exception path resets it. Readers compare it against 0
     * or against 1 depending on the call site.
     */
    internal val isRefreshingToken = AtomicInteger(0) // 用于跟踪是否正在刷新token
}
