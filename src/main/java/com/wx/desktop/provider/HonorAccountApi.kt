/*
 * Implements the account service on top of ThemeAbilityManager, which is called only inside the
 * data process. Outside that process, getLoginState, getThirdSdkUserInfo, initLoginProcess and
 * openLoginPage forward over IPC with request ids (5, -20), (5, -21), (5, -25) and (5, -19).
 * initLoginProcess uses the first two to choose between showing the login panel, success and
 * server auth. login merges concurrent callers through loginMutex and the shared inFlightLogin
 * record, and doLoginInternalForResult does the server request through processCommunicator and
 * stores the outcome with SpUtils. openLoginPage starts the SDK login UI on mainScope and, on
 * success, saves the site id and token and then broadcasts an event.
 */
package com.wx.desktop.provider

import com.misadex.androidutils.GsonUtil
import com.misadex.exception.CodedException
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.dorbebex.thememanager.opensdk.capability.interfaces.AccountListener
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.account.LoginResult
import com.wx.desktop.api.account.LoginResultBean
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import java.net.SocketException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONException
import org.json.JSONObject
import unnamed.ProcessChecker
import unnamed.SendEventHelper
import unnamed.SpUtils

/**
 * 账号服务，荣耀版实现
 */
class HonorAccountApi : AccountApi {
    companion object {
        private const val TAG = "HonorAccountApi"
    }

    /**
     * 主协程作用域，用于管理与账号相关的协程生命周期
     */
    private val mainScope = MainScope()

    /**
     * Pairs a running login with the force flag it was started with, so a later caller can tell
     * whether joining it is enough. A non-force login can succeed from the local token alone, so
     * it cannot serve a caller that demands server auth.
     */
    private data class InFlightLogin(
        val forceServerAuth: Boolean,
        val deferred: Deferred<LoginResultBean>
    )

    /**
     * Guards every read and write of inFlightLogin. Both login and the finally block of
     * doLoginInternalForResult take it before touching the record.
     */
    private val loginMutex = Mutex()
    /**
     * Null when no login is tracked. A completed deferred can stay here until it is replaced or
     * cleared, so readers check isActive rather than only null.
     */
    private var inFlightLogin: InFlightLogin? = null

    /**
     * 渠道id，荣耀版返回 0
     */
    override val channelId: Int get() {
        return 0

    }

    /**
     * 检查用户当前登录状态
     *
     * 此方法用于确定用户是否已登录以及登录的状态，可用于判断是否需要拉起登录页面或进行其他登录相关的操作
     * 参数：
     * @param ignoreSdk 是否跳过SDK的登录状态检查，true表示不检查SDK登录状态，直接视为SDK已登录
     * 返回值：
     * @return 返回登录状态，具体状态码如下：
     * - 0: 未登录
     * - 1: SDK已登录，但本地token为空或用户ID不一致
     * - 2: SDK已登录且本地鉴权有效
     * 异常：
     * @throws CodedException 当服务端返回非成功状态码时抛出此异常，包含错误码和错误信息
     */
    @Throws(JSONException::class)
    override suspend fun getLoginState(ignoreSdk: Boolean): Int {
        // Outside the data process the state is computed remotely and blockingGet blocks this
        // thread until the reply arrives. The reply is JSON carrying code and loginState.
        if (!ProcessChecker.isDataProcessByName()) {
            // 在前台进程中调用
            val result = ContextUtil.getApp().ipcClient.requestSingle(
                5,
                -20,
                JSONObject().put("ignoreSdk", ignoreSdk).toString(),
            ).blockingGet()
            val jsonObject = JSONObject(result)
            // A reply without code defaults to -1, so it is treated as a failure and thrown rather
            // than read as state 0.
            val code = jsonObject.optInt("code", -1)
            if (code != 0) {
                val msg = jsonObject.optString("msg")
                ModuleSharedComponents.logger.e(
                    TAG,
                    "getLoginState: 获取登录状态失败 $code,$msg"
                )
                throw CodedException(code, msg)
            }
            return jsonObject.getInt("loginState")
        }
        val isLogin = if (ignoreSdk) {
            true
        } else {
            // Comparing with true turns a null SDK answer into not logged in.
            ThemeAbilityManager.isLoginStatus() == true
        }
        val userInfo = ThemeAbilityManager.getUserInfo(ContextUtil.getContext())
        val userId = SpUtils.getSDKUserId()
        ModuleSharedComponents.logger.i(TAG, "ThemeAbilityManager  ignoreSdk=$ignoreSdk isLoginStatus=$isLogin")
        val token = SpUtils.getToken()
        // Both a non-empty stored token and matching ids are needed. For example, SDK userId "a"
        // with stored "a" and a token gives 2, but an empty stored id gives 1 even with a token.
        val tokenValid = token.isNotEmpty() &&
            isUserIdConsistent(userInfo?.userId, userId) // 检查用户ID一致性
        // token 为空或用户ID不一致时，本地登录态无效
        return when {
            // Order matters here: when the SDK is not logged in, the result is 0 even if the local
            // token is valid.
            !isLogin -> 0
            !tokenValid -> 1
            else -> 2
        }
    }

    /**
     * 获取第三方 SDK 的用户信息（JSON 字符串）
     *
     * 备注：
     * 不做用户信息的完整性判断，调用处自行判断
     *
     * @return 用户信息
     */
    override suspend fun getThirdSdkUserInfo(): String {
        // The IPC reply string is returned unchanged, so both processes hand the caller the same
        // JSON form.
        if (!ProcessChecker.isDataProcessByName()) {
            // 在前台进程中调用
            return ContextUtil.getApp().ipcClient.requestSingle(
                5,
                -21,
                null,
            ).blockingGet()
        }
        val userInfo = ThemeAbilityManager.getUserInfo(ContextUtil.getContext())
        // userInfo may be null and is serialized as is; callers check completeness themselves.
        return GsonUtil.toJsonIgnoreException(userInfo)
    }

    /**
     * 登录数据初始化
     * 此方法用于封装账号登录的初始化逻辑，
     * 未登录时拉起登录面板，已登录时校验用户ID一致性
     */
    override suspend fun initLoginProcess(): LoginResult {
        // Runs on the IO dispatcher because both the IPC path and the SDK path below block.
        return withContext(Dispatchers.IO) {
            try {
                // 如果不是数据进程（即在前台进程），通过 IPC 调用
                if (!ProcessChecker.isDataProcessByName()) {
                    val response = ContextUtil.getApp().ipcClient.requestSingle(
                        5,
                        -25, null
                    ).blockingGet()
                    return@withContext LoginResult.parse(response)
                }
                ModuleSharedComponents.logger.i(TAG, "#login 开始初始化登录流程")
                // This goes through AccountApi.get() rather than calling this instance directly.
                // States 1 and 2 both fall into the else branch and the id check.
                val loginState = AccountApi.get().getLoginState()
                ModuleSharedComponents.logger.i(TAG, "#login loginState=$loginState")
                if (loginState == 0) {
                    // 用户尚未登录，拉起登录面板
                    ModuleSharedComponents.logger.i(TAG, "#login 用户未登录，拉起登录面板")
                    openLoginPage()
                    LoginResult.LoginPanelShown
                } else {
                    // 用户已登录，需要进行本地 userId 与 SDK userId 的一致性校验
                    val localSdkUserId = SpUtils.getSDKUserId()
                    val sdkUserInfo =
                        AccountApi.get()
                            .getThirdSdkUserInfo()
                    // An empty or null string means the SDK gave no user info. That case goes to
                    // server auth instead of being parsed.
                    if (sdkUserInfo.isNullOrEmpty()) {
                        ModuleSharedComponents.logger.i(
                            TAG,
                            "#login SDK已登录但用户信息为空，但能获取到token，直接进行服务器认证"
                        )
                        return@withContext LoginResult.NeedServerAuth
                    }
                    // Non-JSON text makes JSONObject throw, which the catch below turns into
                    // LoginResult.Error.
                    val userJson = JSONObject(sdkUserInfo)
                    // A missing userId becomes "", which isUserIdConsistent rejects, so the result
                    // is NeedServerAuth.
                    val sdkUserId = userJson.optString("userId", "")
                    val isConsistent = isUserIdConsistent(sdkUserId, localSdkUserId)
                    if (isConsistent) {
                        // 用户ID一致，登录成功
                        ModuleSharedComponents.logger.i(TAG, "#login 用户ID一致，登录成功")
                        LoginResult.Success
                    } else {
                        // 用户ID不一致，需要服务器认证
                        ModuleSharedComponents.logger.i(TAG, "#login 用户ID不一致，需要服务器认证")
                        LoginResult.NeedServerAuth
                    }
                }
            } catch (e: Exception) {
                // 处理异常
                ModuleSharedComponents.logger.e(TAG, "#login initLogin 异常", e)
                // Any exception in the steps above ends as an Error result instead of reaching the
                // caller.
                LoginResult.Error("登录初始化失败: ${e.message}")
            }
        }
    }

    /**
     * 检查用户ID一致性
     * @param currentProviderUserId 当前第三方数据提供者中的用户ID
     * @param cacheProviderUserId 缓存中保存的用户ID
     * @return true表示用户ID一致，false表示不一致
     */
    private fun isUserIdConsistent(
        currentProviderUserId: String?,
        cacheProviderUserId: String?
    ): Boolean {
        // An empty value on either side returns false, so two empty ids never count as consistent.
        if (currentProviderUserId.isNullOrEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "isUserIdConsistent 当前用户ID为空")
            return false
        }
        if (cacheProviderUserId.isNullOrEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "isUserIdConsistent 缓存用户ID为空")
            return false
        }
        // This is an exact, case-sensitive string comparison with no trimming.
        val isConsistent = currentProviderUserId == cacheProviderUserId
        ModuleSharedComponents.logger.i(
            TAG,
            "isUserIdConsistent 用户ID一致性检查结果: " + isConsistent
        )
        return isConsistent
    }

    /**
     * 用户登录，获取鉴权token
     * 并发调用会合并为同一个 in-flight 登录任务
     *
     * @param forceServerAuth true表示强制走服务器认证（token 过期场景）；
     *                        false 表示本地 token 存在则跳过服务器鉴权
     * @param from            调用来源描述，用于日志排查
     */
    override suspend fun login(forceServerAuth: Boolean, from: String): LoginResultBean {
        // The IO dispatcher is needed because the server request in doLoginInternalForResult
        // blocks. coroutineScope supplies the parent for the async blocks below and does not
        // return until they finish.
        return withContext(Dispatchers.IO) {
            coroutineScope {
                // ===== 合并并发登录请求（在锁内创建 Deferred，确保只创建一个） =====
                val deferred: Deferred<LoginResultBean> = loginMutex.withLock {
                    val current = inFlightLogin
                    if (current != null && current.deferred.isActive) {
                        // With a running force login, any new caller joins it. With a running
                        // non-force login, a new non-force caller joins it, but a force caller
                        // starts its own login.
                        if (forceServerAuth && !current.forceServerAuth) {
                            // 当前是 non-force 登录，新来的要求 force —— 必须发起新的 force 登录
                            ModuleSharedComponents.logger.w(
                                TAG,
                                "login: 非 force 的 in-flight login 继续运行，另行执行新的 force 登录，from=$from"
                            )
                            val newDeferred = async { doLoginInternalForResult(forceServerAuth, from) }
                            // Replacing the record makes later force callers join this new login,
                            // while the older non-force login keeps running for its own waiters.
                            inFlightLogin = InFlightLogin(true, newDeferred)
                            newDeferred
                        } else {
                            // 同级别或更宽松的请求，复用当前 in-flight 登录
                            ModuleSharedComponents.logger.i(
                                TAG,
                                "login: reuse in-flight login. currentForce=${current.forceServerAuth}, newForce=$forceServerAuth, from=$from"
                            )
                            val inFlight = current.deferred
                            // Joiners wait at most 8000 ms on the shared deferred. withTimeout
                            // cancels only this wrapper, not the shared login, which keeps running
                            // for its other waiters.
                            async {
                                try {
                                    withTimeout(8000L) {
                                        inFlight.await()
                                    }
                                } catch (e: TimeoutCancellationException) {
                                    ModuleSharedComponents.logger.w(
                                        TAG,
                                        "login: 复用 in-flight login 超时（8秒），取消登录，from=$from"
                                    )
                                    // The message contains "timeout", which the await below relies
                                    // on to turn this into a TimeoutException.
                                    throw CancellationException("in-flight login timeout (8s)")
                                }
                            }
                        }
                    } else {
                        // 没有 in-flight，或已经完成，创建新的
                        val newDeferred = async { doLoginInternalForResult(forceServerAuth, from) }
                        // The record keeps this caller's own force flag, which decides whether a
                        // later force request may join it.
                        inFlightLogin = InFlightLogin(forceServerAuth, newDeferred)
                        newDeferred
                    }
                }

                // await 结果
                val result = try {
                    deferred.await()
                } catch (e: CancellationException) {
                    // 如果是超时导致的取消，转换为 TimeoutException
                    if (e.message?.contains("timeout", ignoreCase = true) == true) {
                        ModuleSharedComponents.logger.w(
                            TAG,
                            "login: 登录超时，from=$from, error=${e.message}"
                        )
                        throw TimeoutException("登录超时: ${e.message}")
                    }
                    throw e
                }

                if (result.success) {
                    return@coroutineScope result
                }
                // 强制鉴权失败且当前没有进行中的登录时，再强制重试一次
                if (forceServerAuth) {
                    val noInFlight = loginMutex.withLock {
                        val current = inFlightLogin
                        current == null || !current.deferred.isActive
                    }
                    if (noInFlight) {
                        // The retry runs directly rather than through async and is not recorded in
                        // inFlightLogin, so concurrent callers cannot join it.
                        return@coroutineScope doLoginInternalForResult(true, "$from(forceRetry)")
                    }
                }
                // A failed non-force result is returned without any retry.
                result
            }
        }
    }

    /**
     * 内部登录方法，使用 LoginResultBean 返回结果
     *
     * @param forceServerAuth true 表示强制走服务器认证，false 表示本地 token 存在则跳过服务器认证
     * @param from 调用来源描述（仅用于日志与错误信息）
     * @return 登录结果
     */
    private suspend fun doLoginInternalForResult(
        forceServerAuth: Boolean,
        from: String,
    ): LoginResultBean {
        try {
            try {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "login: forceServerAuth=$forceServerAuth, from=$from"
                )

                val localToken = SpUtils.getToken()
                // A non-force call with a stored token succeeds without contacting the server and
                // leaves the stored user info untouched.
                if (localToken?.isNotEmpty() == true && !forceServerAuth) {
                    // 本地 token 存在且有效，本地鉴权成功，跳过服务器鉴权
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "login: token存在且有效，本地鉴权成功，跳过服务器鉴权"
                    )
                    return LoginResultBean(success = true)
                }
                // Blocks until the other process replies to request (5, -13), and the reply is
                // cast to String.
                val result =
                    ContextUtil.getApp().processCommunicator.requestSingle(
                        5,
                        -13,
                        ""
                    ).blockingGet() as String
                ModuleSharedComponents.logger.i(TAG, "login: 鉴权响应")
                // 检查是否为超时错误
                if (result == "TIMEOUT_ERROR") {
                    SpUtils.setUserAppInfo("", "login from $from timeout error")
                    throw TimeoutException("登录超时：login from $from")
                }
                // 检查是否为网络异常
                if (result == "NETWORK_ERROR") {
                    SpUtils.setUserAppInfo("", "login from $from network error")
                    throw SocketException("网络异常：login from $from")
                }
                // 检查响应是否为空
                if (result.isEmpty()) {
                    SpUtils.setUserAppInfo("", "login from $from response is empty")
                    return LoginResultBean(
                        false,
                        "服务器异常：login from $from response is empty"
                    )
                }
                try {
                    val jsonResponse = JSONObject(result)
                    // A missing code gives -1, which takes the else branch and throws. msg falls
                    // back to the "message" field when "msg" is empty.
                    val code = jsonResponse.optInt("code", -1)
                    val msg = jsonResponse.optString("msg", "")
                        .ifEmpty { jsonResponse.optString("message", "") }
                    // 检查服务器返回的错误码
                    when (code) {
                        // Codes 0 and 1 leave the when block and continue to the store step after
                        // the try.
                        0, 1 -> {
                            // 成功状态码，继续处理
                        }

                        // Codes 4 and 9 clear the stored info and return a failure without
                        // throwing. For a forced call, this lets login run its single retry.
                        4, 9 -> {
                            // token已过期：清除本地登录信息并返回失败结果，由TokenRefreshInterceptor处理
                            ModuleSharedComponents.logger.i(
                                TAG,
                                "login: 检测到token过期（code=$code），由TokenRefreshInterceptor处理"
                            )
                            SpUtils.setUserAppInfo("", "login from $from token expired")
                            return LoginResultBean(
                                false,
                                "身份token已过期:login from $from token expired code:$code"
                            )
                        }

                        else -> {
                            // 其他错误码，服务器返回错误
                            val errorMsg = msg.ifEmpty { "登录失败" }
                            ModuleSharedComponents.logger.e(
                                TAG,
                                "login: 服务器返回登录失败，code=$code, msg=$errorMsg"
                            )
                            SpUtils.setUserAppInfo(
                                "", "login from $from loginFailed: code=$code, msg=$errorMsg"
                            )
                            // This is caught by the inner catch, rethrown, and then turned into a
                            // failure result by the outer Throwable catch.
                            throw Exception("服务器返回错误: code=$code, msg=$errorMsg login from $from")
                        }
                    }
                } catch (e: JSONException) {
                    // 响应不是JSON格式，可能是成功的字符串响应
                    ModuleSharedComponents.logger.d(
                        TAG,
                        "login: 响应不是JSON格式，可能是成功响应: ${e.message}"
                    )
                } catch (e: Exception) {
                    // 其他异常，可能是服务器错误
                    ModuleSharedComponents.logger.e(TAG, "login: 服务器返回错误: ${e.message} from $from")
                    throw e // 重新抛出异常，不处理
                }
                // Reached both for a JSON reply with code 0 or 1 and for any non-JSON reply, and
                // the whole raw response string is stored.
                SpUtils.setUserAppInfo(result, "login from $from loginSuccess")
                ModuleSharedComponents.logger.i(TAG, "鉴权成功")
                return LoginResultBean(success = true)
            } catch (e: Throwable) {
                // 检查是否为超时异常或网络异常，如果是直接向上传递，不处理
                if (e is TimeoutException || e is SocketException) {
                    throw e
                }
                ModuleSharedComponents.logger.e(TAG, "鉴权失败，尝试获取getServer信息", e)
                SpUtils.setUserAppInfo(
                    "", "login from $from loginFailed"
                )
                return LoginResultBean(
                    false,
                    "登录catch异常:${e.message},and login from $from"
                )
            }
        } finally {
            // 登录结束后清理已完成的 in-flight 记录
            loginMutex.withLock {
                // Only a record whose deferred is no longer active is dropped, so a record for a
                // login that is still running stays for the callers joining it.
                if (inFlightLogin?.deferred?.isActive == false) {
                    inFlightLogin = null
                }
            }
        }
    }

    /**
     * 打开登录页面
     * 此方法用于拉起登录界面，允许用户进行登录操作
     */
    override fun openLoginPage() {
        ModuleSharedComponents.logger.i(TAG, "openLoginPage: 拉起登录页面")
        // In the data process the SDK is called directly. Otherwise the request goes over IPC (5,
        // -19) without waiting, so the method returns before any login happens in either case.
        if (ProcessChecker.isDataProcessByName()) {
            // 在数据进程中，直接调用登录页面
            ModuleSharedComponents.logger.i(TAG, "openLoginPage: 在数据进程中调用登录页面")
            // 切到主线程调用登录页面
            mainScope.launch { // 直接使用主线程作用域，只负责调用
                // Exceptions thrown while starting the SDK login are logged here and never reach
                // the caller, which has already returned.
                try {
                    ThemeAbilityManager.getAccountsByTypeNoAIDL(
                        ContextUtil.getContext(), object : AccountListener {
                            override fun onLoginSuccess(
                                accountName: String?,
                                userId: String?,
                                token: String?,
                                deviceType: String?,
                                siteId: Int
                            ) {
                                ModuleSharedComponents.logger.i(
                                    TAG,
                                    "openLoginPage onLoginSuccess: 登陆成功 siteId=$siteId"
                                )
                                // The site id is saved before the HTTP client refresh that
                                // follows, so the refresh runs after the new value is stored.
                                SpUtils.setHonorAccountSiteId(siteId, "HonorAccountApi onLoginSuccess")
                                // 站点可能变化，刷新当前环境的 HTTP 客户端
                                ContextUtil.getApp().refreshHttpClientForCurrentEnvironment()

                                // 通知登录成功事件
                                val eventActionBean = EventActionBean()
                                // Receivers tell this event apart by the flag string, and the
                                // payload is empty.
                                eventActionBean.eventFlag = "ACCOUNT_LOGIN_SUCCESS"
                                eventActionBean.jsonData = ""
                                // The token is saved before the event is sent, so code reacting to
                                // the event runs after it is stored.
                                SpUtils.setHonorLoginSuccessToken(token, "HonorAccountApi onLoginSuccess")
                                ModuleSharedComponents.logger.i(
                                    TAG,
                                    "openLoginPage onLoginSuccess: 发送登录成功事件通知"
                                )
                                SendEventHelper.sendProcessEventData(
                                    ContextUtil.getContext(),
                                    eventActionBean
                                )
                            }

                            // Errors and retries are only logged here and change no stored state.
                            override fun onLoginError(error: Int) {
                                ModuleSharedComponents.logger.e(
                                    TAG, "openLoginPage onLoginError: $error"
                                )
                            }

                            override fun onLoginRetry() {
                                ModuleSharedComponents.logger.e(TAG, "openLoginPage onLoginRetry")
                            }

                            override fun onLoginOut(accountName: String?) {
                                // 登出不需要处理
                            }
                        })
                } catch (exception: Exception) {
                    ModuleSharedComponents.logger.e(TAG, "openLoginPage onLoginError", exception)
                }
            }
        } else {
            // 如果不是数据进程（即在前台进程），通过 IPC 调用登录页面
            // 这里不等结果
            ContextUtil.getApp().ipcClient.requestAsync(
                5, -19
            )
        }
    }
}
