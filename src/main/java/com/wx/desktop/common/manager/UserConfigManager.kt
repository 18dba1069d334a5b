/*
 * Keeps one remote configuration per environment: a RespConfig held in memory and mirrored as JSON
 * in SpUtils under the env key. init must run first, because it sets env and loads any stored
 * JSON. checkUpdate fetches a fresh config over HTTP, and updateConfig caches that result, stamps
 * today's date and persists the JSON on the IO scope. The appConfig and webConfig getters read
 * memory first and then parse the stored JSON; webConfig finally falls back to the default H5 URL.
 */
package com.wx.desktop.common.manager

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.api.IEnvConfigProvider
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.common.util.LanguageHelper
import com.wx.desktop.core.api.UserConfigApi
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.httpapi.request.GetUserConfigReq
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.launch
import unnamed.SpUtils
import unnamed.StringUtils2

class UserConfigManager private constructor() : UserConfigApi {
    /**
     * In-memory cache; stays null until loadConfig finds stored JSON or updateConfig runs, and
     * cleanWebConfig resets it.
     */
    private var config: RespConfig? = null
    private var env: String? = null
    private var context: Context? = null

    private fun loadConfig() {
        val configString = SpUtils.getAppConfigData(env)
        if (!TextUtils.isEmpty(configString)) {
            // No try here, so a Gson parse exception propagates out of init or reloadConfig.
            config = Gson().fromJson(configString, RespConfig::class.java)
        }
        ModuleSharedComponents.logger.i(TAG, "loadConfig 加载全局配置数据 env : $env ,完成 : $configString")
    }

    private fun updateWebLoadConfig(webLoadConfig: RespConfig.WebLoadConfig?) {
        if (webLoadConfig == null) {
            return
        }
        // A flag is raised only when a version was already stored and differs, e.g. stored "3" and
        // incoming "4"; the first store of a version never sets it.
        if (!TextUtils.isEmpty(SpUtils.getProtoVersion())) {
            if (!TextUtils.equals(SpUtils.getProtoVersion(), webLoadConfig.protoVersion)) {
                SpUtils.setCheckPlocyUpdate(true)
            }
        }
        SpUtils.setProtoVersion(webLoadConfig.protoVersion)
    }

    @SuppressLint("CheckResult")
    override suspend fun checkUpdate(): RespConfig? {
        // Returns null once today's date has been stamped for this env and account, which only
        // updateConfig does.
        if (!isUpdateEnabled) {
            ModuleSharedComponents.logger.i(TAG, "checkUpdate 当天已更新，不再更新")
            return null
        }

        val versionCode: Int = Constant.APP_VERSION_CODE
        val request = GetUserConfigReq(
            AccountApi.get().channelId,
            versionCode,
            LanguageHelper.getOverseaSupportLanguageCode()
        )
        ModuleSharedComponents.logger.d(TAG, "checkUpdate: paramJson=$request")
        // The response is not cached here; it reaches memory and SP only when passed to
        // updateConfig.
        return ContextUtil.getApp().httpApi.getUserConfig(request)
    }

    /**
     * 清空
     */
    fun cleanWebConfig() {
        config = null
        // Only the stored JSON is cleared, not the date stamp, so checkUpdate still returns null
        // for the rest of the day.
        SpUtils.setAppConfigData(env, null)
        ModuleSharedComponents.logger.i(TAG, "cleanWebConfig saved")
    }

    override val appConfig: RespConfig.AppConfig? get() {
        //1. 先尝试从内存缓存获取
        var appConfig = config?.appConfig
        if (appConfig != null) {
            return appConfig
        }

        //2. 内存缓存没有，尝试从SP读取
        val configString = SpUtils.getAppConfigData(env)
        if (!TextUtils.isEmpty(configString)) {
            try {
                val tempConfig = Gson().fromJson(configString, RespConfig::class.java)
                // The parsed config replaces memory only when it carries an appConfig; otherwise
                // memory is untouched and null is returned.
                appConfig = tempConfig?.appConfig
                if (appConfig != null) {
                    //更新内存缓存
                    config = tempConfig
                    ModuleSharedComponents.logger.d(TAG, "getAppConfig: 从SP读取配置并更新内存缓存")
                    return appConfig
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "getAppConfig: 从SP解析配置失败", e)
            }
        }

        return null
    }

    override val webConfig: RespConfig.WebLoadConfig get() {
        ModuleSharedComponents.logger.i(TAG, "getWebConfig env : $env")
        var load: RespConfig.WebLoadConfig? = config?.webConfig?.load
        if (load != null) {
            ModuleSharedComponents.logger.i(TAG, "getWebConfig 有内存数据 webUrl : ${load.webUrl}")
            return load
        } else {
            val configString = SpUtils.getAppConfigData(env)
            if (!TextUtils.isEmpty(configString)) {
                // Unlike appConfig, nothing is caught here, and the parsed result is never written
                // to memory, so each call without a cache parses again.
                val tempConfig = Gson().fromJson(configString, RespConfig::class.java)
                load = tempConfig?.webConfig?.load
                load?.let {
                    ModuleSharedComponents.logger.i(TAG, "getWebConfig 有SP数据 webUrl : ${it.webUrl}")
                }
            }
            // Covers both a missing load and one with an empty webUrl; in the second case the
            // load's other stored fields are kept and only the URL is replaced.
            if (load == null || TextUtils.isEmpty(load.webUrl)) {
                // 兜底方案
                val webUrl: String = IEnvConfigProvider.get().defaultH5Url
                if (load == null) {
                    load = RespConfig.WebLoadConfig()
                }
                load.webUrl = webUrl
                ModuleSharedComponents.logger.i(TAG, "getWebConfig 创建窝默认 webUrl ：$webUrl")
            }
        }
        ModuleSharedComponents.logger.i(TAG, "getWebConfig load ：$load")
        return load
    }

    /**
     * 初始化绑定
     */
    override fun init(env: String, context: Context) {
        ModuleSharedComponents.logger.i(TAG, "init env : $env")
        this.env = env
        // Holding the application context keeps the singleton from retaining a shorter-lived
        // context passed by the caller.
        this.context = context.applicationContext
        loadConfig()
    }

    override val isUpdateEnabled: Boolean get() {
        val accountId = ISupportProvider.get().getAccountIdOrNull() ?: 0L
        val oldUpdateTime: String? =
            SpUtils.getAppConfigDataTime("$env$accountId")
        val nowDate: String = StringUtils2.getFormatDateYMD(System.currentTimeMillis())
        // A missing stamp, or one from an earlier day, differs from today's date string, so either
        // case allows an update.
        val canUpdate = !TextUtils.equals(oldUpdateTime, nowDate)
        ModuleSharedComponents.logger.i(
            TAG,
            " isUpdateEnabled oldUpdateTime : $oldUpdateTime ,nowDate : $nowDate ,canUpdate : $canUpdate"
        )
        return canUpdate
    }

    fun isWallpaperDowngrade(): Boolean {
        val isWallpaperDowngrade = appConfig?.isWallpaperDowngrade ?: false
        ModuleSharedComponents.logger.i(TAG, "isWallpaperDowngrade: $isWallpaperDowngrade")
        return isWallpaperDowngrade
    }


    override fun updateConfig(respConfig: RespConfig?) {
        //内存缓存
        config = respConfig
        // Memory changes at once, but the date stamp and JSON are written later on the IO scope,
        // so a getter reading SP before then sees the previous data.
        ContextUtil.getApp().ioScope.launch {
            val nowDate = StringUtils2.getFormatDateYMD(System.currentTimeMillis())
            //状态保存
            SpUtils.setAppConfigDataTime(env + (ISupportProvider.get().getAccountIdOrNull() ?: 0L), nowDate)
            //更新信息
            if (respConfig?.webConfig?.load != null) {
                updateWebLoadConfig(respConfig.webConfig.load)
            }
            //参数保存
            val jsonConfig: String? = GsonUtil.toJsonIgnoreException(respConfig)
            ModuleSharedComponents.logger.i(TAG, "updateConfig 更新全局配置数据 env : $env , config : $jsonConfig")
            SpUtils.setAppConfigData(env, jsonConfig)
        }
    }

    /**
     * 重新加载配置（强制刷新）
     * 从SP重新读取配置并更新内存缓存
     */
    fun reloadConfig() {
        ModuleSharedComponents.logger.i(TAG, "reloadConfig: 强制重新加载配置")
        loadConfig()
    }

    companion object {
        private const val TAG = "UserConfigProvider"

        @SuppressLint("StaticFieldLeak")
        private var userConfigManager: UserConfigManager? = null
        @JvmStatic
        fun getInstance(): UserConfigManager {
            if (userConfigManager == null) {
                userConfigManager = UserConfigManager()
            }
            return userConfigManager!!
        }
    }
}
