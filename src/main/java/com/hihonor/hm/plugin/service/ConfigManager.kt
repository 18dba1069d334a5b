/*
 * Keeps process-wide plugin service settings in a singleton whose internal fields the rest of the
 * package reads directly. init copies a PluginServiceConfig over the defaults, fills country,
 * language and app version from AppInfoUtils, and resolves a storage root. The public setters then
 * overwrite single fields. Fields stay at their defaults (mContext and rootPath null) until init
 * runs, and a later init overwrites values given to setters. All fields are plain vars with no
 * synchronization.
 */
package com.hihonor.hm.plugin.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Environment
import com.hihonor.hm.filetransferapi.blockstrategy.ChunkStrategyType
import com.hihonor.hm.plugin.service.download.TotalDownloadPluginListener
import com.hihonor.hm.plugin.service.enums.BizPlatform
import com.hihonor.hm.plugin.service.enums.Env
import com.hihonor.hm.plugin.service.enums.OsType
import com.hihonor.hm.plugin.service.utils.AppInfoUtils
import java.io.File
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The object stores a Context, but init keeps only the application context, so no Activity is
 * held.
 */
@SuppressLint("StaticFieldLeak")
object ConfigManager {
    private const val DEFAULT_ROOT_NAME = "Plugins"
    internal var platform = BizPlatform.MAGIC_HOME.platformName
    internal var env: Env = Env.SIT
    internal var osType = OsType.ANDROID
    internal var country: String? = null
    internal var language: String? = null
    internal var osVersion = Build.VERSION.SDK_INT.toString()
    /**
     * -1 means unset until init or setCurrentAppVersionCode assigns a real version.
     */
    internal var currentAppVersionCode: Long = -1L
    internal var rnNativeApiLevel: Long? = null
    internal var rootPath: String? = null
    internal var userHonorID: Long? = null
    internal var mContext: Context? = null

    /**
     * 是否启用GRS
     */
    internal var enableGRS = false

    /**
     * 日志打印是否开启
     */
    internal var logEnabled = false

    /**
     * 是否开启增强功能
     */
    internal var enhancedFeaturesEnabled = false
    internal var totalDownloadPluginListener: TotalDownloadPluginListener? = null

    /**
     * 是否启用分片下载
     */
    internal var enableChunkedDownload = false
    /**
     * Returns a directory path that always ends with "/", so callers can append file names
     * directly.
     */
    private fun getDefaultRootPath(context: Context): String {
        val path = context.getExternalFilesDir(DEFAULT_ROOT_NAME)?.absolutePath
        // getExternalFilesDir returns null when external storage is unavailable; then the shared
        // external storage root plus "Plugins/" is used instead.
        return if (null != path) {
            "${path}/"
        } else {
            "${Environment.getExternalStorageDirectory().absolutePath}/$DEFAULT_ROOT_NAME/"
        }
    }

    /**
     * 资源任务线程池
     */
    internal var taskExecutor: ExecutorService = Executors.newFixedThreadPool(4)

    /**
     * 自定义规则条件
     */
    internal var customerRuleMatchInfo: ConcurrentMap<String, String>? = null

    /**
     * 分块下载策略，默认为 [ChunkStrategyType.ADAPTIVE]
     */
    internal var chunkStrategyType: ChunkStrategyType = ChunkStrategyType.ADAPTIVE

    fun init(context: Context, config: PluginServiceConfig) {
        mContext = context.applicationContext
        // A null config value keeps the current one, so setPlatform, setEnv or setLogEnabled calls
        // made before init survive it.
        this.platform = config.platform ?: this.platform
        this.env = config.env ?: this.env

        this.country = AppInfoUtils.getCountryCode(context)
        this.language = AppInfoUtils.getLanguageCode(context)

        // An explicit appVersion wins; otherwise the installed app's version from AppInfoUtils is
        // used.
        this.currentAppVersionCode = config.appVersion?.toLong()
            ?: AppInfoUtils.getAppVersion(context).toLong()
        this.rnNativeApiLevel = config.rnNativeApiLevel
        // A configured rootPath is taken as given, so it may lack the trailing "/" that the
        // default path has.
        this.rootPath = config.rootPath ?: getDefaultRootPath(context)
        this.userHonorID = config.userHonorID

        // Unlike platform and env, a null here resets to false and discards an earlier
        // setEnableGRS call. enhancedFeaturesEnabled behaves the same way.
        this.enableGRS = config.enableGRS ?: false
        this.logEnabled = config.logEnabled ?: this.logEnabled

        this.enhancedFeaturesEnabled = config.enhancedFeaturesEnabled ?: false
        this.totalDownloadPluginListener = config.totalDownloadPluginListener
        this.enableChunkedDownload = config.enableChunkedDownload
        this.taskExecutor = config.taskExecutor
        this.customerRuleMatchInfo = config.customerRuleMatchInfo
        this.chunkStrategyType = config.chunkStrategyType
    }

    fun setLogEnabled(enabled: Boolean) {
        this.logEnabled = enabled
    }

    fun setEnableGRS(enableGRS: Boolean) {
        this.enableGRS = enableGRS
    }

    fun setEnv(env: Env) {
        this.env = env
    }

    fun setOsType(osType: OsType) {
        this.osType = osType
    }

    fun setPlatform(platform: BizPlatform) {
        // Only the enum's platformName string is stored, matching the String type of platform.
        this.platform = platform.platformName
    }

    fun setRnNativeApiLevel(rnNativeApiLevel: Long) {
        this.rnNativeApiLevel = rnNativeApiLevel
    }

    fun setCurrentAppVersionCode(currentAppVersionCode: Long) {
        this.currentAppVersionCode = currentAppVersionCode
    }

    fun setRootPath(rootPath: String) {
        this.rootPath = rootPath
    }

    fun setCountry(country: String) {
        this.country = country
    }

    fun setLanguage(language: String) {
        this.language = language
    }

    fun setOsVersion(osVersion: String) {
        this.osVersion = osVersion
    }

    fun setUserHonorID(userHonorID: Long) {
        this.userHonorID = userHonorID
    }
}
