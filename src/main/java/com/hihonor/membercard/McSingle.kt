/*
 * Acts as the SDK's single entry point. init stores an McConfig and pushes its logging, HTTP,
 * navigation, site, white list, loader and trace settings into the other singletons. Until init
 * runs, a default config with the SDK disabled is in place. Login results from the host arrive
 * through the McSingleCallback methods; they are written to CacheSingle on the main thread and
 * then broadcast to weakly held McLoginResult listeners. Level and asset queries reach MemberModel
 * only while the SDK is enabled. init must run with a context before application is read.
 */
package com.hihonor.membercard

import android.app.Application
import android.text.TextUtils
import com.hihonor.membercard.callback.JumpCallback
import com.hihonor.membercard.callback.McAssetInfoCall
import com.hihonor.membercard.callback.McLevelCall
import com.hihonor.membercard.callback.McSingleCallback
import com.hihonor.membercard.datasource.response.McResponse
import com.hihonor.membercard.internal.CacheSingle
import com.hihonor.membercard.internal.JumpSingle
import com.hihonor.membercard.internal.WhiteListSingle
import com.hihonor.membercard.internal.call.McLoginResult
import com.hihonor.membercard.loader.McLoad
import com.hihonor.membercard.loader.McLoader
import com.hihonor.membercard.navigate.McNavigate
import com.hihonor.membercard.okhttp.McClient
import com.hihonor.membercard.trace.McTraces
import com.hihonor.membercard.viewmodel.MemberModel
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AppExecutors
import unnamed.McCardLogger
import unnamed.StringUtils

object McSingle : McSingleCallback {

    private const val TAG = "MemberCard"
    private var levelCall: McLevelCall? = null
    /**
     * Because enableSdk is false here, login, setLevelCall and queryAssetInfo do nothing until
     * init supplies a config that enables the SDK.
     */
    private var config = McConfig.Builder().enableSdk(false).build()
    private var isPullLogin = false
    private var sdkVersion: String = ""

    @JvmStatic
    fun config(): McConfig = config

    /**
     * Throws NullPointerException if read before init, or if init was given a config without a
     * context.
     */
    @JvmStatic
    val application: Application
        get() = config.context!!

    @JvmStatic
    fun getInstance(): McSingle = this

    @JvmStatic
    fun init(mcConfig: McConfig) {
        // Replaces the whole config, so a second init drops earlier state such as extras set
        // through setMcExtras.
        this.config = mcConfig
        McCardLogger.enableLog(config.enableLog)
        McCardLogger.setInterceptors(config.logInterceptor)
        McClient.setInterceptors(config.interceptors)
        McClient.setDispatcher(config.dispatcher)
        McNavigate.setInterceptors(config.navigates)
        val sdkEnv = getSdkEnv()
        val serviceUnit = config.serviceUnit
        val cardType = config.cardType
        McCardLogger.sInfo(
            TAG,
            "MemberCard init start,enableSdk: $isEnableSdk, env: $sdkEnv, unit: $serviceUnit, type: $cardType"
        )
        // 输入参数为空 报错
        if (StringUtils.isEmpty(serviceUnit) || StringUtils.isEmpty(sdkEnv) || config.context == null || config.loginCall == null) {
            // Missing inputs are only logged; init continues and applies the rest of the config.
            McCardLogger.sErr(TAG, "memberCard sdk init error")
        }
        // 信息初始化：站点信息，白名单信息，加载器，Trace信息
        CacheSingle.cache.setSiteInfo(config.configInfo)
        WhiteListSingle.addWhiteList(config.webWhiteList, config.jsWhiteList)
        McLoader.onLoader()
        McTraces.setChannel(config.traceChannel)
        McCardLogger.sInfo(TAG, "MemberCard init end")
    }

    @JvmStatic
    val isEnableSdk: Boolean
        get() = config.enableSdk

    @JvmStatic
    fun jump(): JumpCallback = JumpSingle

    @JvmStatic
    fun setLoader(load: McLoad) = McLoader.init(load)

    @JvmStatic
    fun login() {
        if (isEnableSdk) {
            // The flag is set before the host is asked to show login, and nothing in this object
            // resets it except a later setPullLogin(false).
            setPullLogin(true)
            config.loginCall?.pullUpLogin()
        }
    }

    @JvmStatic
    fun refreshToken(): Boolean {
        // Returns false when no loginCall is configured.
        return config.loginCall?.refreshToken() ?: false
    }

    override fun onLoginSuccess(userId: String?, accessToken: String?) =
        onLoginResult(McConst.LoginCode.SUCCESS, userId, accessToken)

    override fun onLoginFail() = onLoginResult(McConst.LoginCode.FAILED)

    override fun onLogout() = onLoginResult(McConst.LoginCode.LOGOUT)

    private fun onLoginResult(
        status: Int,
        userId: String? = McConst.EMPTY,
        accessToken: String? = McConst.EMPTY
    ) {
        // 在主线程中更新登录信息并通知监听
        AppExecutors.getMainThreadExecutor()
            .execute {
                // The cache is updated before listeners are notified, so a listener that reads
                // CacheSingle inside onLoginResult sees the new state; both steps run on the main
                // thread executor.
                CacheSingle.setLoginInfo(status, userId, accessToken)
                LoginResult.updateLoginResult(status)
            }
    }

    object LoginResult {
        /**
         * Weak references let listeners be collected without unregister. CopyOnWriteArrayList lets
         * garbage and unregister remove entries while iterating a snapshot, and lets callbacks
         * register or unregister during updateLoginResult without a
         * ConcurrentModificationException.
         */
        private val results: MutableList<WeakReference<McLoginResult>> = CopyOnWriteArrayList()

        // 清理已被回收的监听
        private fun garbage() {
            val it = results.iterator()
            while (it.hasNext()) {
                val w = it.next()
                if (w.get() == null) {
                    results.remove(w)
                    McCardLogger.d(TAG, "LoginResult garbage")
                }
            }
        }

        // 注册监听
        @JvmStatic
        fun register(result: McLoginResult) {
            // Registering the same listener twice is ignored; the check compares the live referent
            // using equals.
            garbage()
            for (w in results) {
                if (w.get() == result) return
            }
            results.add(WeakReference(result))
        }

        // 注销监听
        @JvmStatic
        fun unregister(result: McLoginResult) {
            garbage()
            val it = results.iterator()
            while (it.hasNext()) {
                val w = it.next()
                if (w.get() == result) {
                    results.remove(w)
                    break
                }
            }
        }

        fun updateLoginResult(status: Int) {
            garbage()
            // Live listeners are called in registration order; entries cleared since garbage ran
            // are skipped by the null check.
            for (w in results) {
                val result = w.get()
                if (result != null) {
                    result.onLoginResult(status)
                }
            }
        }
    }

    override fun setUserInfo(nickName: String?, userPhone: String?, userAvatar: String?) {
        AppExecutors.getMainThreadExecutor()
            .execute {
                CacheSingle.cache.setUserInfo(nickName, userPhone, userAvatar)
            }
    }

    override fun setLevelCall(call: McLevelCall?) {
        // The callback is stored even while the SDK is disabled, but a result is only triggered
        // when it is enabled; passing null clears it.
        levelCall = call
        // 有回调才需处理
        if (call != null && isEnableSdk) {
            // 缓存中已有卡信息则直接回调，否则查询卡信息
            if (CacheSingle.cache.getCardInfo() != null) onLevelResult() else MemberModel.queryCardInfo(null)
        }
    }

    override fun setLevelCall(block: (Int) -> Unit) {
        // This wrapper fires once: after delivering the level it clears levelCall, removing
        // whatever callback is current at that moment.
        setLevelCall(object : McLevelCall {
            override fun onLevel(level: Int) {
                block(level)
                setLevelCall(null as McLevelCall?)
            }
        })
    }

    override fun getMemberLevel(): Int = CacheSingle.cache.getMemberLevel()

    override fun queryAssetInfo(assetType: String, call: McAssetInfoCall?) {
        if (isEnableSdk) MemberModel.queryAssetInfo(assetType, call)
    }

    override fun queryAssetInfo(assetType: String, block: (McResponse.AssetInfo?) -> Unit) {
        queryAssetInfo(assetType, object : McAssetInfoCall {
            override fun onAssetInfo(assetInfo: McResponse.AssetInfo?) {
                block(assetInfo)
            }
        })
    }

    override fun setMcWebWhiteList(white: String) =
        WhiteListSingle.addWhiteList(white)

    override fun setMcJsBridgeWhiteList(white: String) =
        WhiteListSingle.addWhiteList(jsTokenWhiteList = white)

    override fun setMcExtras(map: Map<String, String>) {
        // Replaces the extras rather than merging them; an empty map leaves no extras.
        config.extras.clear()
        if (!map.isEmpty()) {
            config.extras.putAll(map)
        }
    }

    override fun getSdkEnv(): String = config.env

    override fun isProEnv(): Boolean = McConst.Env.PRO == getSdkEnv()

    override fun getSdkVersion(): String {
        // 获取sdk版本名称
        if (TextUtils.isEmpty(sdkVersion)) {
            val version = "1.2.1.411".uppercase(Locale.ROOT)
                .replace("-SNAPSHOT", "")
            val parts = version.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            sdkVersion = if (parts.isNotEmpty()) parts[0] else version
        }
        return McSingle.sdkVersion
    }

    override fun getSdkVersionCode(): Int {
        // 获取sdk版本号Code
        var code = 1
        try {
            code = Integer.parseInt(getSdkVersion().replace(".", ""))
        } catch (e: Exception) {
            McCardLogger.e(TAG, e)
        }
        return code
    }

    internal fun onLevelResult() {
        // Does nothing when no callback is set; the level is read from the cache at call time.
        if (levelCall != null) {
            levelCall!!.onLevel(getMemberLevel())
        }
    }

    internal fun isPullLogin(): Boolean = isPullLogin

    internal fun setPullLogin(isPullLogin: Boolean) {
        McSingle.isPullLogin = isPullLogin
    }
}
