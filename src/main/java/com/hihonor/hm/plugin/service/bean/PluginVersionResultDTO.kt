/*
 * Generic per-plugin result holding number, type, name and result code, plus an optional payload
 * of type T.
 */
package com.hihonor.hm.plugin.service.bean

import androidx.annotation.Keep

@Keep
open class PluginVersionResultDTO<T>(
    /**
     *插件编码
     */
    var pluginNO: String? = null,
    /**
     * 插件类型
     */
    var pluginType: Int = 0,
    /**
     * 插件名称
     */
    var pluginName: String? = null,

    /**
     * 更新结果码
     */
    var resultCode: Int = 0,
    var updatePluginVersionInfo: T? = null,
)
