package com.hihonor.hm.plugin.service

import com.hihonor.hm.filetransferapi.blockstrategy.ChunkStrategyType
import com.hihonor.hm.plugin.service.download.TotalDownloadPluginListener
import com.hihonor.hm.plugin.service.enums.Env
import com.hihonor.hm.plugin.service.enums.OsType
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 插件服务配置类。
 * 该类用于配置插件服务的各种参数，包括平台信息、环境信息、应用版本、日志设置等。
 * 通过构建者模式（Builder）提供灵活的配置方式。
 *
 * @property platform 平台标识
 * @property env 环境类型
 * @property appVersion 应用程序版本号
 * @property rnNativeApiLevel RN-原生层 API 等级
 * @property rootPath 插件安装的根路径
 * @property logEnabled 是否启用日志功能
 * @property userHonorID 用户荣誉 ID
 * @property enableGRS 是否启用全局路由服务
 * @property country 国家代码
 * @property language 语言代码
 * @property osType 操作系统类型
 * @property osVersion 操作系统版本号
 * @property enhancedFeaturesEnabled 是否启用增强功能
 * @property totalDownloadPluginListener 下载插件监听器
 * @property enableChunkedDownload 是否启用分块下载功能，默认为 false
 * @property taskExecutor 任务执行线程池，默认为内部创建的 4 线程固定线程池
 * @property customerRuleMatchInfo 自定义规则匹配信息
 * @property chunkStrategyType 下载块处理策略类型，默认为 ADAPTIVE
 */
class PluginServiceConfig private constructor(
    val platform: String?,
    val env: Env?,
    val appVersion: Long?,
    val rnNativeApiLevel: Long?,

    val rootPath: String?,
    val logEnabled: Boolean?,
    val userHonorID: Long?,
    val enableGRS: Boolean?,
    var country: String?,
    var language: String?,
    var osType: OsType?,
    var osVersion: String?,
    var enhancedFeaturesEnabled: Boolean?,
    var totalDownloadPluginListener: TotalDownloadPluginListener?,
    var enableChunkedDownload: Boolean = false,
    var taskExecutor: ExecutorService = Executors.newFixedThreadPool(4),
    var customerRuleMatchInfo: ConcurrentMap<String, String>?,
    var chunkStrategyType: ChunkStrategyType = ChunkStrategyType.ADAPTIVE
) {

    /**
     * 将配置对象转换为字符串表示形式。
     * 该方法重写了默认的 toString() 方法，提供了更详细的配置信息输出。
     *
     * @return 返回包含主要配置属性的字符串表示
     */
    override fun toString(): String {
        // Only the listener's class is printed, not the listener itself. The label reads
        // "enhancedDownloadPluginListener" for the totalDownloadPluginListener field.
        // enableChunkedDownload, taskExecutor, customerRuleMatchInfo and chunkStrategyType are
        // left out of the output.
        return StringBuilder()
            .append("PluginServiceConfig(")
            .append("platform='$platform', env=${env?.name}, appVersion=$appVersion, ")
            .append("rnNativeApiLevel='$rnNativeApiLevel', rootPath=$rootPath, ")
            .append("logEnabled=$logEnabled,")
            .append("userHonorID='$userHonorID', ")
            .append("enableGRS=$enableGRS, ")
            .append("country=$country,")
            .append("language=$language,")
            .append("osType=${osType?.name},")
            .append("osVersion=$osVersion,")
            .append("enhancedFeaturesEnabled=$enhancedFeaturesEnabled, ")
            .append("enhancedDownloadPluginListener=${totalDownloadPluginListener?.javaClass}")
            .append(")")
            .toString()
    }

    /**
     * 使用构建者模式创建 PluginServiceConfig 实例。
     * 该类提供了流畅的 API 来链式调用和配置各种参数。
     */
    class Builder {
        // 平台标识，默认为 null
        private var platform: String? = null
        // 环境类型，默认为 null
        private var env: Env? = null
        // 应用程序版本号，默认为 null
        private var appVersion: Long? = null
        // RN-原生层 API 等级，默认为 null
        private var rnNativeApiLevel: Long? = null
        // 日志启用开关，默认为 null
        private var logEnabled: Boolean? = null
        // 用户荣誉 ID，默认为 null
        private var userHonorID: Long? = null
        // 全局路由服务开关，默认为 false
        private var enableGRS = false
        // 国家代码，默认为 null
        private var country: String? = null
        // 语言代码，默认为 null
        private var language: String? = null
        // 操作系统类型，默认为 null
        private var osType: OsType? = null
        // 操作系统版本号，默认为 null
        private var osVersion: String? = null
        // 任务执行线程池，默认为 null
        private var taskExecutor: ExecutorService? = null
        // 插件安装根路径，默认为 null
        private var rootPath: String? = null
        // 增强功能开关，默认为 false
        private var enhancedFeaturesEnabled: Boolean? = false
        // 下载插件监听器，默认为 null
        private var totalDownloadPluginListener: TotalDownloadPluginListener? = null
        // 分块下载开关，默认为 false
        private var enableChunkedDownload: Boolean? = false
        /**
         * The map is stored as given and not copied. Later changes the caller makes to it show up
         * in every config built from this builder. No default is applied, so the config holds null
         * when this is never set.
         */
        private var customerRuleMatchInfo: ConcurrentMap<String, String>? = null

        // 下载块处理策略类型
        private var chunkStrategyType: ChunkStrategyType = ChunkStrategyType.ADAPTIVE

        /**
         * 构建并返回配置好的 PluginServiceConfig 实例。
         *
         * @return 返回配置完成的 PluginServiceConfig 实例
         */
        fun build(): PluginServiceConfig = PluginServiceConfig(
            platform = platform,
            env = env,
            appVersion = appVersion,
            rnNativeApiLevel = rnNativeApiLevel,
            rootPath = rootPath,
            logEnabled = logEnabled,
            userHonorID = userHonorID,
            enableGRS = enableGRS,
            country = country,
            language = language,
            osType = osType,
            osVersion = osVersion,
            enhancedFeaturesEnabled = enhancedFeaturesEnabled,
            totalDownloadPluginListener = totalDownloadPluginListener,
            enableChunkedDownload = enableChunkedDownload ?: false,
            taskExecutor = taskExecutor ?: Executors.newFixedThreadPool(4),
            customerRuleMatchInfo = customerRuleMatchInfo,
            chunkStrategyType = chunkStrategyType
        )

        /**
         * 设置平台标识。
         *
         * @param platform 平台标识字符串
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setPlatform(platform: String?): Builder {
            // Every setter overwrites the earlier value, so the last call wins. The builder itself
            // is returned so calls can be chained. build() may be called more than once, and each
            // call copies the current field values into a new config.
            this.platform = platform
            return this
        }

        /**
         * 设置环境类型。
         *
         * @param env 环境类型
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setEnv(env: Env?): Builder {
            this.env = env
            return this
        }

        /**
         * 设置应用程序版本号。
         *
         * @param appVersion 应用程序版本号
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setAppVersion(appVersion: Long?): Builder {
            this.appVersion = appVersion
            return this
        }

        /**
         * 设置日志启用开关。
         *
         * @param enabled 是否启用日志功能
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setLogEnabled(enabled: Boolean?): Builder {
            // No default is applied to logEnabled. If this is never called, or is called with
            // null, the config keeps null, which callers must handle apart from false.
            logEnabled = enabled
            return this
        }

        /**
         * 设置用户荣誉 ID。
         *
         * @param userID 用户荣誉 ID
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setUserHonorID(userID: Long?): Builder {
            userHonorID = userID
            return this
        }

        /**
         * 设置全局路由服务开关。
         *
         * @param enableGRS 是否启用全局路由服务
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setEnableGRS(enableGRS: Boolean): Builder {
            // Unlike most fields here, this one is never null, so the built config always holds an
            // explicit true or false. The default is false.
            this.enableGRS = enableGRS
            return this
        }

        /**
         * 设置国家代码。
         *
         * @param country 国家代码字符串
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setCountry(country: String?): Builder {
            this.country = country
            return this
        }

        /**
         * 设置语言代码。
         *
         * @param language 语言代码字符串
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setLanguage(language: String?): Builder {
            this.language = language
            return this
        }

        /**
         * 设置操作系统类型。
         *
         * @param osType 操作系统类型
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setOsType(osType: OsType?): Builder {
            this.osType = osType
            return this
        }

        /**
         * 设置操作系统版本号。
         *
         * @param osVersion 操作系统版本号字符串
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setOsVersion(osVersion: String?): Builder {
            this.osVersion = osVersion
            return this
        }

        /**
         * 设置任务执行线程池。
         *
         * @param taskExecutor 任务执行线程池
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setTaskExecutor(taskExecutor: ExecutorService?): Builder {
            // When this is left null, each build() call creates its own fixed pool of 4 threads,
            // so two builds give two separate pools. Passing null after a pool was set brings back
            // that per-build default. A pool that is set here is shared by every config built from
            // this builder.
            this.taskExecutor = taskExecutor
            return this
        }

        /**
         * 设置插件安装根路径。
         *
         * @param rootPath 插件安装根路径字符串
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setRootPath(rootPath: String?): Builder {
            this.rootPath = rootPath
            return this
        }

        /**
         * A null level is stored as is and passed to the config unchanged.
         */
        fun setRnNativeApiLevel(rnNativeApiLevel: Long?): Builder {
            this.rnNativeApiLevel = rnNativeApiLevel
            return this
        }
        
        /**
         * 设置增强功能开关。
         *
         * @param enable 是否启用增强功能
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setEnableEnhancedFeatures(enable: Boolean): Builder {
            // The builder starts this at false rather than null. A config built without calling
            // this setter therefore reports false, not unset.
            enhancedFeaturesEnabled = enable
            return this
        }
        
        /**
         * 设置下载插件监听器。
         *
         * @param listener 下载插件监听器
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setTotalDownloadPluginListener(listener: TotalDownloadPluginListener?): Builder {
            totalDownloadPluginListener = listener
            return this
        }
        
        /**
         * 设置分块下载功能开关。
         *
         * @param enable 是否启用分块下载功能
         * @return 返回配置好的 Builder 实例，以支持链式调用
         */
        fun setEnableChunkedDownload(enable: Boolean): Builder {
            // Because the setter only takes a non-null Boolean, the "?: false" fallback in build()
            // can never apply. The effective default comes from the field's initial false.
            enableChunkedDownload = enable
            return this
        }

        /**
         * A null argument clears any map set earlier, and build() passes that null through.
         */
        fun setCustomerRuleMatchInfo(customerRuleMatchInfo: ConcurrentMap<String, String>?): Builder {
            this.customerRuleMatchInfo = customerRuleMatchInfo
            return this
        }


        /**
         * 设置下载块处理策略类型
         *
         * @param chunkStrategyType 待设置的下载块处理策略类型，不能为 null
         * @return 当前 Builder 实例，用于链式调用
         */
        fun setDownloadChunkStrategyType(chunkStrategyType: ChunkStrategyType): Builder {
            // The strategy cannot be null. It stays ADAPTIVE unless replaced here.
            this.chunkStrategyType = chunkStrategyType
            return this
        }
    }
}
