/*
 * Holds the session state for the bathmos screen: it drives account login, server authentication
 * and the gateway socket, and exposes results to the UI through LiveData. initLogin and
 * getServerInfo each ignore a new request while their tracked job is active. Their failure paths
 * end in handleLoginError, which closes progress, posts a splash-close state, can toast, tracks a
 * failure event at most once until the flag is reset, and can post LOGOUT_JSON. Socket replies
 * arrive through subscriptions keyed by this view model and a protocol number (1 login, 1001 extra
 * info, 2 heartbeat), and destroy removes them. A main-thread Handler carries the protocol 1
 * timeout, its reconnect and ping rechecks.
 */
package com.wx.desktop.bathmos.vm

import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.misadex.androidutils.GsonUtil
import com.misadex.magic.LogMaskUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.IEnvConfigProvider
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.account.LoginResult
import com.wx.desktop.bathmos.cachedata.BathmosCacheDataUtils
import com.wx.desktop.bathmos.cachedata.LiveBgUtil
import com.wx.desktop.bathmos.interfaces.UserService
import com.wx.desktop.bathmos.log.BathmosIpcEventManager
import com.wx.desktop.bathmos.ui.framework.SingleLiveData
import com.wx.desktop.bathmos.utils.tarck.BathLoadTracker
import com.wx.desktop.common.bean.UserAppInfo
import com.wx.desktop.common.bean.proto.LoginExtraInfoProtoOut
import com.wx.desktop.common.bean.proto.LoginInfoProtoOut
import com.wx.desktop.common.manager.UserConfigManager
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.webconnector.WebConnectorManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import io.reactivex.disposables.Disposable as DisposableResource
import unnamed.SpUtils
import unnamed.WebConnectorResponseObserver
import java.net.SocketException
import java.util.concurrent.TimeoutException

private const val TAG = "SessionViewModel"

/**
 * 会话相关ViewModel
 */
class SessionViewModel : ViewModel(), UserService {

    companion object {
        /**
         * Payload with accountID 0 posted to serverInfoLiveData to tell the H5 side the user is
         * logged out.
         */
        private const val LOGOUT_JSON = "{\"accountID\": 0}"
        private fun getErrorJson(error: Int): String {
            return "{\"accountID\": 0, \"error\": $error}"
        }
    }

    var bathmosIpcEventManager = BathmosIpcEventManager()
    /**
     * handleLoginError posts ProgressBean("", false, false) here to close the loading progress,
     * while onThirdSdkLoginSuccess posts a visible one.
     */
    var mProgressLiveData = MutableLiveData<ProgressBean>()
    val loginPanelShownLiveData = MutableLiveData<Boolean>()
    val networkErrorDialogLiveData = MutableLiveData<Boolean>()

    val sysBottomHeightChangeValue = MutableLiveData<Int>()
    val origin_from = MutableLiveData<String>()
    var resumeType: Int? = 0
    var mViewReloadLiveData = MutableLiveData<Boolean>()

    //背景
    val backgroundImgLiveData = MutableLiveData<Pair<Int, String>>()
    /**
     * Receives the stored user app info JSON on successful authentication, LOGOUT_JSON on failures
     * that request it, and the SDK's raw JSON on logout events; getServerInfo returns this same
     * instance.
     */
    override var serverInfoLiveData: NonStickyLiveData<String> = NonStickyLiveData()
    /**
     * Single shared instance returned by every getLoginExtraInfo call and fed by the protocol 1001
     * subscription.
     */
    private var loginExtraLiveData = SingleLiveData<LoginExtraInfoProtoOut>()

    //JsCall指令缓存
    var jsCallCache = ""
        private set
    private var restoreJsCallLiveData = MutableLiveData<String>()
    /**
     * Reset by initLogin and by a forced getServerInfo, so at most one failure event is tracked
     * per login round.
     */
    private var hasReportedLoginError = false // 标记是否已经上报过登录失败埋点
    /**
     * Plain field, not observable, read and written through getLoadStateLiveData and
     * setLoadStateLiveData.
     */
    internal var loadStateLiveData = LoadState.STATE_INIT
    /**
     * Main-looper handler carrying the protocol 1 timeout, its follow-up reconnect and ping
     * rechecks; destroy removes everything queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Millis of the last sent ping; starting at 0 lets the first check pass the 1000 ms gap.
     */
    private var lastSendPingTime = 0L
    /**
     * Holds the one pending delayed recheck so a newer heartbeat can cancel and replace it.
     */
    private var pingRecheckTask: Runnable? = null
    internal var bathLoadTracker: BathLoadTracker? = null
    private var serverInfoDisposable: DisposableResource? = null
    // 缓存的 deeplink referer，等待协议1后补发
    @Volatile
    private var pendingDeeplinkReferer: String? = null
    var trackReferer: String? = null
    /**
     * Passed to LiveBgUtil when the background is chosen.
     */
    override var referer: String? = null
    /**
     * Set from the task wall response in fetchAndSaveTaskWallConfig and copied into the protocol 1
     * login proto; null until that fetch completes.
     */
    internal var clientIp: String? = null
    //协议1响应超时检测（5秒未收到协议1响应，断开socket并重连）
    private var protocol1TimeoutRunnable: Runnable? = null
    /**
     * A reply to protocol 1 within this window cancels the timeout; otherwise the socket is
     * dropped and reconnected.
     */
    private val PROTOCOL1_TIMEOUT_MS = 5000L
    /**
     * Both job fields are cleared in their coroutine's finally block and by destroy; while one is
     * active, new login requests return early.
     */
    internal var getServerInfoJob: Job? = null
    private var initLoginJob: Job? = null
    //正在进行的 refreshTaskWallConfig 请求，用于合并并发调用
    private var refreshTaskWallConfigDeferred: Deferred<Boolean>? = null
    /**
     * Set to null by clearSplashState, so observers must accept null.
     */
    val splashCloseLiveData = MutableLiveData<SplashCloseState>()

    /**
     * 初始化登录（非阻塞）
     * 已有登录或服务器认证流程在执行时忽略本次调用
     * @param from 调用来源标识，用于追踪调用链
     */
    fun initLogin(from: Int) {
        ModuleSharedComponents.logger.i("SessionViewModel", "initLogin from: $from")
        // Reset before the duplicate checks, so even an ignored call re-allows one failure report.
        hasReportedLoginError = false

        // 检查是否有登录流程正在执行，避免重复调用
        if (initLoginJob?.isActive == true) {
            ModuleSharedComponents.logger.w("SessionViewModel", "initLogin: 已有登录流程正在执行，忽略本次调用 from=$from")
            return
        }
        if (getServerInfoJob?.isActive == true) {
            ModuleSharedComponents.logger.w("SessionViewModel", "initLogin: 已有服务器认证流程正在执行，忽略本次调用 from=$from")
            return
        }

        // Runs on viewModelScope's main dispatcher, unlike getServerInfo, which uses IO.
        initLoginJob = viewModelScope.launch {
            try {
                val loginResult = AccountApi.get().initLoginProcess()
                ModuleSharedComponents.logger.i("SessionViewModel", "initLogin result: $loginResult")

                when (loginResult) {
                    is LoginResult.Success -> {
                        ModuleSharedComponents.logger.i("SessionViewModel", "登录成功，等待服务器认证完成")
                        // getServerInfo only checks its own job, so it starts even though this
                        // initLogin job is still active.
                        getServerInfo(false)
                    }
                    is LoginResult.NeedServerAuth -> {
                        ModuleSharedComponents.logger.i("SessionViewModel", "需要服务器认证")
                        try {
                            // Forced server login; the nested catches below handle its errors here
                            // with a logout instead of leaving them to the outer catch.
                            val loginResult = AccountApi.get().login(true, "SessionViewModel initLogin")
                            if (!loginResult.success) {
                                // login返回失败，直接处理错误并上报
                                ModuleSharedComponents.logger.w("SessionViewModel", "initLogin: login返回false，直接处理错误并上报:${loginResult.errorMsg}")
                                // Toast and report but no LOGOUT_JSON; handleLogout then clears
                                // cached account data and disconnects.
                                handleLoginError("登录环境异常", true, setLogoutJson = false, shouldReport = true)
                                //通知静默
                                handleLogout()
                            } else {
                                val userAppInfo: String = SpUtils.getUserAppInfo()
                                // Parsing only validates the stored info and feeds the log; the
                                // raw string is what gets posted.
                                val info: UserAppInfo? = try {
                                    GsonUtil.gson.fromJson(userAppInfo, UserAppInfo::class.java)
                                } catch (e: Exception) {
                                    ModuleSharedComponents.logger.e("SessionViewModel", "getServerInfo: 解析用户信息失败, e=${e.message}")
                                    null
                                }
                                if (info != null) {
                                    ModuleSharedComponents.logger.i(
                                        "SessionViewModel",
                                        "服务器认证成功: code=${info.code}, roleID=${info.roleID}, accountID=${LogMaskUtil.maskAccountIdForLog(info.accountID)}"
                                    )
                                    serverInfoLiveData.postValue(userAppInfo)
                                } else {
                                    // Unlike the parse-success branch, this path posts
                                    // LOGOUT_JSON.
                                    handleLoginError("服务器认证成功但账号信息为空", setLogoutJson = true)
                                }
                            }
                        } catch (e: TimeoutException) {
                            // Network failures also raise the network error dialog before the
                            // shared error handling and logout.
                            mProgressLiveData.postValue(ProgressBean("", false, false))
                            //弹出网络错误弹窗
                            networkErrorDialogLiveData.postValue(true)
                            handleLoginError("登录超时: ${e.message}", setLogoutJson = false)
                            handleLogout()
                        } catch (e: SocketException) {
                            mProgressLiveData.postValue(ProgressBean("", false, false))
                            //弹出网络错误弹窗
                            networkErrorDialogLiveData.postValue(true)
                            handleLoginError("网络异常: ${e.message}", setLogoutJson = false)
                            handleLogout()
                        } catch (e: CancellationException) {
                            // Rethrown so that cancellation from destroy is not reported as a
                            // login failure.
                            throw e
                        } catch (e: Exception) {
                            val errorMsg = extractServerErrorMsg(e)
                            ModuleSharedComponents.logger.e("SessionViewModel", "initLogin: 服务器认证异常: $errorMsg")
                            handleLoginError(errorMsg, setLogoutJson = false)
                            handleLogout()
                        }
                    }
                    is LoginResult.LoginPanelShown -> {
                        // 显示登录面板，等待用户登录成功后的回调
                        ModuleSharedComponents.logger.i("SessionViewModel", "已拉起登录面板，等待用户登录成功的回调")
                        loginPanelShownLiveData.postValue(true)
                    }
                    is LoginResult.Error -> {
                        // 登录失败
                        ModuleSharedComponents.logger.e("SessionViewModel", "登录失败: ${loginResult.reason}")
                        handleLoginError(loginResult.reason)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 从异常中提取服务器返回的具体错误信息
                val errorMsg = extractServerErrorMsg(e).ifEmpty { "登录初始化失败: ${e.message ?: "未知错误"}" }
                ModuleSharedComponents.logger.e("SessionViewModel", "initLogin 异常: $errorMsg")
                handleLoginError(errorMsg)
            } finally {
                // Cleared even on failure or cancellation, so the next initLogin is not blocked.
                initLoginJob = null
            }
        }
    }

    /**
     * 判断是否已连接服务器
     */
    fun isConnected(): Boolean {
        return WebConnectorManager.instance().isConnected
    }

    /**
     * 创建服务器连接
     */
    fun createSocket(classHashcode: Int) {
        ModuleSharedComponents.logger.i("SessionViewModel", "createSocket:$classHashcode")
        try {
            // Connects to the current gateway URL; the listener gets the caller's hash code and
            // this view model, and any Throwable is only logged.
            WebConnectorManager.instance().createSocket(
                ContextUtil.getContext(),
                IEnvConfigProvider.get().currentGatewayUrl,
                SessionConnectionListener(classHashcode, viewModel = this)
            )
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e("SessionViewModel", "createSocket", e)
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserLoginResult(): MutableLiveData<LoginInfoProtoOut> {
        // Each call creates a new LiveData for the protocol 1 replies it subscribes to.
        val webSocketLiveData = MutableLiveData<LoginInfoProtoOut>()

        WebConnectorManager.instance()
            .subscribeMessage(
                this,
                1.toShort(),
                object : WebConnectorResponseObserver<LoginInfoProtoOut> {
                    override fun onMessage(message: LoginInfoProtoOut?) {
                        // Any reply, even a null one, stops the protocol 1 timeout before anything
                        // else.
                        ModuleSharedComponents.logger.i("SessionViewModel", "收到协议1响应，取消超时检测")
                        // 收到响应，取消超时
                        cancelProtocol1TimeoutCheck()
                        // A non-null reply stores pageShowCount and pageShowTime as account-scoped
                        // JSON cache entries; null replies are still posted.
                        message?.let {
                            BathmosCacheDataUtils.putCommonCacheDataWithAccount(
                                "pageShowCount",
                                GsonUtil.toJsonIgnoreException(it.pageShowCount)
                            )
                            BathmosCacheDataUtils.putCommonCacheDataWithAccount(
                                "pageShowTime",
                                GsonUtil.toJsonIgnoreException(it.pageShowDelayTime)
                            )
                        }
                        // postValue works from any callback thread.
                        webSocketLiveData.postValue(message)
                    }

                    // An error also cancels the timeout, so the disconnect-and-reconnect does not
                    // follow a failed reply.
                    override fun onError(t: Throwable) {
                        ModuleSharedComponents.logger.i("SessionViewModel", "getUserLoginResult err = ${t.message}")
                        // 错误时也取消超时
                        cancelProtocol1TimeoutCheck()
                    }
                }
            )
        return webSocketLiveData
    }

    /**
     * 获取图片
     */
    fun loadBathmosBackgroundImg() {
        // Chooses the background on IO using referer, then posts the chosen type from the main
        // thread; nothing is posted when none was chosen.
        viewModelScope.launch(Dispatchers.IO) {
            LiveBgUtil.initBathMosBgAndType(ContextUtil.getContext(), referer)
            withContext(Dispatchers.Main) {
                try {
                    // The type and the file or asset path of the background init has chosen.
                    LiveBgUtil.curBgType?.let { backgroundImgLiveData.postValue(it) }
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.e("SessionViewModel", "loadBathmosBackgroundImg getHomeMap", e)
                }
            }
        }
    }

    /**
     * 获取登录后的信息
     */
    fun getLoginExtraInfo(): SingleLiveData<LoginExtraInfoProtoOut> {
        // Subscribes to protocol 1001 and feeds each reply, including null, into the shared
        // loginExtraLiveData.
        WebConnectorManager.instance()
            .subscribeMessage(this,
                1001.toShort(),
                object : WebConnectorResponseObserver<LoginExtraInfoProtoOut> {
                    override fun onMessage(message: LoginExtraInfoProtoOut?) {
                        ModuleSharedComponents.logger.i("SessionViewModel", "getLoginExtraInfo message: $message")
                        loginExtraLiveData.setValue(message)
                    }

                    override fun onError(t: Throwable) {
                        ModuleSharedComponents.logger.i("SessionViewModel", "getLoginExtraInfo err = ${t.message}")
                    }
                })
        return loginExtraLiveData
    }

    fun reconnectSocket() {
        WebConnectorManager.instance().reconnect()
    }

    fun keepHeartBeat() {
        // The earlier protocol 2 subscription for this view model is removed before subscribing
        // again.
        WebConnectorManager.instance().unSubscribe(this, 2.toShort())
        WebConnectorManager.instance()
            .subscribeMessage(this,
                2.toShort(),
                object : WebConnectorResponseObserver<LoginInfoProtoOut> {
                    override fun onMessage(message: LoginInfoProtoOut?) {
                        ModuleSharedComponents.logger.i("SessionViewModel", "keepHeartBeat onMessage")
                        // Each protocol 2 message from the server leads to a ping decision.
                        checkSendUserPing()
                    }

                    override fun onError(t: Throwable) {
                        ModuleSharedComponents.logger.i("SessionViewModel", "keepHeartBeat err = ${t.message}")
                    }
                })
    }

    internal fun checkSendUserPing() {
        val pm = ContextUtil.getContext().getSystemService(PowerManager::class.java)
        ModuleSharedComponents.logger.d("SessionViewModel", "checkSendUserPing isInteractive= " + pm.isInteractive)
        // Within 1000 ms of the last ping, the ping is deferred: with a ping at t=0, a heartbeat
        // at t=400 schedules a recheck for t=10400, and another at t=900 replaces it with t=10900.
        if (System.currentTimeMillis() - lastSendPingTime < 1000) {
            // 间隔过短，延迟后再检查
            pingRecheckTask?.let { handler.removeCallbacks(it) }
            // The recheck sends only if the screen is interactive at that moment and does not test
            // the time gap again.
            val task = object : Runnable {
                override fun run() {
                    if (pm.isInteractive) {
                        sendUserPing()
                    }
                }
            }
            pingRecheckTask = task
            handler.postDelayed(task, 10000)
        } else if (pm.isInteractive) {
            // Outside the gap, a non-interactive screen means no ping and no recheck.
            ModuleSharedComponents.logger.d("SessionViewModel", "checkSendUserPing sendUserPing")
            sendUserPing()
        }
    }

    private fun sendUserPing() {
        // Recorded before sending; the payload is an empty byte array on protocol 2.
        lastSendPingTime = System.currentTimeMillis()
        WebConnectorManager.instance().sendProtoBufMsg(2.toShort(), ByteArray(0))
    }

    fun notifyH5LoadStatus(isSuccess:Boolean) {

        // Maps the H5 load result to the matching splash close state.
        if (isSuccess) {
            splashCloseLiveData.postValue(SplashCloseState.H5LoadFinish)
        } else {
            splashCloseLiveData.postValue(SplashCloseState.H5LoadFail)
        }

    }

    fun destroy(isCanDestroy: Boolean) {
        // Tears down in this order: the protocol 1 timeout, every queued handler task (pending
        // reconnects and ping rechecks too), the disposable, all of this view model's
        // subscriptions, then both login jobs.
        cancelProtocol1TimeoutCheck()
        ModuleSharedComponents.logger.i("SessionViewModel", "destroy:isCanDestroy:${isCanDestroy}")
        handler.removeCallbacksAndMessages(null)
        serverInfoDisposable?.dispose()
        WebConnectorManager.instance().unSubscribe(this)
        // 取消登录相关协程
        initLoginJob?.cancel()
        initLoginJob = null
        getServerInfoJob?.cancel()
        getServerInfoJob = null
        // Only isCanDestroy also destroys the connector itself; otherwise only this view model's
        // own hooks are removed.
        if(isCanDestroy){
            WebConnectorManager.instance().destroy("sessviewmodule destroy")
        }
    }

    fun getBathLoadTracker(): BathLoadTracker {
        // Created lazily on first call and reused afterwards; onThirdSdkLoginSuccess records its
        // request time here.
        if (bathLoadTracker == null) {
            bathLoadTracker = BathLoadTracker()
        }
        return bathLoadTracker!!
    }

    fun addJsCallDequeCache(element: String) {
        jsCallCache = element
    }

    fun executeJsCallCache() {
        // Publishes via setValue, so it must run on the main thread; nothing happens when no call
        // is cached.
        if (jsCallCache.isNotEmpty()) {
            restoreJsCallLiveData.value = jsCallCache
            jsCallCache = ""
        }
    }

    fun getRestoreJsCall(): LiveData<String> {
        return restoreJsCallLiveData
    }

    fun getLoadStateLiveData(): LoadState {
        return loadStateLiveData
    }

    fun setLoadStateLiveData(state: LoadState) {
        loadStateLiveData = state
    }

    fun clearSplashState(){
        // 清理
        splashCloseLiveData.value = null
    }

    /**
     * 缓存 deeplink 跳转数据
     * @param referer deeplink 传递的 referer
     */
    @Synchronized
    fun cachePendingDeeplinkAction(referer: String?) {
        // An empty referer is ignored rather than clearing an already cached one.
        if (referer.isNullOrEmpty()) {
            ModuleSharedComponents.logger.w("SessionViewModel", "cachePendingDeeplinkAction: referer empty, ignore")
            return
        }
        pendingDeeplinkReferer = referer
        ModuleSharedComponents.logger.i("SessionViewModel", "cachePendingDeeplinkAction: 缓存deeplink，等待协议1后补发")
    }

    /**
     * 消费 deeplink 跳转数据
     * @return 缓存的 referer，若无则返回 null
     */
    @Synchronized
    fun consumePendingDeeplinkAction(): String? {
        // Read and clear happen under the same lock, so a cached referer is handed out only once.
        val appData = pendingDeeplinkReferer
        pendingDeeplinkReferer = null
        if (!appData.isNullOrEmpty()) {
            ModuleSharedComponents.logger.i("SessionViewModel", "consumePendingDeeplinkAction: 消费缓存deeplink")
        }
        return appData
    }

    /**
     * 清除缓存的 deeplink 跳转数据
     */
    @Synchronized
    fun clearPendingDeeplinkAction() {
        pendingDeeplinkReferer = null
    }

    /**
     * 处理登录错误（提取公共逻辑）
     * @param reason 错误信息
     * @param showToast 是否弹出 toast
     * @param setLogoutJson 是否向 serverInfoLiveData 发送 LOGOUT_JSON
     * @param shouldReport 是否上报登录失败埋点
     */
    internal fun handleLoginError(reason: String, showToast: Boolean = true, setLogoutJson: Boolean = false, shouldReport: Boolean = true) {
        ModuleSharedComponents.logger.e("SessionViewModel", "登录错误: $reason, shouldReport=$shouldReport, hasReportedLoginError=$hasReportedLoginError")
        // 关闭加载进度
        mProgressLiveData.postValue(ProgressBean("", false, false))

        //退出Splash
        splashCloseLiveData.postValue(SplashCloseState.LoginFail)

        // 在主线程上执行toast显示（如果需要）
        if (showToast) {
            // The toast is launched on Main because callers such as getServerInfo run on IO.
            viewModelScope.launch(Dispatchers.Main) {
                Toast.makeText(ContextUtil.getContext(), reason, Toast.LENGTH_SHORT).show()
            }

        }
        // 上报登录失败埋点（仅在 shouldReport=true 且未上报过时）
        if (shouldReport && !hasReportedLoginError) {
            // The flag is set before tracking, so later failures in the same round only log;
            // errorCode and result are fixed values, and reason becomes errorMsg.
            hasReportedLoginError = true
            val map = LinkedHashMap<String, String>()
            map["errorCode"] = "-6"
            map["result"] = "1"
            map["errorMsg"] = reason
            Tracker.track(
                TrackData.OperationTrackData(
                    "elf_get_loginInfo",
                    map
                )
            )
            ModuleSharedComponents.logger.i("SessionViewModel", "已上报登录失败埋点: $reason")
        } else if (!shouldReport) {
            ModuleSharedComponents.logger.i("SessionViewModel", "token过期等情况，不上报埋点: $reason")
        } else {
            ModuleSharedComponents.logger.w("SessionViewModel", "已上报过登录失败埋点，跳过重复上报: $reason")
        }

        // 发送 LOGOUT_JSON 给 H5
        if (setLogoutJson) {
            // LOGOUT_JSON goes out only when the caller asks for it.
            serverInfoLiveData.postValue(LOGOUT_JSON)
        } else {
            ModuleSharedComponents.logger.w("SessionViewModel", "handleLoginError: setLogoutJson 为 false，不设置 LOGOUT_JSON")
        }

    }

    override fun getServerInfo(isForce: Boolean): MutableLiveData<String> {
        ModuleSharedComponents.logger.i("SessionViewModel", "getServerInfo isForce: $isForce")
        // A forced call, such as the one after an SDK login success, re-allows one failure report.
        if (isForce) {
            //手动强制发起时重置上报标记
            hasReportedLoginError = false
        }
        // 检查是否有服务器认证流程正在执行，避免重复调用
        if (getServerInfoJob?.isActive == true) {
            ModuleSharedComponents.logger.w("SessionViewModel", "getServerInfo: 已有服务器认证流程正在执行，忽略本次调用 isForce=$isForce")
            return serverInfoLiveData
        }
        // Runs on IO; handleLoginError and postValue are used from this background thread.
        getServerInfoJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val loginResult = AccountApi.get().login(isForce, "SessionViewModel getServerInfo")
                if (!loginResult.success) {
                    ModuleSharedComponents.logger.w("SessionViewModel", "getServerInfo: login返回false:${loginResult.errorMsg}")
                    // A failed login here posts LOGOUT_JSON, unlike the matching path in
                    // initLogin.
                    handleLoginError("登录环境异常", setLogoutJson = true)
                    return@launch
                }
                val userAppInfo: String = SpUtils.getUserAppInfo()
                ModuleSharedComponents.logger.i("SessionViewModel", "getServerInfo: 服务器认证成功 isForce=$isForce")
                // The raw stored string is posted without parsing, then the global config is
                // refreshed; config failures are caught inside updateBathmosGlobalConfig.
                serverInfoLiveData.postValue(userAppInfo)
                updateBathmosGlobalConfig()
            } catch (e: TimeoutException) {
                ModuleSharedComponents.logger.e("SessionViewModel", "getServerInfo: 服务器认证超时: ${e.message}")
                // Timeouts and socket errors show the network error dialog but keep cached account
                // data; only the generic exception branch below also logs out.
                networkErrorDialogLiveData.postValue(true)
                handleLoginError("登录超时: ${e.message}", setLogoutJson = false)
            } catch (e: SocketException) {
                ModuleSharedComponents.logger.e("SessionViewModel", "getServerInfo: 网络异常: ${e.message}")
                networkErrorDialogLiveData.postValue(true)
                handleLoginError("网络异常: ${e.message}", setLogoutJson = false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // errorMsg may be empty when the exception lacks the server prefix.
                val errorMsg = extractServerErrorMsg(e)
                ModuleSharedComponents.logger.e("SessionViewModel", "getServerInfo: 服务器认证异常: $errorMsg")
                handleLoginError(errorMsg)
                handleLogout()
            } finally {
                getServerInfoJob = null
            }
        }
        return serverInfoLiveData
    }

    @Subscribe
    fun onEvent(bean: EventActionBean) {
        ModuleSharedComponents.logger.i("SessionViewModel", "onEvent received: eventFlag=${bean.eventFlag}, jsonData=${bean.jsonData}")
        // Event flags are matched exactly and case-sensitively; unknown flags are only logged.
        when (bean.eventFlag) {
            "ACCOUNT_LOGIN_SUCCESS" -> {
                onThirdSdkLoginSuccess(bean.jsonData)
            }
            "account_logout" -> {
                onThirdSdkLoginOut(bean.jsonData)
            }
            "ACCOUNT_LOGIN_ERROR" -> {
                onThirdSdkLoginError(bean.jsonData)
            }
            else -> {
                ModuleSharedComponents.logger.w("SessionViewModel", "onEvent: unhandled eventFlag=${bean.eventFlag}")
            }
        }
    }

    private fun onThirdSdkLoginError(jsonData : String) {
        ModuleSharedComponents.logger.i("SessionViewModel", "onThirdSdkLoginError: 登录异常,json=$jsonData")
        var errorMsg = "登录失败，请重试"
        // A non-empty SDK payload replaces the default message and becomes the toast and tracking
        // text.
        if (!jsonData.isEmpty()) {
            errorMsg = jsonData
        }
        handleLoginError(errorMsg, showToast = true, setLogoutJson = true, shouldReport = true)
    }

    private fun onThirdSdkLoginOut(jsonData: String) {
        ModuleSharedComponents.logger.i("SessionViewModel", "onThirdSdkLoginOut: 退出登录")
        // The SDK's JSON is forwarded to H5 unchanged rather than LOGOUT_JSON.
        serverInfoLiveData.postValue(jsonData)
    }

    /**
     * 处理登录成功事件
     * 避免重复调用：已有登录流程或 getServerInfo() 正在执行时跳过
     * @param userJson SDK 回传的 JSON，仅用于日志
     */
    private fun onThirdSdkLoginSuccess(userJson: String?) {
        ModuleSharedComponents.logger.i("SessionViewModel", "onThirdSdkLoginSuccess: 登录成功, jsonData=$userJson")
        // The request time is recorded before the duplicate check, so it is updated even when
        // login is skipped.
        getBathLoadTracker().setSplashFragmentReqAccountTime(System.currentTimeMillis())
        // 避免重复调用：已有登录流程正在执行时跳过
        if (initLoginJob?.isActive == true || getServerInfoJob?.isActive == true) {
            ModuleSharedComponents.logger.w("SessionViewModel", "onThirdSdkLoginSuccess: 已有登录流程在执行，跳过 getServerInfo，避免重复登录")
            return
        }

        // Shows a visible progress, then forces a server login; the force also resets the
        // failure-report flag.
        mProgressLiveData.postValue(ProgressBean("登录中...", false, true))
        getServerInfo(true)
    }


    /**
     * 从异常中提取服务器错误消息
     * @param e 异常对象
     * @return 提取的错误消息，如果提取失败则返回空字符串
     */
    internal fun extractServerErrorMsg(e: Exception): String {
        val message = e.message ?: return ""
        // For a message with the server-error prefix followed by code=1, msg=token expired, the
        // result is token expired; with the prefix but no msg=, substringAfter returns the whole
        // string, which equals message and gives an empty result, and a trailing msg= also gives
        // an empty result.
        return if (message.startsWith("服务器返回错误:")) {
            val extracted = message.substringAfter("msg=")
            if (extracted.isNotEmpty() && extracted != message) {
                extracted
            } else {
                ""
            }
        } else {
            ""
        }
    }

    override suspend fun refreshTaskWallConfig(): Boolean {
        // 合并并发请求：已有进行中的请求时复用
        return synchronized(this) {
            val existing = refreshTaskWallConfigDeferred
            if (existing != null && existing.isActive) existing
            else viewModelScope.async(Dispatchers.IO) {
                // Any Throwable from the fetch is turned into false rather than failing the
                // Deferred.
                try {
                    fetchAndSaveTaskWallConfig()
                    ModuleSharedComponents.logger.d("SessionViewModel", "refreshTaskWallConfig ok")
                    true
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.e("SessionViewModel", "refreshTaskWallConfig failed: ${e.message}")
                    false
                }
            }.also { deferred ->
                refreshTaskWallConfigDeferred = deferred
                // Clears the field only if it still holds this Deferred, so an older request
                // finishing does not wipe out a newer one.
                deferred.invokeOnCompletion {
                    synchronized(this) {
                        if (refreshTaskWallConfigDeferred === deferred) {
                            refreshTaskWallConfigDeferred = null
                        }
                    }
                }
            }
        }.await()
    }

    internal suspend fun fetchAndSaveTaskWallConfig() {
        withContext(Dispatchers.IO) {
            val taskWallApi = ContextUtil.getApp().httpApi.getTaskWallUrl()
            // The in-memory clientIp always takes the response value, even null or empty, while
            // SpUtils stores the ip and URL only when they are non-empty; useNewTaskWall is stored
            // unconditionally.
            clientIp = taskWallApi.clientIp
            val ip = taskWallApi.clientIp
            if (!ip.isNullOrEmpty()) {
                SpUtils.setClientIp(taskWallApi.clientIp)
            }
            val url = taskWallApi.taskWallUrl
            if (!url.isNullOrEmpty()) {
                SpUtils.setTaskWallUrl(taskWallApi.taskWallUrl)
            }
            SpUtils.setUseNewTaskWall(taskWallApi.useNewTaskWall)
        }
    }

    suspend fun updateBathmosGlobalConfig() {
        try {
            ModuleSharedComponents.logger.i("SessionViewModel", "updateBathmosGlobalConfig() called")
            // Only a non-null checkUpdate result is applied; every Throwable is logged and
            // swallowed, so callers continue either way.
            UserConfigManager.getInstance().checkUpdate()?.let {
                ModuleSharedComponents.logger.i("SessionViewModel", "Mengbao loadData 获取全全局配置数据成功返回 json ：$it")
                UserConfigManager.getInstance().updateConfig(it)
            }
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e("SessionViewModel", "loadData 更新全局配置数据失败", t)
        }
    }

    /**
     * 取消协议1响应超时检测（收到响应或不再需要时调用）
     */
    internal fun cancelProtocol1TimeoutCheck() {
        // No-op when nothing is pending; it does not remove a reconnect already queued by a fired
        // timeout.
        protocol1TimeoutRunnable?.let {
            handler.removeCallbacks(it)
            protocol1TimeoutRunnable = null
            ModuleSharedComponents.logger.d("SessionViewModel", "协议1超时检测已取消")
        }
    }

    /**
     * 启动协议1响应超时检测，超时后断开socket并重连
     */
    internal fun startProtocol1TimeoutCheck() {
        // Cancelling first keeps one timeout pending, and each send restarts the full 5000 ms
        // window.
        cancelProtocol1TimeoutCheck()
        protocol1TimeoutRunnable = Runnable {
            ModuleSharedComponents.logger.w("SessionViewModel", "协议1响应超时（${PROTOCOL1_TIMEOUT_MS}ms），断开socket并重连")
            // Cleared on firing so a later cancel is a no-op; timeline: send at t=0, no reply,
            // disconnect at t=5000, reconnect at t=6000.
            protocol1TimeoutRunnable = null
            WebConnectorManager.instance().disconnect()
            // 延迟后重连
            handler.postDelayed({
                ModuleSharedComponents.logger.i("SessionViewModel", "协议1超时后重连socket")
                reconnectSocket()
            }, 1000)
        }
        handler.postDelayed(protocol1TimeoutRunnable!!, PROTOCOL1_TIMEOUT_MS)
        ModuleSharedComponents.logger.d("SessionViewModel", "协议1超时检测已启动，${PROTOCOL1_TIMEOUT_MS}ms后检查")
    }

    fun handleLogout() {
        // Cache clearing and disconnect sit in separate try blocks, so a failure while clearing
        // storage still lets the socket disconnect.
        try {
            ModuleSharedComponents.logger.i("SessionViewModel", "onReceive: 清除退出登录相关缓存数据")

            // 清理 Honor 登录 token
            SpUtils.setHonorLoginSuccessToken("", "SessionViewModel ACTION_REMOVE_ACCOUNT")

            // 清理 Honor 账号信息与 UserAppInfo 缓存
            SpUtils.clearHonorAccountSiteId("SessionViewModel ACTION_REMOVE_ACCOUNT")
            SpUtils.setUserAppInfo("", "SessionViewModel ACTION_REMOVE_ACCOUNT")

            SpUtils.setSDKUserId("")

            // 清理游客身份信息
            SpUtils.setGuestRoleData("", "SessionViewModel handleLogout")

            ModuleSharedComponents.logger.i("SessionViewModel", "onReceive: 缓存数据清除完成")

        } catch (exception: Exception) {
            ModuleSharedComponents.logger.e("SessionViewModel", "onReceive: 清除缓存数据失败", exception)
        }

        try {
            disconnectWebSocket()

        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("SessionViewModel", "handleLogout 异常: ${e.message}")
        }
    }

    /**
     * 断开WebSocket连接
     */
    private fun disconnectWebSocket() {
        try {
            // 断开WebSocket连接
            WebConnectorManager.instance().disconnect()
            ModuleSharedComponents.logger.i("SessionViewModel", "WebSocket连接已断开")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("SessionViewModel", "disconnectWebSocket 异常: ${e.message}")
        }
    }

    private fun refreshToken() {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    private fun sendAfterLoginMsg(
        userAppInfo: UserAppInfo,
        refererTemp: String?
    ) {
        ModuleSharedComponents.logger.i("SessionViewModel", "sendAfterLoginMsg: 发送协议1，启动超时检测")
        // Cancels any pending timeout on the caller's thread, then restarts it from an IO
        // coroutine after logging the masked account ID; startProtocol1TimeoutCheck cancels again
        // before posting.
        cancelProtocol1TimeoutCheck()
        viewModelScope.launch(Dispatchers.IO) {
            ModuleSharedComponents.logger.i(
                "SessionViewModel",
                "sendAfterLoginMsg: accountID=${LogMaskUtil.maskAccountIdForLog(userAppInfo.accountID)}, referer=$refererTemp"
            )
            startProtocol1TimeoutCheck()
        }
    }
}
