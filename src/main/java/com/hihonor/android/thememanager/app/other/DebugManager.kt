package com.hihonor.android.thememanager.app.other

import com.dorbebex.theme.debugkit.DebugKit

/**
 * 调试管理类
 */
object DebugManager {

    /**
     * 是否开启测试环境
     */
    val isDebugOn: Boolean
        get() = false

    /**
     * 获取环境类型字符串
     */
    fun appEnv(): String =
        DebugKit.envConfig?.takeIf { it.isNotEmpty() } ?: EnvConfigManager.getEnvironmentString()
}
