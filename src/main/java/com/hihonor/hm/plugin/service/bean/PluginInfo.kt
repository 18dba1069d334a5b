/*
 * Models plugin update responses in two shapes, both subclasses of an open base. Either shape
 * converts to the other by round-tripping through JSON with the shared Gson instance. Fields whose
 * JSON names match in both shapes carry across. Fields the target lacks are dropped.
 */
package com.hihonor.hm.plugin.service.bean

import androidx.annotation.Keep
import com.hihonor.hm.plugin.service.ktx.gsonInstance

/**
 * 插件信息
 *
 */
@Keep
open class PluginInfo {
    /**
     * 直接请求更新的格式
     */
    @Keep
    data class DirectRequestPluginInfo(
        var latestPluginVersionNO: String? = null,
        var remoteUrl: String? = null,
        var updateDesc: String? = null,
        var unzipH5Url: String? = null,
        var signature: String? = null,
        var signatureV2: String? = null,
        var unzipH5: Int? = null,
        var size: Long? = 0L
    ) : PluginInfo()

    /**
     * 请求最新插件版本信息
     */
    @Keep
    data class UpdatePluginVersionInfo(
        var latestPluginVersionNO: String? = null,
        var latestPluginVersionName: String? = null,
        var latestPluginVersionCode: Long? = null,
        var forceUpdate: Int = 0,
        var updateDesc: String? = null,
        var fullPluginVersionInfo: PluginVersionInfo? = null,
        var diffPluginVersionInfo: PluginVersionInfo? = null,
        var matchInfo: PluginVersionMatchInfo? = null,
        var isForceAppMatchVersion: Int = 1
    ) : PluginInfo()

    companion object {
        @JvmStatic
        fun asDirectRequestPluginInfo(pluginInfo: PluginInfo): DirectRequestPluginInfo {
            // Serializing then parsing returns a new object, not a cast, so changes to the result
            // do not touch the argument.
            return gsonInstance.fromJson(
                gsonInstance.toJson(pluginInfo),
                DirectRequestPluginInfo::class.java
            )
        }

        @JvmStatic
        fun asUpdatePluginVersionInfo(pluginInfo: PluginInfo): UpdatePluginVersionInfo {
            // From a DirectRequestPluginInfo, only latestPluginVersionNO and updateDesc are set
            // from the JSON.
            return gsonInstance.fromJson(
                gsonInstance.toJson(pluginInfo),
                UpdatePluginVersionInfo::class.java
            )
        }

    }
}
