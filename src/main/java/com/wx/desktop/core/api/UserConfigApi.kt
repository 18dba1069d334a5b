/*
 * Declares a config source: appConfig may be null, webConfig may not, and checkUpdate is a suspend
 * call that may return null.
 */
package com.wx.desktop.core.api

import android.content.Context

import com.wx.desktop.core.httpapi.model.config.RespConfig

interface UserConfigApi {
    val appConfig: RespConfig.AppConfig?
    val webConfig: RespConfig.WebLoadConfig
    val isUpdateEnabled: Boolean
    fun updateConfig(config: RespConfig?)
    suspend fun checkUpdate(): RespConfig?
    fun init(env: String, context: Context)
}
